/*
 * Holds one machine category that Gson parses from a JSON object, mapping "id" to an int and
 * "title" to a String, with plain accessors and a debug toString.
 */
package com.am.evvoRa.model.MachineFP.Filter.MachineCategory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MachineCategory  {

    /**
     * This is a primitive int, so a response without "id" leaves it at 0 rather than null.
     */
    @Expose
    @SerializedName("id")
    private int machine_category_id;


    /**
     * This is null when the "title" key is absent, and the getter returns it unchanged.
     */
    @Expose
    @SerializedName("title")
    private String machine_category_name;

    public int getMachine_category_id() {
        return machine_category_id;
    }

    public void setMachine_category_id(int machine_category_id) {
        this.machine_category_id = machine_category_id;
    }

    public String getMachine_category_name() {
        return machine_category_name;
    }

    public void setMachine_category_name(String machine_category_name) {
        this.machine_category_name = machine_category_name;
    }

    @Override
    public String toString() {
        return "MachineCategory{" +
                "machine_category_id=" + machine_category_id +
                ", machine_category_name=" + machine_category_name +
                '}';
    }
}
