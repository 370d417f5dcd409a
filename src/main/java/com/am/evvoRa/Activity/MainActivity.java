/*
 * Hosts two tabbed pages inside a paging view, machines and vehicles first and materials second,
 * and lets the user switch the app language between Arabic and English. onCreate builds the
 * adapter, binds the tab strip to the pager and shows only the button for the language that is not
 * active. Switching the language stores the locale through Lingver and recreates the activity so
 * every string reloads. The remaining public methods take a single View, the signature that layout
 * onClick attributes require, and open external pages or the start screen.
 */
package com.am.evvoRa.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.viewpager.widget.ViewPager;

import com.am.evvoRa.Aadapter.ViewPagerAdapter;
import com.am.evvoRa.Fragment.MachinesVehiclesFragment;
import com.am.evvoRa.Fragment.MaterialsFragmet;
import com.am.evvoRa.R;
import com.am.evvoRa.utils.CustomViewPager;
import com.am.evvoRa.utils.Tools;
import com.google.android.material.tabs.TabLayout;
import com.yariksoffice.lingver.Lingver;

public class MainActivity extends AppCompatActivity {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private ViewPagerAdapter adapter;

    ImageButton english_ic,arabic_ic;
    ImageView iv_facebook,iv_twitter,iv_instagram,iv_linkedin;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_egypt);

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        tabLayout = findViewById(R.id.tab_layout);
        // The cast requires the layout's viewPager_id element to be a CustomViewPager; any other
        // pager class there makes this line throw ClassCastException.
        viewPager = (CustomViewPager) findViewById(R.id.viewPager_id);
        iv_facebook=findViewById(R.id.ic_facebook);
        iv_twitter=findViewById(R.id.ic_twitter);
        iv_instagram=findViewById(R.id.ic_instagram);
        iv_linkedin=findViewById(R.id.ic_linkedin);

        // Tabs appear in the order fragments are added, so index 0 is machines and index 1 is
        // materials, and the titles added here become the tab labels.
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.AddFragment(new MachinesVehiclesFragment(),getString(R.string.machine_and_equipment));
        adapter.AddFragment(new MaterialsFragmet(),getString(R.string.materials));
        viewPager.setAdapter(adapter);

        // Must run after setAdapter, because the tab strip builds its tabs from the adapter's page
        // titles.
        tabLayout.setupWithViewPager(viewPager);

        Tools.setSystemBarColor(this);

        english_ic=findViewById(R.id.english_ic);
        arabic_ic=findViewById(R.id.arabic_ic);

        // Only the exact code "ar" counts as Arabic; any other language shows the Arabic button so
        // the user can switch to it.
        if (Lingver.getInstance().getLanguage().equals("ar")) {
            arabic_ic.setVisibility(View.GONE);
            english_ic.setVisibility(View.VISIBLE);

        } else {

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
     * recreate() rebuilds the activity from onCreate, so the new locale applies to all strings and
     * to which language button is visible.
     */
    public void setLocale(String lang) {
        Lingver.getInstance().setLocale(this,lang);
        recreate();

    }

    public void open_webpage(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://shop.example/en/bazar"));
        startActivity(intent);
        // finish() removes this screen, so returning from the browser does not land back here.
        finish();

    }

    /**
     * The target class is loaded by name at run time, so a wrong name only logs the
     * ClassNotFoundException and nothing opens.
     */
    public void go_to_home(View view) {
        try {
            startActivity(new Intent(MainActivity.this, Class.forName("com.am.evvoRa.Activity.StartActivity")));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void open_facebook_page(View view){

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://www.facebook.com/ExampleCo"));
        view.getContext().startActivity(intent);

    }

    public void open_twitter_page(View view){

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://twitter.com/ExampleCo"));
        view.getContext().startActivity(intent);

    }

    public void open_instagram_page(View view){

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://www.instagram.com/exampleco/"));
        view.getContext().startActivity(intent);

    }

    public void open_linkedin_page(View view){

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://www.linkedin.com/company/exampleco"));
        view.getContext().startActivity(intent);

    }
}
