package com.am.evvoRa.model;

import com.am.evvoRa.model.SpeialDetail.Title;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of the company grade list: an id and a name in English and Arabic.
 */
public class Grade {

    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("name")
    @Expose
    private Title name;

    public int getId() {
        return id;
    }

    public Title getName() {
        return name;
    }
}
