/*
 * One entry of the ad's "images" array: Gson fills an int id from "id" and an image address string
 * from "image_url".
 */
package com.am.evvoRa.model.FreePinDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdvImages {




    @SerializedName("id")
    @Expose
    private int adv_detail_image_id ;
    /**
     * Kept as the raw string from the response; this class neither checks nor builds the address,
     * and it stays null when "image_url" is absent.
     */
    @SerializedName("image_url")
    @Expose
    private String adv_detail_image_url ;

    public int getAdv_detail_image_id() {
        return adv_detail_image_id;
    }

    public void setAdv_detail_image_id(int adv_detail_image_id) {
        this.adv_detail_image_id = adv_detail_image_id;
    }

    public String getAdv_detail_image_url() {
        return adv_detail_image_url;
    }

    public void setAdv_detail_image_url(String adv_detail_image_url) {
        this.adv_detail_image_url = adv_detail_image_url;
    }

    @Override
    public String toString() {
        return "AdvImages{" +
                "adv_detail_image_id=" + adv_detail_image_id +
                ", adv_detail_image_url='" + adv_detail_image_url + '\'' +
                '}';
    }
}
