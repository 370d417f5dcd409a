package com.am.evvoRa.model.filtered;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The ad's picture, title and price. The price is text, so a JSON number or string both parse.
 */
public class Content {

    @SerializedName("main_image_url")
    @Expose
    private String mainImageUrl;

    @SerializedName("title")
    @Expose
    private Title title;

    @SerializedName("price")
    @Expose
    private String price;

    public String getMainImageUrl() {
        return mainImageUrl;
    }

    public Title getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }
}
