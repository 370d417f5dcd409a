/*
 * Gson model of a special ad's owner. Each field is filled from the key in its @SerializedName and
 * is read only through its getter.
 */
package com.am.evvoRa.model.MachineSpc.MachineSpecialData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Owner of a special ad: name, email, mobile and the date read from "created_at".
 */
public class SpcMachLUser {

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("mobile")
    @Expose
    private String mobile;

    /**
     * Kept as the raw string the server sends, with no date parsing.
     */
    @SerializedName("created_at")
    @Expose
    private String date;

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getDate() {
        return date;
    }
}
