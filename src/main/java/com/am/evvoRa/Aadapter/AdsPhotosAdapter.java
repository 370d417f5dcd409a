/*
 * Shows a list of advertisement images in a RecyclerView, one row per ImageObject. Each row loads
 * its image URL with Glide into the row's ImageView and shows the logo2 drawable until the image
 * arrives. The adapter keeps the caller's list itself, so the caller must notify the adapter after
 * changing that list.
 */
package com.am.evvoRa.Aadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.am.evvoRa.R;
import com.am.evvoRa.model.Advertise;
import com.bumptech.glide.Glide;

import java.util.List;

public class AdsPhotosAdapter extends RecyclerView.Adapter<AdsPhotosAdapter.ViewHolder> {
    private static final String TAG = AdsPhotosAdapter.class.getSimpleName();
    private Context context;
    private List<Advertise.ImageObject> images;

    public AdsPhotosAdapter(Context context, List<Advertise.ImageObject> images) {
        this.context = context;
        this.images = images;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params without adding it; RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ads_image_item_egypt, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        //bind Data

        Glide.with(context).load(images.get(position).getImageUrl()).placeholder(R.drawable.logo2).into(holder.imv_add_photo);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imv_add_photo;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            //setViewIds

            imv_add_photo = itemView.findViewById(R.id.imv_add_photo);
        }
    }
}
