/*
 * Shows one header banner followed by a list of contractors in a RecyclerView. Row 0 is always the
 * banner row and every later row is a contractor. As a result, list indexes are the row position
 * minus one, both when binding and in click callbacks. The list and the banner come in through the
 * constructor and are kept as given, and taps go to the item or banner listener if one is set. A
 * separate Footer holder wires four social icons to open web pages.
 */
package com.evvoRa.contractor.Adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evvoRa.contractor.R;
import com.evvoRa.contractor.module.APIContractors.ContractorData;
import com.evvoRa.contractor.module.Banner.HeaderBanner;
import com.yariksoffice.lingver.Lingver;

import java.util.ArrayList;

public class ContractorAdapter extends RecyclerView.Adapter {
    Context context;
    /**
     * May be null, in which case the banner row is created but left unbound.
     */
    HeaderBanner headerBanner;
    /**
     * Kept by reference. Because getItemCount reads its size, the caller's changes show up only
     * after the adapter is notified.
     */
    ArrayList<ContractorData> contractorList;

    public interface OnItemClickListener {
        void onItemClick(View view, ContractorData contractor, int position);
    }

    public interface OnItemBannerClickListener {
        void onItemClick(View view, HeaderBanner banner, int position);
    }

    private OnItemClickListener mOnItemClickListener;
    private OnItemBannerClickListener onItemBannerClickListener;

    public void setItemClickListener(final OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void setItemBannerClickListener(final OnItemBannerClickListener onItemBannerClickListener) {
        this.onItemBannerClickListener = onItemBannerClickListener;
    }

    public ContractorAdapter(Context context, ArrayList<ContractorData> contractorData, HeaderBanner headerBanner) {
        this.context = context;
        this.contractorList = contractorData;
        this.headerBanner = headerBanner;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Handles only the two codes returned by getItemViewType.
        switch (viewType) {

            case BANNER_POSITION: {
                View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner_adv, parent, false);
                return new BannerVH(rootView);
            }
            case CONTRACTOR_TYPE_POSITION: {
                View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contractor_type, parent, false);
                return new ContractorVH(rootView);
            }

        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContractorVH) {
            // Position 0 is the banner, so position 1 maps to index 0 and the last row maps to the
            // last contractor.
            ContractorData contractor = contractorList.get(position - 1);
            Glide.with(holder.itemView.getContext()).load(contractor.getContractorPhoto()).placeholder(R.drawable.ic_loading).into(((ContractorVH) holder).contractor_iv);
            ((ContractorVH) holder).Contractor_tv.setText(contractor.getContractorName().getEn());

            ((ContractorVH) holder).lyt_parent.setOnClickListener(view -> {
                // Passes the list index rather than the adapter position, matching the lookup
                // above. The listener is read at tap time, so one set later still works.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, contractor, position - 1);
                }
            });

            // The English name set above is replaced by the Arabic one when Lingver reports "ar";
            // any other language keeps the English name.
            if (Lingver.getInstance().getLanguage().equals("ar"))
                ((ContractorVH) holder).Contractor_tv.setText(contractor.getContractorName().getAr());
        }

        if (holder instanceof BannerVH && headerBanner != null) {
            // A null image or url only skips that part, and a null headerBanner leaves the row
            // empty; the chain through getHeaderMobileTop must be non-null.
            if (headerBanner.getHeaderMobile().getHeaderMobileTop().getHeader_mobile_top_image() != null) {
                Glide.with(holder.itemView.getContext()).load(headerBanner.getHeaderMobile().getHeaderMobileTop().getHeader_mobile_top_image()).placeholder(R.drawable.ic_loading).into(((BannerVH) holder).banner_iv);
            }

            if (headerBanner.getHeaderMobile().getHeaderMobileTop().getHeader_mobile_top_url() != null) {
                ((BannerVH) holder).banner_link.setText(headerBanner.getHeaderMobile().getHeaderMobileTop().getHeader_mobile_top_url());
            }

            ((BannerVH) holder).lyt_parent.setOnClickListener(view -> {
                // Reports the adapter position, which is 0 for the banner row.
                if (onItemBannerClickListener != null) {
                    onItemBannerClickListener.onItemClick(view, headerBanner, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Adds one row for the header banner, so an empty contractor list still yields a single
        // banner row.
        return contractorList.size() + 1;
    }

    /**
     * View type codes: getItemViewType returns them and onCreateViewHolder switches on them.
     */
    private static final int BANNER_POSITION = 2;
    private static final int CONTRACTOR_TYPE_POSITION = 3;

    @Override
    public int getItemViewType(int position) {
        // Only the first row is the banner; every position after it is a contractor.
        if (position == 0) {
            return BANNER_POSITION;
        } else return CONTRACTOR_TYPE_POSITION;
    }

    //custom footer ViewHolder
    public static class Footer extends RecyclerView.ViewHolder {
        ImageView iv_facebook, iv_twitter, iv_instagram, iv_linkedin;


        /**
         * Finds the four icons and attaches their click handlers at once, so a Footer is ready to
         * use as soon as it is constructed.
         */
        public Footer(View itemView) {
            super(itemView);
            iv_facebook = itemView.findViewById(R.id.ic_facebook);
            iv_twitter = itemView.findViewById(R.id.ic_twitter);
            iv_instagram = itemView.findViewById(R.id.ic_instagram);
            iv_linkedin = itemView.findViewById(R.id.ic_linkedin);
            bind();
        }

        /**
         * Each icon opens its page through a method reference to the matching open_ method.
         */
        private void bind() {
            iv_facebook.setOnClickListener(this::open_facebook_page);

            iv_twitter.setOnClickListener(this::open_twitter_page);

            iv_instagram.setOnClickListener(this::open_instagram_page);

            iv_linkedin.setOnClickListener(this::open_linkedin_page);
        }

        public void open_facebook_page(View v) {
            // The ACTION_VIEW intent with a web address lets the system choose an app to show the
            // page. It is started from the tapped view's context.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://www.facebook.com/samplebuilders"));
            v.getContext().startActivity(intent);
        }

        public void open_twitter_page(View v) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://twitter.com/samplebuilders"));
            v.getContext().startActivity(intent);
        }

        public void open_instagram_page(View v) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://www.instagram.com/samplebuilders/"));
            v.getContext().startActivity(intent);
        }

        public void open_linkedin_page(View v) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://www.linkedin.com/company/samplebuilders"));
            v.getContext().startActivity(intent);
        }
    }

    public static class BannerVH extends RecyclerView.ViewHolder {
        private ImageView banner_iv;
        private TextView banner_link;
        private View lyt_parent;

        public BannerVH(View itemView) {
            super(itemView);
            banner_iv = itemView.findViewById(R.id.banner_iv);
            lyt_parent = itemView.findViewById(R.id.lyt_parent);
            banner_link = itemView.findViewById(R.id.banner_link);
        }
    }

    /**
     * Looks up the name text, photo and tappable container once per inflated view.
     */
    public static class ContractorVH extends RecyclerView.ViewHolder {
        private TextView Contractor_tv;
        private ImageView contractor_iv;
        private View lyt_parent;

        public ContractorVH(View itemView) {
            super(itemView);
            Contractor_tv = itemView.findViewById(R.id.contractor_name_id);
            contractor_iv = itemView.findViewById(R.id.contractor_image_id);
            lyt_parent = itemView.findViewById(R.id.lyt_parent);
        }
    }
}
