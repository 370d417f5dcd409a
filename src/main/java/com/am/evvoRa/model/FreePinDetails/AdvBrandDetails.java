/*
 * Gson-mapped brand object nested in an ad's content: the JSON "id" fills an int and "title" fills
 * an AdvBrandTitle holding English and Arabic names.
 */
package com.am.evvoRa.model.FreePinDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdvBrandDetails {

    /**
     * A missing "id" key leaves the int at 0, and a missing "title" leaves advBrandTitle null.
     */
    @SerializedName("id")
    @Expose
    private int adv_brand_detail_id ;
    @SerializedName("title")
    @Expose
    public AdvBrandTitle advBrandTitle;


    public int getAdv_brand_detail_id() {
        return adv_brand_detail_id;
    }

    public void setAdv_brand_detail_id(int adv_brand_detail_id) {
        this.adv_brand_detail_id = adv_brand_detail_id;
    }

    public AdvBrandTitle getAdvBrandTitle() {
        return advBrandTitle;
    }

    public void setAdvBrandTitle(AdvBrandTitle advBrandTitle) {
        this.advBrandTitle = advBrandTitle;
    }

    @Override
    public String toString() {
        return "AdvBrandDetails{" +
                "adv_brand_detail_id=" + adv_brand_detail_id +
                ", advBrandTitle=" + advBrandTitle +
                '}';
    }
}
