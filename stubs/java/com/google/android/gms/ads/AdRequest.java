// Stand-in for Google Mobile Ads' AdRequest (play-services-ads; this version is not served and the
// ad service can't be had here). It only carries the test devices that the code names.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public final class AdRequest {
    /** The error that AdListener.onAdFailedToLoad gets: there is no ad to show. */
    public static final int ERROR_CODE_NO_FILL = 3;

    final List<String> testDevices;

    private AdRequest(List<String> testDevices) {
        this.testDevices = testDevices;
    }

    public static final class Builder {
        private final List<String> testDevices = new ArrayList<>();

        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(new ArrayList<>(testDevices));
        }
    }
}
