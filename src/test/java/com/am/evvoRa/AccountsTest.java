/*
 * Drives the sign-up, mobile check and sign-in screens through Robolectric against a StubServer.
 * Each test taps and types into the real screens, then checks the toasts, the Intent of the next
 * screen, or the records the backend kept in its Store. A test moves to a new screen by taking the
 * Intent the app started (awaitNext), asserting its target class, and building that screen from it
 * (next). Each test gets a fresh backend in setUp, and TestSupport.settle runs after it. A static
 * counter together with System.nanoTime keeps every generated email distinct.
 */
package com.am.evvoRa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.am.evvoRa.Activity.LoginActivity;
import com.am.evvoRa.Activity.SignUpActivity;
import com.am.evvoRa.Activity.StartActivity;
import com.am.evvoRa.Activity.VerificationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.StubServer;
import backend.Store;

/**
 * Jobs 3, 4 and 5: sign-up (both forms), the mobile check with the code the stand-in backend sent,
 * sign-in; then the checks, the mobile prefix, the server's error bodies and the resend limit.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
    /**
     * Counts the emails handed out by newEmail during the run, so the first is "user1…", the
     * second "user2…", and so on.
     */
    private static int accounts;
    /**
     * Backend for the current test; its store.users list holds what the app registered, and
     * fail(route, status, body) makes the routes matching a pattern reply with that status and
     * body.
     */
    private StubServer backend;

    @Before
    public void setUp() {
        // A new backend for each test, so failures set by one test do not carry over into the
        // next.
        backend = TestSupport.backend();
    }

    @After
    public void tearDown() {
        TestSupport.settle();
    }

    @Test
    public void newUserSignsUpChecksMobileSignsInAndHomeShowsMyAds() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Starts from the home screen's sign-in button, the way a new user reaches sign-up.
        click(start, R.id.btn_sign_in);
        LoginActivity login = next(LoginActivity.class);
        click(login, R.id.tv_sign_up);
        SignUpActivity signUp = next(SignUpActivity.class);
        // chooseType needs the type rows to exist, so the test waits until all three lists are
        // loaded.
        awaitLists(signUp);
        String email = newEmail();
        // Row 0 of the personal user types.
        chooseType(signUp, R.id.rc_userType, 0);
        fillPersonal(signUp, email, "secret1", "secret1");
        click(signUp, R.id.btn_sign_up);

        VerificationActivity check = next(VerificationActivity.class);
        // Looks up the record the backend made from the sign-up request; it throws if no user with
        // this email arrived.
        Store.User user = user(email);
        // The countdown text only shows once the screen has asked for the code, so after this the
        // code is in the store.
        TestSupport.await(() -> text(check, R.id.tv_sendNewCodeTimer).startsWith("Resend a new code in"));
        // The mobile is stored as typed in fillPersonal: the "0020" prefix followed by
        // "1001234567".
        assertEquals("00201001234567", user.fields.get("mobile"));
        ((EditText) check.findViewById(R.id.verify_PinView)).setText(user.fields.get("sms_code"));
        // Types the code the backend stored, the same one the SMS carries, then submits it.
        click(check, R.id.btn_verify);

        LoginActivity signIn = next(LoginActivity.class);
        assertEquals("Your mobile is verified, you can sign in now", ShadowToast.getTextOfLatestToast());
        // The backend marked the record verified, not just the screen.
        assertTrue(user.verified);
        type(signIn, R.id.ed_email, email);
        type(signIn, R.id.ed_password, "secret1");
        click(signIn, R.id.btn_login);

        StartActivity home = next(StartActivity.class);
        // The signed-in home shows "My ads" and hides the sign-in button.
        assertEquals(View.VISIBLE, home.findViewById(R.id.btn_my_ads).getVisibility());
        assertEquals("My ads", text(home, R.id.btn_my_ads));
        assertEquals(View.GONE, home.findViewById(R.id.btn_sign_in).getVisibility());
    }

    @Test
    public void companySignsUpWithLogoLicenceDatesGradeAndDomain() throws IOException {
        // Starts from the sign-in screen's second sign-up link, tv_signUp_2.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_signUp_2);
        SignUpActivity signUp = next(SignUpActivity.class);
        awaitLists(signUp);
        String email = newEmail();
        click(signUp, R.id.tv_company_tab);
        assertEquals(View.VISIBLE, signUp.findViewById(R.id.constraint_company_form).getVisibility());
        assertEquals(View.GONE, signUp.findViewById(R.id.constraint_user_form).getVisibility());
        chooseType(signUp, R.id.rc_companyType, 0);
        pickLogo(signUp);
        fillCompany(signUp, email, "secret2");
        click(signUp, R.id.btn_register);

        // awaitNext is used instead of next because only the Intent's extras are checked here.
        Intent check = awaitNext(VerificationActivity.class);
        Store.User user = user(email);
        // USER_ID must be the id the backend gave the new record, with 0 as the fallback if the
        // extra is missing.
        assertEquals(user.id, check.getIntExtra("USER_ID", 0));
        assertEquals("00201112223334", check.getStringExtra("MOBILE"));
        assertEquals("company", user.fields.get("user_type"));
        assertEquals("contractor", user.fields.get("type_code"));
        // pickDate passed month 0 and day 5; the stored value "2024-1-5" shows that the app adds
        // one to the zero-based month and pads neither part. In the same way, month 11, day 31
        // becomes "2029-12-31".
        assertEquals("2024-1-5", user.fields.get("start_date_licence"));
        assertEquals("2029-12-31", user.fields.get("expire_date_licence"));
        // The picked logo was uploaded, and the backend stored its path under "uploads/".
        assertTrue(user.fields.get("logo").startsWith("uploads/"));
        // the first grade of the catalog and the second domain of the accounts seed
        assertEquals(Store.seed("catalog").getAsJsonObject().getAsJsonArray("grades").get(0)
                .getAsJsonObject().get("id").getAsString(), user.fields.get("grade"));
        // fillCompany selected spinner position 2, which the backend received as domain id 2.
        assertEquals("2", user.fields.get("domain"));
    }

    @Test
    public void signInShowsEachCheckAndTheServersMessage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // An empty form fails on the email first, before any request is sent.
        click(login, R.id.btn_login);
        assertEquals("Enter your email", ShadowToast.getTextOfLatestToast());
        type(login, R.id.ed_email, "nobody@example.com");
        click(login, R.id.btn_login);
        assertEquals("Enter your password", ShadowToast.getTextOfLatestToast());
        type(login, R.id.ed_password, "wrong");
        click(login, R.id.btn_login);
        // A wrong password reaches the backend, and its message is shown word for word in the
        // toast.
        TestSupport.await(() -> "These credentials do not match our records.".equals(ShadowToast.getTextOfLatestToast()));
        // No next screen is started after a failed sign-in.
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void personalFormChecksRunInOrder() {
        SignUpActivity signUp = signUpScreen();
        // Each expectToast taps the button once, so every new message shows that all earlier
        // checks now pass and the next one failed.
        expectToast(signUp, R.id.btn_sign_up, "Select the user type");
        chooseType(signUp, R.id.rc_userType, 1);
        expectToast(signUp, R.id.btn_sign_up, "Enter your full name");
        type(signUp, R.id.ed_full_name, "Sara Adel");
        expectToast(signUp, R.id.btn_sign_up, "Enter your email");
        // "sara@" has no domain part and fails the email format check.
        type(signUp, R.id.ed_email, "sara@");
        expectToast(signUp, R.id.btn_sign_up, "Enter a valid email");
        type(signUp, R.id.ed_email, "sara@example.com");
        expectToast(signUp, R.id.btn_sign_up, "Enter your mobile number");
        type(signUp, R.id.ed_mobile, "00201001234567");
        expectToast(signUp, R.id.btn_sign_up, "Enter your password");
        type(signUp, R.id.ed_password, "secret3");
        expectToast(signUp, R.id.btn_sign_up, "Confirm your password");
        type(signUp, R.id.ed_password_confirm, "secret4");
        // Both passwords are filled in but differ, and this is the last check of the personal
        // form.
        expectToast(signUp, R.id.btn_sign_up, "Passwords do not match");
        // No screen is started, because the mismatch still stops the submit.
        assertNull(shadowOf(signUp).peekNextStartedActivity());
    }

    @Test
    public void companyFormChecksRunInOrder() throws IOException {
        SignUpActivity signUp = signUpScreen();
        click(signUp, R.id.tv_company_tab);
        expectToast(signUp, R.id.btn_register, "Select the company type");
        chooseType(signUp, R.id.rc_companyType, 1);
        // On the company form, the logo is checked right after the type and before any text field.
        expectToast(signUp, R.id.btn_register, "Attach the company logo");
        pickLogo(signUp);
        expectToast(signUp, R.id.btn_register, "Enter the company name");
        type(signUp, R.id.ed_company_name, "Stone Co");
        expectToast(signUp, R.id.btn_register, "Enter your email");
        // An address without "@" fails the format check.
        type(signUp, R.id.ed_company_email, "stone.example.com");
        expectToast(signUp, R.id.btn_register, "Enter a valid email");
        type(signUp, R.id.ed_company_email, "info@stone.example.com");
        expectToast(signUp, R.id.btn_register, "Enter your mobile number");
        type(signUp, R.id.ed_mobile_company, "00201112223334");
        expectToast(signUp, R.id.btn_register, "Enter your password");
        type(signUp, R.id.ed_password_company, "secret5");
        expectToast(signUp, R.id.btn_register, "Confirm your password");
        type(signUp, R.id.ed_password_confirm_company, "secret6");
        expectToast(signUp, R.id.btn_register, "Passwords do not match");
        type(signUp, R.id.ed_password_confirm_company, "secret5");
        expectToast(signUp, R.id.btn_register, "Enter the licence start date");
        pickDate(signUp, R.id.tv_start_date_licence, 2024, 0, 5);
        expectToast(signUp, R.id.btn_register, "Enter the licence end date");
        pickDate(signUp, R.id.tv_end_date_licence, 2029, 11, 31);
        expectToast(signUp, R.id.btn_register, "Select the company grade");
        // Spinner position 1 is a real grade, so the next check, the domain, is the one that
        // fails.
        select(signUp, R.id.sp_company_grade, 1);
        expectToast(signUp, R.id.btn_register, "Select the company domain");
        // The domain is still unset, so nothing is submitted.
        assertNull(shadowOf(signUp).peekNextStartedActivity());
    }

    @Test
    public void mobileFieldsKeepTheirPrefix() {
        SignUpActivity signUp = signUpScreen();
        for (int id : new int[]{R.id.ed_mobile, R.id.ed_mobile_company}) {
            // Both mobile fields open holding only the "0020" prefix.
            assertEquals("0020", text(signUp, id));
            type(signUp, id, "01001234567");
            // Text that doesn't start with the prefix is replaced by the bare prefix, so
            // "01001234567" is discarded.
            assertEquals("0020", text(signUp, id));
            type(signUp, id, "00201001234567");
            // A full number that starts with "0020" is kept as typed.
            assertEquals("00201001234567", text(signUp, id));
            ((EditText) signUp.findViewById(id)).getText().delete(0, 1);
            // Deleting the first character, which breaks the prefix, puts "0020" back.
            assertEquals("0020", text(signUp, id));
            // After the prefix is restored, the cursor sits at index 4, right after "0020".
            assertEquals(4, ((EditText) signUp.findViewById(id)).getSelectionStart());
        }
    }

    @Test
    public void takenEmailShowsTheServersFieldError() {
        String email = newEmail();
        // A verified user with this email is put straight into the store, so the sign-up request
        // collides with it.
        storedUser(email, "secret7", true);
        SignUpActivity signUp = signUpScreen();
        chooseType(signUp, R.id.rc_userType, 0);
        fillPersonal(signUp, email, "secret7", "secret7");
        // Clears earlier toasts so the await below can only match one shown after this tap.
        ShadowToast.reset();
        click(signUp, R.id.btn_sign_up);
        // The server's error for the email field is shown as the toast.
        TestSupport.await(() -> "The email has already been taken.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(signUp).peekNextStartedActivity());
    }

    @Test
    public void codeChecksAndResendLinkWorkTwiceAtMost() {
        Store.User user = storedUser(newEmail(), "secret8", false);
        VerificationActivity check = checkScreen(user);
        // The countdown has started and shows minutes 00 or 01, so the first code has been sent.
        TestSupport.await(() -> text(check, R.id.tv_sendNewCodeTimer).matches("Resend a new code in 0[01]:\\d\\d"));
        String first = user.fields.get("sms_code");
        // The mobile comes from checkScreen's fixed MOBILE extra.
        assertEquals("00201005556667", user.fields.get("mobile"));

        ((EditText) check.findViewById(R.id.verify_PinView)).setText(first.substring(0, 5));
        click(check, R.id.btn_verify);
        // A five-digit entry is rejected on the device before any request is made.
        assertEquals("The verification code is six digits", ShadowToast.getTextOfLatestToast());
        // Picks a six-digit code that must differ from the real one: "111111" when the real code
        // happens to be "000000".
        String wrong = first.equals("000000") ? "111111" : "000000";
        ((EditText) check.findViewById(R.id.verify_PinView)).setText(wrong);
        ShadowToast.reset();
        click(check, R.id.btn_verify);
        // A wrong code gets the generic message, not a server field error.
        TestSupport.await(() -> "Something went wrong, try again".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(user.verified);
        assertNull(shadowOf(check).peekNextStartedActivity());

        // Holds the last code sent, so each resend can be checked for a new one.
        String sent = first;
        for (int resend = 1; resend <= 2; resend++) {
            // Moves the main looper 61 seconds ahead, past the countdown, so the timer turns into
            // the resend link.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
            assertEquals("Resend the code", text(check, R.id.tv_sendNewCodeTimer));
            tapLink(check);
            TestSupport.await(() -> text(check, R.id.tv_sendNewCodeTimer).startsWith("Resend a new code in"));
            // Each resend makes the backend store a new code.
            assertNotEquals(sent, user.fields.get("sms_code"));
            sent = user.fields.get("sms_code");
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // A third tap, after two resends, is not sent to the backend.
        tapLink(check);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Try again after the countdown finishes", text(check, R.id.tv_sendNewCodeTimer));
        // The stored code is still the second resend's, so no third code was requested.
        assertEquals(sent, user.fields.get("sms_code"));
    }

    @Test
    public void mobileCheckPassesWithTheAppInArabic() {
        // Switches the app to Arabic from the home screen before the check screen opens.
        click(Robolectric.buildActivity(StartActivity.class).setup().get(), R.id.arabic_ic);
        Store.User user = storedUser(newEmail(), "secret9", false);
        VerificationActivity check = checkScreen(user);
        TestSupport.await(() -> user.fields.get("sms_code") != null);
        // the SMS's code as the user types it: plain digits
        assertTrue(user.fields.get("sms_code"), user.fields.get("sms_code").matches("[0-9]{6}"));
        // Entered as the user types it; the check passes only if the Arabic locale does not change
        // the digits sent.
        type(check, R.id.verify_PinView, user.fields.get("sms_code"));
        click(check, R.id.btn_verify);
        TestSupport.await(() -> user.verified);
    }

    @Test
    public void signInShowsTheGenericMessageForAnErrorPageOrAnEmptyErrorBody() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.ed_email, "nobody@example.com");
        type(login, R.id.ed_password, "secret");
        // Tries both an HTML error page and an empty body with status 500; each must end in the
        // same generic toast.
        for (String page : new String[]{"<html>oops</html>", ""}) {
            // Replaces the sign-in route's reply before each tap.
            backend.fail("mobile/auth/login", 500, page);
            ShadowToast.reset();
            click(login, R.id.btn_login);
            TestSupport.await(() -> "Something went wrong, try again".equals(ShadowToast.getTextOfLatestToast()));
        }
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void mobileCheckStopsWithAMessageWhenTheTokenReplyHasNoToken() {
        // The handler can run on any thread, so a thread-safe list collects the exceptions.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        // Keeps the previous handler so the finally block can put it back for later tests.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // as on a phone, an exception on any of the app's threads ends the app
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            // A 200 reply with an error status and no token field.
            backend.fail("mobile/auth/request-token-sms", 200, "{\"status\":\"error\"}");
            Store.User user = storedUser(newEmail(), "secret10", false);
            ShadowToast.reset();
            // Opening the check screen sends the token request by itself.
            checkScreen(user);
            TestSupport.await(() -> "Something went wrong, try again".equals(ShadowToast.getTextOfLatestToast()));
            // Lets any remaining work run, so a late crash would still be caught before the list
            // is checked.
            TestSupport.settle();
            // No thread threw while the reply was handled.
            assertEquals(List.of(), crashes);
            // The backend never sent a code, because its reply was replaced.
            assertNull(user.fields.get("sms_code"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }

    @Test
    public void signUpFormsCheckListsThatNeverArrived() throws IOException {
        // The user types route is made to fail, so the type list never loads.
        backend.fail("mobile/constant/user/types", 0, "");
        // One pattern covers both the grade and the domain routes.
        backend.fail("mobile/constant/(grade|domain)/all", 500, "<html>oops</html>");
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        // Waits until the failure toast has shown and the backend has gone quiet for 300.
        TestSupport.await(() -> ShadowToast.getTextOfLatestToast() != null && backend.quiet(300));
        // With no types loaded, the personal form still stops at the type check.
        expectToast(signUp, R.id.btn_sign_up, "Select the user type");
        click(signUp, R.id.tv_company_tab);
        expectToast(signUp, R.id.btn_register, "Select the company type");

        // the types arrive, the grades and domains do not
        backend.clearFailures();
        backend.fail("mobile/constant/(grade|domain)/all", 0, "");
        SignUpActivity company = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        // The company types have arrived once the adapter is set.
        TestSupport.await(() -> ((RecyclerView) company.findViewById(R.id.rc_companyType)).getAdapter() != null
                && backend.quiet(300));
        click(company, R.id.tv_company_tab);
        chooseType(company, R.id.rc_companyType, 0);
        pickLogo(company);
        type(company, R.id.ed_company_name, "Builders Co");
        type(company, R.id.ed_company_email, newEmail());
        type(company, R.id.ed_mobile_company, "00201112223334");
        type(company, R.id.ed_password_company, "secret11");
        type(company, R.id.ed_password_confirm_company, "secret11");
        pickDate(company, R.id.tv_start_date_licence, 2024, 0, 5);
        pickDate(company, R.id.tv_end_date_licence, 2029, 11, 31);
        // With no grades loaded, a fully filled form stops at the grade check.
        expectToast(company, R.id.btn_register, "Select the company grade");
        assertNull(shadowOf(company).peekNextStartedActivity());
    }

    /** As on a phone, a picture that can no longer be read fails to load instead of giving a bitmap. */
    @Implements(MediaStore.Images.Media.class)
    public static class UnreadablePictures {
        /**
         * Replaces MediaStore's getBitmap for the tests that use this shadow, and throws
         * FileNotFoundException for every picture.
         */
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            throw new FileNotFoundException(uri.toString());
        }
    }

    @Test
    @Config(shadows = UnreadablePictures.class)
    public void deniedStorageIsNotAskedAgainAndAnUnreadablePictureIsSkipped() {
        SignUpActivity signUp = signUpScreen();
        // With storage permissions not held, tapping the logo asks for them with request code 100.
        click(signUp, R.id.imv_company);
        // Keeps this request so the test can show below that no new one is made.
        Object asked = shadowOf(signUp).getLastRequestedPermission();
        assertEquals(100, shadowOf(signUp).getLastRequestedPermission().requestCode);
        // the user denies both
        signUp.onRequestPermissionsResult(100, shadowOf(signUp).getLastRequestedPermission().requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // The same request object means denying both permissions started no new request.
        assertSame(asked, shadowOf(signUp).getLastRequestedPermission());

        // This file is never written, so the picture cannot be read.
        File broken = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.png");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Both the ID picture and the logo go through the same failing load.
        for (int id : new int[]{R.id.imv_qid, R.id.imv_company}) {
            click(signUp, id);
            Intent pick = shadowOf(signUp).getNextStartedActivityForResult().intent;
            // Returns the unreadable file as the picked picture.
            shadowOf(signUp).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(broken)));
        }
        click(signUp, R.id.tv_company_tab);
        chooseType(signUp, R.id.rc_companyType, 0);
        // The failed load left no logo, so the form still asks for one.
        expectToast(signUp, R.id.btn_register, "Attach the company logo");
    }

    private static String newEmail() {
        return "user" + (++accounts) + "." + System.nanoTime() + "@example.com";
    }

    /**
     * Puts a user straight into the backend's store, skipping sign-up, holding the same list lock
     * that user() takes.
     */
    private Store.User storedUser(String email, String password, boolean verified) {
        Store.User user = new Store.User();
        user.id = backend.store.nextId();
        user.fields.put("email", email);
        user.fields.put("password", password);
        user.verified = verified;
        synchronized (backend.store.users) {
            backend.store.users.add(user);
        }
        return user;
    }

    /**
     * Finds the first stored user with this email; findFirst().get() throws NoSuchElementException
     * when there is none.
     */
    private Store.User user(String email) {
        synchronized (backend.store.users) {
            return backend.store.users.stream().filter(u -> email.equals(u.fields.get("email"))).findFirst().get();
        }
    }

    /** The mobile check of a stored user, as sign-up opens it. */
    private static VerificationActivity checkScreen(Store.User user) {
        // Builds the Intent the check screen reads: EMAIL, PASSWORD, a fixed MOBILE and USER_ID.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerificationActivity.class)
                .putExtra("EMAIL", user.fields.get("email")).putExtra("PASSWORD", user.fields.get("password"))
                .putExtra("MOBILE", "00201005556667").putExtra("USER_ID", user.id);
        return Robolectric.buildActivity(VerificationActivity.class, intent).setup().get();
    }

    private static SignUpActivity signUpScreen() {
        // Builds the screen, then waits until its lists have loaded before it is returned.
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        awaitLists(signUp);
        return signUp;
    }

    /** The user types, grades and domains have arrived. */
    private static void awaitLists(SignUpActivity signUp) {
        // The spinners need more than one entry, because select uses position 1 and up for real
        // items.
        TestSupport.await(() -> ((RecyclerView) signUp.findViewById(R.id.rc_companyType)).getAdapter() != null
                && ((Spinner) signUp.findViewById(R.id.sp_company_grade)).getCount() > 1
                && ((Spinner) signUp.findViewById(R.id.sp_company_domain)).getCount() > 1);
    }

    private static void fillPersonal(SignUpActivity signUp, String email, String password, String confirm) {
        type(signUp, R.id.ed_full_name, "Omar Hany");
        type(signUp, R.id.ed_email, email);
        // The "0020" prefix followed by the local number.
        type(signUp, R.id.ed_mobile, "0020" + "1001234567");
        type(signUp, R.id.ed_password, password);
        type(signUp, R.id.ed_password_confirm, confirm);
    }

    /**
     * Fills every company field in the order the form checks them, ending with grade position 1
     * and domain position 2.
     */
    private static void fillCompany(SignUpActivity signUp, String email, String password) {
        type(signUp, R.id.ed_company_name, "Builders Co");
        type(signUp, R.id.ed_company_email, email);
        type(signUp, R.id.ed_mobile_company, "00201112223334");
        type(signUp, R.id.ed_password_company, password);
        type(signUp, R.id.ed_password_confirm_company, password);
        pickDate(signUp, R.id.tv_start_date_licence, 2024, 0, 5);
        pickDate(signUp, R.id.tv_end_date_licence, 2029, 11, 31);
        select(signUp, R.id.sp_company_grade, 1);
        select(signUp, R.id.sp_company_domain, 2);
    }

    /** Taps a row of a type list as the user does. */
    private static void chooseType(Activity activity, int list, int row) {
        RecyclerView recycler = activity.findViewById(list);
        // A RecyclerView makes its row views only when laid out, so it is measured 1000 pixels
        // wide with unbounded height, letting every row be laid out.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        recycler.layout(0, 0, 1000, recycler.getMeasuredHeight());
        // getChildAt needs the row to be laid out; an index past the rows returns null and the
        // click throws.
        recycler.getChildAt(row).performClick();
    }

    /** The logo picked from the gallery, once the storage permissions are held. */
    private static void pickLogo(SignUpActivity signUp) throws IOException {
        // With the permissions granted, tapping the logo opens the picker instead of asking for
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(signUp, R.id.imv_company);
        Intent pick = shadowOf(signUp).getNextStartedActivityForResult().intent;
        // Also removes the picker from the started-activities queue, so a later awaitNext sees the
        // next screen and not the picker.
        shadowOf(signUp).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Writes an 8×8 PNG to the cache so the picked file can really be read.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "logo.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returns the written file as the picker's result.
        shadowOf(signUp).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    /**
     * month is zero-based, as DatePickerDialog uses it: 0 is January and 11 is December.
     */
    private static void pickDate(Activity activity, int id, int year, int month, int day) {
        click(activity, id);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the date callback posted to the main looper before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void select(Activity activity, int id, int position) {
        ((Spinner) activity.findViewById(id)).setSelection(position);
        // Runs the posted selection callbacks so the screen records the choice.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tapLink(VerificationActivity check) {
        TextView timer = check.findViewById(R.id.tv_sendNewCodeTimer);
        Spanned link = (Spanned) timer.getText();
        // Taps the first clickable span in the timer text; this throws if the text is not a
        // Spanned or holds no link.
        link.getSpans(0, link.length(), ClickableSpan.class)[0].onClick(timer);
    }

    private static void expectToast(Activity activity, int button, String message) {
        click(activity, button);
        // Compares against the latest toast, which may be left over from an earlier tap when this
        // click shows none.
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    /** Waits for the screen the app starts next and builds it from the app's Intent. */
    private static <T extends Activity> T next(Class<T> screen) {
        // Builds the next screen from the Intent the app started, so the screen sees the extras
        // the app set.
        return Robolectric.buildActivity(screen, awaitNext(screen)).setup().get();
    }

    private static Intent awaitNext(Class<? extends Activity> screen) {
        // Waits on the application's queue of started activities, not on one screen's queue.
        TestSupport.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // Takes the Intent off the queue, so the next wait sees only later starts.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Fails when the app started some other screen.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
