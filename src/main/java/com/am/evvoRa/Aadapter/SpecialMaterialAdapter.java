/*
 * Builds one pager page per material special ad. instantiateItem inflates a page, fills it and
 * adds it to the container, and destroyItem removes it. Each page is either an advertise slot,
 * whose label opens a fixed login page in a browser, or a filled ad showing the held ad's title
 * and image, with clicks passed to the registered listener. The page view itself is the key object
 * the pager tracks.
 */
package com.am.evvoRa.Aadapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.am.evvoRa.R;
import com.am.evvoRa.model.MaterialSpc.MatSpcAds;
import com.bumptech.glide.Glide;

import java.util.List;

public class SpecialMaterialAdapter extends PagerAdapter {

    private Context mContext;
    private List<MatSpcAds> specialAds;
    /**
     * Read at click time, so it may be set after pages are built; while it is null, clicks on
     * filled pages do nothing.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mOnItemClickListener = itemClickListener;
    }

    public SpecialMaterialAdapter(List<MatSpcAds> specialAds, Context context) {
        this.mContext = context;
        this.specialAds = specialAds;
    }
    @Override
    public int getCount() {
        // Every entry gets a page, including entries shown as advertise slots.
        return specialAds.size();
    }

    @SuppressLint("SetTextI18n")
    @NonNull
    @Override
    public View instantiateItem(@NonNull ViewGroup container, int position) {

        MatSpcAds specialAd = specialAds.get(position);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_smooilder, container, false);

        ImageView spcAdvImage = view.findViewById(R.id.spc_adv_image);
        TextView spcAdvName = view.findViewById(R.id.spc_adv_name);
        TextView advHere = view.findViewById(R.id.advertise_here);
        ImageView addImage = view.findViewById(R.id.add_image);
        // A page is filled only with a nonzero price and an ad hold that has both a title and a
        // user; for example, a present title with a null user still gives the advertise slot.
        if(specialAd.getPrice()==0 || specialAd.getAd_hold() == null || specialAd.getAd_hold().getTitle() == null
            || specialAd.getAd_hold().getUser() == null){
            // On an advertise slot the ad image view is removed from the layout, and only the
            // advertise label reacts to clicks.
            spcAdvImage.setVisibility(View.GONE);
            addImage.setVisibility(View.VISIBLE);
            spcAdvName.setVisibility(View.GONE);
            advHere.setOnClickListener(view2 -> {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://contractor-portal.example/en/login"));
                mContext.startActivity(intent);
            });
        }else{
            addImage.setVisibility(View.GONE);
            advHere.setVisibility(View.GONE);
            // The title was checked non-null above, so its string form is shown as is.
            spcAdvName.setText(String.valueOf(specialAd.getAd_hold().getTitle()));

            final View lyt_parent = view.findViewById(R.id.lyt_parent);
            lyt_parent.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    // The pager position passed on equals the ad's index in the list.
                    mOnItemClickListener.onItemClick(v, specialAd, position);
                }
            });

            // Load the image from the URL using Glide

            if(specialAd.getAd_hold().getMain_image() != null)
                Glide.with(view.getContext())
                    .load(specialAd.getAd_hold().getMain_image())
                    .placeholder(R.drawable.ic_loading) // Placeholder image while loading
                    .into(spcAdvImage);
        }


        // The pager expects the page in the container here; the returned view also serves as its
        // key.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The key object is the view returned by instantiateItem, so the cast holds.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Matches because instantiateItem returns the page view itself as the key.
        return view.equals(object);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, MatSpcAds spcAds, int pos);
    }
}
