/*
 * Runs the sign-up screen, which has one form for a personal user and one for a company; the tabs
 * choose which form shows and which fields are sent. On start it loads user types, company grades
 * and company domains from the service into the type lists and the two spinners. Picked images are
 * turned into base64 PNG data URIs. When the Sign Up or Register button is tapped, valid() checks
 * the active form and register() posts only that form's fields. A successful reply opens
 * VerificationActivity with the email, password, mobile and the new account id. It also switches
 * the app language and drives the side drawer, whose items depend on whether a user is signed in.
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
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.am.evvoRa.Aadapter.CheckAdapter;
import com.am.evvoRa.R;
import com.am.evvoRa.model.Domain;
import com.am.evvoRa.model.Grade;
import com.am.evvoRa.model.UserType;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.yariksoffice.lingver.Lingver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registration activity. Its inherited dialog, mService, context and preference fields are used
 * throughout, and the user_type field decides which form's fields are read at each step.
 */
public class SignUpActivity extends BaseActivity {
    CircularImageView imv_company;
    ImageButton english_ic, arabic_ic;
    Button btn_signUpCompany, btn_signUpUser;
    EditText ed_full_name, ed_email, ed_password, ed_mobile, ed_password_confirm, ed_company_name, ed_company_email, ed_company_tel,
            ed_qid, ed_commercial_record_no, ed_trade_license_no, ed_mobile_company, ed_password_company, ed_password_confirm_company, ed_company_website,
            ed_company_description_en, ed_company_description_ar, ed_company_address;
    ConstraintLayout constraint_company_form, constraint_user_form;
    TextView tv_user_tab, tv_company_tab, tv_sign_in, tv_signIn, tv_start_date_licence, tv_end_date_licence,
            tv_mainPage, tv_all_free_ads, tv_logOut, tv_signIn_side_menu, tv_signUp;
    RecyclerView rc_userType, rc_companyType;

    /**
     * Either USER or COMPANY. The tab listeners set it, and valid() and register() branch on it,
     * so it must match the visible form.
     */
    String user_type = USER;
    /**
     * Code that checkUserTypeID() looks for among the loaded user types.
     */
    String type_code = "bazar";
    /**
     * Filled by checkUserTypeID() with the id of the last user type whose code equals type_code;
     * it stays empty when nothing matches.
     */
    String type_id = "";

    private static final String USER = "user";
    /**
     * Result codes for the gallery picker, kept apart from the permission request codes 100 and
     * 200 passed to checkReadExternalStoragePermission().
     */
    private static final int REQUEST_IMAGE_COMPANY = 22, REQUEST_IMAGE_QID = 23;
    private static final String COMPANY = "company";
    Uri company_imageUri, user_QidUri;
    /**
     * Stay empty until an image is picked; valid() treats an empty company image as not attached.
     */
    String base_64_ImageCompany = "", base_64_ImageUserQid = "";

    /*
     *  Side Menu
     * */
    DrawerLayout drawerLayout;
    ImageView imv_back, imv_qid;
    View view2, view3, view4, view5;
    /**
     * Filled by getGrades(); register() indexes it by spinner position minus one, so its order
     * must match the spinner rows.
     */
    private ArrayList<Grade> grades = new ArrayList<>();
    /**
     * Filled by getDomains(), indexed the same way as grades.
     */
    private ArrayList<Domain> domains = new ArrayList<>();
    /**
     * Stay empty until a date is picked; valid() uses emptiness to detect a missing licence date.
     */
    private String start_date_licence = "";
    private String end_date_licence = "";
    /**
     * The onResponse of getUserTypes() adds user entries here, and checkUserTypeID() scans this
     * list.
     */
    private List<UserType> userTypes = new ArrayList<>();
    private List<UserType> companyTypes = new ArrayList<>();

    Spinner sp_company_grade, sp_company_domain;
    LinearLayout ly_supplier_renter_register;

