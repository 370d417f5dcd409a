/*
 * Gson model of a special-ad listing. Each field is filled from its JSON key and is read only
 * through its getter.
 */
package com.am.evvoRa.model.spicalad;

import com.am.evvoRa.model.SpeialDetail.SpcImage;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The listing of a special ad: id, title (in the requested language), pictures and creation time.
 */
public class Item {

    /**
     * A boxed Integer, so a missing id stays null rather than 0, and unboxing that null throws.
     */
    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("title")
    @Expose
    private String title;

    /**
     * The main picture comes separately from images, which holds SpcImage entries that each carry
     * their own URL.
     */
    @SerializedName("main_image_url")
    @Expose
    private String mainImageUrl;

    @SerializedName("created_at")
    @Expose
    private String createdAt;

    @SerializedName("images")
    @Expose
    private List<SpcImage> images;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMainImageUrl() {
        return mainImageUrl;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public List<SpcImage> getImages() {
        return images;
    }
}
