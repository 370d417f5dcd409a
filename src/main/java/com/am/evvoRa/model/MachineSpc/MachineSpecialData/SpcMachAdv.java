/*
 * Holds two lists of MachineSpcAds that Gson fills from the "leftSideSpecialAds" and
 * "rightSideSpecialAds" keys of a response, so each side can be read on its own.
 */
package com.am.evvoRa.model.MachineSpc.MachineSpecialData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SpcMachAdv {



    /**
     * This is null when its key is missing; an empty JSON array gives an empty list instead, and
     * the same holds for the right list.
     */
    @Expose
    @SerializedName("leftSideSpecialAds")
    private ArrayList<MachineSpcAds> machineLeftSpcAds;

    @Expose
    @SerializedName("rightSideSpecialAds")
    private ArrayList<MachineSpcAds> machRightSpcAds;

    public ArrayList<MachineSpcAds> getMachineLeftSpcAds() {
        return machineLeftSpcAds;
    }

    public void setMachineLeftSpcAds(ArrayList<MachineSpcAds> machineLeftSpcAds) {
        this.machineLeftSpcAds = machineLeftSpcAds;
    }

    public ArrayList<MachineSpcAds> getMachRightSpcAds() {
        return machRightSpcAds;
    }

    public void setMachRightSpcAds(ArrayList<MachineSpcAds> machRightSpcAds) {
        this.machRightSpcAds = machRightSpcAds;
    }

    @Override
    public String toString() {
        // The left list is printed under the label machineSpcAds rather than its field name, so
        // search log output for that label.
        return "SpcMachAdv{" +
                "machineSpcAds=" + machineLeftSpcAds +
                ", machRightSpcAds=" + machRightSpcAds +
                '}';
    }
}
