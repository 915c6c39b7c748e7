// Stand-in for Play services' GoogleApiClient (Google sign-in can't be had here). It keeps the
// context and the sign-in options that Auth.GoogleSignInApi needs; connecting always succeeds and
// there is no stored account to clear.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {
    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult connectionResult);
    }

    private final Context context;
    private final GoogleSignInOptions signInOptions;
    private GoogleApiClient(Context context, GoogleSignInOptions signInOptions) {
        this.context = context;
        this.signInOptions = signInOptions;
    }

    public Context getContext() {
        return context;
    }

    public GoogleSignInOptions getSignInOptions() {
        return signInOptions;
    }

    /** Nothing to connect to: the sign-in screen is the stand-in GoogleSignInActivity. */
    public void connect() {
    }

    /** The stand-in keeps no signed-in account, so there is nothing to clear. */
    public void clearDefaultAccountAndReconnect() {
    }

    public static final class Builder {
        private final Context context;
        private GoogleSignInOptions signInOptions;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder enableAutoManage(Activity activity, OnConnectionFailedListener listener) {
            return this;
        }

        public Builder addApi(Object api, GoogleSignInOptions options) {
            signInOptions = options;
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(context, signInOptions);
        }
    }
}
