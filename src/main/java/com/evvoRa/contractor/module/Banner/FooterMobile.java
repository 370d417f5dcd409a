/*
 * Groups the three footer slots Gson reads from the JSON keys "top", "mobile_center" and "bottom",
 * each parsed into its own id/image/url holder. toString nests the three holders' own toString
 * output, so logging a BannerData prints every slot.
 */
package com.evvoRa.contractor.module.Banner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FooterMobile {

    @SerializedName("top")
    @Expose
    private FooterMobileTop footerMobileTop;

    /**
     * The key here is "mobile_center", not "center", so a payload using the shorter name leaves
     * this field null.
     */
    @SerializedName("mobile_center")
    @Expose
    private FooterMobileCenter footerMobileCenter;

    @SerializedName("bottom")
    @Expose
    private FooterMobileBottom footerMobileBottom;

    public FooterMobileTop getFooterMobileTop() {
        return footerMobileTop;
    }

    public void setFooterMobileTop(FooterMobileTop footerMobileTop) {
        this.footerMobileTop = footerMobileTop;
    }

    public FooterMobileCenter getFooterMobileCenter() {
        return footerMobileCenter;
    }

    public void setFooterMobileCenter(FooterMobileCenter footerMobileCenter) {
        this.footerMobileCenter = footerMobileCenter;
    }

    public FooterMobileBottom getFooterMobileBottom() {
        return footerMobileBottom;
    }

    public void setFooterMobileBottom(FooterMobileBottom footerMobileBottom) {
        this.footerMobileBottom = footerMobileBottom;
    }

    /**
     * Any slot left null by Gson prints as the text null rather than throwing.
     */
    @Override
    public String toString() {
        return "FooterMobile{" +
                "footerMobileTop=" + footerMobileTop +
                ", footerMobileCenter=" + footerMobileCenter +
                ", footerMobileBottom=" + footerMobileBottom +
                '}';
    }
}
