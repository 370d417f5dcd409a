/*
 * Holds the full detail of one ad as Gson reads it from a JSON object. It keeps scalar fields such
 * as id, price, type, status and the category, brand and country ids, next to nested objects for
 * the title, category, brand, country and description, plus a list of images. Every field is
 * public and also has a getter and setter, so reads and writes may go either way. Nothing here
 * ties catId, brandId and countryId to the nested category, brand and country objects; each value
 * is stored as the JSON gives it.
 */
package com.am.evvoRa.model.SpeialDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {

    /**
     * The primitive int fields here (id, price, catId, brandId, countryId) become 0 when their key
     * is missing, so 0 also stands for absent.
     */
    @Expose
    @SerializedName("id")
    public int id;

    @Expose
    @SerializedName("price")
    public int price;

    /**
     * Title is a nested object, not a String, so parsing fails if the JSON "title" arrives as a
     * plain string.
     */
    @Expose
    @SerializedName("title")
    public Title title;

    @Expose
    @SerializedName("type")
    public String type;

    @Expose
    @SerializedName("status")
    public String status;

    /**
     * This is taken as a plain number from "cat_id", while the nested category object is read
     * separately from "category".
     */
    @Expose
    @SerializedName("cat_id")
    public int catId;


    @Expose
    @SerializedName("brand_id")
    public int brandId;


    @Expose
    @SerializedName("country_id")
    public int countryId;

    @Expose
    @SerializedName("item_type")
    public String itemType;

    /**
     * The year is kept as a String, so it is not range-checked and may hold any text the server
     * sends.
     */
    @Expose
    @SerializedName("year")
    public String year;

    /**
     * This is null if "images" is missing, while an empty array gives an empty list.
     */
    @Expose
    @SerializedName("images")
    public List<SpcImage> images;

    @Expose
    @SerializedName("category")
    public SpcCategory category;

    @Expose
    @SerializedName("brand")
    public SpcBrand brand;

    @Expose
    @SerializedName("country")
    public SpcCountry country;

    @Expose
    @SerializedName("description")
    public SpcDescription description;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public Title getTitle() {
        return title;
    }

    public void setTitle(Title title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getCatId() {
        return catId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public int getCountryId() {
        return countryId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public List<SpcImage> getImages() {
        return images;
    }

    public void setImages(List<SpcImage> images) {
        this.images = images;
    }

    public SpcCategory getCategory() {
        return category;
    }

    public void setCategory(SpcCategory category) {
        this.category = category;
    }

    public SpcBrand getBrand() {
        return brand;
    }

    public void setBrand(SpcBrand brand) {
        this.brand = brand;
    }

    public SpcCountry getCountry() {
        return country;
    }

    public void setCountry(SpcCountry country) {
        this.country = country;
    }

    public SpcDescription getDescription() {
        return description;
    }

    public void setDescription(SpcDescription description) {
        this.description = description;
    }

    @Override
    public String toString() {
        // String fields are printed in single quotes, while nested objects and the image list
        // print through their own toString, so a null shows as null either way.
        return "Data{" +
                "id=" + id +
                ", price=" + price +
                ", title=" + title +
                ", type='" + type + '\'' +
                ", status='" + status + '\'' +
                ", catId=" + catId +
                ", brandId=" + brandId +
                ", countryId=" + countryId +
                ", itemType='" + itemType + '\'' +
                ", year='" + year + '\'' +
                ", images=" + images +
                ", category=" + category +
                ", brand=" + brand +
                ", country=" + country +
                ", description=" + description +
                '}';
    }
}
