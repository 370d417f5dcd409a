/*
 * Declares Retrofit GET endpoints that resolve against Base_Banner_URL. Each method returns an
 * unexecuted Call, which the caller must execute or enqueue to get banners, contractors, company
 * details or special companies.
 */
package com.evvoRa.contractor.API;

import com.evvoRa.contractor.module.APIContractors.ContractorData;
import com.evvoRa.contractor.module.ApiFPCompany.FreeAndPinComp;
import com.evvoRa.contractor.module.ApiSpcCompany.SpcCompanies;
import com.evvoRa.contractor.module.Banner.BannerData;
import com.evvoRa.contractor.module.Banner.NBanner;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface BannerAPI {
    /**
     * The host comes from the evvora.backend system property, with a fixed default. The trailing
     * slash lets each relative path below be appended after /en/banners/.
     */
    public static final String Base_Banner_URL=System.getProperty("evvora.backend", "https://eg.service.example") + "/en/banners/";

    @GET("9")
    Call<BannerData> getContractorBanners();

    @GET("contractorsList")
    Call<ArrayList<ContractorData>> getContractorList();

    @GET("contractorDetails/{id}")
    Call<FreeAndPinComp> getCompanyDetails(@Path("id") String id);

    /**
     * The type=1 query is fixed in the path, so this call takes no argument.
     */
    @GET("getSideSpecialAd?type=1")
    Call<SpcCompanies> getSpecialCompanies();

    /**
     * The page goes in the query, so id 5 requests list/10/5?page=1.
     */
    @GET("list/10/{id}?page=1")
    Call<ArrayList<NBanner>> getFreePinCompanyBanner(@Path("id") int id);
}
