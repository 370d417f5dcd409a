/*
 * Lists the user's advertisements as cards, each showing the title, type, price, status and
 * creation date of one Advertise. The title is Arabic or English depending on the is_rtl boolean
 * resource. Two callbacks leave the adapter: tapping a row's view-ads text reports the advertise
 * id, and binding the last row reports its position. Both callback fields are public and are
 * called without a null check, so they must be assigned before the list is first bound.
 */
package com.am.evvoRa.Aadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.am.evvoRa.R;
import com.am.evvoRa.model.Advertise;

import java.util.List;

public class AdvertiseAdapter extends RecyclerView.Adapter<AdvertiseAdapter.ViewHolder> {
    private static final String TAG = AdvertiseAdapter.class.getSimpleName();
    private Context context;
    private List<Advertise> advertises;
    /**
     * Receives the id of the advertise whose view-ads text was tapped.
     */
    public OnItemClickedListener onItemClickedListener;
    /**
     * Called each time the last row is bound, which can happen again when that row scrolls back
     * into view.
     */
    public OnBottomReached onBottomReached;


    public AdvertiseAdapter(Context context, List<Advertise> advertises) {
        this.context = context;
        this.advertises = advertises;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.ads_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        //bind Data

        if (context.getResources().getBoolean(R.bool.is_rtl))
            holder.tv_adsName.setText(advertises.get(position).getContent().getTitle().getAr());
        else
            holder.tv_adsName.setText(advertises.get(position).getContent().getTitle().getEn());

        holder.tv_adsFor.setText(advertises.get(position).getContent().getType());
        // String.valueOf turns the price into text whatever its numeric type; an int passed
        // straight to setText would be read as a string resource id.
        holder.tv_totalPrice.setText(String.valueOf(advertises.get(position).getContent().getPrice()));
        holder.tv_status.setText(advertises.get(position).getContent().getStatus());
        holder.tv_date.setText(advertises.get(position).getContent().getCreatedAt());

        holder.tv_viewAds.setOnClickListener(view -> {
            // The position is captured when the row is bound, so the id reported is the one at
            // that index at bind time.
            onItemClickedListener.onItemClicked(advertises.get(position).getId());
        });

        if (position == advertises.size() - 1) {
            onBottomReached.onBottomReached(position);
        }

    }

    @Override
    public int getItemCount() {
        return advertises.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_viewAds, tv_date, tv_status, tv_totalPrice, tv_adsFor, tv_adsName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_viewAds = itemView.findViewById(R.id.tv_viewAds);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_status = itemView.findViewById(R.id.tv_status);
            tv_totalPrice = itemView.findViewById(R.id.tv_totalPrice);
            tv_adsFor = itemView.findViewById(R.id.tv_adsFor);
            tv_adsName = itemView.findViewById(R.id.tv_adsName);
        }
    }

    public interface OnBottomReached {
        void onBottomReached(int position);
    }

    public interface OnItemClickedListener {
        void onItemClicked(int id);
    }
}
