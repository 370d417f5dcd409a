/*
 * Lets the user choose whether a new ad is for material or for a vehicle, then passes that choice
 * on to the details screen; a side drawer and an Arabic/English switch sit alongside. onCreate
 * runs initView, initData and initListener in that order. initView, through userSideMenu, finds
 * every view the other two use, including the drawer entries and the back image. adsType starts as
 * "material" and is replaced by whichever radio button was checked last; btn_next sends it as the
 * "ads_type" extra under request code 5. When that screen answers with result 5, this activity
 * answers its own caller with result 6 and closes.
 */
package com.am.evvoRa.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.am.evvoRa.R;
import com.evvoRa.contractor.Activities.ContractorActivity;
import com.yariksoffice.lingver.Lingver;

public class AddNewAdsTypeActivity extends BaseActivity {

    Button btn_next;
    RadioButton rb_ads_vehicle, rb_ads_material;
    /**
     * Value sent when neither radio button is touched; the two checked-change listeners overwrite
     * it.
     */
    String adsType = "material";
    DrawerLayout drawerLayout;
    View view2, view3, view4, view5;
    ImageButton english_ic, arabic_ic;
    TextView tv_mainPage, tv_logOut,tv_signIn,tv_signUp, tv_all_free_ads;
    ImageView imv_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_ads_type_egypt);
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        // Runs first because it assigns imv_back, tv_logOut, tv_all_free_ads and the divider views
        // that initListener and the drawer logic use.
        userSideMenu();
        english_ic = findViewById(R.id.english_ic);
        tv_mainPage = findViewById(R.id.tv_mainPage);
        btn_next = findViewById(R.id.btn_next);
        rb_ads_vehicle = findViewById(R.id.rb_ads_vehicle);
        rb_ads_material = findViewById(R.id.rb_ads_material);
        drawerLayout = findViewById(R.id.DrawerLayout);
        arabic_ic = findViewById(R.id.arabic_ic);
    }



    @Override
    public void initData() {
        // Only the flag of the language not in use is shown, so tapping the visible flag always
        // switches language: in Arabic the English icon shows, otherwise the Arabic one does.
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

        imv_back.setOnClickListener(view -> onBackPressed());

        // Each button unchecks the other, which keeps at most one checked. The unchecked side's
        // listener then fires with isChecked == false and is ignored.
        rb_ads_material.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                rb_ads_vehicle.setChecked(false);
                adsType = "material";
            }
        });

        rb_ads_vehicle.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                rb_ads_material.setChecked(false);
                adsType = "vehicle";
            }
        });
        // Request code 5 is matched in onActivityResult together with result code 5.
        btn_next.setOnClickListener(view -> startActivityForResult(new Intent(context, AddNewAdsDetailsActivity.class).putExtra("ads_type", adsType), 5));

        tv_mainPage.setOnClickListener(v -> {
            drawerLayout.closeDrawer(GravityCompat.START);
            startActivity(new Intent(context, StartActivity.class));
        });


        // Clears the stored user, then the flags start login as the root of a fresh task, so back
        // cannot return to screens of the logged-out session.
        tv_logOut.setOnClickListener(v -> {
            preference.setUser(null);
            startActivity(new Intent(context, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
            finish();
        });

        // Closes the drawer and finishes, which returns to whatever activity started this one.
        tv_all_free_ads.setOnClickListener(v -> {
            drawerLayout.closeDrawer(GravityCompat.START);
            finish();
        });
    }


    /**
     * Has the single View parameter that an android:onClick handler needs.
     */
    public void openDrawerMenu(View view){
        drawerLayout.openDrawer(GravityCompat.START);
    }



    /**
     * recreate rebuilds the activity so its layout is inflated again under the new locale, and
     * initData then shows the other flag.
     */
    public void setLocale(String lang) {
        Lingver.getInstance().setLocale(this, lang);
        recreate();
    }

    public void open_bazaar(View view) {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    public void opne_Contractor(View view) {
        startActivity(new Intent(this, ContractorActivity.class));
        finish();
    }

    public void open_webpage(View view) {
        Intent browse = new Intent(Intent.ACTION_VIEW , Uri.parse("https://eg.contractors.example/en/bazar"));
        startActivity(browse);
        finish();
    }


    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, and only a second press ends the activity.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)){
            drawerLayout.closeDrawer(GravityCompat.START);
        }else {
            finish();
        }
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
        // Signed-out users see the sign-in and sign-up entries; signed-in users see all-free-ads
        // and log out instead. view2 to view5 are switched in step with those entries, two of them
        // visible in each case.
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
        // Only the pair 5/5 is acted on; result 6 goes back to the caller, which AdsActivity
        // matches to reload its list. Any other result, such as backing out of the details screen,
        // leaves this screen open.
        if (requestCode == 5 && resultCode == 5) {
            setResult(6);
            finish();
        }
    }
}
