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

import java.util.ArrayList;

/**
 * Paged variant: it owns its list and grows it through addSpecialChild rather than taking one in
 * the constructor.
 */
public class SpcAdvDetAdapter2 extends RecyclerView.Adapter<SpcAdvDetAdapter2.SpcAdvVH>{

    Context context;
    ArrayList<SpecialAd> spcAdvDetailList = new ArrayList<>();

    public SpcAdvDetAdapter2(Context context) {
        this.context = context;
    }

    /**
     * Page 1 replaces the contents and any other page number appends. For example, page 1 with 5
     * ads and then page 2 with 5 gives 10 entries. Page 1 again resets the list to its own ads.
     * Every call redraws the whole list.
     */
    public void addSpecialChild(ArrayList<SpecialAd> specialAds,int current_post)
    {
        if(current_post==1) spcAdvDetailList.clear();
        spcAdvDetailList.addAll(specialAds);
        notifyDataSetChanged();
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

        // An item missing its main image URL or creation time still sets every view and the
        // button, so a recycled row keeps nothing of its old ad: the date is left empty and Glide
        // shows the placeholder.
        if(specialAd != null && specialAd.getItem() != null) {

            // Math.min keeps a date shorter than 10 characters whole rather than throwing.
            String date = specialAd.getItem().getCreatedAt();
            // Substring date to display only the first 10 characters
            String displayedDate = date == null ? "" : date.substring(0, Math.min(date.length(), 10));
            holder.tv_date.setText(displayedDate);
            Glide.with(holder.itemView.getContext())
                    .load(specialAd.getItem().getMainImageUrl())
                    .placeholder(R.drawable.ic_loading)
                    .into(holder.iv_photo);
            holder.tvName.setText(specialAd.getItem().getTitle());
            holder.btn_see_more.setOnClickListener(view -> {
                // A click is forwarded only when a listener is set and the item has an id. Both
                // are checked at click time, not at bind.
                if (mOnItemClickListener != null && specialAd.getItem().getId() != null) {
                    mOnItemClickListener.onItemClick(view, specialAd, position);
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
        // Null entries and entries with a null item are not counted, and binding skips them too.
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
