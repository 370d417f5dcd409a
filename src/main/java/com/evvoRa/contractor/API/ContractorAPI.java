/*
 * Declares Retrofit GET endpoints under BaseURL for contractor banners, lists, details, special
 * ads and free-and-pinned ads. Each method returns an unexecuted Call that the caller must execute
 * or enqueue.
 */
package com.evvoRa.contractor.API;

import com.evvoRa.contractor.module.APIContractors.ContractorData;
import com.evvoRa.contractor.module.ApiFPCompany.FreeAndPinComp;
import com.evvoRa.contractor.module.ApiSpcCompany.SpcCompanies;
import com.evvoRa.contractor.module.Banner.BannerData;
import com.evvoRa.contractor.module.CompanyDetails.CompanyDetails;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ContractorAPI {
    /**
     * Uses the same evvora.backend property as the other APIs with /en/club/contractors/ appended,
     * so getContractorBanners resolves to .../en/club/contractors/banners/9.
     */
    public static final String BaseURL=System.getProperty("evvora.backend", "https://eg.service.example") + "/en/club/contractors/";

    @GET("banners/9")
    Call<BannerData> getContractorBanners();

    @GET("contractorsList")
    Call<ArrayList<ContractorData>> getContractorList();

    /**
     * The id is an int here, while BannerAPI sends a String for the same relative path.
     */
    @GET("contractorDetails/{id}")
    Call<CompanyDetails> getCompanyDetails(@Path("id") int id);

    /**
     * The argument is the only type sent, so passing 2 sends type=2.
     */
    @GET("getSideSpecialAd")
    Call<SpcCompanies> getSpecialCompanies(@Query("type") int type);

    @GET("getFreeAndPinedAds?")
    Call<FreeAndPinComp> getFreePinCompany(@Query("type") int type, @Query("page") int page);

    /**
     * Retrofit leaves out a query parameter whose value is null, so a null company or grade
     * filters only on the values that were given.
     */
    @GET("getFreeAndPinedAds")
    Call<FreeAndPinComp> getFilteredData(
            @Query("type") int type,
            @Query("company") String company,
            @Query("grade") String grade
    );
}
