package com.news.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.util.List;
import java.util.Locale;

/**
 * shared preferences
 */
public class SharedPrefs {

    /**
     * Every accessor reads and writes this one file. Renaming it starts from an empty file and
     * strands every value saved under the old name.
     */
    private static String SHARED_PREFS_FILE_NAME = "Sharedpref";


    /**
     * The string values below are the stored keys. Changing one orphans data already saved under
     * the old string.
     */
    public static String USER_ID = "user_id";
    public static String USERNAME = "user_name";


    public static String DISPLAY_NAME = "display_name";
    public static String LOGIN_WITH = "login_with_g_t_f";

    public static String BIRTHDAY = "Birthday";
    public static String TEMPDATE = "TEMP DATE";

    public static String PROFESSION = "professtion";
    public static String BIO = "bio";

    public static String GENDER = "female";

    public static String NEW_USER = "newuser";

    public static String IS_FB = "is_fb";

    public static String IS_GOOGLE = "goog_id";

    public static String IS_TW = "is_tw";

    public static String GOOGLE_ID = "google_id";
    public static String FB_ID = "fb_id";
    public static String TW_ID = "tw_id";

    public static String USER_EAIL = "username";
    public static String LOGIN_ID = "login_id";

    public static String VARIFIED = "verified";

    public static String PASSWORD_CREATED = "password_created";

    public static String PROFILE_LINK = "profile_link";

    public static String BANK_ACCOUNT_HOLDER_NAME = "bank_account_holder_name";
    public static String BANK_ACCOUNT_NUMBER = "bank_acount_number";
    public static String BANK_IFCS_CODE = "bank_ifsc_code";
    public static String BANK_BANKNAME = "back_bankname";
    public static String EARINING = "earining";

    public static String SAVE_HOME_CATEGORY = "save home category";

    public static String SYNC_CONTACT = "sync-contacts";

    public static String NOTIFICATION = "notification";
    public static String CONTACT = "contact";
    public static String RANDOM_NUMBER_ARRAY = "random_number";
    public static String RANDOM_NUMBER_CURRENT = "random_number_current";

    public static String HASH_LOGIN = "hash";

    public static String IP_ADDRESS = "ip_address";

    public static String  EMAIL_EXISTS = "email_existd";
    public static String U_C_ID = "u_c_id";
    public static String U_I_ID = "u_i_id";
    public static String DEVICE_ID = "device_id";

    public static String VIDEOS = "videos";
    public static String FOLLOWERS = "followers";
    public static String FOLLOWINGS = "followings";
    public static String STORIES = "stories";

    // add video
    public static  String  ADD_VIDEO_TRAILER_VIDEO = "add_video_trailer_video";
    public static  String  ADD_VIDEO_TRAILER_EXT = "add_video_trailer_ext";
    public static  String  ADD_VIDEO_FULL_VIDEO = "add_video_full_video";
    public static  String  ADD_VIDEO_FULL_EXT = "add_video_full_ext";
    public static  String  ADD_VIDEO_VIDEO_ID = "add_video_video_id";
    public static  String  ADD_VIDEO_POST_VIDEO = "add_video_post_video";
    public static  String  ADD_VIDEO_LAST_REACHED = "add_video_last_reached";

    // story
    public static  String  ADD_STORY_TITLE = "add_story_title";
    public static  String  ADD_STORY_DESC = "add_story_desc";
    public static  String  ADD_STORY_FROM_CHNAGE_IMAGE = "add_story_from_change_image";
    public static  String  EDIT_STORY_TITLE  ="edit_story_title";
    public static  String  EDIT_STORY_DESC = "edit_story_desc";
    public static  String  EDIT_STORY_FROM_CHNAGE_IMAGE = "edit_story_from_change_image";
    public static String STORY_ORIGNAL_IMAGE_PATH = "orignal_image_path";

    public static String STORY_TITLE = "story_title";
    public static String STORY_DESCRIPTION = "story_description";


    /**
     * getting SharedPreferences
     *
     * @param context
     * @return
     */
    private static SharedPreferences getPrefs(Context context) {
        // All helpers go through this private-mode file, so values written by one overload are
        // visible to every other.
        return context.getSharedPreferences(SHARED_PREFS_FILE_NAME,
                Context.MODE_PRIVATE);
    }


    /**
     * clearing whole preferences
     *
     * @param context
     */
    public static void clearPrefs(Context context) {
        SharedPreferences settings = getPrefs(context);
        // Removes every key in the file, not just session keys. commit() blocks the calling thread
        // until the write is on disk.
        settings.edit().clear().commit();
    }


    /**
     * checking if preference key contained or not
     *
     * @param context
     * @param key
     * @return
     */
    public static boolean contain(Context context, String key) {
        SharedPreferences settings = getPrefs(context);
        return settings.contains(key);
    }


    /**
     * setting boolean value
     *
     * @param context
     * @param key
     * @param value
     */
    public static void savePref(Context context, String key, boolean value) {
        SharedPreferences settings = getPrefs(context);
        // commit() writes synchronously, so the value is on disk before this returns.
        settings.edit().putBoolean(key, value).commit();
    }


    /**
     * getting boolean value from given key
     *
     * @param context
     * @param key
     * @return
     */
    public static boolean getBoolean(Context context, String key) {
        SharedPreferences settings = getPrefs(context);
        // Returns false when the key is absent.
        return settings.getBoolean(key, false);
    }


