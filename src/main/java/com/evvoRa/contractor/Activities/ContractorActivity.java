/*
 * Lists contractor types in a three-column grid with a full-width banner row at the top, plus
 * buttons for language, home, social pages and sharing. onCreate sets up the grid and spinner,
 * then starts the contractor-list request. A successful list answer starts the banner request, and
 * only the banner callback, on success or on failure, builds the adapter and hides the spinner.
 * Tapping a type opens the companies screen for that type, and tapping the banner opens its top
 * URL. A language switch recreates the screen, which repeats both requests.
 */
package com.evvoRa.contractor.Activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beloo.widget.chipslayoutmanager.SpacingItemDecoration;
import com.google.android.material.appbar.AppBarLayout;
import com.evvoRa.contractor.API.BannerAPI;
import com.evvoRa.contractor.API.ContractorAPI;
import com.evvoRa.contractor.Adapters.ContractorAdapter;
import com.evvoRa.contractor.R;
import com.evvoRa.contractor.module.APIContractors.ContractorData;
import com.evvoRa.contractor.module.Banner.BannerData;
import com.evvoRa.contractor.module.Banner.HeaderBanner;
import com.evvoRa.contractor.utils.Tools;
import com.yariksoffice.lingver.Lingver;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ContractorActivity extends AppCompatActivity {

    private RecyclerView contractor_rv;
    private String TAG = "";
    ImageView ic_home;
    /**
     * Set by the banner callback. It is null when the banner answer has no body or the banner
     * request fails.
     */
    HeaderBanner headerBanner;
    AppBarLayout appBarLayout ;
    /**
     * Set by the list callback and read later by the banner callback and the item click listener.
     * The banner is requested only once this is non-null.
     */
    ArrayList<ContractorData> contractorData;
    ProgressBar progressBar;
    ImageButton english_ic, arabic_ic;
    ImageView iv_twitter, iv_facebook, iv_linkedin, iv_instagram ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contractors_layout_egypt);

        recycler_info();

        getContractorData();

        english_ic = findViewById(R.id.english_ic);
        arabic_ic = findViewById(R.id.arabic_ic);
        iv_facebook = findViewById(R.id.ic_facebook);
        ic_home = findViewById(R.id.ic_home);
        iv_twitter = findViewById(R.id.ic_twitter);
        iv_instagram = findViewById(R.id.ic_instagram);
        iv_linkedin = findViewById(R.id.ic_linkedin);

        // Only the button for the other language is shown: the English button under Arabic, and
        // the Arabic button otherwise.
        if (Lingver.getInstance().getLanguage().equals("ar")){
            arabic_ic.setVisibility(View.GONE);
            english_ic.setVisibility(View.VISIBLE);
        }else {
            arabic_ic.setVisibility(View.VISIBLE);
            english_ic.setVisibility(View.GONE);
        }
        arabic_ic.setOnClickListener(view -> {
            setLocale("ar");

        });
        english_ic.setOnClickListener(view -> {
            setLocale("en");

        });

        // Class.forName looks up the start screen by its full name at run time. If the app holds
        // no such class, the exception is printed and the tap does nothing.
        ic_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    Intent intent = new Intent(ContractorActivity.this, Class.forName("com.am.evvoRa.Activity.StartActivity"));
                    startActivity(intent);
                }catch (ClassNotFoundException e)
                {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Lingver keeps the chosen locale, and recreate() rebuilds the screen in that language, which
     * sends both requests again.
     */
    public void setLocale(String lang) {
        Lingver.getInstance()
                .setLocale(this, lang);
        recreate();
    }


    /**
     * Opens the fixed bazar page externally and finishes this screen, so Back does not return to
     * the grid.
     */
    public void open_webpage(View view) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("https://contractors.example/en/bazar"));
        startActivity(i);
        finish();
    }


    private void getContractorData() {

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ContractorAPI.BaseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ContractorAPI contractorAPI = retrofit.create(ContractorAPI.class);
        Call<ArrayList<ContractorData>> call = contractorAPI.getContractorList();

        // The banner is requested only after the contractor list arrives, so the adapter is built
        // once with both. If the list call fails or has no body, the banner is never requested.
        call.enqueue(new Callback<ArrayList<ContractorData>>() {
            @Override
            public void onResponse(Call<ArrayList<ContractorData>> call, Response<ArrayList<ContractorData>> response) {

                contractorData = response.body();
                if (contractorData == null) return;
                getContractorBanner();

            }

            @Override
            public void onFailure(Call<ArrayList<ContractorData>> call, Throwable t) {
                Log.d(TAG, "onFailure: " + t);
            }
        });
    }

    private void getContractorBanner() {

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BannerAPI.Base_Banner_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        BannerAPI bannerAPI = retrofit.create(BannerAPI.class);
        Call<BannerData> call = bannerAPI.getContractorBanners();

        call.enqueue(new Callback<BannerData>() {
            @Override
            public void onResponse(Call<BannerData> call, Response<BannerData> response) {
                progressBar.setVisibility(View.GONE);
                // Without a body the types are still shown, under an empty header row.
                headerBanner = response.body() == null ? null : response.body().getHeaderBanner();

                // The adapter is built only here, with the list and the header, which may be null.
                ContractorAdapter contractorAdapter = new ContractorAdapter(ContractorActivity.this, contractorData, headerBanner);
                // The extras come from contractorData at the position the adapter reports. "id"
                // carries the type's id and "title" carries its English name.
                contractorAdapter.setItemClickListener((v, contractor, position) ->
                        startActivity(new Intent(ContractorActivity.this,
                                CompaniesActivity.class).putExtra("id", contractorData.get(position).getContractorId()).putExtra("title", contractorData.get(position).getContractorName().getEn())));
                contractorAdapter.setItemBannerClickListener((v, banner, pos) -> {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // With a null top URL nothing is opened. guessUrl fills in a missing scheme on a
                    // bare address.
                    if (banner.getHeaderMobile().getHeaderMobileTop().getHeader_mobile_top_url() != null) {
                        intent.setData(Uri.parse(URLUtil.guessUrl(banner.getHeaderMobile().getHeaderMobileTop().getHeader_mobile_top_url())));
                        startActivity(intent);
                    }
                });
                // Setting the adapter on every banner answer replaces any earlier one. After a
                // recreate, the grid starts empty again until both answers arrive.
                contractor_rv.setAdapter(contractorAdapter);
                contractorAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(Call<BannerData> call, Throwable t) {
                Log.d(TAG, "onFailure: " + t);
                // The types are shown without the banner, as for an answer with no body.
                onResponse(call, Response.success(null));
            }
        });
    }

    /**
     * Shows the spinner and sets up the grid before any request is sent, so both callbacks find
     * the views ready.
     */
    private void recycler_info() {
        progressBar = findViewById(R.id.progress_id);
        progressBar.setVisibility(View.VISIBLE);
        contractor_rv = findViewById(R.id.contractors_recycler_view);

        // With three spans, position 0 takes all 3 and becomes the full-width banner row. Every
        // later position takes 1, so positions 1 to 3 share the next row, positions 4 to 6 the one
        // after, and so on.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 3);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position == 0 ? 3 : 1;
            }
        });
        contractor_rv.setLayoutManager(mLayoutManager);
        contractor_rv.addItemDecoration(new SpacingItemDecoration(3, Tools.dip2px(this, 3)));
        // This tells RecyclerView that adapter changes never change the view's own size, so it can
        // skip re-measuring itself on updates.
        contractor_rv.setHasFixedSize(true);
    }

    // CONNECTED SOCIAL ACCOUNTS
    public void open_facebook_page(View view) {
        // Each of the four social handlers opens a fixed page through the view's context in
        // whatever app handles ACTION_VIEW for it. Unlike open_webpage, none of them finishes this
        // screen.
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("https://www.facebook.com/ExampleContractors"));
        view.getContext().startActivity(i);
    }

    public void open_twitter_page(View view) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("https://twitter.com/ExampleContractors"));
        view.getContext().startActivity(i);
    }
    public void open_instagram_page(View view) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("https://www.instagram.com/examplecontractors/"));
        view.getContext().startActivity(i);
    }
    public void open_linkedin_page(View view) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("https://www.linkedin.com/company/examplecontractors"));
        view.getContext().startActivity(i);
    }

    /**
     * Sharing is handed to Tools.shareApp with this activity as the context.
     */
    public void shareApp(View view) {
        Tools.shareApp(this);
    }
}
