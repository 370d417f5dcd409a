/*
 * Gson target for the "content" object of an ad detail response. Scalar keys fill ints (cat_id,
 * year, price, user_id), and nested keys fill separate mapped objects for title, description,
 * images, user, category, brand and country. An absent key leaves an int at 0 and an object or
 * list at null. Getters and setters pass the stored references straight through, so a caller
 * changing the list from getAdvImagesArrayList changes this object too.
 */
package com.am.evvoRa.model.FreePinDetails;

import com.am.evvoRa.model.AdvDescription;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AdvContent {

    @SerializedName("title")
    @Expose
    public AdvTitle advTitle;

    @SerializedName("description")
    @Expose
    public AdvDescription advDescription;

    /**
     * Read from "cat_id" independently of advCategoryDetails; nothing here ties this number to
     * that object's id.
     */
    @SerializedName("cat_id")
    @Expose
    public int adv_cat_id;
    @SerializedName("year")
    @Expose
    private int adv_year ;

  /**
   * Gson reads "price" as an int, so a JSON value with a fractional part or outside the int range
   * makes parsing fail instead of rounding.
   */
  @SerializedName("price")
    @Expose
    private int adv_price ;
    @SerializedName("user_id")
    @Expose
    private int adv_user_id ;
       /**
        * Stays null when the response has no "images" key, so check for null before iterating; an
        * empty JSON array gives an empty list.
        */
       @SerializedName("images")
    @Expose

    private ArrayList<AdvImages> advImagesArrayList;
   @SerializedName("user")
    @Expose
    public AdvUserDetails advUserDetails;
  @SerializedName("category")
    @Expose
    public AdvCategoryDetails advCategoryDetails;
  @SerializedName("brand")
    @Expose
    public AdvBrandDetails advBrandDetails;
  @SerializedName("country")
    @Expose
    public AdvCountryDetails advCountryDetails;

    public AdvTitle getAdvTitle() {
        return advTitle;
    }

    public void setAdvTitle(AdvTitle advTitle) {
        this.advTitle = advTitle;
    }

    public int getAdv_cat_id() {
        return adv_cat_id;
    }

    public void setAdv_cat_id(int adv_cat_id) {
        this.adv_cat_id = adv_cat_id;
    }

    public int getAdv_year() {
        return adv_year;
    }

    public void setAdv_year(int adv_year) {
        this.adv_year = adv_year;
    }

    public int getAdv_user_id() {
        return adv_user_id;
    }

    public void setAdv_user_id(int adv_user_id) {
        this.adv_user_id = adv_user_id;
    }

    public ArrayList<AdvImages> getAdvImagesArrayList() {
        return advImagesArrayList;
    }

    public void setAdvImagesArrayList(ArrayList<AdvImages> advImagesArrayList) {
        this.advImagesArrayList = advImagesArrayList;
    }

    public AdvUserDetails getAdvUserDetails() {
        return advUserDetails;
    }

    public void setAdvUserDetails(AdvUserDetails advUserDetails) {
        this.advUserDetails = advUserDetails;
    }

    public AdvCategoryDetails getAdvCategoryDetails() {
        return advCategoryDetails;
    }

    public void setAdvCategoryDetails(AdvCategoryDetails advCategoryDetails) {
        this.advCategoryDetails = advCategoryDetails;
    }

    public AdvBrandDetails getAdvBrandDetails() {
        return advBrandDetails;
    }

    public void setAdvBrandDetails(AdvBrandDetails advBrandDetails) {
        this.advBrandDetails = advBrandDetails;
    }
    public AdvCountryDetails getAdvCountryDetails() {
        return advCountryDetails;
    }

    public void setAdvCountryDetails(AdvCountryDetails advCountryDetails) {
        this.advCountryDetails = advCountryDetails;
    }

    public int getAdv_price() {
        return adv_price;
    }

    public void setAdv_price(int adv_price) {
        this.adv_price = adv_price;
    }

    public AdvDescription getAdvDescription() {
        return advDescription;
    }

    public void setAdvDescription(AdvDescription advDescription) {
        this.advDescription = advDescription;
    }

    @Override
    public String toString() {
        // Builds one string of the whole tree by calling each nested object's toString, the user's
        // contact fields included.
        return "AdvContent{" +
                "adv_cat_id=" + adv_cat_id +
                ", advTitle=" + advTitle +
                ", advDescription=" + advDescription +
                ", adv_year=" + adv_year +
                ", adv_price=" + adv_price +
                ", adv_user_id=" + adv_user_id +
                ", advImagesArrayList=" + advImagesArrayList +
                ", advUserDetails=" + advUserDetails +
                ", advCategoryDetails=" + advCategoryDetails +
                ", advBrandDetails=" + advBrandDetails +
                ", advCountryDetails=" + advCountryDetails +
                '}';
    }
}
