/*
 * Shows one special-ad listing. onCreate binds the views first, then initData copies the owner's
 * name, email and phone from the intent extras and requests the listing by its id through
 * mService, and initListener wires the back and language buttons. The request runs asynchronously.
 * Its callback hides the progress bar, fills the text fields in the current Lingver language and
 * adds a 120 dp square picture view for each image. Switching language stores the new locale and
 * recreates the activity, which fetches the listing again.
 */
package com.am.evvoRa.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.am.evvoRa.R;
import com.am.evvoRa.model.SpecialChildDetail.SpecialChildDetail;
import com.am.evvoRa.model.SpeialDetail.Data;
import com.am.evvoRa.model.SpeialDetail.SpcImage;
import com.am.evvoRa.utils.Tools;
import com.yariksoffice.lingver.Lingver;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One listing of a special ad, loaded by the "id" extra, with the special ad owner's contacts
 * from the "Name", "Email" and "Phone" extras.
 */
public class SpecialChildDetailActivity extends BaseActivity {

    /**
     * The product fields are filled from the response, while the owner fields are filled from the
     * extras in initData.
     */
    TextView special_adv_title, product_name, product_category, product_brand, product_status,
            product_type, product_price, product_year, owner_name, owner_phone_no, owner_email;
    LinearLayout layout_images;
    ImageView ic_back;
    ImageButton english_ic, arabic_ic;
    ProgressBar progressBar;
    /**
     * Holds the listing id from the "id" extra. initData replaces the empty default before the
     * request is sent.
     */
    private String id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_child_detail_egypt);
        // initView must run first because initData and initListener use the views it looks up.
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        special_adv_title = findViewById(R.id.special_adv_title);
        product_name = findViewById(R.id.product_name_id);
        product_category = findViewById(R.id.product_category_id);
        product_brand = findViewById(R.id.Product_brand_id);
        product_status = findViewById(R.id.product_status_id);
        product_type = findViewById(R.id.product_type_id);
        product_price = findViewById(R.id.product_price_id);
        product_year = findViewById(R.id.Product_year_id);
        owner_name = findViewById(R.id.owner_name_id);
        owner_phone_no = findViewById(R.id.adv_owner_phone_id);
        owner_email = findViewById(R.id.adv_owner_email_id);
        layout_images = findViewById(R.id.layout_images);
        ic_back = findViewById(R.id.ic_back);
        progressBar = findViewById(R.id.progress_id);
        english_ic = findViewById(R.id.english_ic);
        arabic_ic = findViewById(R.id.arabic_ic);

        // Only the icon of the other language is shown.
        if ("ar".equals(Lingver.getInstance().getLanguage())) {
            arabic_ic.setVisibility(View.GONE);
            english_ic.setVisibility(View.VISIBLE);
        } else {
            arabic_ic.setVisibility(View.VISIBLE);
            english_ic.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        // Each value is read by its key, and a key that is missing gives null from getString.
        id = getIntent().getExtras().getString("id");
        owner_name.setText(getIntent().getExtras().getString("Name"));
        owner_email.setText(getIntent().getExtras().getString("Email"));
        owner_phone_no.setText(getIntent().getExtras().getString("Phone"));

        // Shown before the call and hidden in both onResponse and onFailure, so it is gone
        // whichever way the request ends.
        progressBar.setVisibility(View.VISIBLE);
        // The current language is sent with the id. enqueue runs the request off the main thread,
        // and on Android Retrofit delivers the callback on the main thread, so views can be
        // updated inside it.
        mService.getSpecialChildDetails(Lingver.getInstance().getLanguage(), id).enqueue(new Callback<SpecialChildDetail>() {
            @Override
            public void onResponse(Call<SpecialChildDetail> call, Response<SpecialChildDetail> response) {
                progressBar.setVisibility(View.GONE);
                // A non-success status gives a null body. It gets the same toast as a body without
                // data, and nothing is filled in.
                if (response.body() == null || response.body().getData() == null) {
                    Toast.makeText(context, getString(R.string.something_wrong_try_again), Toast.LENGTH_SHORT).show();
                    return;
                }
                Data data = response.body().getData();
                // Any language other than "ar" takes the English text, so "en" and a null language
                // both pick getEn().
                boolean ar = "ar".equals(Lingver.getInstance().getLanguage());

                special_adv_title.setText(ar ? data.getTitle().getAr() : data.getTitle().getEn());
                // The product name shows the same title as the heading.
                product_name.setText(ar ? data.getTitle().getAr() : data.getTitle().getEn());
                product_category.setText(ar ? data.getCategory().getTitle().getAr() : data.getCategory().getTitle().getEn());
                product_brand.setText(ar ? data.getBrand().getTitle().getAr() : data.getBrand().getTitle().getEn());
                product_status.setText(data.getStatus());
                product_type.setText(data.getItemType());
                // A fixed currency suffix is appended, so a price of 1500 shows as "1500 EGP".
                product_price.setText(data.getPrice() + " EGP");
                product_year.setText(data.getYear());

                // Each picture adds a view after those already in layout_images. A recreate
                // inflates a fresh layout, so pictures do not pile up across language switches.
                for (SpcImage image : data.getImages()) {
                    ImageView imageView = new ImageView(context);
                    // Tools.dpToPx converts 120 dp to pixels for the screen density, so each
                    // thumbnail keeps the same physical size.
                    imageView.setLayoutParams(new LinearLayout.LayoutParams(Tools.dpToPx(context, 120), Tools.dpToPx(context, 120)));
                    Tools.displayImageOriginal(context, imageView, image.getImageUrl());
                    layout_images.addView(imageView);
                }
            }

            @Override
            public void onFailure(Call<SpecialChildDetail> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                // Network and parsing failures end here with the same message as an empty body.
                Toast.makeText(context, getString(R.string.something_wrong_try_again), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void initListener() {
        ic_back.setOnClickListener(v -> onBackPressed());
        // Only one of the two language buttons is visible, as initView decides.
        arabic_ic.setOnClickListener(v -> setLocale("ar"));
        english_ic.setOnClickListener(v -> setLocale("en"));
    }

    /**
     * recreate() runs onCreate again, so the listing is fetched again in the new language.
     */
    public void setLocale(String lang) {
        // The language is stored before recreate, so the new onCreate reads it in both initView
        // and initData.
        Lingver.getInstance().setLocale(this, lang);
        recreate();
    }
}
