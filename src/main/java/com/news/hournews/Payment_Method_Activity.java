/*
 * Shows and edits the bank account details stored for the user. On creation the screen fills four
 * fields from values cached in SharedPrefs, then a background request fetches the server's copy,
 * caches it and fills the fields again. Four text watchers keep one "0"/"1" flag per field, and
 * the submit button's alpha doubles as its enabled state: full opacity only while at least one
 * field is non-blank and differs from its cached value. Submitting checks that no field is empty,
 * posts the four values, caches the account details the server returns and reports the outcome
 * with a toast.
 */
package com.news.hournews;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.gw.swipeback.SwipeBackLayout;
import com.news.model.NetworkManager;
import com.news.model.SharedPrefs;
import com.news.model.ShowToast;
import com.news.model.URLS;
import com.news.webservice.Webservice;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Screen for viewing and changing the IFSC code, account number, account holder name and bank
 * name.
 */
public class Payment_Method_Activity extends AppCompatActivity {

    EditText edtIFScCode, edtAccountName, edtPaymentAccountHoldername, edtPaymentBankName;
    Button btnPaymentSubmit, btnPaymentCancel;

    /**
     * Snapshot of the four field values taken when submit is pressed; Add_Payment_Asynctask reads
     * these on its background thread instead of touching the views.
     */
    String s_Ifsccode, s_accountnumber, s_accountholdername, s_bankname;
    /**
     * One flag per field: "1" means the field is non-blank and differs from its cached SharedPrefs
     * value, "0" otherwise. The submit button is at full alpha only while any flag is "1".
     */
    String is_Ifsccode = "0", is_accountnumber = "0", is_accoutholdername = "0", is_bankname = "0";

    String TAG = Payment_Method_Activity.class.getSimpleName();

