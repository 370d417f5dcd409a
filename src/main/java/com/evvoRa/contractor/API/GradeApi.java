/*
 * Declares a single Retrofit call that fetches the full grade list from mobile/constant/grade/all
 * under the backend root.
 */
package com.evvoRa.contractor.API;

import com.evvoRa.contractor.module.GradeList.GradeList;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;

public interface GradeApi {
    public static final String Base_Grade_URL=System.getProperty("evvora.backend", "https://eg.service.example") + "/";


    @GET("mobile/constant/grade/all")
    Call <ArrayList<GradeList>> getGrades();
}
