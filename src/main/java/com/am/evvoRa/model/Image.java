/*
 * Plain holder with public fields; counter starts null rather than 0.
 */
package com.am.evvoRa.model;

import android.graphics.drawable.Drawable;

public class Image {
    public Integer counter = null;
    public String image;
    public Drawable imageDrw;
    public String name;
    public String brief;
}
