package com.news.hournews;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.news.model.SharedPrefs;
import com.news.model.URLS;
import com.news.webservice.Webservice;

import java.time.Duration;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;

import stubserver.NewsServer;

/**
 * The stand-in server for the tests: started once per JVM on a free loopback port (shared by every
 * Robolectric sandbox), and pointed at by the app's URLS through the hournews.server setting.
 */
public final class TestServer {
    private static final String KEY = "hournews.test.server";

    private TestServer() {}

    /** The running server, its state back to the seed. Call before the app makes a request. */
    public static synchronized NewsServer get() {
        NewsServer server = (NewsServer) System.getProperties().get(KEY);
        if (server == null) {
            try {
                server = NewsServer.start(0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            System.getProperties().put(KEY, server);
            System.setProperty("hournews.server", server.url());
        }
        server.reset();
        return server;
    }

    /** Runs the paused main looper while background work (AsyncTask, Picasso) goes on, until cond holds. */
    public static void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 15000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 15 s");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The request fields kv (name, value, ...), plus user's session when user (a user_info) isn't null. */
    public static HashMap<String, String> params(JSONObject user, String... kv) throws Exception {
        HashMap<String, String> m = new HashMap<>();
        if (user != null) {
            m.put("user_id", user.getString("id"));
            m.put("login_id", user.getString("login_id"));
            m.put("hash", user.getString("hash"));
        }
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    /** Posts params(user, kv) to url; returns the reply. */
    public static JSONObject call(String url, JSONObject user, String... kv) throws Exception {
        return new JSONObject(Webservice.Send_data(params(user, kv), url));
    }

    /** A new account: name, name@example.com (lower case), password "secret1"; returns its user_info. */
    public static JSONObject signUp(String name) throws Exception {
        return signUp(name, name.toLowerCase() + "@example.com", "secret1");
    }

    public static JSONObject signUp(String name, String email, String password) throws Exception {
        return call(URLS.URLS_SIGNUP, null, "display_name", name, "email", email, "password", password)
                .getJSONObject("user_info");
    }

    /** Saves user's session (a user_info) as LoginActivity does after a login. */
    public static void logIn(Context c, JSONObject user) throws Exception {
        SharedPrefs.save(c, SharedPrefs.USER_ID, user.getString("id"));
        SharedPrefs.save(c, SharedPrefs.USER_EAIL, user.getString("email"));
        SharedPrefs.save(c, SharedPrefs.DISPLAY_NAME, user.getString("display_name"));
        SharedPrefs.save(c, SharedPrefs.U_I_ID, user.getString("u_i_id"));
        SharedPrefs.save(c, SharedPrefs.HASH_LOGIN, user.getString("hash"));
        SharedPrefs.save(c, SharedPrefs.LOGIN_ID, user.getString("login_id"));
    }
}
