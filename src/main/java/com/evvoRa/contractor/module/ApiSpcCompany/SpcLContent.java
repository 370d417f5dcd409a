/*
 * Gson model for the nested content of a special ad, which CompSpcAds reads under nspecial_ad. It
 * maps id, name, website, main_image and content. The spc_left prefixes on two fields are only
 * Java names, so this same class serves ads from both the left and the right list.
 */
package com.evvoRa.contractor.module.ApiSpcCompany;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SpcLContent
{
    /**
     * Stays 0 when the id key is absent.
     */
    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("name")
    @Expose
    private String spc_left_name;

    @SerializedName("website")
    @Expose
    private String spc_left_website;

    @SerializedName("main_image")
    @Expose
    private String main_image;

    /**
     * A nested object that Gson builds from the SpecialContent mappings; it is null if the content
     * key is missing.
     */
    @SerializedName("content")
    @Expose
    private SpecialContent specialContent;

    public SpecialContent getSpecialContent() {
        return specialContent;
    }

    public void setSpecialContent(SpecialContent specialContent) {
        this.specialContent = specialContent;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSpc_left_name() {
        return spc_left_name;
    }

    public void setSpc_left_name(String spc_left_name) {
        this.spc_left_name = spc_left_name;
    }

    public String getSpc_left_website() {
        return spc_left_website;
    }

    public void setSpc_left_website(String spc_left_website) {
        this.spc_left_website = spc_left_website;
    }

    public String getMain_image() {
        return main_image;
    }

    public void setMain_image(String main_image) {
        this.main_image = main_image;
    }

    /**
     * Includes specialContent through its own toString, unlike SpcRContent, which has no such
     * field.
     */
    @Override
    public String toString() {
        return "SpcLContent{" +
                "id=" + id +
                ", spc_left_name='" + spc_left_name + '\'' +
                ", spc_left_website='" + spc_left_website + '\'' +
                ", main_image='" + main_image + '\'' +
                ", specialContent=" + specialContent +
                '}';
    }
}
