package com.evvoRa.contractor.utils;

import android.content.Context;
import android.content.Intent;

import com.evvoRa.contractor.R;

/**
 * Helpers of the contractors' screens.
 */
public class Tools {

    /** Density-independent pixels to pixels, rounded. */
    public static int dip2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Offers the app's store link to any app that shares text. */
    public static void shareApp(Context context) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.app_name)
                + " market://details?id=" + context.getPackageName());
        context.startActivity(Intent.createChooser(share, null));
    }
}
