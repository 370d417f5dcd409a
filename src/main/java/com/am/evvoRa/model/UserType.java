package com.am.evvoRa.model;

import com.am.evvoRa.model.SpeialDetail.Title;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One user type offered at sign-up. "type" is "user" or "company"; "code" is sent back with the
 * registration.
 */
public class UserType {

    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("name")
    @Expose
    private Title name;

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("code")
    @Expose
    private String code;

    /**
     * Selection state of the sign-up list, not part of the JSON.
     */
    private boolean selected;

    public int getId() {
        return id;
    }

    public Title getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getCode() {
        return code;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
