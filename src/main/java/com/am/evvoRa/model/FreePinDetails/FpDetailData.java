/*
 * The "data" object of an ad detail response: an int id, a title, a content object with the ad's
 * fields and nested records, and a status string. FreePinnDetails wraps it, and AdvContent carries
 * most of the payload.
 */
package com.am.evvoRa.model.FreePinDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FpDetailData {


    @SerializedName("id")
    @Expose
    private int adv_detail_id;
    /**
     * Parsed from this object's own "title" key, apart from the title inside advContent; the two
     * are separate objects.
     */
    @SerializedName("title")
    @Expose
    public AdvTitle advTitle;
    @SerializedName("content")
    @Expose
    public AdvContent advContent;
    /**
     * Kept as the raw string; nothing here checks its value.
     */
    @SerializedName("status")
    @Expose
    private String status ;


    public int getAdv_detail_id() {
        return adv_detail_id;
    }

    public void setAdv_detail_id(int adv_detail_id) {
        this.adv_detail_id = adv_detail_id;
    }

    public AdvTitle getAdvTitle() {
        return advTitle;
    }

    public void setAdvTitle(AdvTitle advTitle) {
        this.advTitle = advTitle;
    }

    public AdvContent getAdvContent() {
        return advContent;
    }

    public void setAdvContent(AdvContent advContent) {
        this.advContent = advContent;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "FpDetailData{" +
                "adv_detail_id=" + adv_detail_id +
                ", status='" + status + '\'' +
                ", advTitle=" + advTitle +
                ", advContent=" + advContent +
                '}';
    }
}
