/*
 * Shows a form for creating or editing an ad of type "material" or "vehicle" and sends it to the
 * backend through the Retrofit service. onCreate calls initView, which reads the intent extras and
 * shows one of the two layouts; initData, which fills the year list and starts a chain of
 * requests; and initListener. The chain loads brands, then categories, then countries, and then,
 * in update mode only, the ad itself so the form can be pre-filled. Each spinner's list is a
 * prompt item followed by the loaded entries, so saving maps spinner position p to list index p-1.
 * Picked images come back through onActivityResult as base64 data URI strings or as Uri lists, and
 * the save button validates the form before calling addNewAds or updateAds.
 */
package com.am.evvoRa.Activity;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.am.evvoRa.Aadapter.ImagesAdapter;
import com.am.evvoRa.Aadapter.OldAdsImagesAdapter;
import com.am.evvoRa.R;
import com.am.evvoRa.model.Advertise;
import com.am.evvoRa.model.SpecialChildDetail.Country;
import com.am.evvoRa.model.SpeialDetail.SpcBrand;
import com.am.evvoRa.model.SpeialDetail.SpcCategory;
import com.am.evvoRa.utils.Common;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evvoRa.contractor.Activities.ContractorActivity;
import com.yariksoffice.lingver.Lingver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements ImagesAdapter.OnAddClickListener so that both extra-photo adapters report taps on
 * their add item to onAddClicked, passing back the type string they were built with.
 */
public class AddNewAdsDetailsActivity extends BaseActivity implements ImagesAdapter.OnAddClickListener {

     /**
      * The material and vehicle layouts each have their own set of fields; adsType decides which
      * set is validated and sent. ed_working_hours and ed_insurance_type are read only on the
      * vehicle path.
      */
     EditText ed_title_en_material, ed_title_ar_material, ed_type_material,
             ed_price_material, ed_function_material, ed_note_ar_material,
             ed_note_en_material,ed_title_en_vehicle, ed_title_ar_vehicle, ed_type_vehicle,
                 ed_price_vehicle, ed_function_vehicle, ed_note_ar_vehicle,ed_note_en_vehicle,
             ed_working_hours, ed_insurance_type;
     /**
      * tv_registration_expiry_card and tv_insurance_expiry act as date inputs: a tap opens a date
      * picker, and the view then shows the chosen date text.
      */
     TextView tv_insurance_expiry,tv_create_ads,
             tv_registration_expiry_card;
     ImageButton arabic_ic, english_ic;
    /**
     * Activity-result codes for the image picker, and onActivityResult dispatches on them, so the
     * five values must stay distinct. The permission request codes (205, 65, 222, 2301) are passed
     * to requestPermissions and are a separate set.
     */
    private static final int REGISTRATION_EXPIRY_CARD = 80;
    private static final int MAIN_PHOTO_VEHICLE = 85;
    private static final int REQUEST_CODE_VEHICLE_IMAGES = 303;
    private static final int REQUEST_CODE_MATERIAL_IMAGES = 363;
    private static final int MAIN_PHOTO_MATERIAL = 803;

