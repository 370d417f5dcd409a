/*
 * Gson model of one company grade: a numeric id and a nested Name holding the English and Arabic
 * text from "en" and "ar".
 */
package com.evvoRa.contractor.module.GradeList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One company grade of mobile/constant/grade/all: its id and its name in both languages.
 */
public class GradeList {

    /**
     * A primitive int, so a reply without "id" leaves it at 0 rather than null.
     */
    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("name")
    @Expose
    private Name name;

    public int getId() {
        return id;
    }

    public Name getName() {
        return name;
    }

    /**
     * Nested two-language name, read by getName.
     */
    public static class Name {

        @SerializedName("en")
        @Expose
        private String en;

        @SerializedName("ar")
        @Expose
        private String ar;

        public String getEn() {
            return en;
        }

        public String getAr() {
            return ar;
        }
    }
}
