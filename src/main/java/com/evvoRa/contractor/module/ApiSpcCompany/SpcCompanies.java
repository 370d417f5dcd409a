/*
 * Gson model holding two lists of CompSpcAds, one from leftSideSpecialAds and one from
 * rightSideSpecialAds. Both sides share one element type, so SpcLContent is the nested content for
 * either list.
 */
package com.evvoRa.contractor.module.ApiSpcCompany;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SpcCompanies
{
    /**
     * Either list is null if its key is missing and empty if its JSON array is empty, so callers
     * must handle both cases.
     */
    @SerializedName("leftSideSpecialAds")
    @Expose
    private ArrayList<CompSpcAds> compLeftSpcAds;

    @SerializedName("rightSideSpecialAds")
    @Expose
    private ArrayList<CompSpcAds> compRightSpcAds;

    public ArrayList<CompSpcAds> getCompLeftSpcAds() {
        return compLeftSpcAds;
    }

    public void setCompLeftSpcAds(ArrayList<CompSpcAds> compLeftSpcAds) {
        this.compLeftSpcAds = compLeftSpcAds;
    }

    public ArrayList<CompSpcAds> getCompRightSpcAds() {
        return compRightSpcAds;
    }

    public void setCompRightSpcAds(ArrayList<CompSpcAds> compRightSpcAds) {
        this.compRightSpcAds = compRightSpcAds;
    }

    @Override
    public String toString() {
        return "SpcCompanies{" +
                "compLeftSpcAds=" + compLeftSpcAds +
                ", compRightSpcAds=" + compRightSpcAds +
                '}';
    }
}
