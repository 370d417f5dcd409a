/*
 * Gson model for one contractor in a JSON response. The id, name and fav_icon_url keys fill the
 * three fields, which the rest of the app reads and changes through plain getters and setters. A
 * missing key leaves contractorId at 0 and the other two fields null.
 */
package com.evvoRa.contractor.module.APIContractors;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContractorData {

    @SerializedName("id")
    @Expose
    private int contractorId;
    @SerializedName("name")
    @Expose
    private ContractorName contractorName;
    @SerializedName("fav_icon_url")
    @Expose
    private String contractorPhoto;

    public int getContractorId() {
        return contractorId;
    }

    public void setContractorId(int contractorId) {
        this.contractorId = contractorId;
    }

    public ContractorName getContractorName() {
        return contractorName;
    }

    public void setContractorName(ContractorName contractorName) {
        this.contractorName = contractorName;
    }

    public String getContractorPhoto() {
        return contractorPhoto;
    }

    public void setContractorPhoto(String contractorPhoto) {
        this.contractorPhoto = contractorPhoto;
    }


    @Override
    public String toString() {
        // The nested name prints through its own toString, and a null field prints as the text
        // null.
        return "ContractorData{" +
                "contractorId=" + contractorId +
                ", contractorName=" + contractorName +
                ", contractorPhoto='" + contractorPhoto + '\'' +
                '}';
    }
}
