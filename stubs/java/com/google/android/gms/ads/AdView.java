// Stand-in for Google Mobile Ads' banner AdView. The ad service can't be had here, so no ad ever
// loads: after loadAd the listener's onAdFailedToLoad(ERROR_CODE_NO_FILL) is posted to the main
// thread, and the view stays empty. The code's failure path runs.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    /** Posted, so that a listener set right after loadAd (as the code does) hears the failure. */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }
}
