/*
 * Drives the four special-ad listing screens and the listing-details screen under Robolectric,
 * with the listings and the filter spinners' rows served over HTTP by the backend object that
 * TestSupport.backend() returns. Each test starts a screen with the extras its slider would send
 * and waits for background loads with TestSupport.await. It then picks spinner rows with select,
 * presses the screen's search button through search, and binds and taps a row with open to capture
 * the intent meant for the details screen. Tests that need an error or an odd answer register it
 * on the same backend object, through fail, before or between these steps.
 */
package com.am.evvoRa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.am.evvoRa.Aadapter.FilteredSpcAdvDetAdapter;
import com.am.evvoRa.Aadapter.SpcAdvDetAdapter;
import com.am.evvoRa.Aadapter.SpcAdvDetAdapter2;
import com.am.evvoRa.Activity.MainActivity;
import com.am.evvoRa.Activity.SpecialChildDetailActivity;
import com.am.evvoRa.Activity.SpecialMachineActivity;
import com.am.evvoRa.Activity.SpecialMachineActivity2;
import com.am.evvoRa.Activity.SpecialMaterialActivity;
import com.am.evvoRa.Activity.SpecialMaterialActivity2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * Jobs 10-12: a special ad's listings (paged, filtered) on the four special ad screens, and one
 * listing's details with the owner's contacts, against the stand-in backend's special ads 501
 * (machines, 7 listings) and 604 (materials, 7 listings), 5 to a page.
 */
@RunWith(RobolectricTestRunner.class)
public class SpecialAdsTest {

    @Before
    public void setUp() {
        // Obtaining the backend comes before any screen of the test is started and sends its
        // requests.
        TestSupport.backend();
    }

    @After
    public void tearDown() {
        // JUnit runs this after every test, failed ones included, so work a test left pending goes
        // through TestSupport.settle before the next test starts.
        TestSupport.settle();
    }

    /** The extras the machines tab's slider sends (it sends no "Phone"). */
    private static Intent machineAd(Class<? extends Activity> screen) {
        // The owner's number travels only as "mobile"; tests 150 and 177 expect it to show up as
        // 01100000501 under "Phone" further on.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("id", "501")
                .putExtra("title", "Heavy equipment rentals").putExtra("date", "2024-02-10").putExtra("Name", "Giza Heavy Machines")
                .putExtra("Email", "ads@giza-machines.example").putExtra("mobile", "01100000501");
    }

    /** The extras the materials tab's slider sends. */
    private static Intent materialAd(Class<? extends Activity> screen) {
        // Phone and mobile hold the same number here, so the owner phone checked on the details
        // screen is 01100000604 whichever key the screen reads.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("id", "604")
                .putExtra("mobile", "01100000604").putExtra("date", "2024-05-13").putExtra("title", "Building materials depot")
                .putExtra("Name", "Depot One").putExtra("Email", "ads@depot-one.example").putExtra("Phone", "01100000604");
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start and resume, but the network loads it
        // starts are still running, so callers wait for rows afterwards.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static RecyclerView list(Activity activity) {
        // All four special screens use this one RecyclerView id, so every helper below works on
        // any of them.
        return activity.findViewById(R.id.spc_adv_detail_rv);
    }

    private static void awaitRows(Activity activity, Class<?> adapter, int rows) {
        // The adapter class is checked as well as the count because a search swaps adapters. After
        // filtering a 7-row list down to 3, counting alone could also match the old adapter at the
        // wrong moment; requiring FilteredSpcAdvDetAdapter with 3 rows cannot.
        TestSupport.await(() -> adapter.isInstance(list(activity).getAdapter())
                && list(activity).getAdapter().getItemCount() == rows);
    }

