/*
 * Shows a list of picked image URIs behind a leading "add" row. Position 0 is a header inflated
 * from photo_item, and tapping it passes adsType to onAddClickListener. Every later position shows
 * list entry position-1 through Glide, with a delete icon that removes that entry from the list
 * and redraws the adapter. The list given to the constructor is changed in place, so the caller
 * sees each deletion. onAddClickListener is a public field and must be assigned before the header
 * can be tapped.
 */
package com.am.evvoRa.Aadapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.am.evvoRa.R;
import com.bumptech.glide.Glide;

import java.util.List;

public class ImagesAdapter extends RecyclerView.Adapter<ImagesAdapter.ViewHolder> {
    private static final String TAG = ImagesAdapter.class.getSimpleName();
    private List<Uri> list;
    private Context context;
    public OnAddClickListener onAddClickListener;
    /**
     * Passed back unchanged through onAddClicked when the header row is tapped.
     */
    String adsType="";


    public ImagesAdapter(Context context, List<Uri> list , String adsType) {
        this.context=context;
        this.list = list;
        this.adsType = adsType;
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

        // TYPE_HEADER comes only from position 0, so just one photo_item row is ever created per
        // data set.
        if (viewType == TYPE_HEADER) {
            view = inflater.inflate(R.layout.photo_item, parent, false);

        } else {
            view = inflater.inflate(R.layout.image_item, parent, false);


        }

        // Return a new holder instance
        return new ViewHolder(view);
    }

    // Involves populating data into the item through holder
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        if(getItemViewType(position) == TYPE_IMAGE_ITEM){

            // Position 0 is the "add" header, so images are shifted by one
            Glide.with(context).load(list.get(position -1 )).into(holder.imv_photo);
            holder.imv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position captured at bind time is shifted by one for the header, so
                    // deleting row 2 removes list index 1. notifyDataSetChanged rebinds every row,
                    // which gives each delete listener its new position after the entries shift.
                    list.remove(position -1);
                    notifyDataSetChanged();
                }
            });

        }else{

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAddClickListener.onAddClicked(adsType);
                }
            });
        }


    }

    // Returns the total count of items in the list
    @Override
    public int getItemCount() {
        // The extra row is the header, so an empty list still shows the add row. With 3 images the
        // count is 4, and positions 1 to 3 map to list indexes 0 to 2.
        return list.size() + 1;
    }

    private static final int TYPE_HEADER  = 1;
    private static final int TYPE_IMAGE_ITEM   = 2;
    @Override
    public int getItemViewType(int position) {
        // The type returned here is what onCreateViewHolder branches on to pick the layout.
        if (position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_IMAGE_ITEM;

    }
    public interface OnAddClickListener{
        void onAddClicked(String type );
    }

}
