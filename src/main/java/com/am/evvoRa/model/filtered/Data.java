/*
 * Gson wrapper pairing the bazar_ads list of BazarAd entries with a meta object; Meta here
 * resolves to the class in this package, not the spicalad one.
 */
package com.am.evvoRa.model.filtered;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {

    @SerializedName("bazar_ads")
    @Expose
    private List<BazarAd> bazarAds = null;

    @SerializedName("meta")
    @Expose
    private Meta meta;

    public List<BazarAd> getBazarAds() {
        return bazarAds;
    }

    public void setBazarAds(List<BazarAd> bazarAds) {
        this.bazarAds = bazarAds;
    }


    public Meta getMeta() {
        return meta;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    @Override
    public String toString() {
        return "Data{" +
                "bazarAds=" + bazarAds +
                ", meta=" + meta +
                '}';
    }
}
