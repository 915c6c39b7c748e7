package com.news.model;

/**
 * Addresses of the backend. Every endpoint is built from one base address, read from the
 * system property "hournews.server" (default: the stand-in server on this machine).
 */
public class URLS {

    static final String BASE = System.getProperty("hournews.server", "http://127.0.0.1:8088");
    static final String API = BASE + "/api/";

    public static String DOMAIN_IMAGE = BASE;

    // "2": the detail screens show the app's own ("custom") ad images from URLS_GET_DETAILS_ADS.
    public static String ADS_TYPE = "2";

    public static String URLS_CATEGORY = API + "category";
    public static String URLS_CHANGE_PASSWORD = API + "change_password";
    public static String URLS_COMMENTS = API + "comments";
    public static String URLS_COMMENTS_ADD = API + "comments_add";
    public static String URLS_COMMENTS_DELETE = API + "comments_delete";
    public static String URLS_EARNING = API + "earning";
    public static String URLS_EDIT_ACCOUNT_DETAIL = API + "edit_account_detail";
    public static String URLS_EDIT_PROFILE = API + "edit_profile";
    public static String URLS_FOLLOW = API + "follow";
    public static String URLS_FOLLOWERS = API + "followers";
    public static String URLS_FOLLOWINGS = API + "followings";
    public static String URLS_GET_ACCOUNTS_DETAIL = API + "get_accounts_detail";
    public static String URLS_GET_ALL_USERS = API + "get_all_users";
    public static String URLS_GET_ALL_VIDEO = API + "get_all_video";
    public static String URLS_GET_DETAILS_ADS = API + "get_details_ads";
    public static String URLS_GET_SEARCH_STORIES = API + "get_search_stories";
    public static String URLS_GET_STORIES = API + "get_stories";
    public static String URLS_LOGIN = API + "login";
    public static String URLS_MY_NEWS_DELETE = API + "my_news_delete";
    public static String URLS_PROFILE_AUTHOR = API + "profile_author";
    public static String URLS_PROFILE_AUTHOR_LOAD_MORE = API + "profile_author_load_more";
    public static String URLS_SAVE_CATEGORY = API + "save_category";
    public static String URLS_SIGNUP = API + "signup";
    public static String URLS_STORIES_WITHVICEO = API + "stories_withviceo";
    public static String URLS_SUPPORT_FEEDBACK = API + "support_feedback";
    public static String URLS_UPDATE_STORIES = API + "update_stories";
    public static String URLS_FORGOT_PASSWORD = API + "forgot_password";
    public static String URLS_GENERATE_PASSWORD = API + "generate_password";
}
