/*
 * Shows one special ad, whose id, title, contact details and owner come in the launching Intent,
 * together with a list of its child items loaded from the Bazar API. Filter spinners for category,
 * brand and country are filled from three lookup calls, and their results are kept in fields. The
 * search button reads those fields to turn the spinner labels back into ids. It then runs either
 * the unfiltered paged fetch or the filtered fetch, and each fetch replaces what the RecyclerView
 * shows. Retrofit on Android delivers callbacks on the main thread after onCreate has returned, so
 * the spinner fields that addListenerOnSpinnerItemSelection assigns last are set before any lookup
 * callback uses them.
 */
package com.am.evvoRa.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.am.evvoRa.API.BazarAPI;
import com.am.evvoRa.Aadapter.FilteredSpcAdvDetAdapter;
import com.am.evvoRa.Aadapter.SpcAdvDetAdapter2;
import com.am.evvoRa.R;
import com.am.evvoRa.model.MaterialFP.Filter.MaterialBrand.MaterialBrand;
import com.am.evvoRa.model.MaterialFP.Filter.MaterialCategory.MaterialCategory;
import com.am.evvoRa.model.MaterialFP.Filter.MaterialCountry.MaterialCountry;
import com.am.evvoRa.model.spicalad.SpecialAd;
import com.am.evvoRa.model.spicalad.SpicalAdChildren;
import com.am.evvoRa.utils.Common;
import com.am.evvoRa.utils.Tools;
import com.beloo.widget.chipslayoutmanager.SpacingItemDecoration;
import com.yariksoffice.lingver.Lingver;

import java.util.ArrayList;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * A tap on an item, in either the unfiltered or the filtered list, opens
 * SpecialChildDetailActivity with the item id and the owner's contact extras.
 */
public class SpecialMaterialActivity2 extends AppCompatActivity {

