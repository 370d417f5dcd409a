package com.am.evvoRa.model.SpecialChildDetail;

import com.am.evvoRa.model.SpeialDetail.Title;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A country: an id and a title in English and Arabic.
 */
public class Country {

    @SerializedName("id")
    @Expose
    public Integer id;

    @SerializedName("title")
    @Expose
    private Title title;

    public Integer getId() {
        return id;
    }

    public Title getTitle() {
        return title;
    }
}
