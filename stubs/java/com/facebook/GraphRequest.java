// Stand-in for the Facebook SDK's GraphRequest (the Graph API can't be had here). Only the "me"
// request: it answers, on the main thread, with the fields asked for in the "fields" parameter
// that the logged-in account (the token's) has: id, first_name, last_name, name, email.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        final JSONObject me = new JSONObject();
        try {
            for (String field : parameters.getString("fields", "id,name").split(",")) {
                String value = null;
                switch (field.trim()) {
                    case "id": value = accessToken.userId; break;
                    case "first_name": value = accessToken.firstName; break;
                    case "last_name": value = accessToken.lastName; break;
                    case "name": value = accessToken.firstName + " " + accessToken.lastName; break;
                    case "email": value = accessToken.email; break;
                    default: break;
                }
                if (value != null && !value.isEmpty()) {
                    me.put(field.trim(), value);
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(me, new GraphResponse(me));
            }
        });
    }
}