    /**
     * getting boolean value from key with default value
     *
     * @param context
     * @param key
     * @param defaultValue
     * @return
     */
    public static boolean getBoolean(Context context, String key,
                                     boolean defaultValue) {
        SharedPreferences settings = getPrefs(context);
        return settings.getBoolean(key, defaultValue);
    }


    /**
     * setting string value
     *
     * @param context
     * @param key
     * @param value
     */
    public static void save(Context context, String key, String value) {
        // Opens the same file as getPrefs.
        SharedPreferences settings = context.getSharedPreferences(
                SHARED_PREFS_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        // apply() updates memory at once, so an immediate getString sees the value, but the disk
        // write finishes later in the background.
        editor.apply();
    }


    /**
     * getting string value from key
     *
     * @param context
     * @param key
     * @return
     */
    public static String getString(Context context, String key) {
        SharedPreferences settings = getPrefs(context);
        // Returns "" when the key is absent. An absent key and a stored empty string look the same
        // here; use contain() to tell them apart.
        return settings.getString(key, "");
    }


    /**
     * getting string value from key with default value
     *
     * @param context
     * @param key
     * @param defaultValue
     * @return
     */
    public static String getString(Context context, String key,
                                   String defaultValue) {
        SharedPreferences settings = getPrefs(context);
        return settings.getString(key, defaultValue);
    }


    /**
     * setting integer pref
     *
     * @param context
     * @param key
     * @param value
     */
    public static void save(Context context, String key, int value) {
        SharedPreferences settings = getPrefs(context);
        // SharedPreferences keeps the stored type. Reading this key back with getString or getLong
        // throws ClassCastException instead of converting.
        settings.edit().putInt(key, value).commit();
    }


    /**
     * getting int value
     *
     * @param context
     * @param key
     * @return
     */
    public static int getInt(Context context, String key) {
        SharedPreferences settings = getPrefs(context);
        // Returns 0 when the key is absent.
        return settings.getInt(key, 0);
    }


    /**
     * getter method, key with default value
     *
     * @param context
     * @param key
     * @param defaultValue
     * @return
     */
    public static int getInt(Context context, String key, int defaultValue) {
        SharedPreferences settings = getPrefs(context);
        return settings.getInt(key, defaultValue);
    }


    /**
     * setting float value pref
     *
     * @param context
     * @param key
     * @param value
     */
    public static void save(Context context, String key, float value) {
        SharedPreferences settings = getPrefs(context);
        settings.edit().putFloat(key, value).commit();
    }


    /**
     * getting float value
     *
     * @param context
     * @param key
     * @return
     */
    public static float getFloat(Context context, String key) {
        SharedPreferences settings = getPrefs(context);
        // Returns 0 when the key is absent.
        return settings.getFloat(key, 0);
    }


    /**
     * float getter with default value
     *
     * @param context
     * @param key
     * @param defaultValue
     * @return
     */
    public static float getFloat(Context context, String key,
                                 float defaultValue) {
        SharedPreferences settings = getPrefs(context);
        return settings.getFloat(key, defaultValue);
    }


    /**
     * setting long value
     *
     * @param context
     * @param key
     * @param value
     */
    public static void save(Context context, String key, long value) {
        SharedPreferences settings = getPrefs(context);
        settings.edit().putLong(key, value).commit();
    }


    /**
     * long value getter
     *
     * @param context
     * @param key
     * @return
     */
    public static long getLong(Context context, String key) {
        SharedPreferences settings = getPrefs(context);
        // Returns 0 when the key is absent.
        return settings.getLong(key, 0);
    }


    /**
     * getter with default value
     *
     * @param context
     * @param key
     * @param defaultValue
     * @return
     */
    public static long getLong(Context context, String key, long defaultValue) {
        SharedPreferences settings = getPrefs(context);
        return settings.getLong(key, defaultValue);
    }


    /**
     * Reverse-geocodes a point into one comma-joined line. Returns "" when there is no result or
     * the lookup throws.
     */
    public static String getCompleteAddress(Context ctx, double LATITUDE, double LONGITUDE) {
        String strAdd = "";
        try {
            Geocoder geocoder = new Geocoder(ctx, Locale.getDefault());
            // Asks for at most one match. Geocoder can throw IOException when its backend or the
            // network is unavailable; the catch below handles that.
            List<Address> address = geocoder.getFromLocation(LATITUDE, LONGITUDE, 1);
            if (address != null && address.size() > 0) {
                Address location = address.get(0);

                strAdd = location.getAddressLine(0);
                // Appends lines from index 1 through getMaxAddressLineIndex(), skipping null
                // or empty ones. Example: lines "A", "", "B" join as "A, B".
                for (int i = 1; i <= location.getMaxAddressLineIndex(); i++) {
                    if (location.getAddressLine(i) != null && !location.getAddressLine(i).isEmpty())
                        strAdd = strAdd + ", " + location.getAddressLine(i);
                }
                Log.e("strig address", strAdd);
            }

        } catch (Exception r) {
            // Any failure leaves strAdd at whatever it held when the exception was thrown.
            r.printStackTrace();
        }

        return strAdd;
    }



    /*
    * method to check network connectivity
    * */
    public static boolean isOnline(Context ctx) {
        try {
            ConnectivityManager conMgr = (ConnectivityManager) ctx
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (conMgr != null) {
                NetworkInfo netInfo = conMgr.getActiveNetworkInfo();

                if (netInfo != null) {
                    // getActiveNetworkInfo() can throw SecurityException without the
                    // ACCESS_NETWORK_STATE permission; that lands in the catch and yields false.
                    return netInfo.isConnected();
                } else
                    return false;
            }
        } catch (Exception e) {

        }
        return false;
    }

}
