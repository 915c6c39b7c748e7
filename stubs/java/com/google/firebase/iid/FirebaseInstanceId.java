// Stand-in for Firebase's FirebaseInstanceId (push messaging can't be had here). getToken() hands
// out a device token that stays the same for this install: a random id made on first use and kept
// in the app's shared preferences ("firebase_iid"). It is no push token: nothing sends to it.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private final String processToken = newToken();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized String getToken() {
        Context app = currentApplication();
        if (app == null) {
            return processToken;
        }
        SharedPreferences prefs = app.getSharedPreferences("firebase_iid", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = newToken();
            prefs.edit().putString("token", token).commit();
        }
        return token;
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** The real library finds the app through its own content provider; the stand-in asks the framework. */
    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
