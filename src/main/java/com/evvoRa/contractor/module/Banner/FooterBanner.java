/*
 * Wraps the footer's "mobile" JSON object so that Gson can map it to a FooterMobile, one level
 * below BannerData.
 */
package com.evvoRa.contractor.module.Banner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FooterBanner {

    @SerializedName("mobile")
    @Expose
    private FooterMobile footerMobile;

    /**
     * Returns null if the footer JSON had no "mobile" key.
     */
    public FooterMobile getFooterMobile() {
        return footerMobile;
    }

    public void setFooterMobile(FooterMobile footerMobile) {
        this.footerMobile = footerMobile;
    }

    @Override
    public String toString() {
        return "FooterBanner{" +
                "footerMobile=" + footerMobile +
                '}';
    }
}
