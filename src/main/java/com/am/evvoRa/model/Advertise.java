/*
 * Gson model of one of the user's own ads. The top level carries the id and a Content object.
 * Content holds the ad's text, price, dates, pictures, and the ids and objects of its category,
 * brand and country. Gson fills the private fields by their @SerializedName keys, and there are
 * only getters, so an instance gives back what the server sent. Keys missing from the JSON leave
 * object fields null and int fields 0.
 */
package com.am.evvoRa.model;

import com.am.evvoRa.model.SpecialChildDetail.Country;
import com.am.evvoRa.model.SpeialDetail.SpcBrand;
import com.am.evvoRa.model.SpeialDetail.SpcCategory;
import com.am.evvoRa.model.SpeialDetail.Title;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One of the signed-in user's own ads: its id and everything else under "content".
 */
public class Advertise {

    /**
     * Primitive int, so a missing or null "id" reads as 0 rather than null.
     */
    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("content")
    @Expose
    private Content content;

    public int getId() {
        return id;
    }

    public Content getContent() {
        return content;
    }

    /**
     * The ad's fields. Price, year and mileage are kept as text, so a JSON number or string both
     * parse; the picture URLs are served back by the server.
     */
    public static class Content {

        @SerializedName("type")
        @Expose
        private String type;

        /**
         * Holds both languages, and the screen that shows it chooses between getEn and getAr.
         */
        @SerializedName("title")
        @Expose
        private Title title;

        @SerializedName("description")
        @Expose
        private AdvDescription description;

        @SerializedName("item_type")
        @Expose
        private String itemType;

        /**
         * Filled only when the JSON key matches "functionn" exactly as written here.
         */
        @SerializedName("functionn")
        @Expose
        private String function;

        @SerializedName("price")
        @Expose
        private String price;

        @SerializedName("year")
        @Expose
        private String year;

        @SerializedName("mileage")
        @Expose
        private String mileage;

        /**
         * The dates stay as the server's strings, and this model does no parsing or format check.
         */
        @SerializedName("registration_expiry")
        @Expose
        private String registrationExpiry;

        @SerializedName("insurance_type")
        @Expose
        private String insuranceType;

        @SerializedName("insurance_expiry")
        @Expose
        private String insuranceExpiry;

        @SerializedName("status")
        @Expose
        private String status;

        @SerializedName("created_at")
        @Expose
        private String createdAt;

        /**
         * The main picture is kept apart from images, which lists the further pictures together
         * with their ids.
         */
        @SerializedName("main_image_url")
        @Expose
        private String mainImageUrl;

        @SerializedName("registration_card_url")
        @Expose
        private String registrationCardUrl;

        @SerializedName("images")
        @Expose
        private List<ImageObject> images;

        /**
         * These ids are plain ints and read as 0 when absent. The category, brand and country
         * objects next to them stay null when absent.
         */
        @SerializedName("cat_id")
        @Expose
        private int catId;

        @SerializedName("brand_id")
        @Expose
        private int brandId;

        @SerializedName("country_id")
        @Expose
        private int countryId;

        @SerializedName("category")
        @Expose
        private SpcCategory category;

        @SerializedName("brand")
        @Expose
        private SpcBrand brand;

        @SerializedName("country")
        @Expose
        private Country country;

        public String getType() {
            return type;
        }

        public Title getTitle() {
            return title;
        }

        public AdvDescription getDescription() {
            return description;
        }

        public String getItemType() {
            return itemType;
        }

        public String getFunction() {
            return function;
        }

        public String getPrice() {
            return price;
        }

        public String getYear() {
            return year;
        }

        public String getMileage() {
            return mileage;
        }

        public String getRegistrationExpiry() {
            return registrationExpiry;
        }

        public String getInsuranceType() {
            return insuranceType;
        }

        public String getInsuranceExpiry() {
            return insuranceExpiry;
        }

        public String getStatus() {
            return status;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public String getMainImageUrl() {
            return mainImageUrl;
        }

        public String getRegistrationCardUrl() {
            return registrationCardUrl;
        }

        public List<ImageObject> getImages() {
            return images;
        }

        public int getCatId() {
            return catId;
        }

        public int getBrandId() {
            return brandId;
        }

        public int getCountryId() {
            return countryId;
        }

        public SpcCategory getCategory() {
            return category;
        }

        public SpcBrand getBrand() {
            return brand;
        }

        public Country getCountry() {
            return country;
        }
    }

    /**
     * One more picture of the ad: its id (sent back to delete it) and its URL.
     */
    public static class ImageObject {

        /**
         * Reads as 0 when the key is missing, like every int field in this model.
         */
        @SerializedName("id")
        @Expose
        private int id;

        @SerializedName("image_url")
        @Expose
        private String imageUrl;

        public int getId() {
            return id;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
