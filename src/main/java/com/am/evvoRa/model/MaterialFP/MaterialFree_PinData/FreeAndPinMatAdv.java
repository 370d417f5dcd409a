package com.am.evvoRa.model.MaterialFP.MaterialFree_PinData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A page of free and pinned material ads. data is null when the response has no "data" key.
 */
public class FreeAndPinMatAdv {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * The "data" object; the ads list is null when "bazar_ads" is absent.
     */
    public static class Data {

        @SerializedName("bazar_ads")
        @Expose
        private ArrayList<FP_MatAds> fpMatAds;

        public ArrayList<FP_MatAds> getFPMatAds() {
            return fpMatAds;
        }
    }
}
