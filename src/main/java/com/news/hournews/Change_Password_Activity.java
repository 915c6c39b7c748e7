/*
 * Lets the signed-in user change their password through three masked fields for the old, new and
 * confirm values. The submit button's opacity shows whether the new and confirm fields both hold
 * non-blank text. A tap at full opacity checks the new and confirm values and, if they pass, a
 * background task posts them with stored session values to the change-password endpoint. A
 * transparent full-screen progress dialog covers the screen during the request. The activity
 * closes when the response's error field is "0"; otherwise a toast shows the server or fallback
 * message, and swiping away or tapping back also closes it.
 */
package com.news.hournews;

import android.app.Dialog;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.gw.swipeback.SwipeBackLayout;
import com.news.model.SharedPrefs;
import com.news.model.ShowToast;
import com.news.model.URLS;
import com.news.webservice.Webservice;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Change_Password_Activity extends AppCompatActivity {

    EditText edtChangeold,edtChangeNew,edtChangeConfirm;
    Button btnChangeSubmit;
    /**
     * "1" or "0" flags for whether the new and confirm fields hold non-blank text; each field's
     * watcher sets only its own flag but reads both to decide the button opacity.
     */
    String s_new="0",s_confirm="0";

    /**
     * Snapshots of all three fields taken on submit, so the background task reads these strings
     * rather than the views.
     */
    String    s_old_detail="0",s_new_detail="0",s_confirm_detail="0";
    Dialog ddProgress;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.change_password_layout);

        // BindView must run before BindListner and the watchers below, because both use the views
        // it assigns to the fields.
        BindView();

        BindListner();

        SwipeBackLayout mSwipeBackLayout = findViewById(R.id.swipeBackLayout);
        mSwipeBackLayout.setSwipeBackListener(new SwipeBackLayout.OnSwipeBackListener() {

            @Override
            public void onViewSwipeFinished(View v, boolean isEnd) {
                // isEnd is true only when the swipe has fully dismissed the page; the zero
                // transition keeps a second exit animation from playing after the swipe.
                if (isEnd) {
                    finish();
                    overridePendingTransition(0, 0);
                }
            }

            @Override
            public void onViewPositionChanged(View mView,float swipeBackFraction,float swipeBackFactor){

            }

        });

        edtChangeConfirm.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {}

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                // Trimming makes whitespace-only input count as empty, e.g. "   " sets the flag to
                // "0" and dims the button to 0.5 even if the new field is filled.
                if(s.toString().trim().length()>0){
                    s_confirm="1";
                }else {
                    s_confirm="0";
                }

                if(s_confirm.equals("1")&&s_new.equals("1")){
                    btnChangeSubmit.setAlpha(1);
                }else {
                    btnChangeSubmit.setAlpha(.5f);
                }
            }
        });

        // The old-password field plays no part in the button's opacity, so this watcher does
        // nothing.
        edtChangeold.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {}

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });


        edtChangeNew.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {}

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                // Mirrors the confirm watcher, so typing in either field re-evaluates the same
                // two-flag rule.
                if(s.toString().trim().length()>0){
                    s_new="1";
                }else {
                    s_new="0";
                }

                if(s_confirm.equals("1")&&s_new.equals("1")){
                    btnChangeSubmit.setAlpha(1);
                }else {
                    btnChangeSubmit.setAlpha(.5f);
                }
            }
        });

    }

    private void BindView() {

        findViewById(R.id.imgback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        edtChangeold=findViewById(R.id.edtChangeold);
        // Each field loads the same font asset and masks its input with dots.
        edtChangeold.setTypeface(Typeface.createFromAsset(getAssets(), "n_regu.otf"));
        edtChangeold.setTransformationMethod(new PasswordTransformationMethod());

        edtChangeNew=findViewById(R.id.edtChangeNew);
        edtChangeNew.setTransformationMethod(new PasswordTransformationMethod());
        edtChangeNew.setTypeface(Typeface.createFromAsset(getAssets(), "n_regu.otf"));

        edtChangeConfirm=findViewById(R.id.edtChangeConfirm);
        edtChangeConfirm.setTransformationMethod(new PasswordTransformationMethod());
        edtChangeConfirm.setTypeface(Typeface.createFromAsset(getAssets(), "n_regu.otf"));

        btnChangeSubmit=findViewById(R.id.btnChangeSubmit);

        ddProgress = new Dialog(this);
        ddProgress.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ddProgress.setContentView(R.layout.progress_bar);
        // A transparent background plus MATCH_PARENT size lets the progress layout fill the screen
        // and block taps on the form while it shows.
        ddProgress.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparant)));
        android.view.ViewGroup.LayoutParams layoutParams = ddProgress.getWindow().getAttributes();
        ddProgress.getWindow().setLayout(layoutParams.MATCH_PARENT, layoutParams.MATCH_PARENT);
        ddProgress.getWindow().setGravity(Gravity.CENTER);

    }

    private void BindListner() {

        btnChangeSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Full alpha marks the button as enabled (both new and confirm fields filled)
                if (btnChangeSubmit.getAlpha()==1){

                    // Raw text is stored untrimmed and sent as typed; trimming is used only in the
                    // checks below.
                    s_old_detail=edtChangeold.getText().toString();
                    s_confirm_detail=edtChangeConfirm.getText().toString();
                    s_new_detail=edtChangeNew.getText().toString();

                    // Checks run in this order and stop at the first failure with a toast. The
                    // length check uses untrimmed text, so " abcde" counts as 6 characters. The
                    // match check trims both sides, so "secret " and "secret" count as equal.
                    if(s_new_detail.trim().equals("")){
                        new ShowToast(Change_Password_Activity.this, "Please enter your new password", "error");
                    }else if(s_new_detail.length()<6) {
                        new ShowToast(Change_Password_Activity.this, "Password must be minimum 6 character long", "error");
                    }else if(s_confirm_detail.trim().equals("")) {
                        new ShowToast(Change_Password_Activity.this, "Please enter your confirm password", "error");
                    }else if(!s_confirm_detail.trim().equals(s_new_detail.trim())) {
                        new ShowToast(Change_Password_Activity.this, "Confirm Password must be same as password", "error");
                    }else {
                        // Each passing tap starts a fresh task, since an AsyncTask instance can
                        // run only once.
                        new ChangePassword_Asynctask().execute();
                    }
                }

            }
        });

    }

    private class ChangePassword_Asynctask extends AsyncTask<Void, Void, Void> {
        /**
         * error starts at a value other than "0", so if no response arrives or parsing fails,
         * onPostExecute takes the toast branch.
         */
        String error="11",message="";

        private JSONArray mJsonArray;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the UI thread before doInBackground, so the dialog is up before
            // the request starts.
            ddProgress.show();
        }

        protected Void doInBackground(Void... params) {

            HashMap<String, String> nameValuePairs = new HashMap<>();
            // Session values come from shared preferences and, with the three password snapshots,
            // form the request body sent by Webservice.Send_data.
            nameValuePairs.put("user_id", SharedPrefs.getString(Change_Password_Activity.this, SharedPrefs.USER_ID));
            nameValuePairs.put("login_id", SharedPrefs.getString(Change_Password_Activity.this, SharedPrefs.LOGIN_ID));
            nameValuePairs.put("hash", SharedPrefs.getString(Change_Password_Activity.this, SharedPrefs.HASH_LOGIN));
            nameValuePairs.put("device_id", SharedPrefs.getString(Change_Password_Activity.this, SharedPrefs.DEVICE_ID));
            nameValuePairs.put("ip_address", SharedPrefs.getString(Change_Password_Activity.this, SharedPrefs.IP_ADDRESS));
            nameValuePairs.put("old_password", s_old_detail);
            nameValuePairs.put("new_password", s_new_detail);
            nameValuePairs.put("confirm_password", s_confirm_detail);

            // A blocking network call, allowed here because doInBackground runs on a worker
            // thread; a null result is handled below.
            String jsonStr = Webservice.Send_data(nameValuePairs, URLS.URLS_CHANGE_PASSWORD);

            Log.e("Response: ", URLS.URLS_CHANGE_PASSWORD+"   > " + jsonStr);

            if (jsonStr != null) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    // getString throws JSONException if "error" is missing, or if "msg" is missing
                    // on a failure; in either case the generic message replaces any server text.
                    error = jsonObject.getString("error");
                    if(!error.equals("0")){
                        message = jsonObject.getString("msg");
                    }
                  }catch (final JSONException e) {
                    e.printStackTrace();
                    message = getResources().getString(R.string.Somethingwentwronge);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                  }
               } else {
                Log.e("ServiceHandler", "Couldn't get any data from the url");
                // With no response, error keeps its starting value, so the user sees this generic
                // message.
                message = getResources().getString(R.string.Somethingwentwronge);
             }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The dialog is dismissed before either outcome so it never stays over a finished
            // activity or a toast.
            ddProgress.dismiss();

            // Only the exact string "0" counts as success; any other value, including an unparsed
            // response, shows the message.
            if(error.equals("0")){
                finish();
            }else {
                new ShowToast(Change_Password_Activity.this, message, "error");
            }

        }
    }



}
