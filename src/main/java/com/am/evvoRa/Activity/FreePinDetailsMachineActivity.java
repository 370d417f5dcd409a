/*
 * Shows the details of one advertisement fetched from a remote API. onCreate reads the "id" and
 * "title" extras, looks up the views, and enqueues a Retrofit request whose callback fills the
 * text views and builds an image slider. The current Lingver language decides which language
 * toggle is visible and whether Arabic fields replace the English ones; switching language
 * recreates the activity, which runs onCreate again and fetches the data again. The slider pairs a
 * nested PagerAdapter with a row of dots that is rebuilt on every page selection. A Handler and
 * Runnable pair drives optional auto-sliding, and onDestroy removes any pending posts.
 */
package com.am.evvoRa.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.am.evvoRa.API.BazarAPI;
import com.am.evvoRa.R;
import com.am.evvoRa.model.FreePinDetails.AdvImages;
import com.am.evvoRa.model.FreePinDetails.FpDetailData;
import com.am.evvoRa.model.FreePinDetails.FreePinnDetails;
import com.am.evvoRa.model.Image;
import com.am.evvoRa.utils.Tools;
import com.balysv.materialripple.MaterialRippleLayout;
import com.yariksoffice.lingver.Lingver;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FreePinDetailsMachineActivity extends AppCompatActivity {

    /**
     * Filled by the API callback; product_name and special_adv_title first show the title extra
     * and may later be overwritten with the Arabic title.
     */
    TextView product_name, product_category, product_brand, product_country, product_status, product_price, owner_address, owner_phone_no, owner_email, owner_name, notes, special_adv_title, product_year;
    private Runnable runnable = null;
    private Handler handler = new Handler();
    private ViewPager viewPager;
    private LinearLayout layout_dots;
    private AdapterImageSlider adapterImageSlider;
    /**
     * Sent with the language code as the request parameters; the empty default is replaced in
     * onCreate.
     */
    private String id = "";
    ImageView ic_back;
    ProgressBar progressBar;
    ImageButton english_ic, arabic_ic;
    String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adv_detailss_egypt);

        progressBar = findViewById(R.id.progress_id);
        progressBar.setVisibility(View.VISIBLE);

        // Assumes the launching intent carries extras; getString yields null for an absent key,
        // and that null id or title is then used as is.
        id = getIntent().getExtras().getString("id");
        title = getIntent().getExtras().getString("title");

        english_ic = findViewById(R.id.english_ic);
        arabic_ic = findViewById(R.id.arabic_ic);

        // The visible icon is the one that switches to the other language, e.g. in "ar" only the
        // English icon shows.
        if (Lingver.getInstance().getLanguage().equals("ar")) {
            arabic_ic.setVisibility(View.GONE);
            english_ic.setVisibility(View.VISIBLE);
        } else {
            arabic_ic.setVisibility(View.VISIBLE);
            english_ic.setVisibility(View.GONE);
        }

        arabic_ic.setOnClickListener(v ->
        {
            setLocale("ar");
        });

        english_ic.setOnClickListener(v ->
        {
            setLocale("en");
        });

        // getDataFromParent must run before getDetailsDataApi, because the response callback
        // writes into the views it looks up.
        initToolbar();
        getDataFromParent();
        getDetailsDataApi();
    }


    /**
     * Lingver stores the new language, and recreate reruns onCreate so layout strings, the toggle
     * and the request language all follow it.
     */
    public void setLocale(String lang) {
        Lingver.getInstance().setLocale(this, lang);
        recreate();
    }


    /**
     * Only looks up the text views; the intent extras are read in onCreate.
     */
    private void getDataFromParent() {
        product_name = findViewById(R.id.product_name_id);
        product_category = findViewById(R.id.product_category_id);
        product_brand = findViewById(R.id.Product_brand_id);
        product_country = findViewById(R.id.production_country_id);
        product_status = findViewById(R.id.product_status_id);
        product_price = findViewById(R.id.product_price_id);
        owner_name = findViewById(R.id.owner_name_id);
        owner_phone_no = findViewById(R.id.adv_owner_phone_id);
        owner_email = findViewById(R.id.adv_owner_email_id);
        special_adv_title = findViewById(R.id.special_adv_title);
        product_year = findViewById(R.id.Product_year_id);
        notes = findViewById(R.id.notes_tv);
    }


    /**
     * A new Retrofit instance is built on each call; the request carries the current language code
     * and the advertisement id.
     */
    private void getDetailsDataApi() {

        Log.i("cccccc ", id + "   +++");


        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BazarAPI.BaseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        BazarAPI bazarAPI = retrofit.create(BazarAPI.class);

        bazarAPI.getFreePinDetails(Lingver.getInstance().getLanguage(), id).enqueue(new Callback<FreePinnDetails>() {
            @Override
            public void onResponse(Call<FreePinnDetails> call, Response<FreePinnDetails> response) {

                // Hidden on both the success and failure paths, so the spinner never stays up
                // after the call ends.
                progressBar.setVisibility(View.GONE);
                // Retrofit returns a null body for non-2xx responses as well as for empty ones, so
                // both show the generic message and leave the fields empty.
                if (response.body() == null) {
                    Toast.makeText(FreePinDetailsMachineActivity.this, getString(R.string.something_wrong_try_again), Toast.LENGTH_SHORT).show();
                    return;
                }

                FpDetailData fpDetailData = response.body().getData();

                // English values are set first and then overwritten when the language is "ar";
                // status, price, owner details and year have no Arabic variant and stay the same
                // in both languages.
                product_name.setText(title);
                special_adv_title.setText(title);
                product_category.setText(fpDetailData.getAdvContent().getAdvCategoryDetails().getAdvCategoryTitle().getAdv_category_title_en());
                product_brand.setText(fpDetailData.getAdvContent().getAdvBrandDetails().getAdvBrandTitle().getAdv_brand_title_en());

                // String.valueOf, like the "" + on the year below, turns a numeric value into
                // text, so setText(int) never takes it as a resource id.
                product_status.setText(String.valueOf(fpDetailData.getStatus()));
                product_country.setText(fpDetailData.getAdvContent().getAdvCountryDetails().getAdvCountryTitle().getAdv_country_title_en());
                // The price is always shown with a fixed " EGP" suffix, whatever the language.
                product_price.setText(fpDetailData.getAdvContent().getAdv_price()+" EGP");

                owner_email.setText(fpDetailData.getAdvContent().getAdvUserDetails().getAdv_user_detail_email());
                owner_name.setText(fpDetailData.getAdvContent().getAdvUserDetails().getAdv_user_detail_name());
                owner_phone_no.setText(fpDetailData.getAdvContent().getAdvUserDetails().getAdv_user_detail_mobile_number());
                product_year.setText("" + fpDetailData.getAdvContent().getAdv_year());
                notes.setText(fpDetailData.getAdvContent().getAdvDescription().getEn());
                initComponent(fpDetailData.getAdvContent().getAdvImagesArrayList());

                if("ar".equals(Lingver.getInstance().getLanguage())) {
                    product_name.setText(fpDetailData.getAdvContent().getAdvTitle().getAr());
                    special_adv_title.setText(fpDetailData.getAdvContent().getAdvTitle().getAr());
                    product_category.setText(fpDetailData.getAdvContent().getAdvCategoryDetails().getAdvCategoryTitle().getAdv_category_title_ar());
                    product_brand.setText(fpDetailData.getAdvContent().getAdvBrandDetails().getAdvBrandTitle().getAdv_brand_title_ar());
                    product_country.setText(fpDetailData.getAdvContent().getAdvCountryDetails().getAdvCountryTitle().getAdv_country_title_ar());
                    notes.setText(fpDetailData.getAdvContent().getAdvDescription().getAr());
                }
            }

            @Override
            public void onFailure(Call<FreePinnDetails> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(FreePinDetailsMachineActivity.this, getString(R.string.something_wrong_try_again), Toast.LENGTH_SHORT).show();
            }
        });
    }


    private void initToolbar() {
        Tools.setSystemBarColor(this);

        ic_back = findViewById(R.id.ic_back);
        ic_back.setOnClickListener(v -> onBackPressed());

    }

    /**
     * Copies each image URL into an Image, hands the list to a new adapter, resets to the first
     * page and draws the dots. The adapter starts with an empty list that setItems replaces, and
     * each call adds another page-change listener to the pager.
     */
    private void initComponent(ArrayList<AdvImages> advImages) {

        layout_dots = findViewById(R.id.layout_dots);
        viewPager = findViewById(R.id.pager);

        List<Image> imageSliderList = new ArrayList<>();
        adapterImageSlider = new AdapterImageSlider(this, new ArrayList<>());

        // An empty list gives a pager with no pages and no dots; a null list would throw here.
        for (int i = 0; i < advImages.size(); i++) {
            Image image = new Image();
            image.image = advImages.get(i).getAdv_detail_image_url();
            imageSliderList.add(image);
        }

        adapterImageSlider.setItems(imageSliderList);
        viewPager.setAdapter(adapterImageSlider);
        viewPager.setCurrentItem(0);

        addBottomDots(layout_dots, adapterImageSlider.getCount(), 0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                addBottomDots(layout_dots, adapterImageSlider.getCount(), position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Rebuilds every dot on each call: it clears the row, adds size outline dots of 15x15 px, then
     * fills the current one. For size 3 and current 1 that gives outline, filled, outline. The
     * length check skips the fill for an empty list; current must be below size.
     */
    private void addBottomDots(LinearLayout layout_dots, int size, int current) {
        ImageView[] dots = new ImageView[size];

        layout_dots.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(15, 15));
            params.setMargins(0, 0, 0, 0);
            dots[i].setLayoutParams(params);
            dots[i].setImageResource(R.drawable.shape_circle_outline);
            dots[i].setColorFilter(ContextCompat.getColor(this, R.color.grey_40), PorterDuff.Mode.SRC_ATOP);
            layout_dots.addView(dots[i]);
        }

        if (dots.length > 0) {
            dots[current].setImageResource(R.drawable.shape_circle);
            dots[current].setColorFilter(ContextCompat.getColor(this, R.color.grey_40), PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Advances one page at a time and wraps to 0 at count: the first move comes after 3000 ms and
     * each later one after 1500 ms, so for count 3 the pages go 0, 1, 2, 0. The runnable reposts
     * itself through the field, which is why onDestroy can cancel it.
     */
    private void startAutoSlider(final int count) {
        runnable = new Runnable() {
            @Override
            public void run() {
                int pos = viewPager.getCurrentItem();
                pos = pos + 1;
                if (pos >= count) pos = 0;
                viewPager.setCurrentItem(pos);
                handler.postDelayed(runnable, 1500);
            }
        };
        handler.postDelayed(runnable, 3000);
    }


    public void back(View view) {
        onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Removes pending posts so the runnable cannot move the pager after the activity is gone.
        if (runnable != null) handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    /**
     * Each page inflates item_slider_image and loads its URL through Tools.displayImageOriginal; a
     * click on the page is passed to the item listener only when one has been set.
     */
    private static class AdapterImageSlider extends PagerAdapter {

        private Activity act;
        private List<Image> items;

        private interface OnItemClickListener {
            void onItemClick(View view, Image image);
        }

        private OnItemClickListener onItemClickListener;

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        private AdapterImageSlider(Activity activity, List<Image> items) {
            this.act = activity;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        public Image getItem(int pos) {
            return items.get(pos);
        }

        /**
         * Swaps the list reference, and notifyDataSetChanged makes the ViewPager read the new
         * count.
         */
        public void setItems(List<Image> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final Image item = items.get(position);
            LayoutInflater inflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.item_slider_image, container, false);

            ImageView image = view.findViewById(R.id.image);
            MaterialRippleLayout lyt_parent = view.findViewById(R.id.lyt_parent);

            Tools.displayImageOriginal(act, image, item.image);
            lyt_parent.setOnClickListener(view1 -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view1, item);
                }
            });

            // The adapter must add the page to the container itself; the returned view is the key
            // that isViewFromObject compares by identity and destroyItem removes.
            container.addView(view);

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((RelativeLayout) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Opens the fixed bazaar page through ACTION_VIEW and then closes this screen; the public
     * (View) signature is the form an android:onClick layout attribute requires, as for back.
     */
    public void open_webpage(View v) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://eg.bazaar-portal.example/en/bazar")));
        finish();
    }
}
