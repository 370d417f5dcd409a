/*
 * Gson holder for a list of SpecialAd entries plus creator_id and a Meta that resolves to this
 * package's class.
 */
package com.am.evvoRa.model.spicalad;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SpicalAdChildren {

    @SerializedName("creator_id")
    @Expose
    private Integer creatorId;
    @SerializedName("meta")
    @Expose
    private Meta meta;
    /**
     * The key is camelCase and must match exactly, so a payload using special_ads would leave this
     * list null. The getter hands out this same list, so changes made by callers show up here.
     */
    @SerializedName("specialAds")
    @Expose
    private ArrayList<SpecialAd> specialAds = null;

    public ArrayList<SpecialAd> getSpecialAds() {
        return specialAds;
    }

    public void setSpecialAds(ArrayList<SpecialAd> specialAds) {
        this.specialAds = specialAds;
    }

    public Integer getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(Integer creatorId) {
        this.creatorId = creatorId;
    }

    public Meta getMeta() {
        return meta;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }

}
