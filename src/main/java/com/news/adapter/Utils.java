package com.news.adapter;

import android.net.Uri;

import java.io.File;

/**
 * Small helpers for the story editor.
 */
public class Utils {

    /** The file:// Uri of a local image path. */
    public static Uri getImageUri(String path) {
        return Uri.fromFile(new File(path));
    }
}
