/*
 * Gson model of one company advertisement inside the contractorsAds array held by Data. Eleven
 * JSON keys map onto fields, and two of them, description and domain, are nested objects that Gson
 * builds from their own classes. Callers read and change values only through the paired getters
 * and setters, which do no checks, and toString dumps every field.
 */
package com.evvoRa.contractor.module.ApiFPCompany;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evvoRa.contractor.module.CompanyDetails.Domain;

public class FreeCompanies
{
    /**
     * Numeric fields default to 0 when their key is missing, so an id or grade of 0 may mean the
     * value was absent.
     */
    @SerializedName("id")
    @Expose
    private int company_id;

    @SerializedName("grade")
    @Expose
    private int company_grade;

    /**
     * String fields hold the JSON text as given and stay null when their key is missing or the
     * value is JSON null.
     */
    @SerializedName("website")
    @Expose
    private String company_website;

    @SerializedName("name")
    @Expose
    private String company_name;

    @SerializedName("logo_url")
    @Expose
    private String company_photo;

    @SerializedName("mobile")
    @Expose
    private String company_phone_no;

    @SerializedName("alt")
    @Expose
    private String alt;

    @SerializedName("address")
    @Expose
    private String company_address;

    /**
     * Kept as raw text; nothing here checks it against a set of allowed ad types.
     */
    @SerializedName("ad_type")
    @Expose
    private String ad_type;

    /**
     * Gson builds this from the value under the description key, using the Description class's own
     * mappings.
     */
    @SerializedName("description")
    @Expose
    private Description company_description;

    /**
     * Its type comes from the CompanyDetails package, so changes there change how this field is
     * parsed.
     */
    @SerializedName("domain")
    @Expose
    private Domain domain;

    public String getAlt() {
        return alt;
    }

    public void setAlt(String alt) {
        this.alt = alt;
    }

    public Domain getDomain() {
        return domain;
    }

    public void setDomain(Domain domain) {
        this.domain = domain;
    }

    public int getCompany_id() {
        return company_id;
    }

    public void setCompany_id(int company_id) {
        this.company_id = company_id;
    }

    public String getCompany_website() {
        return company_website;
    }

    public void setCompany_website(String company_website) {
        this.company_website = company_website;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getCompany_photo() {
        return company_photo;
    }

    public void setCompany_photo(String company_photo) {
        this.company_photo = company_photo;
    }

    public String getCompany_phone_no() {
        return company_phone_no;
    }

    public void setCompany_phone_no(String company_phone_no) {
        this.company_phone_no = company_phone_no;
    }

    public String getCompany_address() {
        return company_address;
    }

    public void setCompany_address(String company_address) {
        this.company_address = company_address;
    }

    public Description getCompany_description() {
        return company_description;
    }

    public void setCompany_description(Description company_description) {
        this.company_description = company_description;
    }

    public int getCompany_grade() {
        return company_grade;
    }

    public void setCompany_grade(int company_grade) {
        this.company_grade = company_grade;
    }

    public String getAd_type() {
        return ad_type;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    /**
     * All eleven fields print in declaration order. Strings are quoted, while numbers and nested
     * objects are not, and nested objects print through their own toString.
     */
    @Override
    public String toString() {
        return "FreeCompanies{" +
                "company_id=" + company_id +
                ", company_grade=" + company_grade +
                ", company_website='" + company_website + '\'' +
                ", company_name='" + company_name + '\'' +
                ", company_photo='" + company_photo + '\'' +
                ", company_phone_no='" + company_phone_no + '\'' +
                ", alt='" + alt + '\'' +
                ", company_address='" + company_address + '\'' +
                ", ad_type='" + ad_type + '\'' +
                ", company_description=" + company_description +
                ", domain=" + domain +
                '}';
    }
}
