/*
 * Gson-mapped category object of an ad: "id" fills an int and "title" fills an AdvCategoryTitle
 * with English and Arabic names. AdvContent holds it next to its own separate cat_id number.
 */
package com.am.evvoRa.model.FreePinDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdvCategoryDetails {


    /**
     * A missing "id" leaves 0 and a missing "title" leaves advCategoryTitle null, so check the
     * title before reading names.
     */
    @SerializedName("id")
    @Expose
    private int adv_category_detail_id ;
    @SerializedName("title")
    @Expose
    public AdvCategoryTitle advCategoryTitle;

    public int getAdv_category_detail_id() {
        return adv_category_detail_id;
    }

    public void setAdv_category_detail_id(int adv_category_detail_id) {
        this.adv_category_detail_id = adv_category_detail_id;
    }

    public AdvCategoryTitle getAdvCategoryTitle() {
        return advCategoryTitle;
    }

    public void setAdvCategoryTitle(AdvCategoryTitle advCategoryTitle) {
        this.advCategoryTitle = advCategoryTitle;
    }

    @Override
    public String toString() {
        return "AdvCategoryDetails{" +
                "adv_category_detail_id=" + adv_category_detail_id +
                ", advCategoryTitle=" + advCategoryTitle +
                '}';
    }
}
