/*
 * Feeds a RecyclerView of machine ads with banner rows mixed in. Ads and banners are appended to
 * two separate lists through addItemsFree and addBanners, and each row position is mapped to an
 * index in one of those lists by arithmetic alone. getItemCount sizes the list, getItemViewType
 * picks the row kind, onCreateViewHolder inflates the matching holder, and onBindViewHolder fills
 * it and wires clicks to the two optional listeners. addBanners does not notify the adapter, so
 * banners added after the ads show up only at the next rebind.
 */
package com.am.evvoRa.Aadapter;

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

import com.am.evvoRa.R;
import com.am.evvoRa.model.Banner.NBanner.NBanner;
import com.am.evvoRa.model.MachineFP.MachineFree_PinnData.MachineBazardAds;
import com.bumptech.glide.Glide;
import com.yariksoffice.lingver.Lingver;

import java.util.ArrayList;

/**
 * Machine ads with a banner view type at every position divisible by 7. Banners are kept in a
 * separate list, and each banner row takes a position of its own.
 */
public class MachineBannerListAdapter extends  RecyclerView.Adapter {
    /**
     * Ads in display order. Row positions are mapped onto these indexes by skipping banner rows,
     * so the order of appends is the order shown.
     */
    ArrayList<MachineBazardAds> machineBazardAds = new ArrayList<>();
    ArrayList<NBanner> bannerArrayList = new ArrayList<>();
    Context context;

    public MachineBannerListAdapter(Context context) {
        this.context = context;
    }

    public  void addItemsFree(ArrayList<MachineBazardAds> mchAds) {
        machineBazardAds.addAll(mchAds);
        notifyDataSetChanged();
    }

    /**
     * Appends without notifying, so rows that are already bound keep their old content until a
     * rebind.
     */
    public  void addBanners(ArrayList<NBanner> banners) {
        bannerArrayList.addAll(banners);
    }

