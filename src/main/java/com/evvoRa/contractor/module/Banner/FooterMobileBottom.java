/*
 * Holds one footer banner slot as Gson reads it: a numeric "id", an "image" string and a "url"
 * string. The same three keys appear in every slot class, so the key names alone do not tell slots
 * apart; the enclosing FooterMobile's "bottom" key decides that this class is filled.
 */
package com.evvoRa.contractor.module.Banner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FooterMobileBottom {

    /**
     * A primitive int, so a missing or null "id" leaves it at 0 rather than null, and 0 cannot be
     * told apart from a real id of 0.
     */
    @SerializedName("id")
    @Expose
    private int footer_mobile_bottom_id;

    @SerializedName("image")
    @Expose
    private String footer_mobile_bottom_image;

    @SerializedName("url")
    @Expose
    private String footer_mobile_bottom_url;

    public int getFooter_mobile_bottom_id() {
        return footer_mobile_bottom_id;
    }

    public void setFooter_mobile_bottom_id(int footer_mobile_bottom_id) {
        this.footer_mobile_bottom_id = footer_mobile_bottom_id;
    }

    public String getFooter_mobile_bottom_image() {
        return footer_mobile_bottom_image;
    }

    public void setFooter_mobile_bottom_image(String footer_mobile_bottom_image) {
        this.footer_mobile_bottom_image = footer_mobile_bottom_image;
    }

    public String getFooter_mobile_bottom_url() {
        return footer_mobile_bottom_url;
    }

    public void setFooter_mobile_bottom_url(String footer_mobile_bottom_url) {
        this.footer_mobile_bottom_url = footer_mobile_bottom_url;
    }

    @Override
    public String toString() {
        return "FooterMobileBottom{" +
                "footer_mobile_bottom_id=" + footer_mobile_bottom_id +
                ", footer_mobile_bottom_image='" + footer_mobile_bottom_image + '\'' +
                ", footer_mobile_bottom_url='" + footer_mobile_bottom_url + '\'' +
                '}';
    }
}
