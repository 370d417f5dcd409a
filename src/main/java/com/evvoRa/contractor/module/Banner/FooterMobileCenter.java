/*
 * Holds the footer slot Gson fills from the "mobile_center" key of FooterMobile, with the same
 * "id", "image" and "url" mapping as the top and bottom slots.
 */
package com.evvoRa.contractor.module.Banner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FooterMobileCenter {

    /**
     * Stays 0 when the JSON omits "id" or sends null for it, since an int field has no null state.
     */
    @SerializedName("id")
    @Expose
    private int footer_mobile_center_id;

    /**
     * Image and url strings are stored as received, since Gson does not check their form, and a
     * missing key leaves them null.
     */
    @SerializedName("image")
    @Expose
    private String footer_mobile_center_image;

    @SerializedName("url")
    @Expose
    private String footer_mobile_center_url;

    public int getFooter_mobile_center_id() {
        return footer_mobile_center_id;
    }

    public void setFooter_mobile_center_id(int footer_mobile_center_id) {
        this.footer_mobile_center_id = footer_mobile_center_id;
    }

    public String getFooter_mobile_center_image() {
        return footer_mobile_center_image;
    }

    public void setFooter_mobile_center_image(String footer_mobile_center_image) {
        this.footer_mobile_center_image = footer_mobile_center_image;
    }

    public String getFooter_mobile_center_url() {
        return footer_mobile_center_url;
    }

    public void setFooter_mobile_center_url(String footer_mobile_center_url) {
        this.footer_mobile_center_url = footer_mobile_center_url;
    }

    @Override
    public String toString() {
        return "FooterMobileCenter{" +
                "footer_web_center_id=" + footer_mobile_center_id +
                ", footer_web_center_image='" + footer_mobile_center_image + '\'' +
                ", footer_web_center_url='" + footer_mobile_center_url + '\'' +
                '}';
    }
}
