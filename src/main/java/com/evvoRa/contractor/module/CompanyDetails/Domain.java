package com.evvoRa.contractor.module.CompanyDetails;

import com.evvoRa.contractor.module.ApiFPCompany.ContractorTypeName;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A company's domain: the contractor type it works in, named in both languages.
 */
public class Domain {

    @SerializedName("name")
    @Expose
    private ContractorTypeName name;

    public ContractorTypeName getName() {
        return name;
    }
}
