/*
 * Runs phone-number verification for a user whose email, password, mobile and user id arrive in
 * the launching Intent. The activity first asks the server for an SMS token. On success it
 * immediately asks the server to text a code to the mobile, and a "success" reply starts a
 * 60-second countdown that ends in a clickable resend link. The shared smsToken field is read by
 * the header interceptors of the send, resend and verify calls, so those calls only carry a token
 * after the token request has parsed one. A code of six or more characters typed into the PinView
 * is sent for checking, and a "success" status opens the login screen.
 */
package com.am.evvoRa.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.am.evvoRa.API.BazarAPI;
import com.am.evvoRa.R;
import com.chaos.view.PinView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class VerificationActivity extends BaseActivity {

    /**
     * The first three values come from the Intent extras. smsToken stays null until
     * requestSmsToken parses one from a response.
     */
    String email, mobile, password, smsToken;
    PinView pinView;
    Button btn_verify;
    ImageView imv_back;
    /**
     * userId falls back to 0 when the USER_ID extra is absent. try_count counts taps on the resend
     * link and is reset only in initView.
     */
    int userId, try_count;
    TextView tv_sendNewCodeTimer;
    /**
     * Countdown length in milliseconds, so the first tick shows 01:00.
     */
    long wait_time = 60000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verifcation_avtivity_egypt);
        // The order matters: initView reads the extras that the token request in initData sends,
        // and initListener attaches to the views found by initView.
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        try_count = 0;
        btn_verify = findViewById(R.id.btn_verify);
        pinView = findViewById(R.id.verify_PinView);
        imv_back = findViewById(R.id.imv_back);
        tv_sendNewCodeTimer = findViewById(R.id.tv_sendNewCodeTimer);

        if (getIntent() == null)
            finish();
        email = getIntent().getStringExtra("EMAIL");
        mobile = getIntent().getStringExtra("MOBILE");
        password = getIntent().getStringExtra("PASSWORD");
        userId = getIntent().getIntExtra("USER_ID",0);
    }

    @Override
    public void initData() {
        requestSmsToken();
    }

    @Override
    public void initListener() {
        // The back icon behaves like the system back action.
        imv_back.setOnClickListener(v -> onBackPressed());
        btn_verify.setOnClickListener(v -> {
            // Only the length is checked. Fewer than six characters shows a toast, and any longer
            // text is passed to verifyCode unchanged.
            if (pinView.getText().toString().length() < 6)
                Toast.makeText(context, getString(R.string.verification_code_six_digits), Toast.LENGTH_LONG).show();
            else
                verifyCode(pinView.getText().toString());
        });
    }

    /**
     * Exchanges the email and password for an SMS token, with the progress dialog shown until
     * either callback dismisses it.
     */
    private void requestSmsToken() {
        dialog.show();
        mService.requestSmsToken(email, password).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                dialog.dismiss();
                Log("requestSmsToken : email =>" + email);
                Log("requestSmsToken : password => ***");

                // Reading the error body is only for logging. Any exception it throws is logged
                // and swallowed, so the branch below still runs.
                try {
                    if (!response.errorBody().string().isEmpty())
                        Log("requestSmsToken : response.errorBody() =>" + new Gson().toJson(response.errorBody().string()));
                } catch (Exception e) {
                    e.printStackTrace();
                    Log("requestSmsToken : Exception =>" + e.getMessage());
                }

                // The error toast is shown here only when the body is null and the response is
                // unsuccessful. Every other case goes to the parsing branch.
                if ((response.body() == null) && !response.isSuccessful()) {
                    Log("requestSmsToken : response.body() == null  =>" + response.body() +
                            "requestSmsToken : response.isSuccessful()  =>" + response.isSuccessful());
                    Toast.makeText(VerificationActivity.this, getString(R.string.something_wrong_try_again), Toast.LENGTH_SHORT).show();
                } else {
                    // The body comes back as a plain Object, so it is written back to JSON and
                    // re-read as a String-keyed map to reach fields by name. For a body like
                    // {"sms_token": "..."}, that string becomes smsToken.
                    Map<String, Object> tokenMap = new Gson().fromJson(new Gson().toJson(response.body()),
                            new TypeToken<Map<String, Object>>() {
                            }.getType());
                    smsToken = tokenMap == null ? null : (String) tokenMap.get("sms_token");
                    // Sending the code is chained here, so it only runs after smsToken has been
                    // assigned from this response. A reply without a token gets the error toast.
                    if (smsToken == null)
                        Toast.makeText(VerificationActivity.this, getString(R.string.something_wrong_try_again), Toast.LENGTH_SHORT).show();
                    else
                        verifyMobile();
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                dialog.dismiss();
                if (t != null)
                    Log.i("requestSmsToken error", " : " + t.getMessage());
                Toast.makeText(VerificationActivity.this, getString(R.string.something_wrong_try_again), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds a separate Retrofit instance from the shared client, with 180-second connect, read
     * and write timeouts and an interceptor that adds headers to each request, then asks the
     * server to send a code to mobile for userId.
     */
    private void verifyMobile() {
        dialog.show();
        Retrofit retrofit = retrofitClient.getClient(context)
                .newBuilder()
                .client(new OkHttpClient.Builder()
                        .connectTimeout(180, TimeUnit.SECONDS)
                        .readTimeout(180, TimeUnit.SECONDS)
                        .writeTimeout(180, TimeUnit.SECONDS)
                        .addInterceptor(chain -> {
                            Request.Builder builder = chain.request().newBuilder();
                            builder.addHeader("Accept", "application/json");
                            // Only this call sets the form-encoded Content-Type header in the
                            // interceptor.
                            builder.addHeader("Content-Type", "application/x-www-form-urlencoded");
                            // The lambda reads the smsToken field when each request runs, not when
                            // the client is built.
                            builder.addHeader("Request-Token-Sms", smsToken);
                            Request request = builder.build();
                            return chain.proceed(request);
                        }).build())
                .build();
        BazarAPI api = retrofit.create(BazarAPI.class);
        api.sendVerificationCode(mobile, userId).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                dialog.dismiss();
                Log("verifyMobile : mobile =>" + mobile);
                Log("verifyMobile : userId =>" + userId);
                Log("verifyMobile : smsToken => ***");

                // As in requestSmsToken, error-body logging cannot stop the handling below,
                // because any exception is swallowed.
                try {
                    if (!response.errorBody().string().isEmpty())
                        Log("verifyMobile : response.errorBody() =>" + new Gson().toJson(response.errorBody().string()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if ((response.body() == null) && !response.isSuccessful()) {
                    Log("verifyMobile : response.body() == null  =>" + response.body() +
                            "  verifyMobile : response.isSuccessful()  =>" + response.isSuccessful());
                    Toast.makeText(VerificationActivity.this, getString(R.string.something_wrong_try_again), Toast.LENGTH_SHORT).show();
                } else {
                    // The body is converted to a map in the same way as the token response.
                    Map<String, Object> sendMap = new Gson().fromJson(new Gson().toJson(response.body()),
                            new TypeToken<Map<String, Object>>() {
                            }.getType());
                    // The countdown starts only when "status" equals "success". Any other body,
                    // including an empty map, changes nothing on screen and shows no message.
                    if ((sendMap != null) && !sendMap.isEmpty() && sendMap.containsKey("status") && ((String) sendMap.get("status")).equals("success")) {
                        startCodeTimer();
                    }
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                dialog.dismiss();
                if (t != null)
                    Log.i("verifyMobile error", " : " + t.getMessage());
                Toast.makeText(VerificationActivity.this, getString(R.string.something_wrong_try_again), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Asks the server to send another code for userId alone, using the same timeouts and token
     * header as the first send.
     */
    private void sendNewCode(){
        dialog.show();
        Retrofit retrofit = retrofitClient.getClient(context)
                .newBuilder()
                .client(new OkHttpClient.Builder()
                        .connectTimeout(180, TimeUnit.SECONDS)
                        .readTimeout(180, TimeUnit.SECONDS)
                        .writeTimeout(180, TimeUnit.SECONDS)
                        .addInterceptor(chain -> {
                            Request.Builder builder = chain.request().newBuilder();
                            builder.addHeader("Accept", "application/json");
                            builder.addHeader("Request-Token-Sms", smsToken);
                            Request request = builder.build();
                            return chain.proceed(request);
                        }).build())
                .build();
        BazarAPI api = retrofit.create(BazarAPI.class);
        api.reSendVerificationCode(userId).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                dialog.dismiss();
                Log("reSendVerificationCode : userId =>" + userId);

                try {
                    if (!response.errorBody().string().isEmpty())
                        Log("reSendVerificationCode : response.errorBody() =>" + new Gson().toJson(response.errorBody().string()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Here the body is not inspected. A non-null body or a successful status is enough
                // to restart the countdown.
                if ((response.body() == null) && !response.isSuccessful()) {
                    Toast.makeText(VerificationActivity.this, getString(R.string.something_wrong_try_again), Toast.LENGTH_SHORT).show();
                } else {
                    startCodeTimer();
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                dialog.dismiss();
                if (t != null)
                    Log.i(" error", "reSendVerificationCode : " + t.getMessage());
                Toast.makeText(VerificationActivity.this, getString(R.string.something_wrong_try_again), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends the entered code with userId for checking, using the same token header and 180-second
     * timeouts.
     */
    private void verifyCode(String code) {
        dialog.show();
        Retrofit retrofit = retrofitClient.getClient(context)
                .newBuilder()
                .client(new OkHttpClient.Builder()
                        .connectTimeout(180, TimeUnit.SECONDS)
                        .readTimeout(180, TimeUnit.SECONDS)
                        .writeTimeout(180, TimeUnit.SECONDS)
                        .addInterceptor(chain -> {
                            Request.Builder builder = chain.request().newBuilder();
                            builder.addHeader("Accept", "application/json");
                            builder.addHeader("Request-Token-Sms", smsToken);
                            Request request = builder.build();
                            return chain.proceed(request);
                        }).build())
                .build();
        BazarAPI api = retrofit.create(BazarAPI.class);
        api.verificationCode(code, userId).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                dialog.dismiss();
                Log("verificationCode : code =>" + code);
                Log("verificationCode : userId =>" + userId);

                try {
                    if (!response.errorBody().string().isEmpty())
                        Log("verificationCode : response.errorBody() =>" + new Gson().toJson(response.errorBody().string()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if ((response.body() == null) && !response.isSuccessful()) {
                    Toast.makeText(VerificationActivity.this, getString(R.string.something_wrong_try_again), Toast.LENGTH_SHORT).show();
                } else {
                    // The body is read back as a map, as in the other calls, so "status" can be
                    // compared by key.
                    Map<String, Object> verifyMap = new Gson().fromJson(new Gson().toJson(response.body()),
                            new TypeToken<Map<String, Object>>() {
                            }.getType());
                    // Only a "success" status leads anywhere. Any other reply keeps the user on
                    // this screen with no message, so the code can be edited and sent again.
                    if ((verifyMap != null) && !verifyMap.isEmpty() && verifyMap.containsKey("status") && ((String) verifyMap.get("status")).equals("success")) {
                        Toast.makeText(context, getString(R.string.mobile_verified_you_can_login), Toast.LENGTH_LONG).show();
                        // The login screen is started with flags that clear the existing activity
                        // stack, and finish() then closes this screen.
                        startActivity(new Intent(context, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                dialog.dismiss();
                if (t != null)
                    Log.i("verifyMobile error", " : " + t.getMessage());
                Toast.makeText(VerificationActivity.this, getString(R.string.something_wrong_try_again), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows a mm:ss countdown in the timer text, once a second from wait_time. When it ends, the
     * text is replaced by a tappable resend link.
     */
    public void startCodeTimer() {
        new CountDownTimer(wait_time, 1000) {
            public void onTick(long millisUntilFinished) {
                // The remaining milliseconds are split into minutes and seconds. For example,
                // 45000 gives 45 seconds and 0 minutes, shown as "00:45".
                int seconds = (int) (millisUntilFinished / 1000);
                int minutes = seconds / 60;
                seconds = seconds % 60;
                String time = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
                // The formatted time is placed into the resend_a_new_code string resource as its
                // argument.
                tv_sendNewCodeTimer.setText(getString(R.string.resend_a_new_code, time));
            }
            public void onFinish() {
                // The span turns the whole finished-timer text into a link whose tap either
                // requests a new code or ends the retries.
                ClickableSpan clickSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // The counter is raised before the check. The first and second taps call
                        // sendNewCode, and the third shows the try_finish text instead. Each
                        // successful resend restarts this timer, which brings the link back when
                        // it ends.
                        try_count = try_count + 1;
                        if(try_count < 3)
                            sendNewCode();
                        else
                            tv_sendNewCodeTimer.setText(context.getString(R.string.try_finish));
                    }

                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // Draws the link underlined on top of the default link colour.
                        ds.setUnderlineText(true);
                    }
                };
                SpannableString ss = new SpannableString(context.getString(R.string.resend_again));
                // The span covers the whole resend_again string, from index 0 to its length.
                ss.setSpan(clickSpan, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_sendNewCodeTimer.setText(ss);
                // LinkMovementMethod lets taps reach the ClickableSpan. The transparent highlight
                // hides the pressed-state background.
                tv_sendNewCodeTimer.setMovementMethod(LinkMovementMethod.getInstance());
                tv_sendNewCodeTimer.setHighlightColor(Color.TRANSPARENT);
            }
        }.start();
    }
}
