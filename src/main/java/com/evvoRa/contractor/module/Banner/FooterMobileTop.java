/*
 * Holds the footer slot Gson fills from the "top" key of FooterMobile: an int "id" plus "image"
 * and "url" strings, with each key missing from the JSON leaving its field at 0 or null.
 */
package com.evvoRa.contractor.module.Banner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FooterMobileTop {

    @SerializedName("id")
    @Expose
    private int footer_mobile_top_id;

    @SerializedName("image")
    @Expose
    private String footer_mobile_top_image;

    @SerializedName("url")
    @Expose
    private String footer_mobile_top_url;

    public int getFooter_mobile_top_id() {
        return footer_mobile_top_id;
    }

    public void setFooter_mobile_top_id(int footer_mobile_top_id) {
        this.footer_mobile_top_id = footer_mobile_top_id;
    }

    public String getFooter_mobile_top_image() {
        return footer_mobile_top_image;
    }

    public void setFooter_mobile_top_image(String footer_mobile_top_image) {
        this.footer_mobile_top_image = footer_mobile_top_image;
    }

    public String getFooter_mobile_top_url() {
        return footer_mobile_top_url;
    }

    public void setFooter_mobile_top_url(String footer_mobile_top_url) {
        this.footer_mobile_top_url = footer_mobile_top_url;
    }

    @Override
    public String toString() {
        return "FooterMobileTop{" +
                "footer_web_left_id=" + footer_mobile_top_id +
                ", footer_web_left_image='" + footer_mobile_top_image + '\'' +
                ", footer_web_left_url='" + footer_mobile_top_url + '\'' +
                '}';
    }
}
