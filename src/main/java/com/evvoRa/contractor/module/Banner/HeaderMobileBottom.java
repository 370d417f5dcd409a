/*
 * Holds the header slot Gson fills from the "bottom" key of HeaderMobile: a numeric "id", an
 * "image" string and a "url" string. Its shape and key names match every other slot class, so one
 * JSON slot object could be parsed into any of them.
 */
package com.evvoRa.contractor.module.Banner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HeaderMobileBottom {

    /**
     * An int, so a missing or null "id" leaves 0, and a caller that needs to know whether an id
     * was sent cannot learn it from this field.
     */
    @SerializedName("id")
    @Expose
    private int header_mobile_bottom_id;

    @SerializedName("image")
    @Expose
    private String header_mobile_bottom_image;

    @SerializedName("url")
    @Expose
    private String header_mobile_bottom_url;

    public int getHeader_mobile_bottom_id() {
        return header_mobile_bottom_id;
    }

    public void setHeader_mobile_bottom_id(int header_mobile_bottom_id) {
        this.header_mobile_bottom_id = header_mobile_bottom_id;
    }

    public String getHeader_mobile_bottom_image() {
        return header_mobile_bottom_image;
    }

    public void setHeader_mobile_bottom_image(String header_mobile_bottom_image) {
        this.header_mobile_bottom_image = header_mobile_bottom_image;
    }

    public String getHeader_mobile_bottom_url() {
        return header_mobile_bottom_url;
    }

    public void setHeader_mobile_bottom_url(String header_mobile_bottom_url) {
        this.header_mobile_bottom_url = header_mobile_bottom_url;
    }

    @Override
    public String toString() {
        return "HeaderMobileBottom{" +
                "header_mobile_bottom_id=" + header_mobile_bottom_id +
                ", header_mobile_bottom_image='" + header_mobile_bottom_image + '\'' +
                ", header_mobile_bottom_url='" + header_mobile_bottom_url + '\'' +
                '}';
    }
}