     DrawerLayout drawerLayout;
     ImageView  imv_registration_expiry_card_image;
     ImageView imv_main_photo_vehicle,imv_main_photo_material, imv_back;
     RecyclerView rc_more_photos_vehicle,rc_more_photos_material, rc_old_photos_material,rc_old_photos_vehicle;
     Button btn_back, btn_save;
     TextView tv_all_free_ads, tv_signIn, tv_signUp, tv_mainPage, tv_logOut;
     /**
      * Defaults to "material" when the intent has no ads_type extra. On save, any value other than
      * "material" or "vehicle" passes neither branch, so nothing is sent.
      */
     String adsType = "material";
    /**
     * Empty means no new image was picked in this session. New ads need the main photo to be
     * non-empty, and the vehicle path also needs the card image; updateAds sends null in place of
     * an empty string.
     */
    private String base_64_registration_expiry_card = "";
    private String base_64_main_photo_vehicle = "";
    private String base_64_main_photo_material = "";
     LinearLayout ly_ads_material_details, ly_vehicle_ads_details;
     Spinner sp_country_material, sp_brand_material, sp_category_material,
             sp_country_vehicle, sp_brand_vehicle, sp_category_vehicle, sp_year_vehicle;
    /**
     * These same list objects are handed to the two ImagesAdapters, so adding a Uri and calling
     * notifyDataSetChanged is enough to show it. The Uris are encoded only when the form is saved.
     */
    List<Uri> vehicleImagesUri = new ArrayList<>(),
            materialImagesUri = new ArrayList<>();
    /**
     * Both dates are built by the picker callbacks as year-month-day with no zero padding, so the
     * third day of the second month of year Y gives "Y-2-3". In update mode they are also set from
     * the loaded ad.
     */
    String registration_expiry_date = "", insurance_expiry_date = "";
    /**
     * Index 0 holds the prompt and index i holds year 1949+i. The spinner uses this list directly,
     * so a spinner position reads from the list with no offset, unlike brands, categories and
     * countries.
     */
    ArrayList<String> years = new ArrayList<>();
    /**
     * adsBrands, adsCategories and countries start empty and are replaced by the request
     * callbacks. Because each spinner starts with a prompt item, spinner position p matches list
     * index p-1.
     */
    ArrayList<SpcBrand> adsBrands = new ArrayList<>();
    ArrayList<SpcCategory> adsCategories = new ArrayList<>();
    ArrayList<Country> countries = new ArrayList<>();
    /**
     * Ad id for update mode, read from ADS_ID with a fallback of 0. It is sent as a string to
     * getAdsDetails and updateAds.
     */
    int adsId = 0;
    /**
     * Stays null until getMyAdsDetails finds at least one existing image. From then on it collects
     * the ids the old-images adapter reports, and it is sent as-is with updateAds.
     */
    List<Integer> deleteImagesId;
    ImagesAdapter vehicleImagesAdapter,materialImagesAdapter;
    /**
     * True only when the IS_UPDATE extra is present and set to true. It relaxes several save
     * checks, sends the form to updateAds instead of addNewAds, and makes getCountries go on to
     * load the ad.
     */
    private boolean isUpdate;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initData and initListener use the views and the adsType found in
        // initView, and initData starts requests whose callbacks fill the spinners found there.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_ads_details_egypt);
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {

        if (getIntent() == null) finish();
        // Finds the side-menu views, including imv_back and the tv_* items that initListener later
        // gives click listeners, so it must run before initListener.
        userSideMenu();

        sp_country_material = findViewById(R.id.sp_country_material);
        sp_brand_material = findViewById(R.id.sp_brand_material);
        sp_category_material = findViewById(R.id.sp_category_material);
        sp_country_vehicle = findViewById(R.id.sp_country_vehicle);
        sp_brand_vehicle = findViewById(R.id.sp_brand_vehicle);
        sp_category_vehicle = findViewById(R.id.sp_category_vehicle);
        sp_year_vehicle = findViewById(R.id.sp_year_vehicle);

        ed_title_ar_material = findViewById(R.id.ed_title_ar_material);
        ed_title_en_material = findViewById(R.id.ed_title_en_material);
        ed_insurance_type = findViewById(R.id.ed_insurance_type);
        ed_note_ar_material = findViewById(R.id.ed_note_ar_material);
        ed_note_en_material = findViewById(R.id.ed_note_en_material);
        ed_price_material = findViewById(R.id.ed_price_material);
        ed_function_material = findViewById(R.id.ed_function_material);
        ed_type_material = findViewById(R.id.ed_type_material);
        ed_working_hours = findViewById(R.id.ed_working_hours);
        ed_price_vehicle = findViewById(R.id.ed_price_vehicle);
        ed_function_vehicle = findViewById(R.id.ed_function_vehicle);
        ed_type_vehicle = findViewById(R.id.ed_type_vehicle);
        ed_title_ar_vehicle = findViewById(R.id.ed_title_ar_vehicle);
        ed_title_en_vehicle = findViewById(R.id.ed_title_en_vehicle);

        tv_create_ads = findViewById(R.id.tv_create_ads);
        tv_insurance_expiry = findViewById(R.id.tv_insurance_expiry);
        tv_registration_expiry_card = findViewById(R.id.tv_registration_expiry_card);

        english_ic = findViewById(R.id.english_ic);
        drawerLayout = findViewById(R.id.DrawerLayout);
        imv_registration_expiry_card_image = findViewById(R.id.imv_registration_expiry_card_image);
        imv_main_photo_material = findViewById(R.id.imv_main_photo_material);
        imv_main_photo_vehicle = findViewById(R.id.imv_main_photo_vehicle);
        rc_more_photos_vehicle = findViewById(R.id.rc_more_photos_vehicle);
        rc_more_photos_material = findViewById(R.id.rc_more_photos_material);
        rc_old_photos_material = findViewById(R.id.rc_old_photos_material);
        rc_old_photos_vehicle = findViewById(R.id.rc_old_photos_vehicle);
        ed_note_en_vehicle = findViewById(R.id.ed_note_en_vehicle);
        ed_note_ar_vehicle = findViewById(R.id.ed_note_ar_vehicle);
        ly_vehicle_ads_details = findViewById(R.id.ly_vehicle_ads_details);
        ly_ads_material_details = findViewById(R.id.ly_ads_material_details);
        btn_back = findViewById(R.id.btn_back);
        btn_save = findViewById(R.id.btn_save);
        english_ic = findViewById(R.id.english_ic);
        arabic_ic = findViewById(R.id.arabic_ic);


        if(getIntent().hasExtra("ads_type"))
            adsType = getIntent().getStringExtra("ads_type");

        // Update mode depends on the IS_UPDATE key being present. The button label changes at
        // once, but the form is filled only after the whole lookup chain finishes.
        if(getIntent().hasExtra("IS_UPDATE")){
            adsId = getIntent().getIntExtra("ADS_ID",0);
            isUpdate = getIntent().getBooleanExtra("IS_UPDATE",false);
            btn_save.setText(R.string.Update);
        }

        // Shows only the layout that matches adsType. For any other value both layouts keep the
        // visibility set in the XML.
        if (adsType.equals("material")){
            ly_ads_material_details.setVisibility(View.VISIBLE);
            ly_vehicle_ads_details.setVisibility(View.GONE);
        }
        else if(adsType.equals("vehicle")){
            ly_ads_material_details.setVisibility(View.GONE);
            ly_vehicle_ads_details.setVisibility(View.VISIBLE);
        }



        //add images to recycle view
         vehicleImagesAdapter = new ImagesAdapter(context, vehicleImagesUri,"vehicle");
        // The listener is set before the adapter is attached, so the add item can report taps as
        // soon as it is shown.
        vehicleImagesAdapter.onAddClickListener = this;
        rc_more_photos_vehicle.setAdapter(vehicleImagesAdapter);

         materialImagesAdapter = new ImagesAdapter(context, materialImagesUri,"material");
        materialImagesAdapter.onAddClickListener = this;
        rc_more_photos_material.setAdapter(materialImagesAdapter);
    }
    
    
    @Override
    public void initData() {
        // Shows only the icon for the other language: in Arabic the English icon is visible, and
        // in any other language the Arabic one is. A tap calls setLocale with that language.
        if (Lingver.getInstance().getLanguage().equals("ar")) {
            arabic_ic.setVisibility(View.INVISIBLE);
            english_ic.setVisibility(View.VISIBLE);
        } else {
            arabic_ic.setVisibility(View.VISIBLE);
            english_ic.setVisibility(View.INVISIBLE);
        }

        // With current year Y the list holds Y-1948 entries: the prompt followed by the years 1950
        // to Y in ascending order.
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        years.add(context.getString(R.string.select_year));
        for (int year = 1950; year <= thisYear; year++) years.add(Integer.toString(year));

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, years);
        arrayAdapter.setDropDownViewResource(R.layout.spinner_item);
        sp_year_vehicle.setAdapter(arrayAdapter);
        Log("ssssss " + adsType);
        // Starts the lookup chain. "material" uses the material endpoints, and every other value,
        // including an unknown one, uses the vehicle endpoints. Both branches end in getCountries.
        if (adsType.equals("material")) {
            getBrandsMaterial();
        } else {
            getBrandsVehicle();
        }

    }

    @Override
    public void initListener() {


        // imv_back is found in userSideMenu, not initView, and goes through the same onBackPressed
        // path as btn_back.
        imv_back.setOnClickListener(view -> onBackPressed());

        // The picker opens on today's date. The chosen date is stored in registration_expiry_date
        // and shown in the same view.
        tv_registration_expiry_card.setOnClickListener(v1 -> {
            Calendar mCalendar = Calendar.getInstance(Locale.ENGLISH);
            int mYear = mCalendar.get(Calendar.YEAR); // current year
            int mMonth = mCalendar.get(Calendar.MONTH); // current month
            int mDay = mCalendar.get(Calendar.DAY_OF_MONTH); // current day
            DatePickerDialog mDatePicker = new DatePickerDialog(context, (datepicker, year, month, day) -> {
                // DatePickerDialog reports months from 0 to 11, so 1 is added. Joining ints with
                // "+" uses Integer.toString, so the digits stay ASCII even when the app locale is
                // Arabic.
                registration_expiry_date = year + "-" + (month + 1) + "-" + day;
                tv_registration_expiry_card.setText(registration_expiry_date);
            }, mYear, mMonth, mDay);
            mDatePicker.show();
        });


        tv_insurance_expiry.setOnClickListener(v1 -> {
            Calendar mCalendar = Calendar.getInstance(Locale.ENGLISH);
            int mYear = mCalendar.get(Calendar.YEAR); // current year
            int mMonth = mCalendar.get(Calendar.MONTH); // current month
            int mDay = mCalendar.get(Calendar.DAY_OF_MONTH); // current day
            DatePickerDialog mDatePicker = new DatePickerDialog(context, (datepicker, year, month, day) -> {
                // Same format as the registration date. Only insurance_expiry_date and its view
                // are changed.
                insurance_expiry_date = year + "-" + (month + 1) + "-" + day;
                tv_insurance_expiry.setText(insurance_expiry_date);
            }, mYear, mMonth, mDay);
            mDatePicker.show();
        });


        // setLocale recreates the activity, so onCreate runs again and the lookup chain is
        // requested again.
        arabic_ic.setOnClickListener(v -> setLocale("ar"));

        english_ic.setOnClickListener(v -> setLocale("en"));


        // Each image view passes its own permission code with its own result code. This lets
        // onRequestPermissionsResult click the same view again once access is granted.
        imv_main_photo_material.setOnClickListener(v -> {
            checkReadExternalStoragePermission(222, MAIN_PHOTO_MATERIAL);
        });

        imv_registration_expiry_card_image.setOnClickListener(view -> {
            checkReadExternalStoragePermission(205, REGISTRATION_EXPIRY_CARD);
        });

        imv_main_photo_vehicle.setOnClickListener(view -> {
            checkReadExternalStoragePermission(65, MAIN_PHOTO_VEHICLE);
        });

        // Closes the drawer and opens StartActivity but leaves this screen on the back stack.
        tv_mainPage.setOnClickListener(v -> {
            drawerLayout.closeDrawer(GravityCompat.START);
            startActivity(new Intent(context, StartActivity.class));
        });

        tv_logOut.setOnClickListener(v -> {

            // Clears the stored user. The CLEAR_TASK and NEW_TASK flags start LoginActivity in a
            // fresh task, so Back cannot return to this form.
            preference.setUser(null);
            startActivity(new Intent(context, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
            finish();
        });

        // This item only closes the drawer and finishes this screen, which goes back to whatever
        // started it.
        tv_all_free_ads.setOnClickListener(v -> {
            drawerLayout.closeDrawer(GravityCompat.START);
            finish();
        });


        btn_back.setOnClickListener(v -> onBackPressed());

        // Checks run in order, and the first one that fails shows its toast and stops. A request
        // is sent only when every check for the current adsType passes. Spinner position 0 is the
        // prompt item, so 0 means nothing was chosen.
        btn_save.setOnClickListener(v -> {
            if (adsType.equals("material")) {
                // On the material path, titles, category, brand, type, function, country and price
                // are always required. The main photo is required only for a new ad; in update
                // mode, updateAds sends null for it when no new photo was picked.
                if (TextUtils.isEmpty(ed_title_en_material.getText().toString()))
                    Toast.makeText(this, getString(R.string.enter_title_en), Toast.LENGTH_SHORT).show();

                else if (TextUtils.isEmpty(ed_title_ar_material.getText().toString()))
                    Toast.makeText(this, getString(R.string.enter_title_ar), Toast.LENGTH_SHORT).show();

                else if (sp_category_material.getSelectedItemPosition() == 0)
                    Toast.makeText(this, getString(R.string.select_category), Toast.LENGTH_SHORT).show();

                else if (sp_brand_material.getSelectedItemPosition() == 0)
                    Toast.makeText(this, getString(R.string.select_brand), Toast.LENGTH_SHORT).show();

                else if (TextUtils.isEmpty(ed_type_material.getText().toString()))
                    Toast.makeText(this, getString(R.string.enter_type), Toast.LENGTH_SHORT).show();

                else if (TextUtils.isEmpty(ed_function_material.getText().toString()))
                    Toast.makeText(this, getString(R.string.enter_function), Toast.LENGTH_SHORT).show();

                else if (sp_country_material.getSelectedItemPosition() == 0)
                    Toast.makeText(this, getString(R.string.select_country), Toast.LENGTH_SHORT).show();

                else if (TextUtils.isEmpty(ed_price_material.getText().toString()))
                    Toast.makeText(this, getString(R.string.enter_price), Toast.LENGTH_SHORT).show();

                else if (TextUtils.isEmpty(ed_price_material.getText().toString()))
                    Toast.makeText(this, getString(R.string.enter_price), Toast.LENGTH_SHORT).show();

                else if (TextUtils.isEmpty(base_64_main_photo_material) && !isUpdate)
                    Toast.makeText(this, getString(R.string.add_main_photo), Toast.LENGTH_SHORT).show();

                else if (isUpdate) updateAds();
                else addNewAds();

            } else if (adsType.equals("vehicle")) {
                // The vehicle path adds working hours, year, insurance type and the two dates and
                // images. The registration date, card image, insurance date and main photo are
                // skipped in update mode, where the dates already hold the loaded values.
                if (TextUtils.isEmpty(ed_title_en_vehicle.getText().toString()))
                    Toast.makeText(this, getString(R.string.enter_title_en), Toast.LENGTH_SHORT).show();

                else if (TextUtils.isEmpty(ed_title_ar_vehicle.getText().toString()))
                    Toast.makeText(this, getString(R.string.enter_title_ar), Toast.LENGTH_SHORT).show();

                else if (sp_category_vehicle.getSelectedItemPosition() == 0)
                    Toast.makeText(this, getString(R.string.select_category), Toast.LENGTH_SHORT).show();

                else if (sp_brand_vehicle.getSelectedItemPosition() == 0)
                    Toast.makeText(this, getString(R.string.select_brand), Toast.LENGTH_SHORT).show();

                else if (TextUtils.isEmpty(ed_type_vehicle.getText().toString()))
                    Toast.makeText(this, getString(R.string.enter_type), Toast.LENGTH_SHORT).show();

                else if (TextUtils.isEmpty(ed_function_vehicle.getText().toString()))
                    Toast.makeText(this, getString(R.string.enter_function), Toast.LENGTH_SHORT).show();

                else if (sp_country_vehicle.getSelectedItemPosition() == 0)
                    Toast.makeText(this, getString(R.string.select_country), Toast.LENGTH_SHORT).show();

                else if (TextUtils.isEmpty(ed_price_vehicle.getText().toString()))
                    Toast.makeText(this, getString(R.string.enter_price), Toast.LENGTH_SHORT).show();

                else if (TextUtils.isEmpty(ed_working_hours.getText().toString()))
                    Toast.makeText(this, getString(R.string.select_working_hours), Toast.LENGTH_SHORT).show();

                else if (sp_year_vehicle.getSelectedItemPosition() == 0)
                    Toast.makeText(this, getString(R.string.select_year), Toast.LENGTH_SHORT).show();

                else if (TextUtils.isEmpty(registration_expiry_date) && !isUpdate)
                    Toast.makeText(this, getString(R.string.enter_registration_expiry_date), Toast.LENGTH_SHORT).show();

                else if (TextUtils.isEmpty(base_64_registration_expiry_card) && !isUpdate)
                    Toast.makeText(this, getString(R.string.add_registration_expiry_card), Toast.LENGTH_SHORT).show();

                else if (TextUtils.isEmpty(ed_insurance_type.getText().toString()))
                    Toast.makeText(this, getString(R.string.enter_insurance_type), Toast.LENGTH_SHORT).show();

                else if (TextUtils.isEmpty(insurance_expiry_date) && !isUpdate)
                    Toast.makeText(this, getString(R.string.enter_insurance_expiry_date), Toast.LENGTH_SHORT).show();

                else if (TextUtils.isEmpty(base_64_main_photo_vehicle) && !isUpdate)
                    Toast.makeText(this, getString(R.string.add_main_photo), Toast.LENGTH_SHORT).show();

                else if (isUpdate) updateAds();
                else addNewAds();

            }
        });
    }

     /**
      * The picker opens only when both read and write storage access are granted. Otherwise this
      * call only requests both permissions under readExternalRequestCode, and nothing is picked
      * until the user taps again or onRequestPermissionsResult re-clicks the view.
      */
     private void checkReadExternalStoragePermission(int readExternalRequestCode, int requestCode) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // ACTION_PICK on the external images collection returns the chosen image's content Uri
            // in the result Intent, which onActivityResult reads with getData.
            Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(i, requestCode);
        } else {
            ActivityCompat.requestPermissions(AddNewAdsDetailsActivity.this, new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, readExternalRequestCode);
        }
    }

    /**
     * Takes a View so it can be used as a click handler. It opens the drawer from the start edge,
     * which onBackPressed closes first.
     */
    public void openDrawerMenu(View view) {
        drawerLayout.openDrawer(GravityCompat.START);
    }

    /**
     * Lingver stores the chosen language. recreate then rebuilds the screen so the resources and
     * the ar/en titles in the spinners follow it.
     */
    public void setLocale(String language) {
        Lingver.getInstance().setLocale(AddNewAdsDetailsActivity.this, language);
        recreate();
    }

    /**
     * Opens MainActivity and finishes this form, dropping anything typed into it.
     */
    public void open_bazaar(View view) {
        startActivity(new Intent(AddNewAdsDetailsActivity.this, MainActivity.class));
        finish();
    }

    /**
     * Same pattern as open_bazaar, but it opens ContractorActivity.
     */
    public void opne_Contractor(View view) {
        startActivity(new Intent(AddNewAdsDetailsActivity.this, ContractorActivity.class));
        finish();

    }

    /**
     * Opens a fixed web address with ACTION_VIEW in whatever app handles it, then finishes this
     * form.
     */
    public void open_webpage(View view) {
        Intent i;

        i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("https://www.contractors.example/en/bazar"));
        startActivity(i);
        finish();
    }

    /**
     * An open drawer takes the first back press. Otherwise the screen finishes without calling
     * super, and no result is set, so the caller does not get the code 5 that a successful save
     * returns.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            finish();
        }
    }

    /**
     * view2 to view5 are toggled with the side-menu items in userSideMenu: view2 and view5 follow
     * the signed-in state, and view3 and view4 follow the signed-out state.
     */
    View view2, view3, view4, view5;

    /**
     * A null current user means signed out: sign-in and sign-up are shown, and all-free-ads and
     * log-out are hidden. A signed-in user gets the reverse. This runs once per creation of the
     * screen.
     */
    public void userSideMenu() {
        view2 = findViewById(R.id.view2);
        view3 = findViewById(R.id.view3);
        view4 = findViewById(R.id.view4);
        view5 = findViewById(R.id.view5);

        tv_all_free_ads = findViewById(R.id.tv_all_free_ads);
        tv_signIn = findViewById(R.id.tv_signIn_side_menu);
        tv_signUp = findViewById(R.id.tv_signUp);
        tv_mainPage = findViewById(R.id.tv_mainPage);
        tv_logOut = findViewById(R.id.tv_logOut);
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

    /**
     * grantResults is empty when the request was interrupted, and then, as when either permission
     * was denied, nothing is retried. Otherwise the matching image view is clicked again, which
     * re-runs the permission check and opens the picker. Code 2301, from adding more images, has
     * no branch here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The loop ANDs every result into granted. For example, [GRANTED, DENIED] gives false, so
        // the view is not clicked again, while [GRANTED, GRANTED] stays true.
        boolean granted = grantResults.length != 0;
        for (int result : grantResults)
            granted = granted && result == PackageManager.PERMISSION_GRANTED;
        if (requestCode == 205 && granted)
            imv_registration_expiry_card_image.performClick();
        else if (requestCode == 65 && granted)
            imv_main_photo_vehicle.performClick();
        else if (requestCode == 222 && granted)
            imv_main_photo_material.performClick();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The three single-image branches decode, preview and store the image as a data URI
        // string; an image that cannot be read leaves its slot as it was. The two multi-image
        // branches keep only the Uri and leave encoding to Common.imagesToBase64 at save time.
        Bitmap bitmap = null;
        Uri filePath;
        // Every branch needs RESULT_OK and a non-null Intent, so a cancelled picker leaves all
        // image state unchanged.
        if (requestCode == REGISTRATION_EXPIRY_CARD && resultCode == RESULT_OK && data != null) {
            filePath = data.getData();
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), filePath);

                // Glide shows the decoded bitmap as a preview before it is encoded, so the preview
                // appears even though the encoded string is set only after compress finishes.
                Glide.with(context).load(bitmap).into(imv_registration_expiry_card_image);

            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            // encode the picked image as a base64 data URI
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The registration card is compressed as PNG, which is lossless and ignores the
            // quality value. NO_WRAP keeps the Base64 output free of line breaks, so it forms one
            // continuous string after the prefix.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] imageBytes = baos.toByteArray();
            String encodedImage = Base64.encodeToString(imageBytes, Base64.NO_WRAP);
            base_64_registration_expiry_card = "data:image/png;base64," + encodedImage;

        } else if (requestCode == MAIN_PHOTO_VEHICLE && resultCode == RESULT_OK && data != null) {
            filePath = data.getData();
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), filePath);

                Glide.with(context).load(bitmap).into(imv_main_photo_vehicle);

            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            // encode the picked image as a base64 data URI
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The main vehicle photo is compressed as JPEG at quality 100 before encoding.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] imageBytes = baos.toByteArray();
            String encodedImage = Base64.encodeToString(imageBytes, Base64.NO_WRAP);
            base_64_main_photo_vehicle = "data:image/png;base64," + encodedImage;

        } else if (requestCode == MAIN_PHOTO_MATERIAL && resultCode == RESULT_OK && data != null) {
            filePath = data.getData();
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), filePath);

                Glide.with(context).load(bitmap).into(imv_main_photo_material);

            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            // encode the picked image as a base64 data URI
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Same steps as the vehicle photo, but the result goes to base_64_main_photo_material.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] imageBytes = baos.toByteArray();
            String encodedImage = Base64.encodeToString(imageBytes, Base64.NO_WRAP);
            base_64_main_photo_material = "data:image/png;base64," + encodedImage;

        } else if (requestCode == REQUEST_CODE_VEHICLE_IMAGES && resultCode == RESULT_OK && data != null) {
            filePath = data.getData();
            // Only the Uri is kept. The adapter shares this list, so the new image shows as a
            // thumbnail after notifyDataSetChanged, and picking the same image twice adds it
            // twice.
            vehicleImagesUri.add(filePath);
            vehicleImagesAdapter.notifyDataSetChanged();

        } else if (requestCode == REQUEST_CODE_MATERIAL_IMAGES && resultCode == RESULT_OK && data != null) {
            filePath = data.getData();
            materialImagesUri.add(filePath);
            materialImagesAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAddClicked(String type) {
        Log.i("ffffffx","clicked");
        checkReadExternalStoragePermission(2301,type.equals("material")?REQUEST_CODE_MATERIAL_IMAGES
                :REQUEST_CODE_VEHICLE_IMAGES);
    }


    /**
     * First link of the material chain. It shows the dialog and enqueues the request
     * asynchronously; Retrofit on Android runs the callbacks on the main thread, so they can
     * update views directly.
     */
    private void getBrandsMaterial() {
        dialog.show();
        mService.getBrandsMaterial().enqueue(new Callback<ArrayList<SpcBrand>>() {
            @Override
            public void onResponse(Call<ArrayList<SpcBrand>> call, Response<ArrayList<SpcBrand>> response) {
                dialog.dismiss();

                Log(new Gson().toJson(response.body() + "   getBrandsMaterial"));
                // The body is written back to JSON and read as ArrayList<SpcBrand>. A null body
                // becomes the JSON text "null", which Gson reads back as null, so it reaches the
                // error branch below.
                ArrayList<SpcBrand> brands = new Gson().fromJson(new Gson().toJson(response.body()),
                        new TypeToken<ArrayList<SpcBrand>>() {
                        }.getType());

                // On null the chain stops here: categories and countries are never requested, so
                // those spinners stay empty and saving cannot pass their checks.
                if (brands == null)
                    Toast.makeText(AddNewAdsDetailsActivity.this, getString(R.string.something_wrong_try_again), Toast.LENGTH_SHORT).show();
                else {
                    // The list and the spinner stay aligned by one. With brands [A, B] the spinner
                    // shows [prompt, A, B], so choosing B gives position 2 and addNewAds reads
                    // adsBrands.get(1).
                    adsBrands = brands;
                    ArrayList<String> ls = new ArrayList<>();
                    ls.add(getString(R.string.select_brand));
                    for (SpcBrand b : brands) {
                        // The language is checked for each item. "ar" takes the Arabic title, and
                        // any other language takes the English one.
                        if (Lingver.getInstance().getLanguage().equals("ar")) {
                            ls.add(b.getTitle().getAr());
                        } else {
                            ls.add(b.getTitle().getEn());
                        }
                    }
                    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context, R.layout.spinner_item, ls);
                    arrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                    sp_brand_material.setAdapter(arrayAdapter);

                    // The next request starts only after brands have loaded, so its dialog.show
                    // follows this dismiss.
                    getCategoriesMaterial();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<SpcBrand>> call, Throwable t) {
                // A network failure dismisses the dialog, shows a toast and ends the chain.
                // Nothing retries it except recreating the screen.
                dialog.dismiss();
                if (t != null)
                    Log.i("getBrands error", " : " + t.getMessage());
                Toast.makeText(AddNewAdsDetailsActivity.this, getString(R.string.something_wrong_try_again), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Second link of the material chain. It has the same structure as getBrandsMaterial and goes
     * on to getCountries.
     */
    private void getCategoriesMaterial() {
        dialog.show();
        mService.getCategoriesMaterial().enqueue(new Callback<ArrayList<SpcCategory>>() {
            @Override
            public void onResponse(Call<ArrayList<SpcCategory>> call, Response<ArrayList<SpcCategory>> response) {
                dialog.dismiss();

                Log(new Gson().toJson(response.body() + "   getCategoriesMaterial"));
                ArrayList<SpcCategory> categories = new Gson().fromJson(new Gson().toJson(response.body()),
                        new TypeToken<ArrayList<SpcCategory>>() {
                        }.getType());

                // A null result stops the chain before countries and ad details are loaded.
                if (categories == null)
                    Toast.makeText(AddNewAdsDetailsActivity.this, getString(R.string.something_wrong_try_again), Toast.LENGTH_SHORT).show();
                else {
                    // Same offset rule as brands: category list index = spinner position - 1.
                    adsCategories = categories;
                    ArrayList<String> ls = new ArrayList<>();
                    ls.add(getString(R.string.select_category));
                    for (SpcCategory category : categories) {
                        if (Lingver.getInstance().getLanguage().equals("ar")) {
                            ls.add(category.getTitle().getAr());
                        } else {
                            ls.add(category.getTitle().getEn());
                        }
                    }
                    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context, R.layout.spinner_item, ls);
                    arrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                    sp_category_material.setAdapter(arrayAdapter);
                    // getCountries is shared by both chains and picks its target spinner from
                    // adsType.
                    getCountries();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<SpcCategory>> call, Throwable t) {
                dialog.dismiss();
                if (t != null)
                    Log.i("getCategories error", " : " + t.getMessage());
                Toast.makeText(AddNewAdsDetailsActivity.this, getString(R.string.something_wrong_try_again), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * First link of the vehicle chain. It mirrors getBrandsMaterial but fills sp_brand_vehicle and
     * continues with getCategoriesVehicle.
     */
    private void getBrandsVehicle() {
        dialog.show();
        mService.getBrandsVehicle().enqueue(new Callback<ArrayList<SpcBrand>>() {
            @Override
            public void onResponse(Call<ArrayList<SpcBrand>> call, Response<ArrayList<SpcBrand>> response) {
                dialog.dismiss();

                Log(new Gson().toJson(response.body() + "   getBrandsVehicle"));
                // Same Gson round trip as the material brands, so a null body ends up as a null
                // list.
                ArrayList<SpcBrand> brands = new Gson().fromJson(new Gson().toJson(response.body()),
                        new TypeToken<ArrayList<SpcBrand>>() {
                        }.getType());

                if (brands == null)
                    Toast.makeText(AddNewAdsDetailsActivity.this, getString(R.string.something_wrong_try_again), Toast.LENGTH_SHORT).show();
                else {
                    // adsBrands is shared between the two types; only the chain matching adsType
                    // fills it.
                    adsBrands = brands;
                    ArrayList<String> ls = new ArrayList<>();
                    ls.add(getString(R.string.select_brand));
                    for (SpcBrand b : brands) {
                        if (Lingver.getInstance().getLanguage().equals("ar")) {
                            ls.add(b.getTitle().getAr());
                        } else {
                            ls.add(b.getTitle().getEn());
                        }
                    }
                    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context, R.layout.spinner_item, ls);
                    arrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                    sp_brand_vehicle.setAdapter(arrayAdapter);

                    getCategoriesVehicle();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<SpcBrand>> call, Throwable t) {
                dialog.dismiss();
                if (t != null)
                    Log.i("getBrands error", " : " + t.getMessage());
                Toast.makeText(AddNewAdsDetailsActivity.this, getString(R.string.something_wrong_try_again), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Second link of the vehicle chain. It fills sp_category_vehicle and continues with
     * getCountries.
     */
    private void getCategoriesVehicle() {
        dialog.show();
        mService.getCategoriesVehicle().enqueue(new Callback<ArrayList<SpcCategory>>() {
            @Override
            public void onResponse(Call<ArrayList<SpcCategory>> call, Response<ArrayList<SpcCategory>> response) {
                dialog.dismiss();

                Log(new Gson().toJson(response.body() + "   getCategoriesVehicle"));
                ArrayList<SpcCategory> categories = new Gson().fromJson(new Gson().toJson(response.body()),
                        new TypeToken<ArrayList<SpcCategory>>() {
                        }.getType());

                if (categories == null)
                    Toast.makeText(AddNewAdsDetailsActivity.this, getString(R.string.something_wrong_try_again), Toast.LENGTH_SHORT).show();
                else {
                    // Vehicle categories use the same index offset as the material ones.
                    adsCategories = categories;
                    ArrayList<String> ls = new ArrayList<>();
                    ls.add(getString(R.string.select_category));
                    for (SpcCategory category : categories) {
                        if (Lingver.getInstance().getLanguage().equals("ar")) {
                            ls.add(category.getTitle().getAr());
                        } else {
                            ls.add(category.getTitle().getEn());
                        }
                    }
                    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context, R.layout.spinner_item, ls);
                    arrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                    sp_category_vehicle.setAdapter(arrayAdapter);
                    getCountries();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<SpcCategory>> call, Throwable t) {
                dialog.dismiss();
                if (t != null)
                    Log.i("getCategories error", " : " + t.getMessage());
                Toast.makeText(AddNewAdsDetailsActivity.this, getString(R.string.something_wrong_try_again), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Last lookup in both chains. It fills only the country spinner for the current adsType, and
     * in update mode it then loads the ad.
     */
    private void getCountries() {
        dialog.show();
        mService.getCountries().enqueue(new Callback<ArrayList<Country>>() {
            @Override
            public void onResponse(Call<ArrayList<Country>> call, Response<ArrayList<Country>> response) {
                dialog.dismiss();

                // The same Gson round trip turns a null body into a null list and so into the
                // error toast.
                ArrayList<Country> res = new Gson().fromJson(new Gson().toJson(response.body()),
                        new TypeToken<ArrayList<Country>>() {
                        }.getType());

                if (res == null)
                    Toast.makeText(AddNewAdsDetailsActivity.this, getString(R.string.something_wrong_try_again), Toast.LENGTH_SHORT).show();
                else {
                    countries = res;

                    Log(res.size() + "  getCountries");
                    ArrayList<String> ls = new ArrayList<>();
                    ls.add(getString(R.string.select_country));
                    for (Country country : res) {
                        if (Lingver.getInstance().getLanguage().equals("ar")) {
                            ls.add(country.getTitle().getAr());
                        } else {
                            ls.add(country.getTitle().getEn());
                        }
                    }
                    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context, R.layout.spinner_item, ls);
                    arrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                    // Every adsType other than "material" fills the vehicle country spinner,
                    // matching the else branch in initData.
                    if (adsType.equals("material"))
                        sp_country_material.setAdapter(arrayAdapter);
                    else
                        sp_country_vehicle.setAdapter(arrayAdapter);

                    // The ad is fetched only after brands, categories and countries are loaded,
                    // because getMyAdsDetails selects spinner items by looking up ids in those
                    // lists. Fetched earlier, the lists would be empty and every selection would
                    // stay on the prompt.
                    if (isUpdate)
                        getMyAdsDetails();

                }
            }

            @Override
            public void onFailure(Call<ArrayList<Country>> call, Throwable t) {
                dialog.dismiss();
                if (t != null)
                    Log.i("getCategories error", " : " + t.getMessage());
                Toast.makeText(AddNewAdsDetailsActivity.this, getString(R.string.something_wrong_try_again), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Every argument is taken from the layout chosen by adsType. Material ads send null for year,
     * working hours, both dates, insurance type and the card image. Ids are read at spinner
     * position - 1, which the save checks keep at 0 or above.
     */
    private void addNewAds() {
        dialog.show();
        // Common.imagesToBase64 runs on the calling thread while the arguments are built, so all
        // extra images are encoded before the request is enqueued.
        mService.addNewAds(
                preference.getCurrentUser().getBearerToken(),
                adsType.equals("material") ? ed_title_ar_material.getText().toString() : ed_title_ar_vehicle.getText().toString(),
                adsType.equals("material")?ed_title_en_material.getText().toString():ed_title_en_vehicle.getText().toString(),
                adsType.equals("material")?ed_note_ar_material.getText().toString():ed_note_ar_vehicle.getText().toString(),
                adsType.equals("material")?ed_note_en_material.getText().toString():ed_note_en_vehicle.getText().toString(),
                adsType,
                adsType.equals("material") ? String.valueOf(adsCategories.get(sp_category_material.getSelectedItemPosition()-1).getId())
                        : String.valueOf(adsCategories.get(sp_category_vehicle.getSelectedItemPosition()-1).getId()),
                adsType.equals("material") ? String.valueOf(adsBrands.get(sp_brand_material.getSelectedItemPosition()-1).getId())
                        :  String.valueOf(adsBrands.get(sp_brand_vehicle.getSelectedItemPosition()-1).getId()),
                adsType.equals("material") ? String.valueOf(countries.get(sp_country_material.getSelectedItemPosition()-1).getId())
                        : String.valueOf(countries.get(sp_country_vehicle.getSelectedItemPosition()-1).getId()),
                adsType.equals("material") ? ed_type_material.getText().toString() : ed_type_vehicle.getText().toString(),
                adsType.equals("material") ? ed_price_material.getText().toString() : ed_price_vehicle.getText().toString(),
                adsType.equals("material") ? null : years.get(sp_year_vehicle.getSelectedItemPosition()),
                adsType.equals("material") ? ed_function_material.getText().toString() : ed_function_vehicle.getText().toString(),
                adsType.equals("material") ? null : ed_working_hours.getText().toString(),
                adsType.equals("material") ? null : registration_expiry_date,
                adsType.equals("material") ? null : ed_insurance_type.getText().toString(),
                adsType.equals("material") ? null : insurance_expiry_date,
                "muqawlat",
                adsType.equals("material")?base_64_main_photo_material : base_64_main_photo_vehicle,
                adsType.equals("material") ? null :base_64_registration_expiry_card ,
                adsType.equals("material") ? Common.imagesToBase64(context,materialImagesUri):
                        Common.imagesToBase64(context,vehicleImagesUri)
        ).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // A non-success status shows a toast and leaves the form open with its data, so
                // the user can correct it and save again.
                dialog.dismiss();
                if (!response.isSuccessful()){
                    try {
                        Log(response.errorBody().string()+"iiiii");

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(AddNewAdsDetailsActivity.this,
                            getString(R.string.something_wrong_try_again), Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(AddNewAdsDetailsActivity.this, getString(R.string.ads_added_successfully), Toast.LENGTH_SHORT).show();
                    // Result code 5 tells the starting activity that the ad was saved; finish then
                    // closes the form.
                    setResult(5);
                    finish();
                }

            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                dialog.dismiss();
                if (t != null)
                    Log.i("addNewAds error", " : " + t.getMessage());
                Toast.makeText(AddNewAdsDetailsActivity.this, getString(R.string.something_wrong_try_again), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same fields as addNewAds, plus adsId and deleteImagesId. Empty dates and empty image strings
     * are sent as null. For example, a vehicle edit with no new card picked sends the loaded
     * registration date but a null card image. deleteImagesId is null when the ad had no old
     * images.
     */
    private void updateAds() {
        dialog.show();
        mService.updateAds(
                preference.getCurrentUser().getBearerToken(),
                String.valueOf(adsId),
                adsType.equals("material") ? ed_title_ar_material.getText().toString() : ed_title_ar_vehicle.getText().toString(),
                adsType.equals("material")?ed_title_en_material.getText().toString():ed_title_en_vehicle.getText().toString(),
                adsType.equals("material")?ed_note_ar_material.getText().toString():ed_note_ar_vehicle.getText().toString(),
                adsType.equals("material")?ed_note_en_material.getText().toString():ed_note_en_vehicle.getText().toString(),
                adsType,
                adsType.equals("material") ? String.valueOf(adsCategories.get(sp_category_material.getSelectedItemPosition()-1).getId())
                        : String.valueOf(adsCategories.get(sp_category_vehicle.getSelectedItemPosition()-1).getId()),
                adsType.equals("material") ? String.valueOf(adsBrands.get(sp_brand_material.getSelectedItemPosition()-1).getId())
                        :  String.valueOf(adsBrands.get(sp_brand_vehicle.getSelectedItemPosition()-1).getId()),
                adsType.equals("material") ? String.valueOf(countries.get(sp_country_material.getSelectedItemPosition()-1).getId())
                        : String.valueOf(countries.get(sp_country_vehicle.getSelectedItemPosition()-1).getId()),
                adsType.equals("material") ? ed_type_material.getText().toString() : ed_type_vehicle.getText().toString(),
                adsType.equals("material") ? ed_price_material.getText().toString() : ed_price_vehicle.getText().toString(),
                adsType.equals("material") ? null : years.get(sp_year_vehicle.getSelectedItemPosition()),
                adsType.equals("material") ? ed_function_material.getText().toString() : ed_function_vehicle.getText().toString(),
                adsType.equals("material") ? null : ed_working_hours.getText().toString(),
                adsType.equals("material")||TextUtils.isEmpty(registration_expiry_date) ? null :registration_expiry_date,
                adsType.equals("material") ? null : ed_insurance_type.getText().toString(),
                adsType.equals("material")||TextUtils.isEmpty(insurance_expiry_date) ? null :insurance_expiry_date,
                "muqawlat",
                adsType.equals("material")?
                        (!TextUtils.isEmpty(base_64_main_photo_material)? base_64_main_photo_material : null)
                        : (!TextUtils.isEmpty(base_64_main_photo_vehicle)? base_64_main_photo_vehicle : null),
                adsType.equals("material") || TextUtils.isEmpty(base_64_registration_expiry_card)?
                        null :base_64_registration_expiry_card ,
                adsType.equals("material") ? Common.imagesToBase64(context,materialImagesUri):
                        Common.imagesToBase64(context,vehicleImagesUri),
                deleteImagesId
        ).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // The same success and failure handling as addNewAds, including result code 5, but
                // with the updated-message toast.
                dialog.dismiss();
                if (!response.isSuccessful()){
                    try {
                        Log(response.errorBody().string()+"updateAds ");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(AddNewAdsDetailsActivity.this,
                            getString(R.string.something_wrong_try_again), Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(AddNewAdsDetailsActivity.this, getString(R.string.ads_updated_successfully), Toast.LENGTH_SHORT).show();
                    setResult(5);
                    finish();
                }

            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                dialog.dismiss();
                if (t != null)
                    Log.i("updateAds error", " : " + t.getMessage());
                Toast.makeText(AddNewAdsDetailsActivity.this, getString(R.string.something_wrong_try_again), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Loads the ad by adsId with the user's bearer token and fills the form from it. It is called
     * only from getCountries in update mode, after all three lookup lists are ready.
     */
    private void getMyAdsDetails() {
        dialog.show();
        mService.getAdsDetails(preference.getCurrentUser().getBearerToken(),
                String.valueOf(adsId)).enqueue(new Callback<Advertise>() {
            @Override
            public void onResponse(Call<Advertise> call, Response<Advertise> response) {
                dialog.dismiss();
                if (!response.isSuccessful()) {
                    try {
                        Log(response.errorBody().string() + "getMyAdsDetails failed status");
                    } catch (IOException e) {
                        Log(e.getMessage() + "getMyAdsDetails failed Exception");
                        e.printStackTrace();
                    }

                    // Compares the HTTP reason phrase with "Unauthorized". On a match it clears
                    // the stored user and opens LoginActivity in a new task; any other error only
                    // shows a toast.
                    if(response.message().equals("Unauthorized")) {
                        Toast.makeText(AddNewAdsDetailsActivity.this, getString(R.string.session_expired), Toast.LENGTH_SHORT).show();
                        preference.setUser(null);
                        startActivity(new Intent(context, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
                        finish();
                    }else
                        Toast.makeText(AddNewAdsDetailsActivity.this, getString(R.string.something_wrong_try_again), Toast.LENGTH_SHORT).show();
                }else{
                    Advertise res = response.body();
                   // The layout is chosen from the type returned by the server, not from adsType.
                   // "material" fills the material fields, and every other type fills the vehicle
                   // fields.
                   if(res.getContent().getType().equals("material")){
                       ly_vehicle_ads_details.setVisibility(View.GONE);
                       ly_ads_material_details.setVisibility(View.VISIBLE);

                       tv_create_ads.setText(R.string.edit_ads_material);

                       ed_title_en_material.setText(res.getContent().getTitle().getEn());
                       ed_title_ar_material.setText(res.getContent().getTitle().getAr());
                       ed_type_material.setText(res.getContent().getItemType());
                       ed_function_material.setText(res.getContent().getFunction());
                       ed_price_material.setText(String.valueOf(res.getContent().getPrice()));
                       ed_note_en_material.setText(res.getContent().getDescription().getEn());
                       ed_note_ar_material.setText(res.getContent().getDescription().getAr());

                       Glide.with(context).load(res.getContent().getMainImageUrl()).into(imv_main_photo_material);

                       // The old-images adapter and deleteImagesId are created only when the ad
                       // has images. Each id the adapter reports is appended, with no check for
                       // duplicates.
                       if(!res.getContent().getImages().isEmpty()){
                           deleteImagesId = new ArrayList<>();
                           rc_old_photos_material.setAdapter
                                   (new OldAdsImagesAdapter(context,res.getContent().getImages(),(position, imageId) -> {
                                           deleteImagesId.add(imageId);
                                   }));
                        }

                       // The matching item is selected at list index + 1 to skip the prompt. For
                       // example, countries [id 10, id 20] with countryId 20 gives index 1 and
                       // setSelection(2). If no id matches, the prompt stays selected.
                       for (Country x:countries)
                           if(x.id.intValue() == res.getContent().getCountryId()) sp_country_material.setSelection(countries.indexOf(x)+1);

                       for (SpcBrand x:adsBrands)
                           if(x.id.intValue() == res.getContent().getBrandId()) sp_brand_material.setSelection(adsBrands.indexOf(x)+1);

                       for (SpcCategory x:adsCategories)
                           if(x.id.intValue() == res.getContent().getCatId()) sp_category_material.setSelection(adsCategories.indexOf(x)+1);


                   }else {
                       ly_vehicle_ads_details.setVisibility(View.VISIBLE);
                       ly_ads_material_details.setVisibility(View.GONE);

                       tv_create_ads.setText(R.string.edit_ads_vehicle);

                       ed_title_en_vehicle.setText(res.getContent().getTitle().getEn());
                       ed_title_ar_vehicle.setText(res.getContent().getTitle().getAr());
                       ed_type_vehicle.setText(res.getContent().getItemType());
                       ed_function_vehicle.setText(res.getContent().getFunction());
                       ed_price_vehicle.setText(String.valueOf(res.getContent().getPrice()));
                       // The working-hours field is filled from the ad's mileage value.
                       ed_working_hours.setText(String.valueOf(res.getContent().getMileage()));
                       tv_registration_expiry_card.setText(res.getContent().getRegistrationExpiry());
                       ed_insurance_type.setText(res.getContent().getInsuranceType());
                       tv_insurance_expiry.setText(res.getContent().getInsuranceExpiry());
                       ed_note_en_vehicle.setText(res.getContent().getDescription().getEn());
                       ed_note_ar_vehicle.setText(res.getContent().getDescription().getAr());

                       Glide.with(context).load(res.getContent().getMainImageUrl()).into(imv_main_photo_vehicle);
                       Glide.with(context).load(res.getContent().getRegistrationCardUrl()).into(imv_registration_expiry_card_image);


                       // Keeping the loaded dates means an edit that does not touch the pickers
                       // still sends the existing dates, since updateAds sends null only for empty
                       // strings.
                       insurance_expiry_date = res.getContent().getInsuranceExpiry();
                       registration_expiry_date = res.getContent().getRegistrationExpiry();

                       if(!res.getContent().getImages().isEmpty()){
                           deleteImagesId = new ArrayList<>();
                           rc_old_photos_vehicle.setAdapter
                                   (new OldAdsImagesAdapter(context,res.getContent().getImages(),(position, imageId) -> {
                                       deleteImagesId.add(imageId);
                                   }));
                       }

                       // Country, brand and category selection use the same index + 1 rule as the
                       // material branch.
                       for (Country x:countries)
                           if(x.id.intValue() == res.getContent().getCountryId()) sp_country_vehicle.setSelection(countries.indexOf(x)+1);

                       Log.i("fffff",adsBrands.size()+"   ddd  "+res.getContent().getBrandId());
                       for (SpcBrand x:adsBrands)
                           if(x.getId().intValue() == res.getContent().getBrandId()) sp_brand_vehicle.setSelection(adsBrands.indexOf(x)+1);

                       for (SpcCategory x:adsCategories)
                           if(x.id.intValue() == res.getContent().getCatId()) sp_category_vehicle.setSelection(adsCategories.indexOf(x)+1);

                       // No +1 here, because the years list itself starts with the prompt. For
                       // example, year 1990 is at index 41 (1990 - 1949), so setSelection(41).
                       for (String x:years)
                           if(x.equals(String.valueOf(res.getContent().getYear()))) sp_year_vehicle.setSelection(years.indexOf(x));

                   }
                }
            }

            // Network failure ends update-mode loading with a toast. The form keeps its empty
            // fields, and the save checks will ask for them.
            @Override
            public void onFailure(Call<Advertise> call, Throwable t) {
                dialog.dismiss();
                if (t != null)
                    Log.i("getMyAdsDetails error", " : " + t.getMessage());
                Toast.makeText(AddNewAdsDetailsActivity.this,
                        getString(R.string.something_wrong_try_again), Toast.LENGTH_SHORT).show();
                Log(t.getMessage() +"iiiii55");

            }
        });
    }
}
