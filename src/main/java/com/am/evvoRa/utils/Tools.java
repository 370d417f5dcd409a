package com.am.evvoRa.utils;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.am.evvoRa.R;
import com.bumptech.glide.Glide;

/**
 * Small view helpers shared by the bazaar screens.
 */
public class Tools {

    /**
     * Paints the status bar in the app's dark primary colour.
     */
    public static void setSystemBarColor(Activity act) {
        act.getWindow().setStatusBarColor(ContextCompat.getColor(act, R.color.colorPrimaryDark));
    }

    /**
     * Converts dp to whole pixels, rounding half up.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Converts dp to the nearest whole number of pixels.
     */
    public static int dpToPx(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * Loads the picture at url into img as it is, without resizing it to the view.
     */
    public static void displayImageOriginal(Context ctx, ImageView img, String url) {
        Glide.with(ctx).load(url).into(img);
    }
}
