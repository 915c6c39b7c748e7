// Stand-in for Google's sign-in screen (not part of any served package; Google sign-in can't be had
// here). It signs in the account that the system property "hournews.google.account" names, written
// "id|name|email" (email may be empty), and answers "cancelled" when the property is not set. It
// never signs anyone in by itself. A value that is not three fields answers "sign-in failed".
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class GoogleSignInActivity extends Activity {
    public static final String ACCOUNT_PROPERTY = "hournews.google.account";
    public static final String EXTRA_REQUEST_EMAIL = "google.request_email";
    public static final String EXTRA_ID = "google.id";
    public static final String EXTRA_NAME = "google.name";
    public static final String EXTRA_EMAIL = "google.email";
    public static final String EXTRA_STATUS = "google.status";
    public static final int STATUS_CANCELLED = 12501;
    public static final int STATUS_FAILED = 12500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String account = System.getProperty(ACCOUNT_PROPERTY, "");
        if (account.isEmpty()) {
            setResult(RESULT_CANCELED, new Intent().putExtra(EXTRA_STATUS, STATUS_CANCELLED));
        } else {
            String[] parts = account.split("\\|", -1);
            if (parts.length != 3 || parts[0].isEmpty()) {
                setResult(RESULT_CANCELED, new Intent().putExtra(EXTRA_STATUS, STATUS_FAILED));
            } else {
                Intent data = new Intent().putExtra(EXTRA_ID, parts[0]).putExtra(EXTRA_NAME, parts[1]);
                if (getIntent().getBooleanExtra(EXTRA_REQUEST_EMAIL, false) && !parts[2].isEmpty()) {
                    data.putExtra(EXTRA_EMAIL, parts[2]);
                }
                setResult(RESULT_OK, data);
            }
        }
        finish();
    }
}
