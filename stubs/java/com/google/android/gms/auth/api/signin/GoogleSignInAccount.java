// Stand-in for Play services' GoogleSignInAccount: the account that the stand-in sign-in answered
// with. There is no profile photo.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public final class GoogleSignInAccount {
    private final String id;
    private final String displayName;
    private final String email;

    public GoogleSignInAccount(String id, String displayName, String email) {
        this.id = id;
        this.displayName = displayName;
        this.email = email;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** Null unless the e-mail address was requested and the account has one. */
    public String getEmail() {
        return email;
    }

    public Uri getPhotoUrl() {
        return null;
    }
}
