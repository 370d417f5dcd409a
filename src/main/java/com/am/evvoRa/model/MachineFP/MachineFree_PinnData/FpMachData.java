/*
 * Wraps the list of ads found under the JSON key "bazar_ads"; FreeAndPinMachAdv holds one of these
 * as its "data" member.
 */
package com.am.evvoRa.model.MachineFP.MachineFree_PinnData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FpMachData {


    /**
     * This stays null, not empty, when the response has no "bazar_ads" key, so check it before
     * iterating.
     */
    @Expose
    @SerializedName("bazar_ads")
    private ArrayList<MachineBazardAds> machineBazardAds;

    /**
     * Returns the stored list itself, so changes made by the caller show up here.
     */
    public ArrayList<MachineBazardAds> getMachineBazardAds() {
        return machineBazardAds;
    }

    public void setMachineBazardAds(ArrayList<MachineBazardAds> machineBazardAds) {
        this.machineBazardAds = machineBazardAds;
    }

    @Override
    public String toString() {
        return "FpMachData{" +
                "machineBazardAds=" + machineBazardAds +
                '}';
    }
}
