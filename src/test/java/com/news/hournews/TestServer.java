package com.news.hournews;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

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
}
