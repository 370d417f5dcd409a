/*
 * Holds one material country that Gson parses from a JSON object, mapping "id" to an int and
 * "title" to a String, with plain accessors and a debug toString.
 */
package com.am.evvoRa.model.MaterialFP.Filter.MaterialCountry;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MaterialCountry {

    /**
     * This is a primitive int, so a response without "id" leaves it at 0, which reads the same as
     * a real id of 0.
     */
    @Expose
    @SerializedName("id")
    private int material_country_id;


    /**
     * This is null when the "title" key is absent.
     */
    @Expose
    @SerializedName("title")
    private String material_country_name;

    public int getMaterial_country_id() {
        return material_country_id;
    }

    public void setMaterial_country_id(int material_country_id) {
        this.material_country_id = material_country_id;
    }

    public String getMaterial_country_name() {
        return material_country_name;
    }

    public void setMaterial_country_name(String material_country_name) {
        this.material_country_name = material_country_name;
    }

    @Override
    public String toString() {
        // The name is printed unquoted, so a null name prints as null.
        return "MaterialCountry{" +
                "material_country_id=" + material_country_id +
                ", material_country_name=" + material_country_name +
                '}';
    }
}
