/*
 * Lists special ads, one row each showing the item's title, its first image and the date part of
 * its creation time. A row tap passes the SpecialAd and its position to a listener set through
 * setmOnItemClickListener. With no listener set, taps do nothing.
 */
package com.am.evvoRa.Aadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.am.evvoRa.R;
import com.am.evvoRa.model.spicalad.SpecialAd;
import com.bumptech.glide.Glide;

import java.util.List;

public class FilteredSpcAdvDetAdapter extends RecyclerView.Adapter<FilteredSpcAdvDetAdapter.SpcAdvVH> {

   private OnItemClickListener mOnItemClickListener;

    Context context;
    List<SpecialAd> spcAdvDetailList;

    public FilteredSpcAdvDetAdapter(Context context, List<SpecialAd> spcAdvDetailList) {
        this.context = context;
        this.spcAdvDetailList = spcAdvDetailList;
    }

    public void setmOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public SpcAdvVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's context rather than the parent's, so the row's theme follows
        // the context given to the constructor.
        View v = LayoutInflater.from(context).inflate(R.layout.item_spc_ad_detail, parent, false);
        SpcAdvVH vh = new SpcAdvVH(v);
        vh.itemView.setOnClickListener(view -> {

        });
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull SpcAdvVH holder, int position) {
        final SpecialAd spcAdvPost = spcAdvDetailList.get(position);

        // Entries with no item return early and leave the holder's views as they were last bound.
        if (spcAdvPost == null || spcAdvPost.getItem() == null ) {
            return;
        }

        final String createdAt = spcAdvPost.getItem().getCreatedAt();
        // Keeps at most the first 10 characters, so a 24-character value becomes its first 10. A
        // shorter string is shown whole, which keeps substring within range.
        holder.tv_date.setText(createdAt.substring(0, Math.min(createdAt.length(), 10)));

        // Only the first image is shown, so the item needs at least one image at this point.
        Glide.with(holder.itemView.getContext()).load(spcAdvPost.getItem().getImages().get(0).getImageUrl()).into(holder.iv_photo);
        holder.tvName.setText(spcAdvPost.getItem().getTitle());

        holder.lyt_parent.setOnClickListener(view -> {
            if (mOnItemClickListener != null) {
                // Passes the adapter position captured at bind time along with the ad.
                mOnItemClickListener.onItemClick(view, spcAdvPost, position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return spcAdvDetailList.size();
    }

    /**
     * Declared as an inner class, so each holder keeps a reference to its enclosing adapter.
     */
    public class SpcAdvVH extends RecyclerView.ViewHolder {

        private TextView tvName;
        private TextView tv_phone;
        private TextView tv_date;
        private ImageView iv_photo;
        private Button btn_see_more;
        private View lyt_parent;

        /**
         * itemView constructor
         *
         * @param itemView to hold ViewHolder
         */
        public SpcAdvVH(@NonNull View itemView) {
            super(itemView);

            tvName = itemView.findViewById(R.id.Free_adv_name_id);
            tv_phone = itemView.findViewById(R.id.Free_adv_owner_phone_id);
            tv_date = itemView.findViewById(R.id.Free_adv_price_id);
            iv_photo = itemView.findViewById(R.id.Free_adv_img_id);
            btn_see_more = itemView.findViewById(R.id.btn_see_more);
            lyt_parent = itemView.findViewById(R.id.lyt_parent);

        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, SpecialAd specialAd, int position);
    }
}
