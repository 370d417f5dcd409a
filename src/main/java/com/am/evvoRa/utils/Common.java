package com.am.evvoRa.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import com.am.evvoRa.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Helpers shared by several screens.
 */
public class Common {

    /**
     * Opens the system share sheet with the app's name and its store link.
     */
    public static void shareApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.app_name)
                + "\nmarket://details?id=" + context.getPackageName());
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.app_name)));
    }

    /**
     * Encodes each picked picture as a "data:image/png;base64," string, the form the single
     * pictures of an ad are sent in. A picture that cannot be read is left out.
     */
    public static List<String> imagesToBase64(Context context, List<Uri> images) {
        List<String> encoded = new ArrayList<>();
        for (Uri uri : images) {
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                encoded.add("data:image/png;base64," + Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return encoded;
    }
}
