/*
 * Shows the signed-in user's own ads as a paged list with a total count, a sort order, and the
 * same side drawer and language switch. getMyAds requests one page with the user's bearer token.
 * Through Gson, the response body becomes a map: its "data" entries are appended to advertises,
 * and its "meta" supplies lastPage and the total. Page 1 builds a new AdvertiseAdapter and
 * registers this activity for item clicks and bottom-reached calls; later pages only notify that
 * adapter. A new sort order, or result 6 from the add-ad or ad-details screen, restarts the list
 * at page 1.
 */
package com.am.evvoRa.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.am.evvoRa.Aadapter.AdvertiseAdapter;
import com.am.evvoRa.R;
import com.am.evvoRa.bottomSheet.PickerBottomSheet;
import com.am.evvoRa.model.Advertise;
import com.am.evvoRa.model.spicalad.Meta;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yariksoffice.lingver.Lingver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdsActivity extends BaseActivity implements AdvertiseAdapter.OnItemClickedListener, PickerBottomSheet.Listener, AdvertiseAdapter.OnBottomReached {


    AdvertiseAdapter advertiseAdapter;
    List<Advertise> advertises = new ArrayList<>();
    RecyclerView rc_myAdvertise;
    /**
     * Last page that arrived, not the one being requested; onBottomReached asks for page + 1.
     */
    int page = 1;
    DrawerLayout drawerLayout;
    TextView tv_add_ads, tv_mainPage, tv_all_free_ads_txt, tv_allFreeAdsCount;
    TextView tv_all_free_ads, tv_orderBy, tv_logOut,tv_signIn,tv_signUp;
    ImageButton english_ic, arabic_ic;
    PickerBottomSheet pickerBottomSheet;

    /**
     * Sort order of the latest request, reused when onBottomReached loads further pages.
     */
    private String orderBy;
    /**
     * Taken from the response meta; starting at 1 means no next page is asked for before the first
     * page has arrived.
     */
    private Integer lastPage = 1;
    ProgressBar pagerProgress;
    View view2, view3, view4, view5;
    ImageView imv_back;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads_egypt);
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        userSideMenu();
        drawerLayout = findViewById(R.id.DrawerLayout);
        english_ic = findViewById(R.id.english_ic);
        pagerProgress = findViewById(R.id.pagerProgress);
        tv_allFreeAdsCount = findViewById(R.id.tv_allFreeAdsCount);
        rc_myAdvertise = findViewById(R.id.rc_myAdvertise);
        tv_orderBy = findViewById(R.id.tv_orderBy);
        tv_all_free_ads_txt = findViewById(R.id.tv_all_free_ads_txt);
        tv_add_ads = findViewById(R.id.tv_add_ads);
        tv_mainPage = findViewById(R.id.tv_mainPage);
        arabic_ic = findViewById(R.id.arabic_ic);

        // Appends a separator to the label so that the count shown in tv_allFreeAdsCount reads
        // after it.
        tv_all_free_ads_txt.append(" : ");
    }


    @Override
    public void initData() {
        if (Lingver.getInstance().getLanguage().equals("ar")) {
            arabic_ic.setVisibility(View.INVISIBLE);
            english_ic.setVisibility(View.VISIBLE);
        } else {
            arabic_ic.setVisibility(View.VISIBLE);
            english_ic.setVisibility(View.INVISIBLE);
        }
        // First load uses "desc", which onItemChanged labels as newest.
        getMyAds("desc", page);
    }

    @Override
    public void initListener() {

        arabic_ic.setOnClickListener(view -> {
            setLocale("ar");
        });

        english_ic.setOnClickListener(view -> {
            setLocale("en");
        });

        imv_back.setOnClickListener(view -> onBackPressed());

        // Request code 6; AddNewAdsTypeActivity answers with result 6 after its details screen
        // reports success.
        tv_add_ads.setOnClickListener(view -> startActivityForResult(new Intent(context, AddNewAdsTypeActivity.class), 6));

        tv_mainPage.setOnClickListener(v -> {
            drawerLayout.closeDrawer(GravityCompat.START);
            startActivity(new Intent(context, StartActivity.class));

        });

        tv_logOut.setOnClickListener(v -> {
            preference.setUser(null);
            startActivity(new Intent(context, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
            finish();
        });
        // This screen already shows the list, so the entry only closes the drawer.
        tv_all_free_ads.setOnClickListener(v -> drawerLayout.closeDrawer(GravityCompat.START));
    }

    public void setLocale(String lang) {
        Lingver.getInstance().setLocale(this, lang);
        recreate();
    }

    public void open_webpage(View view) {
        Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse("https://eg.contractors.example/en/bazar"));
        startActivity(browse);
        finish();
    }


    public void openDrawerMenu(View view) {
        drawerLayout.openDrawer(GravityCompat.START);
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }


    /**
     * The sheet is created once and reused; the chosen order comes back through onItemChanged.
     */
    public void adsDisplayType(View view) {
        if (pickerBottomSheet == null) {
            pickerBottomSheet = new PickerBottomSheet(this);
        }
        pickerBottomSheet.show(getSupportFragmentManager(), getLocalClassName());
    }

    public void userSideMenu() {

        view2 = findViewById(R.id.view2);
        view3 = findViewById(R.id.view3);
        view4 = findViewById(R.id.view4);
        view5 = findViewById(R.id.view5);


        tv_all_free_ads = findViewById(R.id.tv_all_free_ads);
        tv_logOut = findViewById(R.id.tv_logOut);
        tv_signIn = findViewById(R.id.tv_signIn_side_menu);
        tv_signUp = findViewById(R.id.tv_signUp);
        imv_back = findViewById(R.id.imv_back);
        if (preference.getCurrentUser() == null) {
            tv_all_free_ads.setVisibility(View.GONE);
            tv_signIn.setVisibility(View.VISIBLE);
            tv_signUp.setVisibility(View.VISIBLE);
            tv_logOut.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
            view3.setVisibility(View.VISIBLE);
            view4.setVisibility(View.VISIBLE);
            view5.setVisibility(View.GONE);
        } else {
            tv_all_free_ads.setVisibility(View.VISIBLE);
            tv_signIn.setVisibility(View.GONE);
            tv_signUp.setVisibility(View.GONE);
            tv_logOut.setVisibility(View.VISIBLE);
            view2.setVisibility(View.VISIBLE);
            view3.setVisibility(View.GONE);
            view4.setVisibility(View.GONE);
            view5.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 6 && resultCode == 6) {
            // Reset before the call so pagination starts over; the response sets it again.
            page = 1;
            getMyAds("desc", 1);
        }
    }


    private void getMyAds(String order_by, int page) {
        // The first page blocks the screen with the dialog, while later pages show only the small
        // progress bar, whose visibility onBottomReached reads as a loading flag.
        if (page == 1)
            dialog.show();
        else pagerProgress.setVisibility(View.VISIBLE);
        this.orderBy = order_by;
        mService.getMyAds(preference.getCurrentUser().getBearerToken(), page, order_by).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // Both indicators are cleared, whichever of them was shown.
                dialog.dismiss();
                pagerProgress.setVisibility(View.GONE);
                if (!response.isSuccessful()) {
                    try {
                        Log(response.errorBody().string() + "getMyAds failed status");
                    } catch (IOException e) {
                        Log(e.getMessage() + "getMyAds failed Exception");
                        e.printStackTrace();
                    }
                    // A reason phrase of "Unauthorized" counts as an expired session: the stored
                    // user is cleared and login becomes the only activity of a new task.
                    if (response.message().equals("Unauthorized")) {
                        Toast.makeText(AdsActivity.this, getString(R.string.session_expired), Toast.LENGTH_SHORT).show();
                        preference.setUser(null);
                        startActivity(new Intent(context, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
                        finish();
                    } else
                        Toast.makeText(AdsActivity.this, getString(R.string.something_wrong_try_again), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The body arrives as an untyped Object; writing it back to JSON and parsing it as
                // a map lets "data" and "meta" be read apart, each then parsed again into its own
                // type.
                Map<String, Object> advertiseMap = new Gson().fromJson(new Gson().toJson(response.body()), new TypeToken<Map<String, Object>>() {
                }.getType());
                // This is the page parameter, not the field, which takes it once the page arrived.
                // Only a first-page response clears the old items.
                if (page == 1) {
                    advertises.clear();
                }
                AdsActivity.this.page = page;

                // Items are appended in arrival order, so after page 2 of 3 the list holds pages 1
                // and 2.
                advertises.addAll(new Gson().fromJson(new Gson().toJson(advertiseMap.get("data")), new TypeToken<List<Advertise>>() {
                }.getType()));
                Meta meta = new Gson().fromJson(new Gson().toJson(advertiseMap.get("meta")), Meta.class);
                lastPage = (meta.getLastPage());
                // Page 1 attaches a fresh adapter over the same list, and both listeners are plain
                // fields set after construction.
                if (page == 1) {
                    advertiseAdapter = new AdvertiseAdapter(context, advertises);
                    advertiseAdapter.onBottomReached = AdsActivity.this;
                    rc_myAdvertise.setAdapter(advertiseAdapter);
                    advertiseAdapter.onItemClickedListener = AdsActivity.this;
                } else
                    advertiseAdapter.notifyDataSetChanged();
                // Total comes from meta, so it counts all the user's ads, not only those loaded so
                // far.
                tv_allFreeAdsCount.setText(String.valueOf(meta.getTotal()));

            }


            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // Hiding the progress bar on failure lets onBottomReached ask for the same page
                // again, since page was not advanced.
                pagerProgress.setVisibility(View.GONE);
                dialog.dismiss();
                if (t != null)
                    Log.i("getMyAds error", " : " + t.getMessage());
                Toast.makeText(AdsActivity.this, getString(R.string.something_wrong_try_again), Toast.LENGTH_SHORT).show();
                Log(t.getMessage() + "iiiii55");
            }

        });
    }

    @Override
    public void onItemClicked(int advertise_id) {
        // Same request code 6 as adding an ad, so result 6 from the details screen also reloads
        // the list.
        startActivityForResult(new Intent(context, MyAdvertiseDetailsActivity.class).putExtra("ADS_ID", advertise_id), 6);
    }

    @Override
    public void onItemChanged(String order) {
        tv_orderBy.setText(order.equals("desc") ? context.getString(R.string.newest) : context.getString(R.string.oldest));
        // A new order discards the loaded pages; the page-1 response clears the list before
        // filling it.
        page = 1;
        getMyAds(order, 1);
    }

    @Override
    public void onBottomReached(int position) {
        // For example, with lastPage 3, pages 1, 2 and 3 are requested, and further calls return
        // without a request. Nothing is asked while a page is loading (its progress bar shown), and
        // page counts only the pages that arrived, so a page that failed is asked again.
        if (page >= this.lastPage || pagerProgress.getVisibility() == View.VISIBLE) return;
        getMyAds(this.orderBy, page + 1);
    }
}
