package com.news.hournews;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.news.model.SharedPrefs;
import com.news.model.URLS;

/**
 * The web composer, opened from AddStory_Activity's "Composer" (which finishes itself): the
 * server's story page for the logged-in user, which posts the story to the same upload endpoint
 * as the category screen.
 */
public class AddStory_WebView_Activity extends AppCompatActivity {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addstory_webview_layout);
        findViewById(R.id.imgback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Keeps the page, its post and the reply inside this screen instead of a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(Uri.parse(URLS.DOMAIN_IMAGE + "/web/add_story").buildUpon()
                .appendQueryParameter("user_id", SharedPrefs.getString(this, SharedPrefs.USER_ID))
                .appendQueryParameter("login_id", SharedPrefs.getString(this, SharedPrefs.LOGIN_ID))
                .appendQueryParameter("hash", SharedPrefs.getString(this, SharedPrefs.HASH_LOGIN))
                .appendQueryParameter("device_id", SharedPrefs.getString(this, SharedPrefs.DEVICE_ID))
                .appendQueryParameter("ip_address", SharedPrefs.getString(this, SharedPrefs.IP_ADDRESS))
                .build().toString());
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
