/*
 * Lists a fixed set of companies in a RecyclerView, with a banner row before every six of them.
 * Both lists come in through the constructor and are used as given. getItemViewType marks every
 * seventh position, starting at 0, as a banner. onBindViewHolder turns a row position into an
 * index in the company list, or cyclically in the banner list. Taps go to the item or banner
 * listener, if one is set, along with a position value.
 */
package com.evvoRa.contractor.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evvoRa.contractor.R;
import com.evvoRa.contractor.module.ApiFPCompany.FreeCompanies;
import com.evvoRa.contractor.module.Banner.NBanner;
import com.yariksoffice.lingver.Lingver;

import java.util.ArrayList;

public class FilteredCompaniesAdapter extends RecyclerView.Adapter {
    Context mContext;

    /**
     * Rows are counted from this list's size, so it must not be null.
     */
    ArrayList<FreeCompanies> contractorAds;
    ArrayList<NBanner> NBannerArrayList;

    private OnItemClickListener mOnItemClickListener;
    private OnItemBannerClickListener onItemBannerClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, FreeCompanies ad, int position);
    }

    public void setmOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public interface OnItemBannerClickListener {
        void onItemClick(View view, NBanner ad, int position);
    }

    public void setmOnItemBannerClickListener(final OnItemBannerClickListener mItemClickListener) {
        this.onItemBannerClickListener = mItemClickListener;
    }

    /**
     * Both lists are kept by reference. With nBanners null or empty the banner rows stay empty;
     * its banners repeat when there are fewer of them than rows.
     */
    public FilteredCompaniesAdapter(Context context, ArrayList<FreeCompanies> items, ArrayList<NBanner> nBanners) {
        this.mContext = context;
        this.contractorAds = items;
        this.NBannerArrayList = nBanners;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only the two codes from getItemViewType are inflated here.
        switch (viewType) {
            case FREE_COMPANY_POSITION: {
                View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_free_main_adv, parent, false);
                return new FreeCompVH(rootView);
            }
            case BANNER_POSITION: {
                View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner_adv, parent, false);
                return new BannerVH(rootView);

            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof FreeCompVH) {
            // The index is the position minus the banner rows before it: position 1 gives 0,
            // position 6 gives 5, position 8 gives 6 and position 13 gives 11.
            FreeCompanies contractorAd = contractorAds.get(position - position / 7 - 1);
            if (contractorAd != null) {
                Glide.with(holder.itemView.getContext()).load(contractorAd.getCompany_photo()).placeholder(R.drawable.ic_loading).into(((FreeCompVH) holder).iv_photo);
                ((FreeCompVH) holder).contractor_name.setText(contractorAd.getCompany_name());
                ((FreeCompVH) holder).contractor_type.setText(contractorAd.getDomain().getName().getEn());
                // The English domain name set above is overwritten by the Arabic one when Lingver
                // reports "ar". The domain and its name must be non-null at this point.
                if (Lingver.getInstance().getLanguage().equals("ar"))
                    ((FreeCompVH) holder).contractor_type.setText(contractorAd.getDomain().getName().getAr());

                ((FreeCompVH) holder).lyt_parent.setOnClickListener(view -> {
                    if (mOnItemClickListener != null) {
                        // Passes the company's list index, computed the same way as the lookup
                        // above.
                        mOnItemClickListener.onItemClick(view, contractorAd, position - position / 7 - 1);
                    }
                });
                // getAd_type must be non-null here. Only the value "pin" shows the pin icon; any
                // other value hides it.
                if (contractorAd.getAd_type().equals("pin"))
                    ((FreeCompVH) holder).pinImage.setVisibility(View.VISIBLE);
                else {
                    ((FreeCompVH) holder).pinImage.setVisibility(View.GONE);

                }
            }
        }


        // A null or empty banner list leaves banner rows unbound. The modulo test repeats the
        // view-type rule.
        if (holder instanceof BannerVH && position % 7 == 0 && NBannerArrayList != null && NBannerArrayList.size() != 0) {
            // Takes the block number modulo the banner count. With two banners, rows 0, 7 and 14
            // show banners 0, 1 and 0.
            NBanner nBanner = NBannerArrayList.get((position / 7) % NBannerArrayList.size());
            Glide.with(holder.itemView.getContext()).load(nBanner.getImageUrl()).placeholder(R.drawable.ic_loading).into(((BannerVH) holder).banner_iv);
            ((BannerVH) holder).banner_link.setText(nBanner.getUrl());

            ((BannerVH) holder).lyt_parent.setOnClickListener(view -> {
                if (onItemBannerClickListener != null) {
                    // position % 7 is 0 for every banner row that reaches this point, so the
                    // listener always receives 0.
                    onItemBannerClickListener.onItemClick(view, nBanner, position % 7);
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        // one banner slot for every six companies
        float NB_adv = contractorAds.size() / 6.0F;
        // Example: 12 companies need 12 / 6 = 2 banner rows, giving 14 rows. 13 companies round
        // 2.17 up to 3, giving 16 rows: the last banner is at 14 and one company follows at 15.
        return (int) (contractorAds.size() + Math.ceil(NB_adv));

    }

    @Override
    public int getItemViewType(int position) {

        if (position % 7 == 0) {
            return BANNER_POSITION;
        } else {
            return FREE_COMPANY_POSITION;
        }

    }

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder.
     */
    static final int FREE_COMPANY_POSITION = 0;
    static final int BANNER_POSITION = 2;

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

    public static class FreeCompVH extends RecyclerView.ViewHolder {
        private TextView contractor_name;
        private TextView contractor_type;
        private ImageView pinImage;
        private ImageView iv_photo;
        private View lyt_parent;

        public FreeCompVH(View itemView) {
            super(itemView);
            contractor_name = itemView.findViewById(R.id.contractor_name_tv);
            contractor_type = itemView.findViewById(R.id.contractor_type_tv);
            iv_photo = itemView.findViewById(R.id.company_iv);
            lyt_parent = itemView.findViewById(R.id.lyt_parent);
            pinImage=itemView.findViewById(R.id.pinImage);
        }
    }
}
