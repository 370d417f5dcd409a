/*
 * Base for the app's activities. Before the platform onCreate runs, it creates the context
 * reference, stored preferences, a progress dialog and the Retrofit service, so subclasses can use
 * them right after calling super.onCreate. Subclasses supply initView, initData and initListener,
 * which the subclasses shown call in that order.
 */
package com.am.evvoRa.Activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.am.evvoRa.API.BazarAPI;
import com.am.evvoRa.API.RetrofitClient;
import com.am.evvoRa.custom.ProgressBarDialog;
import com.am.evvoRa.helper.PreferencesHelper;

public abstract class BaseActivity extends AppCompatActivity {

    public Context context;
    public ProgressBarDialog dialog;
    public RetrofitClient retrofitClient;
    public BazarAPI mService;
    public PreferencesHelper preference;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = this;
        preference = new PreferencesHelper(this);
        dialog = new ProgressBarDialog(context);
        retrofitClient = new RetrofitClient(context);
        mService = retrofitClient.getClient(context).create(BazarAPI.class);
        super.onCreate(savedInstanceState);

    }

    public abstract void initView();

    public abstract void initData();

    public abstract void initListener();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed here so a dialog still showing when the activity ends is closed with it.
        dialog.dismiss();
    }

    /**
     * Logs at error level under one fixed tag, prefixed with the concrete activity's class name
     * when context is set.
     */
    public void Log(String str) {
        Log.e("eeeeeee", (context != null ? context.getClass().getSimpleName() : "") + " : " + str);
    }
}
