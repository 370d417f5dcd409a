/*
 * Describes one special machine ad as Gson reads it: an int "price", an "ad_hold" object and a
 * "user" object, each with a getter and a setter.
 */
package com.am.evvoRa.model.MachineSpc.MachineSpecialData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MachineSpcAds {



    /**
     * The price is a whole number, and a missing "price" key leaves it at 0.
     */
    @Expose
    @SerializedName("price")
    private int price;


    @Expose
    @SerializedName("ad_hold")
    private SpcLMachAdHold ad_hold;


    /**
     * The field name differs from its JSON key "user"; renaming the field keeps parsing intact
     * only while the annotation stays.
     */
    @Expose
    @SerializedName("user")
    private SpcMachLUser spcMachLUser;


    public SpcMachLUser getSpcMachLUser() {
        return spcMachLUser;
    }

    public void setSpcMachLUser(SpcMachLUser spcMachLUser) {
        this.spcMachLUser = spcMachLUser;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public SpcLMachAdHold getAd_hold() {
        return ad_hold;
    }

    public void setAd_hold(SpcLMachAdHold ad_hold) {
        this.ad_hold = ad_hold;
    }

    @Override
    public String toString() {
        // Nested objects are printed through their own toString, and a null one prints as null.
        return "MachineSpcAds{" +
                "price=" + price +
                ", ad_hold=" + ad_hold +
                ", spcMachLUser=" + spcMachLUser +
                '}';
    }
}
