// Stand-in for Facebook's login screen (Facebook login can't be had here). It logs in the account
// that the system property "hournews.facebook.account" names, written "id|first|last|email" (email
// may be empty), and answers "cancelled" when the property is not set. It never logs anyone in by
// itself. A value that is not four fields answers with an error.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class FacebookActivity extends Activity {
    public static final String ACCOUNT_PROPERTY = "hournews.facebook.account";
    public static final int REQUEST_CODE = 64206;
    static final String EXTRA_ID = "facebook.id";
    static final String EXTRA_FIRST_NAME = "facebook.first_name";
    static final String EXTRA_LAST_NAME = "facebook.last_name";
    static final String EXTRA_EMAIL = "facebook.email";
    static final String EXTRA_ERROR = "facebook.error";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String account = System.getProperty(ACCOUNT_PROPERTY, "");
        if (account.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            String[] parts = account.split("\\|", -1);
            if (parts.length != 4 || parts[0].isEmpty()) {
                setResult(RESULT_CANCELED, new Intent().putExtra(EXTRA_ERROR,
                        ACCOUNT_PROPERTY + " must be id|first|last|email"));
            } else {
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_ID, parts[0]).putExtra(EXTRA_FIRST_NAME, parts[1])
                        .putExtra(EXTRA_LAST_NAME, parts[2]).putExtra(EXTRA_EMAIL, parts[3]));
            }
        }
        finish();
    }
}
