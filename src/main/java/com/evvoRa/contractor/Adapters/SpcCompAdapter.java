/*
 * Builds the pages of a ViewPager from a list of special-company entries. instantiateItem inflates
 * one page per position and fills it from the entry, or shows an advertise-here placeholder for a
 * null entry, then adds it to the container. destroyItem removes that same view. isViewFromObject
 * matches a page to the view that instantiateItem returned, by identity.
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
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.evvoRa.contractor.R;
import com.evvoRa.contractor.module.ApiSpcCompany.SpcLContent;

import java.util.ArrayList;
import java.util.List;

public class SpcCompAdapter extends PagerAdapter {
    private Context mContext;

    private ArrayList<SpcLContent> spcCompanyData;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, SpcLContent content, int position);
    }

    public void setmOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public SpcCompAdapter(Context context, List<SpcLContent> data) {
        this.mContext = context;
        // The list is cast, not copied, so the caller must pass an ArrayList; any other List type
        // fails here with a ClassCastException.
        this.spcCompanyData = (ArrayList<SpcLContent>) data;
    }

    @Override
    public int getCount() {
        // One page per entry, null entries included.
        return spcCompanyData.size();
    }

    @NonNull
    @Override
    public View instantiateItem(@NonNull ViewGroup container, int position) {
        SpcLContent spcLContent = spcCompanyData.get(position);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // inflate custom layout
        View layout = inflater.inflate(R.layout.item_spc_company, container, false);

        View lyt_parent = layout.findViewById(R.id.lyt_parent);
        ImageView spc_adv_image = layout.findViewById(R.id.spc_adv_image);
        ImageView add_image = layout.findViewById(R.id.add_image);
        TextView spc_adv_name = layout.findViewById(R.id.spc_adv_name);
        TextView advertise_here = layout.findViewById(R.id.advertise_here);

        // A null entry marks an empty slot. The placeholder image and advertise text are used
        // instead of a logo and title, and the page itself gets no item click.
        if (spcLContent != null) {
            advertise_here.setVisibility(View.GONE);
            add_image.setVisibility(View.GONE);
            // getSpecialContent must be non-null for every non-null entry.
            Glide.with(layout.getContext()).load(spcLContent.getSpecialContent().getLogo_url()).placeholder(R.drawable.ic_loading).into(spc_adv_image);
            spc_adv_name.setText(spcLContent.getSpecialContent().getTitle());
            lyt_parent.setOnClickListener(view -> {
                if (mOnItemClickListener != null) {
                    // The listener is read when the page is tapped and receives the page's
                    // position in the list.
                    mOnItemClickListener.onItemClick(view, spcLContent, position);
                }
            });
        } else {
            add_image.setVisibility(View.VISIBLE);
            spc_adv_image.setVisibility(View.GONE);
            spc_adv_name.setVisibility(View.GONE);
            // Tapping the advertise text opens a sign-in web page through ACTION_VIEW. The
            // activity is started from the adapter's context, not the view's.
            advertise_here.setOnClickListener(v -> {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://samplebuilders.example/en/login"));
                mContext.startActivity(intent);
            });
        }


        // Add the layout to ViewGroup
        container.addView(layout);
        // Return the page view
        return layout;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the view that instantiateItem returned, so it can be removed directly.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view.equals(object);
    }
}
