package com.am.evvoRa.model.filtered;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Filtered free and pinned ads; everything sits under "data", which is null when that key is
 * absent.
 */
public class FilteredData {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }
}
