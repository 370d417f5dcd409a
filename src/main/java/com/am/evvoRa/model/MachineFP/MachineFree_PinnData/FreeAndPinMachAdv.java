/*
 * Top-level response wrapper whose "data" object Gson parses into an FpMachData, which in turn
 * holds the "bazar_ads" list.
 */
package com.am.evvoRa.model.MachineFP.MachineFree_PinnData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeAndPinMachAdv {


    /**
     * This is null if the response lacks a "data" key.
     */
    @Expose
    @SerializedName("data")
    private FpMachData data;

    public FpMachData getData() {
        return data;
    }

    public void setData(FpMachData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "FreeAndPinMachAdv{" +
                "data=" + data +
                '}';
    }
}
