/*
 * Gson model of one special ad as listed in SpcCompanies, made of a price, a logo URL and a nested
 * SpcLContent object.
 */
package com.evvoRa.contractor.module.ApiSpcCompany;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CompSpcAds
{
    /**
     * Defaults to 0 when the price key is absent.
     */
    @SerializedName("price")
    @Expose
    private int price;

    @SerializedName("logo_url")
    @Expose
    private String logo;

    /**
     * Read from the key spelled nspecial_ad. Renaming either the key or this annotation breaks the
     * mapping and leaves the field null.
     */
    @SerializedName("nspecial_ad")
    @Expose
    private SpcLContent spcLContent;

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public SpcLContent getSpcLContent() {
        return spcLContent;
    }

    public void setSpcLContent(SpcLContent spcLContent) {
        this.spcLContent = spcLContent;
    }

    @Override
    public String toString() {
        return "CompSpcAds{" +
                "price=" + price +
                ", logo='" + logo + '\'' +
                ", spcLContent=" + spcLContent +
                '}';
    }
}
