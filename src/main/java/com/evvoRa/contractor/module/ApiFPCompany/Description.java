/*
 * Gson model of a text in two languages, filled from the JSON keys "en" and "ar" and read back
 * through the two getters.
 */
package com.evvoRa.contractor.module.ApiFPCompany;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A company's about text in both languages.
 */
public class Description {

    @SerializedName("en")
    @Expose
    private String en;

    /**
     * Stays null when the reply has no "ar" key; callers must check before showing it.
     */
    @SerializedName("ar")
    @Expose
    private String ar;

    public String getEn() {
        return en;
    }

    public String getAr() {
        return ar;
    }
}
