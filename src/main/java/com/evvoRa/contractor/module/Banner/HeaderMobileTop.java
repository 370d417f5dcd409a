/*
 * Holds the header slot Gson fills from the "top" key of HeaderMobile: an int "id" plus "image"
 * and "url" strings, with any key missing from the JSON leaving its field at 0 or null.
 */
package com.evvoRa.contractor.module.Banner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HeaderMobileTop {

    @SerializedName("id")
    @Expose
    private int header_mobile_top_id;

    @SerializedName("image")
    @Expose
    private String header_mobile_top_image;

    @SerializedName("url")
    @Expose
    private String header_mobile_top_url;

    public int getHeader_mobile_top_id() {
        return header_mobile_top_id;
    }

    public void setHeader_mobile_top_id(int header_mobile_top_id) {
        this.header_mobile_top_id = header_mobile_top_id;
    }

    public String getHeader_mobile_top_image() {
        return header_mobile_top_image;
    }

    public void setHeader_mobile_top_image(String header_mobile_top_image) {
        this.header_mobile_top_image = header_mobile_top_image;
    }

    public String getHeader_mobile_top_url() {
        return header_mobile_top_url;
    }

    public void setHeader_mobile_top_url(String header_mobile_top_url) {
        this.header_mobile_top_url = header_mobile_top_url;
    }

    @Override
    public String toString() {
        return "HeaderMobileTop{" +
                "header_mobile_top_id=" + header_mobile_top_id +
                ", header_mobile_top_image='" + header_mobile_top_image + '\'' +
                ", header_mobile_top_url='" + header_mobile_top_url + '\'' +
                '}';
    }
}
