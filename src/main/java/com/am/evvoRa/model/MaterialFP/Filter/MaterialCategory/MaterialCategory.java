/*
 * Holds one material category that Gson parses from a JSON object, mapping "id" to an int and
 * "title" to a String, with plain accessors and a debug toString.
 */
package com.am.evvoRa.model.MaterialFP.Filter.MaterialCategory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MaterialCategory  {

    /**
     * This is a primitive int, so a response without "id" leaves it at 0 rather than null.
     */
    @Expose
    @SerializedName("id")
    private int material_category_id;


    /**
     * This is null when the "title" key is absent.
     */
    @Expose
    @SerializedName("title")
    private String material_category_name;

    public int getMaterial_category_id() {
        return material_category_id;
    }

    public void setMaterial_category_id(int material_category_id) {
        this.material_category_id = material_category_id;
    }

    public String getMaterial_category_name() {
        return material_category_name;
    }

    public void setMaterial_category_name(String material_category_name) {
        this.material_category_name = material_category_name;
    }

    @Override
    public String toString() {
        // The name is printed without quotes, so a null name shows as null.
        return "MaterialCategory{" +
                "material_category_id=" + material_category_id +
                ", material_category_name=" + material_category_name +
                '}';
    }
}
