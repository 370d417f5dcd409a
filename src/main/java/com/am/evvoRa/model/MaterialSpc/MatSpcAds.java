package com.am.evvoRa.model.MaterialSpc;

import com.am.evvoRa.model.MachineSpc.MachineSpecialData.SpcLMachAdHold;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One special material ad of a side list. A zero price or a missing ad_hold makes an
 * advertise-here page.
 */
public class MatSpcAds {

    @SerializedName("price")
    @Expose
    private int price;

    @SerializedName("ad_hold")
    @Expose
    private SpcLMachAdHold ad_hold;

    public int getPrice() {
        return price;
    }

    public SpcLMachAdHold getAd_hold() {
        return ad_hold;
    }
}
