/*
 * Lists the images already stored for an ad, each with a delete icon. Tapping delete first reports
 * the row index and image id to the listener given at construction, then removes the entry from
 * the caller's list and redraws every row. Since the list is shared, the caller sees the removal
 * as well as the callback.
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

public class OldAdsImagesAdapter extends RecyclerView.Adapter<OldAdsImagesAdapter.ViewHolder> {
    private Context context;
    /**
     * This is the caller's own list. Deletions here change it directly.
     */
    private List<Advertise.ImageObject> oldImages;
    private OnDeleteClickListener onDeleteClickListener;


    public OldAdsImagesAdapter(Context context,List<Advertise.ImageObject> oldImages , OnDeleteClickListener onDeleteClickListener) {
        this.context=context;
        this.oldImages = oldImages;
        this.onDeleteClickListener = onDeleteClickListener;
    }
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imv_photo,imv_delete ;

        public ViewHolder(View itemView) {
            super(itemView);
            imv_photo = itemView.findViewById(R.id.imv_photo);
            imv_delete = itemView.findViewById(R.id.imv_delete);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Inflate the custom layout
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        view = inflater.inflate(R.layout.image_item, parent, false);
        // Return a new holder instance
        return new ViewHolder(view);
    }

    // Involves populating data into the item through holder
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.imv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the removal, so it reads the id of the tapped image.
                // Removing first would shift the next image into this index, or fail on the last
                // one.
                onDeleteClickListener.onItemClick(position , oldImages.get(position).getId());
                oldImages.remove(position);
                // A full redraw rebinds every row, refreshing the position each delete listener
                // captured after entries shift down.
                notifyDataSetChanged();
            }
        });
        Glide.with(context).load(oldImages.get(position).getImageUrl()).into(holder.imv_photo);
    }

    // Returns the total count of items in the list
    @Override
    public int getItemCount() {
        return oldImages.size();
    }

    public interface OnDeleteClickListener{
        /**
         * index is the row position at bind time, and imgId is that image's stored id.
         */
        void onItemClick(int index , int imgId);
    }

}
