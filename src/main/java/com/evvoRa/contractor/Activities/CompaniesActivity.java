/*
 * Shows one contractor type's companies, picked by the "id" and "title" intent extras: a pager of
 * special ads at the top, a grid of companies with banners mixed in, and a grade spinner with a
 * keyword search. onCreate starts three independent Retrofit requests: special ads, grades, and
 * page 1 of the companies. Each page's answer appends to the grid adapter and asks for the next
 * page. The first page also starts the banner request, and the grid gets its adapter only when
 * that request answers. A search replaces that adapter with a filtered one built from the search
 * answer and the banners kept earlier.
 */
package com.evvoRa.contractor.Activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.av.smoothviewpager.Smoolider.SmoothViewpager;
import com.beloo.widget.chipslayoutmanager.SpacingItemDecoration;
import com.evvoRa.contractor.API.BannerAPI;
import com.evvoRa.contractor.API.ContractorAPI;
import com.evvoRa.contractor.API.GradeApi;
import com.evvoRa.contractor.Adapters.CompaniesAdapter;
import com.evvoRa.contractor.Adapters.FilteredCompaniesAdapter;
import com.evvoRa.contractor.Adapters.SpcCompAdapter;
import com.evvoRa.contractor.R;
import com.evvoRa.contractor.module.ApiFPCompany.FreeAndPinComp;
import com.evvoRa.contractor.module.ApiFPCompany.FreeCompanies;
import com.evvoRa.contractor.module.ApiSpcCompany.CompSpcAds;
import com.evvoRa.contractor.module.ApiSpcCompany.SpcCompanies;
import com.evvoRa.contractor.module.ApiSpcCompany.SpcLContent;
import com.evvoRa.contractor.module.Banner.NBanner;
import com.evvoRa.contractor.module.GradeList.GradeList;
import com.evvoRa.contractor.utils.Tools;
import com.yariksoffice.lingver.Lingver;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CompaniesActivity extends AppCompatActivity {
    ImageView ic_back;
    private SmoothViewpager smoothViewpager;
    private RecyclerView companies_rv;
    CompaniesAdapter companiesAdapter;
    ProgressBar progressBar;
    TextView company_club;
    private String title;
    /**
     * contractorTypeId keys every request; currentPosition is the last pager page seen by
     * manage_widgets_on_swipe.
     */
    private int contractorTypeId, currentPosition;
    /**
     * Holds only the most recent page's list, since each companies answer overwrites it.
     */
    ArrayList<FreeCompanies> contractorAds;
    /**
     * Set by the banner answer and reused by every filtered adapter, so it is null before that
     * answer arrives or when it has no body.
     */
    ArrayList<NBanner> NBannerArrayList;
    ImageButton arabic_ic, english_ic;
    /**
     * Stays null until the grades answer has a body, and the search button ignores taps while it
     * is null.
     */
    ArrayList<GradeList> gradeLists;
    Spinner grade_spinner;
    Button btnSearchSubmit;
    EditText search_view;
    /**
     * In Arabic or English the spinner holds two header entries and then one entry per grade, so
     * grade i sits at spinner position i + 2.
     */
    ArrayList<String> grade_string;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comapnies_egypt);
        smoothViewpager = findViewById(R.id.smoolider);
        progressBar = findViewById(R.id.progress_id);
        ic_back = findViewById(R.id.ic_back);

        // Stays visible until the first companies page or the banner answer hides it.
        progressBar.setVisibility(View.VISIBLE);

        companies_rv = findViewById(R.id.companies_recyclerView);
        // Must run before the network calls below, because it reads contractorTypeId and title from
        // the intent extras and every request is keyed by contractorTypeId.
        recycler_info();

        ic_back.setOnClickListener(view -> onBackPressed());

        // Called before the pager has an adapter, only to set currentPosition to 0.
        manage_widgets_on_swipe(0);
        company_club = findViewById(R.id.company_club);
        english_ic = findViewById(R.id.english_ic);
        arabic_ic = findViewById(R.id.arabic_ic);
        // Only the icon for the other language is shown, so each tap switches to the language that
        // is not active.
        if (Lingver.getInstance().getLanguage().equals("ar")) {
            arabic_ic.setVisibility(View.GONE);
            english_ic.setVisibility(View.VISIBLE);
        } else {
            arabic_ic.setVisibility(View.VISIBLE);
            english_ic.setVisibility(View.GONE);
        }
        arabic_ic.setOnClickListener(view -> setLocale("ar"));
        english_ic.setOnClickListener(view -> setLocale("en"));

        // These requests run concurrently and may answer in any order. The listeners below are
        // attached at once, but a search does nothing until the grades have arrived.
        getSpecialCompanies();
        // Starts the chain that loads the company pages one after another.
        getCompaniesData(1);

        getGradeData();
        addListenerOnSpinnerItemSelection();
        addListenerOnButton();

    }

    private void recycler_info() {

        // Created here and filled page by page, but it is set on the grid only in the banner
        // callback.
        companiesAdapter = new CompaniesAdapter(this);
        companiesAdapter.setmOnItemClickListener((view, company) ->
                startActivity(new Intent(this, CompanyDetailsActivity.class).putExtra("id", company.getCompany_id())));
        companiesAdapter.setmOnItemBannerClickListener((view, banner) -> {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // guessUrl adds a scheme when the banner URL lacks one, so a bare host still opens as
            // a web address.
            intent.setData(Uri.parse(URLUtil.guessUrl(banner.getUrl())));
            startActivity(intent);
        });
        // Two columns in portrait and three in landscape, which is also the width a full-row item
        // takes.
        final int spanCount;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            spanCount = 2;

        } else {
            spanCount = 3;


        }
        GridLayoutManager lLayout = new GridLayoutManager(CompaniesActivity.this, spanCount);

        // every seventh item (a banner) spans the full row
        lLayout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With spanCount 2, positions 0, 7 and 14 take the whole row, and positions 1 to 6
                // fill three rows of two.
                if (position % 7 == 0) {
                    return spanCount;
                } else {
                    return 1;
                }
            }
        });

        companies_rv.addItemDecoration(new SpacingItemDecoration(2, Tools.dip2px(this, 3)));
        companies_rv.setLayoutManager(lLayout);
        companies_rv.setHasFixedSize(true);
        // The launching intent must carry "id" as an integer and "title" as a string; the cast
        // unboxes the first. Both fields are set here before onCreate starts any request.
        contractorTypeId = (int) getIntent().getExtras().get("id");
        title = (String) getIntent().getExtras().get("title");
    }

    public void setLocale(String localeName) {

        Lingver.getInstance()
                .setLocale(this, localeName);
        // recreate runs onCreate again, so every list is fetched afresh and the spinner labels and
        // icons follow the new language.
        recreate();
    }

    private void addListenerOnSpinnerItemSelection() {
        grade_spinner = findViewById(R.id.grade_spinner);
        grade_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void addListenerOnButton() {
        btnSearchSubmit = findViewById(R.id.btnMatSubmit);
        search_view = findViewById(R.id.search_view);

        btnSearchSubmit.setOnClickListener(v -> {
            // Until getGradeData has filled gradeLists and the spinner, a tap does nothing.
            if (gradeLists == null) return;
            // Runs only after the grades answer has set the spinner adapter, so a selected item
            // exists.
            String gradeName = grade_spinner.getSelectedItem().toString();
            String searchKeys = search_view.getText().toString();
            String gid = "";
            // Position 0 is the header entry, so leaving the spinner untouched searches all
            // grades, as does picking the entry reading "All".
            if (gradeName.equalsIgnoreCase("all") || grade_spinner.getSelectedItemPosition() == 0) {
                gid = "all";
            }
            // A name match in either language replaces "all" with that grade's numeric id.
            for (GradeList gradeList : gradeLists) {
                if (gradeList.getName().getEn().equals(gradeName)
                        || gradeList.getName().getAr().equals(gradeName)) {
                    gid = String.valueOf(gradeList.getId());
                }
            }
            // gid stays empty only when the selected text is neither a header nor any grade name;
            // getFilteredData then sends it as null.
            getFilteredData(searchKeys, gid);
        });

    }

    private void getFilteredData(String searchKeys, String gid) {

        // The grid is hidden while the search runs and shown again on either outcome.
        progressBar.setVisibility(View.VISIBLE);
        companies_rv.setVisibility(View.GONE);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ContractorAPI.BaseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        ContractorAPI contractorAPI = retrofit.create(ContractorAPI.class);

        // Empty search text and an empty grade id are sent as null, not as empty strings.
        Call<FreeAndPinComp> call = contractorAPI.getFilteredData(contractorTypeId, TextUtils.isEmpty(searchKeys) ? null : searchKeys, TextUtils.isEmpty(gid) ? null : gid);
        call.enqueue(new Callback<FreeAndPinComp>() {
            @Override
            public void onResponse(Call<FreeAndPinComp> call, Response<FreeAndPinComp> response) {
                progressBar.setVisibility(View.GONE);
                // An error status has no body; it is shown as a failure is.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }

                // This adapter replaces companiesAdapter on the grid. Its banners are the list
                // kept by the banner answer, which may still be null if a search runs before that
                // answer arrives.
                FilteredCompaniesAdapter filteredCompaniesAdapter = new FilteredCompaniesAdapter(CompaniesActivity.this, response.body().getData().getFreeCompaniesArrayList(), NBannerArrayList);
                filteredCompaniesAdapter.setmOnItemClickListener((view, company, position) ->
                        startActivity(new Intent(CompaniesActivity.this, CompanyDetailsActivity.class).putExtra("id", response.body().getData().getFreeCompaniesArrayList().get(position).getCompany_id())));

                filteredCompaniesAdapter.setmOnItemBannerClickListener((view, banner, position) -> {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(URLUtil.guessUrl(banner.getUrl())));
                    startActivity(intent);
                });
                companies_rv.setAdapter(filteredCompaniesAdapter);
                progressBar.setVisibility(View.GONE);
                companies_rv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Call<FreeAndPinComp> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                // the grid hidden for the search shows what it held before
                companies_rv.setVisibility(View.VISIBLE);

                Toast.makeText(CompaniesActivity.this, "" + t, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getSpecialCompanies() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ContractorAPI.BaseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ContractorAPI contractorAPI = retrofit.create(ContractorAPI.class);
        Call<SpcCompanies> call = contractorAPI.getSpecialCompanies(contractorTypeId);
        call.enqueue(new Callback<SpcCompanies>() {
            @Override
            public void onResponse(Call<SpcCompanies> call, Response<SpcCompanies> response) {
                // With no body the pager simply stays empty, as it does on failure, where nothing
                // is shown.
                if (response.body() == null) return;
                ArrayList<CompSpcAds> spcLAds = response.body().getCompLeftSpcAds();
                ArrayList<CompSpcAds> spcRAds = response.body().getCompRightSpcAds();
                ArrayList<SpcLContent> spcLContents = new ArrayList<>();

                // interleave left and right special ads; a left ad with no right one is shown alone
                for (int i = 0; i < spcLAds.size(); i++) {
                    spcLContents.add(spcLAds.get(i).getSpcLContent());
                    if (i < spcRAds.size()) spcLContents.add(spcRAds.get(i).getSpcLContent());
                }

                SpcCompAdapter spcCompAdapter = new SpcCompAdapter(CompaniesActivity.this, spcLContents);
                spcCompAdapter.setmOnItemClickListener((view, content, position) ->
                        startActivity(new Intent(CompaniesActivity.this,
                                CompanyDetailsActivity.class).putExtra("id", spcLContents.get(position).getSpecialContent().getId())));
                smoothViewpager.setAdapter(spcCompAdapter);
                smoothViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Each page change records the new position as currentPosition.
                        manage_widgets_on_swipe(position);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

            }

            @Override
            public void onFailure(Call<SpcCompanies> call, Throwable t) {

            }
        });
    }

    private void getGradeData() {

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(GradeApi.Base_Grade_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        GradeApi gradeApi = retrofit.create(GradeApi.class);
        final Call<ArrayList<GradeList>> gradeCall = gradeApi.getGrades();

        gradeCall.enqueue(new Callback<ArrayList<GradeList>>() {
            @Override
            public void onResponse(Call<ArrayList<GradeList>> call, Response<ArrayList<GradeList>> response) {
                // A missing body leaves gradeLists null, which keeps the search button inert.
                gradeLists = response.body();
                if (gradeLists == null) return;
                grade_string = new ArrayList<>();

                // Two fixed header entries in Arabic, or "Grade" and "All" in English, come before
                // the grades. For any other language no headers are added.
                if (Lingver.getInstance().getLanguage().equals("ar")) {
                    grade_string.add("الصنف");
                    grade_string.add("الكل");
                } else {
                    if (Lingver.getInstance().getLanguage().equals("en")) {
                        grade_string.add("Grade");
                        grade_string.add("All");
                    }
                }
                for (int i = 0; i < gradeLists.size(); i++) {
                    // Labels use the English name only when the language is "en", and the Arabic
                    // name otherwise. The search listener matches against both names.
                    grade_string.add(String.valueOf(Lingver.getInstance().getLanguage().equals("en") ? gradeLists.get(i).getName().getEn()
                            : gradeLists.get(i).getName().getAr()));
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<>(CompaniesActivity.this, R.layout.spinner_item, grade_string);
                adapter.setDropDownViewResource(R.layout.spinner_item);
                grade_spinner.setAdapter(adapter);
            }

            @Override
            public void onFailure(Call<ArrayList<GradeList>> call, Throwable t) {

                Log.d("TAG", "onFailure: " + t);
            }
        });
    }

    /**
     * Pages are requested one at a time, each from the previous page's answer, so pages are
     * appended in order. Pages 1 to 15 are added; page 16 is requested but has no branch, which
     * ends the chain. A failure or an answer without a body ends it sooner.
     */
    private void getCompaniesData(int page) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ContractorAPI.BaseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        ContractorAPI contractorAPI = retrofit.create(ContractorAPI.class);
        final Call<FreeAndPinComp> freeAndPinCompCall = contractorAPI.getFreePinCompany(contractorTypeId, page);
        freeAndPinCompCall.enqueue(new Callback<FreeAndPinComp>() {
            @Override
            public void onResponse(Call<FreeAndPinComp> call, Response<FreeAndPinComp> response) {

                // Whichever of this answer and the banner answer comes first hides the progress
                // bar.
                progressBar.setVisibility(View.GONE);
                // An error status has no body and, as a failure does, ends the paging here.
                if (response.body() == null) return;
                // An answer whose data holds no list would leave contractorAds null before it is
                // appended.
                contractorAds = response.body().getData().getFreeCompaniesArrayList();

                if (page == 1) {
                    companiesAdapter.addItemsFree(contractorAds);
                    // Banners are requested once, after page 1 has arrived, and that answer
                    // attaches the adapter to the grid.
                    getCompaniesBannerList(1);
                    getCompaniesData(2);
                } else if (page == 2) {
                    companiesAdapter.addItemsFree(contractorAds);
                    getCompaniesData(3);
                } else if (page == 3) {
                    companiesAdapter.addItemsFree(contractorAds);
                    getCompaniesData(4);
                } else if (page == 4) {
                    companiesAdapter.addItemsFree(contractorAds);
                    getCompaniesData(5);
                } else if (page == 5) {
                    companiesAdapter.addItemsFree(contractorAds);
                    getCompaniesData(6);
                } else if (page == 6) {
                    companiesAdapter.addItemsFree(contractorAds);
                    getCompaniesData(7);
                } else if (page == 7) {
                    companiesAdapter.addItemsFree(contractorAds);
                    getCompaniesData(8);
                } else if (page == 8) {
                    companiesAdapter.addItemsFree(contractorAds);
                    getCompaniesData(9);
                } else if (page == 9) {
                    companiesAdapter.addItemsFree(contractorAds);
                    getCompaniesData(10);
                } else if (page == 10) {
                    companiesAdapter.addItemsFree(contractorAds);
                    getCompaniesData(11);
                } else if (page == 11) {
                    companiesAdapter.addItemsFree(contractorAds);
                    getCompaniesData(12);
                } else if (page == 12) {
                    companiesAdapter.addItemsFree(contractorAds);
                    getCompaniesData(13);
                } else if (page == 13) {
                    companiesAdapter.addItemsFree(contractorAds);
                    getCompaniesData(14);
                } else if (page == 14) {
                    companiesAdapter.addItemsFree(contractorAds);
                    getCompaniesData(15);
                } else if (page == 15) {
                    companiesAdapter.addItemsFree(contractorAds);
                    getCompaniesData(16);
                }


            }

            @Override
            public void onFailure(Call<FreeAndPinComp> call, Throwable t) {

                Log.d("TAG", "onFailure: " + t);
            }
        });

    }

    /**
     * Compares the new page with the previous one to choose the slide direction, then records the
     * new page. Going from page 3 to page 1 sets right to true.
     */
    private void manage_widgets_on_swipe(final int position) {

        boolean right = position < currentPosition;

        int in_title = R.anim.slide_in_right;
        int out_title = R.anim.slide_out_left;
        int in_btn = R.anim.slide_in_top;
        int out_btn = R.anim.slide_out_bottom;

        if (right) {
            in_title = R.anim.slide_in_left;
            out_title = R.anim.slide_out_right;
            in_btn = R.anim.slide_in_bottom;
            out_btn = R.anim.slide_out_top;
        }
        currentPosition = position;
    }


    /**
     * Opens a fixed web page with ACTION_VIEW and then finishes this screen, so going back does
     * not return to it.
     */
    public void open_webpage(View view) {
        Intent myIntent = new Intent(Intent.ACTION_VIEW);
        myIntent.setData(Uri.parse("https://portal.example/en/bazar"));
        startActivity(myIntent);
        finish();
    }

    /**
     * page only decides whether the adapter is attached; it is always called with 1.
     */
    private void getCompaniesBannerList(int page) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BannerAPI.Base_Banner_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        BannerAPI bannerAPI = retrofit.create(BannerAPI.class);
        final Call<ArrayList<NBanner>> NBannerArrayListCall = bannerAPI.getFreePinCompanyBanner(contractorTypeId);
        NBannerArrayListCall.enqueue(new Callback<ArrayList<NBanner>>() {
            @Override
            public void onResponse(Call<ArrayList<NBanner>> call, Response<ArrayList<NBanner>> response) {
                // The list is kept so that a later filtered adapter can show the same banners. It
                // is null when the answer has no body.
                NBannerArrayList = response.body();
                progressBar.setVisibility(View.GONE);
                // The header title is set only here, so it appears once the banner request ends,
                // on success or failure.
                company_club.setText(title);
                companiesAdapter.addBanners(NBannerArrayList);
                // Redraws the grid so the company pages that arrived before the banners are shown
                // with them.
                companiesAdapter.notifyDataSetChanged();
                if (page == 1) {
                    // The grid gets its adapter only here, after the banner answer, whether it
                    // succeeded or failed.
                    companies_rv.setAdapter(companiesAdapter);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<NBanner>> call, Throwable t) {
                Log.d("TAG", "onFailure: " + t);
                // The companies are shown without banners, as for an answer with no body.
                onResponse(call, Response.success(null));
            }
        });
    }


}
