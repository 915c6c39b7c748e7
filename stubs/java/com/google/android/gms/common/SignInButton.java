// Stand-in for Play services' "Sign in with Google" button (play-services-auth can't be joined
// here). A plain container; the code starts Google sign-in from its own view.
package com.google.android.gms.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SignInButton extends FrameLayout {
    public SignInButton(Context context) {
        super(context);
    }

    public SignInButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SignInButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
