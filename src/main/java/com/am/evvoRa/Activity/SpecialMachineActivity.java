/*
 * Shows the special machine adverts under one parent advert, whose id, title, phone, date and
 * owner details arrive as intent extras, and lets the user narrow them by category, brand and
 * year. onCreate fills the header from the extras and starts three Retrofit requests: brands,
 * categories and the unfiltered first page of adverts. The brand and category replies fill their
 * spinners and the lookup lists that the submit button uses to turn a selected name back into an
 * id. Submitting sends a filtered request, and whichever advert reply arrived last is kept so that
 * item clicks can open its detail screen.
 */
package com.am.evvoRa.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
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
import androidx.recyclerview.widget.RecyclerView;

import com.am.evvoRa.API.BazarAPI;
import com.am.evvoRa.Aadapter.FilteredSpcAdvDetAdapter;
import com.am.evvoRa.Aadapter.SpcAdvDetAdapter;
import com.am.evvoRa.R;
import com.am.evvoRa.model.MachineFP.Filter.MachineBrand.MachineBrand;
import com.am.evvoRa.model.MachineFP.Filter.MachineCategory.MachineCategory;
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

public class SpecialMachineActivity extends AppCompatActivity {
    Spinner machine_category_spinner, machine_brand_spinner, machine_year_spinner;
    Button btnMachSubmit;
    /**
     * Parent advert id from the extras; both the unfiltered and the filtered advert requests send
     * it.
     */
    private String id = "";
    SpcAdvDetAdapter spcAdvDetAdapter;
    private RecyclerView recyclerView;
    ImageView ic_back, ic_facebook;
    ImageButton english_ic,arabic_ic;
    TextView spc_adv_about;
    TextView spc_adv_phone_no;
    TextView spc_adv_date;
    /**
     * Holds the last advert reply from either the unfiltered or the filtered request, and item
     * clicks index into its list, so it must match the adapter currently shown.
     */
    SpicalAdChildren special_detail_SpicalAdChildren;
    /**
     * Filled by the brand reply and searched by name on submit; while it is still empty, every
     * brand lookup falls through to "all".
     */
    ArrayList<MachineBrand> machineBrands = new ArrayList<>();
    /**
     * Category counterpart of the brand list, filled by the category reply and searched the same
     * way on submit.
     */
    ArrayList<MachineCategory> machineCategories = new ArrayList<>();
    String title = "";
    String mobile = "";
    String date = "";
    Button btn_spc_child_search;
    TextView special_adv_title;
    TextView owner_name_id;
    /**
     * Spinner labels: in Arabic or English a header label and "All" come first, then one name per
     * brand in reply order.
     */
    ArrayList<String> brand_string;
    ArrayList<String> category_string;
    String Name, Email, Phone, createdAd;
    ProgressBar progressBar;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_special_machine_egypt);

        ic_back = findViewById(R.id.ic_back);
        owner_name_id = findViewById(R.id.owner_name_id);
        progressBar = findViewById(R.id.progress_id);
        ic_facebook = findViewById(R.id.ic_facebook);

        progressBar.setVisibility(View.VISIBLE);
        ic_back.setOnClickListener(view -> onBackPressed());
        recyclerView = findViewById(R.id.spc_adv_detail_rv);
        spc_adv_about = findViewById(R.id.spc_adv_about);
        spc_adv_phone_no = findViewById(R.id.spc_adv_owner_phone);
        special_adv_title = findViewById(R.id.special_adv_title);

        english_ic = findViewById(R.id.english_ic);
        arabic_ic = findViewById(R.id.arabic_ic);

        // Only the button for the other language is shown, so the visible button always switches
        // away from the current language.
        if ("ar".equals(Lingver.getInstance().getLanguage())) {
            arabic_ic.setVisibility(View.GONE);
            english_ic.setVisibility(View.VISIBLE);
        } else {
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
        // The extras bundle is read once for each key, and these values are shown and also
        // forwarded to the detail screen on item clicks.
        id = getIntent().getExtras().getString("id");
        Log.i("vvvvvv", " id : " + id);
        title = getIntent().getExtras().getString("title");
        mobile = getIntent().getExtras().getString("mobile");
        date = getIntent().getExtras().getString("date");
        // The screen title is the advert title followed directly by the localized details string,
        // with no separator added here.
        special_adv_title.setText(title + getString(R.string.details));
        spc_adv_about.setText(title);
        spc_adv_phone_no.setText(mobile);
        spc_adv_date.setText(date);
        Name = getIntent().getExtras().getString("Name");
        Email = getIntent().getExtras().getString("Email");
        Phone = getIntent().getExtras().getString("Phone");
        owner_name_id.setText(Name);

        // The three requests run at the same time and their replies may come back in any order.
        // Retrofit delivers them on the main thread after onCreate returns, so the spinner fields
        // assigned in addListenerOnSpinnerItemSelection below are already set when the replies
        // attach their adapters.
        getMachineBrand();

        getMachineCategory();

        getSpecialChild();

        addListenerOnButton();

        addListenerOnSpinnerItemSelection();


    }


    /**
     * Lingver stores the new language and recreate() runs onCreate again, so the header and all
     * three requests are rebuilt and the spinner labels come back in the chosen language.
     */
    public void setLocale(String localeName) {
        Lingver.getInstance().setLocale(this, localeName);
        recreate();
    }

    private void getSpecialChild() {

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BazarAPI.BaseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        BazarAPI service = retrofit.create(BazarAPI.class);

        // Always asks for page 1 in the current Lingver language; no further pages are requested
        // anywhere in this class.
        Call<SpicalAdChildren> call = service.getSpecialAdAds(Lingver.getInstance().getLanguage(), id, 1);

        call.enqueue(new Callback<SpicalAdChildren>() {
            @Override
            public void onResponse(Call<SpicalAdChildren> call, Response<SpicalAdChildren> response) {
                // The progress bar is hidden as soon as any reply arrives, including one without a
                // body.
                progressBar.setVisibility(View.GONE);
                // An error status has no body: the list stays as it was, as on a failure.
                if (response.body() == null || response.body().getSpecialAds() == null) {
                    return;
                }
                special_detail_SpicalAdChildren = response.body();
                ArrayList<SpecialAd> specialAds = special_detail_SpicalAdChildren.getSpecialAds();

                spcAdvDetAdapter = new SpcAdvDetAdapter(SpecialMachineActivity.this, specialAds);
                recyclerView.setLayoutManager(new GridLayoutManager(SpecialMachineActivity.this, 1));

                // The click reads the id from the stored reply by position instead of using the
                // specialAd argument, and forwards the owner's name, email and phone from the
                // extras.
                spcAdvDetAdapter.setmOnItemClickListener((view, specialAd, position) -> {

                    startActivity(new Intent(SpecialMachineActivity.this, SpecialChildDetailActivity.class)
                            .putExtra("id", special_detail_SpicalAdChildren.getSpecialAds().get(position).getBazarItemId() + "")
                            .putExtra("Name", Name)
                            .putExtra("Email", Email)
                            .putExtra("Phone", Phone));
                });
                // The decoration is added once; later responses keep it rather than adding more.
                if (recyclerView.getItemDecorationCount() == 0) recyclerView.addItemDecoration(new SpacingItemDecoration(2, Tools.dpToPx(SpecialMachineActivity.this, 3)));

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
     * Finds all three spinners and fills only the year spinner from the years_array resource. The
     * brand and category spinners stay empty until their replies arrive, and all the selection
     * listeners are empty: the selection is read only when submit is pressed.
     */
    private void addListenerOnSpinnerItemSelection() {

        machine_category_spinner = findViewById(R.id.mach_cat_id);
        machine_brand_spinner = findViewById(R.id.mach_brand_id);
        machine_year_spinner = findViewById(R.id.mach_year_id);
        String[] items = getResources().getStringArray(R.array.years_array);

        ArrayAdapter<String> machine_year_spinner_Adapter = new ArrayAdapter<String>(this, R.layout.spinner_item, items);
        machine_year_spinner_Adapter.setDropDownViewResource(R.layout.spinner_item);
        machine_year_spinner.setAdapter(machine_year_spinner_Adapter);

        machine_year_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        machine_category_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        machine_brand_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }


    /**
     * The click handler reads the spinners when the button is pressed, so it sees whatever lists
     * have loaded by then.
     */
    private void addListenerOnButton() {

        btnMachSubmit = findViewById(R.id.btnMachSubmit);

        btnMachSubmit.setOnClickListener(view -> {


            // A spinner whose list has not arrived, or failed, has no selection and means no filter.
            String selected_category_name = Objects.toString(machine_category_spinner.getSelectedItem(), "");
            String selected_brand_name = Objects.toString(machine_brand_spinner.getSelectedItem(), "");
            // The year spinner is filled in onCreate, so it always has a selection here, unlike
            // the other two.
            String selected_year = machine_year_spinner.getSelectedItem().toString();
                // Position 0 of the year array is treated as no year filter; any other position
                // sends the selected string itself.
                if(machine_year_spinner.getSelectedItemPosition()==0){
                    selected_year = "all";
                }



            // Name lookup: with English labels and brands [A, B] the spinner holds ["Category" or
            // "Brand", "All", "A", "B"], so picking "B" matches and yields B's id. The header and
            // "All" entries match no item, so the id stays "all". If two items share a name, the
            // later one wins.
            String category_id = "all";
            for (MachineCategory machineCategory : machineCategories) {
                if (machineCategory.getMachine_category_name().equals(selected_category_name)) {
                    category_id = String.valueOf(machineCategory.getMachine_category_id());
                }
            }

            String brand_id = "all";

            for (MachineBrand machineBrand : machineBrands) {

                if (machineBrand.getMachine_brand_name().equals(selected_brand_name)) {

                    brand_id = String.valueOf(machineBrand.getMachine_brand_id());
                }
            }




            Log.i("xxxxx", "category : " + category_id + "   brand :  " + brand_id + "  year : " + selected_year +"  * "+machine_year_spinner.getSelectedItemPosition());

            // The text check is applied to the resolved ids and year, each of which starts as
            // "all" or a selected value.
            if (TextUtils.isEmpty(category_id) && TextUtils.isEmpty(brand_id) && TextUtils.isEmpty(selected_year)) {


                SpcAdvDetAdapter spcAdvDetAdaptersec = new SpcAdvDetAdapter(SpecialMachineActivity.this, new ArrayList<>());
                recyclerView.setLayoutManager(new GridLayoutManager(SpecialMachineActivity.this, 1));
                spcAdvDetAdaptersec.setmOnItemClickListener((view1, specialAd, position) -> {

                    startActivity(new Intent(SpecialMachineActivity.this, SpecialChildDetailActivity.class)
                            .putExtra("id", special_detail_SpicalAdChildren.getSpecialAds().get(position).getBazarItemId() + "")
                            .putExtra("Name", Name)
                            .putExtra("Email", Email)
                            .putExtra("Phone", Phone));
                });
                getSpecialChild();
            } else {
                // Category, brand and year are passed on as resolved ids or the "all" marker,
                // which the request method turns into absent filters.
                getFilterSpecialChild(category_id, brand_id, selected_year);

            }

        });
    }

    /**
     * Builds a separate Retrofit client for each call, in the same way as the other request
     * methods, and asks for the brand list in the current language.
     */
    private void getMachineBrand() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BazarAPI.BaseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        BazarAPI service = retrofit.create(BazarAPI.class);

        Call<ArrayList<MachineBrand>> call = service.getMachineBrand(Lingver.getInstance().getLanguage());
        call.enqueue(new Callback<ArrayList<MachineBrand>>() {
            @Override
            public void onResponse(Call<ArrayList<MachineBrand>> call, Response<ArrayList<MachineBrand>> response) {

                // With no body, from an error status or an empty reply, both the brand lookup list
                // and the spinner stay as they were.
                if (response.body() == null) {
                    return;
                }
                machineBrands = response.body();
                brand_string = new ArrayList<>();
                // Header labels are added only for "ar" and "en". For any other language the
                // spinner lists only the brand names, so its first entry is a real brand.
                if (Lingver.getInstance().getLanguage().equals("ar")) {
                    brand_string.add("العلامة التجارية");
                    brand_string.add("All");

                } else if (Lingver.getInstance().getLanguage().equals("en")) {

                    brand_string.add("Brand");
                    brand_string.add("All");
                }
                for (int i = 0; i < machineBrands.size(); i++) {
                    brand_string.add(machineBrands.get(i).getMachine_brand_name());
                }
                ArrayAdapter<String> machine_brand_spinner_Adapter = new ArrayAdapter<String>(SpecialMachineActivity.this, R.layout.spinner_item, brand_string);
                machine_brand_spinner_Adapter.setDropDownViewResource(R.layout.spinner_item);
                // Replacing the adapter resets the selection to the first entry, the header label
                // in Arabic or English, which resolves to "all" on submit.
                machine_brand_spinner.setAdapter(machine_brand_spinner_Adapter);

            }



            @Override
            public void onFailure(Call<ArrayList<MachineBrand>> call, Throwable t) {

                // A failed request only logs, so the brand spinner stays empty and the brand
                // filter stays "all".
                Log.d("TAG", "onFailure: " + t);

            }

        });

    }


    /**
     * Same flow as getMachineBrand but for categories: the reply fills the category lookup list
     * and the category spinner.
     */
    private void getMachineCategory() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BazarAPI.BaseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        BazarAPI service = retrofit.create(BazarAPI.class);

        Call<ArrayList<MachineCategory>> call = service.getMachineCategory(Lingver.getInstance().getLanguage());
        call.enqueue(new Callback<ArrayList<MachineCategory>>() {
            @Override
            public void onResponse(Call<ArrayList<MachineCategory>> call, Response<ArrayList<MachineCategory>> response) {

                if (response.body() == null) {
                    return;
                }
                // The lookup list and the spinner labels are rebuilt from the same reply, so every
                // name in the spinner after the header entries has a matching category.
                machineCategories = response.body();

                category_string = new ArrayList<>();
                if (Lingver.getInstance().getLanguage().equals("ar")) {
                    category_string.add("الصنف");
                    category_string.add("All");

                } else if (Lingver.getInstance().getLanguage().equals("en")) {
                    category_string.add("Category");
                    category_string.add("All");
                }

                for (int i = 0; i < machineCategories.size(); i++) {
                    category_string.add(machineCategories.get(i).getMachine_category_name());
                }
                ArrayAdapter<String> machine_category_spinner_Adapter = new ArrayAdapter<String>(SpecialMachineActivity.this, R.layout.spinner_item, category_string);
                machine_category_spinner_Adapter.setDropDownViewResource(R.layout.spinner_item);
                machine_category_spinner.setAdapter(machine_category_spinner_Adapter);

            }

            @Override
            public void onFailure(Call<ArrayList<MachineCategory>> call, Throwable t) {
                // As with brands, a failure only logs and leaves the category filter at "all".
                Log.d("TAG", "onFailure: " + t);

            }

        });


    }


    /**
     * Sends the filtered request for page 1 of the same parent advert, using the ids resolved on
     * submit.
     */
    private void getFilterSpecialChild(String category_id, String brand_id, String year_id) {

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BazarAPI.BaseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        BazarAPI service = retrofit.create(BazarAPI.class);

        // "all" means no filter on that field, so it is sent as null
        Call<SpicalAdChildren> call = service.getFilterSpecialAd(Lingver.getInstance().getLanguage(), id, 1,
                category_id.equals("all") ? null : category_id,
                brand_id.equals("all") ? null : brand_id,
                year_id.equals("all") ? null : year_id,
                null);


        call.enqueue(new Callback<SpicalAdChildren>() {
            @Override
            public void onResponse(Call<SpicalAdChildren> call, Response<SpicalAdChildren> response) {
                progressBar.setVisibility(View.GONE);
                // The stored reply is replaced even when it is null or empty, so it always follows
                // the most recent filter result.
                special_detail_SpicalAdChildren = response.body();

                // Results are shown only when the list is non-empty and its first advert carries
                // an item, because the filtered adapter shows the data inside each item; any other
                // reply counts as no data.
                if (special_detail_SpicalAdChildren!=null&& special_detail_SpicalAdChildren.getSpecialAds()!=null&& !special_detail_SpicalAdChildren.getSpecialAds().isEmpty()&&special_detail_SpicalAdChildren.getSpecialAds().get(0).getItem() != null) {
                    ArrayList<SpecialAd> specialAds = special_detail_SpicalAdChildren.getSpecialAds();

                    // The filtered reply gets its own adapter type, replacing the unfiltered
                    // adapter on the same list.
                    FilteredSpcAdvDetAdapter filteredSpcAdvDetAdapter = new FilteredSpcAdvDetAdapter(SpecialMachineActivity.this, specialAds);
                    recyclerView.setLayoutManager(new GridLayoutManager(SpecialMachineActivity.this, 1));

                    filteredSpcAdvDetAdapter.setmOnItemClickListener((view, specialAd, position) -> {

                        startActivity(new Intent(SpecialMachineActivity.this, SpecialChildDetailActivity.class)
                                .putExtra("id", special_detail_SpicalAdChildren.getSpecialAds().get(position).getBazarItemId() + "")
                                .putExtra("Name", Name)
                                .putExtra("Email", Email)
                                .putExtra("Phone", Phone));
                    });
                    // The same once-only check as in the unfiltered path, so switching between the
                    // two adapters never stacks spacing.
                    if (recyclerView.getItemDecorationCount() == 0) recyclerView.addItemDecoration(new SpacingItemDecoration(2, Tools.dpToPx(SpecialMachineActivity.this, 3)));

                    recyclerView.setHasFixedSize(true);
                    recyclerView.setAdapter(filteredSpcAdvDetAdapter);
                    // The list is made visible again here because an earlier empty filter result
                    // hides it.
                    recyclerView.setVisibility(View.VISIBLE);
                }else{
                    // An empty or item-less result hides the list and shows a toast instead of an
                    // empty grid.
                    recyclerView.setVisibility(View.GONE);
                    Toast.makeText(SpecialMachineActivity.this,"No Data Available",Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<SpicalAdChildren> call, Throwable t) {

                // A failed filter request only logs, so the list keeps showing the previous
                // results.
                Log.d("TAG", "onFailure: " + t);

            }

        });


    }


    /**
     * Takes a View so it can serve as a click handler. It opens the market web page in whatever
     * app handles ACTION_VIEW and then finishes this activity, so going back does not return here.
     */
    public void open_webpage(View view) {


        Intent open_page = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.market.example/en/bazar"));
        startActivity(open_page);
        finish();

    }



}
