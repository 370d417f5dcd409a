package com.am.evvoRa.model.SpeialDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A category: an id and a title in English and Arabic.
 */
public class SpcCategory {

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
