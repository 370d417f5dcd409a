/*
 * Root object that Gson fills from a banner JSON response: the "header" key maps to a HeaderBanner
 * and the "footer_muqawlat" key to a FooterBanner.
 */
package com.evvoRa.contractor.module.Banner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BannerData {

    /**
     * Gson leaves this null when the "header" key is missing, so callers walking down the nested
     * getters must check it.
     */
    @SerializedName("header")
    @Expose
    private HeaderBanner headerBanner;

    @SerializedName("footer_muqawlat")
    @Expose
    private FooterBanner footerBanner;

    public HeaderBanner getHeaderBanner() {
        return headerBanner;
    }

    public void setHeaderBanner(HeaderBanner headerBanner) {
        this.headerBanner = headerBanner;
    }

    public FooterBanner getFooterBanner() {
        return footerBanner;
    }

    public void setFooterBanner(FooterBanner footerBanner) {
        this.footerBanner = footerBanner;
    }

    @Override
    public String toString() {
        return "BannerData{" +
                "headerBanner=" + headerBanner +
                ", footerBanner=" + footerBanner +
                '}';
    }
}