    /**
     * Full-screen progress dialog, shown only while Add_Payment_Asynctask runs.
     */
    Dialog ddProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_method_layout);
        // BindView must run first, because BindListner attaches listeners to the views it looks
        // up. It also means the cached values BindView puts into the fields are set before any
        // watcher exists, so they don't change the flags.
        BindView();
        BindListner();


        // A completed swipe closes the screen with no exit animation; a partial swipe does
        // nothing.
        SwipeBackLayout mSwipeBackLayout = findViewById(R.id.swipeBackLayout);
        mSwipeBackLayout.setSwipeBackListener(new SwipeBackLayout.OnSwipeBackListener() {
            @Override
            public void onViewPositionChanged(View mView, float swipeBackFraction, float SWIPE_BACK_FACTOR) {
            }

            @Override
            public void onViewSwipeFinished(View mView, boolean Finish) {
                if (Finish) {
                    finish();
                    overridePendingTransition(0, 0);
                }
            }
        });

        mSwipeBackLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the layout hides the soft keyboard.
                InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                View mView = getCurrentFocus();
                if (mView == null)
                    mView = new View(Payment_Method_Activity.this);
                mInputMethodManager.hideSoftInputFromWindow(mView.getWindowToken(), 0);
                // Returning false leaves the touch unconsumed, so the views underneath still
                // receive it.
                return false;
            }
        });

    }

    /**
     * Builds the progress dialog, looks up the views, starts the server fetch and fills the fields
     * from the cache so something shows before the fetch returns.
     */
    private void BindView() {
        ddProgress = new Dialog(Payment_Method_Activity.this);
        ddProgress.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ddProgress.setContentView(R.layout.progress_bar);
        // A transparent background with MATCH_PARENT size lets the progress layout cover the whole
        // screen.
        ddProgress.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparant)));
        ddProgress.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ddProgress.getWindow().setGravity(Gravity.CENTER);


        ImageView imgback = findViewById(R.id.imgback);
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnPaymentCancel = findViewById(R.id.btnPaymentCancel);

        edtIFScCode = findViewById(R.id.edtIFScCode);
        edtAccountName = findViewById(R.id.edtAccountName);
        edtPaymentAccountHoldername = findViewById(R.id.edtPaymentAccountHoldername);
        edtPaymentBankName = findViewById(R.id.edtPaymentBankName);

        btnPaymentSubmit = findViewById(R.id.btnPaymentSubmit);


        // The fetch runs asynchronously, so the cached values set below appear first. When the
        // task finishes it sets the fields again from the cache it has just updated.
        new Get_Payment_Asynctask().execute();


        edtIFScCode.setText(SharedPrefs.getString(Payment_Method_Activity.this, SharedPrefs.BANK_IFCS_CODE));
        edtAccountName.setText(SharedPrefs.getString(Payment_Method_Activity.this, SharedPrefs.BANK_ACCOUNT_NUMBER));
        edtPaymentAccountHoldername.setText(SharedPrefs.getString(Payment_Method_Activity.this, SharedPrefs.BANK_ACCOUNT_HOLDER_NAME));
        edtPaymentBankName.setText(SharedPrefs.getString(Payment_Method_Activity.this, SharedPrefs.BANK_BANKNAME));

        // All flags still hold their initial "0" here, so the button starts dimmed.
        if (is_Ifsccode.equals("1") || is_accountnumber.equals("1") || is_accoutholdername.equals("1") || is_bankname.equals("1")) {
            btnPaymentSubmit.setAlpha(1.0f);
        } else {
            btnPaymentSubmit.setAlpha(0.5f);
        }

    }

    /**
     * Attaches one watcher per field plus the cancel and submit handlers. The four watchers follow
     * the same pattern and differ only in the field, flag and cache key they use.
     */
    private void BindListner() {

        edtIFScCode.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                is_Ifsccode = "1";

                // The field counts as unchanged when it exactly matches the cached value or is
                // blank after trimming. Only the blank check trims: with "ABC" cached, "ABC "
                // counts as changed, while "   " counts as unchanged. Example: with "ABC" cached,
                // typing "ABD" sets the flag to "1"; deleting back to "ABC" sets it to "0".
                if (SharedPrefs.getString(Payment_Method_Activity.this, SharedPrefs.BANK_IFCS_CODE).equals(edtIFScCode.getText().toString()) || cs.toString().trim().equals("")) {
                    is_Ifsccode = "0";
                } else {
                    is_Ifsccode = "1";
                }

                // Recomputed after every edit from all four flags, so one changed field is enough
                // for full opacity. The button dims again only when every field is back to its
                // cached value or blank.
                if (is_Ifsccode.equals("1") || is_accountnumber.equals("1") || is_accoutholdername.equals("1") || is_bankname.equals("1")) {
                    btnPaymentSubmit.setAlpha(1.0f);
                } else {
                    btnPaymentSubmit.setAlpha(0.5f);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });

        edtAccountName.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                is_accountnumber = "1";
                // Same rule as the IFSC watcher, applied to the account number field and its cache
                // key.
                if (SharedPrefs.getString(Payment_Method_Activity.this, SharedPrefs.BANK_ACCOUNT_NUMBER).equals(edtAccountName.getText().toString()) || cs.toString().trim().equals("")) {
                    is_accountnumber = "0";
                } else {
                    is_accountnumber = "1";
                }

                if (is_Ifsccode.equals("1") || is_accountnumber.equals("1") || is_accoutholdername.equals("1") || is_bankname.equals("1")) {
                    btnPaymentSubmit.setAlpha(1.0f);
                } else {
                    btnPaymentSubmit.setAlpha(0.5f);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });

        edtPaymentAccountHoldername.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                is_accoutholdername = "1";


                // Same rule, applied to the account holder name field and its cache key.
                if (SharedPrefs.getString(Payment_Method_Activity.this, SharedPrefs.BANK_ACCOUNT_HOLDER_NAME).equals(edtPaymentAccountHoldername.getText().toString()) || cs.toString().trim().equals("")) {
                    is_accoutholdername = "0";
                } else {
                    is_accoutholdername = "1";
                }


                if (is_Ifsccode.equals("1") || is_accountnumber.equals("1") || is_accoutholdername.equals("1") || is_bankname.equals("1")) {
                    btnPaymentSubmit.setAlpha(1.0f);
                } else {
                    btnPaymentSubmit.setAlpha(0.5f);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });

        edtPaymentBankName.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                is_bankname = "1";
                // This is the only watcher that also turns the cursor on, and it does so on every
                // edit of the bank name field.
                edtPaymentBankName.setCursorVisible(true);


                // Same rule, applied to the bank name field and its cache key.
                if (SharedPrefs.getString(Payment_Method_Activity.this, SharedPrefs.BANK_BANKNAME).equals(edtPaymentBankName.getText().toString()) || cs.toString().trim().equals("")) {
                    is_bankname = "0";
                } else {
                    is_bankname = "1";
                }


                if (is_Ifsccode.equals("1") || is_accountnumber.equals("1") || is_accoutholdername.equals("1") || is_bankname.equals("1")) {
                    btnPaymentSubmit.setAlpha(1.0f);
                } else {
                    btnPaymentSubmit.setAlpha(0.5f);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });

        btnPaymentCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        btnPaymentSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Alpha is the enable gate: at 0.5 a tap does nothing at all, not even the
                // empty-field checks below.
                if (btnPaymentSubmit.getAlpha() == 1) {
                    if (NetworkManager.isInternetConnected(Payment_Method_Activity.this)) {
                        // The values are copied into fields before the task starts, so the request
                        // carries exactly what was on screen at the moment of the tap.
                        s_bankname = edtPaymentBankName.getText().toString();
                        s_accountholdername = edtPaymentAccountHoldername.getText().toString();
                        s_accountnumber = edtAccountName.getText().toString();
                        s_Ifsccode = edtIFScCode.getText().toString();


                        // The checks run in this order and only the first empty field gets a
                        // toast. They compare with "" exactly, so a field holding only spaces
                        // passes here.
                        if (s_bankname.equals("")) {
                            new ShowToast(Payment_Method_Activity.this, "Please enter bank name", "internet");
                        } else if (s_accountholdername.equals("")) {
                            new ShowToast(Payment_Method_Activity.this, "Please enter account holder name", "internet");
                        } else if (s_accountnumber.equals("")) {
                            new ShowToast(Payment_Method_Activity.this, "Please enter account number", "internet");
                        } else if (s_Ifsccode.equals("")) {
                            new ShowToast(Payment_Method_Activity.this, "Please enter IFSC code", "internet");
                        } else {
                            // Only reached when all four fields are non-empty and a connection is
                            // available.
                            new Add_Payment_Asynctask().execute();
                        }
                    } else {
                        String Message = getResources().getString(R.string.Internet_Connetion_Message);
                        new ShowToast(Payment_Method_Activity.this, Message, "internet");
                    }
                }

            }
        });
    }

    /**
     * Fetches the account details from the server and stores them in SharedPrefs, then loads the
     * fields from that cache.
     */
    private class Get_Payment_Asynctask extends AsyncTask<Void, Void, Void> {
        String jsonStr, Error;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg1) {
            try {
                HashMap<String, String> HashMapParams = new HashMap<String, String>();
                // The same five session values taken from SharedPrefs are sent with both requests
                // on this screen.
                HashMapParams.put("user_id", SharedPrefs.getString(Payment_Method_Activity.this, SharedPrefs.USER_ID));
                HashMapParams.put("login_id", SharedPrefs.getString(Payment_Method_Activity.this, SharedPrefs.LOGIN_ID));
                HashMapParams.put("hash", SharedPrefs.getString(Payment_Method_Activity.this, SharedPrefs.HASH_LOGIN));
                HashMapParams.put("device_id", SharedPrefs.getString(Payment_Method_Activity.this, SharedPrefs.DEVICE_ID));
                HashMapParams.put("ip_address", SharedPrefs.getString(Payment_Method_Activity.this, SharedPrefs.IP_ADDRESS));

                jsonStr = Webservice.Send_data(HashMapParams, URLS.URLS_GET_ACCOUNTS_DETAIL);
                // The response carries bank account details, so only the URL is logged
                Log.e(TAG, URLS.URLS_GET_ACCOUNTS_DETAIL + "  =>   " + (jsonStr != null ? "response received" : "null"));
                if (jsonStr != null) {
                    JSONObject jSonObj = new JSONObject(jsonStr);
                    Error = jSonObj.getString("error");
                    // The cache is written only when "error" is "0". Any other value leaves the
                    // cached details as they were.
                    if (Error.equals("0")) {

                        JSONObject AccountObj = jSonObj.getJSONObject("account_details");
                        // The keys are saved one at a time, so if a later key such as "bank_name"
                        // is missing, the earlier ones are already saved when getString throws.
                        SharedPrefs.save(Payment_Method_Activity.this, SharedPrefs.BANK_ACCOUNT_HOLDER_NAME, AccountObj.getString("account_holder_name"));
                        SharedPrefs.save(Payment_Method_Activity.this, SharedPrefs.BANK_ACCOUNT_NUMBER, AccountObj.getString("account_number"));
                        SharedPrefs.save(Payment_Method_Activity.this, SharedPrefs.BANK_IFCS_CODE, AccountObj.getString("ifsc_code"));
                        SharedPrefs.save(Payment_Method_Activity.this, SharedPrefs.BANK_BANKNAME, AccountObj.getString("bank_name"));
                    }

                } else {
                    Log.e(TAG, "ServiceHandler Couldn't get any data from the url");
                }
            } catch (Exception e) {
                // A parse failure or a missing key is only printed. onPostExecute still runs and
                // shows whatever the cache holds.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs whether or not the fetch succeeded. The watchers are attached by now, so each
            // setText fires them; each field then equals its cached value, so its flag returns to
            // "0" and the button dims. Anything typed before the response arrived is replaced.
            edtIFScCode.setText(SharedPrefs.getString(Payment_Method_Activity.this, SharedPrefs.BANK_IFCS_CODE));
            edtAccountName.setText(SharedPrefs.getString(Payment_Method_Activity.this, SharedPrefs.BANK_ACCOUNT_NUMBER));
            edtPaymentAccountHoldername.setText(SharedPrefs.getString(Payment_Method_Activity.this, SharedPrefs.BANK_ACCOUNT_HOLDER_NAME));
            edtPaymentBankName.setText(SharedPrefs.getString(Payment_Method_Activity.this, SharedPrefs.BANK_BANKNAME));


        }
    }

    /**
     * Sends the edited details to the server, caches the details the server returns on success and
     * shows a success or error toast.
     */
    private class Add_Payment_Asynctask extends AsyncTask<Void, Void, Void> {
        String jsonStr, Error, Message;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown on the UI thread before the request and dismissed in onPostExecute, whatever
            // the outcome.
            ddProgress.show();
        }

        @Override
        protected Void doInBackground(Void... arg1) {
            try {
                HashMap<String, String> HashMapParams = new HashMap<String, String>();
                HashMapParams.put("user_id", SharedPrefs.getString(Payment_Method_Activity.this, SharedPrefs.USER_ID));
                HashMapParams.put("login_id", SharedPrefs.getString(Payment_Method_Activity.this, SharedPrefs.LOGIN_ID));
                HashMapParams.put("hash", SharedPrefs.getString(Payment_Method_Activity.this, SharedPrefs.HASH_LOGIN));
                HashMapParams.put("device_id", SharedPrefs.getString(Payment_Method_Activity.this, SharedPrefs.DEVICE_ID));
                HashMapParams.put("ip_address", SharedPrefs.getString(Payment_Method_Activity.this, SharedPrefs.IP_ADDRESS));

                // The four values come from the s_ fields filled by the submit handler, not from
                // the views.
                HashMapParams.put("bank_name", s_bankname);
                HashMapParams.put("account_holder_name", s_accountholdername);
                HashMapParams.put("account_number", s_accountnumber);
                HashMapParams.put("ifsc_code", s_Ifsccode);
                jsonStr = Webservice.Send_data(HashMapParams, URLS.URLS_EDIT_ACCOUNT_DETAIL);
                // The response carries bank account details, so only the URL is logged
                Log.e(TAG, URLS.URLS_EDIT_ACCOUNT_DETAIL + "  =>   " + (jsonStr != null ? "response received" : "null"));
                if (jsonStr != null) {
                    JSONObject jSonObj = new JSONObject(jsonStr);
                    Error = jSonObj.getString("error");
                    if (Error.equals("0")) {
                        // On success the cache takes the server's account_details rather than the
                        // submitted strings. The fields and flags are not refreshed, so the button
                        // keeps its current alpha until the next edit.
                        JSONObject AccountObj = jSonObj.getJSONObject("account_details");
                        SharedPrefs.save(Payment_Method_Activity.this, SharedPrefs.BANK_ACCOUNT_HOLDER_NAME, AccountObj.getString("account_holder_name"));
                        SharedPrefs.save(Payment_Method_Activity.this, SharedPrefs.BANK_ACCOUNT_NUMBER, AccountObj.getString("account_number"));
                        SharedPrefs.save(Payment_Method_Activity.this, SharedPrefs.BANK_IFCS_CODE, AccountObj.getString("ifsc_code"));
                        SharedPrefs.save(Payment_Method_Activity.this, SharedPrefs.BANK_BANKNAME, AccountObj.getString("bank_name"));


                    } else {
                        // Read only on failure; it is the text shown in the error toast.
                        Message = jSonObj.getString("msg");
                    }

                } else {
                    Log.e(TAG, "ServiceHandler Couldn't get any data from the url");
                }
            } catch (Exception e) {
                // If an exception is caught here, Error keeps whatever value was assigned before
                // it, and onPostExecute uses that value to choose the toast.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismissed before the toast, so the result message is not hidden behind the
            // full-screen dialog.
            ddProgress.dismiss();
            // Error stays null when the request returns null or throws before the "error" key is
            // read. The constant-first equals avoids a NullPointerException in that case; any
            // failure shows the server's message, or a general one when there is none.
            if ("0".equals(Error)) {
                new ShowToast(Payment_Method_Activity.this, "Payment Method Save Successfully", "success");
            } else {
                new ShowToast(Payment_Method_Activity.this, Message != null ? Message : getResources().getString(R.string.Somethingwentwronge), "error");
            }


        }
    }
}
