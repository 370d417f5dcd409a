/*
 * Bottom sheet that lets the user choose between a newest and an oldest sort order on a two-entry
 * NumberPicker, reporting each scroll to a Listener. onAttach takes the listener from the parent
 * fragment if there is one, else from the host context. onDetach drops it, so scrolls after detach
 * report nothing. Cancel and Done both close the sheet.
 */
package com.am.evvoRa.bottomSheet;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.am.evvoRa.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class PickerBottomSheet extends BottomSheetDialogFragment {


    private Listener mListener;
    private Context context;
    private AppCompatActivity baseActivity;

    public PickerBottomSheet(AppCompatActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    // The framework re-creates the sheet with this one, after a rotation for example.
    public PickerBottomSheet() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Also fills the field when the framework used the no-arg constructor; the label lookup in
        // onViewCreated needs it non-null.
        baseActivity = (AppCompatActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bs_picker, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(v -> dismiss());
        TextView tvDone = view.findViewById(R.id.tv_done);
        tvDone.setOnClickListener(v -> {

            dismiss();
        });

        NumberPicker numberPicker = view.findViewById(R.id.number_picker);

        final String[] labels = {baseActivity.getString(R.string.newest), getString(R.string.oldest)};
        // The range 0..1 matches the two labels: index 0 shows newest, 1 shows oldest.
        numberPicker.setMinValue(0);
        numberPicker.setMaxValue(1);
        numberPicker.setDisplayedValues(labels);

        numberPicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
            Log.i("ccccccccc", oldVal + "  f  " + newVal);
            if (mListener != null) {
                // The order comes from oldVal, the index being left: scrolling 0 to 1 sends "asc",
                // and 1 to 0 sends "desc".
                mListener.onItemChanged(oldVal == 1 ? "desc" : "asc");

            }
        });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Fragment parent = getParentFragment();
        if (parent != null) {
            // The parent fragment, or else the context below, must implement Listener, otherwise
            // this cast throws ClassCastException at attach time.
            mListener = (Listener) parent;
        } else {
            mListener = (Listener) context;
        }

    }


    @Override
    public void onDetach() {
        mListener = null;
        super.onDetach();

    }
    public interface Listener {
        void onItemChanged(String order);
    }
}
