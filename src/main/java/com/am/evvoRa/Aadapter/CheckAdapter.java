/*
 * Shows user types as a single-choice list of radio buttons, labelled in Arabic or English by the
 * is_rtl resource. selectedPosition holds the checked row, or -1 before any tap. A tap moves the
 * selection and redraws only the old and new rows, and the caller reads the choice back through
 * the two getters.
 */
package com.am.evvoRa.Aadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.am.evvoRa.R;
import com.am.evvoRa.model.UserType;

import java.util.List;

public class CheckAdapter extends RecyclerView.Adapter<CheckAdapter.RecyclerViewHolder> {
    private Context context;
    List<UserType> userTypes;
    String user_type;


    /**
     * -1 means no row is selected; prev_selectedPosition uses the same sentinel.
     */
    private int selectedPosition = -1;
    private int prev_selectedPosition = -1;

    public CheckAdapter(Context context, List<UserType> userTypes, String user_type) {
        this.context = context;
        this.userTypes = userTypes;
        this.user_type = user_type;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_type, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        if (context.getResources().getBoolean(R.bool.is_rtl))
            holder.radioButton.setText(userTypes.get(position).getName().getAr());
        else
            holder.radioButton.setText(userTypes.get(position).getName().getEn());

        // The checked state is set in both branches because holders are recycled and could still
        // show an earlier row's check.
        if (position == selectedPosition) {
            holder.radioButton.setChecked(true);
        } else {
            holder.radioButton.setChecked(false);
        }

        holder.itemView.setOnClickListener(view ->
                itemCheckChanged(position));
    }

    /**
     * Example: with row 2 selected, tapping row 4 sets prev to 2 and selected to 4. It then marks
     * model 4 selected and model 2 not, and redraws rows 2 and 4. Tapping the row that is already
     * selected returns at once.
     */
    public void itemCheckChanged(Integer position) {
        if (position.equals(selectedPosition)) return;

        prev_selectedPosition = selectedPosition;
        selectedPosition = position;

        userTypes.get(selectedPosition).setSelected(true);

        if (prev_selectedPosition != -1) {
            userTypes.get(prev_selectedPosition).setSelected(false);
            notifyItemChanged(prev_selectedPosition);
        }

        notifyItemChanged(selectedPosition);
    }

    @Override
    public int getItemCount() {
        return userTypes.size();
    }

    static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private final RadioButton radioButton;

        RecyclerViewHolder(View itemView) {
            super(itemView);
            radioButton = itemView.findViewById(R.id.rb_user_type);
        }
    }

    public int getSelectedTypeId() {
        // Returns 0 when nothing has been chosen.
        if (selectedPosition == -1)
            return 0;
        return userTypes.get(selectedPosition).getId();
    }

    public String getSelectedTypeCode() {
        return userTypes.get(selectedPosition).getCode();
    }
}
