package com.am.evvoRa.model.MachineSpc.MachineSpecialData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The special ad a side slot holds: its id, title (in the requested language), main picture and
 * owner.
 */
public class SpcLMachAdHold {

    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("main_image")
    @Expose
    private String main_image;

    @SerializedName("user")
    @Expose
    private SpcMachLUser user;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMain_image() {
        return main_image;
    }

    public SpcMachLUser getUser() {
        return user;
    }
}
