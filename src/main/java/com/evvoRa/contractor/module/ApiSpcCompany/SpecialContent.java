package com.evvoRa.contractor.module.ApiSpcCompany;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "content" of a special ad: the company it shows (its id), its title and its logo.
 */
public class SpecialContent {

    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("logo_url")
    @Expose
    private String logo_url;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLogo_url() {
        return logo_url;
    }
}
