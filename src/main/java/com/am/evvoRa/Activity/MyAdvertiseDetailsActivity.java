/*
 * Shows one of the signed-in user's ads, loaded by the id in the launching intent, and lets the
 * user edit or delete it. onCreate calls initView, initData and initListener in that order,
 * because the data load and the listeners both use the bound views. getMyAdsDetails fetches the ad
 * through the inherited service with the user's bearer token, fills the views, hides the
 * vehicle-only rows for material ads and keeps the ad type for editing. Editing starts the
 * add/edit screen with request code 5 and reloads when it returns result 5. A confirmed delete
 * calls the service and finishes with result 6. Any response whose message is "Unauthorized"
 * clears the stored user and restarts at login with the task cleared.
 */
package com.am.evvoRa.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.am.evvoRa.Aadapter.AdsPhotosAdapter;
import com.am.evvoRa.R;
import com.am.evvoRa.model.Advertise;
import com.bumptech.glide.Glide;
import com.yariksoffice.lingver.Lingver;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyAdvertiseDetailsActivity extends BaseActivity {

    /**
     * Every row here except ly_images is hidden when the ad's type is "material"; ly_images is
     * shown or hidden only by whether the image list is empty.
     */
    LinearLayout  ly_price_vehicle, ly_year_vehicle, ly_registration_expiry_card_photo_vehicle,
    ly_mileage_vehicle, ly_insurance_expiry_vehicle, ly_registration_expiry_card_vehicle,
    ly_description_en, ly_insurance_type_vehicle, ly_images;

    DrawerLayout drawerLayout;

    ImageButton english_ic, arabic_ic;

    Button btn_deleteAds, btn_editAds;

    TextView tv_titleAr, tv_titleEn, tv_brand, tv_country, tv_category, tv_type, tv_function,
    tv_status, tv_year_vehicle, tv_price_vehicle, tv_mileage_vehicle, tv_registration_expiry_card_vehicle,
    tv_insurance_type_vehicle, tv_insurance_expiry_vehicle, tv_description_en, tv_description_ar, tv_all_free_ads,
    tv_logOut, tv_signIn, tv_signUp, tv_mainPage;

    View view2, view3, view4, view5;

    ImageView imv_mainPhoto, imv_registration_expiry_card_vehicle, imv_back;

    RecyclerView rc_ads_images;

    /**
     * Read from the "ADS_ID" extra, defaulting to 0 when absent, and sent as a decimal string to
     * both the details and the delete request.
     */
    int adsId = 0;
    /**
     * Stays null until a successful details response, so tapping edit before that passes a null
     * "ads_type" extra.
     */
    private String adsType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_advertise_details_egypt);
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        // Must run before initListener, because it binds imv_back and the side-menu text views
        // that get click listeners there.
        userSideMenu();
        drawerLayout = findViewById(R.id.DrawerLayout);

        english_ic = findViewById(R.id.english_ic);
        arabic_ic = findViewById(R.id.arabic_ic);

        ly_images = findViewById(R.id.ly_images);
        ly_price_vehicle = findViewById(R.id.ly_price_vehicle);
        ly_year_vehicle = findViewById(R.id.ly_year_vehicle);
        ly_description_en = findViewById(R.id.ly_description_en);
        ly_registration_expiry_card_photo_vehicle = findViewById(R.id.ly_registration_expiry_card_photo_vehicle);
        ly_insurance_expiry_vehicle = findViewById(R.id.ly_insurance_expiry_vehicle);
        ly_registration_expiry_card_vehicle = findViewById(R.id.ly_registration_expiry_card_vehicle);
        ly_mileage_vehicle = findViewById(R.id.ly_mileage_vehicle);
        ly_insurance_type_vehicle = findViewById(R.id.ly_insurance_type_vehicle);

        btn_deleteAds = findViewById(R.id.btn_deleteAds);
        btn_editAds = findViewById(R.id.btn_editAds);

        rc_ads_images = findViewById(R.id.rc_ads_images);

        tv_description_ar = findViewById(R.id.tv_description_ar);
        tv_description_en = findViewById(R.id.tv_description_en);
        tv_insurance_expiry_vehicle = findViewById(R.id.tv_insurance_expiry_vehicle);
        tv_insurance_type_vehicle = findViewById(R.id.tv_insurance_type_vehicle);
        tv_registration_expiry_card_vehicle = findViewById(R.id.tv_registration_expiry_card_vehicle);
        tv_mileage_vehicle = findViewById(R.id.tv_mileage_vehicle);
        tv_status = findViewById(R.id.tv_status);
        tv_price_vehicle = findViewById(R.id.tv_price_vehicle);
        tv_year_vehicle = findViewById(R.id.tv_year_vehicle);
        tv_function = findViewById(R.id.tv_function);
        tv_country = findViewById(R.id.tv_country);
        tv_brand = findViewById(R.id.tv_brand);
        tv_titleEn = findViewById(R.id.tv_titleEn);
        tv_titleAr = findViewById(R.id.tv_titleAr);
        tv_type = findViewById(R.id.tv_type);
        tv_category = findViewById(R.id.tv_category);

        imv_mainPhoto = findViewById(R.id.imv_mainPhoto);
        imv_registration_expiry_card_vehicle = findViewById(R.id.imv_registration_expiry_card_vehicle);
    }

    @Override
    public void initData() {

        if (getIntent() == null)
            finish();
        else {
            // A missing extra leaves adsId at 0, and the details request is still sent with "0".
            adsId = getIntent().getIntExtra("ADS_ID", 0);
            getMyAdsDetails();
        }

        // INVISIBLE keeps the hidden button's space in the layout, so the visible one stays in the
        // same place in either language.
        if (Lingver.getInstance().getLanguage().equals("ar")) {
            arabic_ic.setVisibility(View.INVISIBLE);
            english_ic.setVisibility(View.VISIBLE);

        } else {
            arabic_ic.setVisibility(View.VISIBLE);
            english_ic.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void initListener() {

        arabic_ic.setOnClickListener(view -> {
            setLocale("ar");

        });

        english_ic.setOnClickListener(view -> {
            setLocale("en");

        });

        // Going through onBackPressed means an open drawer closes first instead of the screen.
        imv_back.setOnClickListener(view -> onBackPressed());

        tv_mainPage.setOnClickListener(view -> {
            drawerLayout.closeDrawer(Gravity.START);
            startActivity(new Intent(context, StartActivity.class));
        });

        tv_logOut.setOnClickListener(view -> {
            // The user is cleared before login starts, and the clear-task flags empty the back
            // stack so Back cannot return to this signed-in screen.
            preference.setUser(null);
            startActivity(new Intent(context, LoginActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
            finish();
        });

        tv_all_free_ads.setOnClickListener(view -> {
            drawerLayout.closeDrawer(Gravity.START);
            finish();
        });

        btn_deleteAds.setOnClickListener(view -> showDeleteDialog());

        // Request code 5 is matched in onActivityResult, which reloads the details only when the
        // edit screen also answers with result code 5.
        btn_editAds.setOnClickListener(view ->
                startActivityForResult(new Intent(context, AddNewAdsDetailsActivity.class)
                        .putExtra("ADS_ID", adsId)
                        .putExtra("IS_UPDATE", true)
                        .putExtra("ads_type", adsType), 5));

    }

    /**
     * recreate() runs onCreate again, which sends a fresh details request for the same adsId.
     */
    public void setLocale(String lang) {
        Lingver.getInstance().setLocale(this, lang);
        recreate();

    }

    public void open_webpage(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://shop.example/en/bazar"));
        startActivity(intent);
        // finish() closes this screen, so coming back from the browser returns to the screen that
        // opened this one.
        finish();

    }

    public void openDrawerMenu(View view){
        drawerLayout.openDrawer(Gravity.START);
    }

    @Override
    public void onBackPressed() {
        // With the drawer open, Back only closes it; a second press leaves the screen.
        if (drawerLayout.isDrawerOpen(Gravity.START))
            drawerLayout.closeDrawer(Gravity.START);
        else
            super.onBackPressed();
    }

    public void userSideMenu(){

        view2 = findViewById(R.id.view2);
        view3 = findViewById(R.id.view3);
        view4 = findViewById(R.id.view4);
        view5 = findViewById(R.id.view5);

        tv_all_free_ads = findViewById(R.id.tv_all_free_ads);
        tv_logOut =  findViewById(R.id.tv_logOut);
        tv_signIn =  findViewById(R.id.tv_signIn_side_menu);
        tv_signUp =  findViewById(R.id.tv_signUp);
        tv_mainPage =  findViewById(R.id.tv_mainPage);
        imv_back = findViewById(R.id.imv_back);

        // A null current user shows the sign-in and sign-up entries with their dividers view3 and
        // view4; a signed-in user gets the ads and log-out entries with view2 and view5 instead.
        if (preference.getCurrentUser() == null){

            tv_all_free_ads.setVisibility(View.GONE);
            tv_signIn.setVisibility(View.VISIBLE);
            tv_signUp.setVisibility(View.VISIBLE);
            tv_logOut.setVisibility(View.GONE);

            view2.setVisibility(View.GONE);
            view3.setVisibility(View.VISIBLE);
            view4.setVisibility(View.VISIBLE);
            view5.setVisibility(View.GONE);

        }
        else{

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

    private void showDeleteDialog() {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
        // This local dialog is separate from the inherited dialog field, which deleteAds shows as
        // its own progress dialog.
        View mView = getLayoutInflater().inflate(R.layout.delete_ads_dialog, null);

        Button btn_confirmDelete = mView.findViewById(R.id.btn_confirmDelete);
        TextView tv_cancelDelete = mView.findViewById(R.id.tv_cancelDelete);

        mBuilder.setView(mView);
        AlertDialog dialog = mBuilder.create();
        dialog.show();

        // The confirmation closes before deleteAds shows the progress dialog, so the two dialogs
        // never appear together.
        btn_confirmDelete.setOnClickListener(v -> {
            dialog.dismiss();
            deleteAds();
        });

        tv_cancelDelete.setOnClickListener(v -> dialog.dismiss());

    }

    /**
     * Reads the bearer token from the current user, so it expects a signed-in user to be stored.
     */
    private void deleteAds(){
        dialog.show();

        mService.deleteAds(preference.getCurrentUser().getBearerToken(), String.valueOf(adsId)).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> response) {
                dialog.dismiss();
                // Any non-2xx status lands here; the error body is read once for the log, and a
                // failure to read it is logged instead.
                if (!response.isSuccessful()) {
                    try {
                        Log(response.errorBody().string() + "deleteAds failed status");
                    } catch (IOException e) {
                        Log(e.getMessage() + "deleteAds failed Exception");
                        e.printStackTrace();
                    }
                    // Checks the HTTP reason phrase text rather than the status code, so only a
                    // response whose message is exactly "Unauthorized" signs the user out.
                    if (response.message().equals("Unauthorized")) {
                        Toast.makeText(MyAdvertiseDetailsActivity.this, getString(R.string.session_expired), Toast.LENGTH_SHORT).show();
                        preference.setUser(null);
                        startActivity(new Intent(context, LoginActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                        | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
                        finish();

                    } else {
                        Toast.makeText(MyAdvertiseDetailsActivity.this, getString(R.string.something_wrong_try_again), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(MyAdvertiseDetailsActivity.this, getString(R.string.deleted_successfully), Toast.LENGTH_SHORT).show();
                    // Result code 6 tells the screen that opened this one that the ad no longer
                    // exists.
                    setResult(6);
                    finish();
                }
            }

            @Override
            public void onFailure(@NonNull Call<Object> call, Throwable t) {
                // Called for network or conversion errors, with no HTTP response, so only a
                // generic retry message is shown.
                dialog.dismiss();

                if (t != null) {
                    Log.i("deleteAds error", " : " + t.getMessage());
                }

                Toast.makeText(MyAdvertiseDetailsActivity.this, getString(R.string.something_wrong_try_again), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows the inherited dialog before the request and dismisses it in both callbacks, so it
     * stays up until the response or the failure arrives.
     */
    private void getMyAdsDetails() {
        dialog.show();

        mService.getAdsDetails(preference.getCurrentUser().getBearerToken(), String.valueOf(adsId)).enqueue(new Callback<Advertise>() {
            @Override
            public void onResponse(@NonNull Call<Advertise> call, @NonNull Response<Advertise> response) {
                dialog.dismiss();
                if (!response.isSuccessful()) {
                    try {
                        Log(response.errorBody().string() + "getMyAdsDetails failed status");
                    } catch (IOException e) {
                        Log(e.getMessage() + "getMyAdsDetails failed Exception");
                        e.printStackTrace();
                    }
                    if (response.message().equals("Unauthorized")) {
                        Toast.makeText(MyAdvertiseDetailsActivity.this, getString(R.string.session_expired), Toast.LENGTH_SHORT).show();
                        preference.setUser(null);
                        startActivity(new Intent(context, LoginActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                        | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
                        finish();

                    } else {
                        Toast.makeText(MyAdvertiseDetailsActivity.this, getString(R.string.something_wrong_try_again), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Advertise advertise = response.body();

                    // The comparison is exact and case-sensitive: only "material" hides the
                    // vehicle rows, and every other type fills year, price, mileage, registration
                    // and insurance fields.
                    if (advertise.getContent().getType().equals("material")){
                        ly_mileage_vehicle.setVisibility(View.GONE);
                        ly_registration_expiry_card_vehicle.setVisibility(View.GONE);
                        ly_insurance_type_vehicle.setVisibility(View.GONE);
                        ly_insurance_expiry_vehicle.setVisibility(View.GONE);
                        ly_description_en.setVisibility(View.GONE);
                        ly_year_vehicle.setVisibility(View.GONE);
                        ly_price_vehicle.setVisibility(View.GONE);
                        ly_registration_expiry_card_photo_vehicle.setVisibility(View.GONE);
                    }
                    else {
                        // String.valueOf prints the value as text; if a getter returns a null
                        // object, the view shows the word null.
                        tv_year_vehicle.setText(String.valueOf(advertise.getContent().getYear()));
                        tv_price_vehicle.setText(String.valueOf(advertise.getContent().getPrice()));
                        tv_mileage_vehicle.setText(String.valueOf(advertise.getContent().getMileage()));
                        tv_registration_expiry_card_vehicle.setText(String.valueOf(advertise.getContent().getRegistrationExpiry()));
                        tv_insurance_type_vehicle.setText(String.valueOf(advertise.getContent().getInsuranceType()));
                        tv_insurance_expiry_vehicle.setText(String.valueOf(advertise.getContent().getInsuranceExpiry()));
                        Glide.with(context).load(advertise.getContent().getRegistrationCardUrl()).into(imv_registration_expiry_card_vehicle);
                    }
                    // The main photo loads for every type, after the type branch.
                    Glide.with(context).load(advertise.getContent().getMainImageUrl()).into(imv_mainPhoto);

                    tv_titleEn.setText(advertise.getContent().getTitle().getEn());
                    tv_titleAr.setText(advertise.getContent().getTitle().getAr());
                    tv_type.setText(advertise.getContent().getType());
                    tv_function.setText(advertise.getContent().getFunction());
                    tv_status.setText(advertise.getContent().getStatus());
                    tv_description_en.setText(advertise.getContent().getDescription().getEn());
                    tv_description_ar.setText(advertise.getContent().getDescription().getAr());

                    // Chooses the Arabic or English titles by the is_rtl boolean resource, not by
                    // the Lingver language used for the buttons.
                    if (getResources().getBoolean(R.bool.is_rtl)) {
                        tv_category.setText(advertise.getContent().getCategory().getTitle().getAr());
                        tv_brand.setText(advertise.getContent().getBrand().getTitle().getAr());
                        tv_country.setText(advertise.getContent().getCountry().getTitle().getAr());
                    } else {
                        tv_category.setText(advertise.getContent().getCategory().getTitle().getEn());
                        tv_brand.setText(advertise.getContent().getBrand().getTitle().getEn());
                        tv_country.setText(advertise.getContent().getCountry().getTitle().getEn());
                    }

                    // The adapter is attached only when there is at least one image. An empty list
                    // hides the whole section instead, until a reload brings images.
                    if (advertise.getContent().getImages().isEmpty())
                        ly_images.setVisibility(View.GONE);
                    else
                    {
                        // Each reload builds a new adapter from the latest image list, replacing
                        // the old one.
                        ly_images.setVisibility(View.VISIBLE);
                        rc_ads_images.
                                setAdapter(new AdsPhotosAdapter(context, advertise.getContent().getImages()));
                    }

                    // Set only on a successful response, so a failed reload keeps the type from
                    // the previous load.
                    adsType = advertise.getContent().getType();
                }
            }

            @Override
            public void onFailure(@NonNull Call<Advertise> call, Throwable t) {
                // Dismissed first so the progress dialog never stays up after a network failure.
                dialog.dismiss();

                if (t != null) {
                    Log.i("getMyAdsDetails error", " : " + t.getMessage());
                }

                Toast.makeText(MyAdvertiseDetailsActivity.this, getString(R.string.something_wrong_try_again), Toast.LENGTH_SHORT).show();
                Log(t.getMessage() + "iiiii55");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both codes must be 5; the edit screen returning any other result, such as a cancel,
        // leaves the shown details unchanged.
        if (requestCode == 5 && resultCode == 5) {
            getMyAdsDetails();
        }

    }
}
