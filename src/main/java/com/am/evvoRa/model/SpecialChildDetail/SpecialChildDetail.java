package com.am.evvoRa.model.SpecialChildDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SpecialChildDetail {

    /**
     * This field is public and also has accessors. Both paths read and write the same field, which
     * is null when "data" is absent.
     */
    @Expose
    @SerializedName("data")
    public SpecialChildDetailData data;

    public SpecialChildDetailData getData() {
        return data;
    }

    public void setData(SpecialChildDetailData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "SpecialChildDetail{" +
                "data=" + data +
                '}';
    }
}
