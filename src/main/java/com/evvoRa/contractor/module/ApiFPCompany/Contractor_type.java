/*
 * Gson model that pairs a contractor type's numeric id with its name object, read from the id and
 * name keys of a JSON object.
 */
package com.evvoRa.contractor.module.ApiFPCompany;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Contractor_type {

    /**
     * Stays 0 when the id key is missing, so a value of 0 cannot tell an absent id from a real
     * one.
     */
    @SerializedName("id")
    @Expose
    private int contractor_type_id;

    @SerializedName("name")
    @Expose
    private ContractorTypeName contractorTypeName;


    public int getContractor_type_id() {
        return contractor_type_id;
    }

    public void setContractor_type_id(int contractor_type_id) {
        this.contractor_type_id = contractor_type_id;
    }

    public ContractorTypeName getContractorTypeName() {
        return contractorTypeName;
    }

    public void setContractorTypeName(ContractorTypeName contractorTypeName) {
        this.contractorTypeName = contractorTypeName;
    }


    /**
     * The nested name prints through its own toString, or as null if it was never set.
     */
    @Override
    public String toString() {
        return "Contractor_type{" +
                "contractor_type_id=" + contractor_type_id +
                ", contractorTypeName=" + contractorTypeName +
                '}';
    }
}
