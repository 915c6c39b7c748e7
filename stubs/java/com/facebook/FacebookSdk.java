// Stand-in for the Facebook SDK's entry point (Facebook login can't be had here). Nothing to set up.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private FacebookSdk() {
    }

    public static void sdkInitialize(Context applicationContext) {
    }
}
