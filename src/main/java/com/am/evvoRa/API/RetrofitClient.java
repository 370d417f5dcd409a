/*
 * Keeps one Retrofit instance for the process, built on BazarAPI.BaseURL with a Gson converter and
 * an OkHttp client that has 240-second timeouts and an interceptor adding JSON Accept and
 * current-language headers to each request. A caller creates a RetrofitClient with a Context and
 * calls getClient to obtain that instance.
 */
package com.am.evvoRa.API;

import android.content.Context;

import com.yariksoffice.lingver.Lingver;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    /**
     * Static, so every RetrofitClient shares it; the first getClient call builds it with that
     * instance's httpClient, and later calls return it unchanged.
     */
    private static Retrofit retrofit;

    private Context context;



    public RetrofitClient(Context context) {
        this.context = context;
    }




    /**
     * 120 * 2 gives 240 seconds for connect, read and write.
     */
    private OkHttpClient httpClient = new OkHttpClient.Builder()
            .connectTimeout(120 * 2, TimeUnit.SECONDS)
            .readTimeout(120 * 2, TimeUnit.SECONDS)
            .writeTimeout(120 * 2, TimeUnit.SECONDS)
            .addInterceptor(chain -> {
                Request original = chain.request();

                // Request customization: add request headers
                Request.Builder requestBuilder = original.newBuilder();
                // Looked up on every request, so a language switch made through Lingver reaches
                // later calls without rebuilding the client.
                requestBuilder.addHeader("Accept-Language", getLanguage());
                requestBuilder.addHeader("Accept", "application/json");

                Request request = requestBuilder.build();
                return chain.proceed(request);
            })
            .build();
    public Retrofit getClient(Context context) {

        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BazarAPI.BaseURL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(httpClient)
                    .build();
        }
        return retrofit;
    }

    private String getLanguage() {
        return Lingver.getInstance().getLanguage();
    }
}
