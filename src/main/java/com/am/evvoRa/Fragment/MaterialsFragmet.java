/*
 * Shows material ads in three parts: a grid of free and pinned ads mixed with banners, a swipeable
 * pager of special ads, and three filter spinners filled from server lists. onCreateView finds the
 * views, sets up the grid, and starts every request. Each Retrofit callback then fills a field and
 * updates its widget. The grid is built page by page, each page's request starting only after the
 * previous page has arrived, and the banner request runs once, after page 1. The filter button
 * turns the selected spinner names into IDs, then either rebuilds the unfiltered grid or swaps in
 * an adapter with filtered results.
 */
package com.am.evvoRa.Fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.am.evvoRa.API.BannerAPI;
import com.am.evvoRa.API.BazarAPI;
import com.am.evvoRa.Aadapter.FilteredMaterialAdapter;
import com.am.evvoRa.Aadapter.MaterialBannerListAdapter;
import com.am.evvoRa.Aadapter.SpecialMaterialAdapter;
import com.am.evvoRa.Activity.FreePinDetailsMachineActivity;
import com.am.evvoRa.Activity.SpecialMaterialActivity2;
import com.am.evvoRa.R;
import com.am.evvoRa.model.Banner.NBanner.NBanner;
import com.am.evvoRa.model.MaterialFP.Filter.MaterialBrand.MaterialBrand;
import com.am.evvoRa.model.MaterialFP.Filter.MaterialCategory.MaterialCategory;
import com.am.evvoRa.model.MaterialFP.Filter.MaterialCountry.MaterialCountry;
import com.am.evvoRa.model.MaterialFP.MaterialFree_PinData.FP_MatAds;
import com.am.evvoRa.model.MaterialFP.MaterialFree_PinData.FreeAndPinMatAdv;
import com.am.evvoRa.model.MaterialSpc.MatSpcAds;
import com.am.evvoRa.model.MaterialSpc.SpcMatAdv;
import com.am.evvoRa.model.filtered.BazarAd;
import com.am.evvoRa.model.filtered.FilteredData;
import com.am.evvoRa.utils.Tools;
import com.av.smoothviewpager.Smoolider.SmoothViewpager;
import com.beloo.widget.chipslayoutmanager.SpacingItemDecoration;
import com.yariksoffice.lingver.Lingver;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MaterialsFragmet extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Holds only the ads from the most recently received page. Each page response overwrites it
     * before its items are added to the banner adapter.
     */
    public ArrayList<FP_MatAds> fpMatAds;
    /**
     * Pager page last passed to manage_widgets_on_swipe. getSpc_MatData uses it as an index into
     * feedItemList to decide whether to attach the pager adapter.
     */
    private int currentPosition;
    private RecyclerView material_free_pin_rv;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private SmoothViewpager smoothViewpager;
    Spinner material_category_spinner;
    Spinner material_brand_spinner;
    Spinner material_country_spinner;
    Button btnMatSubmit;
    View rootView;
    /**
     * Server lists behind the spinners. Each is null until its response arrives, and the button
     * handler searches them by display name to find the matching ID.
     */
    ArrayList<MaterialCategory> materialCategories;
    ArrayList<MaterialBrand> materialBrand;
    ArrayList<MaterialCountry> materialCountries;
    /**
     * Spinner labels. For "ar" or "en" they hold a header label, then "All", then one name per
     * server entry. Other languages get the names only.
     */
    ArrayList<String> brand_string;
    ArrayList<String> category_string;
    ArrayList<String> country_string;
    /**
     * Special ads in interleaved order. The pager adapter and its click listener both index this
     * list, so a pager position is also an index here.
     */
    private List<MatSpcAds> feedItemList;
    /**
     * Adapter for the unfiltered grid. setupAdapter replaces it, and the page and banner callbacks
     * add to whichever instance is current when they run.
     */
    MaterialBannerListAdapter materialBannerListAdapter;
    ProgressBar progressBar;
    /**
     * Date of the special ad at currentPosition. The pager adapter is attached only when this is
     * non-null.
     */
    String createdAt;
    /**
     * Last banner response, or null before it arrives or after it fails. The filtered adapter also
     * receives this list.
     */
    private ArrayList<NBanner> bannerArrayList;
    boolean doThings = false;


    /**
     * Builds the view and starts all requests. The callbacks run later on the main thread, after
     * this method returns, so every widget field assigned here is set before any callback uses it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.material_fragment_egypt, container, false);
        // Resets currentPosition to 0 before the special ads arrive, so the lookup in
        // getSpc_MatData reads the first interleaved entry. This matters when the view is
        // recreated on a fragment that kept an earlier pager position.
        manage_widgets_on_swipe(0);
        progressBar = rootView.findViewById(R.id.progress_id);
        progressBar.setVisibility(View.VISIBLE);
        smoothViewpager = rootView.findViewById(R.id.smoolider);
        material_free_pin_rv = rootView.findViewById(R.id.material_recyclerView);
        mSwipeRefreshLayout = rootView.findViewById(R.id.swiperefresh);

        // The pull gesture is turned off, so the user cannot trigger onRefresh by swiping while
        // this setting holds.
        mSwipeRefreshLayout.setEnabled(false);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        setupAdapter();
        // Two columns in portrait, three in any other orientation.
        int count = 2;
        if (getActivity().getResources().getConfiguration().orientation
                != Configuration.ORIENTATION_PORTRAIT)
            count = 3;

        final int finalSpanCount = count;
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),count);
        // every seventh item spans the full row
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With 2 columns, position 0 takes the whole row, positions 1 to 6 fill three rows
                // of two, and position 7 takes a whole row again. With 3 columns, 1 to 6 make two
                // rows of three.
                int pos = position % 7;
                if (pos == 0)
                    return finalSpanCount;
                return 1;
            }
        });
        material_free_pin_rv.setLayoutManager(layoutManager);
        // Spacing between items, with 3 dp converted to pixels for this screen.
        material_free_pin_rv.addItemDecoration(new SpacingItemDecoration(2, Tools.dip2px(getContext(), 3)));
        material_free_pin_rv.setHasFixedSize(true);
        // fetching Free & Pin material ads
        getFP_MatResponse(1);
        // material Brand API Calling
        getMaterialBrand();

        // material Category API Calling
        getMaterialCategory();

        // material Country API Calling
        getMaterialCountry();

        // Button added to get the selected Spinner Value as a String
        addListenerOnButton();

        // Adding Listener to the Different Spinners
        addListenerOnSpinnerItemSelection();

        // Final Retrofit Call for MAterial API Containing information of Other Adds
        getSpc_MatData();

        return rootView;
    }

    /**
     * Creates a fresh banner adapter and its click handlers. The grid shows it only once
     * getMaterialBannerList(1) attaches it, so setupAdapter must run before getFP_MatResponse(1).
     */
    private void setupAdapter() {
        materialBannerListAdapter = new MaterialBannerListAdapter(getContext());
        materialBannerListAdapter.setItemClickListener((v, ad) -> {
            // The details screen gets the ad ID as a string and always the English title, whatever
            // the current language.
            startActivity(new Intent(getActivity(), FreePinDetailsMachineActivity.class).putExtra("id", "" + ad.getId()).putExtra("title",ad.getContent().getTitle().getEn()));
        });
        materialBannerListAdapter.setItemBannerClickListener((view, banner)->{
            // guessUrl adds a scheme when the banner URL lacks one, so the VIEW intent gets a full
            // URL.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(URLUtil.guessUrl(banner.getUrl())));
            startActivity(browserIntent);
        });
    }

    // Adding Listener on Spinner
    private void addListenerOnSpinnerItemSelection() {
        // The spinners are looked up only here, after their list requests are enqueued. This still
        // comes before the responses, because their callbacks cannot run until onCreateView has
        // returned.
        material_category_spinner = rootView.findViewById(R.id.mat_cat_id);
        material_brand_spinner = rootView.findViewById(R.id.mat_brand_id);
        material_country_spinner = rootView.findViewById(R.id.mat_country_id);
        // The selection listeners do nothing. Selections are read only when the submit button is
        // tapped.
        material_category_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
        material_brand_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
        material_country_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
    }

    // Getting the Selected String
    private void addListenerOnButton() {
        // The handler reads all three spinners and the three server lists when tapped. A spinner
        // gets its adapter only after its list arrives non-null, so a non-null selection means
        // that list is loaded.
        btnMatSubmit = rootView.findViewById(R.id.btnMatSubmit);
        btnMatSubmit.setOnClickListener(v -> {

            // Needs all three lists loaded: getSelectedItem() is null until the matching response
            // has set the spinner's adapter, and until then a tap does nothing.
            if (material_category_spinner.getSelectedItem() == null || material_brand_spinner.getSelectedItem() == null
                    || material_country_spinner.getSelectedItem() == null) {
                return;
            }
            // Each spinner item is a String, so toString gives the displayed name that the loops
            // below compare against.
            String category = material_category_spinner.getSelectedItem().toString();
            String brand = material_brand_spinner.getSelectedItem().toString();
            String country = material_country_spinner.getSelectedItem().toString();

            // Getting the ID from the Selected String
            String categoryID = "all";
            for (int i = 0; i < materialCategories.size(); i++) {
                if (materialCategories.get(i).getMaterial_category_name().equals(category)) {
                    categoryID = String.valueOf(materialCategories.get(i).getMaterial_category_id());
                }
            }

            String brandID = "all";
            for (int i = 0; i < materialBrand.size(); i++) {
                if (materialBrand.get(i).getMaterial_brand_name().equals(brand)) {
                    brandID = String.valueOf(materialBrand.get(i).getMaterial_brand_id());
                }
            }

            String countryID = "all";
            for (int i = 0; i < materialCountries.size(); i++) {
                if (materialCountries.get(i).getMaterial_country_name().equals(country)) {
                    countryID = String.valueOf(materialCountries.get(i).getMaterial_country_id());
                }
            }

            Log.i("xxxxx", "category : " + category + "   brand :  " + brand + "  country : " + country);


            // Passing the ID value in the Retofit for Filterd Data
            if (categoryID.equalsIgnoreCase("all") && brandID.equalsIgnoreCase("all") && countryID.equalsIgnoreCase("all")) {
                // With no filter chosen, a new adapter replaces the current one and the page chain
                // restarts from page 1. The banner callback for page 1 then attaches the new
                // adapter in place of any filtered one.
                setupAdapter();
                getFP_MatResponse(1);
                material_free_pin_rv.setVisibility(View.VISIBLE);
            } else {
                // If any filter is set, the grid is replaced by the filtered results. Filters left
                // at "all" are sent as null.
                getFilteredData(categoryID, brandID, countryID);
            }
        });


    }

    /**
     * Records the newly selected pager page as currentPosition.
     */
    private void manage_widgets_on_swipe(int position) {

        int buttons_anim_id[] = {R.anim.slide_in_right, R.anim.slide_out_left};
        int imgViews_anim_id[] = {R.anim.slide_in_top, R.anim.slide_out_bottom};

        boolean is_going_left = position < currentPosition;
        if (is_going_left) {
            buttons_anim_id = new int[]{R.anim.slide_in_left, R.anim.slide_out_right};
            imgViews_anim_id = new int[]{R.anim.slide_in_bottom, R.anim.slide_out_top};
        }
        // Updated only after is_going_left has compared the new position with the previous one.
        currentPosition = position;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // Final Retrofit call for MAterial API
    private void getSpc_MatData() {

        // Each request builds its own Retrofit instance against BazarAPI.BaseURL with Gson
        // conversion. No instance is shared between calls.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BazarAPI.BaseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        BazarAPI api = retrofit.create(BazarAPI.class);
        Call<SpcMatAdv> call = api.getSpecialMaterial(
                Lingver.getInstance().getLanguage());

        call.enqueue(new Callback<SpcMatAdv>() {
            @Override
            public void onResponse(Call<SpcMatAdv> call,
                                   final Response<SpcMatAdv> response) {
                if (response.body() == null) {
                    return;
                }

                // Sends the current Lingver language, so both lists come back for that language.
                ArrayList<MatSpcAds> leftAds = response.body().getLeftSideSpecialAds();
                ArrayList<MatSpcAds> rightAds = response.body().getRightSideSpecialAds();
                feedItemList = new ArrayList<>();

                // interleave left and right side ads
                long totalAds = leftAds.stream().count();
                // Produces left0, right0, left1, right1, and so on, while rightAds has an entry
                // at that index. Extra right-side entries are never added.
                for (int j = 0; j < totalAds; j++) {
                    feedItemList.add(leftAds.get(j));
                    if (j < rightAds.size())
                        feedItemList.add(rightAds.get(j));
                }

                // The pager adapter is attached only when the entry at currentPosition has an
                // ad_hold with a non-null user date. Otherwise the pager is left without an
                // adapter, as it is when the list is empty.
                if (!feedItemList.isEmpty() && feedItemList.get(currentPosition).getAd_hold() != null) {
                    // currentPosition is 0 after onCreateView, so on first load this checks the
                    // first interleaved entry, which comes from the left list.
                    createdAt = feedItemList.get(currentPosition).getAd_hold().getUser().getDate();
                    if (createdAt != null) {
                        SpecialMaterialAdapter adapter = new SpecialMaterialAdapter(feedItemList, getContext());
                        smoothViewpager.setAdapter(adapter);
                        // position comes from the adapter, which was built from feedItemList, so
                        // it indexes that same list to read the ad's details.
                        adapter.setItemClickListener((v, specialAd, position) -> {
                            // Keeps at most the first 10 characters of the clicked entry's date. A
                            // 25-character value keeps characters 0–9, and a 6-character value is
                            // kept whole. Math.min avoids an index error on short strings. An entry
                            // with no date passes an empty one.
                            String date = feedItemList.get(position).getAd_hold().getUser().getDate();
                            date = date == null ? "" : date.substring(0, Math.min(date.length(), 10));

                            Log.i("cccccc ", feedItemList.get(position).getAd_hold().getId() + " * " + feedItemList.get(position).getAd_hold().getUser().getMobile() + " * " + feedItemList.get(position).getAd_hold().getUser().getName());
                            // The mobile number is sent twice, under "mobile" and under "Phone".
                            // The ID and the mobile value are prefixed with "" so they are sent as
                            // strings.
                            startActivity(new Intent(v.getContext(), SpecialMaterialActivity2.class)
                                    .putExtra("id", "" + feedItemList.get(position).getAd_hold().getId())
                                    .putExtra("mobile", "" + feedItemList.get(position).getAd_hold().getUser().getMobile())
                                    .putExtra("date", "" + date)
                                    .putExtra("title", feedItemList.get(position).getAd_hold().getTitle())
                                    .putExtra("Name", feedItemList.get(position).getAd_hold().getUser().getName())
                                    .putExtra("Email", feedItemList.get(position).getAd_hold().getUser().getEmail())
                                    .putExtra("Phone", feedItemList.get(position).getAd_hold().getUser().getMobile()));

                        });

                    }
                }

                // The page listener is installed whether or not an adapter was attached. Each
                // selected page updates currentPosition through manage_widgets_on_swipe.
                smoothViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        manage_widgets_on_swipe(position);

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
            }

            @Override
            public void onFailure(Call<SpcMatAdv> call, Throwable t) {
            }
        });


    }


    // Material Brand API
    private void getMaterialBrand() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BazarAPI.BaseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        BazarAPI api = retrofit.create(BazarAPI.class);
        Call<ArrayList<MaterialBrand>> call = api.getMaterialBrand(Lingver.getInstance().getLanguage());
        call.enqueue(new Callback<ArrayList<MaterialBrand>>() {

            @Override
            public void onResponse(Call<ArrayList<MaterialBrand>> call, Response<ArrayList<MaterialBrand>> response) {

                // The field is assigned before the null check, so a response without a body leaves
                // materialBrand null, and the button handler keeps returning early.
                materialBrand = response.body();
                // Building the ArrayAdapter needs a Context. A response that arrives after the
                // fragment is detached is therefore dropped.
                if (materialBrand == null || getContext() == null) {
                    return;
                }
                brand_string = new ArrayList<String>();
                // The two fixed entries come first, so server names start at index 2. Under any
                // other language there are no fixed entries and names start at index 0.
                if (Lingver.getInstance().getLanguage().equals("ar")) {
                    brand_string.add("العلامة التجارية");
                    brand_string.add("All");
                } else if (Lingver.getInstance().getLanguage().equals("en")) {
                    brand_string.add("Brand");
                    brand_string.add("All");
                }
                for (int i = 0; i < materialBrand.size(); i++) {
                    brand_string.add(materialBrand.get(i).getMaterial_brand_name());
                }
                // The same spinner_item layout is used for both the closed spinner and its
                // drop-down rows.
                ArrayAdapter adapter_brand = new ArrayAdapter<String>(getContext(),
                        R.layout.spinner_item, brand_string);
                adapter_brand.setDropDownViewResource(R.layout.spinner_item);
                material_brand_spinner.setAdapter(adapter_brand);

            }

            @Override
            public void onFailure(Call<ArrayList<MaterialBrand>> call, Throwable t) {
                Log.d("TAG", "onFailure: " + t);
            }
        });


    }

    // Material CAtegory API
    private void getMaterialCategory() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BazarAPI.BaseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        BazarAPI api = retrofit.create(BazarAPI.class);
        Call<ArrayList<MaterialCategory>> call = api.getMaterialCategory(Lingver.getInstance().getLanguage());
        call.enqueue(new Callback<ArrayList<MaterialCategory>>() {

            @Override
            public void onResponse(Call<ArrayList<MaterialCategory>> call, Response<ArrayList<MaterialCategory>> response) {

                // Same flow as the brand request: assign, check for null body or detached
                // fragment, then fill the labels in server order.
                materialCategories = response.body();
                if (materialCategories == null || getContext() == null) {
                    return;
                }
                category_string = new ArrayList<String>();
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
                ArrayAdapter adapter_category = new ArrayAdapter<String>(getContext(),
                        R.layout.spinner_item, category_string);
                adapter_category.setDropDownViewResource(R.layout.spinner_item);
                material_category_spinner.setAdapter(adapter_category);

            }

            @Override
            public void onFailure(Call<ArrayList<MaterialCategory>> call, Throwable t) {
                Log.d("TAG", "onFailure: " + t);
            }
        });


    }

    // Material Country API
    private void getMaterialCountry() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BazarAPI.BaseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        BazarAPI api = retrofit.create(BazarAPI.class);
        Call<ArrayList<MaterialCountry>> call = api.getMaterialCountry(Lingver.getInstance().getLanguage());
        call.enqueue(new Callback<ArrayList<MaterialCountry>>() {

            @Override
            public void onResponse(Call<ArrayList<MaterialCountry>> call, Response<ArrayList<MaterialCountry>> response) {

                // Same flow as the brand request. A failure here is silent and leaves
                // materialCountries null.
                materialCountries = response.body();
                if (materialCountries == null || getContext() == null) {
                    return;
                }
                country_string = new ArrayList<String>();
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
                ArrayAdapter adapter_country = new ArrayAdapter<String>(getContext(),
                        R.layout.spinner_item, country_string);
                adapter_country.setDropDownViewResource(R.layout.spinner_item);
                material_country_spinner.setAdapter(adapter_country);

            }

            @Override
            public void onFailure(Call<ArrayList<MaterialCountry>> call, Throwable t) {

            }
        });


    }


    // Material Free Pin API
    private void getFP_MatResponse(int page) {
        // The progress bar is shown for every page request and hidden when each response arrives,
        // so it appears again for each page in the chain.
        progressBar.setVisibility(View.VISIBLE);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BazarAPI.BaseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        BazarAPI api = retrofit.create(BazarAPI.class);
        Call<FreeAndPinMatAdv> call = api.getFreePinMaterial(Lingver.getInstance().getLanguage(), page);

        call.enqueue(new Callback<FreeAndPinMatAdv>() {

            @Override
            public void onResponse(Call<FreeAndPinMatAdv> call, Response<FreeAndPinMatAdv> response) {
                progressBar.setVisibility(View.GONE);

                if (response.body() == null) {
                    return;
                }
                // A body whose ad list is null ends the chain for that page without adding
                // anything.
                fpMatAds = response.body().getData().getFPMatAds();
                if (fpMatAds != null) {
                    // Pages run one after another: page N's items are added, then page N+1 is
                    // requested. Only page 1 also starts the banner request. The branches stop at
                    // 17. Page 18 is still requested, but its response only overwrites fpMatAds
                    // and requests nothing further. A failed or empty page stops the chain
                    // wherever it is.
                    if (page == 1) {
                        materialBannerListAdapter.addItemsFree(fpMatAds);
                        getMaterialBannerList(1);
                        getFP_MatResponse(2);
                    } else if (page == 2) {
                        materialBannerListAdapter.addItemsFree(fpMatAds);
                        getFP_MatResponse(3);
                    } else if (page == 3) {
                        materialBannerListAdapter.addItemsFree(fpMatAds);
                        getFP_MatResponse(4);
                    } else if (page == 4) {
                        materialBannerListAdapter.addItemsFree(fpMatAds);
                        getFP_MatResponse(5);
                    } else if (page == 5) {
                        materialBannerListAdapter.addItemsFree(fpMatAds);
                        getFP_MatResponse(6);
                    } else if (page == 6) {
                        materialBannerListAdapter.addItemsFree(fpMatAds);
                        getFP_MatResponse(7);
                    } else if (page == 7) {
                        materialBannerListAdapter.addItemsFree(fpMatAds);
                        getFP_MatResponse(8);
                    } else if (page == 8) {
                        materialBannerListAdapter.addItemsFree(fpMatAds);
                        getFP_MatResponse(9);
                    } else if (page == 9) {
                        materialBannerListAdapter.addItemsFree(fpMatAds);
                        getFP_MatResponse(10);
                    } else if (page == 10) {
                        materialBannerListAdapter.addItemsFree(fpMatAds);
                        getFP_MatResponse(11);
                    } else if (page == 11) {
                        materialBannerListAdapter.addItemsFree(fpMatAds);
                        getFP_MatResponse(12);
                    } else if (page == 12) {
                        materialBannerListAdapter.addItemsFree(fpMatAds);
                        getFP_MatResponse(13);
                    } else if (page == 13) {
                        materialBannerListAdapter.addItemsFree(fpMatAds);
                        getFP_MatResponse(14);
                    } else if (page == 14) {
                        materialBannerListAdapter.addItemsFree(fpMatAds);
                        getFP_MatResponse(15);
                    } else if (page == 15) {
                        materialBannerListAdapter.addItemsFree(fpMatAds);
                        getFP_MatResponse(16);
                    } else if (page == 16) {
                        materialBannerListAdapter.addItemsFree(fpMatAds);
                        getFP_MatResponse(17);
                    } else if (page == 17) {
                        materialBannerListAdapter.addItemsFree(fpMatAds);
                        getFP_MatResponse(18);
                    }


                }

            }

            @Override
            public void onFailure(Call<FreeAndPinMatAdv> call, Throwable t) {
                // A failure only hides the progress bar. Later pages are not requested, so the
                // grid keeps the pages loaded so far.
                progressBar.setVisibility(View.GONE);
            }
        });


    }

    // Getting Filtered Data
    private void getFilteredData(String category, String brand, String country) {
        // Shows loading state for the filtered request.
        progressBar.setVisibility(View.VISIBLE);
        // The list stays hidden until the filtered adapter is attached in onResponse, or the
        // request fails.
        material_free_pin_rv.setVisibility(View.GONE);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BazarAPI.BaseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        BazarAPI api = retrofit.create(BazarAPI.class);
        // Each "all" is replaced by null before the call, so the request carries only the filters
        // that were chosen.
        Call<FilteredData> call = api.getMaterialFilteredData(Lingver.getInstance().getLanguage(), category.equals("all") ? null : category, brand.equals("all") ? null : brand, country.equals("all") ? null : country);
        call.enqueue(new Callback<FilteredData>() {

            @Override
            public void onResponse(Call<FilteredData> call, Response<FilteredData> response) {
                if (getContext() == null) {
                    return;
                }
                // A filter that matches nothing comes back without a body, as on the machines tab.
                if (response.body() == null) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), getString(R.string.there_is_no_result), Toast.LENGTH_LONG).show();
                    return;
                }
                // The filtered grid gets its own adapter, built from these ads and the banners
                // loaded so far, which may be null.
                List<BazarAd> items = response.body().getData().getBazarAds();
                // Banner updates from getMaterialBannerList go to the field's adapter, not to the
                // one shown here.
                FilteredMaterialAdapter filteredMaterialAdapter = new FilteredMaterialAdapter(getContext(), items, bannerArrayList);
                Log.d("TAG", "onResponse: "+items);


                filteredMaterialAdapter.setItemClickListener(new FilteredMaterialAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, BazarAd ad, int position) {
                        // Looks the ad up again in the response body by position. The ad argument
                        // passed to the listener is not used, and the English title is sent as on
                        // the unfiltered grid.
                        startActivity(new Intent(getActivity(), FreePinDetailsMachineActivity.class).putExtra("id", "" + response.body().getData().getBazarAds().get(position).getId()).putExtra("title",response.body().getData().getBazarAds().get(position).getContent().getTitle().getEn()));
                    }
                });
                filteredMaterialAdapter.setItemBannerClickListener((view, banner, position)->{
                    // Opens the tapped banner's own link; guessUrl fills in a missing scheme, as in
                    // the unfiltered list.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(URLUtil.guessUrl(banner.getUrl())));
                    startActivity(browserIntent);
                });
                // Replaces the unfiltered adapter. Page callbacks still running from the chain
                // keep adding to materialBannerListAdapter, which is now detached until the
                // unfiltered path attaches it again.
                material_free_pin_rv.setAdapter(filteredMaterialAdapter);
                material_free_pin_rv.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);

            }

            @Override
            public void onFailure(Call<FilteredData> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                material_free_pin_rv.setVisibility(View.VISIBLE);

                Log.d("ttt", t.getMessage());
            }
        });

    }
    /**
     * Fetches the material banners from BannerAPI.Banner_BaseURL. currentPage only decides whether
     * this call attaches the grid adapter, and only 1 is passed here.
     */
    private void getMaterialBannerList( int currentPage){
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BannerAPI.Banner_BaseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        BannerAPI api = retrofit.create(BannerAPI.class);
        Call<ArrayList<NBanner>> call = api.getMaterialNBanners();
        call.enqueue(new Callback<ArrayList<NBanner>>() {

            @Override
            public void onResponse(Call<ArrayList<NBanner>> call, Response<ArrayList<NBanner>> response) {
                // Stores the response so later filtered adapters can reuse the banners. A null
                // body leaves the adapter without banners.
                bannerArrayList=response.body();
                if (bannerArrayList != null) {
                    materialBannerListAdapter.addBanners(bannerArrayList);
                    materialBannerListAdapter.notifyDataSetChanged();
                }
                // Only the page-1 fetch attaches the adapter, so the list first appears once
                // the banner request returns or fails.
                if (currentPage==1){
                    // Attaching happens after the banners are added, so the first draw of the grid
                    // already includes them.
                    material_free_pin_rv.setAdapter(materialBannerListAdapter);
                }

            }

            @Override
            public void onFailure(Call<ArrayList<NBanner>> call, Throwable t) {
                Log.d("TAG", "onFailure: "+t);
                // On failure the grid is still attached, showing only the ads without banners.
                if (currentPage==1){
                    material_free_pin_rv.setAdapter(materialBannerListAdapter);
                }
            }


        });



    }


    @Override
    public void onRefresh() {
        // Restarts the page chain from page 1 on the current adapter, without creating a new one
        // first.
        getFP_MatResponse(1);
        // Runs right after the requests are enqueued, so the refresh indicator is cleared before
        // any data arrives.
        onCompletion();
    }


    /**
     * Stops the refresh indicator only if it is showing.
     */
    private void onCompletion() {
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }


          /**
           * Returns false only for position 1. Every other value, including negative ones, gives
           * true.
           */
          public boolean isEnabled(int position) {
            return position!= 1;
          }
}
