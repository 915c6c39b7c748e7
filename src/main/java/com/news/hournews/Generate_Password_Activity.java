/*
 * Checks the two password fields on the UI thread, then posts them with the stored session fields
 * (user, login, hash, device, IP) on a background task while a progress dialog shows. The submit
 * click copies the field text into s_new_detail and s_confirm_detail, and the task reads those, so
 * they must be set before execute. A reply with error "0" closes the screen without a toast. Any
 * other outcome shows a toast and keeps the form open.
 */
package com.news.hournews;

import android.app.Dialog;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.news.model.SharedPrefs;
import com.news.model.ShowToast;
import com.news.model.URLS;
import com.news.webservice.Webservice;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Started from EditProfile_Activity for a user who signed in with Google or Facebook and has no
 * password yet: sets a first password through URLS_GENERATE_PASSWORD. On success PASSWORD_CREATED
 * becomes "1", so EditProfile_Activity shows "Change Password" from then on.
 */
public class Generate_Password_Activity extends AppCompatActivity {

    EditText edtGenerateNew, edtGenerateConfirm;
    Button btnGenerateSubmit;
    /**
     * Raw field text as typed, not trimmed. These exact values are what the request sends.
     */
    String s_new_detail, s_confirm_detail;
    Dialog ddProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.generate_password_layout);

        edtGenerateNew = (EditText) findViewById(R.id.edtGenerateNew);
        // Masks the typed characters in both fields.
        edtGenerateNew.setTransformationMethod(new PasswordTransformationMethod());
        edtGenerateNew.setTypeface(Typeface.createFromAsset(getAssets(), "n_regu.otf"));
        edtGenerateConfirm = (EditText) findViewById(R.id.edtGenerateConfirm);
        edtGenerateConfirm.setTransformationMethod(new PasswordTransformationMethod());
        edtGenerateConfirm.setTypeface(Typeface.createFromAsset(getAssets(), "n_regu.otf"));
        btnGenerateSubmit = (Button) findViewById(R.id.btnGenerateSubmit);

        ddProgress = new Dialog(this);
        ddProgress.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ddProgress.setContentView(R.layout.progress_bar);
        ddProgress.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparant)));
        ddProgress.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ddProgress.getWindow().setGravity(Gravity.CENTER);

        findViewById(R.id.imgback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnGenerateSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                s_new_detail = edtGenerateNew.getText().toString();
                s_confirm_detail = edtGenerateConfirm.getText().toString();

                // Checks run in order and stop at the first failure. Blank means empty after
                // trimming, so a value of only spaces fails here, before the length check.
                if (s_new_detail.trim().equals("")) {
                    new ShowToast(Generate_Password_Activity.this, "Please enter your new password", "error");
                } else if (s_new_detail.length() < 6) {
                    new ShowToast(Generate_Password_Activity.this, "Password must be minimum 6 character long", "error");
                } else if (s_confirm_detail.trim().equals("")) {
                    new ShowToast(Generate_Password_Activity.this, "Please enter your confirm password", "error");
                } else if (!s_confirm_detail.trim().equals(s_new_detail.trim())) {
                    new ShowToast(Generate_Password_Activity.this, "Confirm Password must be same as password", "error");
                } else {
                    new GeneratePassword_Asynctask().execute();
                }
            }
        });
    }

    private class GeneratePassword_Asynctask extends AsyncTask<Void, Void, Void> {
        /**
         * error starts at "11", so a null reply never reaches the success branch and the screen
         * stays open.
         */
        String error = "11", message = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ddProgress.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            HashMap<String, String> nameValuePairs = new HashMap<>();
            nameValuePairs.put("user_id", SharedPrefs.getString(Generate_Password_Activity.this, SharedPrefs.USER_ID));
            nameValuePairs.put("login_id", SharedPrefs.getString(Generate_Password_Activity.this, SharedPrefs.LOGIN_ID));
            nameValuePairs.put("hash", SharedPrefs.getString(Generate_Password_Activity.this, SharedPrefs.HASH_LOGIN));
            nameValuePairs.put("device_id", SharedPrefs.getString(Generate_Password_Activity.this, SharedPrefs.DEVICE_ID));
            nameValuePairs.put("ip_address", SharedPrefs.getString(Generate_Password_Activity.this, SharedPrefs.IP_ADDRESS));
            nameValuePairs.put("new_password", s_new_detail);
            nameValuePairs.put("confirm_password", s_confirm_detail);

            String jsonStr = Webservice.Send_data(nameValuePairs, URLS.URLS_GENERATE_PASSWORD);
            Log.e("Response: ", URLS.URLS_GENERATE_PASSWORD + "   > " + jsonStr);

            if (jsonStr != null) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    error = jsonObject.getString("error");
                    // The server's "msg" is read only on failure. Success needs no text because
                    // the screen closes.
                    if (!error.equals("0")) {
                        message = jsonObject.getString("msg");
                    } else {
                        // Saved on the background thread before onPostExecute runs, so the flag is
                        // stored by the time this screen closes.
                        SharedPrefs.save(Generate_Password_Activity.this, SharedPrefs.PASSWORD_CREATED, "1");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply whose error is not "0" but has no "msg" key lands here and gets the
                    // generic message instead.
                    message = getResources().getString(R.string.Somethingwentwronge);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            ddProgress.dismiss();
            if (error.equals("0")) {
                // Success returns to the previous screen without a toast.
                finish();
            } else {
                new ShowToast(Generate_Password_Activity.this, message, "error");
            }
        }
    }
}
