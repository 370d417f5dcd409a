/*
 * Wraps the header's "mobile" JSON object so that Gson can map it to a HeaderMobile, mirroring
 * FooterBanner on the header side.
 */
package com.evvoRa.contractor.module.Banner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HeaderBanner {

    @SerializedName("mobile")
    @Expose
    private HeaderMobile headerMobile;

    /**
     * Returns null if the header JSON had no "mobile" key.
     */
    public HeaderMobile getHeaderMobile() {
        return headerMobile;
    }

    public void setHeaderMobile(HeaderMobile headerMobile) {
        this.headerMobile = headerMobile;
    }

    @Override
    public String toString() {
        return "HeaderBanner{" +
                "headerMobile=" + headerMobile +
                '}';
    }
}
