/*
 * Gson data holder linking an entry's own id and status to a special_ad_id, a bazar_item_id and a
 * nested Item from this package; the accessors only read and write the fields.
 */
package com.am.evvoRa.model.spicalad;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SpecialAd {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Integer fields need integral JSON numbers or numeric strings, and a value such as 4.5 fails
     * the parse; a missing key leaves null, which throws on unboxing to int.
     */
    @SerializedName("special_ad_id")
    @Expose
    private Integer specialAdId;
    @SerializedName("bazar_item_id")
    @Expose
    private Integer bazarItemId;
    @SerializedName("item")
    @Expose
    private Item item;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Integer getSpecialAdId() {
        return specialAdId;
    }

    public void setSpecialAdId(Integer specialAdId) {
        this.specialAdId = specialAdId;
    }

    public Integer getBazarItemId() {
        return bazarItemId;
    }

    public void setBazarItemId(Integer bazarItemId) {
        this.bazarItemId = bazarItemId;
    }

    public Item getItem() {
        return item;
    }

    public void setItem(Item item) {
        this.item = item;
    }

}
