/*
 * Drives the contractors directory under Robolectric against StubServer: the home list of types, a
 * type's paged and filterable companies grid with its side-ad slider, and a company's details.
 * Activities are built either from the intent a tapped view started, read through shadowOf, or
 * from a hand-made intent carrying "id" and "title". Results arrive through callbacks on the main
 * looper, so the helpers poll with TestSupport.await instead of asserting right away. Paths made
 * to fail with fail() stay failed until clearFailures(), which tearDown also runs, so each test
 * starts from the normal answers.
 */
package com.evvoRa.contractor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.am.evvoRa.Activity.StartActivity;
import com.am.evvoRa.TestSupport;
import com.av.smoothviewpager.Smoolider.SmoothViewpager;
import com.evvoRa.contractor.Activities.CompaniesActivity;
import com.evvoRa.contractor.Activities.CompanyDetailsActivity;
import com.evvoRa.contractor.Activities.ContractorActivity;
import com.evvoRa.contractor.Adapters.FilteredCompaniesAdapter;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import backend.Contractors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The contractors directory against the stand-in backend: seed/contractors.json has four types;
 * "Building" (id 1) holds 16 companies over two pages, three of its banners and its special ads.
 */
@RunWith(RobolectricTestRunner.class)
public class ContractorsTest {

    /**
     * Makes sure the backend is running before any activity is built, since the app's requests go
     * to its address.
     */
    @Before
    public void setUp() {
        TestSupport.backend();
    }

    /**
     * Waits until the backend has seen no request for 300 ms, then clears injected failures. A
     * late answer or a failing path from this test therefore cannot reach the next one.
     */
    @After
    public void tearDown() {
        TestSupport.settle();
    }

