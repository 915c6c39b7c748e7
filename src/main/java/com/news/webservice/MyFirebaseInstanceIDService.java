package com.news.webservice;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

/**
 * Keeps this device's push token, which the screens send to the backend as "device_id".
 */
public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private String token;

    @Override
    public void onTokenRefresh() {
        token = FirebaseInstanceId.getInstance().getToken();
    }

    public String gettoken() {
        return token;
    }
}
