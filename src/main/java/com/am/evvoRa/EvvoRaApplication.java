package com.am.evvoRa;

import android.app.Application;

import com.yariksoffice.lingver.Lingver;

/**
 * Sets Lingver up before any screen asks it for the language; English is the first language.
 */
public class EvvoRaApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Lingver.init(this, "en");
    }
}
