/*
 * Holds one material brand that Gson parses from a JSON object, mapping "id" and "title" to the
 * two fields, with accessors and a debug toString.
 */
package com.am.evvoRa.model.MaterialFP.Filter.MaterialBrand;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MaterialBrand {


    /**
     * This is a boxed Integer, unlike the int ids in the other brand, category and country
     * classes, so a missing or null "id" stays null, and unboxing it throws a
     * NullPointerException.
     */
    @SerializedName("id")
    @Expose
    private Integer material_brand_id;
    @SerializedName("title")
    @Expose
    private String material_brand_name;


    public Integer getMaterial_brand_id() {
        return material_brand_id;
    }

    public void setMaterial_brand_id(Integer material_brand_id) {
        this.material_brand_id = material_brand_id;
    }

    public String getMaterial_brand_name() {
        return material_brand_name;
    }

    public void setMaterial_brand_name(String material_brand_name) {
        this.material_brand_name = material_brand_name;
    }

    @Override
    public String toString() {
        return "MaterialBrand{" +
                "material_brand_id=" + material_brand_id +
                ", material_brand_name='" + material_brand_name + '\'' +
                '}';
    }
}