    // job 16
    @Test
    public void homeOpensTheTypesUnderTheHeaderBannerWithSocialLinksAndShare() {
        ContractorActivity contractors = contractors();
        RecyclerView grid = contractors.findViewById(R.id.contractors_recycler_view);
        // Five rows: the header banner at position 0, then the four types at positions 1 to 4, so
        // "Plumbing" at row 4 is the last type.
        assertEquals(5, grid.getAdapter().getItemCount());
        assertEquals("ads.example/contractors", text(row(grid, 0), R.id.banner_link));
        assertEquals("Building", text(row(grid, 1), R.id.contractor_name_id));
        assertEquals("Plumbing", text(row(grid, 4), R.id.contractor_name_id));

        // Each social icon starts an intent whose data string is the page URL.
        // getNextStartedActivity takes the intents off in the order they were started.
        contractors.findViewById(R.id.ic_linkedin).performClick();
        assertEquals("https://www.linkedin.com/company/examplecontractors",
                shadowOf(contractors).getNextStartedActivity().getDataString());
        // The share button is found by its visible text. Its intent is a chooser wrapping an
        // ACTION_SEND, so the inner action is read from EXTRA_INTENT.
        clickText(contractors, contractors.getString(R.string.contractors_share));
        Intent chooser = shadowOf(contractors).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getAction());
    }

    // job 17
    @Test
    public void aTypeOpensItsCompaniesAndTheFilterNarrowsThemToOneToOpen() {
        CompaniesActivity companies = companiesFromHome();
        assertEquals("Building", ((TextView) companies.findViewById(R.id.company_club)).getText().toString());
        // 16 companies of two pages and a banner before every six
        assertEquals(19, grid(companies).getAdapter().getItemCount());
        assertEquals("www.banner1.example/offer", text(row(grid(companies), 0), R.id.banner_link));
        assertEquals("Sandline Builders", text(row(grid(companies), 1), R.id.contractor_name_tv));
        // two left and two right slots, the last one an advertise-here slot
        TestSupport.await(() -> ((SmoothViewpager) companies.findViewById(R.id.smoolider)).getAdapter() != null);
        assertEquals(4, ((SmoothViewpager) companies.findViewById(R.id.smoolider)).getAdapter().getCount());

        // Searching "stone" with the grade placeholder leaves 5 rows: one banner and four
        // companies. Row 1 is Greystone, and the company at row 2 is passed on with the "id" extra
        // 105.
        filter(companies, "stone", 0);
        assertEquals(5, grid(companies).getAdapter().getItemCount());
        assertEquals("Greystone Contracting", text(row(grid(companies), 1), R.id.contractor_name_tv));
        row(grid(companies), 2).performClick();
        Intent details = shadowOf(companies).getNextStartedActivity();
        assertEquals(CompanyDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(105, details.getIntExtra("id", 0));
    }

    // job 18
    @Test
    public void aCompanyShowsItsContactsAndItsAboutTextInArabicAfterTheSwitch() {
        CompaniesActivity companies = companiesFromHome();
        row(grid(companies), 1).performClick();
        // Robolectric records the started intent but does not launch it, so the details screen is
        // built from that intent here.
        ActivityController<CompanyDetailsActivity> controller = Robolectric.buildActivity(CompanyDetailsActivity.class,
                shadowOf(companies).getNextStartedActivity()).setup();
        CompanyDetailsActivity details = controller.get();
        // The name is awaited as the sign that the details answer has arrived. The logo's drawable
        // is then polled on its own rather than assumed present with the text.
        TestSupport.await(() -> text(details, R.id.contractor_club_details).equals("Sandline Builders"));
        assertEquals("1 Industrial Zone, Cairo", text(details, R.id.contact_address_id));
        assertEquals("01000799819", text(details, R.id.contact_mobile_no_id));
        assertEquals("www.sandline-builders.example", text(details, R.id.contact_website_id));
        assertEquals("info@sandline-builders.example", text(details, R.id.contact_email_id));
        TestSupport.await(() -> ((ImageView) details.findViewById(R.id.company_logo_id)).getDrawable() != null);
        assertEquals("Sandline Builders builds and maintains projects of every size.",
                text(details, R.id.about_company_description_id));

        // After the Arabic tap, the screen is read again through controller.get() until the
        // description shows its Arabic text.
        details.findViewById(R.id.arabic_ic).performClick();
        TestSupport.await(() -> text(controller.get(), R.id.about_company_description_id).startsWith("شركة Sandline"));
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.english_ic).getVisibility());
    }

    @Test
    public void theGradePlaceholderAndAllRowsKeepEveryGradeAndAnEmptyKeywordIsSentAsNone() {
        CompaniesActivity companies = companies();
        Spinner grades = companies.findViewById(R.id.grade_spinner);
        // Spinner rows: 0 is the "Grade" placeholder, 1 is "All", and 3 is "Second".
        assertEquals("Grade", grades.getItemAtPosition(0));
        assertEquals("All", grades.getItemAtPosition(1));
        assertEquals("Second", grades.getItemAtPosition(3));

        // Both the placeholder and "All" keep every company, so each gives 19 rows. Grade row 3
        // gives 6 rows: one banner plus five companies.
        filter(companies, "", 0);
        assertEquals(19, grid(companies).getAdapter().getItemCount());
        filter(companies, "", 1);
        assertEquals(19, grid(companies).getAdapter().getItemCount());
        // the five grade-2 companies; an empty "company" would match none of them
        filter(companies, "", 3);
        assertEquals(6, grid(companies).getAdapter().getItemCount());
        assertEquals("Cedar Point Works", text(row(grid(companies), 1), R.id.contractor_name_tv));
    }

    @Test
    public void aCompanyWithAMissingFieldLeavesTheCardEmpty() {
        // Palm Court Contracting has no website
        CompanyDetailsActivity details = Robolectric.buildActivity(CompanyDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CompanyDetailsActivity.class).putExtra("id", 106)).setup().get();
        TestSupport.await(() -> details.findViewById(R.id.progress_id).getVisibility() == View.GONE);
        // Name, address and description all stay empty, not just the missing website, so the whole
        // card is left blank.
        assertEquals("", text(details, R.id.contractor_club_details));
        assertEquals("", text(details, R.id.contact_address_id));
        assertEquals("", text(details, R.id.about_company_description_id));
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void aBannerTapOpensItsOwnLinkWithAScheme() {
        ContractorActivity contractors = contractors();
        row(contractors.findViewById(R.id.contractors_recycler_view), 0).performClick();
        assertEquals("http://ads.example/contractors", shadowOf(contractors).getNextStartedActivity().getDataString());

        CompaniesActivity companies = companies();
        row(grid(companies), 0).performClick();
        assertEquals("http://www.banner1.example/offer", shadowOf(companies).getNextStartedActivity().getDataString());
        filter(companies, "", 1);
        // After a search with every grade, the grid switches to FilteredCompaniesAdapter. Its
        // banners at positions 7 and 14 must still open their own links.
        assertTrue(grid(companies).getAdapter() instanceof FilteredCompaniesAdapter);
        row(grid(companies), 7).performClick();
        assertEquals("https://banner2.example/offer", shadowOf(companies).getNextStartedActivity().getDataString());
        row(grid(companies), 14).performClick();
        assertEquals("http://www.banner3.example/offer", shadowOf(companies).getNextStartedActivity().getDataString());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theGridScrolledDownAndBackUpKeepsItsFirstCompaniesPagedAndFiltered() {
        CompaniesActivity companies = companies();
        // the paged grid, then the filtered one with every grade
        for (int pass = 0; pass < 2; pass++) {
            // Pass 0 scrolls the paged grid. The filter at the end of that pass swaps in the
            // filtered adapter, which pass 1 then scrolls the same way.
            grid(companies).scrollToPosition(18);
            // Waiting for row 18 to be bound shows that the scroll down took effect before the
            // grid scrolls back to 0.
            row(grid(companies), 18);
            grid(companies).scrollToPosition(0);
            assertEquals("Sandline Builders", text(row(grid(companies), 1), R.id.contractor_name_tv));
            filter(companies, "", 1);
        }
    }

    @Test
    public void theHomeSurvivesAFailedListAndShowsItsTypesWhateverTheBannerAnswers() {
        // With the types list answering 500, no screen change signals the end, so the test waits
        // for 300 quiet ms and then expects no adapter at all.
        TestSupport.backend().fail("en/club/contractors/contractorsList", 500, "<html>oops</html>");
        ContractorActivity failed = Robolectric.buildActivity(ContractorActivity.class).setup().get();
        TestSupport.await(() -> TestSupport.backend().quiet(300));
        assertEquals(null, ((RecyclerView) failed.findViewById(R.id.contractors_recycler_view)).getAdapter());
        // The list answers normally again, so only the banner varies in the loop below.
        TestSupport.backend().clearFailures();

        // an error status, a dropped connection, and a banner without a link
        String noLink = "{\"header\":{\"mobile\":{\"top\":{\"id\":1,\"image\":null,\"url\":null}}}}";
        // Each pair is a status and a body; status 0 is the dropped connection. In every case the
        // four types and the banner row still appear, progress ends GONE, and tapping the banner
        // starts nothing.
        String[][] answers = {{"500", "<html>oops</html>"}, {"0", ""}, {"200", noLink}};
        for (String[] answer : answers) {
            TestSupport.backend().fail("en/banners/9", Integer.parseInt(answer[0]), answer[1]);
            ContractorActivity contractors = Robolectric.buildActivity(ContractorActivity.class).setup().get();
            RecyclerView grid = contractors.findViewById(R.id.contractors_recycler_view);
            assertEquals("Building", text(row(grid, 1), R.id.contractor_name_id));
            assertEquals(5, grid.getAdapter().getItemCount());
            assertEquals(View.GONE, contractors.findViewById(R.id.progress_id).getVisibility());
            row(grid, 0).performClick();
            assertEquals(null, shadowOf(contractors).getNextStartedActivity());
        }
    }

    @Test
    public void theCompaniesSurviveFailedBannersAndAFilterWithoutThem() {
        // an error status, then a dropped connection
        for (int status : new int[]{500, 0}) {
            // The path is a pattern, so ".*" fails the banner list for any type. The grid still
            // fills, and its banner row shows an empty link.
            TestSupport.backend().fail("en/banners/list/.*", status, "<html>oops</html>");
            CompaniesActivity companies = companies();
            assertEquals("Building", ((TextView) companies.findViewById(R.id.company_club)).getText().toString());
            assertEquals("Sandline Builders", text(row(grid(companies), 1), R.id.contractor_name_tv));
            filter(companies, "", 1);
            assertEquals("Sandline Builders", text(row(grid(companies), 1), R.id.contractor_name_tv));
            assertEquals("", text(row(grid(companies), 0), R.id.banner_link));
        }
    }

    @Test
    public void theCompaniesSurviveErrorStatusesAndASearchBeforeTheGrades() {
        // The alternation fails both ad endpoints at once, and the grades fail too. A search then
        // leaves progress GONE and the grid without an adapter.
        TestSupport.backend().fail("en/club/contractors/(getFreeAndPinedAds|getSideSpecialAd)", 500, "<html>oops</html>");
        TestSupport.backend().fail("mobile/constant/grade/all", 500, "<html>oops</html>");
        CompaniesActivity noGrades = open(1);
        TestSupport.await(() -> TestSupport.backend().quiet(300));
        noGrades.findViewById(R.id.btnMatSubmit).performClick();
        TestSupport.await(() -> TestSupport.backend().quiet(300));
        assertEquals(View.GONE, noGrades.findViewById(R.id.progress_id).getVisibility());
        assertEquals(null, grid(noGrades).getAdapter());

        // with the grades, the failed search says so and the companies shown before come back
        TestSupport.backend().clearFailures();
        CompaniesActivity companies = open(1);
        // Waiting for the grades and for a quiet backend before injecting the failure ensures that
        // only the search request fails.
        TestSupport.await(() -> ((Spinner) companies.findViewById(R.id.grade_spinner)).getAdapter() != null
                && TestSupport.backend().quiet(300));
        TestSupport.backend().fail("en/club/contractors/getFreeAndPinedAds", 500, "<html>oops</html>");
        companies.findViewById(R.id.btnMatSubmit).performClick();
        // The failed search shows a toast naming the HTTP 500 status. The grid stays visible with
        // the companies shown before.
        TestSupport.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("HTTP 500"));
        assertEquals(View.GONE, companies.findViewById(R.id.progress_id).getVisibility());
        assertEquals(View.VISIBLE, grid(companies).getVisibility());
    }

    @Test
    public void theSliderShowsItsOwnTypesAdsAndALeftAdWithoutARightOne() {
        // "Roads" (id 2): one left and one right
        CompaniesActivity roads = open(2);
        TestSupport.await(() -> slider(roads).getAdapter() != null);
        // The slider has one page per side ad: for "Roads", one left plus one right gives 2. For
        // "Building", two left plus two right gives 4.
        assertEquals(2, slider(roads).getAdapter().getCount());

        // Slots with a zero price and null logo and ad. Two on the left and one on the right must
        // still give 2 + 1 = 3 pages.
        String slot = "{\"price\":0,\"logo_url\":null,\"nspecial_ad\":null}";
        TestSupport.backend().fail("en/club/contractors/getSideSpecialAd", 200,
                "{\"leftSideSpecialAds\":[" + slot + "," + slot + "],\"rightSideSpecialAds\":[" + slot + "]}");
        CompaniesActivity companies = open(1);
        TestSupport.await(() -> slider(companies).getAdapter() != null);
        assertEquals(3, slider(companies).getAdapter().getCount());
    }

    @Test
    public void aCompanyAnsweringAfterALanguageSwitchAndOneWithoutAnEmailShowTheirDetails() {
        // the first screen's answer comes after the switch has destroyed it
        CountDownLatch held = new CountDownLatch(1);
        // The latch is handed to Contractors.detailsHeld and released only after the Arabic tap.
        // The finally block resets the field and counts down even if a step throws, so later
        // details requests are not left waiting.
        Contractors.detailsHeld = held;
        ActivityController<CompanyDetailsActivity> controller;
        try {
            controller = details(101);
            controller.get().findViewById(R.id.arabic_ic).performClick();
        } finally {
            Contractors.detailsHeld = null;
            held.countDown();
        }
        TestSupport.await(() -> text(controller.get(), R.id.about_company_description_id).startsWith("شركة Sandline"));
        TestSupport.await(() -> TestSupport.backend().quiet(300));

        // The answer has no "email" key and an empty Arabic description. The email field must then
        // read empty instead of keeping old text.
        String company = "{\"id\":101,\"name\":\"Sandline Builders\",\"address\":\"1 Industrial Zone, Cairo\","
                + "\"description\":{\"en\":\"Builds.\",\"ar\":\"\"},\"tel\":\"0223\",\"mobile\":\"0100\","
                + "\"website\":\"www.sandline.example\",\"logo_url\":\"\",\"representative\":{}}";
        // A 200 with a chosen body replaces this company's normal details until the failures are
        // cleared.
        TestSupport.backend().fail("en/club/contractors/contractorDetails/101", 200, company);
        CompanyDetailsActivity noEmail = details(101).get();
        TestSupport.await(() -> text(noEmail, R.id.contractor_club_details).equals("Sandline Builders"));
        assertEquals("", text(noEmail, R.id.contact_email_id));
    }

    /** The contractors' home as StartActivity's button opens it, its types loaded. */
    private static ContractorActivity contractors() {
        // Reaches the home the way a user would, through StartActivity's button. Waiting for row 1
        // ensures the types have loaded before the caller reads them.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(com.am.evvoRa.R.id.btn_contractors).performClick();
        ContractorActivity contractors = Robolectric.buildActivity(ContractorActivity.class,
                shadowOf(start).getNextStartedActivity()).setup().get();
        row(contractors.findViewById(R.id.contractors_recycler_view), 1);
        return contractors;
    }

    /** "Building" tapped on the contractors' home, all its pages loaded. */
    private static CompaniesActivity companiesFromHome() {
        ContractorActivity contractors = contractors();
        row(contractors.findViewById(R.id.contractors_recycler_view), 1).performClick();
        return loaded(Robolectric.buildActivity(CompaniesActivity.class,
                shadowOf(contractors).getNextStartedActivity()).setup().get());
    }

    /** "Building" opened as the contractors' home opens it, all its pages loaded. */
    private static CompaniesActivity companies() {
        return loaded(Robolectric.buildActivity(CompaniesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CompaniesActivity.class)
                        .putExtra("id", 1).putExtra("title", "Building")).setup().get());
    }

    /**
     * Ready means 19 rows, so both pages are merged with their banners, and a grade spinner
     * adapter, so filter() can select a grade row.
     */
    private static CompaniesActivity loaded(CompaniesActivity companies) {
        TestSupport.await(() -> grid(companies).getAdapter() != null && grid(companies).getAdapter().getItemCount() == 19
                && ((Spinner) companies.findViewById(R.id.grade_spinner)).getAdapter() != null);
        return companies;
    }

    /** A contractor type's companies as the contractors' home opens them, not waited for. */
    private static CompaniesActivity open(int type) {
        // Not waited on, so tests whose requests fail can still get the screen.
        return Robolectric.buildActivity(CompaniesActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CompaniesActivity.class).putExtra("id", type).putExtra("title", "Type " + type)).setup().get();
    }

    private static SmoothViewpager slider(Activity activity) {
        return activity.findViewById(R.id.smoolider);
    }

    private static ActivityController<CompanyDetailsActivity> details(int id) {
        return Robolectric.buildActivity(CompanyDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CompanyDetailsActivity.class).putExtra("id", id)).setup();
    }

    /** Searches with a keyword and a grade row, and waits for the filtered grid. */
    private static void filter(CompaniesActivity companies, String keyword, int gradeRow) {
        ((EditText) companies.findViewById(R.id.search_view)).setText(keyword);
        ((Spinner) companies.findViewById(R.id.grade_spinner)).setSelection(gradeRow);
        // Submitting replaces the grid's adapter, so the filter is known to be done once a
        // different adapter instance is set and the grid is visible again.
        RecyclerView.Adapter<?> before = grid(companies).getAdapter();
        companies.findViewById(R.id.btnMatSubmit).performClick();
        TestSupport.await(() -> grid(companies).getAdapter() != before && grid(companies).getVisibility() == View.VISIBLE);
    }

    private static RecyclerView grid(Activity activity) {
        return activity.findViewById(R.id.companies_recyclerView);
    }

    /** The row at an adapter position, once laid out. */
    private static View row(RecyclerView grid, int position) {
        // A view holder exists only once the row is laid out, so the lookup is polled before the
        // row's view is returned.
        TestSupport.await(() -> grid.findViewHolderForAdapterPosition(position) != null);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        // Searches the whole window, so views outside any list row can be read.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static void clickText(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Matches views by their displayed text and clicks the first. An empty match throws from
        // get(0).
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }
}