    private OnItemClickListener mOnItemClickListener;
    private OnItemBannerClickListener onItemBannerClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, MachineBazardAds ad);
    }

    public interface OnItemBannerClickListener {
        void onItemClick(View view, NBanner banner);
    }

    public void setmOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public void setItemBannerClickListener(OnItemBannerClickListener mItemClickListener) {
        this.onItemBannerClickListener = mItemClickListener;
    }



    // Every seventh row (starting at 0) is a banner
    @Override
    public int getItemViewType(int position) {
        // Returns 2 for banner rows and 0 for ad rows. These are the cases onCreateViewHolder
        // switches on, so changing one value means changing the other as well.
        if(position%7 == 0){
            return 2;
        }else{
            return 0;
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 and unknown types reach the final return null. getItemViewType only yields 0 or
        // 2.
        switch (viewType){
            case 0:
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_free_muqawlat, parent, false);
                return new FreeMachVH(v);
            case 1:
                break;
            case 2:
                View v2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner_muqawlat, parent, false);
                return new BannerVH(v2);

            default:


        }
        return null;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {


        // The ad index is the position less the banner rows at or before it.
        if (holder instanceof FreeMachVH && machineBazardAds.size() != 0) {
            // Example: banners sit at positions 0 and 7, so position 8 gives 8 - 1 - 1 = 6, the
            // seventh ad, and position 1 gives index 0. The size check stops a bind from running
            // on an empty ad list.
            MachineBazardAds adsItem = machineBazardAds.get(position - position / 7 - 1);
            //Adding pic
            if (adsItem.getContent() != null) {
                // Each field below sits behind its own getContent null check, so an ad without
                // content leaves the recycled views as they were.
                Glide.with(holder.itemView.getContext()).load(adsItem.getContent().getMain_image_url()).placeholder(R.drawable.ic_loading).into(((FreeMachVH) holder).iv_photo);
            }


            //Adding Title
            if (adsItem.getContent() != null) {
                ((FreeMachVH) holder).tvName.setText(adsItem.getContent().getMachineFPTitle().getEn());
            }

            //Adding Telephone
            if (adsItem.getContent() != null) {
                ((FreeMachVH) holder).tv_phone.setText(adsItem.getUser().getMobile());
            }

            //Adding Price
            if (adsItem.getContent() != null) {
                ((FreeMachVH) holder).tv_price.setText(adsItem.getContent().getPrice().trim() + " " + "EGP");
            }



            // on click listener
            ((FreeMachVH) holder).lyt_parent.setOnClickListener((view) -> {
                // The listener is optional, and taps are ignored until one is set. The lambda
                // captures adsItem, so a tap reports the ad bound to this row at the time.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, adsItem);
                }
            });

            //Adding pinned Ads
            if (adsItem.getContent() != null) {
                // The pin icon is hidden for any type other than "pin", not just left alone.
                // Holders are recycled and could otherwise keep the icon from an earlier pinned
                // ad.
                if (adsItem.getAd_type().equals("pin")) {
                    ((FreeMachVH) holder).pinImage.setVisibility(View.VISIBLE);
                } else {
                    ((FreeMachVH) holder).pinImage.setVisibility(View.GONE);
                }
            }

            // This runs after the English title is set and overwrites it when the app language is
            // "ar", so it must stay after that step.
            if (adsItem.getContent() != null && Lingver.getInstance().getLanguage().equals("ar")) {
                ((FreeMachVH) holder).tvName.setText(adsItem.getContent().getMachineFPTitle().getAr());
            }


        }


        // The banner index is position/7: row 0 shows banner 0, row 7 shows banner 1, and row 14
        // shows banner 2.
        if (holder instanceof BannerVH && bannerArrayList.size() != 0 && position%7 == 0) {

            // When there are fewer banners than banner rows, for example 2 banners and a row at
            // 14, the row is not bound and its recycled views keep what they last showed.
            if( bannerArrayList.size() > position/7) {
                NBanner banner = bannerArrayList.get(position/7);

                if (banner != null) {
                    Glide.with(holder.itemView.getContext())
                            .load(banner.getImageUrl())
                            .placeholder(R.drawable.ic_loading)
                            .into(((BannerVH) holder).banner_iv);

                    ((BannerVH) holder).banner_link.setText(banner.getUrl());

                    ((BannerVH) holder).lyt_parent.setOnClickListener((view) -> {
                        if (onItemBannerClickListener != null) {
                            onItemBannerClickListener.onItemClick(view, banner);
                        }
                    });
                }

            }

        }


    }

    /**
     * The float cast keeps the division from truncating. With 13 ads, ceil(13/6) = 3 gives 16
     * rows, banners fall at 0, 7 and 14, and ads fill positions 1-6, 8-13 and 15, the last mapping
     * to index 15 - 2 - 1 = 12.
     */
    @Override
    public int getItemCount() {
        // One banner row per six ads
        return machineBazardAds.size() + (int)Math.ceil((float)machineBazardAds.size()/6) ;
    }

    /**
     * Holds the views of one item_free_muqawlat ad row, looked up once so binding does not search
     * the layout again.
     */
    public static class FreeMachVH extends RecyclerView.ViewHolder {

        private View lyt_parent;
        private TextView tvName, tv_phone, tv_price;
        private ImageView iv_photo , pinImage;


        public FreeMachVH(@NonNull View itemView) {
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
     * Holds the image, link text and clickable container of one banner row.
     */
    public static class BannerVH extends RecyclerView.ViewHolder {

        private ImageView banner_iv;
        private View lyt_parent;
        private TextView banner_link;


        public BannerVH(@NonNull View itemView) {
            super(itemView);
            banner_iv = itemView.findViewById(R.id.banner_iv);
            lyt_parent = itemView.findViewById(R.id.lyt_parent);
            banner_link = itemView.findViewById(R.id.banner_link);
        }
    }


    /**
     * Holder for a social-links footer. Its constructor wires each of four icons to open a fixed
     * web page through an ACTION_VIEW intent started from the clicked view's context.
     */
    public static class Footer extends RecyclerView.ViewHolder {

        ImageView iv_facebook, iv_twitter, iv_instagram, iv_linkedin;


        public Footer(@NonNull View itemView) {
            super(itemView);

            iv_facebook = itemView.findViewById(R.id.ic_facebook);
            iv_twitter = itemView.findViewById(R.id.ic_twitter);
            iv_instagram = itemView.findViewById(R.id.ic_instagram);
            iv_linkedin = itemView.findViewById(R.id.ic_linkedin);

            bind();
        }

        private void bind() {
            iv_facebook.setOnClickListener(this::open_facebook_page);
            iv_twitter.setOnClickListener(this::open_twitter_page);
            iv_instagram.setOnClickListener(this::open_instagram_page);
            iv_linkedin.setOnClickListener(this::open_linkedin_page);
        }


        public void open_facebook_page(View view) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://www.facebook.com/ExampleCo"));
            view.getContext().startActivity(intent);
        }

        public void open_twitter_page(View view) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://twitter.com/ExampleCo"));
            view.getContext().startActivity(intent);
        }

        public void open_instagram_page(View view) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://www.instagram.com/exampleco/"));
            view.getContext().startActivity(intent);
        }


        public void open_linkedin_page(View view) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://www.linkedin.com/company/exampleco"));
            view.getContext().startActivity(intent);
        }

    }


}
