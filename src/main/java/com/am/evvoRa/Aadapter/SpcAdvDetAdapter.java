package com.am.evvoRa.Aadapter;

import android.annotation.SuppressLint;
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

/**
 * Lists special ads in item_spc_ad_detail rows. The list passed in is stored as given, not copied,
 * so later changes by the caller show after a notify.
 */
public class SpcAdvDetAdapter extends RecyclerView.Adapter<SpcAdvDetAdapter.SpcAdvVH>{

    Context context;
    List<SpecialAd> spcAdvDetailList;

    public SpcAdvDetAdapter(Context context, List<SpecialAd> spcAdvDetailList) {
        this.context = context;
        this.spcAdvDetailList = spcAdvDetailList;
    }

    @NonNull
    @Override
    public SpcAdvVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_spc_ad_detail, parent, false);
        SpcAdvVH vh = new SpcAdvVH(view);
        vh.itemView.setOnClickListener(view1 -> {
        });
        return vh;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull SpcAdvVH holder, int position) {

        // Rows stand only for the entries with an item, so row `position` is the position-th of
        // them in the full list.
        int index = -1;
        for (int row = -1; row < position; ) {
            SpecialAd entry = spcAdvDetailList.get(++index);
            if (entry != null && entry.getItem() != null) row++;
        }
        SpecialAd specialAd = spcAdvDetailList.get(index);

        // An item missing its main image URL or its creation time still sets every view and the
        // button, so a recycled holder keeps nothing of its previous ad: the date is left empty
        // and Glide shows the placeholder.
        if(specialAd.getItem() != null) {

            // Math.min keeps a value shorter than 10 characters whole instead of throwing
            // StringIndexOutOfBoundsException.
            String date = specialAd.getItem().getCreatedAt();
            // Substring date to display only the first 10 characters
            String displayedDate = date == null ? "" : date.substring(0, Math.min(date.length(), 10));
            holder.tv_date.setText(displayedDate);
            Glide.with(holder.itemView.getContext())
                    .load(specialAd.getItem().getMainImageUrl())
                    .placeholder(R.drawable.ic_loading)
                    .into(holder.iv_photo);
            holder.tvName.setText(specialAd.getItem().getTitle());
            // The listener field is read at click time, so it may be set after rows are bound. The
            // position passed on is the ad's index in the full list, captured at bind time.
            holder.btn_see_more.setOnClickListener(view -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, specialAd, spcAdvDetailList.indexOf(specialAd));
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, SpecialAd specialAd, int pos);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public int getItemCount() {
        // Null entries and entries whose item is null are left out of the count, and binding
        // skips them too.
        int nonNullItemCount = 0;
        for (SpecialAd spcAdv: spcAdvDetailList) {
            if (spcAdv != null && spcAdv.getItem() != null) {
                nonNullItemCount++;
            }
        }
        return nonNullItemCount;
    }

    public class SpcAdvVH extends RecyclerView.ViewHolder{

        private TextView tvName, tv_phone, tv_date;
        private ImageView iv_photo;
        private View lyt_parent;
        private Button btn_see_more;

        public SpcAdvVH(@NonNull View itemView) {
            super(itemView);

            btn_see_more = itemView.findViewById(R.id.btn_see_more);
            tvName = itemView.findViewById(R.id.Free_adv_name_id);
            tv_phone = itemView.findViewById(R.id.Free_adv_owner_phone_id);
            tv_date = itemView.findViewById(R.id.Free_adv_price_id);
            iv_photo = itemView.findViewById(R.id.Free_adv_img_id);
            lyt_parent = itemView.findViewById(R.id.lyt_parent);
        }
    }
}
