/*
 * Keeps the signed-in Login in a private SharedPreferences file as one JSON string under a single
 * key. setUser serialises it with Gson, and getCurrentUser parses it back, giving null while
 * nothing was saved.
 */
package com.am.evvoRa.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.am.evvoRa.model.Login;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class PreferencesHelper {

    public static final String PREF_NAME = "com.moqawalatksa";
    private final SharedPreferences mPref;
    private final String currentUserKey = "userSession_buffet";

    Gson gson = new GsonBuilder()
            .create();

    public PreferencesHelper(Context context) {
        mPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void clear() {
        mPref.edit().clear().apply();
    }


    public void setUser(Login user){
        mPref.edit().putString(currentUserKey, gson.toJson(user)).apply();
    }

    public Login getCurrentUser(){
        String json = mPref.getString(currentUserKey,null);
        return gson.fromJson(json, Login.class);
    }

  public void removeUserSession(){
        // Writes an empty string rather than removing the key, whereas clear() wipes every key in
        // this file.
        mPref.edit().putString(currentUserKey,"").apply();
    }





}
