/*
 * Gson-mapped country object of an ad: "id" fills an int and "title" fills an AdvCountryTitle with
 * English and Arabic names.
 */
package com.am.evvoRa.model.FreePinDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdvCountryDetails {


    /**
     * A missing "id" key leaves 0, which this getter cannot tell apart from a real id of 0.
     */
    @SerializedName("id")
    @Expose
    private int adv_country_detail_id ;
    /**
     * Null when "title" is absent from the JSON.
     */
    @SerializedName("title")
    @Expose
    public AdvCountryTitle advCountryTitle;

    public int getAdv_country_detail_id() {
        return adv_country_detail_id;
    }

    public void setAdv_country_detail_id(int adv_country_detail_id) {
        this.adv_country_detail_id = adv_country_detail_id;
    }

    public AdvCountryTitle getAdvCountryTitle() {
        return advCountryTitle;
    }

    public void setAdvCountryTitle(AdvCountryTitle advCountryTitle) {
        this.advCountryTitle = advCountryTitle;
    }

    @Override
    public String toString() {
        return "AdvCountryDetails{" +
                "adv_country_detail_id=" + adv_country_detail_id +
                ", advCountryTitle=" + advCountryTitle +
                '}';
    }
}
