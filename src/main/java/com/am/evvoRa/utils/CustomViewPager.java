/*
 * A ViewPager that adds no behaviour of its own and only passes both constructors, with or without
 * XML attributes, through to ViewPager.
 */
package com.am.evvoRa.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The bazaar's tab pager, declared in activity_main_egypt.
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
