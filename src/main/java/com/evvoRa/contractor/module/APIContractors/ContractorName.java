/*
 * Gson model of a contractor type's name, holding the English and Arabic strings read from the
 * JSON keys "en" and "ar".
 */
package com.evvoRa.contractor.module.APIContractors;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A contractor type's name in both languages.
 */
public class ContractorName {

    /**
     * Gson leaves this null when the reply has no "en" key, and getEn returns it as it is.
     */
    @SerializedName("en")
    @Expose
    private String en;

    @SerializedName("ar")
    @Expose
    private String ar;

    public String getEn() {
        return en;
    }

    public String getAr() {
        return ar;
    }
}
