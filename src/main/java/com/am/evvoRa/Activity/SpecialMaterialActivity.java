/*
 * Shows the child ads of one special ad as a single-column list, with three spinners that narrow
 * it by material category, brand and country. onCreate reads the parent ad's id and display texts
 * from the launching intent. It then starts four independent asynchronous requests: three fill the
 * spinners and one loads the unfiltered first page of ads. The search button maps the spinner
 * texts back to ids through the fetched lists, then either reloads the unfiltered page or asks for
 * a filtered one. Both load paths store their response in one shared field, and the item click
 * handlers read it to pick the id passed to the detail screen.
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
import androidx.recyclerview.widget.RecyclerView;

import com.am.evvoRa.API.BazarAPI;
import com.am.evvoRa.Aadapter.FilteredSpcAdvDetAdapter;
import com.am.evvoRa.Aadapter.SpcAdvDetAdapter;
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

public class SpecialMaterialActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    SpcAdvDetAdapter spcAdvDetAdapter;
    /**
     * Most recent ads response from either load path, and null until the first successful load.
     * Every item click handler looks up the clicked position in this object, so it must hold the
     * same list the attached adapter was built from.
     */
    SpicalAdChildren special_detail_SpicalAdChildren;
    /**
     * These three object lists are filled by the lookup requests, and the search button matches
     * spinner text against their names to recover ids. They start empty, so a search before they
     * arrive finds no match and sends no filter. The parallel string lists hold the spinner
     * labels.
     */
    ArrayList<MaterialCategory> materialCategories = new ArrayList<>();
    ArrayList<String> category_string;
    ArrayList<MaterialBrand> materialBrands = new ArrayList<>();
    ArrayList<String> brand_string;
    ArrayList<MaterialCountry> materialCountries = new ArrayList<>();
    ArrayList<String> country_string;
    ImageView ic_back, ic_facebook;
    Spinner material_category_spinner, material_brand_spinner, material_country_spinner;
    Button btn_spc_child_search;
    TextView spc_adv_about, spc_adv_date, spc_adv_phone_no, special_adv_title, owner_name_id;
    ImageButton english_ic, arabic_ic;
    ProgressBar progressBar;
    String Name, Email;
    /**
     * id is the parent ad id sent with every ads request. title, mobile and date only fill the
     * header texts, and Phone is forwarded unchanged to the detail screen.
     */
    private String id = "", title = "", mobile = "", date = "",Phone="";

    /**
     * Stores the chosen language through Lingver and recreates the activity, so onCreate runs
     * again. The language toggle is redrawn, and every request is sent again with the new language
     * code, which also picks the spinner header labels.
     */
    public void setLocale(String langCode) {

        Lingver.getInstance().setLocale(this, langCode);
        recreate();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_material_egypt);

        ic_back = findViewById(R.id.ic_back);
        progressBar = findViewById(R.id.progress_id);
        owner_name_id = findViewById(R.id.owner_name_id);
        ic_facebook = findViewById(R.id.ic_facebook);

        //visible progress Bar
        progressBar.setVisibility(View.VISIBLE);

        // The back icon acts exactly like the system back action.
        ic_back.setOnClickListener(v -> {
            onBackPressed();
        });
        recyclerView = findViewById(R.id.spc_adv_detail_rv);
        spc_adv_about = findViewById(R.id.spc_adv_about);
        spc_adv_phone_no = findViewById(R.id.spc_adv_owner_phone);
        special_adv_title = findViewById(R.id.special_adv_title);
        english_ic = findViewById(R.id.english_ic);
        arabic_ic = findViewById(R.id.arabic_ic);
        // Only the button for the other language is shown: the English button while Arabic is
        // active, otherwise the Arabic one.
        if ("ar".equals(Lingver.getInstance().getLanguage())) {
            arabic_ic.setVisibility(View.GONE);
            english_ic.setVisibility(View.VISIBLE);
        } else {
            arabic_ic.setVisibility(View.VISIBLE);
            english_ic.setVisibility(View.GONE);

        }
        arabic_ic.setOnClickListener(v -> {
            setLocale("ar");

        });
        english_ic.setOnClickListener(v -> {
            setLocale("en");

        });
        spc_adv_date = findViewById(R.id.spc_adv_date);
        // getExtras() returns null when the intent carries no extras, so this screen must be
        // started with an intent that holds a bundle. A missing key only gives null, and
        // concatenated with the details suffix that becomes the text "null".
        id = getIntent().getExtras().getString("id");
        title = getIntent().getExtras().getString("title");
        mobile = getIntent().getExtras().getString("mobile");
        date = getIntent().getExtras().getString("date");
        special_adv_title.setText(title + getString(R.string.details));
        spc_adv_about.setText(title);
        spc_adv_phone_no.setText(mobile);
        spc_adv_date.setText(date);
        // Name is shown in the owner label. All three values are passed along with every item
        // click.
        Name = getIntent().getExtras().getString("Name");
        Email = getIntent().getExtras().getString("Email");
        Phone = getIntent().getExtras().getString("Phone");
        owner_name_id.setText(Name);
        // The four requests run in parallel, and their callbacks can arrive in any order. Retrofit
        // on Android delivers callbacks on the main thread, so none can run before onCreate
        // returns. That is why the spinner fields, assigned only later in
        // addListenerOnSpinnerItemSelection, are already set when a lookup callback gives them an
        // adapter.
        getMaterialBrand();
        getMaterialCategory();
        getMaterialCountry();
        getSpecialChild();
        addListenerOnButton();
        addListenerOnSpinnerItemSelection();

    }

    /**
     * Loads page 1 of the parent ad's children, unfiltered, in the current language. On success it
     * replaces the shared response, builds a fresh adapter and attaches it. On a null body or a
     * null list it only hides the progress bar.
     */
    private void getSpecialChild() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BazarAPI.BaseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        BazarAPI bazarAPI = retrofit.create(BazarAPI.class);

        Call<SpicalAdChildren> specialAdsChildCall = bazarAPI.getSpecialAdAds(Lingver.getInstance().getLanguage(), id, 1);
        specialAdsChildCall.enqueue(new Callback<SpicalAdChildren>() {
            @Override
            public void onResponse(Call<SpicalAdChildren> call, Response<SpicalAdChildren> response) {
                progressBar.setVisibility(View.GONE);
                // An error status has no body: the list stays as it was, as on a failure.
                if (response.body() == null || response.body().getSpecialAds() == null) {
                    return;
                }
                special_detail_SpicalAdChildren = response.body();
                ArrayList<SpecialAd> specialAds = special_detail_SpicalAdChildren.getSpecialAds();
                spcAdvDetAdapter = new SpcAdvDetAdapter(SpecialMaterialActivity.this, specialAds);
                recyclerView.setLayoutManager(new GridLayoutManager(SpecialMaterialActivity.this, 1));
                // position is the adapter position and is looked up in the shared response field,
                // not in the specialAd argument. The numeric item id is turned into a string by
                // concatenation before it is put in the extra.
                spcAdvDetAdapter.setmOnItemClickListener((view, specialAd, position) -> {
                    startActivity(new Intent(SpecialMaterialActivity.this, SpecialChildDetailActivity.class)
                            .putExtra("id", special_detail_SpicalAdChildren.getSpecialAds().get(position).getBazarItemId()+"").putExtra("Name",Name).putExtra("Email",Email).putExtra("Phone",Phone)
                            );
                });
                // Added once only. Each reload runs this code again, and without the count check
                // the spacing would pile up with every search.
                if (recyclerView.getItemDecorationCount() == 0) recyclerView.addItemDecoration(new SpacingItemDecoration(2, Tools.dpToPx(SpecialMaterialActivity.this, 3)));
                recyclerView.setHasFixedSize(true);
                recyclerView.setAdapter(spcAdvDetAdapter);

            }

            @Override
            public void onFailure(Call<SpicalAdChildren> call, Throwable t) {
                Log.d("TAG", "onFailure: " + t);
            }
        });

    }

    /**
     * Same flow as getSpecialChild, but through the filter endpoint. Each id is either a numeric
     * id as text or the literal "all", and "all" is sent as null. Example: category "12" with
     * brand and country "all" gives the arguments (language, id, 1, "12", null, null, null). The
     * sixth argument is always null here.
     */
    private void getFilterSpecialChild(String category_id, String brand_id, String country_id) {
        Log.i("1ccccccc", " id : "+id+ " categoryId : "+category_id+ " brandId : "+brand_id+ " countryId : "+country_id);
        // Shown again because the first load hid it; every path below hides it once the request
        // ends.
        progressBar.setVisibility(View.VISIBLE);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BazarAPI.BaseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        BazarAPI bazarAPI = retrofit.create(BazarAPI.class);
        Call<SpicalAdChildren> specialAdsChildCall = bazarAPI.getFilterSpecialAd(Lingver.getInstance().getLanguage(), id, 1, category_id.equals("all") ? null : category_id, brand_id.equals("all") ? null : brand_id, null, country_id.equals("all") ? null : country_id);
        specialAdsChildCall.enqueue(new Callback<SpicalAdChildren>() {
            @Override
            public void onResponse(Call<SpicalAdChildren> call, Response<SpicalAdChildren> response) {
                progressBar.setVisibility(View.GONE);
                // An error status has no body: the shown list stays, as on a failure.
                if (response.body() == null || response.body().getSpecialAds() == null) {
                    return;
                }
                special_detail_SpicalAdChildren = response.body();
                ArrayList<SpecialAd> specialAds = special_detail_SpicalAdChildren.getSpecialAds();
                // Replaces whatever adapter is attached. Its click handler reads the shared field,
                // which now holds this filtered response, so positions line up with the rows
                // shown.
                FilteredSpcAdvDetAdapter filteredSpcAdvDetAdapter = new FilteredSpcAdvDetAdapter(SpecialMaterialActivity.this, specialAds);
                recyclerView.setLayoutManager(new GridLayoutManager(SpecialMaterialActivity.this, 1));
                filteredSpcAdvDetAdapter.setmOnItemClickListener((view, specialAd, position) -> {
                    startActivity(new Intent(SpecialMaterialActivity.this, SpecialChildDetailActivity.class)
                            .putExtra("id", special_detail_SpicalAdChildren.getSpecialAds().get(position).getBazarItemId()+"").putExtra("Name",Name).putExtra("Email",Email).putExtra("Phone",Phone)
                            );
                });
                if (recyclerView.getItemDecorationCount() == 0) recyclerView.addItemDecoration(new SpacingItemDecoration(2, Tools.dpToPx(SpecialMaterialActivity.this, 3)));
                recyclerView.setHasFixedSize(true);
                recyclerView.setAdapter(filteredSpcAdvDetAdapter);

            }

            @Override
            public void onFailure(Call<SpicalAdChildren> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Log.d("TAG", "onFailure: " + t);
            }
        });

    }

    /**
     * Assigns the three spinner fields that the lookup callbacks and the search button use.
     * Choosing an item loads nothing by itself, because the spinners are read only when search is
     * clicked.
     */
    private void addListenerOnSpinnerItemSelection() {
        material_category_spinner = findViewById(R.id.mat_cat_id);
        material_brand_spinner = findViewById(R.id.mat_brand_id);
        material_country_spinner = findViewById(R.id.mat_country_id);
        material_category_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        material_brand_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        material_country_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * A spinner whose list has not arrived, or failed, has no selection and means no filter.
     */
    private void addListenerOnButton() {
        btn_spc_child_search = findViewById(R.id.btn_spc_child_search);
        btn_spc_child_search.setOnClickListener(v -> {
            // getSelectedItem is null while a spinner has no adapter, for example when its list
            // request failed or has not returned yet. Objects.toString turns that into an empty
            // string, which matches no name.
            String text_category = Objects.toString(material_category_spinner.getSelectedItem(), "");
            String text_brand = Objects.toString(material_brand_spinner.getSelectedItem(), "");
            String text_country = Objects.toString(material_country_spinner.getSelectedItem(), "");
            String category_id = "all";
            String brand_id = "all";
            String country_id = "all";

            // Matching is by exact name against the fetched list. The header label and "All"
            // belong to no item, so they leave the id as "all". If two items share a name, the
            // last one wins. Example: with brands A (id 3) and B (id 7), selecting "B" gives
            // brand_id "7".
            for (MaterialCategory category : materialCategories) {
                if (category.getMaterial_category_name().equals(text_category)) {
                    category_id = String.valueOf(category.getMaterial_category_id());
                }
            }
            for (MaterialBrand brand : materialBrands) {
                if (brand.getMaterial_brand_name().equals(text_brand)) {
                    brand_id = String.valueOf(brand.getMaterial_brand_id());
                }
            }
            for (MaterialCountry country : materialCountries) {
                if (country.getMaterial_country_name().equals(text_country)) {
                    country_id = String.valueOf(country.getMaterial_country_id());
                }
            }
            Log.i("xxxxx", "category : " + category_id + "   brand :  " + brand_id + "  country : " + country_id);
            // With no filter at all, the plain list endpoint is used instead of the filter
            // endpoint.
            if (category_id.equalsIgnoreCase("all") && brand_id.equalsIgnoreCase("all") && country_id.equalsIgnoreCase("all")) {
                SpcAdvDetAdapter adapter = new SpcAdvDetAdapter(SpecialMaterialActivity.this, special_detail_SpicalAdChildren == null ? new ArrayList<>() : special_detail_SpicalAdChildren.getSpecialAds());
                recyclerView.setLayoutManager(new GridLayoutManager(SpecialMaterialActivity.this, 1));
                adapter.setmOnItemClickListener((view, specialAd, position) -> {
                    startActivity(new Intent(SpecialMaterialActivity.this, SpecialChildDetailActivity.class)
                            .putExtra("id", special_detail_SpicalAdChildren.getSpecialAds().get(position).getBazarItemId()+"").putExtra("Name",Name).putExtra("Email",Email).putExtra("Phone",Phone)
                            );
                });
                // Once the response arrives, this replaces the shown list, filtered or not, with a
                // fresh unfiltered first page.
                getSpecialChild();
            } else {
                // Reached when at least one of the three ids is a real id.
                getFilterSpecialChild(category_id, brand_id, country_id);

            }
        });

    }

    /**
     * Fetches the brand names for the current language and rebuilds the brand spinner as [header,
     * "All", names...]. For English with brands A and B the list is ["Brand", "All", "A", "B"].
     * Position 0, the header, is selected first, which means no brand filter. The header and "All"
     * are added only for "ar" and "en"; any other language code gives just the names.
     */
    private void getMaterialBrand() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BazarAPI.BaseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        BazarAPI bazarAPI = retrofit.create(BazarAPI.class);
        Call<ArrayList<MaterialBrand>> materialBrandCall = bazarAPI.getMaterialBrand(Lingver.getInstance().getLanguage());
        materialBrandCall.enqueue(new Callback<ArrayList<MaterialBrand>>() {
            @Override
            public void onResponse(Call<ArrayList<MaterialBrand>> call, Response<ArrayList<MaterialBrand>> response) {
                if (response.body() == null) {
                    return;
                }
                // Replaces the list the search button matches against. On a null body the earlier
                // list and spinner stay as they were.
                materialBrands = response.body();

                brand_string = new ArrayList<>();
                // The header label text depends on the language, and "All" stays the same in both
                // languages.
                if (Lingver.getInstance().getLanguage().equals("ar")) {
                    brand_string.add("العلامة التجارية");
                    brand_string.add("All");
                } else if (Lingver.getInstance().getLanguage().equals("en")) {
                    brand_string.add("Brand");
                    brand_string.add("All");
                }
                for (int i = 0; i < materialBrands.size(); i++) {
                    brand_string.add(materialBrands.get(i).getMaterial_brand_name());
                }
                ArrayAdapter<String> brand_spinner_adapter = new ArrayAdapter<String>(SpecialMaterialActivity.this,
                        R.layout.spinner_item, brand_string);
                brand_spinner_adapter.setDropDownViewResource(R.layout.spinner_item);
                material_brand_spinner.setAdapter(brand_spinner_adapter);
            }

            @Override
            public void onFailure(Call<ArrayList<MaterialBrand>> call, Throwable t) {
                Log.d("TAG", "onFailure: " + t);
            }
        });

    }

    /**
     * Same layout and rules as getMaterialBrand, for categories: [header, "All", category
     * names...] with the header selected first.
     */
    private void getMaterialCategory() {

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BazarAPI.BaseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        BazarAPI bazarAPI = retrofit.create(BazarAPI.class);
        Call<ArrayList<MaterialCategory>> materialCategoryCall = bazarAPI.getMaterialCategory(Lingver.getInstance().getLanguage());
        materialCategoryCall.enqueue(new Callback<ArrayList<MaterialCategory>>() {
            @Override
            public void onResponse(Call<ArrayList<MaterialCategory>> call, Response<ArrayList<MaterialCategory>> response) {
                if (response.body() == null) {
                    return;
                }
                // Replaces the category list the search button matches against. A null body leaves
                // the earlier list in place.
                materialCategories = response.body();
                category_string = new ArrayList<>();
                if (Lingver.getInstance().getLanguage().equals("ar")) {
                    category_string.add("الصنف");
                    category_string.add("All");
                } else if (Lingver.getInstance().getLanguage().equals("en")) {
                    category_string.add("Category");
                    category_string.add("All");
                }
                for (int i = 0; i < materialCategories.size(); i++) {
                    category_string.add(materialCategories.get(i).getMaterial_category_name());
                }

                ArrayAdapter<String> category_spinner_adapter = new ArrayAdapter<String>(SpecialMaterialActivity.this,
                        R.layout.spinner_item, category_string);
                category_spinner_adapter.setDropDownViewResource(R.layout.spinner_item);
                material_category_spinner.setAdapter(category_spinner_adapter);
            }

            @Override
            public void onFailure(Call<ArrayList<MaterialCategory>> call, Throwable t) {
                Log.d("TAG", "onFailure: " + t);
            }
        });

    }

    /**
     * Same layout and rules as getMaterialBrand, for countries. If this request fails, the country
     * spinner keeps no adapter, and a search then sends no country filter.
     */
    private void getMaterialCountry() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BazarAPI.BaseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        BazarAPI bazarAPI = retrofit.create(BazarAPI.class);
        Call<ArrayList<MaterialCountry>> materialCountryCall = bazarAPI.getMaterialCountry(Lingver.getInstance().getLanguage());
        materialCountryCall.enqueue(new Callback<ArrayList<MaterialCountry>>() {
            @Override
            public void onResponse(Call<ArrayList<MaterialCountry>> call, Response<ArrayList<MaterialCountry>> response) {
                if (response.body() == null) {
                    return;
                }
                // Replaces the country list the search button matches against. A null body leaves
                // the earlier list in place.
                materialCountries = response.body();
                country_string = new ArrayList<>();
                if (Lingver.getInstance().getLanguage().equals("ar")) {
                    country_string.add("الدولة");
                    country_string.add("All");
                } else if (Lingver.getInstance().getLanguage().equals("en")) {
                    country_string.add("Country");
                    country_string.add("All");
                }
                for (int i = 0; i < materialCountries.size(); i++) {
                    country_string.add(materialCountries.get(i).getMaterial_country_name());
                }

                ArrayAdapter<String> country_spinner_adapter = new ArrayAdapter<String>(SpecialMaterialActivity.this,
                        R.layout.spinner_item, country_string);
                country_spinner_adapter.setDropDownViewResource(R.layout.spinner_item);
                material_country_spinner.setAdapter(country_spinner_adapter);
            }

            @Override
            public void onFailure(Call<ArrayList<MaterialCountry>> call, Throwable t) {

            }
        });
    }

    /**
     * Opens a fixed web address in whichever app handles ACTION_VIEW, then finishes this activity,
     * so leaving that app does not return here. If no app can handle the intent, startActivity
     * throws ActivityNotFoundException. The public void method taking a View is the form an
     * android:onClick layout attribute calls.
     */
    public void open_webpage(View view) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("https://app.example/en/bazar"));
        startActivity(i);
        finish();
    }

    /**
     * Same pattern as open_webpage: view the page, then finish this screen.
     */
    public void open_facebook_page(View view) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("https://www.facebook.com/ExamplePage/"));
        startActivity(i);
        finish();
    }

    /**
     * Same pattern as open_webpage, for another profile page.
     */
    public void open_twitter_page(View view) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("https://twitter.com/ExamplePage/"));
        startActivity(i);
        finish();
    }

    /**
     * Same pattern as open_webpage, for another profile page.
     */
    public void open_instagram_page(View view) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("https://www.instagram.com/example.page/"));
        startActivity(i);
        finish();
    }

    /**
     * Same pattern as open_webpage, for another profile page.
     */
    public void open_linkedin_page(View view) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("https://www.linkedin.com/company/examplepage/"));
        startActivity(i);
        finish();
    }

    /**
     * Hands sharing to Common.shareApp, with this activity as the context. Unlike the page
     * openers, it leaves this screen open.
     */
    public void shareApp(View view) {
        Common.shareApp(this);
    }
}
