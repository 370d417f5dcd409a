package com.am.evvoRa.model.MachineFP.MachineFree_PinnData;

import com.am.evvoRa.model.filtered.FilterMatUser;
import com.am.evvoRa.model.filtered.Title;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One free or pinned machine ad of the "bazar_ads" list. "ad_type" is "pin" for a pinned ad.
 */
public class MachineBazardAds {

    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("ad_type")
    @Expose
    private String ad_type;

    @SerializedName("content")
    @Expose
    private Content content;

    @SerializedName("user")
    @Expose
    private FilterMatUser user;

    public int getId() {
        return id;
    }

    public String getAd_type() {
        return ad_type;
    }

    public Content getContent() {
        return content;
    }

    public FilterMatUser getUser() {
        return user;
    }

    /**
     * The ad's picture, title and price. The price is text, so a JSON number or string both parse.
     */
    public static class Content {

        @SerializedName("main_image_url")
        @Expose
        private String main_image_url;

        @SerializedName("title")
        @Expose
        private Title machineFPTitle;

        @SerializedName("price")
        @Expose
        private String price;

        public String getMain_image_url() {
            return main_image_url;
        }

        public Title getMachineFPTitle() {
            return machineFPTitle;
        }

        public String getPrice() {
            return price;
        }
    }
}
