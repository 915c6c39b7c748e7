// Stand-in for Play services' Auth entry point (Google sign-in can't be had here).
// GoogleSignInApi.getSignInIntent starts the stand-in GoogleSignInActivity, which answers with the
// account that the system property "hournews.google.account" ("id|name|email") names, or
// "cancelled" when none is set; getSignInResultFromIntent reads that answer.
package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

public final class Auth {
    /** Passed to GoogleApiClient.Builder.addApi; only names the API. */
    public static final Object GOOGLE_SIGN_IN_API = "Auth.GOOGLE_SIGN_IN_API";

    public static final SignInApi GoogleSignInApi = new SignInApi();

    private Auth() {
    }

    public static final class SignInApi {
        SignInApi() {
        }

        public Intent getSignInIntent(GoogleApiClient client) {
            GoogleSignInOptions options = client.getSignInOptions();
            return new Intent(client.getContext(), GoogleSignInActivity.class)
                    .putExtra(GoogleSignInActivity.EXTRA_REQUEST_EMAIL, options != null && options.isEmailRequested());
        }

        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            if (data == null) {
                return new GoogleSignInResult(null, new Status(GoogleSignInActivity.STATUS_CANCELLED));
            }
            if (!data.hasExtra(GoogleSignInActivity.EXTRA_ID)) {
                return new GoogleSignInResult(null, new Status(
                        data.getIntExtra(GoogleSignInActivity.EXTRA_STATUS, GoogleSignInActivity.STATUS_CANCELLED)));
            }
            GoogleSignInAccount account = new GoogleSignInAccount(data.getStringExtra(GoogleSignInActivity.EXTRA_ID),
                    data.getStringExtra(GoogleSignInActivity.EXTRA_NAME), data.getStringExtra(GoogleSignInActivity.EXTRA_EMAIL));
            return new GoogleSignInResult(account, new Status(0));
        }
    }
}