    private static String text(Activity activity, int id) {
        // Fails with a ClassCastException or NullPointerException if the id is not a TextView on
        // this screen.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Picks a spinner's row by its text, once the row's list has arrived. */
    private static void select(Activity activity, int spinnerId, String row) {
        Spinner spinner = activity.findViewById(spinnerId);
        // The spinner's rows come from a network list, so there is nothing to search until its
        // adapter is set.
        TestSupport.await(() -> spinner.getAdapter() != null);
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (spinner.getAdapter().getItem(i).toString().equals(row)) {
                // Matching uses each item's toString, so a row is found by its shown text such as
                // "Excavators" or the header "Brand".
                spinner.setSelection(i);
                // Running the main looper lets the spinner's selection listener fire before select
                // returns, so a following search sees the choice.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reached only when no row's text equals the wanted one, and the message names the missing
        // row.
        throw new AssertionError("no row " + row);
    }

    private static void search(Activity activity, int buttonId) {
        // The list holds both machine and material spinner ids. An id absent from this screen
        // gives null and is skipped, so one loop serves every screen and still waits for each
        // spinner it has.
        for (int spinner : new int[]{R.id.mach_cat_id, R.id.mach_brand_id, R.id.mat_cat_id, R.id.mat_brand_id, R.id.mat_country_id}) {
            View view = activity.findViewById(spinner);
            if (view != null) {
                TestSupport.await(() -> ((Spinner) view).getAdapter() != null);
            }
        }
        activity.findViewById(buttonId).performClick();
    }

    /** Binds the row at position and taps it as the user does; gives the screen it opens. */
    @SuppressWarnings("unchecked")
    private static Intent open(Activity activity, int position) {
        // The unchecked cast lets createViewHolder and bindViewHolder be called on whichever of
        // the three adapters is set.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list(activity).getAdapter();
        // A fresh holder, bound to the wanted position, works for any position, including rows the
        // RecyclerView has not laid out.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list(activity), 0);
        adapter.bindViewHolder(row, position);
        // Filtered rows take the tap on their whole layout, paged rows on their "see more" button.
        row.itemView.findViewById(list(activity).getAdapter() instanceof FilteredSpcAdvDetAdapter ? R.id.lyt_parent : R.id.btn_see_more).performClick();
        // getNextStartedActivity removes the intent from the shadow's queue, so each open sees
        // only the launch its own tap caused. If nothing was started it returns null and the next
        // line fails with a NullPointerException.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SpecialChildDetailActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Opens the details screen with the listing's extras and waits for the listing. */
    private static SpecialChildDetailActivity details(Intent intent) {
        SpecialChildDetailActivity details = start(SpecialChildDetailActivity.class, intent);
        // A non-empty product name is the sign that the listing's request has answered and the
        // screen has been filled.
        TestSupport.await(() -> text(details, R.id.product_name_id).length() > 0);
        return details;
    }

    @Test
    public void theMachinesTabsSliderOpensItsSpecialAdWithTheOwnerAndListings() {
        MainActivity bazaar = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The slider may be absent or lack an adapter until its data arrives, so both are checked
        // before it is used.
        TestSupport.await(() -> bazaar.findViewById(R.id.smoolider) != null
                && ((ViewPager) bazaar.findViewById(R.id.smoolider)).getAdapter() != null);
        ViewPager slider = bazaar.findViewById(R.id.smoolider);
        // page 0 is the left side's first special ad; its ripple hands the tap to its child
        View page = (View) slider.getAdapter().instantiateItem(slider, 0);
        ((ViewGroup) page.findViewById(R.id.lyt_parent)).getChildAt(0).performClick();
        // The first slider page opens the second machines screen, the one that keeps appending
        // later pages.
        Intent intent = shadowOf(bazaar).getNextStartedActivity();
        assertEquals(SpecialMachineActivity2.class.getName(), intent.getComponent().getClassName());

        SpecialMachineActivity2 screen = start(SpecialMachineActivity2.class, intent);
        // Seven rows are both pages of ad 501: five on page 1 and two on page 2.
        awaitRows(screen, SpcAdvDetAdapter2.class, 7);
        // The screen appends "-Details" to the title extra.
        assertEquals("Heavy equipment rentals-Details", text(screen, R.id.special_adv_title));
        assertEquals("Giza Heavy Machines", text(screen, R.id.owner_name_id));
        assertEquals("01100000501", text(screen, R.id.spc_adv_owner_phone));
        // The row's intent carries Phone even though the slider sent only mobile.
        assertEquals("01100000501", open(screen, 0).getStringExtra("Phone"));
    }

    @Test
    public void machineSpecialAdListsItsListingsFiltersThemAndOpensOneWithTheOwnersContacts() {
        SpecialMachineActivity2 screen = start(SpecialMachineActivity2.class, machineAd(SpecialMachineActivity2.class));
        awaitRows(screen, SpcAdvDetAdapter2.class, 7);
        assertEquals("Heavy equipment rentals-Details", text(screen, R.id.special_adv_title));
        assertEquals("Giza Heavy Machines", text(screen, R.id.owner_name_id));
        assertEquals("01100000501", text(screen, R.id.spc_adv_owner_phone));

        select(screen, R.id.mach_cat_id, "Excavators");
        search(screen, R.id.btnMachSubmit);
        // The category filter keeps 3 of the 7 listings.
        awaitRows(screen, FilteredSpcAdvDetAdapter.class, 3);

        Intent intent = open(screen, 0);
        // The filtered list starts with the ad's first listing, 50101.
        assertEquals("50101", intent.getStringExtra("id"));
        SpecialChildDetailActivity details = details(intent);
        assertEquals("Tracked excavator 20 t", text(details, R.id.special_adv_title));
        assertEquals("Excavators", text(details, R.id.product_category_id));
        assertEquals("Tractora", text(details, R.id.Product_brand_id));
        assertEquals("2020", text(details, R.id.Product_year_id));
        // The price is shown as the amount, a space and the currency.
        assertEquals("1850000 EGP", text(details, R.id.product_price_id));
        // One image view is added to the images layout for this listing.
        assertEquals(1, ((ViewGroup) details.findViewById(R.id.layout_images)).getChildCount());
        // the machines slider sends the owner's phone as "mobile"; it reaches the details as "Phone"
        assertEquals("Giza Heavy Machines", text(details, R.id.owner_name_id));
        assertEquals("ads@giza-machines.example", text(details, R.id.adv_owner_email_id));
        assertEquals("01100000501", text(details, R.id.adv_owner_phone_id));
    }

    @Test
    public void materialSpecialAdListsBothPagesOpensAListingAndFiltersByCountry() {
        SpecialMaterialActivity2 screen = start(SpecialMaterialActivity2.class, materialAd(SpecialMaterialActivity2.class));
        awaitRows(screen, SpcAdvDetAdapter2.class, 7);
        // Unlike the machines screen, the materials screen appends "Details" with no hyphen.
        assertEquals("Building materials depotDetails", text(screen, R.id.special_adv_title));

        // the last row is page 2's second listing
        Intent intent = open(screen, 6);
        // Five to a page puts positions 5 and 6 on page 2, so position 6 is its second listing,
        // 60407.
        assertEquals("60407", intent.getStringExtra("id"));
        SpecialChildDetailActivity details = details(intent);
        assertEquals("Ceramic wall tiles", text(details, R.id.product_name_id));
        assertEquals("Ceramica One", text(details, R.id.Product_brand_id));
        assertEquals("Depot One", text(details, R.id.owner_name_id));
        assertEquals("ads@depot-one.example", text(details, R.id.adv_owner_email_id));
        assertEquals("01100000604", text(details, R.id.adv_owner_phone_id));

        select(screen, R.id.mat_country_id, "China");
        search(screen, R.id.btn_spc_child_search);
        // Two listings of ad 604 match the country, and position 1 of them is 60405.
        awaitRows(screen, FilteredSpcAdvDetAdapter.class, 2);
        assertEquals("60405", open(screen, 1).getStringExtra("id"));
    }

    @Test
    public void theRegisteredScreensShowTheFirstPageFilterAndOpenAListing() {
        // This screen is given Phone itself, since machineAd carries only mobile.
        SpecialMachineActivity machines = start(SpecialMachineActivity.class, machineAd(SpecialMachineActivity.class).putExtra("Phone", "01100000501"));
        // Only five rows: this screen shows page 1 and does not append page 2 as the "2" screens
        // do.
        awaitRows(machines, SpcAdvDetAdapter.class, 5);
        // Position 4 is the last row of page 1, listing 50105.
        assertEquals("50105", open(machines, 4).getStringExtra("id"));
        select(machines, R.id.mach_brand_id, "Rocca");
        search(machines, R.id.btnMachSubmit);
        awaitRows(machines, FilteredSpcAdvDetAdapter.class, 2);
        Intent intent = open(machines, 1);
        assertEquals("50106", intent.getStringExtra("id"));
        // The filtered row hands on the Phone and Name extras the screen was started with.
        assertEquals("01100000501", intent.getStringExtra("Phone"));
        assertEquals("Giza Heavy Machines", intent.getStringExtra("Name"));

        SpecialMaterialActivity materials = start(SpecialMaterialActivity.class, materialAd(SpecialMaterialActivity.class));
        awaitRows(materials, SpcAdvDetAdapter.class, 5);
        select(materials, R.id.mat_cat_id, "Tiles");
        search(materials, R.id.btn_spc_child_search);
        awaitRows(materials, FilteredSpcAdvDetAdapter.class, 3);
        intent = open(materials, 0);
        assertEquals("60403", intent.getStringExtra("id"));
        // The chosen filtered listing opens in the details screen with its own product name.
        assertEquals("Granite floor tiles", text(details(intent), R.id.product_name_id));
    }

    @Test
    public void filtersAreSentTogetherAndNoMatchSaysSo() {
        SpecialMachineActivity2 machines = start(SpecialMachineActivity2.class, machineAd(SpecialMachineActivity2.class));
        awaitRows(machines, SpcAdvDetAdapter2.class, 7);
        // the listing's later pages show the list again as they arrive, so they go before the search
        TestSupport.await(() -> TestSupport.backend().quiet(300));
        select(machines, R.id.mach_brand_id, "Tractora");
        // Both spinners are set before one search, and only one row comes back, so the brand and
        // year filters are applied together.
        select(machines, R.id.mach_year_id, "2020");
        search(machines, R.id.btnMachSubmit);
        awaitRows(machines, FilteredSpcAdvDetAdapter.class, 1);
        assertEquals("50101", open(machines, 0).getStringExtra("id"));

        // 2016 is a year of another special ad's listing only
        select(machines, R.id.mach_year_id, "2016");
        search(machines, R.id.btnMachSubmit);
        awaitRows(machines, FilteredSpcAdvDetAdapter.class, 0);
        // No match shows this toast.
        assertEquals("No Data Available", ShadowToast.getTextOfLatestToast());
        // The list is hidden rather than left showing an empty adapter.
        assertEquals(View.GONE, list(machines).getVisibility());

        SpecialMaterialActivity2 materials = start(SpecialMaterialActivity2.class, materialAd(SpecialMaterialActivity2.class));
        awaitRows(materials, SpcAdvDetAdapter2.class, 7);
        select(materials, R.id.mat_cat_id, "Tiles");
        select(materials, R.id.mat_brand_id, "Ceramica One");
        search(materials, R.id.btn_spc_child_search);
        // Category alone gave 3 rows (219); adding the brand narrows it to 2.
        awaitRows(materials, FilteredSpcAdvDetAdapter.class, 2);
        assertEquals("60407", open(materials, 1).getStringExtra("id"));
    }

    @Test
    public void thePlaceholderRowsMeanNoFilterAndReloadEveryPageOnce() {
        SpecialMachineActivity2 machines = start(SpecialMachineActivity2.class, machineAd(SpecialMachineActivity2.class));
        awaitRows(machines, SpcAdvDetAdapter2.class, 7);
        select(machines, R.id.mach_cat_id, "Cranes");
        search(machines, R.id.btnMachSubmit);
        // The single Cranes row replaces the seven-row paged list.
        awaitRows(machines, FilteredSpcAdvDetAdapter.class, 1);

        // "All" and the header row both mean no filter: the paged list comes back, not doubled
        select(machines, R.id.mach_cat_id, "All");
        search(machines, R.id.btnMachSubmit);
        // Seven rows, not fourteen: the pages are loaded again into a fresh list rather than added
        // onto old rows.
        awaitRows(machines, SpcAdvDetAdapter2.class, 7);
        // The list is shown again after the filtered result.
        assertEquals(View.VISIBLE, list(machines).getVisibility());

        SpecialMaterialActivity materials = start(SpecialMaterialActivity.class, materialAd(SpecialMaterialActivity.class));
        awaitRows(materials, SpcAdvDetAdapter.class, 5);
        // "Brand" is the header row, which counts as no filter.
        select(materials, R.id.mat_brand_id, "Brand");
        // The row count stays at 5, so only a new adapter instance shows that the search has
        // finished; awaitRows would pass at once on the old adapter.
        RecyclerView.Adapter<?> before = list(materials).getAdapter();
        search(materials, R.id.btn_spc_child_search);
        TestSupport.await(() -> list(materials).getAdapter() != before);
        assertTrue(list(materials).getAdapter() instanceof SpcAdvDetAdapter);
        // The reload gives page 1 again, five rows on the paged adapter.
        assertEquals(5, list(materials).getAdapter().getItemCount());
    }

    @Test
    public void errorStatusesOnTheListingsAndFilterListsLeaveEveryScreenStandingAndSearchable() {
        // Every listing request, for any ad id, answers 500 with an HTML body instead of JSON.
        TestSupport.backend().fail("en/bazar/getSpecialAdAds/\\d+", 500, "<html>oops</html>");
        // The brand, category and country list requests fail the same way, with or without a
        // trailing path part.
        TestSupport.backend().fail("en/(brand|category|country)/all(/\\w+)?", 500, "<html>oops</html>");
        for (Class<? extends Activity> screen : Arrays.asList(SpecialMachineActivity.class, SpecialMachineActivity2.class,
                SpecialMaterialActivity.class, SpecialMaterialActivity2.class)) {
            // The class name picks the extras and the search button, machine or material.
            boolean machines = screen.getSimpleName().startsWith("SpecialMachine");
            Activity activity = start(screen, machines ? machineAd(screen) : materialAd(screen));
            // A hidden progress view means the failed load has finished.
            TestSupport.await(() -> activity.findViewById(R.id.progress_id).getVisibility() == View.GONE);
            // Waiting for the backend to go quiet keeps this screen's later requests from
            // overlapping the next step.
            TestSupport.await(() -> TestSupport.backend().quiet(300));
            // the filter spinners got no rows: a search means no filter and asks again
            activity.findViewById(machines ? R.id.btnMachSubmit : R.id.btn_spc_child_search).performClick();
            TestSupport.await(() -> activity.findViewById(R.id.progress_id).getVisibility() == View.GONE);
            TestSupport.await(() -> TestSupport.backend().quiet(300));
            // Neither the failed load nor the failed search closes the screen.
            assertFalse(activity.isFinishing());
        }

        // a filtered search that gets an error status leaves the listings shown
        TestSupport.backend().clearFailures();
        SpecialMaterialActivity materials = start(SpecialMaterialActivity.class, materialAd(SpecialMaterialActivity.class));
        awaitRows(materials, SpcAdvDetAdapter.class, 5);
        select(materials, R.id.mat_cat_id, "Tiles");
        // The failure is set after the rows arrive, so only the filtered request that search sends
        // gets the 500.
        TestSupport.backend().fail("en/bazar/getSpecialAdAds/604", 500, "<html>oops</html>");
        search(materials, R.id.btn_spc_child_search);
        TestSupport.await(() -> materials.findViewById(R.id.progress_id).getVisibility() == View.GONE);
        // After the failed search the old paged adapter, still holding its five rows, is what
        // remains.
        awaitRows(materials, SpcAdvDetAdapter.class, 5);
    }

    @Test
    public void listingsWithoutAnItemAreSkippedAndARecycledRowShowsItsOwnListing() {
        // The page holds a null entry and an entry whose item is null. It also holds a dated item
        // with an image path on the backend, and an undated item with no price. Only items 91 and
        // 92 become rows.
        String page = "{\"specialAds\":[null,{\"bazar_item_id\":90,\"item\":null},"
                + "{\"bazar_item_id\":91,\"item\":{\"id\":91,\"title\":\"Dated\",\"created_at\":\"2024-03-01 09:00:00\","
                + "\"main_image_url\":\"" + TestSupport.backend().url() + "/uploads/none\"}},"
                + "{\"bazar_item_id\":92,\"item\":{\"id\":92,\"title\":\"Undated\"}}]}";
        // A 200 status here replaces the answer for every ad's listings with this page.
        TestSupport.backend().fail("en/bazar/getSpecialAdAds/\\d+", 200, page);
        SpecialMachineActivity machines = start(SpecialMachineActivity.class, machineAd(SpecialMachineActivity.class));
        // The two entries without an item are dropped, leaving 2 rows.
        awaitRows(machines, SpcAdvDetAdapter.class, 2);
        // pages 1 to 5 of the paged screen each bring the two listings
        SpecialMaterialActivity2 materials = start(SpecialMaterialActivity2.class, materialAd(SpecialMaterialActivity2.class));
        // Ten rows: five pages of two listings each.
        awaitRows(materials, SpcAdvDetAdapter2.class, 10);
        for (Activity screen : new Activity[]{machines, materials}) {
            @SuppressWarnings("unchecked")
            RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list(screen).getAdapter();
            RecyclerView.ViewHolder row = adapter.createViewHolder(list(screen), 0);
            adapter.bindViewHolder(row, 0);
            assertEquals("Dated", ((TextView) row.itemView.findViewById(R.id.Free_adv_name_id)).getText().toString());
            // Binding the last row into the same holder checks that reuse overwrites the title and
            // leaves the price empty, not holding a value from earlier.
            adapter.bindViewHolder(row, adapter.getItemCount() - 1);
            assertEquals("Undated", ((TextView) row.itemView.findViewById(R.id.Free_adv_name_id)).getText().toString());
            assertEquals("", ((TextView) row.itemView.findViewById(R.id.Free_adv_price_id)).getText().toString());
            row.itemView.findViewById(R.id.btn_see_more).performClick();
            // The tap sends the id of the listing last bound to the holder, 92.
            assertEquals("92", shadowOf(screen).getNextStartedActivity().getStringExtra("id"));
        }
    }

    @Test
    public void searchesAfterNoMatchShowTheListAgainAndKeepOneSpacing() {
        SpecialMachineActivity machines = start(SpecialMachineActivity.class, machineAd(SpecialMachineActivity.class));
        awaitRows(machines, SpcAdvDetAdapter.class, 5);
        select(machines, R.id.mach_year_id, "2016");
        search(machines, R.id.btnMachSubmit);
        // A year with no match hides the list.
        TestSupport.await(() -> list(machines).getVisibility() == View.GONE);
        select(machines, R.id.mach_year_id, "2020");
        search(machines, R.id.btnMachSubmit);
        TestSupport.await(() -> list(machines).getAdapter() instanceof FilteredSpcAdvDetAdapter);
        // The next matching search shows the list again.
        assertEquals(View.VISIBLE, list(machines).getVisibility());
        // Repeated searches leave exactly one spacing decoration instead of adding one each time.
        assertEquals(1, list(machines).getItemDecorationCount());

        SpecialMaterialActivity2 materials = start(SpecialMaterialActivity2.class, materialAd(SpecialMaterialActivity2.class));
        awaitRows(materials, SpcAdvDetAdapter2.class, 7);
        select(materials, R.id.mat_country_id, "China");
        search(materials, R.id.btn_spc_child_search);
        awaitRows(materials, FilteredSpcAdvDetAdapter.class, 2);
        // "All" lifts the country filter, so the Tiles search gives the same 3 rows as on the
        // other materials screen.
        select(materials, R.id.mat_country_id, "All");
        select(materials, R.id.mat_cat_id, "Tiles");
        search(materials, R.id.btn_spc_child_search);
        awaitRows(materials, FilteredSpcAdvDetAdapter.class, 3);
        assertEquals(1, list(materials).getItemDecorationCount());
        // an answer without its list is no match
        TestSupport.backend().fail("en/bazar/getSpecialAdAds/604", 200, "{}");
        search(materials, R.id.btn_spc_child_search);
        awaitRows(materials, FilteredSpcAdvDetAdapter.class, 0);
    }
}
