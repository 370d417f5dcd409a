/*
 * Shows the child listings of one special ad, identified by the "id" extra, along with its title,
 * phone, date and owner name taken from the launching Intent. Listings load page by page through
 * Retrofit, each response starting the next request, into a list adapter whose items open
 * SpecialChildDetailActivity. Brand and category options are fetched in parallel and fill two
 * spinners once they arrive, while a year spinner is filled from resources. The submit button
 * turns the spinner selections into ids and then either reloads the unfiltered pages or requests a
 * filtered first page shown through a separate adapter. A language toggle changes the locale
 * through Lingver and recreates the activity, so every request runs again in the new language.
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.am.evvoRa.API.BazarAPI;
import com.am.evvoRa.Aadapter.FilteredSpcAdvDetAdapter;
import com.am.evvoRa.Aadapter.SpcAdvDetAdapter2;
import com.am.evvoRa.R;
import com.am.evvoRa.model.MachineFP.Filter.MachineBrand.MachineBrand;
import com.am.evvoRa.model.MachineFP.Filter.MachineCategory.MachineCategory;
import com.am.evvoRa.model.SpecialChildDetail.Country;
import com.am.evvoRa.model.spicalad.SpecialAd;
import com.am.evvoRa.model.spicalad.SpicalAdChildren;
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

public class SpecialMachineActivity2 extends AppCompatActivity {

    /**
     * Replaced by the brand response. Until then it is empty, so a submit finds no name to match
     * and keeps "all" for the brand.
     */
    ArrayList<MachineBrand> machineBrands = new ArrayList<>();
    /**
     * Collects every unfiltered page as it arrives; filtered results are never added here.
     */
    public ArrayList<SpecialAd> spcAdvDetailList = new ArrayList<>();

    ImageView ic_back;
    TextView owner_name_id;
    ProgressBar progressBar;
    ImageView ic_facebook;
    SpcAdvDetAdapter2 spcAdvDetAdapter2;
    private RecyclerView recyclerView;
    TextView spc_adv_about;
    TextView spc_adv_phone_no;
    TextView spc_adv_date;
    /**
     * Holds the latest filtered response; the filtered list's click listener reads items from it
     * by position.
     */
    SpicalAdChildren special_detail_SpicalAdChildren;
    String Email;
    String Name;
    Spinner machine_category_spinner;
    Spinner machine_year_spinner;
    Spinner machine_brand_spinner;
    Button btnMachSubmit;
    ArrayList<String> category_string;
    ArrayList<String> brand_string;
    /**
     * Replaced by the category response; until then a submit keeps "all" for the category.
     */
    ArrayList<MachineCategory> machineCategories = new ArrayList<>();
    TextView special_adv_title;
    ArrayList<Country> countries = new ArrayList<>();
    Button btn_spc_child_search;

    /**
     * Id of the parent ad, read from the "id" extra and sent with every listing request.
     */
    private String id = "";
    String title = "";
    /**
     * The ad's phone from the "mobile" extra. It is also forwarded as "Phone" when a child is
     * opened, while the received "Phone" extra is only stored.
     */
    String mobile = "";
    String date = "";
    String Phone = "";
    ImageButton english_ic;
    ImageButton arabic_ic;
    String createdAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_machine_egypt);

        //initialize the ImageView as ic_back & onclick listener
        ic_back = findViewById(R.id.ic_back);

        owner_name_id = findViewById(R.id.owner_name_id);
        progressBar = findViewById(R.id.progress_id);
        ic_facebook = findViewById(R.id.ic_facebook);

        // Stays visible until the first listing response arrives; the filter request shows it
        // again.
        progressBar.setVisibility(View.VISIBLE);

        ic_back.setOnClickListener(view -> onBackPressed());

        recyclerView = findViewById(R.id.spc_adv_detail_rv);

        spc_adv_about = findViewById(R.id.spc_adv_about);
        spc_adv_phone_no = findViewById(R.id.spc_adv_owner_phone);
        special_adv_title = findViewById(R.id.special_adv_title);

        english_ic = findViewById(R.id.english_ic);
        arabic_ic = findViewById(R.id.arabic_ic);

        // Only the icon for switching away from the current language is shown; any language other
        // than Arabic shows the Arabic icon.
        if ("ar".equals(Lingver.getInstance().getLanguage())){
            arabic_ic.setVisibility(View.GONE);
            english_ic.setVisibility(View.VISIBLE);

        }else{
            arabic_ic.setVisibility(View.VISIBLE);
            english_ic.setVisibility(View.GONE);
        }

        arabic_ic.setOnClickListener(view -> {
            setLocale("ar");
        });
        english_ic.setOnClickListener(view -> {
            setLocale("en");
        });

        spc_adv_date = findViewById(R.id.spc_adv_date);

        // getExtras() is dereferenced without a check, so the launching Intent must carry extras;
        // a missing key just gives a null string.
        id = getIntent().getExtras().getString("id");
        title = getIntent().getExtras().getString("title");
        mobile = getIntent().getExtras().getString("mobile");
        date = getIntent().getExtras().getString("date");

        special_adv_title.setText(title + "-" + getString(R.string.details));
        spc_adv_about.setText(title);
        spc_adv_phone_no.setText(mobile);
        spc_adv_date.setText(date);
        Name = getIntent().getExtras().getString("Name");
        Email = getIntent().getExtras().getString("Email");
        Phone = getIntent().getExtras().getString("Phone");
        owner_name_id.setText(Name);

        // The adapter is created here but attached only by the first page's response. The brand
        // and category callbacks use spinner fields bound later in
        // addListenerOnSpinnerItemSelection. This works because Retrofit on Android delivers
        // callbacks on the main thread, after onCreate has returned.
        setupAdapter();
        getMachineBrand();
        getMachineCategory();
        addListenerOnButton();
        addListenerOnSpinnerItemSelection();

        // Spacing is added once here; getFilterSpecialChild checks the decoration count before
        // adding its own.
        recyclerView.addItemDecoration(new SpacingItemDecoration(2, Tools.dpToPx(this, 3)));
        recyclerView.setHasFixedSize(true);

        getSpecialChild(1);
    }

    private void setupAdapter() {
        spcAdvDetAdapter2 = new SpcAdvDetAdapter2(this);
        // Unfiltered results use a vertical list. A filter result switches to a one-column grid,
        // which a later unfiltered reload keeps.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The clicked ad's bazar item id is sent as a string, e.g. 42 becomes "42"; the "Phone"
        // extra carries mobile, not the Phone field.
        spcAdvDetAdapter2.setmOnItemClickListener((view, specialAd, pos) -> startActivity(new Intent(SpecialMachineActivity2.this, SpecialChildDetailActivity.class).putExtra("id", specialAd.getBazarItemId() + "").putExtra("Name", Name).putExtra("Email", Email).putExtra("Phone", mobile)));
    }

    public void setLocale(String language) {
        // Lingver stores the locale, and recreate() reruns onCreate, which repeats every request
        // with the new language code.
        Lingver.getInstance().setLocale(this, language);
        recreate();
    }

    // Loads pages 1 to 6 one after another, each response requesting the next page.
    private void getSpecialChild(int page) {
        // A new Retrofit instance is built for each page; the language code and parent id go with
        // every page.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BazarAPI.BaseURL)
                .addConverterFactory(GsonConverterFactory.create()).build();

        BazarAPI bazarAPI = retrofit.create(BazarAPI.class);
        Call<SpicalAdChildren> call = bazarAPI.getSpecialAdAds(Lingver.getInstance().getLanguage(), id, page);
        call.enqueue(new Callback<SpicalAdChildren>() {
            @Override
            public void onResponse(Call<SpicalAdChildren> call, Response<SpicalAdChildren> response) {

                // Hidden on any response, including one without a body, so a server error ends
                // loading without a message.
                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);

                // An error status has no body: the chain stops there, as on a failure.
                if (response.body() == null || response.body().getSpecialAds() == null) {
                    return;
                }
                spcAdvDetailList.addAll(response.body().getSpecialAds());
                if (page == 1) {
                    // Attaching the unfiltered adapter here also replaces any filtered adapter, so
                    // a reset to no filter shows these pages again once page 1 returns.
                    recyclerView.setAdapter(spcAdvDetAdapter2);
                    spcAdvDetAdapter2.addSpecialChild(response.body().getSpecialAds(), page);
                    // The next page is requested only after this one succeeds, so pages arrive in
                    // order.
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

            @Override
            public void onFailure(Call<SpicalAdChildren> call, Throwable t) {
                // Failures are only logged; before any response the progress bar stays visible.
                Log.d("TAG", "onFailure: " + t);

            }
        });
    }

    private void addListenerOnSpinnerItemSelection() {

        machine_category_spinner = findViewById(R.id.mach_cat_id);
        machine_brand_spinner = findViewById(R.id.mach_brand_id);
        machine_year_spinner = findViewById(R.id.mach_year_id);

        // The year list comes from a resource array and is set synchronously, unlike brand and
        // category.
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, getResources().getStringArray(R.array.years_array));
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
        machine_year_spinner.setAdapter(spinnerArrayAdapter);


        // All three selection listeners are empty; the selections are read only when the submit
        // button is clicked.
        machine_year_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        machine_category_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        machine_brand_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private void addListenerOnButton() {
        btnMachSubmit = findViewById(R.id.btnMachSubmit);

        btnMachSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Brand and category get their adapters only after their requests succeed; until
                // then they have no selection, which means no filter.
                String category_spinner_selected = Objects.toString(machine_category_spinner.getSelectedItem(), "");
                String brand_spinner_selected = Objects.toString(machine_brand_spinner.getSelectedItem(), "");
                // Unlike the other two, this has no null fallback and relies on the year adapter,
                // filled in onCreate, having a selection.
                String year_spinner_selected = machine_year_spinner.getSelectedItem().toString();

                // Position 0 counts as no year filter, whatever its label.
                if (machine_year_spinner.getSelectedItemPosition() == 0){
                    year_spinner_selected = "all";
                }

                machine_category_spinner.getSelectedItemPosition();
                machine_brand_spinner.getSelectedItemPosition();

                String machineCategoryId = "all";
                String machineBrandId = "all";

                // Ids are found by matching the selected text against names. The header entries
                // match no name unless one has the same text, so they leave "all". The loops don't
                // stop at a match, so with duplicate names the last one wins: brands 3 "X" and 7
                // "X" with "X" selected give "7".
                for (MachineCategory machineCategory :machineCategories){
                    if (machineCategory.getMachine_category_name().equals(category_spinner_selected))
                        machineCategoryId = String.valueOf(machineCategory.getMachine_category_id());
                }
                for (MachineBrand machineBrand :machineBrands){
                    if (machineBrand.getMachine_brand_name().equals(brand_spinner_selected))
                        machineBrandId = String.valueOf(machineBrand.getMachine_brand_id());
                }

                // Only when all three are "all" does the unfiltered chain restart from page 1; any
                // single filter sends a filtered request instead.
                if (machineCategoryId.equalsIgnoreCase("all") && machineBrandId.equalsIgnoreCase("all") && year_spinner_selected.equalsIgnoreCase("all")){

                    getSpecialChild(1);

                }else{
                    getFilterSpecialChild(1,machineCategoryId,machineBrandId,year_spinner_selected);

                }

            }

        });

    }

    private void getMachineBrand() {

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BazarAPI.BaseURL)
                .addConverterFactory(GsonConverterFactory.create()).build();

        BazarAPI bazarAPI = retrofit.create(BazarAPI.class);
        Call<ArrayList<MachineBrand>> call = bazarAPI.getMachineBrand(Lingver.getInstance().getLanguage());
        call.enqueue(new Callback<ArrayList<MachineBrand>>() {
            @Override
            public void onResponse(Call<ArrayList<MachineBrand>> call, Response<ArrayList<MachineBrand>> response) {
                // A response without a body returns before any adapter is set, so the brand
                // spinner stays empty.
                if (response.body() == null) {
                    return;
                }
                machineBrands = response.body();

                // Rows are two header entries, a localized label and then "All", followed by the
                // brand names, so brand i sits at position i + 2. The spinner first shows the
                // label at position 0. For languages other than ar and en, no header entries are
                // added.
                brand_string = new ArrayList<>();
                if (Lingver.getInstance().getLanguage().equals("ar")) {
                    brand_string.add("العلامة التجارية");
                    brand_string.add("All");
                } else if (Lingver.getInstance().getLanguage().equals("en")) {
                    brand_string.add("Brand");
                    brand_string.add("All");

                }

                for (int i = 0; machineBrands.size() > i; i++) {
                    brand_string.add(machineBrands.get(i).getMachine_brand_name());
                }

                ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(SpecialMachineActivity2.this, R.layout.spinner_item, brand_string);
                spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                // The spinner field was bound in addListenerOnSpinnerItemSelection, which onCreate
                // finished before this callback ran.
                machine_brand_spinner.setAdapter(spinnerArrayAdapter);


            }

            @Override
            public void onFailure(Call<ArrayList<MachineBrand>> call, Throwable t) {
                Log.d("TAG", "onFailure: " + t);

            }
        });
    }

    private void getMachineCategory() {

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BazarAPI.BaseURL)
                .addConverterFactory(GsonConverterFactory.create()).build();

        BazarAPI bazarAPI = retrofit.create(BazarAPI.class);
        Call<ArrayList<MachineCategory>> call = bazarAPI.getMachineCategory(Lingver.getInstance().getLanguage());
        call.enqueue(new Callback<ArrayList<MachineCategory>>() {
            @Override
            public void onResponse(Call<ArrayList<MachineCategory>> call, Response<ArrayList<MachineCategory>> response) {
                // Same handling as the brand request: without a body the category spinner gets no
                // adapter.
                if (response.body() == null) {
                    return;
                }
                machineCategories = response.body();

                // Same layout as the brand list: label, "All", then category names from position
                // 2.
                category_string = new ArrayList<>();
                if (Lingver.getInstance().getLanguage().equals("ar")) {
                    category_string.add("الصنف");
                    category_string.add("All");
                } else if (Lingver.getInstance().getLanguage().equals("en")) {
                    category_string.add("Category");
                    category_string.add("All");

                }

                for (int i = 0; machineCategories.size() > i; i++) {
                    category_string.add(machineCategories.get(i).getMachine_category_name());
                }

                ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(SpecialMachineActivity2.this, R.layout.spinner_item, category_string);
                spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                machine_category_spinner.setAdapter(spinnerArrayAdapter);


            }

            @Override
            public void onFailure(Call<ArrayList<MachineCategory>> call, Throwable t) {
                Log.d("TAG", "onFailure: " + t);
            }
        });
    }

    private void getFilterSpecialChild(int page, String machineCategoryId, String machineBrandId, String year) {

        // Shown again for the filter request and hidden only in onResponse.
        progressBar.setVisibility(View.VISIBLE);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BazarAPI.BaseURL)
                .addConverterFactory(GsonConverterFactory.create()).build();

        BazarAPI bazarAPI = retrofit.create(BazarAPI.class);
        // Each "all" is sent as null and the last argument is always null. Only the given page is
        // requested, which is always 1 from the button, and no later pages follow.
        Call<SpicalAdChildren> call = bazarAPI.getFilterSpecialAd(Lingver.getInstance().getLanguage(), id, page, machineCategoryId.equals("all") ?
                null : machineCategoryId,machineBrandId.equals("all")?null : machineBrandId,year.equals("all")? null :year,null);
        call.enqueue(new Callback<SpicalAdChildren>() {
            @Override
            public void onResponse(Call<SpicalAdChildren> call, Response<SpicalAdChildren> response) {

                progressBar.setVisibility(View.GONE);

                special_detail_SpicalAdChildren = response.body();
                // An empty list, or a first ad with no item, counts as no data: the recycler gets
                // an empty adapter and is hidden, and a toast says so.
                if (special_detail_SpicalAdChildren == null || special_detail_SpicalAdChildren.getSpecialAds() == null || special_detail_SpicalAdChildren.getSpecialAds().isEmpty()
                        || special_detail_SpicalAdChildren.getSpecialAds().get(0).getItem() == null) {

                    recyclerView.setAdapter(new FilteredSpcAdvDetAdapter(SpecialMachineActivity2.this, new ArrayList<>()));
                    recyclerView.setVisibility(View.GONE);

                    Toast.makeText(
                            SpecialMachineActivity2.this,
                            "No Data Available",
                            Toast.LENGTH_SHORT).show();

                } else {

                    // The filtered list is shown as received and is not added to spcAdvDetailList.
                    ArrayList<SpecialAd> filteredAds = special_detail_SpicalAdChildren.getSpecialAds();
                    FilteredSpcAdvDetAdapter filteredSpcAdvDetAdapter = new FilteredSpcAdvDetAdapter(SpecialMachineActivity2.this, filteredAds);
                    // A grid with span 1 lays the items out in a single column.
                    recyclerView.setLayoutManager(new GridLayoutManager(SpecialMachineActivity2.this, 1));

                    filteredSpcAdvDetAdapter.setmOnItemClickListener((view, specialAd, position) -> {

                        // The item is looked up by position in the field holding the latest filter
                        // response, not through `specialAd`. That field is replaced by each later
                        // filter response.
                        startActivity(new Intent(SpecialMachineActivity2.this, SpecialChildDetailActivity.class).putExtra("id", special_detail_SpicalAdChildren.getSpecialAds().get(position).getBazarItemId() + "").putExtra("Name", Name).putExtra("Email", Email).putExtra("Phone", mobile));

                    });

                    // Spacing is added only when the list has none, so repeated filters don't
                    // stack decorations; the one from onCreate already counts.
                    if (recyclerView.getItemDecorationCount() == 0) recyclerView.addItemDecoration(new SpacingItemDecoration(2, Tools.dpToPx(SpecialMachineActivity2.this, 3)));
                    recyclerView.setHasFixedSize(true);
                    recyclerView.setAdapter(filteredSpcAdvDetAdapter);

                    recyclerView.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onFailure(Call<SpicalAdChildren> call, Throwable t) {
                // Failures are only logged; the previous list stays as it was and the progress bar
                // stays visible.
                Log.d("TAG", "onFailure: " + t);

            }
        });
    }

    public void open_webpage(View view) {
        // Opens a fixed page through ACTION_VIEW, then finishes this activity, so returning from
        // the browser does not come back here.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://eg.listings.example/en/bazar"));
        startActivity(browserIntent);
        finish();
    }
}
