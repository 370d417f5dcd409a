/*
 * Feeds a RecyclerView with machine ads and mixes banners in among them. Each row maps either to
 * banner position / 7 or to ad position - position / 7 - 1. getItemCount, getItemViewType and
 * onBindViewHolder must all agree on this seven-row cycle, so changing the banner spacing means
 * changing all three. Taps go out through two optional listeners that the host sets after
 * construction.
 */
package com.am.evvoRa.Aadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.am.evvoRa.R;
import com.am.evvoRa.model.Banner.NBanner.NBanner;
import com.am.evvoRa.model.filtered.BazarAd;
import com.bumptech.glide.Glide;
import com.yariksoffice.lingver.Lingver;

import java.util.ArrayList;
import java.util.List;

/**
 * Interleaves banners with machine ads. Row 0 and every seventh row after it is a banner, and the
 * six rows between show ads. A banner row past the banner list, or with no list at all (the
 * banner request failed), is left unbound.
 */
public class FilteredMachineDataAdapter extends RecyclerView.Adapter{

    /**
     * The type ids only need to differ from each other; onCreateViewHolder switches on them to
     * pick a layout.
     */
    private static final int VIEW_TYPE_PRODUCT = 0;
    private static final int VIEW_TYPE_BANNER = 2;

    /**
     * Both listeners may stay null, and taps are then ignored.
     */
    private OnItemClickListener mOnItemClickListener;
    private OnItemBannerClickListener onItemBannerClickListener;


    Context context;
    List<BazarAd> machinesAds;
    /**
     * May be null; the banner binding checks for that before reading it.
     */
    ArrayList<NBanner> bannerArrayList;

    public FilteredMachineDataAdapter(Context context, List<BazarAd> machinesAds, ArrayList<NBanner> bannerArrayList) {
        this.context = context;
        this.machinesAds = machinesAds;
        this.bannerArrayList = bannerArrayList;
    }

    public void setItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public void setItemBannerClickListener(final OnItemBannerClickListener mItemClickListener) {
        this.onItemBannerClickListener = mItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {

        // every seventh row, starting at the first, is a banner
        if (position % 7 == 0) {
            return VIEW_TYPE_BANNER;
        } else {
            return VIEW_TYPE_PRODUCT;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;

        switch (viewType) {
            case VIEW_TYPE_PRODUCT:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_free_muqawlat, parent, false);
                return new FreeMaterialVH(v);

            case VIEW_TYPE_BANNER:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_banner_muqawlat, parent, false);
                return new BannerVH(v);
            default:
                break;
        }

        // Not reached, since getItemViewType returns only the two handled types.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof FreeMaterialVH) {
            // Subtracts the banner rows at or before this one, position / 7 + 1 counting row 0.
            // Example: row 8 comes after the banners at rows 0 and 7, so it shows ad 8 - 1 - 1 =
            // 6.
            BazarAd machineAds = machinesAds.get(position - position / 7 - 1);
            // The title is set in English first and replaced below with Arabic when the app
            // language is ar.
            Glide.with(holder.itemView.getContext()).load(machineAds.getContent().getMainImageUrl()).into(((FreeMaterialVH) holder).iv_photo);
            ((FreeMaterialVH) holder).tvName.setText(machineAds.getContent().getTitle().getEn());
            ((FreeMaterialVH) holder).tv_price.setText((machineAds.getContent().getPrice().trim()) + " EGP");

            ((FreeMaterialVH) holder).lyt_parent.setOnClickListener(view -> {
                if (mOnItemClickListener != null) {
                    // The listener receives the ad's index in machinesAds, not the adapter row.
                    mOnItemClickListener.onItemClick(view, machineAds, position - position / 7 - 1);
                }
            });

            // Visibility is set in both branches so a recycled row does not keep another ad's pin
            // icon.
            if (machineAds.getAdType().equals("pin")) {
                ((FreeMaterialVH) holder).pinImage.setVisibility(View.VISIBLE);
            } else {
                ((FreeMaterialVH) holder).pinImage.setVisibility(View.GONE);
            }

            // Lingver holds the app's chosen locale, so this tests the in-app language rather than
            // the is_rtl resource that other adapters use.
            if (Lingver.getInstance().getLanguage().equals("ar")) {
                ((FreeMaterialVH) holder).tvName.setText(machineAds.getContent().getTitle().getAr());
            }

        }

        if (holder instanceof BannerVH) {
            // position % 7 is already 0 for any BannerVH. The other two tests leave the row
            // unbound when the banners failed to load or when there are more banner slots than
            // banners.
            if (position % 7 == 0 && bannerArrayList != null && position / 7 < bannerArrayList.size()) {
                NBanner banner = bannerArrayList.get(position / 7);
                Glide.with(holder.itemView.getContext()).load(banner.getImageUrl()).into(((BannerVH) holder).banner_iv);
                ((BannerVH) holder).banner_link.setText(banner.getUrl());
                ((BannerVH) holder).lyt_parent.setOnClickListener(view -> {
                    if (onItemBannerClickListener != null) {
                        // The banner listener gets the banner's index in bannerArrayList, which is
                        // position / 7.
                        onItemBannerClickListener.onItemClick(view, banner, position / 7);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // Adds one banner per six ads, rounded up. Example: 13 ads give ceil(13 / 6) = 3 banners
        // and 16 rows, with banners at 0, 7 and 14 and the last ad, index 12, at row 15. Zero ads
        // give zero rows.
        float f = (float) machinesAds.size() / 6;
        double n = machinesAds.size() + Math.ceil(f);
        return Double.valueOf(n).intValue();
    }

    /**
     * Holds the views of an ad row, found once per holder so binding avoids repeated lookups.
     */
    public static class FreeMaterialVH extends RecyclerView.ViewHolder {

        private TextView tvName;
        private TextView tv_phone;
        private TextView tv_price;
        private ImageView iv_photo;
        private View lyt_parent;
        private ImageView pinImage;

        /**
         * itemView constructor
         *
         * @param itemView to hold ViewHolder
         */
        public FreeMaterialVH(@NonNull View itemView) {
            super(itemView);

            tvName = itemView.findViewById(R.id.Free_adv_name_id);
            tv_phone = itemView.findViewById(R.id.Free_adv_owner_phone_id);
            tv_price = itemView.findViewById(R.id.Free_adv_price_id);
            iv_photo = itemView.findViewById(R.id.Free_adv_img_id);
            lyt_parent = itemView.findViewById(R.id.lyt_parent);
            pinImage = itemView.findViewById(R.id.pinImage);
        }
    }

    /**
     * Holds the views of a banner row; lyt_parent is the tap target.
     */
    public static class BannerVH extends RecyclerView.ViewHolder {

        private ImageView banner_iv;
        private View lyt_parent;
        private TextView banner_link;

        /**
         * itemView constructor
         *
         * @param itemView to hold ViewHolder
         */
        public BannerVH(@NonNull View itemView) {
            super(itemView);
            banner_iv = itemView.findViewById(R.id.banner_iv);
            lyt_parent = itemView.findViewById(R.id.lyt_parent);
            banner_link = itemView.findViewById(R.id.banner_link);
        }
    }

    public interface OnItemBannerClickListener {
        void onItemClick(View view, NBanner banner, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, BazarAd ad, int position);
    }

}
