/*
 * Declares the same three JSON mappings as ContractorData but has no getters, setters or toString,
 * so only reflective access such as Gson's reaches these fields.
 */
package com.evvoRa.contractor.module.APIContractors;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContractorList
{
    @SerializedName("id")
    @Expose
    private int contractorId;
    @SerializedName("name")
    @Expose
    private ContractorName contractorName;
    @SerializedName("fav_icon_url")
    @Expose
    private String contractorPhoto;
}
