package com.am.evvoRa.model.filtered;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Owner of an ad, as far as the lists show it: the mobile number.
 */
public class FilterMatUser {

    @SerializedName("mobile")
    @Expose
    private String mobile;

    public String getMobile() {
        return mobile;
    }
}
