/*
 * The ad owner's record inside the content object, mapped by Gson from "id", "name", "email" and
 * "mobile". Each string stays null when its key is missing, and the id stays 0.
 */
package com.am.evvoRa.model.FreePinDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdvUserDetails {

    /**
     * Read from "id" separately from AdvContent's user_id field; no code here checks that the two
     * match.
     */
    @SerializedName("id")
    @Expose
    private int adv_user_detail_id ;

    @SerializedName("name")
    @Expose
    private String adv_user_detail_name ;
    @SerializedName("email")
    @Expose
    private String adv_user_detail_email ;
    /**
     * Typed as String, so when the JSON sends a string its leading zeros and plus sign are kept
     * exactly as sent.
     */
    @SerializedName("mobile")
    @Expose
    private String adv_user_detail_mobile_number ;

    public int getAdv_user_detail_id() {
        return adv_user_detail_id;
    }

    public void setAdv_user_detail_id(int adv_user_detail_id) {
        this.adv_user_detail_id = adv_user_detail_id;
    }

    public String getAdv_user_detail_name() {
        return adv_user_detail_name;
    }

    public void setAdv_user_detail_name(String adv_user_detail_name) {
        this.adv_user_detail_name = adv_user_detail_name;
    }

    public String getAdv_user_detail_email() {
        return adv_user_detail_email;
    }

    public void setAdv_user_detail_email(String adv_user_detail_email) {
        this.adv_user_detail_email = adv_user_detail_email;
    }

    public String getAdv_user_detail_mobile_number() {
        return adv_user_detail_mobile_number;
    }

    public void setAdv_user_detail_mobile_number(String adv_user_detail_mobile_number) {
        this.adv_user_detail_mobile_number = adv_user_detail_mobile_number;
    }

    @Override
    public String toString() {
        // Prints the name, email and mobile in plain text, so any log of this object or of
        // AdvContent carries them.
        return "AdvUserDetails{" +
                "adv_user_detail_id=" + adv_user_detail_id +
                ", adv_user_detail_name='" + adv_user_detail_name + '\'' +
                ", adv_user_detail_email='" + adv_user_detail_email + '\'' +
                ", adv_user_detail_mobile_number='" + adv_user_detail_mobile_number + '\'' +
                '}';
    }
}
