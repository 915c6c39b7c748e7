/*
 * Validates the typed email on the UI thread, then posts it on a background task while a progress
 * dialog shows, and reports the server's "msg" as a toast. The submit click fills the email field
 * and the task reads it, so it must be set before execute. A reply with error "0" closes the
 * screen; any other reply leaves the user on the form to try again.
 */
package com.news.hournews;

import android.app.Dialog;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.news.model.NetworkManager;
import com.news.model.ShowToast;
import com.news.model.URLS;
import com.news.webservice.Webservice;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Started from the login screen: sends the typed email to URLS_FORGOT_PASSWORD and shows the
 * server's answer (whether that email has an account). Closes itself when the server accepts it.
 */
public class ForgotPassword_Activity extends AppCompatActivity {

    EditText edtForgotEmail;
    Button btnForgotSubmit;
    String email;
    /**
     * Full-screen dialog with a transparent background, built once in onCreate and shown for each
     * request.
     */
    Dialog ddProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgot_password_layout);

        edtForgotEmail = (EditText) findViewById(R.id.edtForgotEmail);
        edtForgotEmail.setTypeface(Typeface.createFromAsset(getAssets(), "n_regu.otf"));
        btnForgotSubmit = (Button) findViewById(R.id.btnForgotSubmit);

        ddProgress = new Dialog(this);
        ddProgress.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ddProgress.setContentView(R.layout.progress_bar);
        ddProgress.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparant)));
        ddProgress.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ddProgress.getWindow().setGravity(Gravity.CENTER);

        findViewById(R.id.imgback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                // Plays the same slide-back animation as onBackPressed, so both exits look alike.
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        });

        btnForgotSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                email = edtForgotEmail.getText().toString().trim();
                // Checks run in order: empty, address format, then connectivity. Only one toast
                // shows per tap, and no request is sent unless all three pass.
                if (email.equals("")) {
                    new ShowToast(ForgotPassword_Activity.this, "Please enter your email address", "error");
                } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    new ShowToast(ForgotPassword_Activity.this, "Please enter valid email address", "error");
                } else if (!NetworkManager.isInternetConnected(ForgotPassword_Activity.this)) {
                    new ShowToast(ForgotPassword_Activity.this, getResources().getString(R.string.Internet_Connetion_Message), "internet");
                } else {
                    // Each tap starts a new task, and the dialog shown in onPreExecute covers the
                    // screen while it runs.
                    new ForgotPassword_Asynctask().execute();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    private class ForgotPassword_Asynctask extends AsyncTask<Void, Void, Void> {
        /**
         * error starts as "11", not "0", so a missing or unreadable reply never counts as success.
         */
        String error = "11", message = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ddProgress.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            HashMap<String, String> postparams = new HashMap<>();
            postparams.put("email", email);

            String response = Webservice.Send_data(postparams, URLS.URLS_FORGOT_PASSWORD);
            Log.e("Response : ", ">  " + response);

            // The fallback message is set first. A null response, or a parse failure before "msg"
            // is read, leaves it in place.
            message = getResources().getString(R.string.Somethingwentwronge);
            if (response != null) {
                try {
                    JSONObject jObj = new JSONObject(response);
                    error = jObj.getString("error");
                    message = jObj.getString("msg");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismissed on success and on failure, so the form is usable again whenever the screen
            // stays open.
            ddProgress.dismiss();
            // The toast style follows the same error code: "success" for "0", "error" otherwise.
            new ShowToast(ForgotPassword_Activity.this, message, error.equals("0") ? "success" : "error");
            if (error.equals("0")) {
                finish();
            }
        }
    }
}
