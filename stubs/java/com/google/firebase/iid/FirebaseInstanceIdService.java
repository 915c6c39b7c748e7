// Stand-in for Firebase's FirebaseInstanceIdService (firebase-iid of this API is not served and
// push messaging can't be had here). A plain Service whose onTokenRefresh subclasses override; the
// stand-in never refreshes a token by itself.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {
    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
