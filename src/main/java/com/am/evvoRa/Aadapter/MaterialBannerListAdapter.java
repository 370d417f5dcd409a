/*
 * Feeds a RecyclerView of material ads with banner rows mixed in. Ads and banners are appended to
 * separate lists, and each row position is turned into an index in one of them by arithmetic.
 * getItemCount sets how many rows exist, getItemViewType decides whether a row is a banner,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it and sends taps to
 * the optional listeners. Unlike the ad list, banners are reused in a cycle, so a few banners
 * cover any number of banner rows. addBanners does not notify, so its effect waits for the next
 * rebind.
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
import com.am.evvoRa.model.MaterialFP.MaterialFree_PinData.FP_MatAds;
import com.bumptech.glide.Glide;
import com.yariksoffice.lingver.Lingver;

import java.util.ArrayList;

/**
 * Material ads interleaved with banners. What a row shows comes from its position.
 */
public class MaterialBannerListAdapter extends  RecyclerView.Adapter {
    /**
     * Ads in display order. Banner rows are skipped when mapping a position to an index here.
     */
    ArrayList<FP_MatAds> materialsAds = new ArrayList<>();
    ArrayList<NBanner> bannerArrayList = new ArrayList<>();
    Context context;

    public MaterialBannerListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends and redraws the whole list, which also picks up any banners added since the last
     * redraw.
     */
    public  void addItemsFree(ArrayList<FP_MatAds> matAds) {
        materialsAds.addAll(matAds);
        notifyDataSetChanged();
    }
    /**
     * Appends without notifying the adapter, so rows already on screen are not redrawn.
     */
    public  void addBanners(ArrayList<NBanner> banners) {
        bannerArrayList.addAll(banners);
    }

    private OnItemClickListener mOnItemClickListener;
    private OnItemBannerClickListener onItemBannerClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, FP_MatAds ad);
    }

    public interface OnItemBannerClickListener {
        void onItemClick(View view, NBanner nBanner);
    }


    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public void setItemBannerClickListener(OnItemBannerClickListener mItemClickListener) {
        this.onItemBannerClickListener = mItemClickListener;
    }



    // Every seventh row (starting at 0) is a banner
    @Override
    public int getItemViewType(int position) {

        // 2 marks a banner row and 0 an ad row. onCreateViewHolder switches on exactly these
        // values.
        if(position%7 == 0){
            return 2;
        }else{
            return 0;
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 and unknown types end at return null. getItemViewType never yields them.
        switch (viewType){
            case 0:
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_free_muqawlat, parent, false);
                return new FreeMaterialVH(v);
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


        // Example: position 3 gives 3 - 0 - 1 = 2, and position 9 gives 9 - 1 - 1 = 7, since the
        // banner at 7 is skipped. The size check keeps an empty ad list from being indexed.
        if (holder instanceof FreeMaterialVH && materialsAds.size() != 0) {
            // The ad index is the position less the banner rows at or before it.
            FP_MatAds adsItem = materialsAds.get(position - position / 7 - 1);
            //Adding pic
            if (adsItem.getContent() != null) {
                // Each step below checks getContent separately, so an ad without content leaves
                // the recycled views unchanged.
                Glide.with(holder.itemView.getContext()).load(adsItem.getContent().getMain_image_url()).placeholder(R.drawable.ic_loading).into(((FreeMaterialVH) holder).iv_photo);
            }


            //Adding Title
            if (adsItem.getContent() != null) {
                ((FreeMaterialVH) holder).tvName.setText(adsItem.getContent().getTitle().getEn());
            }

            //Adding Price
            if (adsItem.getContent() != null) {
                ((FreeMaterialVH) holder).tv_price.setText(adsItem.getContent().getPrice().trim() + " " + "EGP");
            }

            //Adding Telephone
            if (adsItem.getContent() != null) {
                ((FreeMaterialVH) holder).tv_phone.setText(adsItem.getUser().getMobile());
            }



            // on click listener
            ((FreeMaterialVH) holder).lyt_parent.setOnClickListener((view) -> {
                // Taps do nothing until a listener is set. The captured adsItem is the ad bound to
                // this row at bind time.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, adsItem);
                }
            });

            //Adding pinned Ads
            if (adsItem.getContent() != null) {
                // The icon is set in both branches because recycled holders could otherwise carry
                // the pin over from an earlier ad.
                if (adsItem.getAd_type().equals("pin")) {
                    ((FreeMaterialVH) holder).pinImage.setVisibility(View.VISIBLE);
                } else {
                    ((FreeMaterialVH) holder).pinImage.setVisibility(View.GONE);
                }
            }

            // Must come after the English title is set: for the "ar" language this replaces that
            // title with the Arabic one.
            if (adsItem.getContent() != null && Lingver.getInstance().getLanguage().equals("ar")) {
                ((FreeMaterialVH) holder).tvName.setText(adsItem.getContent().getTitle().getAr());
            }



        }

        // The nonzero size check keeps the modulo below from dividing by zero. Because of the
        // modulo, every banner row gets a banner whenever at least one exists.
        if (holder instanceof BannerVH && bannerArrayList.size() != 0 && position%7 == 0) {

            // Cycle through the banners: with 2 banners, banner rows show 0, 1, 0, 1, ….
            NBanner banner = bannerArrayList.get((position / 7) % bannerArrayList.size());

                    // Loads the banner image with a loading placeholder, shows its URL as text,
                    // and routes a tap on the row to the banner listener.
                    Glide.with(holder.itemView.getContext())
                            .load(banner.getImageUrl())
                            .placeholder(R.drawable.ic_loading)
                            .into(((BannerVH) holder).banner_iv);

                    ((BannerVH) holder).banner_link.setText(banner.getUrl());

                    ((BannerVH) holder).lyt_parent.setOnClickListener((view) -> {
                        // Banner taps are ignored until setItemBannerClickListener has been
                        // called.
                        if (onItemBannerClickListener != null) {
                            onItemBannerClickListener.onItemClick(view, banner);
                        }
                    });


        }


    }

    /**
     * Example: 6 ads give 6 + 1 = 7 rows, and 7 ads give 7 + 2 = 9. The float cast makes ceil see
     * 7/6 as about 1.17 instead of the integer 1.
     */
    @Override
    public int getItemCount() {
        // One banner row per six ads
        return (materialsAds.size() ) + (int)Math.ceil((float)materialsAds.size()/6) ;
    }

    /**
     * Caches the title, phone, price, photo and pin views of one ad row.
     */
    public static class FreeMaterialVH extends RecyclerView.ViewHolder {

        private View lyt_parent;
        private TextView tvName, tv_phone, tv_price;
        private ImageView iv_photo , pinImage;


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
     * Caches the image, link text and tappable container of one banner row.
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
     * Footer holder whose constructor wires four social icons, each to an ACTION_VIEW intent for a
     * fixed page started from the tapped view's context.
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
