/*
 * Shows one company's details, fetched over HTTP for the id passed in the launching intent's
 * extras, and lets the user switch the app language between Arabic and English. onCreate starts
 * the request before it looks up the views the answer fills. This works because Retrofit delivers
 * the callback on the main thread, so it cannot run until onCreate has returned. The answer fills
 * the contact, description, name and logo views only when every required value is present, and it
 * uses the Arabic description when the current language is Arabic. A language switch stores the
 * locale and recreates the screen, which runs onCreate again and sends the request again.
 */
package com.evvoRa.contractor.Activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.evvoRa.contractor.API.ContractorAPI;
import com.evvoRa.contractor.R;
import com.evvoRa.contractor.module.CompanyDetails.CompanyDetails;
import com.yariksoffice.lingver.Lingver;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CompanyDetailsActivity extends AppCompatActivity {
    ProgressBar progressBar;
    ImageView ic_back, company_logo, adv_photo;
    ImageButton english_ic, arabic_ic;
    /**
     * Holds the last parsed answer. It stays null until the request answers, and it is null again
     * when an answer has no body.
     */
    CompanyDetails companyDetails;
    TextView contractor_club_details_name, contact_email_tv, contact_website_tv, company_about_tv, company_address_tv, company_telephone_tv, company_mobile_tv;
    TextView company_grade_tv, company_license_no_tv, company_license_expire_date_tv, company_commercial_record_tv, company_name_tv, company_domain_tv, owner_name_tv, owner_address_tv, owner_email_tv, owner_phone_no_tv;
    /**
     * Read from the intent extras in onCreate and sent with the details request, so it must be set
     * before getDetailsData runs.
     */
    private  int companyId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company__details_egypt);
        ic_back = findViewById(R.id.ic_back);

        ic_back.setOnClickListener(view -> onBackPressed());

        Bundle bundle = getIntent().getExtras();
        // Bundle.getInt gives 0 when the "id" key is absent, and that 0 would then be requested as
        // the company id.
        companyId =bundle.getInt("id");
        Log.i("bbbbbbb id = " ,  companyId+"");

        getDetailsData();

        getDataFromParent();


        english_ic = findViewById(R.id.english_ic);
        arabic_ic = findViewById(R.id.arabic_ic);
        // Only the button for the other language is shown: the English button under Arabic, and
        // the Arabic button for any other language.
        if (Lingver.getInstance().getLanguage().equals("ar")){
            arabic_ic.setVisibility(View.GONE);
            english_ic.setVisibility(View.VISIBLE);
        }else {
            arabic_ic.setVisibility(View.VISIBLE);
            english_ic.setVisibility(View.GONE);
        }
        arabic_ic.setOnClickListener(view -> {
            setLocale("ar");

        });
        english_ic.setOnClickListener(view -> {
            setLocale("en");

        });

    }

    /**
     * Lingver keeps the chosen locale for the app, and recreate() rebuilds this screen so its
     * resources load in that language. The rebuilt screen runs onCreate again, which fetches the
     * details again.
     */
    public void setLocale(String lang) {
        Lingver.getInstance()
                .setLocale(this, lang);
        recreate();
    }

    /**
     * Looks up the views that onResponse fills and shows the spinner, which onResponse hides once
     * an answer arrives.
     */
    private void getDataFromParent() {

        progressBar = findViewById(R.id.progress_id);
        progressBar.setVisibility(View.VISIBLE);
        company_mobile_tv = findViewById(R.id.contact_mobile_no_id);
        company_telephone_tv = findViewById(R.id.contact_telephone_no_id);
        company_about_tv = findViewById(R.id.about_company_description_id);
        company_address_tv = findViewById(R.id.contact_address_id);
        company_logo = findViewById(R.id.company_logo_id);
        contact_website_tv = findViewById(R.id.contact_website_id);
        contact_email_tv = findViewById(R.id.contact_email_id);
        contractor_club_details_name = findViewById(R.id.contractor_club_details);
  }

    /**
     * Opens the fixed bazar page in whatever app handles ACTION_VIEW, then finishes this screen so
     * that Back does not return to it.
     */
    public void open_webpage(View view) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("https://contractors.example/en/bazar"));
        startActivity(i);
        finish();
    }


    private void getDetailsData() {

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ContractorAPI.BaseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ContractorAPI contractorAPI = retrofit.create(ContractorAPI.class);
        Call<CompanyDetails> call = contractorAPI.getCompanyDetails(companyId);

        call.enqueue(new Callback<CompanyDetails>() {
            @Override
            public void onResponse(Call<CompanyDetails> call, Response<CompanyDetails> response) {

                progressBar.setVisibility(View.GONE);

                companyDetails = response.body();
                // An error status or empty body gives null; the spinner is still hidden and the
                // fields keep their layout defaults. An answer for a screen that a language switch
                // has already destroyed (and recreated) is dropped.
                if (companyDetails == null || isDestroyed()) return;

                // All eight checks must pass or none of the fields is filled. For example, a
                // missing logo URL also leaves the address and telephone at their layout defaults.
                if (companyDetails.getAddress() != null && companyDetails.getDescription() != null &&
                        companyDetails.getDescription().getEn() != null &&
                        companyDetails.getTel() != null && companyDetails.getMobile() != null &&
                        companyDetails.getWebsite() != null && companyDetails.getName()!=null &&
                        companyDetails.getLogoUrl()!=null) {

                    company_address_tv.setText(companyDetails.getAddress());
                    company_about_tv.setText(companyDetails.getDescription().getEn());
                    company_telephone_tv.setText(companyDetails.getTel());
                    company_mobile_tv.setText(companyDetails.getMobile());
                    // Html.fromHtml renders any markup or entities in the website value instead of
                    // showing them as raw text.
                    contact_website_tv.setText(Html.fromHtml(companyDetails.getWebsite()));
                    contractor_club_details_name.setText(companyDetails.getName());

                    // Glide ties the image load to this activity, so the load is dropped if the
                    // activity is destroyed first.
                    Glide.with(CompanyDetailsActivity.this)
                            .load(companyDetails.getLogoUrl()).into(company_logo);


                    //arabic
                    if (Lingver.getInstance().getLanguage().equals("ar")) {
                        // This replaces the English description set above. If the Arabic text is
                        // null, setText shows an empty field.
                        company_about_tv.setText(companyDetails.getDescription().getAr());
                    }

                    // The email is optional; without a representative or its email the email field
                    // keeps its layout default.
                    if (companyDetails.getRepresentative()!=null && companyDetails.getRepresentative().getEmail()!=null) {
                        contact_email_tv.setText(Html.fromHtml(companyDetails.getRepresentative().getEmail()));

                    }

                }
            }

            @Override
            public void onFailure(Call<CompanyDetails> call, Throwable t) {
                // The toast shows the throwable's string form. On this path the spinner is not
                // hidden.
                Toast.makeText(CompanyDetailsActivity.this, "" + t, Toast.LENGTH_SHORT).show();
                Log.d("TAG", "onFailure: " + t);
            }
        });
    }
}
