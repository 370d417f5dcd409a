/*
 * Mirrors SpcMachAdv for material ads: Gson fills a left list and a right list of MatSpcAds from
 * "leftSideSpecialAds" and "rightSideSpecialAds".
 */
package com.am.evvoRa.model.MaterialSpc;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SpcMatAdv {

    /**
     * This is null when the key is missing, while an empty JSON array gives an empty list; the
     * right list behaves the same way.
     */
    @SerializedName("leftSideSpecialAds")
    @Expose
    private ArrayList<MatSpcAds> leftSideSpecialAds;

    @SerializedName("rightSideSpecialAds")
    @Expose
    private ArrayList<MatSpcAds> rightSideSpecialAds;

    /**
     * Returns the stored list itself, so a caller that edits it also changes this object.
     */
    public ArrayList<MatSpcAds> getLeftSideSpecialAds() {
        return leftSideSpecialAds;
    }

    public void setLeftSideSpecialAds(ArrayList<MatSpcAds> leftSideSpecialAds) {
        this.leftSideSpecialAds = leftSideSpecialAds;
    }

    public ArrayList<MatSpcAds> getRightSideSpecialAds() {
        return rightSideSpecialAds;
    }

    public void setRightSideSpecialAds(ArrayList<MatSpcAds> rightSideSpecialAds) {
        this.rightSideSpecialAds = rightSideSpecialAds;
    }

    @Override
    public String toString() {
        // Each list prints through its elements' own toString.
        return "SpcMatAdv{" +
                "leftSideSpecialAds=" + leftSideSpecialAds +
                ", rightSideSpecialAds=" + rightSideSpecialAds +
                '}';
    }
}
