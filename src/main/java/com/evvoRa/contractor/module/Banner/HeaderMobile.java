/*
 * Groups the three header slots Gson reads from the JSON keys "top", "mobile_center" and "bottom"
 * into HeaderMobileTop, HeaderMobileCenter and HeaderMobileBottom, using the same key names as
 * FooterMobile. toString nests each slot's own toString, so printing the header shows all three.
 */
package com.evvoRa.contractor.module.Banner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HeaderMobile {

    @SerializedName("top")
    @Expose
    private HeaderMobileTop headerMobileTop;

    /**
     * As in FooterMobile, the center key is "mobile_center", while the other two keys carry no
     * prefix.
     */
    @SerializedName("mobile_center")
    @Expose
    private HeaderMobileCenter headerMobileCenter;

    @SerializedName("bottom")
    @Expose
    private HeaderMobileBottom headerMobileBottom;

    public HeaderMobileCenter getHeaderMobileCenter() {
        return headerMobileCenter;
    }

    public void setHeaderMobileCenter(HeaderMobileCenter headerMobileCenter) {
        this.headerMobileCenter = headerMobileCenter;
    }

    public HeaderMobileBottom getHeaderMobileBottom() {
        return headerMobileBottom;
    }

    public void setHeaderMobileBottom(HeaderMobileBottom headerMobileBottom) {
        this.headerMobileBottom = headerMobileBottom;
    }

    public HeaderMobileTop getHeaderMobileTop() {
        return headerMobileTop;
    }

    public void setHeaderMobileTop(HeaderMobileTop headerMobileTop) {
        this.headerMobileTop = headerMobileTop;
    }

    /**
     * A slot Gson left null prints as null instead of throwing.
     */
    @Override
    public String toString() {
        return "HeaderMobile{" +
                "headerMobileTop=" + headerMobileTop +
                ", headerMobileCenter=" + headerMobileCenter +
                ", headerMobileBottom=" + headerMobileBottom +
                '}';
    }
}
