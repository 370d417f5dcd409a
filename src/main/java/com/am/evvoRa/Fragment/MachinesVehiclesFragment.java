/*
 * Shows machine and vehicle ads in two parts: a swipeable pager of special ads, and a grid of free
 * and pinned ads mixed with banners that the user can narrow by category, brand and year.
 * onCreateView starts separate Retrofit requests for special ads, brands, categories and the first
 * ad page, and their callbacks fill the spinners and adapters later. The submit button maps
 * spinner names back to ids using the brand and category lists loaded here. The filtered adapter
 * receives the banners loaded for the unfiltered list. Pager swipes update currentPosition, which
 * the special-ad callback reads.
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
import androidx.viewpager.widget.ViewPager;

import com.am.evvoRa.API.BannerAPI;
import com.am.evvoRa.API.BazarAPI;
import com.am.evvoRa.Aadapter.FilteredMachineDataAdapter;
import com.am.evvoRa.Aadapter.MachineBannerListAdapter;
import com.am.evvoRa.Aadapter.SpecialMachineAdapter;
import com.am.evvoRa.Activity.FreePinDetailsMachineActivity;
import com.am.evvoRa.Activity.SpecialMachineActivity2;
import com.am.evvoRa.R;
import com.am.evvoRa.model.Banner.NBanner.NBanner;
import com.am.evvoRa.model.MachineFP.Filter.MachineBrand.MachineBrand;
import com.am.evvoRa.model.MachineFP.Filter.MachineCategory.MachineCategory;
import com.am.evvoRa.model.MachineFP.MachineFree_PinnData.FreeAndPinMachAdv;
import com.am.evvoRa.model.MachineFP.MachineFree_PinnData.MachineBazardAds;
import com.am.evvoRa.model.MachineSpc.MachineSpecialData.MachineSpcAds;
import com.am.evvoRa.model.MachineSpc.MachineSpecialData.SpcMachAdv;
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

public class MachinesVehiclesFragment extends Fragment {

    /**
     * Special ads in display order, with the left and right lists interleaved; rebuilt on each
     * special-ad response and read by position in the pager's click listener.
     */
    private List<MachineSpcAds> feedItemList;
    /**
     * Last pager page passed through manage_widgets_on_swipe; starts at 0, the Java default for an
     * int field.
     */
    private int currentPosition;
    /**
     * Date of the special ad at currentPosition, set only when that ad has an ad_hold; the pager
     * adapter is attached only when it is non-null.
     */
    String createdAt;
    private SmoothViewpager smoothViewpager;

    /**
     * Ads of the most recently returned page of the free and pinned list; each page replaces the
     * previous reference after being added to the adapter.
     */
    public ArrayList<MachineBazardAds> machineBazardAds;
    /**
     * Adapter of the unfiltered grid; setupAdapter replaces it with a new, empty one, so it must
     * run before any page is loaded into it.
     */
    MachineBannerListAdapter machineBannerListAdapter;
    /**
     * Banners from the last banner response; null until then or when the body was empty, and
     * passed as is to the filtered adapter.
     */
    private ArrayList<NBanner> bannerArrayList;

    boolean doThings = false;
    private RecyclerView machine_free_pin_rv;

    View root_view;

    Button btnMachSubmit;
    Spinner machine_category_spinner;
    /**
     * Spinner labels: for Arabic or English a heading and "All" come first, then the names in
     * server order.
     */
    ArrayList<String> category_string;

    Spinner machine_brand_spinner;
    ArrayList<String> brand_string;

    Spinner machine_year_spinner;
    ArrayList<String> year_string;

    /**
     * Server lists matched by name against the spinner selections; null until their responses
     * arrive.
     */
    ArrayList<MachineCategory> machineCategories;
    ArrayList<MachineBrand> machineBrands;
    /**
     * Shown while an ad page or a filter request is running.
     */
    ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Lingver.getInstance().getLanguage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because the spinner and button setup methods look their views up in it
        // later in this method.
        root_view = inflater.inflate(R.layout.machines_vehicles_fragmet_egypt, container, false);

        smoothViewpager = root_view.findViewById(R.id.smoolider);
        machine_free_pin_rv = root_view.findViewById(R.id.machines_recyclerView);
        // Must run before getFP_MachResponse, whose callback adds pages to
        // machineBannerListAdapter.
        setupAdapter();
        // Called with 0, so currentPosition stays 0 and the special-ad callback checks the first
        // item on first load.
        manage_widgets_on_swipe(0);
        // These three calls only enqueue requests. Retrofit on Android delivers the callbacks on
        // the main thread after this method returns, and by then the spinner fields have been set
        // below.
        getSpc_MachData();
        getMachineBrand();
        getMachineCategory();
        // Looked up before getFP_MachResponse, which shows this bar on its first line and hides it
        // in its callbacks.
        progressBar = root_view.findViewById(R.id.progress_id);
        progressBar.setVisibility(View.VISIBLE);
        int spanCount;
        final int orientation = getActivity().getResources().getConfiguration().orientation;
        // Two columns in portrait and three otherwise.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            spanCount = 2;
        } else {
            spanCount = 3;
        }
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(getActivity(), spanCount);
        // Copied to a final local so the anonymous lookup below can capture it.
        final int finalSpanCount = spanCount;
        // Every seventh item takes the whole row
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Example with 2 columns: positions 0, 7 and 14 each fill a whole row, and
                // positions 1 to 6 fill three rows of two. With 3 columns, positions 1 to 6 fill
                // two rows of three.
                return position % 7 == 0 ? finalSpanCount : 1;
            }
        });

        machine_free_pin_rv.setLayoutManager(mGridLayoutManager);
        machine_free_pin_rv.addItemDecoration(new SpacingItemDecoration(2, Tools.dip2px(getContext(), 3)));
        // Tells the RecyclerView that adapter changes do not change its own size, so adding items
        // does not relayout the view itself.
        machine_free_pin_rv.setHasFixedSize(true);

        // Starts the page chain at page 1; that response also triggers the banner request, which
        // attaches the adapter.
        getFP_MachResponse(1);
        // The click handler reads spinner fields; the null check at its top covers taps made
        // before the brand and category lists arrive.
        addListenerOnButton();
        addListenerOnSpinnerItemSelection();
        return root_view;
    }


    /**
     * Builds a fresh list adapter and sets its two tap handlers. It does not attach the adapter to
     * the RecyclerView; the banner callback does that.
     */
    private void setupAdapter() {
        machineBannerListAdapter = new MachineBannerListAdapter(getContext());

        machineBannerListAdapter.setmOnItemClickListener((view, ad) -> {
                    Intent i = new Intent(getActivity(), FreePinDetailsMachineActivity.class);
                    // The id goes as a string extra, with "" + id turning it into text; the title
                    // is always the English one, whatever the app language.
                    i.putExtra("id", "" + ad.getId());
                    i.putExtra("title", ad.getContent().getMachineFPTitle().getEn());
                    startActivity(i);

                }
        );

        machineBannerListAdapter.setItemBannerClickListener((view, banner) -> {
            // Opens the banner's link with whichever app handles ACTION_VIEW for that Uri.
            Intent i = new Intent(Intent.ACTION_VIEW);
            String url = banner.getUrl();

            url = URLUtil.guessUrl(url);
            i.setData(Uri.parse(url));

            startActivity(i);
        });

    }

    /**
     * Looks up the three spinners but gives only the year spinner an adapter here; category and
     * brand get theirs in the network callbacks.
     */
    private void addListenerOnSpinnerItemSelection() {
        machine_category_spinner = root_view.findViewById(R.id.mach_cat_id);
        machine_brand_spinner = root_view.findViewById(R.id.mach_brand_id);
        machine_year_spinner = root_view.findViewById(R.id.mach_year_id);


        // Years come from a string array resource, and the submit handler treats position 0 as
        // "all" whatever text it holds.
        ArrayAdapter<String> adapter_year = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, getResources().getStringArray(R.array.years_array));
        adapter_year.setDropDownViewResource(R.layout.spinner_item);
        machine_year_spinner.setAdapter(adapter_year);
        // The selection listeners do nothing; selections are read only when the submit button is
        // tapped.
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
     * On tap, reads the three spinners and either reloads the full list or requests filtered data.
     */
    private void addListenerOnButton() {

        btnMachSubmit = root_view.findViewById(R.id.btnMachSubmit);

        btnMachSubmit.setOnClickListener(v -> {

            // Nothing to filter by until the category and brand lists have loaded.
            if (machine_category_spinner.getSelectedItem() == null || machine_brand_spinner.getSelectedItem() == null) {
                return;
            }
            final String selected_category = machine_category_spinner.getSelectedItem().toString();
            final String selected_brand = machine_brand_spinner.getSelectedItem().toString();
            final String selected_year = machine_year_spinner.getSelectedItem().toString();

            // The defaults stay "all" unless a name matches below, so the heading, "All" and any
            // unmatched name all mean no filter.
            String id_category = "all";
            String id_brand = "all";
            String id_year = selected_year;
            // Position 0 is the first year-array entry; any other position sends the year text
            // itself as the id.
            if (machine_year_spinner.getSelectedItemPosition() == 0) {
                id_year = "all";
            }


            // Every element is compared, so if two categories share a name the last one's id wins.
            // Example: selected name "A" matching entries with ids 4 and 9 gives "9".
            for (MachineCategory machineCategory : machineCategories) {
                if (machineCategory.getMachine_category_name().equals(selected_category)) {
                    id_category = String.valueOf(machineCategory.getMachine_category_id());
                }
            }

            // Same name-to-id lookup for brands, with the last match winning.
            for (MachineBrand machineBrand : machineBrands) {
                if (machineBrand.getMachine_brand_name().equals(selected_brand)) {
                    id_brand = String.valueOf(machineBrand.getMachine_brand_id());
                }

            }
            Log.i("xxxxx", "category : " + id_category + "   brand :  " + id_brand + "  year : " + id_year + "  * " + machine_year_spinner.getSelectedItemPosition());


            // With no filter at all, the unfiltered list is rebuilt from scratch: a new empty
            // adapter, then every page again from page 1. The banner callback then attaches the
            // new adapter in place of any filtered one.
            if (id_category.equalsIgnoreCase("all") && id_brand.equalsIgnoreCase("all") && id_year.equalsIgnoreCase("all")) {

                setupAdapter();
                getFP_MachResponse(1);
                // An earlier filter request may have hidden the grid; this shows whatever adapter
                // the grid still holds until the banner callback swaps in the new one.
                machine_free_pin_rv.setVisibility(View.VISIBLE);


            } else {

                // Any single chosen filter sends this request; ids still "all" are turned into
                // null there.
                getFilteredData(id_category, id_brand, id_year);

            }


        });

    }
   /**
    * Chooses slide animations from the direction of the swipe and records the new page. Moving to
    * a lower index, such as from 3 to 1, picks slide_in_left/slide_out_right and
    * slide_in_bottom/slide_out_top. Moving up or staying keeps the right-to-left and top-to-bottom
    * defaults.
    */
   private void manage_widgets_on_swipe(int currentPosition) {

        int[] buttons_anim_id = new int[]{R.anim.slide_in_right, R.anim.slide_out_left};
        int[] imgViews_anim_id = new int[]{R.anim.slide_in_top, R.anim.slide_out_bottom};

        boolean should_swipe_to_left = currentPosition < this.currentPosition;
        if (should_swipe_to_left) {
            buttons_anim_id[0] = R.anim.slide_in_left;
            buttons_anim_id[1] = R.anim.slide_out_right;
            imgViews_anim_id[0] = R.anim.slide_in_bottom;
            imgViews_anim_id[1] = R.anim.slide_out_top;
        }

        // The stored page is the one getSpc_MachData reads on its next response.
        this.currentPosition = currentPosition;

    }

    /**
     * Loads the special ads, interleaves the two server lists, and sets up the pager and its page
     * listener.
     */
    private void getSpc_MachData() {

        // Each request in this class builds its own Retrofit instance with a Gson converter.
        Retrofit adapter = new Retrofit.Builder()
                .baseUrl(BazarAPI.BaseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        BazarAPI api = adapter.create(BazarAPI.class);
        // The current app language is sent with the request.
        Call<SpcMachAdv> spcMachAdvCall = api.getSpecialMachine(Lingver.getInstance().getLanguage());
        spcMachAdvCall.enqueue(new Callback<SpcMachAdv>() {
            @Override
            public void onResponse(Call<SpcMachAdv> call, Response<SpcMachAdv> response) {
                // An empty body leaves the pager untouched, and no page listener is set.
                if (response.body() == null) {
                    return;
                }
                ArrayList<MachineSpcAds> machineLeftSpcAds = response.body().getMachineLeftSpcAds();
                ArrayList<MachineSpcAds> machRightSpcAds = response.body().getMachRightSpcAds();
                // The count comes from the left list, and each step reads the same index from the
                // right list while it has one. Example: left L0, L1 and right R0, R1 give L0, R0,
                // L1, R1; with right R0 alone, L0, R0, L1.
                feedItemList = new ArrayList<>();
                // Interleave left and right special ads
                for (long i = 0, count = machineLeftSpcAds.stream().count(); i < count; ++i) {
                    feedItemList.add(machineLeftSpcAds.get((int) i));
                    if (i < machRightSpcAds.size())
                        feedItemList.add(machRightSpcAds.get((int) i));
                }
                // Only the item at currentPosition is checked. The pager gets its adapter only
                // when that item has an ad_hold with a non-null user date; otherwise the pager
                // stays empty. On first load currentPosition is 0, because of the call in
                // onCreateView. An empty list leaves the pager empty too.
                if (!feedItemList.isEmpty() && feedItemList.get(currentPosition).getAd_hold() != null) {

                    createdAt = feedItemList.get(currentPosition).getAd_hold().getUser().getDate();
                    if (createdAt != null) {
                        final SpecialMachineAdapter specialMachineAdapter = new SpecialMachineAdapter(feedItemList, getContext());
                        smoothViewpager.setAdapter(specialMachineAdapter);
                        specialMachineAdapter.setItemClickListener((v, specialAd, position) -> {
                            Intent i = new Intent(v.getContext(), SpecialMachineActivity2.class);
                            // Each tap looks the ad up by adapter position in feedItemList, not
                            // through the specialAd argument.
                            i.putExtra("id", "" + feedItemList.get(position).getAd_hold().getId());
                            i.putExtra("title", feedItemList.get(position).getAd_hold().getTitle());
                            // Keeps at most the first 10 characters of the tapped ad's date, and a
                            // shorter string is kept whole; an ad with no date passes an empty one.
                            String date = feedItemList.get(position).getAd_hold().getUser().getDate();
                            i.putExtra("date", "" + (date == null ? "" : date.substring(0, Math.min(date.length(), 10))));
                            i.putExtra("title", feedItemList.get(position).getAd_hold().getTitle());
                            // The owner's name, email and mobile go along as extras, so the detail
                            // screen receives them with the id.
                            i.putExtra("Name", feedItemList.get(position).getAd_hold().getUser().getName());
                            i.putExtra("Email", feedItemList.get(position).getAd_hold().getUser().getEmail());
                            i.putExtra("mobile", feedItemList.get(position).getAd_hold().getUser().getMobile());

                            startActivity(i);
                        });
                    }

                }

                // Set on every non-empty response, even when the pager got no adapter; each
                // selected page is fed into manage_widgets_on_swipe.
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
            public void onFailure(Call<SpcMachAdv> call, Throwable t) {
                // A failed request is only logged, and the pager stays empty.
                Log.d("ttt", t.toString());
            }


        });
    }


    /**
     * Loads the brands for the current language and fills the brand spinner with them.
     */
    private void getMachineBrand() {
        Retrofit adapter = new Retrofit.Builder()
                .baseUrl(BazarAPI.BaseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        BazarAPI api = adapter.create(BazarAPI.class);
        Call<ArrayList<MachineBrand>> brandCall = api.getMachineBrand(Lingver.getInstance().getLanguage());
        brandCall.enqueue(new Callback<ArrayList<MachineBrand>>() {
            @Override
            public void onResponse(Call<ArrayList<MachineBrand>> call, Response<ArrayList<MachineBrand>> response) {
                // Stored before the check, so a null body leaves machineBrands null.
                machineBrands = response.body();
                // getContext is null once the fragment is detached, and the ArrayAdapter needs a
                // context, so the callback stops there.
                if (machineBrands == null || getContext() == null) {
                    return;
                }

                brand_string = new ArrayList<String>();
                // For any language other than "ar" or "en", no heading or "All" entry is added,
                // and position 0 is the first brand.
                if (Lingver.getInstance().getLanguage().equals("ar")) {
                    brand_string.add("العلامة التجارية");
                    brand_string.add("All");
                } else if (Lingver.getInstance().getLanguage().equals("en")) {
                    brand_string.add("Brand");
                    brand_string.add("All");
                }
                // Names are appended in server order; the submit handler maps them back to ids by
                // name.
                for (int i = 0; i < machineBrands.size(); i++)
                    brand_string.add(machineBrands.get(i).getMachine_brand_name());
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, brand_string);
                adapter.setDropDownViewResource(R.layout.spinner_item);
                // Setting a non-empty adapter selects position 0, the heading, which matches no
                // brand name and so means no brand filter.
                machine_brand_spinner.setAdapter(adapter);
            }

            @Override
            public void onFailure(Call<ArrayList<MachineBrand>> call, Throwable t) {
                // After a failed call the brand spinner has no adapter, so the submit handler
                // returns early.
                Log.d("TAG", "onFailure: " + t);
            }
        });


    }

    /**
     * Same flow as getMachineBrand, but for categories and the category spinner.
     */
    private void getMachineCategory() {
        Retrofit adapter = new Retrofit.Builder()
                .baseUrl(BazarAPI.BaseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        BazarAPI api = adapter.create(BazarAPI.class);
        Call<ArrayList<MachineCategory>> categoryCall = api.getMachineCategory(Lingver.getInstance().getLanguage());
        categoryCall.enqueue(new Callback<ArrayList<MachineCategory>>() {
            @Override
            public void onResponse(Call<ArrayList<MachineCategory>> call, Response<ArrayList<MachineCategory>> response) {
                machineCategories = response.body();
                if (machineCategories == null || getContext() == null) {
                    return;
                }

                category_string = new ArrayList<String>();
                // Arabic heading then "All"; languages other than these two get the category names
                // only.
                if (Lingver.getInstance().getLanguage().equals("ar")) {
                    category_string.add("الصنف");
                    category_string.add("All");
                } else if (Lingver.getInstance().getLanguage().equals("en")) {
                    category_string.add("Category");
                    category_string.add("All");
                }

                for (int i = 0; i < machineCategories.size(); i++)
                    category_string.add(machineCategories.get(i).getMachine_category_name());
                ArrayAdapter<String> adapter_category = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, category_string);

                adapter_category.setDropDownViewResource(R.layout.spinner_item);
                // Selection starts on the heading, which matches no category name and so means no
                // category filter.
                machine_category_spinner.setAdapter(adapter_category);
            }

            @Override
            public void onFailure(Call<ArrayList<MachineCategory>> call, Throwable t) {
                Log.d("TAG", "onFailure: " + t);
            }
        });


    }

    /**
     * Fetches one page of free and pinned ads and, on success, adds it and requests the next one,
     * so pages load strictly one after another.
     */
    private void getFP_MachResponse(int page) {
        // Shown for each page and hidden again by that page's response or failure, so it reappears
        // between pages.
        progressBar.setVisibility(View.VISIBLE);
        Retrofit adapter = new Retrofit.Builder()
                .baseUrl(BazarAPI.BaseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        BazarAPI api = adapter.create(BazarAPI.class);
        // The page number is sent with the language on each request.
        Call<FreeAndPinMachAdv> freeAndPinMachAdvCall = api.getFreePinMachine(Lingver.getInstance().getLanguage(), page);
        freeAndPinMachAdvCall.enqueue(new Callback<FreeAndPinMachAdv>() {
            @Override
            public void onResponse(Call<FreeAndPinMachAdv> call, Response<FreeAndPinMachAdv> response) {
                // Hidden before the body check, so an empty body does not leave the bar visible.
                progressBar.setVisibility(View.GONE);
                // A null body ends the chain, and later pages are not requested.
                if (response.body() == null) {
                    return;
                }
                // Example: if page 3 returns ads, they are added and page 4 is requested; if page
                // 3 returns null ads, the chain ends there.
                machineBazardAds = response.body().getData().getMachineBazardAds();
                // Pages are loaded one after another, up to page 16
                if (machineBazardAds != null) {
                    // Only the first page also starts the banner request.
                    if (page == 1) {
                        machineBannerListAdapter.addItemsFree(machineBazardAds);
                        // Banners are fetched once, with page 1. The list adapter is attached to
                        // the RecyclerView only in the banner callback, so the grid has no adapter
                        // until that call returns or fails, even while ad pages keep arriving.
                        getMachineBannerList(1);
                        getFP_MachResponse(2);
                    } else if (page == 2) {
                        machineBannerListAdapter.addItemsFree(machineBazardAds);
                        getFP_MachResponse(3);
                    } else if (page == 3) {
                        machineBannerListAdapter.addItemsFree(machineBazardAds);
                        getFP_MachResponse(4);
                    } else if (page == 4) {
                        machineBannerListAdapter.addItemsFree(machineBazardAds);
                        getFP_MachResponse(5);
                    } else if (page == 5) {
                        machineBannerListAdapter.addItemsFree(machineBazardAds);
                        getFP_MachResponse(6);
                    } else if (page == 6) {
                        machineBannerListAdapter.addItemsFree(machineBazardAds);
                        getFP_MachResponse(7);
                    } else if (page == 7) {
                        machineBannerListAdapter.addItemsFree(machineBazardAds);
                        getFP_MachResponse(8);
                    } else if (page == 8) {
                        machineBannerListAdapter.addItemsFree(machineBazardAds);
                        getFP_MachResponse(9);
                    } else if (page == 9) {
                        machineBannerListAdapter.addItemsFree(machineBazardAds);
                        getFP_MachResponse(10);
                    } else if (page == 10) {
                        machineBannerListAdapter.addItemsFree(machineBazardAds);
                        getFP_MachResponse(11);
                    } else if (page == 11) {
                        machineBannerListAdapter.addItemsFree(machineBazardAds);
                        getFP_MachResponse(12);
                    } else if (page == 12) {
                        machineBannerListAdapter.addItemsFree(machineBazardAds);
                        getFP_MachResponse(13);
                    } else if (page == 13) {
                        machineBannerListAdapter.addItemsFree(machineBazardAds);
                        getFP_MachResponse(14);
                    } else if (page == 14) {
                        machineBannerListAdapter.addItemsFree(machineBazardAds);
                        getFP_MachResponse(15);
                    } else if (page == 15) {
                        machineBannerListAdapter.addItemsFree(machineBazardAds);
                        getFP_MachResponse(16);
                    }

                }


            }

            @Override
            public void onFailure(Call<FreeAndPinMachAdv> call, Throwable t) {
                // A failure also ends the chain; the toast shows the throwable's text, and only
                // while the fragment has a context.
                progressBar.setVisibility(View.GONE);
                if (getContext() != null)
                    Toast.makeText(getContext(), "" + t, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Requests the ads matching the chosen ids and shows them through their own adapter in place
     * of the unfiltered one.
     */
    private void getFilteredData(final String id_category, final String id_brand, final String id_year) {
        progressBar.setVisibility(View.VISIBLE);
        // Hidden during the request so the old list is not shown under the new filter.
        machine_free_pin_rv.setVisibility(View.GONE);
        Retrofit adapter = new Retrofit.Builder()
                .baseUrl(BazarAPI.BaseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        BazarAPI bazarAPI = adapter.create(BazarAPI.class);

        // Each "all" is sent as null; any other id is sent as given.
        Call<FilteredData> filteredDataCall = bazarAPI.getMachineFilteredData(Lingver.getInstance().getLanguage(),
                (id_category.equals("all")) ? null : id_category,
                (id_brand.equals("all")) ? null : id_brand,
                (id_year.equals("all")) ? null : id_year);


        filteredDataCall.enqueue(new Callback<FilteredData>() {
            @Override
            public void onResponse(Call<FilteredData> call, Response<FilteredData> response) {
                // A detached fragment cannot build the adapter or a toast, so the response is
                // dropped and the progress bar is left as it was.
                if (getContext() == null) {
                    return;
                }

                // A null body, which Retrofit gives for a non-success status, shows the no-result
                // message and leaves the grid hidden.
                if (response.body() == null) {
                    progressBar.setVisibility(View.GONE);
                    final Toast toast = Toast.makeText(getActivity(), getString(R.string.there_is_no_result), Toast.LENGTH_LONG);
                    toast.show();
                } else {
                    // bannerArrayList holds whatever the banner request returned, so it is null if
                    // that request has not answered, failed or had no body.
                    FilteredMachineDataAdapter filteredMachineDataAdapter = new FilteredMachineDataAdapter(getContext(), response.body().getData().getBazarAds(), bannerArrayList);
                    filteredMachineDataAdapter.setItemClickListener((v, ad, position) -> {
                        Intent i = new Intent(getActivity(), FreePinDetailsMachineActivity.class);
                        // Lookups go by position in the response list rather than through the ad
                        // argument; the title is the English one.
                        i.putExtra("id", "" + response.body().getData().getBazarAds().get(position).getId());
                        i.putExtra("title", response.body().getData().getBazarAds().get(position).getContent().getTitle().getEn());
                        startActivity(i);
                    });

                    filteredMachineDataAdapter.setItemBannerClickListener((v, banner, position) -> {
                        // guessUrl fills in a missing scheme, as in the unfiltered list.
                        String url = URLUtil.guessUrl(banner.getUrl());
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    });

                    // Replaces whatever adapter the grid had; a later full reload swaps the list
                    // adapter back in through the banner callback.
                    machine_free_pin_rv.setAdapter(filteredMachineDataAdapter);
                    progressBar.setVisibility(View.GONE);
                    machine_free_pin_rv.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onFailure(Call<FilteredData> call, Throwable t) {
                // On failure the grid is shown again with its previous adapter.
                Log.d("ttt", t.getMessage());
                progressBar.setVisibility(View.GONE);
                machine_free_pin_rv.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Loads the machine banners; currentPage decides whether the list adapter is attached when the
     * call finishes.
     */
    private void getMachineBannerList(int currentPage) {


        Retrofit adapter = new Retrofit.Builder()
                .baseUrl(BannerAPI.Banner_BaseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        BannerAPI bannerAPI = adapter.create(BannerAPI.class);

        // This request takes no page or language; currentPage is used only in the callbacks.
        Call<ArrayList<NBanner>> bannersCall = bannerAPI.getMachineNBanners();
        bannersCall.enqueue(new Callback<ArrayList<NBanner>>() {
            @Override
            public void onResponse(Call<ArrayList<NBanner>> call, Response<ArrayList<NBanner>> response) {
                bannerArrayList = response.body();
                if (bannerArrayList != null) {
                    // Banners go into the same adapter as the ad pages, and notifyDataSetChanged
                    // redraws every row.
                    machineBannerListAdapter.addBanners(bannerArrayList);
                    machineBannerListAdapter.notifyDataSetChanged();
                }
                // Without banners the ads are shown all the same, their banner rows left unbound.
                if (currentPage == 1)
                    machine_free_pin_rv.setAdapter(machineBannerListAdapter);
            }

            @Override
            public void onFailure(Call<ArrayList<NBanner>> call, Throwable t) {
                Log.d("TAG", "onFailure: " + t);
                // The adapter is attached on failure too, so the ads still appear without banners.
                if (currentPage == 1)
                    machine_free_pin_rv.setAdapter(machineBannerListAdapter);
            }
        });


    }

}
