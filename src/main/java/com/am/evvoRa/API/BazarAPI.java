/*
 * Declares the Retrofit calls for the marketplace backend: login, registration and SMS
 * verification, lookup lists, free, pinned and special ad listings with their filters and details,
 * and create, update, delete and list calls for the user's own ads. RetrofitClient builds its
 * client on BaseURL, and each relative path here resolves against it; routes beginning with
 * {language} take the language code as their first segment. Form posts send their field arguments
 * url-encoded, a list argument such as base64Attachments[] is repeated once per element, and the
 * own-ad calls send the given token string unchanged as the Authorization header.
 */
package com.am.evvoRa.API;

import com.am.evvoRa.model.Advertise;
import com.am.evvoRa.model.Domain;
import com.am.evvoRa.model.FreePinDetails.FreePinnDetails;
import com.am.evvoRa.model.Grade;
import com.am.evvoRa.model.Login;
import com.am.evvoRa.model.MachineFP.Filter.MachineBrand.MachineBrand;
import com.am.evvoRa.model.MachineFP.Filter.MachineCategory.MachineCategory;
import com.am.evvoRa.model.MachineFP.MachineFree_PinnData.FreeAndPinMachAdv;
import com.am.evvoRa.model.MachineSpc.MachineSpecialData.SpcMachAdv;
import com.am.evvoRa.model.MaterialFP.Filter.MaterialBrand.MaterialBrand;
import com.am.evvoRa.model.MaterialFP.Filter.MaterialCategory.MaterialCategory;
import com.am.evvoRa.model.MaterialFP.Filter.MaterialCountry.MaterialCountry;
import com.am.evvoRa.model.MaterialFP.MaterialFree_PinData.FreeAndPinMatAdv;
import com.am.evvoRa.model.MaterialSpc.SpcMatAdv;
import com.am.evvoRa.model.SpecialChildDetail.Country;
import com.am.evvoRa.model.SpecialChildDetail.SpecialChildDetail;
import com.am.evvoRa.model.SpeialDetail.SpcBrand;
import com.am.evvoRa.model.SpeialDetail.SpcCategory;
import com.am.evvoRa.model.UserType;
import com.am.evvoRa.model.filtered.FilteredData;
import com.am.evvoRa.model.spicalad.SpicalAdChildren;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface BazarAPI {



    /**
     * Evaluated once, when the interface is initialised: the evvora.backend system property, or
     * the fallback host when it is unset, plus a trailing slash, which Retrofit needs so relative
     * paths such as mobile/auth/login are appended rather than replacing the last segment; a
     * property value that already ends in a slash would end up with two.
     */
    String BaseURL = System.getProperty("evvora.backend", "https://eg.marketplace.example") + "/";

    /**
     * Sends email and password as form fields, and the Gson converter set up in RetrofitClient
     * maps the JSON reply onto Login.
     */
    @POST("mobile/auth/login")
    @FormUrlEncoded
    Call<Login> login(@Field("email") String Email, @Field("password") String password);


    /**
     * Every registration value goes out as a form string, and Retrofit leaves out any field whose
     * argument is null, so values the caller does not have can be passed as null and are simply
     * not sent. The reply stays untyped: Gson turns the JSON into maps, lists and strings, and
     * JSON numbers come back as Double.
     */
    @POST("mobile/auth/user-register")
    @FormUrlEncoded
    Call<Object> register(@Field("name") String Username,
                              @Field("email") String Email,
                              @Field("mobile") String Mobile,
                              @Field("password") String Password,
                          @Field("password_confirmation") String passwordConfirmation,

                         @Field("type_id") String TypeId,
                         @Field("type_code") String TypeCode,
                         @Field("user_type") String userType,
                         @Field("qid_card") String qidCard,

                          @Field("qid") String IdNo,
                          @Field("commercial_record_no") String CommNO,
                          @Field("trade_record_no") String tradeNo,
                          @Field("start_date_licence") String StartDate,
                          @Field("expire_date_licence") String EndDate,
                          @Field("grade") String grade,
                          @Field("domain") String domain,
                          @Field("website") String website,
                          @Field("telephone") String tele,
                          @Field("logo") String logo,
                          @Field("description_en") String EN_desc,
                          @Field("description_ar") String AR_desc,
                          @Field("address_company") String address);


    /**
     * The fixed type=vehicle query stays in the relative URL and Retrofit appends page after it,
     * so language "en" and page 2 request BaseURL +
     * en/bazar/getFreeAndPinedAds?type=vehicle&page=2.
     */
    @GET("{language}/bazar/getFreeAndPinedAds?type=vehicle")
    Call<FreeAndPinMachAdv> getFreePinMachine(@Path("language") String language,@Query("page")int page);

    /**
     * Same route as getFreePinMachine with type=material, but the body is parsed into
     * FreeAndPinMatAdv.
     */
    @GET("{language}/bazar/getFreeAndPinedAds?type=material")
    Call<FreeAndPinMatAdv> getFreePinMaterial(@Path("language") String language,@Query("page") int page);

    /**
     * Unlike the free and pinned listing, no page query is sent.
     */
    @GET("{language}/bazar/getSideSpecialAd?type=vehicle")
    Call<SpcMachAdv> getSpecialMachine(@Path("language") String language);

    @GET("{language}/bazar/getSideSpecialAd?type=material")
    Call<SpcMatAdv> getSpecialMaterial(@Path("language") String language);





    /**
     * The mobile/constant lookup lists carry no language path value, so the only language hint
     * they send is the Accept-Language header added by RetrofitClient's interceptor.
     */
    @GET("mobile/constant/user/types")
    Call<ArrayList<UserType>> getUserTypes();

    @GET("mobile/constant/grade/all")
    Call<ArrayList<Grade>> getGrades();

    @GET("mobile/constant/domain/all")
    Call<ArrayList<Domain>> getDomains();



    //    send sms verification code
    @FormUrlEncoded
    @POST("mobile/sms/verification")
    Call<Object> sendVerificationCode(@Field("mobile") String phoneNumberAndCountryCodeConcatenated,
                                          @Field("id") int userId
    );
    //    verification code
    @FormUrlEncoded
    @POST("mobile/sms/verification/code")
    Call<Object> verificationCode(@Field("code") String code,
                              @Field("id") int userId
    );
    //    re-send verification code
    @FormUrlEncoded
    @POST("mobile/sms/verification/resend/code")
    Call<Object> reSendVerificationCode(
                              @Field("id") int userId
    );

    /**
     * Takes the same email and password form as login but posts to a separate route, and the reply
     * is left untyped.
     */
    @POST("mobile/auth/request-token-sms")
    @FormUrlEncoded
    Call<Object> requestSmsToken(@Field("email") String Email, @Field("password") String password);


    //    user ads
    //get details
    @GET("{language}/bazar/details/ad/{id}")
    Call<FreePinnDetails> getFreePinDetails(@Path("language") String language, @Path("id") String id);

    //add new ads
    @FormUrlEncoded
    @POST("mobile/bazaar/free/store")
    Call<Object> addNewAds(@Header("Authorization") String token,
                           @Field("title_ar") String adTitle,
                           @Field("title_en") String adTitle_en,
                           @Field("desc_ar") String desc,
                           @Field("desc_en") String desc_en,
                           @Field("type") String AdType,
                           @Field("cat_id") String catID,
                           @Field("brand_id") String brandID,

                           @Field("country_id") String countryID,
                           @Field("item_type") String ItemType,
                           @Field("price") String price,
                           @Field("year") String yearOfManufacture,
                           @Field("functionn") String model,

                           @Field("mileage") String mileage,
                           @Field("registration_expiry") String registrationExpire,
                        @Field("insurance_type") String insuranceType,
                        @Field("insurance_expiry") String insuranceExpire,

                        @Field("publish_at") String activeDate,


                        @Field("main_image") String main,
                        @Field("reg_card_image") String reg_card,
                        @Field("base64Attachments[]") List<String> attachments


    );

    //edit  ads
    @FormUrlEncoded
    @POST("mobile/bazaar/free/update/{adsId}")
    Call<Object> updateAds(@Header("Authorization") String token,
                           @Path("adsId")String adsId,
                           @Field("title_ar") String adTitle,
                           @Field("title_en") String adTitle_en,
                           @Field("desc_ar") String desc,
                           @Field("desc_en") String desc_en,
                           @Field("type") String AdType,
                           @Field("cat_id") String catID,
                           @Field("brand_id") String brandID,

                           @Field("country_id") String countryID,
                           @Field("item_type") String ItemType,
                           @Field("price") String price,
                           @Field("year") String yearOfManufacture,
                           @Field("functionn") String model,

                           @Field("mileage") String mileage,
                           @Field("registration_expiry") String registrationExpire,
                           @Field("insurance_type") String insuranceType,
                           @Field("insurance_expiry") String insuranceExpire,

                           @Field("publish_at") String activeDate,


                           @Field("main_image") String main,
                           @Field("reg_card_image") String reg_card,
                           @Field("base64Attachments[]") List<String> attachments,
                           @Field("deletedAttachments[]") List<Integer> attachmentsIds


    );
    //delete  ads
    @DELETE("mobile/bazaar/free/{adsId}/delete")
    Call<Object> deleteAds(@Header("Authorization") String token, @Path("adsId")String adsId
    );

// My ADS
    @GET("mobile/bazaar/free/getAll")
    Call<Object> getMyAds(@Header("Authorization") String token, @Query("page")int page,  @Query("orderBy") String orderBy
    );

    //get Ad details
    @GET("mobile/bazaar/free/fetch/{adsId}")
    Call<Advertise> getAdsDetails(@Header("Authorization") String token, @Path("adsId")String adsId
    );



    /**
     * special ads ...................................................................................................
     */

  @GET("mobile/constant/category/all/vehicle")
     Call<ArrayList<SpcCategory>> getCategoriesVehicle();

  @GET("mobile/constant/category/all/material")
   Call<ArrayList<SpcCategory>> getCategoriesMaterial();

  @GET("mobile/constant/brand/all/vehicle")
  Call<ArrayList<SpcBrand>> getBrandsVehicle();

  @GET("mobile/constant/brand/all/material")
  Call<ArrayList<SpcBrand>> getBrandsMaterial();

  @GET("mobile/constant/country/all")
  Call<ArrayList<Country>> getCountries();


    /**
     * Paged list of the ads under one special ad; Retrofit URL-encodes the id path value, so a
     * slash in id becomes %2F instead of a new path segment.
     */
    @GET("{language}/bazar/getSpecialAdAds/{id}")
    Call<SpicalAdChildren> getSpecialAdAds(@Path("language") String language, @Path("id") String id,@Query("page") int page);

    /**
     * Same route as getSpecialAdAds with four optional filter queries; Retrofit drops any query
     * whose argument is null, so language "en", id "7", page 1 and only brand "5" request
     * en/bazar/getSpecialAdAds/7?page=1&brand=5.
     */
    @GET("{language}/bazar/getSpecialAdAds/{id}")
    Call<SpicalAdChildren> getFilterSpecialAd(@Path("language") String language,
                                       @Path("id") String id,
                                       @Query("page") int page,
                                       @Query("category") String category_filter,
                                       @Query("brand") String brand_filter,
                                       @Query("year") String year_filter,
                                       @Query("country") String country_filter);












    //    for speical detals child
    @GET("{language}/bazar/special/getChildData/{id}")
    Call<SpecialChildDetail> getSpecialChildDetails(@Path("language") String language,@Path("id") String id);



/**
 * next filter for special and free ads...........................................................................
 */
    @GET("{language}/category/all/vehicle")
    Call<ArrayList<MachineCategory>> getMachineCategory(@Path("language") String language);

    @GET("{language}/brand/all/vehicle")
    Call<ArrayList<MachineBrand>> getMachineBrand(@Path("language") String language);

    /**
     * Shares the vehicle listing route with getFreePinMachine but sends no page and reads the body
     * as FilteredData; null filters are omitted, so all-null arguments request the listing with
     * only type=vehicle.
     */
    @GET("{language}/bazar/getFreeAndPinedAds?type=vehicle")
    Call<FilteredData> getMachineFilteredData(@Path("language") String language,
                                              @Query("category") String category_filter,
                                              @Query("brand") String brand_filter,
                                              @Query("year") String year_filter);

    /**
     * These language-prefixed lists sit beside the mobile/constant ones above and are parsed into
     * the material filter types instead of SpcCategory and SpcBrand.
     */
    @GET("{language}/category/all/material")
    Call<ArrayList<MaterialCategory>> getMaterialCategory(@Path("language") String language);

    @GET("{language}/brand/all/material")
    Call<ArrayList<MaterialBrand>> getMaterialBrand(@Path("language") String language);

    @GET("{language}/country/all")
    Call<ArrayList<MaterialCountry>> getMaterialCountry(@Path("language") String language);

    /**
     * Material counterpart of getMachineFilteredData that filters by country instead of year, with
     * category, brand and country each left out when null.
     */
    @GET("{language}/bazar/getFreeAndPinedAds?type=material")
    Call<FilteredData> getMaterialFilteredData(@Path("language") String language,
                                               @Query("category") String category_filter,
                                               @Query("brand") String brand_filter,
                                               @Query("country") String country_filter);

}
