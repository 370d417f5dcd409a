/*
 * Stand-in for the Lingver library, which no registry reachable here serves. Written from the
 * app's calls: init once at the app's start, getLanguage, and setLocale, which stores the choice
 * and applies it to the app's resources and to every screen created after it.
 */
package com.yariksoffice.lingver;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import java.util.Locale;

/**
 * Stores the chosen language in private preferences and applies it, as the default locale and as
 * the resources' locale and layout direction, to the application at init, to each activity as it
 * is created, and to a given context and its application on setLocale.
 */
public class Lingver {
    private static final String PREFS = "lingver";
    private static final String KEY_LANGUAGE = "language";
    private static Lingver instance;

    private final SharedPreferences prefs;
    private final String defaultLanguage;

    private Lingver(Application application, String defaultLanguage) {
        this.prefs = application.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        this.defaultLanguage = defaultLanguage;
    }

    public static Lingver init(Application application, String defaultLanguage) {
        instance = new Lingver(application, defaultLanguage);
        instance.apply(application);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle state) { instance.apply(activity); }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
        return instance;
    }

    public static Lingver getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Lingver.init was not called");
        }
        return instance;
    }

    public String getLanguage() {
        return prefs.getString(KEY_LANGUAGE, defaultLanguage);
    }

    public void setLocale(Context context, String language) {
        prefs.edit().putString(KEY_LANGUAGE, language).commit();
        apply(context);
        apply(context.getApplicationContext());
    }

    private void apply(Context context) {
        Locale locale = new Locale(getLanguage());
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        config.setLayoutDirection(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
