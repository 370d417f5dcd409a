/*
 * Gson model of one company's details: plain strings for the name, address, phones, website and
 * logo address, plus a nested Description in two languages and a nested Representative. Each field
 * is filled from the JSON key in its SerializedName. Gson leaves a field null when the reply lacks
 * that key, and the getters return the values as they are.
 */
package com.evvoRa.contractor.module.CompanyDetails;

import com.evvoRa.contractor.module.ApiFPCompany.Description;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One company's details: its contacts, its about text in both languages and its representative.
 */
public class CompanyDetails {

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("address")
    @Expose
    private String address;

    /**
     * Reuses the two-language Description of the free and pinned companies reply, so the same
     * "en"/"ar" shape is expected here.
     */
    @SerializedName("description")
    @Expose
    private Description description;

    @SerializedName("tel")
    @Expose
    private String tel;

    @SerializedName("mobile")
    @Expose
    private String mobile;

    @SerializedName("website")
    @Expose
    private String website;

    /**
     * Filled from the snake_case key "logo_url", not from a key named like the field.
     */
    @SerializedName("logo_url")
    @Expose
    private String logoUrl;

    /**
     * Null when the reply has no "representative" object, so getRepresentative().getEmail() needs
     * a null check first.
     */
    @SerializedName("representative")
    @Expose
    private Representative representative;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public Description getDescription() {
        return description;
    }

    public String getTel() {
        return tel;
    }

    public String getMobile() {
        return mobile;
    }

    public String getWebsite() {
        return website;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public Representative getRepresentative() {
        return representative;
    }

    /**
     * The company's representative; only the email is shown.
     */
    public static class Representative {

        /**
         * The only field this nested model maps, so any other keys of the representative are
         * dropped.
         */
        @SerializedName("email")
        @Expose
        private String email;

        public String getEmail() {
            return email;
        }
    }
}
