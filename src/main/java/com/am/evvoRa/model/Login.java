/*
 * Gson model of a login reply made of status, token, action and error strings, plus
 * getBearerToken, which returns the token prefixed with "Bearer ". PreferencesHelper stores it as
 * JSON.
 */
package com.am.evvoRa.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Login {

    /**
     * JSON keys come from the annotations, not from the field names.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("action")
    @Expose
    private String action;
    @SerializedName("error")
    @Expose
    private String error;



    private String BEARER = "Bearer ";
    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getToken() {
        return token;
    }

    public String getBearerToken() {
        // Strips every "Bearer " from the token before adding one, so "abc" and "Bearer abc" both
        // give "Bearer abc"; a null token throws NullPointerException.
        return BEARER + getToken().replace(BEARER, "");
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
