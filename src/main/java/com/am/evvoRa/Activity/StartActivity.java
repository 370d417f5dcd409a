/*
 * Home screen with four navigation buttons and two language buttons. initView decides which
 * language button shows. onResume decides between the my-ads and sign-in buttons from the stored
 * current user, so coming back from LoginActivity updates them without a restart. Choosing a
 * language saves it with Lingver and recreates the screen.
 */
package com.am.evvoRa.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

import com.am.evvoRa.R;
import com.am.evvoRa.helper.PreferencesHelper;
import com.evvoRa.contractor.Activities.ContractorActivity;
import com.yariksoffice.lingver.Lingver;

/**
 * Home screen: the bazaar, the contractors, and the user's own ads when a session is stored or
 * sign-in when not.
 */
public class StartActivity extends AppCompatActivity {

    Button btn_bazaar, btn_contractors, btn_my_ads, btn_sign_in;
    ImageButton english_ic, arabic_ic;
    PreferencesHelper preference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_egypt);
        // Created before initView and initListener, and before onResume reads it.
        preference = new PreferencesHelper(this);
        initView();
        initListener();
    }

    public void initView() {
        btn_bazaar = findViewById(R.id.btn_bazaar);
        btn_contractors = findViewById(R.id.btn_contractors);
        btn_my_ads = findViewById(R.id.btn_my_ads);
        btn_sign_in = findViewById(R.id.btn_sign_in);
        english_ic = findViewById(R.id.english_ic);
        arabic_ic = findViewById(R.id.arabic_ic);

        if (Lingver.getInstance().getLanguage().equals("ar")) {
            // INVISIBLE keeps the hidden icon's space in the layout, so the visible icon does not
            // shift.
            arabic_ic.setVisibility(View.INVISIBLE);
            english_ic.setVisibility(View.VISIBLE);
        } else {
            arabic_ic.setVisibility(View.VISIBLE);
            english_ic.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This check runs in onResume rather than onCreate so that signing in or out on another
        // screen shows when the user returns. A null user means no session is stored.
        boolean signedIn = preference.getCurrentUser() != null;
        btn_my_ads.setVisibility(signedIn ? View.VISIBLE : View.GONE);
        btn_sign_in.setVisibility(signedIn ? View.GONE : View.VISIBLE);
    }

    public void initListener() {
        arabic_ic.setOnClickListener(v -> setLocale("ar"));
        english_ic.setOnClickListener(v -> setLocale("en"));
        btn_sign_in.setOnClickListener(v -> startActivity(new Intent(this, LoginActivity.class)));
        btn_contractors.setOnClickListener(v -> startActivity(new Intent(this, ContractorActivity.class)));
        btn_bazaar.setOnClickListener(v -> startActivity(new Intent(this, MainActivity.class)));
        btn_my_ads.setOnClickListener(v -> startActivity(new Intent(this, AdsActivity.class)));
    }

    public void setLocale(String lang) {
        Lingver.getInstance().setLocale(this, lang);
        // recreate runs onCreate and onResume again, so the texts and icons load in the new
        // language.
        recreate();
    }
}
