/*
 * Sets up the app process: onCreate replaces the SERIF typeface with the font named in a string
 * resource, and onTerminate cancels notification id 0.
 */
package com.news.hournews;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.util.Log;

public class MyApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        TypefaceUtil.overrideFont(getApplicationContext(),"SERIF",getResources().getString(R.string.f_regu));
        Log.e("hello","hello");
    }

    @Override
    public void onTerminate() {
        Log.e("myapp","call terminate");
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // onTerminate runs only in emulated processes, so on real devices this cancel is not
        // reached.
        notificationManager.cancel(0);
        super.onTerminate();
    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

}
