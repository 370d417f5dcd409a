/*
 * Package-private Gson model with the same id, name, website and main_image mappings as
 * SpcLContent but no content field. Gson ignores unknown keys by default, so any content key is
 * skipped when parsing into it.
 */
package com.evvoRa.contractor.module.ApiSpcCompany;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Because the class is package-private, only code in ApiSpcCompany can name this type, though Gson
 * can still fill it by reflection.
 */
class SpcRContent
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
     * Same output shape as the toString in SpcLContent, without specialContent.
     */
    @Override
    public String toString() {
        return "SpcRContent{" +
                "id=" + id +
                ", spc_left_name='" + spc_left_name + '\'' +
                ", spc_left_website='" + spc_left_website + '\'' +
                ", main_image='" + main_image + '\'' +
                '}';
    }
}
