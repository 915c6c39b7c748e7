// Stand-in for the Facebook SDK's CallbackManager. LoginButton registers its callback here; the
// activity hands its results on through onActivityResult, and the answer of the stand-in login
// screen (FacebookActivity) reaches the callback: success with the account, cancel, or error.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginResult;

public class CallbackManager {
    private FacebookCallback<LoginResult> loginCallback;

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    public void registerLoginCallback(FacebookCallback<LoginResult> callback) {
        loginCallback = callback;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != FacebookActivity.REQUEST_CODE || loginCallback == null) {
            return false;
        }
        if (data != null && data.hasExtra(FacebookActivity.EXTRA_ERROR)) {
            loginCallback.onError(new FacebookException(data.getStringExtra(FacebookActivity.EXTRA_ERROR)));
        } else if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra(FacebookActivity.EXTRA_ID)) {
            loginCallback.onSuccess(new LoginResult(new AccessToken(data.getStringExtra(FacebookActivity.EXTRA_ID),
                    data.getStringExtra(FacebookActivity.EXTRA_FIRST_NAME),
                    data.getStringExtra(FacebookActivity.EXTRA_LAST_NAME),
                    data.getStringExtra(FacebookActivity.EXTRA_EMAIL))));
        } else {
            loginCallback.onCancel();
        }
        return true;
    }
}
