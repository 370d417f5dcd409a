/*
 * Runs the sign-in screen on top of BaseActivity, whose dialog, mService, preference and context
 * fields it uses. onCreate calls initView, initData and initListener in that order. The login
 * button checks that email and password are not empty, then loginRequest sends them through
 * mService while a dialog is shown. On success the returned user is stored in preference and
 * StartActivity is started; otherwise the server's "error" message or a generic message is shown.
 * The side menu shows different entries depending on whether preference already holds a user.
 */
package com.am.evvoRa.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;

import com.am.evvoRa.R;
import com.am.evvoRa.model.Login;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.yariksoffice.lingver.Lingver;

import java.io.IOException;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends BaseActivity {
    DrawerLayout drawerLayout;
    TextView tv_all_free_ads, tv_logOut, tv_signIn, tv_mainPage, tv_signUp, tv_signUp_2, tv_sign_up;

    EditText ed_password, ed_email;

    ImageView imv_back;
    View view2, view3, view4, view5;
    Button btn_login;

    ImageButton english_ic, arabic_ic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_egypt);
        // initListener sets listeners on views found in initView, including tv_signIn and
        // tv_signUp, which only userSideMenu assigns, so this order is required.
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {

        userSideMenu();

        drawerLayout = findViewById(R.id.DrawerLayout);
        tv_mainPage = findViewById(R.id.tv_mainPage);

        btn_login = findViewById(R.id.btn_login);

        tv_sign_up = findViewById(R.id.tv_sign_up);

        ed_password = findViewById(R.id.ed_password);
        ed_email = findViewById(R.id.ed_email);

        tv_signUp_2 = findViewById(R.id.tv_signUp_2);

        english_ic = findViewById(R.id.english_ic);
        arabic_ic = findViewById(R.id.arabic_ic);

        // The hidden icon uses INVISIBLE, so it keeps its layout space.
        if (Lingver.getInstance().getLanguage().equals("ar")) {
            arabic_ic.setVisibility(View.INVISIBLE);
            english_ic.setVisibility(View.VISIBLE);
        } else {
            arabic_ic.setVisibility(View.VISIBLE);
            english_ic.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void initListener() {
        arabic_ic.setOnClickListener(v ->
        {
            setLocale("ar");
        });

        english_ic.setOnClickListener(v ->
        {
            setLocale("en");
        });

        tv_sign_up.setOnClickListener(v -> {

            startActivity(new Intent(LoginActivity.this, SignUpActivity.class));

        });

        tv_signUp_2.setOnClickListener(v -> {

            startActivity(new Intent(LoginActivity.this, SignUpActivity.class));

        });

        btn_login.setOnClickListener(v -> {

            // Email is checked before password, so only one toast shows; TextUtils.isEmpty checks
            // only for zero length, so whitespace-only input passes.
            if (TextUtils.isEmpty(ed_email.getText().toString())) {
                Toast.makeText(LoginActivity.this, getString(R.string.enter_your_email), Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(ed_password.getText().toString())) {
                Toast.makeText(LoginActivity.this, getString(R.string.enter_your_password), Toast.LENGTH_SHORT).show();
            } else {
                loginRequest();
            }
        });

        // This screen is not finished here, so it stays on the back stack under StartActivity.
        tv_mainPage.setOnClickListener(v -> {
            drawerLayout.closeDrawer(Gravity.START);
            startActivity(new Intent(context, StartActivity.class));
        });


        tv_signIn.setOnClickListener(v -> {
            drawerLayout.closeDrawer(Gravity.START);
        });

        tv_signUp.setOnClickListener(v -> {

            drawerLayout.closeDrawer(Gravity.START);
            startActivity(new Intent(context, SignUpActivity.class));
        });


    }

    /**
     * Lingver stores the language, and recreate rebuilds the screen so its strings and toggle
     * match the new language.
     */
    public void setLocale(String lang) {
        Lingver.getInstance().setLocale(this, lang);
        recreate();
    }

    public void openDrawerMenu(View view) {
        drawerLayout.openDrawer(Gravity.START);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and finishes the screen only when the drawer is already
        // closed.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            finish();
        }
    }


    @Override
    public void initData() {

    }

    public void open_webpage(View v) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://eg.bazaar-portal.example/en/bazar")));
        finish();
    }


    private void loginRequest() {

        // Shown before the request and dismissed in both callbacks, so it never outlives the call.
        dialog.show();

        mService.login(ed_email.getText().toString(),
                ed_password.getText().toString()
        ).enqueue(new Callback<Login>() {

            @Override
            public void onResponse(Call<Login> call, Response<Login> response) {

                dialog.dismiss();

                // Gson serializes the body and parses it again into a new Login; for an
                // unsuccessful response the body is null, and this round trip yields null.
                String json = new Gson().toJson(response.body());
                Login user = new Gson().fromJson(json, Login.class);

                Log("vvvvvvv" + response.isSuccessful() + "     d " + new Gson().toJson(response.errorBody()) + " j  " + new Gson().toJson(user)
                        + "ed_email " + ed_email.getText().toString());

                if (response.isSuccessful()) {

                    // A stored user makes userSideMenu show the signed-in menu entries the next
                    // time it runs.
                    preference.setUser(user);
                    Intent intent = new Intent(context, StartActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    LoginActivity.this.startActivity(intent);
                    finish();

                } else {

                    Map<String, String> errors;

                    try {
                        Gson gson = new Gson();
                        // The error body is expected to be a flat JSON object of strings, and the
                        // message is read from its "error" key. A body that cannot be read or parsed,
                        // is empty, or has no "error" key falls back to the generic message.
                        errors = gson.fromJson(response.errorBody().string(), new TypeToken<Map<String, String>>() {
                        }.getType());

                        Toast.makeText(LoginActivity.this, errors != null && errors.get("error") != null ? errors.get("error") : getString(R.string.something_wrong_try_again), Toast.LENGTH_SHORT).show();

                    } catch (IOException | JsonParseException e) {
                        e.printStackTrace();

                        Toast.makeText(LoginActivity.this, getString(R.string.something_wrong_try_again), Toast.LENGTH_SHORT).show();

                    }
                }
            }

            @Override
            public void onFailure(Call<Login> call, Throwable t) {
                dialog.dismiss();

                // Logs the failure message and then always shows the generic toast.
                if (t != null)
                    Log.i("login error", " : " + t.getMessage());

                Toast.makeText(LoginActivity.this, getString(R.string.something_wrong_try_again), Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * Chooses the side menu entries from the stored user. With no user, sign-in and sign-up with
     * view3 and view4 show; with a user, all free ads and log out with view2 and view5 show.
     * imv_back is always hidden on this screen.
     */
    public void userSideMenu() {

        view2 = findViewById(R.id.view2);
        view3 = findViewById(R.id.view3);
        view4 = findViewById(R.id.view4);
        view5 = findViewById(R.id.view5);

        tv_all_free_ads = findViewById(R.id.tv_all_free_ads);
        tv_logOut = findViewById(R.id.tv_logOut);
        tv_signIn = findViewById(R.id.tv_signIn_side_menu);
        tv_signUp = findViewById(R.id.tv_signUp);

        imv_back = findViewById(R.id.imv_back);
        imv_back.setVisibility(View.GONE);

        if (preference.getCurrentUser() == null) {
            tv_all_free_ads.setVisibility(View.GONE);
            tv_signIn.setVisibility(View.VISIBLE);
            tv_signUp.setVisibility(View.VISIBLE);
            tv_logOut.setVisibility(View.GONE);

            view2.setVisibility(View.GONE);
            view3.setVisibility(View.VISIBLE);
            view4.setVisibility(View.VISIBLE);
            view5.setVisibility(View.GONE);

        } else {
            tv_all_free_ads.setVisibility(View.VISIBLE);
            tv_signIn.setVisibility(View.GONE);
            tv_signUp.setVisibility(View.GONE);
            tv_logOut.setVisibility(View.VISIBLE);

            view2.setVisibility(View.VISIBLE);
            view3.setVisibility(View.GONE);
            view4.setVisibility(View.GONE);
            view5.setVisibility(View.VISIBLE);
        }

    }

}