    ImageView ic_back,ic_facebook;
    private RecyclerView recyclerView;
    /**
     * Holds the special ads from the most recent page response, or null when that response had no
     * body; each page in the chain overwrites it.
     */
    public ArrayList<SpecialAd> spcAdvDetailList;
    SpcAdvDetAdapter2 spcAdvDetAdapter2;
    TextView special_adv_title;
    /**
     * Body of the most recent filtered response; the filtered item click reads from it when
     * tapped, not from the list the adapter was built with.
     */
    SpicalAdChildren special_detail_SpicalAdChildren;
    TextView spc_adv_about, spc_adv_phone_no, spc_adv_date, owner_name_id;
    ImageButton english_ic, arabic_ic;
    boolean doThings = false;
    /**
     * These start empty and are replaced by the lookup callbacks; until a lookup succeeds, its
     * name-to-id search finds nothing and that filter stays "all".
     */
    ArrayList<MaterialCategory> materialCategories = new ArrayList<>();
    ArrayList<MaterialCountry> materialCountries = new ArrayList<>();
    ArrayList<MaterialBrand> materialBrands = new ArrayList<>();
    Spinner material_category_spinner, material_country_spinner, material_brand_spinner;
    /**
     * Labels shown in each spinner: a header word and "All" first (for "ar" or "en" only), then
     * one name per lookup entry in server order.
     */
    ArrayList<String> category_string, country_string, brand_string;
    Button btn_spc_child_search;
    /**
     * Id of the special ad shown here; it is sent with every paged and filtered fetch.
     */
    private String id = "";
    String title = "", mobile = "", date = "", Name , Email ,Phone = "";
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_material_egypt);

        ic_back = findViewById(R.id.ic_back);
        progressBar = findViewById(R.id.progress_id);
        owner_name_id = findViewById(R.id.owner_name_id);
        ic_facebook=findViewById(R.id.ic_facebook);
        // The bar is shown before any request starts; each paged response hides it and the next
        // page shows it again, so it flickers once per page.
        progressBar.setVisibility(View.VISIBLE);

        ic_back.setOnClickListener(view -> onBackPressed());

        recyclerView = findViewById(R.id.spc_adv_detail_rv);
        spc_adv_about = findViewById(R.id.spc_adv_about);
        spc_adv_phone_no = findViewById(R.id.spc_adv_owner_phone);
        special_adv_title = findViewById(R.id.special_adv_title);
        english_ic = findViewById(R.id.english_ic);
        arabic_ic = findViewById(R.id.arabic_ic);
        // Only one language button is visible at a time, and it is the one that switches to the
        // other language.
        String currentLanguage = Lingver.getInstance().getLanguage();
        if("ar".equals(currentLanguage)){
            arabic_ic.setVisibility(View.GONE);
            english_ic.setVisibility(View.VISIBLE);
        }else {
            arabic_ic.setVisibility(View.VISIBLE);
            english_ic.setVisibility(View.GONE);
        }
        arabic_ic.setOnClickListener(view -> setLocale("ar"));
        english_ic.setOnClickListener(view -> setLocale("en"));
        spc_adv_date = findViewById(R.id.spc_adv_date);

        // These extras are read straight from getExtras(), so this screen expects to be started
        // with a bundle that carries them.
        id = getIntent().getExtras().getString("id");
        title = getIntent().getExtras().getString("title");
        mobile = getIntent().getExtras().getString("mobile");
        date = getIntent().getExtras().getString("date");


        // The header is the raw title followed by the localized "details" string, with no
        // separator added here.
        special_adv_title.setText(title + getString(R.string.details) );
        spc_adv_about.setText(title);
        spc_adv_phone_no.setText(mobile);
        spc_adv_date.setText(date);
        // Name, Email and Phone are only forwarded to SpecialChildDetailActivity by both click
        // listeners; of the three, only Name is shown on this screen.
        Name=getIntent().getExtras().getString("Name");
        Email=getIntent().getExtras().getString("Email");
        Phone=getIntent().getExtras().getString("Phone");
        owner_name_id.setText(Name);


        // The adapter must exist before getSpecialChild(1), because the first page response
        // attaches it and adds to it.
        setupAdapter();
        getMaterialBrand();
        getMaterialCategory();
        getMaterialCountry();
        // Starts the page chain at 1; pages arrive in order because each request is made only from
        // the previous page's callback.
        getSpecialChild(1);

        addListenerOnButton();
        // This must run before any lookup callback fills a spinner, because it is what assigns the
        // three spinner fields.
        addListenerOnSpinnerItemSelection();

    }

    /**
     * Builds the adapter for the unpaged list only; getSpecialChild attaches it on page 1, and
     * getFilterSpecialChild may later swap in a different adapter and layout manager.
     */
    private void setupAdapter() {
        spcAdvDetAdapter2 = new SpcAdvDetAdapter2(this);
        recyclerView.setLayoutManager(
                new LinearLayoutManager(SpecialMaterialActivity2.this));
        // In the unpaged list a click opens SpecialChildDetailActivity, passing the item
        // id as a String and forwarding the owner's Name, Email and Phone.
        spcAdvDetAdapter2.setmOnItemClickListener((view, specialAd, pos) -> {

            startActivity(new Intent(SpecialMaterialActivity2.this,
                    SpecialChildDetailActivity.class)
                    .putExtra("id", specialAd.getBazarItemId() + "")
                    .putExtra("Name", Name)
                    .putExtra("Email", Email)
                    .putExtra("Phone", Phone)
                    );

        });


    }


    /**
     * Changes the app locale through Lingver and recreates the activity, so onCreate runs again
     * with the same Intent and refetches every list in the new language.
     */
    public void setLocale(String lang) {
        Lingver.getInstance().setLocale(SpecialMaterialActivity2.this, lang);
        recreate();
    }

    /**
     * Fetches pages one after another, each response asking for the next one. Pages 1 to 5 go into
     * the adapter; the chain stops once page 6 is requested, or earlier when a page comes back
     * with an error status or a null list.
     */
    private void getSpecialChild(int page) {
        progressBar.setVisibility(View.VISIBLE);
        // A new Retrofit instance is built for every page request, and the other fetch methods
        // here do the same.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BazarAPI.BaseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        BazarAPI bazarAPI = retrofit.create(BazarAPI.class);
        Call<SpicalAdChildren> call = bazarAPI.getSpecialAdAds(Lingver.getInstance().getLanguage(), id,
                page);

        call.enqueue(new Callback<SpicalAdChildren>() {
            @Override
            public void onResponse(Call<SpicalAdChildren> call, Response<SpicalAdChildren> response) {
                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // A missing body and a body whose list is null both stop the chain here without
                // touching the adapter.
                spcAdvDetailList = response.body() == null ? null : response.body().getSpecialAds();

                if (spcAdvDetailList != null) {
                    // Example: a non-null page 3 adds its ads and requests page 4; page 6 matches
                    // no branch, so its items are not added and no seventh request is made.
                    if (page == 1) {
                        // The adapter is attached again on every run that starts at page 1, so a
                        // search with no filters puts the unfiltered adapter back in place of a
                        // filtered one.
                        recyclerView.setAdapter(spcAdvDetAdapter2);
                        spcAdvDetAdapter2.addSpecialChild(response.body().getSpecialAds(), page);
                        getSpecialChild(2);
                    } else if (page == 2) {
                        spcAdvDetAdapter2.addSpecialChild(response.body().getSpecialAds(), page);
                        getSpecialChild(3);
                    } else if (page == 3) {
                        spcAdvDetAdapter2.addSpecialChild(response.body().getSpecialAds(), page);
                        getSpecialChild(4);
                    } else if (page == 4) {
                        spcAdvDetAdapter2.addSpecialChild(response.body().getSpecialAds(), page);
                        getSpecialChild(5);
                    } else if (page == 5) {
                        spcAdvDetAdapter2.addSpecialChild(response.body().getSpecialAds(), page);
                        getSpecialChild(6);
                    }
                }
            }

            @Override
            public void onFailure(Call<SpicalAdChildren> call, Throwable t) {
                // A failed page ends the chain; pages already added stay in the list and nothing
                // is retried.
                progressBar.setVisibility(View.GONE);
                Log.d("TAG", "onFailure: " + t);
            }
        });


    }

    /**
     * Loads page 1 of the ad's items with optional filters and replaces the list with a one-column
     * grid adapter; the ids come from the search button.
     */
    private void getFilterSpecialChild(int page,String categoryId,String brandId,String countryId) {

        Log.i("2ccccccc", " id : " + id + " categoryId : " + categoryId + " brandId : " + brandId + " countryId : " + countryId);
        progressBar.setVisibility(View.VISIBLE);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BazarAPI.BaseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        BazarAPI bazarAPI = retrofit.create(BazarAPI.class);
        // The literal "all" becomes null, so that filter is left out; the fourth filter argument
        // is always passed as null from here.
        Call<SpicalAdChildren> call = bazarAPI.getFilterSpecialAd(Lingver.getInstance().getLanguage(),
                id, page, categoryId.equals("all") ? null : categoryId,
                brandId.equals("all") ? null : brandId,
                null,
                countryId.equals("all") ? null : countryId);

        call.enqueue(new Callback<SpicalAdChildren>() {
            @Override
            public void onResponse(Call<SpicalAdChildren> call, Response<SpicalAdChildren> response) {

                progressBar.setVisibility(View.GONE);
                special_detail_SpicalAdChildren = response.body();

                // Results count only when the first ad has a non-null item; an empty list, a null
                // list or a first ad without an item all clear the grid instead.
                if (special_detail_SpicalAdChildren != null && special_detail_SpicalAdChildren.getSpecialAds() != null &&
                        !special_detail_SpicalAdChildren.getSpecialAds().isEmpty() &&
                        special_detail_SpicalAdChildren.getSpecialAds().get(0).getItem() != null
                ) {
                    ArrayList<SpecialAd> filteredAds = special_detail_SpicalAdChildren.getSpecialAds();
                    FilteredSpcAdvDetAdapter adapter = new FilteredSpcAdvDetAdapter(SpecialMaterialActivity2.this, filteredAds);
                    // Changes the layout manager to a single-column grid; this stays in place when
                    // the unfiltered list is later shown again.
                    recyclerView.setLayoutManager(new GridLayoutManager(SpecialMaterialActivity2.this, 1));
                    // position indexes into special_detail_SpicalAdChildren as it stands at tap
                    // time, which is the body of the latest filtered response.
                    adapter.setmOnItemClickListener((view, specialAd, position) -> {
                        startActivity(new Intent(SpecialMaterialActivity2.this,
                                SpecialChildDetailActivity.class)
                                .putExtra("id", "" + special_detail_SpicalAdChildren.getSpecialAds().get(position).getBazarItemId())
                                .putExtra("Name", Name)
                                .putExtra("Email", Email)
                                .putExtra("Phone", Phone)

                        );
                    });
                    // The spacing decoration is added only when the view has none, so repeated
                    // searches do not stack spacing.
                    if (recyclerView.getItemDecorationCount() == 0) recyclerView.addItemDecoration(new SpacingItemDecoration(2, Tools.dpToPx(SpecialMaterialActivity2.this, 3)));
                    recyclerView.setHasFixedSize(true);
                    recyclerView.setAdapter(adapter);

                } else {
                    // No results are shown as an empty filtered adapter rather than by leaving the
                    // previous list visible.
                    recyclerView.setAdapter(new FilteredSpcAdvDetAdapter(SpecialMaterialActivity2.this, new ArrayList<>()));
                }
            }

            @Override
            public void onFailure(Call<SpicalAdChildren> call, Throwable t) {
                // On failure the progress bar is not hidden and the current list stays as it was.
                Log.d("TAG", "onFailure: " + t);
            }
        });
    }

    /**
     * Assigns the three spinner fields, which the lookup callbacks and the search button use; the
     * selection listeners do nothing, so a choice only takes effect when the button is pressed.
     */
    private void addListenerOnSpinnerItemSelection() {
        material_category_spinner = findViewById(R.id.mat_cat_id);
        material_brand_spinner = findViewById(R.id.mat_brand_id);
        material_country_spinner = findViewById(R.id.mat_country_id);

        material_category_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        material_brand_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        material_country_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    private void addListenerOnButton() {


        btn_spc_child_search = findViewById(R.id.btn_spc_child_search);

        // Maps each spinner's selected text back to an id by name. A spinner whose list has not
        // arrived, or failed, has no selection and means no filter.
        btn_spc_child_search.setOnClickListener(view -> {

            // getSelectedItem is null when a spinner has no adapter, for example after a failed
            // lookup, and Objects.toString turns that into "".
            String categoryName = Objects.toString(material_category_spinner.getSelectedItem(), "");
            String brandName = Objects.toString(material_brand_spinner.getSelectedItem(), "");
            String countryName = Objects.toString(material_country_spinner.getSelectedItem(), "");
            // The header label and "All" match no lookup entry by name in the usual case, so
            // picking either leaves that filter at "all".
            String categoryId = "all", brandId = "all", countryId = "all";

            //search category id by name
            for (MaterialCategory materialCategory : materialCategories) {
                // The loop does not stop at the first match, so if two entries share a name, the
                // id of the last one wins.
                if (materialCategory.getMaterial_category_name().equals(categoryName)) {
                    categoryId = String.valueOf(materialCategory.getMaterial_category_id());
                }
            }
            //search brand id by name
            for (MaterialBrand materialBrand : materialBrands) {
                if (materialBrand.getMaterial_brand_name().equals(brandName)) {
                    brandId = String.valueOf(materialBrand.getMaterial_brand_id());
                }
            }
            //search country id by name
            for (MaterialCountry materialCountry : materialCountries) {
                if (materialCountry.getMaterial_country_name().equals(countryName)) {
                    countryId = String.valueOf(materialCountry.getMaterial_country_id());
                }
            }


            // Example: category "all", brand "12", country "all" goes to getFilterSpecialChild(1,
            // "all", "12", "all"), which sends only the brand id.
            if (categoryId.equalsIgnoreCase("all") &&
                    brandId.equalsIgnoreCase("all") &&
                    countryId.equalsIgnoreCase("all")) {
                // With no filter chosen, the unfiltered page chain starts again from page 1 and
                // reattaches the paged adapter.
                getSpecialChild(1);
            } else {
                getFilterSpecialChild(1,categoryId,brandId,countryId);
            }
        });
    }

    /**
     * Fetches the brand list for the current language, stores it in materialBrands for the search
     * lookup, and fills the brand spinner.
     */
    private void getMaterialBrand() {

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BazarAPI.BaseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        BazarAPI bazarAPI = retrofit.create(BazarAPI.class);

        Call<ArrayList<MaterialBrand>> call = bazarAPI.getMaterialBrand(Lingver.getInstance().getLanguage());

        call.enqueue(new Callback<ArrayList<MaterialBrand>>() {

            @Override
            public void onResponse(Call<ArrayList<MaterialBrand>> call, Response<ArrayList<MaterialBrand>> response) {

                // A null body keeps the previous materialBrands and leaves the spinner as it was.
                if (response.body() == null) {
                    return;
                }
                materialBrands = response.body();
                brand_string = new ArrayList<>();

                // For a language other than "ar" or "en" no header or "All" entries are added, so
                // the first brand name becomes the default selection and counts as a filter.
                if (Lingver.getInstance().getLanguage().equals("ar")) {
                    brand_string.add("العلامة التجارية");
                    brand_string.add("All");
                } else if (Lingver.getInstance().getLanguage().equals("en")) {
                    brand_string.add("Brand");
                    brand_string.add("All");
                }

                for (int i = 0; i <  materialBrands.size(); i++) {
                    brand_string.add(materialBrands.get(i).getMaterial_brand_name());

                }


                // The same spinner_item layout is used for the closed spinner and for its
                // drop-down rows.
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(SpecialMaterialActivity2.this, R.layout.spinner_item, brand_string);

                dataAdapter.setDropDownViewResource(R.layout.spinner_item);
                material_brand_spinner.setAdapter(dataAdapter);

            }

            @Override
            public void onFailure(Call<ArrayList<MaterialBrand>> call, Throwable t) {
                Log.d("TAG", "onFailure: " + t);
            }
        });
    }

    /**
     * Does the same as getMaterialBrand for categories: it fills materialCategories and the
     * category spinner.
     */
    private void getMaterialCategory() {

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BazarAPI.BaseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        BazarAPI bazarAPI = retrofit.create(BazarAPI.class);

        Call<ArrayList<MaterialCategory>> call = bazarAPI.getMaterialCategory(Lingver.getInstance().getLanguage());

        call.enqueue(new Callback<ArrayList<MaterialCategory>>() {

            @Override
            public void onResponse(Call<ArrayList<MaterialCategory>> call, Response<ArrayList<MaterialCategory>> response) {

                if (response.body() == null) {
                    return;
                }
                materialCategories = response.body();
                category_string = new ArrayList<>();

                if (Lingver.getInstance().getLanguage().equals("ar")) {
                    category_string.add("الصنف");
                    category_string.add("All");
                } else if (Lingver.getInstance().getLanguage().equals("en")) {
                    category_string.add("Category");
                    category_string.add("All");
                }

                for (int i = 0; i <  materialCategories.size(); i++) {
                    category_string.add(materialCategories.get(i).getMaterial_category_name());
                }

                ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(SpecialMaterialActivity2.this, R.layout.spinner_item, category_string);

                dataAdapter.setDropDownViewResource(R.layout.spinner_item);
                material_category_spinner.setAdapter(dataAdapter);

            }

            @Override
            public void onFailure(Call<ArrayList<MaterialCategory>> call, Throwable t) {
                Log.d("TAG", "onFailure: " + t);
            }
        });
    }

    /**
     * Does the same as getMaterialBrand for countries: it fills materialCountries and the country
     * spinner.
     */
    private void getMaterialCountry() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BazarAPI.BaseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        BazarAPI bazarAPI = retrofit.create(BazarAPI.class);

        Call<ArrayList<MaterialCountry>> call = bazarAPI.getMaterialCountry(Lingver.getInstance().getLanguage());

        call.enqueue(new Callback<ArrayList<MaterialCountry>>() {

            @Override
            public void onResponse(Call<ArrayList<MaterialCountry>> call, Response<ArrayList<MaterialCountry>> response) {

                if (response.body() == null) {
                    return;
                }
                materialCountries = response.body();
                country_string = new ArrayList<>();
                if (Lingver.getInstance().getLanguage().equals("ar")) {
                    country_string.add("الدولة");
                    country_string.add("All");
                } else if (Lingver.getInstance().getLanguage().equals("en")) {
                    country_string.add("Country");
                    country_string.add("All");
                }

                for (int i = 0; i <  materialCountries.size(); i++) {
                    country_string.add(materialCountries.get(i).getMaterial_country_name());
                }

                ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(SpecialMaterialActivity2.this, R.layout.spinner_item, country_string);

                dataAdapter.setDropDownViewResource(R.layout.spinner_item);
                material_country_spinner.setAdapter(dataAdapter);

            }

            // A failure here leaves the country spinner without an adapter, so the search sees no
            // selection and applies no country filter.
            @Override
            public void onFailure(Call<ArrayList<MaterialCountry>> call, Throwable t) {

            }
        });
    }

    /**
     * These public methods taking a View have the signature that android:onClick layout handlers
     * use; each opens a fixed page in whichever app handles ACTION_VIEW.
     */
    public void open_webpage(View view) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://app.example/en/bazar"));
        startActivity(intent);
        // finish() closes this screen once the viewer is launched, so going back does not return
        // here.
        finish();

    }
    public void open_facebook_page(View view) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://www.facebook.com/ExampleCompany/"));
        startActivity(intent);
        finish();

    }
    public void open_twitter_page(View view) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://twitter.com/ExampleCompany/"));
        startActivity(intent);
        finish();

    }
    public void open_instagram_page(View view) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://www.instagram.com/example.company/"));
        startActivity(intent);
        finish();

    }
    public void open_linkedin_page(View view) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://www.linkedin.com/company/examplecompany/"));
        startActivity(intent);
        finish();

    }


    /**
     * Sharing is handed to Common.shareApp with this activity as the context, and this screen
     * stays open.
     */
    public void shareApp(View view){
        Common.shareApp(SpecialMaterialActivity2.this);
    }
}
