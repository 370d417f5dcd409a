/*
 * Category name in English and Arabic, filled by Gson from the "en" and "ar" keys; a missing key
 * leaves its string null.
 */
package com.am.evvoRa.model.FreePinDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdvCategoryTitle {

    /**
     * The setters let the object be built by hand without any JSON.
     */
    @SerializedName("en")
    @Expose
    private String adv_category_title_en ;
    @SerializedName("ar")
    @Expose
    private String adv_category_title_ar ;

    public String getAdv_category_title_en() {
        return adv_category_title_en;
    }

    public void setAdv_category_title_en(String adv_category_title_en) {
        this.adv_category_title_en = adv_category_title_en;
    }

    public String getAdv_category_title_ar() {
        return adv_category_title_ar;
    }

    public void setAdv_category_title_ar(String adv_category_title_ar) {
        this.adv_category_title_ar = adv_category_title_ar;
    }

    @Override
    public String toString() {
        // Both names are wrapped in single quotes, so a null name prints as 'null'.
        return "AdvCategoryTitle{" +
                "adv_category_title_en='" + adv_category_title_en + '\'' +
                ", adv_category_title_ar='" + adv_category_title_ar + '\'' +
                '}';
    }
}
