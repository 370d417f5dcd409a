/*
 * Holds one machine brand that Gson fills from a JSON object, with the "id" key mapped to an int
 * and the "title" key mapped to a String.
 */
package com.am.evvoRa.model.MachineFP.Filter.MachineBrand;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MachineBrand  {

    /**
     * This is a primitive int, so a response without "id" leaves it at 0, and 0 cannot be told
     * apart from a missing id.
     */
    @Expose
    @SerializedName("id")
    private int machine_brand_id;


    @Expose
    @SerializedName("title")
    private String machine_brand_name;


    public int getMachine_brand_id() {
        return machine_brand_id;
    }

    public void setMachine_brand_id(int machine_brand_id) {
        this.machine_brand_id = machine_brand_id;
    }

    public String getMachine_brand_name() {
        return machine_brand_name;
    }

    public void setMachine_brand_name(String machine_brand_name) {
        this.machine_brand_name = machine_brand_name;
    }

    @Override
    public String toString() {
        // The name is printed without quotes, so a null name shows as the bare word null.
        return "MachineBrand{" +
                "machine_brand_id=" + machine_brand_id +
                ", machine_brand_name=" + machine_brand_name +
                '}';
    }
}
