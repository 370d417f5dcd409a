/*
 * Tests a signed-in user's own ads screens. setUp adds a new user to the backend's store, saves a
 * login token for that user through PreferencesHelper, and grants the storage permissions. Tests
 * put ads straight into the store, open the list from the home screen, and fill the add and edit
 * form by typing, choosing spinner rows, setting dates and answering the gallery with a PNG temp
 * file. Robolectric does not deliver one activity's result to another, so save and the tests pass
 * each screen's result code back by hand with receiveResult. Stored ads are checked under the
 * store's lock and matched by user id and English title.
 */
package com.am.evvoRa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.am.evvoRa.Activity.AddNewAdsDetailsActivity;
import com.am.evvoRa.Activity.AddNewAdsTypeActivity;
import com.am.evvoRa.Activity.AdsActivity;
import com.am.evvoRa.Activity.LoginActivity;
import com.am.evvoRa.Activity.MyAdvertiseDetailsActivity;
import com.am.evvoRa.Activity.StartActivity;
import com.am.evvoRa.bottomSheet.PickerBottomSheet;
import com.am.evvoRa.helper.PreferencesHelper;
import com.am.evvoRa.model.Login;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Base64;

import backend.StubServer;
import backend.Store;

/**
 * A signed-in user's own ads against the stand-in backend: the list from the home screen, adding,
 * showing, editing and deleting an ad, and the rules those screens rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class MyAdsTest {
    /**
     * The picture bytes, decoded once from base64, that seed stores and pick writes to a file for
     * the gallery to return.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    /**
     * The backend made fresh for each test. Its store holds the users, tokens, ads and pictures.
     */
    private StubServer backend;
    /**
     * The signed-in user. seed and storedAd match ads to this user's id.
     */
    private Store.User user;
    /**
     * Set by openForm. save needs it to pass the form's result through the type screen.
     */
    private AddNewAdsTypeActivity typeScreen;
    /**
     * The intents that started the type screen and the form. openedForm reads formIntent, so it
     * must be set before the call, either by openForm or by an edit button tap.
     */
    private Intent typeIntent, formIntent;

    @Before
    public void setUp() {
        backend = TestSupport.backend();
        user = new Store.User();
        // The id is taken before the lock; only adding to the store's users happens under it.
        user.id = backend.store.nextId();
        synchronized (backend.store) {
            backend.store.users.add(user);
        }
        // The token comes from the store, so the backend accepts it.
        // expiredSessionGoesBackToSignIn uses a token the store never issued.
        signIn(backend.store.newToken(user));
        // Both permissions are granted at the start.
        // aPictureSlotAsksForStorageOnceAndOpensTheGalleryWhenGranted takes write away again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        TestSupport.settle();
    }

    @Test
    public void addsAMaterialAndAVehicleAdFromHome() {
        AdsActivity ads = openMyAds();
        // A new user starts with no ads.
        assertEquals("0", text(ads, R.id.tv_allFreeAdsCount));

        AddNewAdsDetailsActivity form = openForm(ads, false);
        type(form, R.id.ed_title_en_material, "Grey cement");
        type(form, R.id.ed_title_ar_material, "أسمنت رمادي");
        select(form, R.id.sp_category_material, 2);   // Steel: list index 1
        select(form, R.id.sp_brand_material, 3);      // Ceramica One: list index 2
        type(form, R.id.ed_type_material, "Portland");
        type(form, R.id.ed_function_material, "Building");
        select(form, R.id.sp_country_material, 1);    // Egypt: list index 0
        type(form, R.id.ed_price_material, "1500");
        type(form, R.id.ed_note_en_material, "Fifty bags");
        type(form, R.id.ed_note_ar_material, "خمسون كيسًا");
        // Each pick taps a slot and answers the gallery with the picture file.
        pick(form, form.findViewById(R.id.imv_main_photo_material));
        // Row 0 of the extra-photos list is tapped for each picture. Two picks give the two
        // attachments checked further down.
        pick(form, row(form, R.id.rc_more_photos_material, 0, 200));
        pick(form, row(form, R.id.rc_more_photos_material, 0, 200));
        // Waits for the added-successfully toast and for the list to reload before the vehicle
        // form opens.
        save(ads, form);

        form = openForm(ads, true);
        type(form, R.id.ed_title_en_vehicle, "Yellow loader");
        type(form, R.id.ed_title_ar_vehicle, "لودر أصفر");
        select(form, R.id.sp_category_vehicle, 2);    // Loaders
        select(form, R.id.sp_brand_vehicle, 1);       // Tractora
        type(form, R.id.ed_type_vehicle, "Wheel");
        type(form, R.id.ed_function_vehicle, "Loading");
        select(form, R.id.sp_country_vehicle, 2);     // Germany
        type(form, R.id.ed_price_vehicle, "90000");
        type(form, R.id.ed_working_hours, "1200");
        select(form, R.id.sp_year_vehicle, 66);       // 1950 + 65
        // The date picker's month is zero-based, so month 0 is stored as "2030-1-9", with no zero
        // padding.
        date(form, R.id.tv_registration_expiry_card, 2030, 0, 9);
        pick(form, form.findViewById(R.id.imv_registration_expiry_card_image));
        type(form, R.id.ed_insurance_type, "Full");
        date(form, R.id.tv_insurance_expiry, 2029, 11, 31);
        pick(form, form.findViewById(R.id.imv_main_photo_vehicle));
        pick(form, row(form, R.id.rc_more_photos_vehicle, 0, 200));
        type(form, R.id.ed_note_en_vehicle, "Serviced");
        type(form, R.id.ed_note_ar_vehicle, "تمت صيانته");
        save(ads, form);

        // The list shows the newest ad first, so the vehicle added last is row 0.
        assertEquals("2", text(ads, R.id.tv_allFreeAdsCount));
        assertEquals("Yellow loader", rowText(ads, 0, R.id.tv_adsName));
        assertEquals("Grey cement", rowText(ads, 1, R.id.tv_adsName));
        assertEquals("material", rowText(ads, 1, R.id.tv_adsFor));
        assertEquals("1500", rowText(ads, 1, R.id.tv_totalPrice));

        // stored in the shared ads (so the bazaar lists them too), ids read at position - 1
        Store.Ad material = storedAd("Grey cement");
        Store.Ad vehicle = storedAd("Yellow loader");
        // Category row 2 is list index 1, id 12; brand row 3 is index 2, id 33; country row 1 is
        // index 0, id 41.
        assertEquals(Integer.valueOf(12), material.categoryId);
        assertEquals(Integer.valueOf(33), material.brandId);
        assertEquals(Integer.valueOf(41), material.countryId);
        assertEquals("Portland", material.itemType);
        assertEquals("Wheel", vehicle.itemType);
        assertEquals(2, material.attachments.size());
        assertEquals(Integer.valueOf(2), vehicle.categoryId);
        assertEquals(Integer.valueOf(21), vehicle.brandId);
        assertEquals(Integer.valueOf(42), vehicle.countryId);
        // Year row 66 gives 2015, so the year at row r is 1949 + r.
        assertEquals("2015", vehicle.year);
        assertEquals("2030-1-9", vehicle.registrationExpiry);
        // Month 11 with day 31 is stored as "2029-12-31".
        assertEquals("2029-12-31", vehicle.insuranceExpiry);
        assertNotNull(vehicle.regCardImage);
        assertEquals(1, vehicle.attachments.size());
    }

    @Test
    public void listsByPageSortsOldestFirstAndLogsOut() {
        // Twelve ads with creation days 1 to 12, so "Ad 12" is the newest.
        for (int i = 1; i <= 12; i++) {
            seed("material", "Ad " + i, String.format("2024-01-%02d 10:00:00", i), 0);
        }
        AdsActivity ads = openMyAds();
        assertEquals("12", text(ads, R.id.tv_allFreeAdsCount));
        // The first page holds ten ads, although the count shows all twelve.
        assertEquals(10, count(ads, R.id.rc_myAdvertise));
        assertEquals("Ad 12", rowText(ads, 0, R.id.tv_adsName));

        // The order-by tap shows a picker bottom sheet; idling the main looper lets the fragment
        // transaction run.
        ads.findViewById(R.id.tv_orderBy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The sheet is found by the tag it is added with, the activity's local class name.
        PickerBottomSheet sheet = (PickerBottomSheet) ads.getSupportFragmentManager()
                .findFragmentByTag(ads.getLocalClassName());
        NumberPicker picker = sheet.requireView().findViewById(R.id.number_picker);
        // setValueInternal with notify set to true fires the picker's value-change listener, as a
        // user's scroll would. The public setValue does not.
        ReflectionHelpers.callInstanceMethod(picker, "setValueInternal",
                ClassParameter.from(int.class, 1), ClassParameter.from(boolean.class, true));
        sheet.requireView().findViewById(R.id.tv_done).performClick();
        // Changing the order reloads the list, with the loading dialog shown until page 1 arrives.
        TestSupport.await(() -> !ads.dialog.isShowing());
        assertEquals(ads.getString(R.string.oldest), text(ads, R.id.tv_orderBy));
        assertEquals("Ad 1", rowText(ads, 0, R.id.tv_adsName));

        // the last row of page 1 asks for page 2, in the same order
        View progress = ads.findViewById(R.id.pagerProgress);
        // Row 9 is the last row of page 1. Binding it asks for page 2, and the progress bar shows
        // at once.
        row(ads, R.id.rc_myAdvertise, 9, 300);
        assertEquals(View.VISIBLE, progress.getVisibility());
        TestSupport.await(() -> progress.getVisibility() == View.GONE);
        // Page 2 adds the last two ads, in the same oldest-first order.
        assertEquals(12, count(ads, R.id.rc_myAdvertise));
        // page 2 is the last page: its last row asks for nothing more
        assertEquals("Ad 12", rowText(ads, 11, R.id.tv_adsName));
        assertEquals(View.GONE, progress.getVisibility());

        // Logging out from the list opens sign-in on a fresh task.
        ads.findViewById(R.id.tv_logOut).performClick();
        signInOnAFreshTask(ads);
        // Logging out also clears the user that was saved.
        assertNull(new PreferencesHelper(ads).getCurrentUser());
    }

    @Test
    public void opensEditsAndDeletesAnAd() {
        seed("material", "Red bricks", "2024-01-01 10:00:00", 0);
        // The vehicle, with two attachments, is the newer ad, so it is row 0.
        Store.Ad crane = seed("vehicle", "Old crane", "2024-02-01 10:00:00", 2);
        // Kept so the check after editing can show that the pictures that were not picked again
        // are still stored.
        String mainImage = crane.mainImage, regCard = crane.regCardImage;
        AdsActivity ads = openMyAds();

        row(ads, R.id.rc_myAdvertise, 0, 300).findViewById(R.id.tv_viewAds).performClick();
        Intent detailsIntent = shadowOf(ads).getNextStartedActivity();
        MyAdvertiseDetailsActivity details = Robolectric.buildActivity(MyAdvertiseDetailsActivity.class, detailsIntent)
                .setup().get();
        // The details screen shows its dialog until the ad has loaded.
        TestSupport.await(() -> !details.dialog.isShowing());
        assertEquals("Old crane", text(details, R.id.tv_titleEn));
        // The ids that seed sets (category 3, brand 22, country 41) are shown as the names of
        // those entries.
        assertEquals("Cranes", text(details, R.id.tv_category));
        assertEquals("Heavex", text(details, R.id.tv_brand));
        assertEquals("Egypt", text(details, R.id.tv_country));
        assertEquals("2012", text(details, R.id.tv_year_vehicle));
        // One image row for each attachment; the main picture is not in this list.
        assertEquals(2, count(details, R.id.rc_ads_images));

        // the form comes filled, each list on the ad's entry (one past its index: the placeholder)
        details.findViewById(R.id.btn_editAds).performClick();
        formIntent = shadowOf(details).getNextStartedActivity();
        AddNewAdsDetailsActivity form = openedForm();
        assertEquals("Old crane", text(form, R.id.ed_title_en_vehicle));
        assertEquals("Item", text(form, R.id.ed_type_vehicle));
        // Spinner position is list index + 1. Category id 3 is index 2, giving position 3. Year
        // 2012 gives 2012 - 1949 = 63.
        assertEquals(3, ((Spinner) form.findViewById(R.id.sp_category_vehicle)).getSelectedItemPosition());
        assertEquals(2, ((Spinner) form.findViewById(R.id.sp_brand_vehicle)).getSelectedItemPosition());
        assertEquals(1, ((Spinner) form.findViewById(R.id.sp_country_vehicle)).getSelectedItemPosition());
        assertEquals(63, ((Spinner) form.findViewById(R.id.sp_year_vehicle)).getSelectedItemPosition());
        // The first attachment's id, to check after saving that it is gone from the store.
        int removed = crane.attachments.get(0).id;
        // Deleting an old photo in the form removes it when the form is saved.
        row(form, R.id.rc_old_photos_vehicle, 0, 200).findViewById(R.id.imv_delete).performClick();
        type(form, R.id.ed_title_en_vehicle, "Tower crane");
        form.findViewById(R.id.btn_save).performClick();
        TestSupport.await(form::isFinishing);
        assertEquals(form.getString(R.string.ads_updated_successfully), ShadowToast.getTextOfLatestToast());
        // Hands the form's result code to the details screen, which then reloads the ad.
        shadowOf(details).receiveResult(formIntent, shadowOf(form).getResultCode(), null);
        TestSupport.await(() -> !details.dialog.isShowing());
        assertEquals("Tower crane", text(details, R.id.tv_titleEn));
        // One image remains after the deletion.
        assertEquals(1, count(details, R.id.rc_ads_images));
        // pictures not picked again go as null and stay; the dates loaded are sent back as they were
        assertEquals(mainImage, crane.mainImage);
        assertEquals(regCard, crane.regCardImage);
        // The expiry dates are the ones seed stored, sent back as they were.
        assertEquals("2031-5-1", crane.registrationExpiry);
        assertEquals("2031-6-1", crane.insuranceExpiry);
        assertTrue(crane.attachments.stream().noneMatch(a -> a.id == removed));

        details.findViewById(R.id.btn_deleteAds).performClick();
        // The delete tap opens a confirm dialog; the delete runs only after its confirm button is
        // tapped.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.findViewById(R.id.btn_confirmDelete).performClick();
        TestSupport.await(details::isFinishing);
        assertEquals(details.getString(R.string.deleted_successfully), ShadowToast.getTextOfLatestToast());
        // Passes the details screen's result to the list, which reloads.
        shadowOf(ads).receiveResult(detailsIntent, shadowOf(details).getResultCode(), null);
        TestSupport.await(() -> !ads.dialog.isShowing());
        // Only the material ad remains.
        assertEquals("1", text(ads, R.id.tv_allFreeAdsCount));
        assertEquals("Red bricks", rowText(ads, 0, R.id.tv_adsName));
        // The edited vehicle is no longer stored under its new title.
        assertNull(storedAd("Tower crane"));
    }

    @Test
    public void expiredSessionGoesBackToSignIn() {
        // The store never issued this token.
        signIn("expired-token");
        AdsActivity ads = openMyAds();
        assertEquals(ads.getString(R.string.session_expired), ShadowToast.getTextOfLatestToast());
        // An expired session also clears the user that was saved.
        assertNull(new PreferencesHelper(ads).getCurrentUser());
        signInOnAFreshTask(ads);
    }

    @Test
    public void theListAsksEachPageOnceAndItsPickerSurvivesARotation() {
        // 25 ads are three pages: 10, 10 and 5.
        for (int i = 1; i <= 25; i++) {
            seed("material", "Ad " + i, String.format("2024-01-%02d 10:00:00", i), 0);
        }
        StartActivity home = Robolectric.buildActivity(StartActivity.class).setup().get();
        home.findViewById(R.id.btn_my_ads).performClick();
        // Kept so the activity can be recreated later in the test.
        ActivityController<AdsActivity> controller =
                Robolectric.buildActivity(AdsActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        AdsActivity ads = controller.get();
        TestSupport.await(() -> !ads.dialog.isShowing());

        // the last row bound again while page 2 is on its way asks for nothing more
        RecyclerView list = ads.findViewById(R.id.rc_myAdvertise);
        // Binding row 9 asks for page 2. Binding it again right away, while page 2 has not
        // answered, must not ask for it a second time.
        row(ads, R.id.rc_myAdvertise, 9, 300);
        list.getAdapter().notifyItemChanged(9);
        row(ads, R.id.rc_myAdvertise, 9, 300);
        TestSupport.await(() -> backend.quiet(300));
        // Two pages loaded, 20 rows, and not 30.
        assertEquals(20, count(ads, R.id.rc_myAdvertise));

        // a page that failed is asked again the next time the bottom is reached
        backend.fail("mobile/bazaar/free/getAll", 500, "<html>oops</html>");
        // Binding row 19, the last one, asks for page 3, which fails. Newest first, row 19 holds
        // "Ad 6" (25 - 19).
        assertEquals("Ad 6", rowText(ads, 19, R.id.tv_adsName));
        TestSupport.await(() -> ads.findViewById(R.id.pagerProgress).getVisibility() == View.GONE);
        // The failed page shows the something-wrong toast and hides the progress bar.
        assertEquals(ads.getString(R.string.something_wrong_try_again), ShadowToast.getTextOfLatestToast());
        backend.clearFailures();
        // Rebinding row 19 once the failures are cleared asks for page 3 again.
        list.getAdapter().notifyItemChanged(19);
        row(ads, R.id.rc_myAdvertise, 19, 300);
        // Waits until the page 3 answer has added its five ads.
        TestSupport.await(() -> count(ads, R.id.rc_myAdvertise) == 25);
        assertEquals("Ad 1", rowText(ads, 24, R.id.tv_adsName));

        // the sort picker, re-created with the screen, still sorts the list
        ads.findViewById(R.id.tv_orderBy).performClick();
        // Runs the fragment transaction so the sheet is attached before the recreation.
        shadowOf(Looper.getMainLooper()).idle();
        // Recreation destroys the activity and builds a new one that restores the sheet.
        controller.recreate();
        AdsActivity again = controller.get();
        TestSupport.await(() -> !again.dialog.isShowing());
        // The restored sheet is found in the new activity's fragment manager.
        PickerBottomSheet sheet = (PickerBottomSheet) again.getSupportFragmentManager()
                .findFragmentByTag(again.getLocalClassName());
        NumberPicker picker = sheet.requireView().findViewById(R.id.number_picker);
        ReflectionHelpers.callInstanceMethod(picker, "setValueInternal",
                ClassParameter.from(int.class, 1), ClassParameter.from(boolean.class, true));
        // The reload after the value change ends with the loading dialog hidden.
        TestSupport.await(() -> !again.dialog.isShowing());
        assertEquals("Ad 1", rowText(again, 0, R.id.tv_adsName));
    }

    @Test
    public void aPictureSlotAsksForStorageOnceAndOpensTheGalleryWhenGranted() {
        AddNewAdsDetailsActivity form = openForm(openMyAds(), true);
        // Read permission stays granted from setUp; only write is taken away.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // writing refused: the slot does not ask again and again
        form.findViewById(R.id.imv_main_photo_vehicle).performClick();
        // Results follow the order of the names the request asked for. Here one is granted and one
        // refused, so the gallery does not open.
        answerPermissions(form, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED);
        assertNull(shadowOf(form).getNextStartedActivity());
        // asked again on the next tap, both granted: the gallery opens
        form.findViewById(R.id.imv_main_photo_vehicle).performClick();
        // Granted again in the app, so the screen's own permission checks pass after this answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        answerPermissions(form, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED);
        // With both granted, the slot opens the gallery.
        assertEquals(Intent.ACTION_PICK, shadowOf(form).getNextStartedActivity().getAction());
    }

    @Test
    public void eachScreensLogOutOpensSignInOnAFreshTask() {
        seed("material", "Sand", "2024-01-01 10:00:00", 0);
        AdsActivity ads = openMyAds();
        // From the list, the add tap opens the type screen.
        ads.findViewById(R.id.tv_add_ads).performClick();
        AddNewAdsTypeActivity type = Robolectric.buildActivity(AddNewAdsTypeActivity.class,
                shadowOf(ads).getNextStartedActivity()).setup().get();
        // Logging out from the type screen.
        type.findViewById(R.id.tv_logOut).performClick();
        signInOnAFreshTask(type);

        // The logout just done cleared the user, so the user is signed in again before the list's
        // other screens are opened.
        signIn(backend.store.newToken(user));
        row(ads, R.id.rc_myAdvertise, 0, 300).findViewById(R.id.tv_viewAds).performClick();
        MyAdvertiseDetailsActivity details = Robolectric.buildActivity(MyAdvertiseDetailsActivity.class,
                shadowOf(ads).getNextStartedActivity()).setup().get();
        TestSupport.await(() -> !details.dialog.isShowing());
        details.findViewById(R.id.btn_editAds).performClick();
        formIntent = shadowOf(details).getNextStartedActivity();
        // Opens the edit form filled from the material ad.
        AddNewAdsDetailsActivity form = openedForm();
        // a material ad's form shows its own type, not the kind of ad
        assertEquals("Item", text(form, R.id.ed_type_material));
        // Logging out from the form and then from the details screen, each opening sign-in on a
        // fresh task.
        form.findViewById(R.id.tv_logOut).performClick();
        signInOnAFreshTask(form);
        details.findViewById(R.id.tv_logOut).performClick();
        signInOnAFreshTask(details);
    }

    @Test
    public void eachFormChecksItsFieldsInOrder() {
        AdsActivity ads = openMyAds();
        AddNewAdsDetailsActivity material = openForm(ads, false);
        // Each step names the toast expected on the next save and the action that fills that
        // field. The last step is null, so the main photo is never added.
        checksInOrder(material, new Object[][]{
                {R.string.enter_title_en, (Runnable) () -> type(material, R.id.ed_title_en_material, "a")},
                {R.string.enter_title_ar, (Runnable) () -> type(material, R.id.ed_title_ar_material, "b")},
                {R.string.select_category, (Runnable) () -> select(material, R.id.sp_category_material, 1)},
                {R.string.select_brand, (Runnable) () -> select(material, R.id.sp_brand_material, 1)},
                {R.string.enter_type, (Runnable) () -> type(material, R.id.ed_type_material, "c")},
                {R.string.enter_function, (Runnable) () -> type(material, R.id.ed_function_material, "d")},
                {R.string.select_country, (Runnable) () -> select(material, R.id.sp_country_material, 1)},
                {R.string.enter_price, (Runnable) () -> type(material, R.id.ed_price_material, "5")},
                {R.string.add_main_photo, null}});

        // The vehicle form has these same first checks, then its own after the price.
        AddNewAdsDetailsActivity vehicle = openForm(ads, true);
        checksInOrder(vehicle, new Object[][]{
                {R.string.enter_title_en, (Runnable) () -> type(vehicle, R.id.ed_title_en_vehicle, "a")},
                {R.string.enter_title_ar, (Runnable) () -> type(vehicle, R.id.ed_title_ar_vehicle, "b")},
                {R.string.select_category, (Runnable) () -> select(vehicle, R.id.sp_category_vehicle, 1)},
                {R.string.select_brand, (Runnable) () -> select(vehicle, R.id.sp_brand_vehicle, 1)},
                {R.string.enter_type, (Runnable) () -> type(vehicle, R.id.ed_type_vehicle, "c")},
                {R.string.enter_function, (Runnable) () -> type(vehicle, R.id.ed_function_vehicle, "d")},
                {R.string.select_country, (Runnable) () -> select(vehicle, R.id.sp_country_vehicle, 1)},
                {R.string.enter_price, (Runnable) () -> type(vehicle, R.id.ed_price_vehicle, "5")},
                {R.string.select_working_hours, (Runnable) () -> type(vehicle, R.id.ed_working_hours, "6")},
                {R.string.select_year, (Runnable) () -> select(vehicle, R.id.sp_year_vehicle, 1)},
                {R.string.enter_registration_expiry_date,
                        (Runnable) () -> date(vehicle, R.id.tv_registration_expiry_card, 2030, 1, 1)},
                {R.string.add_registration_expiry_card,
                        (Runnable) () -> pick(vehicle, vehicle.findViewById(R.id.imv_registration_expiry_card_image))},
                {R.string.enter_insurance_type, (Runnable) () -> type(vehicle, R.id.ed_insurance_type, "e")},
                {R.string.enter_insurance_expiry_date,
                        (Runnable) () -> date(vehicle, R.id.tv_insurance_expiry, 2030, 1, 1)},
                {R.string.add_main_photo, null}});
        // Since the main photo never passes its check, no ad titled "a" was stored.
        assertNull(storedAd("a"));
    }

    /** Saves again and again: each time the next check speaks, until its field is filled. */
    private static void checksInOrder(Activity form, Object[][] steps) {
        // The steps must follow the form's own order of checks. A save shows only the first check
        // that fails, so a wrong order fails on the toast.
        for (Object[] step : steps) {
            form.findViewById(R.id.btn_save).performClick();
            assertEquals(form.getString((Integer) step[0]), ShadowToast.getTextOfLatestToast());
            // A null action leaves its field empty, so the steps should end with it.
            if (step[1] != null) {
                ((Runnable) step[1]).run();
            }
        }
    }

    // ---- helpers

    /** Sign-in opened on a task of its own, so back from it cannot return to a signed-in screen. */
    private static void signInOnAFreshTask(Activity from) {
        // The next activity the screen started must be sign-in.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Only these two flags are checked through the mask, so other flags may be set as well.
        assertEquals(flags, next.getFlags() & flags);
        // The screen that logged out is finishing.
        assertTrue(from.isFinishing());
    }

    private void signIn(String token) {
        // Saves a login that has only a token; the screens send that token with their requests.
        Login login = new Login();
        login.setToken(token);
        new PreferencesHelper(RuntimeEnvironment.getApplication()).setUser(login);
    }

    /** One of the user's ads put straight into the backend's store. */
    private Store.Ad seed(String type, String titleEn, String createdAt, int pictures) {
        // An ad owned by the test user, with fixed values the tests check against.
        Store.Ad ad = new Store.Ad();
        ad.id = backend.store.nextId();
        ad.userId = user.id;
        ad.type = type;
        ad.titleEn = titleEn;
        ad.titleAr = titleEn;
        ad.descEn = ad.descAr = "-";
        // Category 3 and brand 22 for vehicles, 11 and 31 for materials. opensEditsAndDeletesAnAd
        // reads these back as names and spinner positions.
        ad.categoryId = type.equals("vehicle") ? 3 : 11;
        ad.brandId = type.equals("vehicle") ? 22 : 31;
        ad.countryId = 41;
        ad.itemType = "Item";
        ad.price = "100";
        ad.year = "2012";
        ad.function = "Lifting";
        ad.mileage = "300";
        // Stored without zero padding, in the same form the form sends back when the dates are not
        // changed.
        ad.registrationExpiry = "2031-5-1";
        ad.insuranceType = "Full";
        ad.insuranceExpiry = "2031-6-1";
        // Sets the list order: sorted newest first, the latest createdAt is row 0.
        ad.createdAt = createdAt;
        String dataUri = "data:image/png;base64," + Base64.getEncoder().encodeToString(PNG);
        // savePicture stores a data URI picture and gives back the value the ad keeps as its
        // picture.
        ad.mainImage = backend.store.savePicture(dataUri);
        ad.regCardImage = backend.store.savePicture(dataUri);
        for (int i = 0; i < pictures; i++) {
            Store.Attachment attachment = new Store.Attachment();
            // Each attachment gets an id from the same counter as ads and users.
            attachment.id = backend.store.nextId();
            attachment.url = backend.store.savePicture(dataUri);
            ad.attachments.add(attachment);
        }
        // Added under the store's lock, like every other change to the store here.
        synchronized (backend.store) {
            backend.store.ads.add(ad);
        }
        return ad;
    }

    private AdsActivity openMyAds() {
        StartActivity home = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The my-ads button records its intent; the list is built from that intent.
        home.findViewById(R.id.btn_my_ads).performClick();
        AdsActivity ads = Robolectric.buildActivity(AdsActivity.class, shadowOf(home).getNextStartedActivity())
                .setup().get();
        // The list shows its loading dialog until the first page has answered.
        TestSupport.await(() -> !ads.dialog.isShowing());
        return ads;
    }

    /** "Add an ad", the type, Next: the details form once its lists arrived. */
    private AddNewAdsDetailsActivity openForm(AdsActivity ads, boolean vehicle) {
        // The add tap records the type screen's intent, which save needs later.
        ads.findViewById(R.id.tv_add_ads).performClick();
        typeIntent = shadowOf(ads).getNextStartedActivity();
        typeScreen = Robolectric.buildActivity(AddNewAdsTypeActivity.class, typeIntent).setup().get();
        // Without the vehicle tap, the type screen keeps material, its default.
        if (vehicle) {
            typeScreen.findViewById(R.id.rb_ads_vehicle).performClick();
        }
        typeScreen.findViewById(R.id.btn_next).performClick();
        // Next records the form's intent, which openedForm builds the form from.
        formIntent = shadowOf(typeScreen).getNextStartedActivity();
        return openedForm();
    }

    private AddNewAdsDetailsActivity openedForm() {
        AddNewAdsDetailsActivity form = Robolectric.buildActivity(AddNewAdsDetailsActivity.class, formIntent)
                .setup().get();
        // The form's dialog stays until the category, brand, country and year lists have arrived.
        TestSupport.await(() -> !form.dialog.isShowing());
        return form;
    }

    /** Saves the form and passes its result back through the type screen to the list. */
    private void save(AdsActivity ads, AddNewAdsDetailsActivity form) {
        form.findViewById(R.id.btn_save).performClick();
        // The form finishes once the server has accepted the ad.
        TestSupport.await(form::isFinishing);
        assertEquals(form.getString(R.string.ads_added_successfully), ShadowToast.getTextOfLatestToast());
        // Robolectric does not deliver results itself, so the form's result code goes to the type
        // screen, which then finishes.
        shadowOf(typeScreen).receiveResult(formIntent, shadowOf(form).getResultCode(), null);
        assertTrue(typeScreen.isFinishing());
        // The type screen's result goes on to the list, which reloads.
        shadowOf(ads).receiveResult(typeIntent, shadowOf(typeScreen).getResultCode(), null);
        TestSupport.await(() -> !ads.dialog.isShowing());
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * setSelection alone leaves the spinner's listener waiting on the main looper; idling it runs
     * the listener before the next step.
     */
    private static void select(Activity activity, int id, int position) {
        ((Spinner) activity.findViewById(id)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void date(Activity activity, int id, int year, int month, int day) {
        // Tapping the date field shows a date picker dialog.
        activity.findViewById(id).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, as DatePickerDialog expects.
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the date callback so the field shows the chosen date.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The system's permission dialog, just opened, answers with these results. */
    private static void answerPermissions(Activity activity, int... results) {
        // Under Robolectric a permission request is recorded as a started activity. The answer
        // sends back the same names with these results, in the same order.
        Intent dialog = shadowOf(activity).getNextStartedActivity();
        String names = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
        shadowOf(activity).receiveResult(dialog, Activity.RESULT_OK, new Intent()
                .putExtra(names, dialog.getStringArrayExtra(names))
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }

    /** Taps a picture slot and answers the gallery with a picture file. */
    private static void pick(Activity activity, View slot) {
        try {
            // A temp file holding the PNG bytes, given back as the gallery's choice through its
            // file URI.
            File file = File.createTempFile("picture", ".png");
            Files.write(file.toPath(), PNG);
            slot.performClick();
            Intent gallery = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_PICK, gallery.getAction());
            // RESULT_OK with data set to the file URI answers the gallery request.
            shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        } catch (IOException e) {
            // A failed temp file write stops the test with an unchecked exception.
            throw new IllegalStateException(e);
        }
    }

    /** Lays a list out in a window of the given height and gives its row at that position. */
    private static View row(Activity activity, int recycler, int position, int height) {
        // Scrolls, then measures and lays the list out by hand at width 480 and the given height.
        // The position must fit within that height after the scroll, or
        // findViewHolderForAdapterPosition returns null and this throws.
        RecyclerView list = activity.findViewById(recycler);
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, height);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowText(Activity activity, int position, int id) {
        // Rows of the ads list are always laid out in a window 300 high.
        return ((TextView) row(activity, R.id.rc_myAdvertise, position, 300).findViewById(id)).getText().toString();
    }

    private static int count(Activity activity, int recycler) {
        // The number of rows in the adapter, not the views on screen. For the ads list, that is
        // the pages loaded so far.
        return ((RecyclerView) activity.findViewById(recycler)).getAdapter().getItemCount();
    }

    private Store.Ad storedAd(String titleEn) {
        // Only the test user's ads are searched, under the store's lock.
        synchronized (backend.store) {
            for (Store.Ad ad : backend.store.ads) {
                if (ad.userId == user.id && titleEn.equals(ad.titleEn)) {
                    return ad;
                }
            }
        }
        // Null when no ad of this user has that English title.
        return null;
    }
}
