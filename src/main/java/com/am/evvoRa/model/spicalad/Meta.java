package com.am.evvoRa.model.spicalad;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Paging of a list: the last page and the total number of items.
 */
public class Meta {

    @SerializedName("last_page")
    @Expose
    private Integer lastPage;

    @SerializedName("total")
    @Expose
    private Integer total;

    public Integer getLastPage() {
        return lastPage;
    }

    public Integer getTotal() {
        return total;
    }
}
