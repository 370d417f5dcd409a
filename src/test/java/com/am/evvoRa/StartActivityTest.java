/*
 * Checks which start-screen buttons show and how the language icons relabel them, under
 * Robolectric. With no stored session, the sign-in button is visible and the my-ads button is
 * gone. A login token saved through PreferencesHelper before launch swaps those two buttons.
 * Tapping the Arabic icon relabels the bazaar button and swaps which language icon is visible, and
 * tapping the English icon relabels it back. Each test builds its own activity through launch().
 */
package com.am.evvoRa;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import org.robolectric.RuntimeEnvironment;

import com.am.evvoRa.Activity.StartActivity;
import com.am.evvoRa.helper.PreferencesHelper;
import com.am.evvoRa.model.Login;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /**
     * Builds the activity from a MAIN/LAUNCHER intent naming StartActivity's class, as the home
     * screen would start it. setup() then drives it through create, start and resume, so its views
     * exist before any test reads them.
     */
    private ActivityController<StartActivity> launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.am.evvoRa", StartActivity.class.getName());
        return Robolectric.buildActivity(StartActivity.class, launcher).setup();
    }

    @Test
    public void guestSeesSignInAndNotMyAds() {
        StartActivity activity = launch().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_sign_in).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_my_ads).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_bazaar).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_contractors).getVisibility());
    }

    @Test
    public void storedSessionShowsMyAdsInsteadOfSignIn() {
        Login login = new Login();
        login.setToken("abc");
        // The session is written before launch() so the activity finds it when it is built. A user
        // holding only a token is enough here to show my-ads in place of sign-in.
        new PreferencesHelper(RuntimeEnvironment.getApplication()).setUser(login);
        StartActivity activity = launch().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_my_ads).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_sign_in).getVisibility());
    }

    @Test
    public void languageIconSwitchesToArabicAndBack() {
        ActivityController<StartActivity> controller = launch();
        controller.get().findViewById(R.id.arabic_ic).performClick();
        // The new label is polled rather than asserted at once. await idles the main looper and
        // rechecks every 20 ms for up to 15 seconds, then fails. The activity is fetched again
        // through controller.get() on each check instead of being held in a variable.
        TestSupport.await(() -> "البازار".equals(((Button) controller.get().findViewById(R.id.btn_bazaar)).getText().toString()));
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.english_ic).getVisibility());
        // The Arabic icon becomes INVISIBLE rather than GONE, so the check expects exactly that
        // state.
        assertEquals(View.INVISIBLE, controller.get().findViewById(R.id.arabic_ic).getVisibility());

        // Switching back is also awaited on the label, here the English "Bazaar".
        controller.get().findViewById(R.id.english_ic).performClick();
        TestSupport.await(() -> "Bazaar".equals(((Button) controller.get().findViewById(R.id.btn_bazaar)).getText().toString()));
    }
}
