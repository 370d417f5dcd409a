/*
 * Feeds a RecyclerView with company cards broken up by banner rows. Every seventh row, starting at
 * row 0, is a banner, and the six rows after it are companies. getItemViewType picks the row kind
 * from the position alone, and onCreateViewHolder inflates the matching layout. onBindViewHolder
 * then maps the position back to an index in the company list or the banner list. Companies are
 * appended through addItemsFree and banners through addBanners, and taps go to whichever listener
 * has been set, if any.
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

public class CompaniesAdapter extends RecyclerView.Adapter {
    Context mContext;


    /**
     * Banners are shown in turn over the banner rows. While this list is empty, banner rows are
     * still created but nothing is bound into them.
     */
    ArrayList<NBanner> NBannerArrayList = new ArrayList<>();
    /**
     * Companies in display order. The row count is derived from this list's size.
     */
    ArrayList<FreeCompanies> contractorAds = new ArrayList<>();

    private OnItemClickListener mOnItemClickListener;
    private OnItemBannerClickListener onItemBannerClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, FreeCompanies ad);
    }

    public void setmOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

     public interface OnItemBannerClickListener {
        void onItemClick(View view, NBanner ad);
    }

    public void setmOnItemBannerClickListener(final OnItemBannerClickListener mItemClickListener) {
        this.onItemBannerClickListener = mItemClickListener;
    }

    public CompaniesAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Appends rather than replaces, then refreshes every row so the new row count and positions
     * are picked up.
     */
    public void addItemsFree(ArrayList<FreeCompanies> items) {
        contractorAds.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy. Edits made through it are read at the next bind, but the
     * row count only changes after the adapter is notified.
     */
    public ArrayList<FreeCompanies> getList() {
        return contractorAds;
    }

    /**
     * No notify call here; added banners appear only when banner rows are next bound. A null list
     * adds none.
     */
    public void addBanners(ArrayList<NBanner> NBanners) {
        if (NBanners != null)
            this.NBannerArrayList.addAll(NBanners);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only the two codes returned by getItemViewType are handled here.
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
        // Positions 1 to 6 map to indexes 0 to 5; position 8 gives 8 - 1 - 1 = 6, and position 13
        // gives 11.
        if (holder instanceof FreeCompVH) {
            // The row's company: its position less the banner rows up to and including its block's.
            FreeCompanies contractorAd = contractorAds.get(position - position / 7 - 1);
            if (contractorAd != null) {
                Glide.with(holder.itemView.getContext()).load(contractorAd.getCompany_photo()).placeholder(R.drawable.ic_loading).into(((FreeCompVH) holder).iv_photo);
                ((FreeCompVH) holder).contractor_name.setText(contractorAd.getCompany_name());


                // A company without a domain shows an empty type line. Otherwise the Arabic name
                // is used when Lingver reports the language "ar", and the English name for any
                // other language.
                if (contractorAd.getDomain() != null) {
                    if (Lingver.getInstance().getLanguage().equals("ar"))
                        ((FreeCompVH) holder).contractor_type.setText(contractorAd.getDomain().getName().getAr());
                    else
                        ((FreeCompVH) holder).contractor_type.setText(contractorAd.getDomain().getName().getEn());
                } else
                    ((FreeCompVH) holder).contractor_type.setText("");

                ((FreeCompVH) holder).lyt_parent.setOnClickListener(view -> {
                    // The listener field is read when the row is tapped, so a listener set after
                    // binding still receives taps. The company passed is the one captured when the
                    // row was bound.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(view, contractorAd);
                    }
                });
                // With a null ad type the pin's visibility is not set here, so it stays as the
                // layout or an earlier binding of this holder left it.
                if (contractorAd.getAd_type() != null) {
                    if (contractorAd.getAd_type().equals("pin"))
                        ((FreeCompVH) holder).pinImage.setVisibility(View.VISIBLE);
                    else {
                        ((FreeCompVH) holder).pinImage.setVisibility(View.GONE);
                    }
                }
            }
        }


        // The position % 7 test repeats the view-type rule. With no banners loaded, the banner row
        // is left unbound.
        if (holder instanceof BannerVH && position % 7 == 0 && NBannerArrayList.size()!=0) {
            // The block number picks the banner and wraps around. With 3 banners, rows 0, 7, 14
            // and 21 show banners 0, 1, 2 and 0.
            NBanner nBanner = NBannerArrayList.get((position / 7) % NBannerArrayList.size());
            if (nBanner != null) {
                Glide.with(holder.itemView.getContext()).load(nBanner.getImageUrl()).placeholder(R.drawable.ic_loading).into(((BannerVH) holder).banner_iv);
                ((BannerVH) holder).banner_link.setText(nBanner.getUrl());

                ((BannerVH) holder).lyt_parent.setOnClickListener(view -> {
                    if (onItemBannerClickListener != null) {
                        onItemBannerClickListener.onItemClick(view, nBanner);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // one banner slot for every six companies
        float NB_adv = contractorAds.size() / 6.0F;
        // Example: 7 companies give 7 / 6 = 1.17, rounded up to 2 banner rows. That makes 9 rows:
        // banner, six companies, banner, one company. An empty list gives 0 rows, so no banner is
        // shown either.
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
     * View type codes shared by getItemViewType and onCreateViewHolder.
     */
    static final int FREE_COMPANY_POSITION = 0;
    static final int BANNER_POSITION = 2;

    /**
     * Looks up the banner image, link text and tappable container once per inflated view, so
     * binding only fills them.
     */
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
        private TextView contractor_type;
        private TextView contractor_name;
        private ImageView iv_photo;
        private ImageView pinImage;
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
