/*
 * Declares two GET calls that each return a list of NBanner, from banners/list/1/2 and
 * banners/list/1/3; Banner_BaseURL is the evvora.backend system property, or a fallback host, plus
 * /en/.
 */
package com.am.evvoRa.API;

import com.am.evvoRa.model.Banner.NBanner.NBanner;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;

public interface BannerAPI {
    String Banner_BaseURL=System.getProperty("evvora.backend", "https://eg.marketplace.example") + "/en/";


    @GET("banners/list/1/2")
    Call<ArrayList<NBanner>> getMachineNBanners();

    @GET("banners/list/1/3")
    Call<ArrayList<NBanner>> getMaterialNBanners();


}
