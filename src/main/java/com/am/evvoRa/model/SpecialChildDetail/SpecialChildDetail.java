/*
 * Top-level wrapper whose "data" object Gson parses into the Data class from the SpeialDetail
 * package.
 */
package com.am.evvoRa.model.SpecialChildDetail;

import com.am.evvoRa.model.SpeialDetail.Data;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SpecialChildDetail {

    /**
     * The field is public and also has accessors, so code may read or assign it either way; it is
     * null if "data" is absent.
     */
    @Expose
    @SerializedName("data")
    public Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "SpecialChildDetail{" +
                "data=" + data +
                '}';
    }
}
