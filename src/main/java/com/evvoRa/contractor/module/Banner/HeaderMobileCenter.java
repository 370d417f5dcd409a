/*
 * Holds the header slot Gson fills from the "mobile_center" key of HeaderMobile, mapping "id",
 * "image" and "url" onto the three fields below.
 */
package com.evvoRa.contractor.module.Banner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HeaderMobileCenter {

    /**
     * Defaults to 0 when the JSON omits "id" or sends null for it, since a primitive int has no
     * null state.
     */
    @SerializedName("id")
    @Expose
    private int header_mobile_center_id;

    /**
     * The "image" and "url" strings are stored exactly as received, with no check of their form,
     * and a missing key leaves them null.
     */
    @SerializedName("image")
    @Expose
    private String header_mobile_center_image;

    @SerializedName("url")
    @Expose
    private String header_mobile_center_url;

    public int getHeader_mobile_center_id() {
        return header_mobile_center_id;
    }

    public void setHeader_mobile_center_id(int header_mobile_center_id) {
        this.header_mobile_center_id = header_mobile_center_id;
    }

    public String getHeader_mobile_center_image() {
        return header_mobile_center_image;
    }

    public void setHeader_mobile_center_image(String header_mobile_center_image) {
        this.header_mobile_center_image = header_mobile_center_image;
    }

    public String getHeader_mobile_center_url() {
        return header_mobile_center_url;
    }

    public void setHeader_mobile_center_url(String header_mobile_center_url) {
        this.header_mobile_center_url = header_mobile_center_url;
    }

    /**
     * Strings are wrapped in single quotes in the output, so a null image prints as 'null' with
     * the quotes.
     */
    @Override
    public String toString() {
        return "HeaderMobileCenter{" +
                "header_mobile_center_id=" + header_mobile_center_id +
                ", header_mobile_center_image='" + header_mobile_center_image + '\'' +
                ", header_mobile_center_url='" + header_mobile_center_url + '\'' +
                '}';
    }
}
