/*
 * Top-level Gson target whose single "data" key becomes an FpDetailData; parse the response into
 * this class, then call getData() to reach the ad, which is null if "data" is absent.
 */
package com.am.evvoRa.model.FreePinDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreePinnDetails {

    @SerializedName("data")
    @Expose
    private FpDetailData data ;

    public FpDetailData getData() {
        return data;
    }

    public void setData(FpDetailData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "FreePinnDetails{" +
                "data=" + data +
                '}';
    }
}