    /**
     * Stay null until the user types reply arrives; valid() checks for null before reading the
     * selection.
     */
    CheckAdapter userTypeAdapter, companyTypeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run first because initData and initListener use the views it binds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up_egypt);
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        // userSideMenu() binds imv_back and the drawer items early, because initListener attaches
        // click listeners to them.
        drawerLayout = findViewById(R.id.DrawerLayout);
        userSideMenu();
        ed_company_address = findViewById(R.id.ed_company_address);
        ed_password_confirm = findViewById(R.id.ed_password_confirm);
        ed_company_description_ar = findViewById(R.id.ed_company_description_ar);
        ed_company_description_en = findViewById(R.id.ed_company_description_en);
        imv_qid = findViewById(R.id.imv_qid);
        ed_qid = findViewById(R.id.ed_qid);
        ed_company_tel = findViewById(R.id.ed_company_tel);
        ed_commercial_record_no = findViewById(R.id.ed_commercial_record_no);
        ed_password_confirm_company = findViewById(R.id.ed_password_confirm_company);
        ed_company_website = findViewById(R.id.ed_company_website);
        ed_trade_license_no = findViewById(R.id.ed_trade_license_no);
        tv_end_date_licence = findViewById(R.id.tv_end_date_licence);
        tv_start_date_licence = findViewById(R.id.tv_start_date_licence);
        ed_mobile_company = findViewById(R.id.ed_mobile_company);
        ed_password_company = findViewById(R.id.ed_password_company);
        ed_company_email = findViewById(R.id.ed_company_email);
        sp_company_domain = findViewById(R.id.sp_company_domain);
        sp_company_grade = findViewById(R.id.sp_company_grade);
        ed_company_name = findViewById(R.id.ed_company_name);
        imv_company = findViewById(R.id.imv_company);
        ed_password = findViewById(R.id.ed_password);
        ed_mobile = findViewById(R.id.ed_mobile);
        ed_email = findViewById(R.id.ed_email);
        ed_full_name = findViewById(R.id.ed_full_name);
        btn_signUpUser = findViewById(R.id.btn_sign_up);
        btn_signUpCompany = findViewById(R.id.btn_register);
        english_ic = findViewById(R.id.english_ic);
        constraint_company_form = findViewById(R.id.constraint_company_form);
        constraint_user_form = findViewById(R.id.constraint_user_form);
        tv_company_tab = findViewById(R.id.tv_company_tab);
        tv_user_tab = findViewById(R.id.tv_user_tab);
        drawerLayout = findViewById(R.id.DrawerLayout);
        ly_supplier_renter_register = findViewById(R.id.ly_supplier_renter_register);
        arabic_ic = findViewById(R.id.arabic_ic);
        tv_sign_in = findViewById(R.id.tv_sign_in);
        tv_signIn = findViewById(R.id.tv_signIn);
        rc_userType = findViewById(R.id.rc_userType);
        rc_companyType = findViewById(R.id.rc_companyType);
        // Both mobile fields start with the fixed prefix that their text watchers keep in place.
        ed_mobile_company.setText("0020");
        ed_mobile.setText("0020");
    }

    @Override
    public void initData() {
        // Shows only the button for the other language, so tapping it always switches away from
        // the current one.
        if (Lingver.getInstance().getLanguage().equals("ar")) { // check current language Arabic or English
            arabic_ic.setVisibility(View.INVISIBLE);
            english_ic.setVisibility(View.VISIBLE);
        } else {
            arabic_ic.setVisibility(View.VISIBLE);
            english_ic.setVisibility(View.INVISIBLE);
        }
        // The three requests are queued together and can finish in any order; each reply fills
        // only its own list or adapter.
        getUserTypes();
        getGrades();
        getDomains();
    }

    private void getDomains() {
        dialog.show();
        // Fills the domain spinner with a hint row followed by one localized name per domain, in
        // reply order.
        mService.getDomains().enqueue(new Callback<ArrayList<Domain>>() {
            @Override
            public void onResponse(Call<ArrayList<Domain>> call, Response<ArrayList<Domain>> response) {
                dialog.dismiss();
                // Converting the body to JSON and back yields a typed list. A null body becomes
                // the JSON text "null", and that parses back to null, which the next check
                // handles.
                String responseData = new Gson().toJson(response.body());
                final ArrayList<Domain> data = new Gson().fromJson(responseData, new TypeToken<ArrayList<Domain>>() {
                }.getType());
                if (data == null) {
                    Toast.makeText(SignUpActivity.this, getString(R.string.something_wrong_try_again), Toast.LENGTH_SHORT).show();
                } else {
                    domains = data;
                    // to display spinner data
                    ArrayList<String> spinnerArray = new ArrayList<String>();
                    // Row 0 is the hint, so domain i appears at spinner position i + 1.
                    spinnerArray.add(getString(R.string.select_company_domain));
                    for (Domain item : data) {
                        if (Lingver.getInstance().getLanguage().equals("ar")) {
                            spinnerArray.add(item.getName().getAr());
                        } else {
                            spinnerArray.add(item.getName().getEn());
                        }
                    }
                    ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(context, R.layout.spinner_item, spinnerArray);
                    spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                    sp_company_domain.setAdapter(spinnerArrayAdapter);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Domain>> call, Throwable t) {
                dialog.dismiss();
                if (t != null) {
                    Log.i("getDomains error", " : " + t.getMessage());
                }
                Toast.makeText(SignUpActivity.this, getString(R.string.something_wrong_try_again), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getGrades() {
        dialog.show();
        // Same flow as getDomains(), but for the grade spinner and the grades list.
        mService.getGrades().enqueue(new Callback<ArrayList<Grade>>() {
            @Override
            public void onResponse(Call<ArrayList<Grade>> call, Response<ArrayList<Grade>> response) {
                dialog.dismiss();
                String responseData = new Gson().toJson(response.body());
                final ArrayList<Grade> data = new Gson().fromJson(responseData, new TypeToken<ArrayList<Grade>>() {
                }.getType());
                if (data == null) {
                    Toast.makeText(SignUpActivity.this, getString(R.string.something_wrong_try_again), Toast.LENGTH_SHORT).show();
                } else {
                    grades = data;
                    // to display spinner data
                    ArrayList<String> spinnerArray = new ArrayList<String>();
                    // Hint row at position 0; grade i appears at position i + 1.
                    spinnerArray.add(getString(R.string.select_company_grade));
                    for (Grade item : data) {
                        if (Lingver.getInstance().getLanguage().equals("ar")) {
                            spinnerArray.add(item.getName().getAr());
                        } else {
                            spinnerArray.add(item.getName().getEn());
                        }
                    }
                    ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(context, R.layout.spinner_item, spinnerArray);
                    spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                    sp_company_grade.setAdapter(spinnerArrayAdapter);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Grade>> call, Throwable t) {
                dialog.dismiss();
                if (t != null) {
                    Log.i("getGrades error", " : " + t.getMessage());
                }
                Toast.makeText(SignUpActivity.this, getString(R.string.something_wrong_try_again), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getUserTypes() {
        dialog.show();
        // Sorts the loaded types into the user and company lists, then builds the two selectable
        // adapters.
        mService.getUserTypes().enqueue(new Callback<ArrayList<UserType>>() {
            @Override
            public void onResponse(Call<ArrayList<UserType>> call, Response<ArrayList<UserType>> response) {
                dialog.dismiss();
                String responseData = new Gson().toJson(response.body());
                final ArrayList<UserType> data = new Gson().fromJson(responseData, new TypeToken<ArrayList<UserType>>() {
                }.getType());
                // Only entries whose type is exactly "user" or "company" are kept, and anything
                // else is dropped. Each reply adds to the lists rather than replacing them.
                if (data != null) {
                    for (UserType item : data) {
                        if (item.getType().equals("user")) {
                            userTypes.add(item);
                        } else if (item.getType().equals("company")) {
                            companyTypes.add(item);
                        }
                    }
                }

                // set data on adapter
                userTypeAdapter = new CheckAdapter(context, userTypes, "user");
                companyTypeAdapter = new CheckAdapter(context, companyTypes, "company");
                rc_userType.setAdapter(userTypeAdapter);
                rc_companyType.setAdapter(companyTypeAdapter);

                if (data == null) {
                    Toast.makeText(SignUpActivity.this, getString(R.string.something_wrong_try_again), Toast.LENGTH_SHORT).show();
                } else {
                    // Replaces the list with every loaded type, including company ones, so later
                    // scans in checkUserTypeID() cover all entries.
                    userTypes = data;
                }
            }

            @Override
            public void onFailure(Call<ArrayList<UserType>> call, Throwable t) {
                dialog.dismiss();
                if (t != null) {
                    Log.i("getUserTypes error", " : " + t.getMessage());
                }
                Toast.makeText(SignUpActivity.this, getString(R.string.something_wrong_try_again), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void initListener() {
        imv_back.setOnClickListener(v -> {
            onBackPressed();
        });
        // Opens a date picker that starts at today and stores the chosen date as text.
        tv_start_date_licence.setOnClickListener(v -> {
            Calendar cal = Calendar.getInstance(Locale.ENGLISH);
            DatePickerDialog datePickerDialog = new DatePickerDialog(SignUpActivity.this, (datePicker, year, month, dayOfMonth) -> {
                // The picker's month is zero-based, hence the + 1. No zero padding is added, so
                // month index 2 and day 5 give "year-3-5".
                start_date_licence = year + "-" + (month + 1) + "-" + dayOfMonth;
                tv_start_date_licence.setText(start_date_licence);
            }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE));
            datePickerDialog.show();
        });

        tv_end_date_licence.setOnClickListener(v -> {
            Calendar cal = Calendar.getInstance(Locale.ENGLISH);
            DatePickerDialog datePickerDialog = new DatePickerDialog(SignUpActivity.this, (datePicker, year, month, dayOfMonth) -> {
                end_date_licence = year + "-" + (month + 1) + "-" + dayOfMonth;
                tv_end_date_licence.setText(end_date_licence);
            }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE));
            datePickerDialog.show();
        });

        // The first argument is the permission request code and the second is the picker result
        // code that onActivityResult() matches.
        imv_qid.setOnClickListener(v -> checkReadExternalStoragePermission(200, REQUEST_IMAGE_QID));
        imv_company.setOnClickListener(v -> checkReadExternalStoragePermission(100, REQUEST_IMAGE_COMPANY));
        // Both buttons take the same path; valid() and register() choose the company or user
        // fields from user_type.
        btn_signUpCompany.setOnClickListener(v -> {
            if (valid()) {
                register();
            }
        });
        btn_signUpUser.setOnClickListener(v -> {
            if (valid()) {
                register();
            }
        });
        arabic_ic.setOnClickListener(v -> {
            setLocale("ar");
        });
        english_ic.setOnClickListener(v -> {
            setLocale("en");
        });
        tv_sign_in.setOnClickListener(v -> {
            startActivity(new Intent(context, LoginActivity.class));
            finish();
        });
        tv_signIn.setOnClickListener(v -> {
            startActivity(new Intent(context, LoginActivity.class));
            finish();
        });
        // Switching tabs swaps the visible form and the tab backgrounds, and sets user_type so
        // validation and the request follow the shown form.
        tv_company_tab.setOnClickListener(v -> {
            tv_company_tab.setBackground(getResources().getDrawable(R.drawable.grey_bg_22));
            tv_user_tab.setBackgroundColor(getResources().getColor(R.color.yellow));
            constraint_user_form.setVisibility(View.GONE);
            constraint_company_form.setVisibility(View.VISIBLE);
            user_type = COMPANY;
        });
        tv_user_tab.setOnClickListener(v -> {
            tv_user_tab.setBackground(getResources().getDrawable(R.drawable.grey_bg_22));
            tv_company_tab.setBackgroundColor(getResources().getColor(R.color.yellow));
            constraint_user_form.setVisibility(View.VISIBLE);
            constraint_company_form.setVisibility(View.GONE);
            user_type = USER;
        });
        tv_mainPage.setOnClickListener(v -> {
            drawerLayout.closeDrawer(GravityCompat.START);
            startActivity(new Intent(context, StartActivity.class));
        });

        tv_signIn_side_menu.setOnClickListener(v -> {
            drawerLayout.closeDrawer(GravityCompat.START);
            startActivity(new Intent(context, LoginActivity.class));
        });
        tv_signUp.setOnClickListener(v -> {
            drawerLayout.closeDrawer(GravityCompat.START);
        });
        // Keeps "0020" at the start of the field. Any edit that removes part of it, such as
        // deleting one of its characters, resets the text to the bare prefix with the cursor at
        // the end. Setting the text fires the watcher again, but the new text passes the check, so
        // it does not loop.
        ed_mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String startString = "0020";
                if (!editable.toString().startsWith(startString)) {
                    ed_mobile.setText(startString);
                    Selection.setSelection(ed_mobile.getText(), ed_mobile.getText().length());
                }
            }
        });
        // Same prefix guard as for ed_mobile, applied to the company mobile field.
        ed_mobile_company.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String startString = "0020";
                if (!editable.toString().startsWith(startString)) {
                    ed_mobile_company.setText(startString);
                    Selection.setSelection(ed_mobile_company.getText(), ed_mobile_company.getText().length());
                }
            }
        });
    }

    /**
     * Checks the active form in a fixed order and stops at the first failure, showing a toast for
     * it. It returns true only when every check passes.
     */
    private boolean valid() {
        if (user_type.equals(USER)) {
            // An id of 0 is treated as no type chosen, as is a type list that never arrived.
            if (userTypeAdapter == null || userTypeAdapter.getSelectedTypeId() == 0) {
                Toast.makeText(this, getString(R.string.select_user_type), Toast.LENGTH_SHORT).show();
                return false;
            } else if (ed_full_name.getText().toString().isEmpty()) {
                Toast.makeText(this, getString(R.string.enter_full_name), Toast.LENGTH_SHORT).show();
                return false;
            } else if (ed_email.getText().toString().isEmpty()) {
                Toast.makeText(this, getString(R.string.enter_your_email), Toast.LENGTH_SHORT).show();
                return false;
            } else if (!Patterns.EMAIL_ADDRESS.matcher(ed_email.getText().toString()).matches()) {
                Toast.makeText(this, getString(R.string.enter_valid_email), Toast.LENGTH_SHORT).show();
                return false;
            } else if (ed_mobile.getText().toString().length() < 11) {
                Toast.makeText(this, getString(R.string.enter_your_mobile), Toast.LENGTH_SHORT).show();
                return false;
            } else if (ed_password.getText().toString().isEmpty()) {
                Toast.makeText(this, getString(R.string.enter_your_password), Toast.LENGTH_SHORT).show();
                return false;
            } else if (ed_password_confirm.getText().toString().isEmpty()) {
                Toast.makeText(this, getString(R.string.enter_your_password_confirmation), Toast.LENGTH_SHORT).show();
                return false;
            } else if (!ed_password_confirm.getText().toString().equals(ed_password.getText().toString())) {
                Toast.makeText(this, getString(R.string.password_not_matched), Toast.LENGTH_SHORT).show();
                return false;
            }
        } else {
            if (companyTypeAdapter == null || companyTypeAdapter.getSelectedTypeId() == 0) {
                Toast.makeText(this, getString(R.string.select_company_type), Toast.LENGTH_SHORT).show();
                return false;
            } else if (base_64_ImageCompany.isEmpty()) {
                Toast.makeText(this, getString(R.string.attach_company_image), Toast.LENGTH_SHORT).show();
                return false;
            } else if (ed_company_name.getText().toString().isEmpty()) {
                Toast.makeText(this, getString(R.string.enter_company_name), Toast.LENGTH_SHORT).show();
                return false;
            } else if (ed_company_email.getText().toString().isEmpty()) {
                Toast.makeText(this, getString(R.string.enter_your_email), Toast.LENGTH_SHORT).show();
                return false;
            } else if (!Patterns.EMAIL_ADDRESS.matcher(ed_company_email.getText().toString()).matches()) {
                Toast.makeText(this, getString(R.string.enter_valid_email), Toast.LENGTH_SHORT).show();
                return false;
            } else if (ed_mobile_company.getText().toString().length() < 11) {
                Toast.makeText(this, getString(R.string.enter_your_mobile), Toast.LENGTH_SHORT).show();
                return false;
            } else if (ed_password_company.getText().toString().isEmpty()) {
                Toast.makeText(this, getString(R.string.enter_your_password), Toast.LENGTH_SHORT).show();
                return false;
            } else if (ed_password_confirm_company.getText().toString().isEmpty()) {
                Toast.makeText(this, getString(R.string.enter_your_password_confirmation), Toast.LENGTH_SHORT).show();
                return false;
            } else if (!ed_password_confirm_company.getText().toString().equals(ed_password_company.getText().toString())) {
                Toast.makeText(this, getString(R.string.password_not_matched), Toast.LENGTH_SHORT).show();
                return false;
            } else if (start_date_licence.isEmpty()) {
                Toast.makeText(this, getString(R.string.enter_start_date_license), Toast.LENGTH_SHORT).show();
                return false;
            } else if (end_date_licence.isEmpty()) {
                Toast.makeText(this, getString(R.string.enter_end_date_license), Toast.LENGTH_SHORT).show();
                return false;
            } else if (sp_company_grade.getSelectedItemPosition() <= 0) {
                Toast.makeText(this, getString(R.string.select_company_grade), Toast.LENGTH_SHORT).show();
                return false;
            } else if (sp_company_domain.getSelectedItemPosition() <= 0) {
                Toast.makeText(this, getString(R.string.select_company_domain), Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for both storage permissions if either is missing, tagged with requestCode. Otherwise
     * it opens the gallery picker tagged with pickRequestCode.
     */
    private void checkReadExternalStoragePermission(int requestCode, int pickRequestCode) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, pickRequestCode);
        }
    }


    /**
     * Sends one register call. Each argument is taken from the user form or the company form
     * according to user_type, and fields belonging to the other form are sent as null.
     */
    private void register() {
        dialog.show();
        // Updates type_id before the request is built.
        checkUserTypeID();
        // spinner position 0 is the hint row, so list index is position - 1
        mService.register(user_type.equals(USER) ? ed_full_name.getText().toString() : ed_company_name.getText().toString(),
                user_type.equals(USER) ? ed_email.getText().toString() : ed_company_email.getText().toString(),
                user_type.equals(USER) ? ed_mobile.getText().toString() : ed_mobile_company.getText().toString(),
                user_type.equals(USER) ? ed_password.getText().toString() : ed_password_company.getText().toString(),
                user_type.equals(USER) ? ed_password_confirm.getText().toString() : ed_password_confirm_company.getText().toString(),
                String.valueOf(user_type.equals(USER) ? userTypeAdapter.getSelectedTypeId() : companyTypeAdapter.getSelectedTypeId()),
                user_type.equals(USER) ? userTypeAdapter.getSelectedTypeCode() : companyTypeAdapter.getSelectedTypeCode(),
                user_type,
                user_type.equals(USER) ? base_64_ImageUserQid : null,
                user_type.equals(USER) ? ed_qid.getText().toString() : null,
                user_type.equals(USER) ? null : ed_commercial_record_no.getText().toString(),
                user_type.equals(USER) ? null : ed_trade_license_no.getText().toString(),
                user_type.equals(USER) ? null : start_date_licence,
                user_type.equals(USER) ? null : end_date_licence,
                user_type.equals(USER) ? null : String.valueOf(grades.get(sp_company_grade.getSelectedItemPosition() - 1).getId()),
                user_type.equals(USER) ? null : String.valueOf(domains.get(sp_company_domain.getSelectedItemPosition() - 1).getId()),
                user_type.equals(USER) ? null : ed_company_website.getText().toString(),
                user_type.equals(USER) ? null : ed_company_tel.getText().toString(),
                user_type.equals(USER) ? null : base_64_ImageCompany,
                user_type.equals(USER) ? null : ed_company_description_en.getText().toString(),
                user_type.equals(USER) ? null : ed_company_description_ar.getText().toString(),
                user_type.equals(USER) ? null : ed_company_address.getText().toString()
        ).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                dialog.dismiss();
                try {
                    // Retrofit gives an error body only for non-2xx replies. On success
                    // errorBody() is null, the call below throws, and the catch lets control fall
                    // through to the success branch. Encoding the text as a JSON string and
                    // decoding it back leaves errorText equal to the raw body text.
                    String responseData = new Gson().toJson(response.errorBody().string());
                    String errorText = new Gson().fromJson(responseData, String.class);
                    // The error body is expected to map each field name to an array of messages.
                    final Map<String, String[]> fieldErrors = new Gson().fromJson(errorText, new TypeToken<Map<String, String[]>>() {
                    }.getType());
                    if (fieldErrors != null && !fieldErrors.isEmpty()) {
                        // Takes the first entry in the map's iteration order and shows its first
                        // message only.
                        final String[] messages = new ArrayList<String[]>(fieldErrors.values()).get(0);
                        Toast.makeText(SignUpActivity.this, messages[0], Toast.LENGTH_SHORT).show();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log("4vvvvvvvv   " + e.getMessage());
                }
                // Anything other than a 2xx reply with a body counts as a failure here.
                if (response.body() == null || !response.isSuccessful()) {
                    Toast.makeText(SignUpActivity.this, getString(R.string.something_wrong_try_again), Toast.LENGTH_SHORT).show();
                } else {
                    final String responseData = new Gson().toJson(response.body());
                    final Map<String, Object> data = new Gson().fromJson(responseData, new TypeToken<Map<String, Object>>() {
                    }.getType());

                    if (data == null) {
                        Toast.makeText(SignUpActivity.this, getString(R.string.something_wrong_try_again), Toast.LENGTH_SHORT).show();
                    } else {
                        startActivity(new Intent(context, VerificationActivity.class)
                                .putExtra("EMAIL", user_type.equals(USER) ? ed_email.getText().toString() : ed_company_email.getText().toString())
                                .putExtra("PASSWORD", user_type.equals(USER) ? ed_password.getText().toString() : ed_password_company.getText().toString())
                                .putExtra("MOBILE", user_type.equals(USER) ? ed_mobile.getText().toString() : ed_mobile_company.getText().toString())
                                .putExtra("USER_ID", ((Double)data.get("id")).intValue())
                        );
                    }
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                dialog.dismiss();
                if (t != null) {
                    Log.i("register error", " : " + t.getMessage());
                }
                Toast.makeText(SignUpActivity.this, getString(R.string.something_wrong_try_again), Toast.LENGTH_SHORT).show();
            }
        });
    }
    /*
     *  Functions
     * */

    private void checkUserTypeID() {
        // Does not stop at the first match, so when several types share the code, the last one in
        // list order sets type_id.
        for (UserType item : userTypes) {
            if (type_code.equals(item.getCode())) {
                type_id = String.valueOf(item.getId());
            }
        }
    }

    /**
     * Lingver stores the new locale, and recreate() rebuilds the activity so onCreate loads every
     * text and list again in that language.
     */
    public void setLocale(String lang) {
        Lingver.getInstance().setLocale(this, lang);
        recreate();
    }

    /*
     *  OnClick methodes
     * */

    public void openDrawerMenu(View view) {
        drawerLayout.openDrawer(GravityCompat.START);
    }

    @Override
    public void onBackPressed() {
        // A back press first closes an open drawer and only finishes the activity when the drawer
        // is already closed.
        if (drawerLayout.isDrawerOpen(GravityCompat.START))
            drawerLayout.closeDrawer(GravityCompat.START);
        else
            finish();
    }

    public void open_webpage(View view) {
        // Opens the page in an external viewer and closes this screen.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://portal.example/en/bazar"));
        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each branch decodes the picked image, shows it, and stores it as a PNG data URI in the
        // field that matches its request code.
        if (requestCode == REQUEST_IMAGE_COMPANY && resultCode == RESULT_OK && data != null) {
            Uri imageUri = data.getData();
            Bitmap bitmap = null;
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                Glide.with(context).load(bitmap).into(imv_company);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // When the image cannot be read, the stored base64 value is left as it was.
            if (bitmap == null) return;
            final ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument has no effect and the whole bitmap is
            // encoded.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            base_64_ImageCompany = "data:image/png;base64," + Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP);
        } else if (requestCode == REQUEST_IMAGE_QID && resultCode == RESULT_OK && data != null) {
            Uri imageUri = data.getData();
            Bitmap bitmap = null;
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                Glide.with(context).load(bitmap).into(imv_qid);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Same early return as for the company image, leaving base_64_ImageUserQid unchanged.
            if (bitmap == null) return;
            final ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            base_64_ImageUserQid = "data:image/png;base64," + Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // After request 100 returns with every permission granted, clicking the company image again
        // re-runs the permission check, which opens the picker. An empty result array means the
        // request was interrupted, and a denial is not retried either.
        if (requestCode == 100) {
            if (grantResults.length == 0) return;
            for (int result : grantResults) if (result != PackageManager.PERMISSION_GRANTED) return;
            imv_company.performClick();
        }
    }

    /**
     * Binds the drawer views and shows the signed-out set (sign in, sign up) or the signed-in set
     * (free ads, log out), with their divider views, depending on whether preference holds a
     * current user.
     */
    public void userSideMenu() {
        view2 = findViewById(R.id.view2);
        view3 = findViewById(R.id.view3);
        view4 = findViewById(R.id.view4);
        view5 = findViewById(R.id.view5);
        tv_mainPage = findViewById(R.id.tv_mainPage);
        tv_all_free_ads = findViewById(R.id.tv_all_free_ads);
        tv_logOut = findViewById(R.id.tv_logOut);
        tv_signIn_side_menu = findViewById(R.id.tv_signIn_side_menu);
        tv_signUp = findViewById(R.id.tv_signUp);
        imv_back = findViewById(R.id.imv_back);
        if (preference.getCurrentUser() == null) {
            tv_all_free_ads.setVisibility(View.GONE);
            tv_signIn_side_menu.setVisibility(View.VISIBLE);
            tv_signUp.setVisibility(View.VISIBLE);
            tv_logOut.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
            view3.setVisibility(View.VISIBLE);
            view4.setVisibility(View.VISIBLE);
            view5.setVisibility(View.GONE);

        } else {
            tv_all_free_ads.setVisibility(View.VISIBLE);
            tv_signIn_side_menu.setVisibility(View.GONE);
            tv_signUp.setVisibility(View.GONE);
            tv_logOut.setVisibility(View.VISIBLE);
            view2.setVisibility(View.VISIBLE);
            view3.setVisibility(View.GONE);
            view4.setVisibility(View.GONE);
            view5.setVisibility(View.VISIBLE);
        }
    }
}
