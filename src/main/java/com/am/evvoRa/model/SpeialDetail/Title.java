package com.am.evvoRa.model.SpeialDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Text keyed by language: "en" for English, "ar" for Arabic. Also the name of list entries (categories, brands, countries, grades, domains, user types).
 */
public class Title {

    @SerializedName("en")
    @Expose
    private String en;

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
