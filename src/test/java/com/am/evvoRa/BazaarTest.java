/*
 * Runs the bazaar screen under Robolectric against the backend server that each test creates. Each
 * run taps the bazaar button on the home screen, builds MainActivity from the intent that tap
 * records, and polls until both tab fragments have their grids, spinners and sliders. The helpers
 * find each tab's fragment by class and look up views inside that fragment's own view, so they
 * keep working after the activity is recreated. Expected grid sizes come from the server's store,
 * read under its lock, plus one banner row for every six ads. Some tests make chosen request paths
 * fail before the screen starts and then check what the screen still shows.
 */
package com.am.evvoRa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.am.evvoRa.Aadapter.FilteredMachineDataAdapter;
import com.am.evvoRa.Aadapter.MachineBannerListAdapter;
import com.am.evvoRa.Activity.FreePinDetailsMachineActivity;
import com.am.evvoRa.Activity.MainActivity;
import com.am.evvoRa.Activity.SpecialMachineActivity2;
import com.am.evvoRa.Activity.StartActivity;
import com.am.evvoRa.Fragment.MachinesVehiclesFragment;
import com.am.evvoRa.Fragment.MaterialsFragmet;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import backend.Store;
import backend.StubServer;

/**
 * The bazaar (jobs 6 to 9) from the home screen against the stand-in backend, then the rules its
 * grids and slider rest on. A tall screen lets the grids lay out their first rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class BazaarTest {

    /**
     * The backend for one test, made fresh in setUp. Its store gives the expected counts and
     * titles, and fail(...) makes requests whose path matches a pattern answer with a given status
     * and body.
     */
    private StubServer server;
    /**
     * The controller of the bazaar under test, replaced each time startBazaar runs. Every view
     * helper reads its current activity through get(), which after a language switch is the
     * recreated one.
     */
    private ActivityController<MainActivity> bazaar;

    @Before
    public void setUp() {
        // A new server per test, so ads and failures set up by one test do not carry into the
        // next.
        server = TestSupport.backend();
    }

    @After
    public void tearDown() {
        // Runs after every test, including tests that destroy the activity while requests are
        // still open.
        TestSupport.settle();
    }

    /** Home screen → bazaar button → the bazaar, with both tabs loaded (every page, lists, slider). */
    private MainActivity openBazaar() {
        // Keeps the controller in the field so that the helpers below, and tests that recreate or
        // destroy the screen, reach the same activity.
        bazaar = startBazaar();
        awaitLoaded();
        return bazaar.get();
    }

    /** Home screen → bazaar button → the bazaar, its requests sent and nothing awaited. */
    private ActivityController<MainActivity> startBazaar() {
        // setup() takes the home screen through create, start and resume. Under Robolectric the
        // click then only records the intent it would start.
        StartActivity home = Robolectric.buildActivity(StartActivity.class).setup().get();
        home.findViewById(R.id.btn_bazaar).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // Checks the button's target before using its intent. Building MainActivity from that
        // intent gives it whatever extras the home screen put in.
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /**
     * All the checks form one condition that is polled, and each clause tests for null before the
     * next one reads through it, so polling is safe before the fragments or adapters exist.
     * Because the grid sizes must equal the full count with banners, a grid that has loaded only
     * some pages keeps the wait going.
     */
    private void awaitLoaded() {
        // the pages come one after another: the grids end up holding every ad of their type
        TestSupport.await(() -> tab(0) != null && tab(0).getView() != null && tab(1) != null && tab(1).getView() != null
                && grid(0).getAdapter() != null && grid(0).getAdapter().getItemCount() == withBanners(ads(a -> a.type.equals("vehicle")))
                && grid(1).getAdapter() != null && grid(1).getAdapter().getItemCount() == withBanners(ads(a -> a.type.equals("material")))
                && spinner(0, R.id.mach_cat_id).getAdapter() != null && spinner(0, R.id.mach_brand_id).getAdapter() != null
                && spinner(1, R.id.mat_cat_id).getAdapter() != null && spinner(1, R.id.mat_brand_id).getAdapter() != null
                && spinner(1, R.id.mat_country_id).getAdapter() != null
                && slider(0).getAdapter() != null && slider(1).getAdapter() != null);
    }

    /** The tab's fragment as shown (after a language switch, the one the activity restored). */
    private Fragment tab(int position) {
        // Looks the fragment up by class among those attached, not by tag or pager position, so
        // after a recreation it returns the fragment the activity restored.
        for (Fragment fragment : bazaar.get().getSupportFragmentManager().getFragments()) {
            // Position 0 means the machines fragment; any other position means the materials
            // fragment.
            if (position == 0 ? fragment instanceof MachinesVehiclesFragment : fragment instanceof MaterialsFragmet) {
                return fragment;
            }
        }
        // Null until that fragment is attached. grid, spinner and slider call getView() on this
        // result with no check, so they may only run once tab() is non-null, which awaitLoaded
        // waits for.
        return null;
    }

    private RecyclerView grid(int tab) {
        // The two grids have different ids, and each is looked up inside its own fragment's view.
        return tab(tab).getView().findViewById(tab == 0 ? R.id.machines_recyclerView : R.id.material_recyclerView);
    }

    private Spinner spinner(int tab, int id) {
        return tab(tab).getView().findViewById(id);
    }

    private ViewPager slider(int tab) {
        // Both tabs use the same slider id. Looking inside the tab's own view picks the right
        // slider even when both fragments are attached.
        return tab(tab).getView().findViewById(R.id.smoolider);
    }

    private int ads(Predicate<Store.Ad> filter) {
        // Counts while holding the store's monitor, the same lock every other test reader and
        // writer of the ads takes here.
        synchronized (server.store) {
            return (int) server.store.ads.stream().filter(filter).count();
        }
    }

    /**
     * One banner row leads each run of up to six ads, so the rows are ads plus ads/6 rounded up.
     * For example, 13 ads give 13 + 18/6 = 16 rows: banners at 0, 7 and 14. No ads gives 0 + 5/6 =
     * 0 rows.
     */
    private static int withBanners(int ads) {
        return ads + (ads + 5) / 6;
    }

    private View row(int tab, int position) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out yet, so
        // this waits for the scroll and layout to bind the row before using it.
        TestSupport.await(() -> grid(tab).findViewHolderForAdapterPosition(position) != null);
        return grid(tab).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        // Throws ClassCastException if the id does not name a TextView.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** A MaterialRippleLayout hands its clicks to its one child. */
    private static void tap(View ripple) {
        ((ViewGroup) ripple).getChildAt(0).performClick();
    }

    private Intent next() {
        // getNextStartedActivity removes the intent it returns, so each call gives the next
        // activity the bazaar started, or null if none is left.
        return shadowOf(bazaar.get()).getNextStartedActivity();
    }

    /** Picks the spinners' rows and submits; waits for the grid to change or a toast. */
    private void filter(int tab, int[] spinners, int... rows) {
        // Kept so the wait below can notice the grid getting a new adapter object. The check
        // compares references, not contents.
        RecyclerView.Adapter<?> before = grid(tab).getAdapter();
        // Clears earlier toasts so that a toast left from an earlier search cannot end this wait.
        ShadowToast.reset();
        for (int i = 0; i < spinners.length; i++) {
            // rows[i] is the row for spinners[i]; rows must have at least as many entries as
            // spinners.
            spinner(tab, spinners[i]).setSelection(rows[i]);
        }
        tab(tab).getView().findViewById(tab == 0 ? R.id.btnMachSubmit : R.id.btnMatSubmit).performClick();
        // A search ends either with a toast, such as the no-result message, or with a new adapter
        // on a visible grid.
        TestSupport.await(() -> ShadowToast.getLatestToast() != null
                || (grid(tab).getAdapter() != before && grid(tab).getVisibility() == View.VISIBLE));
    }

    private Store.Ad ad(String id) {
        synchronized (server.store) {
            // The details intent carries the id as a string, so ids are compared as strings. get()
            // throws if no stored ad has that id.
            return server.store.ads.stream().filter(a -> String.valueOf(a.id).equals(id)).findFirst().get();
        }
    }

    /**
     * The order here (category, brand, year) is the order of the row numbers passed to filter.
     */
    private static final int[] MACHINE_FILTERS = {R.id.mach_cat_id, R.id.mach_brand_id, R.id.mach_year_id};
    private static final int[] MATERIAL_FILTERS = {R.id.mat_cat_id, R.id.mat_brand_id, R.id.mat_country_id};

    @Test
    public void bazaarHasTwoTabsSocialLinksWebsiteAndHome() {
        // Goes through openBazaar, so the tab titles are read only after both tabs have loaded.
        MainActivity main = openBazaar();
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        assertEquals("Machines and equipment", tabs.getTabAt(0).getText().toString());
        assertEquals("Materials", tabs.getTabAt(1).getText().toString());

        main.findViewById(R.id.ic_linkedin).performClick();
        assertEquals("https://www.linkedin.com/company/exampleco", next().getDataString());
        // The home icon starts StartActivity.
        main.findViewById(R.id.iv_home).performClick();
        assertEquals(StartActivity.class.getName(), next().getComponent().getClassName());
        main.findViewById(R.id.tv_website).performClick();
        Intent web = next();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://shop.example/en/bazar", web.getDataString());
        // After the three taps above, the bazaar is finishing.
        assertTrue(main.isFinishing());
    }

    @Test
    public void machinesTabShowsSpecialAdsAndAdsWithBannersAndFilters() {
        openBazaar();
        // The special ads from the default data fill six slider pages.
        assertEquals(6, slider(0).getAdapter().getCount());
        // Row 0 of the unfiltered grid is the first banner.
        View banner = row(0, 0);
        assertEquals("www.partner-1.example/machines", text(banner, R.id.banner_link));
        tap(banner);
        assertEquals("http://www.partner-1.example/machines", next().getDataString());
        View first = row(0, 1);
        // Row 1 is the first ad; its pin image is visible and its price ends with the currency.
        assertEquals(View.VISIBLE, first.findViewById(R.id.pinImage).getVisibility());
        assertTrue(text(first, R.id.Free_adv_price_id).endsWith(" EGP"));

        // category Excavators narrows the grid to them, with a banner row per six ads
        filter(0, MACHINE_FILTERS, 2, 0, 0);
        // A search swaps the grid's adapter to the filtered class instead of filtering the
        // unfiltered adapter.
        assertTrue(grid(0).getAdapter() instanceof FilteredMachineDataAdapter);
        // Integer.valueOf(1).equals(...) is false for ads with no category id, so those are not
        // counted.
        assertEquals(withBanners(ads(a -> a.type.equals("vehicle") && Integer.valueOf(1).equals(a.categoryId))),
                grid(0).getAdapter().getItemCount());

        // no machine of 1990; then no filter shows the whole grid again
        filter(0, MACHINE_FILTERS, 0, 0, spinner(0, R.id.mach_year_id).getCount() - 1);
        // The toast, not a new adapter, ends the wait inside filter here.
        assertEquals("There is no result", ShadowToast.getTextOfLatestToast());
        filter(0, MACHINE_FILTERS, 0, 0, 0);
        // The grid is visible again after the search with no filter.
        assertEquals(View.VISIBLE, grid(0).getVisibility());
    }

    @Test
    public void machinesGridListsEveryVehicleAd() {
        openBazaar();
        Set<String> shown = new HashSet<>();
        // Starts at row 1 to skip the first banner. With banners at 0, 7, 14 and so on, position %
        // 7 != 0 skips all of them, so only ad rows are read.
        for (int position = 1; position < grid(0).getAdapter().getItemCount(); position++) {
            if (position % 7 != 0) {
                // Scrolling brings the row into the laid-out range; row() then waits for it to
                // bind.
                grid(0).scrollToPosition(position);
                shown.add(text(row(0, position), R.id.Free_adv_name_id));
            }
        }
        synchronized (server.store) {
            // Compares sets of titles, so neither order nor repeated titles are checked, only that
            // every vehicle title shows at least once.
            assertEquals(server.store.ads.stream().filter(a -> a.type.equals("vehicle")).map(a -> a.titleEn).collect(Collectors.toSet()), shown);
        }
    }

    /**
     * This annotation replaces the tall screen of the class with a short one, so only a few rows
     * fit and scrolling down and back must rebind rows to new data.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void materialsGridKeepsItsAdsScrolledToTheBottomAndBackUp() {
        openBazaar();
        ((ViewPager) bazaar.get().findViewById(R.id.viewPager_id)).setCurrentItem(1);
        // Row 1's title is read before scrolling, so that it can be compared after every row has
        // been bound on the way down and on the way back up.
        String first = text(row(1, 1), R.id.Free_adv_name_id);
        int last = grid(1).getAdapter().getItemCount() - 1;
        // Each step scrolls and waits for that row. A row that never binds keeps row() waiting.
        for (int position = 1; position <= last; position++) {
            grid(1).scrollToPosition(position);
            row(1, position);
        }
        for (int position = last; position >= 1; position--) {
            grid(1).scrollToPosition(position);
            row(1, position);
        }
        // The same first title after the round trip shows that rebinding did not mix up the rows.
        assertEquals(first, text(row(1, 1), R.id.Free_adv_name_id));
    }

    @Test
    public void materialsTabShowsSpecialAdsAndAdsAndFiltersByCountry() {
        openBazaar();
        ViewPager pager = bazaar.get().findViewById(R.id.viewPager_id);
        pager.setCurrentItem(1);
        // The materials slider gets its own six pages from the same special ads.
        assertEquals(6, slider(1).getAdapter().getCount());
        View first = row(1, 1);
        // Tapping an ad row opens the details screen, with the ad's id as the "id" extra.
        tap(first);
        Intent details = next();
        assertEquals(FreePinDetailsMachineActivity.class.getName(), details.getComponent().getClassName());
        // Ties the title in the row to the stored ad that the tap opened.
        assertEquals(ad(details.getStringExtra("id")).titleEn, text(first, R.id.Free_adv_name_id));

        // country Germany
        filter(1, MATERIAL_FILTERS, 0, 0, 3);
        assertEquals(withBanners(ads(a -> a.type.equals("material") && Integer.valueOf(42).equals(a.countryId))),
                grid(1).getAdapter().getItemCount());

        // no tiles of North Steel; then no filter shows the whole grid again
        filter(1, MATERIAL_FILTERS, 4, 3, 0);
        assertEquals("There is no result", ShadowToast.getTextOfLatestToast());
        filter(1, MATERIAL_FILTERS, 0, 0, 0);
        assertEquals(View.VISIBLE, grid(1).getVisibility());
    }

    @Test
    public void adDetailsShowTheAdWithItsPicturesAndDots() {
        openBazaar();
        // Opens the details of the first ad in the machines grid.
        tap(row(0, 1));
        Intent intent = next();
        Store.Ad ad = ad(intent.getStringExtra("id"));
        FreePinDetailsMachineActivity details = Robolectric.buildActivity(FreePinDetailsMachineActivity.class, intent).setup().get();
        // Waits for the owner's phone because that field stays empty until the details answer has
        // been shown.
        TestSupport.await(() -> text(details.getWindow().getDecorView(), R.id.adv_owner_phone_id).length() > 0);
        View screen = details.getWindow().getDecorView();
        assertEquals(ad.titleEn, text(screen, R.id.product_name_id));
        // The price is the stored price followed by " EGP".
        assertEquals(ad.price + " EGP", text(screen, R.id.product_price_id));
        assertEquals(ad.year, text(screen, R.id.Product_year_id));
        assertEquals(ad.descEn, text(screen, R.id.notes_tv));

        ViewPager pictures = details.findViewById(R.id.pager);
        LinearLayout dots = details.findViewById(R.id.layout_dots);
        // One page for the main picture and one for each attachment. For example, two attachments
        // give three pages and three dots.
        assertEquals(1 + ad.attachments.size(), pictures.getAdapter().getCount());
        assertEquals(pictures.getAdapter().getCount(), dots.getChildCount());
        // Going to page 1 fills the second dot and leaves the first one as an outline.
        pictures.setCurrentItem(1);
        assertEquals(R.drawable.shape_circle, shadowOf(((ImageView) dots.getChildAt(1)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.shape_circle_outline, shadowOf(((ImageView) dots.getChildAt(0)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void arabicShowsTheAdsArabicTitles() {
        MainActivity main = openBazaar();
        // The language tap recreates the activity. The wait ends when the controller gives a new
        // instance, and awaitLoaded then waits for that instance's tabs to load.
        main.findViewById(R.id.arabic_ic).performClick();
        TestSupport.await(() -> bazaar.get() != main);
        awaitLoaded();
        // In Arabic, the icon to switch back to English is shown.
        assertEquals(View.VISIBLE, bazaar.get().findViewById(R.id.english_ic).getVisibility());
        View first = row(0, 1);
        tap(first);
        Intent intent = next();
        Store.Ad ad = ad(intent.getStringExtra("id"));
        // The grid row shows the stored Arabic title of the ad it opens.
        assertEquals(ad.titleAr, text(first, R.id.Free_adv_name_id));

        FreePinDetailsMachineActivity details = Robolectric.buildActivity(FreePinDetailsMachineActivity.class, intent).setup().get();
        // The details screen loads on its own after being built, so this waits for the Arabic
        // title before checking the Arabic description.
        TestSupport.await(() -> ad.titleAr.equals(text(details.getWindow().getDecorView(), R.id.product_name_id)));
        assertEquals(ad.descAr, text(details.getWindow().getDecorView(), R.id.notes_tv));
    }

    @Test
    public void allRowsAreNoFilterAndEverySeventhRowIsABanner() {
        openBazaar();
        // unfiltered: rows 0, 7, 14 are the banners in turn
        assertTrue(grid(0).getAdapter() instanceof MachineBannerListAdapter);
        // Row 7 is the second banner, so it shows the second partner's link.
        assertEquals("www.partner-2.example/machines", text(row(0, 7), R.id.banner_link));

        // category "All", brand Tractora, year row 0: only the brand is sent
        filter(0, MACHINE_FILTERS, 1, 2, 0);
        // Counts the vehicle ads with brand id 21, the brand chosen by brand row 2.
        int caterpillar = ads(a -> a.type.equals("vehicle") && Integer.valueOf(21).equals(a.brandId));
        // More than six results are needed so that row 7 of the filtered grid is a banner rather
        // than past the end.
        assertTrue(caterpillar > 6);
        assertEquals(withBanners(caterpillar), grid(0).getAdapter().getItemCount());
        // row 7, the second banner, shows and opens its own link
        View banner = row(0, 7);
        assertEquals("www.partner-2.example/machines", text(banner, R.id.banner_link));
        tap(banner);
        assertEquals("http://www.partner-2.example/machines", next().getDataString());
        // row 8 is the seventh ad: tapping it opens that ad
        View eighth = row(0, 8);
        tap(eighth);
        Intent intent = next();
        // The details intent carries the title as shown in the row, and the ad's id, whose stored
        // brand must be 21.
        assertEquals(text(eighth, R.id.Free_adv_name_id), intent.getStringExtra("title"));
        assertEquals(Integer.valueOf(21), ad(intent.getStringExtra("id")).brandId);

        // the header rows everywhere: the whole list again, page after page
        filter(0, MACHINE_FILTERS, 0, 0, 0);
        // The unfiltered list arrives page by page, so this waits for the full count with banners.
        TestSupport.await(() -> grid(0).getAdapter().getItemCount() == withBanners(ads(a -> a.type.equals("vehicle"))));
        assertTrue(grid(0).getAdapter() instanceof MachineBannerListAdapter);
    }

    @Test
    public void specialAdsInterleaveLeftAndRight() {
        openBazaar();
        ViewPager slider = slider(0);
        // The expected titles in slider order, left side and right side taken in turns.
        String[] titles = {"Heavy equipment rentals", "Cranes for every site", "Excavator fleet sale", "Trucks and tippers"};
        for (int i = 0; i < titles.length; i++) {
            View page = (View) slider.getAdapter().instantiateItem(slider, i);
            assertEquals(titles[i], text(page, R.id.spc_adv_name));
        }
        // Page 4, after the four ad pages checked above, shows its add image.
        View free = (View) slider.getAdapter().instantiateItem(slider, 4);
        assertEquals(View.VISIBLE, free.findViewById(R.id.add_image).getVisibility());

        // Taps page 1, which is the first right-side ad, through the ripple wrapper around its
        // parent layout.
        tap(((View) slider.getAdapter().instantiateItem(slider, 1)).findViewById(R.id.lyt_parent));
        Intent intent = next();
        assertEquals(SpecialMachineActivity2.class.getName(), intent.getComponent().getClassName());
        // The intent carries that page's ad id and owner name as string extras.
        assertEquals("503", intent.getStringExtra("id"));
        assertEquals("Suez Trucks", intent.getStringExtra("Name"));
        // the tapped page's own date
        assertEquals("2024-04-12", intent.getStringExtra("date"));
    }

    /**
     * The same grid check as awaitLoaded, without the spinners and sliders, for runs where those
     * lists are made to fail.
     */
    private boolean gridsHoldEveryAd() {
        return grid(0).getAdapter() != null && grid(0).getAdapter().getItemCount() == withBanners(ads(a -> a.type.equals("vehicle")))
                && grid(1).getAdapter() != null && grid(1).getAdapter().getItemCount() == withBanners(ads(a -> a.type.equals("material")));
    }

    /**
     * A GONE progress bar is the sign used here that a tab's ads request has finished, whether it
     * loaded or not.
     */
    private boolean progressHidden(int tab) {
        return tab(tab).getView().findViewById(R.id.progress_id).getVisibility() == View.GONE;
    }

    @Test
    public void bazaarSurvivesErrorStatusesOnItsListsAndTapsBeforeThem() {
        // special ads, filter lists and banners answer 500: both grids still show every ad
        for (String path : new String[]{"en/bazar/getSideSpecialAd", "en/(brand|category)/all/.*", "en/country/all", "en/banners/list/.*"}) {
            // Each path is a pattern, and a matching request answers 500 with an HTML body instead
            // of JSON.
            server.fail(path, 500, "<html>oops</html>");
        }
        // Does not use openBazaar, since awaitLoaded would wait forever for spinner and slider
        // adapters that never come.
        bazaar = startBazaar();
        TestSupport.await(() -> tab(0) != null && tab(0).getView() != null && tab(1) != null && tab(1).getView() != null
                && gridsHoldEveryAd() && server.quiet(300));
        // A failed special-ads request leaves both sliders with no adapter.
        assertNull(slider(0).getAdapter());
        assertNull(slider(1).getAdapter());
        // submit with no filter lists: nothing happens
        RecyclerView.Adapter<?> machines = grid(0).getAdapter(), materials = grid(1).getAdapter();
        tab(0).getView().findViewById(R.id.btnMachSubmit).performClick();
        tab(1).getView().findViewById(R.id.btnMatSubmit).performClick();
        // With no filter lists, submitting keeps the very same adapter objects.
        assertSame(machines, grid(0).getAdapter());
        assertSame(materials, grid(1).getAdapter());
        assertEquals(View.VISIBLE, grid(1).getVisibility());

        // the ads' pages answer 500 too: both tabs stop their progress bars
        server.fail("en/bazar/getFreeAndPinedAds", 500, "<html>oops</html>");
        // A new bazaar is built so that the ads request fails from the start. The failures set
        // earlier still apply.
        bazaar = startBazaar();
        TestSupport.await(() -> tab(0) != null && tab(0).getView() != null && tab(1) != null && tab(1).getView() != null
                && progressHidden(0) && progressHidden(1) && server.quiet(300));
        // With every ads page failing, the machines grid never gets an adapter.
        assertNull(grid(0).getAdapter());

        // the banners alone answer 500: a search still shows its grid, with empty banner rows
        server.clearFailures();
        server.fail("en/banners/list/.*", 500, "<html>oops</html>");
        // openBazaar works here because the lists it waits for all still load.
        openBazaar();
        filter(0, MACHINE_FILTERS, 2, 0, 0);
        assertTrue(grid(0).getAdapter() instanceof FilteredMachineDataAdapter);
        // A banner row with no banner data binds with an empty link.
        assertEquals("", text(row(0, 0), R.id.banner_link));
        filter(1, MATERIAL_FILTERS, 0, 0, 3);
        assertEquals("", text(row(1, 0), R.id.banner_link));
    }

    @Test
    public void specialAdsSurviveAShortOrEmptySideAndPassTheTappedAdsDate() {
        // An ad template for the special-ads answer: ad id, number in the title, and an optional
        // extra field put inside the owner object.
        String ad = "{\"price\":5,\"ad_hold\":{\"id\":%d,\"title\":\"Ad %d\",\"user\":{\"name\":\"Owner\"%s}}}";
        // Answers with status 200 and a body set here: two left-side ads that have a creation time
        // and one right-side ad without one.
        server.fail("en/bazar/getSideSpecialAd", 200, "{\"leftSideSpecialAds\":[" + String.format(ad, 1, 1, ",\"created_at\":\"2024-01-01T08:00:00\"")
                + "," + String.format(ad, 3, 3, ",\"created_at\":\"2024-05-05T10:00:00\"") + "],\"rightSideSpecialAds\":[" + String.format(ad, 2, 2, "") + "]}");
        bazaar = startBazaar();
        TestSupport.await(() -> tab(0) != null && tab(0).getView() != null && tab(1) != null && tab(1).getView() != null
                && slider(0).getAdapter() != null && slider(1).getAdapter() != null);
        // the right side has one ad for the left's two: left, right, left
        for (int tab = 0; tab < 2; tab++) {
            ViewPager slider = slider(tab);
            // Two left ads and one right ad give three pages, taken in turns.
            assertEquals(3, slider.getAdapter().getCount());
            // Page 1 is the right-side ad, with id 2. It has no creation time, so the date extra
            // is empty.
            tap(((View) slider.getAdapter().instantiateItem(slider, 1)).findViewById(R.id.lyt_parent));
            Intent intent = next();
            assertEquals("2", intent.getStringExtra("id"));
            assertEquals("", intent.getStringExtra("date"));
        }
        // the materials slider passes the tapped ad's own date
        tap(((View) slider(1).getAdapter().instantiateItem(slider(1), 2)).findViewById(R.id.lyt_parent));
        // Page 2 is the second left ad. Its date extra is the date part of its own creation time.
        assertEquals("2024-05-05", next().getStringExtra("date"));

        // both sides empty: no slider, and the grids load
        server.fail("en/bazar/getSideSpecialAd", 200, "{\"leftSideSpecialAds\":[],\"rightSideSpecialAds\":[]}");
        bazaar = startBazaar();
        TestSupport.await(() -> tab(0) != null && tab(0).getView() != null && tab(1) != null && tab(1).getView() != null
                && gridsHoldEveryAd() && server.quiet(300));
        // An empty answer on both sides leaves the sliders with no adapter, while the grids still
        // fill.
        assertNull(slider(0).getAdapter());
        assertNull(slider(1).getAdapter());
    }

    @Test
    public void aFailedFilterOrDetailsRequestLeavesTheScreenUsable() {
        openBazaar();
        tap(row(0, 1));
        Intent intent = next();
        // no connection for the filtered search: the grid it hid comes back
        server.fail("en/bazar/getFreeAndPinedAds", 0, "");
        int[] categories = {R.id.mach_cat_id, R.id.mat_cat_id};
        for (int tab = 0; tab < 2; tab++) {
            // A final copy of the loop index, for use in the lambda.
            final int t = tab;
            spinner(tab, categories[tab]).setSelection(2);
            tab(tab).getView().findViewById(tab == 0 ? R.id.btnMachSubmit : R.id.btnMatSubmit).performClick();
            // Submitting hides the grid at once, before the request has answered.
            assertEquals(View.GONE, grid(tab).getVisibility());
            // Once the request has failed, the grid shows again and the progress bar is hidden.
            TestSupport.await(() -> grid(t).getVisibility() == View.VISIBLE && progressHidden(t));
        }

        // the ad's details answer 500, then drop the connection: a message, no spinning bar
        for (int status : new int[]{500, 0}) {
            // The details request for any ad fails, first with 500 and then with status 0.
            server.fail("en/bazar/details/ad/.*", status, "<html>oops</html>");
            ShadowToast.reset();
            // Rebuilds the details screen from the intent recorded at the start, so both failures
            // are seen for the same ad.
            FreePinDetailsMachineActivity details = Robolectric.buildActivity(FreePinDetailsMachineActivity.class, intent).setup().get();
            TestSupport.await(() -> ShadowToast.getLatestToast() != null);
            assertEquals("Something went wrong, try again", ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, details.findViewById(R.id.progress_id).getVisibility());
        }
    }

    @Test
    public void leavingTheBazaarBeforeItsSearchAnswersDoesNotCrash() {
        openBazaar();
        // the backend answers only once the store is free again: the user searches on both tabs
        // for what has no result, then backs out before the answers come
        synchronized (server.store) {
            // These taps happen while the test holds the store's lock, which keeps the server from
            // answering until the block ends.
            spinner(0, R.id.mach_year_id).setSelection(spinner(0, R.id.mach_year_id).getCount() - 1);
            tab(0).getView().findViewById(R.id.btnMachSubmit).performClick();
            spinner(1, R.id.mat_cat_id).setSelection(4);
            spinner(1, R.id.mat_brand_id).setSelection(3);
            tab(1).getView().findViewById(R.id.btnMatSubmit).performClick();
            // The activity is destroyed while still holding the lock, so both search answers can
            // only come after it is gone.
            bazaar.pause().stop().destroy();
        }
        long start = System.currentTimeMillis();
        // Waits at least a second and until the server is quiet, so any late answer reaches the
        // destroyed screen within this test. The test has no assertion; it fails only if something
        // throws.
        TestSupport.await(() -> System.currentTimeMillis() - start > 1000 && server.quiet(300));
    }
}
