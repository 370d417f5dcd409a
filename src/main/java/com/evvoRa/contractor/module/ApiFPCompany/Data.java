/*
 * Gson wrapper for a response whose contractorsAds array becomes a list of FreeCompanies, one
 * object per array element, kept in JSON order.
 */
package com.evvoRa.contractor.module.ApiFPCompany;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Data
{

     /**
      * Null when the contractorsAds key is absent; an empty JSON array gives an empty list.
      */
     @SerializedName("contractorsAds")
     @Expose
     private ArrayList<FreeCompanies> freeCompaniesArrayList;

    /**
     * Returns the held list itself, so a caller's changes to it show up here.
     */
    public ArrayList<FreeCompanies> getFreeCompaniesArrayList() {
        return freeCompaniesArrayList;
    }

    public void setFreeCompaniesArrayList(ArrayList<FreeCompanies> freeCompaniesArrayList) {
        this.freeCompaniesArrayList = freeCompaniesArrayList;
    }

    @Override
    public String toString() {
        return "Data{" +
                "freeCompaniesArrayList=" + freeCompaniesArrayList +
                '}';
    }
}
