/*
 * Shows one category's stories as a paged ListView whose first row is an auto-scrolling slider of
 * featured stories, with Google or custom image ads mixed into later rows. onCreateView first
 * parses the response cached in SharedPrefs for the category, then runs Home1_Asycntask, which
 * sends the page number and category to the stories service in the background and passes the reply
 * to JsonParsing on the main thread. JsonParsing rebuilds the lists on page "1" and appends to
 * them on later pages, switches between the list and the no-internet, empty and error panels, and
 * notifies home2_adapter, whose row 0 hosts Home_Pager_Adapter. The refresh, scroll, retry and
 * parse code all share last_news_id, isLoding and isLoadmore, which decide which page is requested
 * and whether a new request may start. Tapping a story opens Home_Description_Activity with
 * request code 111, and onActivityResult writes the returned story back at the recorded index.
 */
package com.news.hournews;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.news.model.AutoScrollViewPager;
import com.news.model.Category;
import com.news.model.Comments;
import com.news.model.NetworkManager;
import com.news.model.SharedPrefs;
import com.news.model.ShowToast;
import com.news.model.Topstory;
import com.news.model.URLS;
import com.news.model.Users;
import com.news.webservice.Webservice;
import com.pixelcan.inkpageindicator.InkPageIndicator;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The public static flags FromCategory, ScrollTop and reload are shared by every instance of this
 * fragment, and each is reset to "false" after it is used.
 */
public class Home_Story_Fragment_All extends Fragment {

    /**
     * This instance's own list; each instance binds its own in BindView.
     */
    public ListView lstHome2;
    /**
     * Rows of the list. After a page-"1" parse, index 0 holds an empty Topstory for the slider and
     * the stories start at index 1; later pages append to the same list. Before any parse the list
     * is empty, which lets the offline checks tell "nothing loaded yet" apart from "only the
     * placeholder".
     */
    ArrayList<Topstory> arrIndiaStories = new ArrayList<Topstory>();
    /**
     * Featured stories for the slider. It is filled only while last_news_id is "1", so later pages
     * never change the slider.
     */
    ArrayList<Topstory> arrFeturesStory = new ArrayList<Topstory>();
    /**
     * Row inflater taken from the activity in BindView and used by home2_adapter.getView.
     */
    LayoutInflater mInflater;
    /**
     * When "true", the next request shows the full-screen ddProgress dialog. onPostExecute resets
     * it to "false" after every request.
     */
    public static String FromCategory = "false";
    TextView txtRetry, txtRetry2;
    /**
     * Transparent full-screen progress dialog. It is shown only for requests started while
     * FromCategory is "true".
     */
    Dialog ddProgress;
    LinearLayout llNoInternet, llViewSomeThingWrong, llViewEmptyNews;
    private View view_progress;
    String TAG = Home_Story_Fragment_All.class.getSimpleName();
    private int WIDTH_DEVICE, HEIGHT_DEVICE;
    String Error;
    home2_adapter AdapterHome2;
    /**
     * When "true", the next onResume scrolls the list back to row 0. onResume always resets it to
     * "false".
     */
    public static String ScrollTop = "false";
    /**
     * Category taken from the arguments. Id "0" selects the combined cache key and makes requests
     * send the saved home category.
     */
    Category Intent_Category;
    JSONArray mJsonArray;
    /**
     * Index of the story opened last. onActivityResult replaces the item at this index in the list
     * that position_viewpager selects.
     */
    int position_update = 0;
    ProgressBar progress_bar;
    Animation anim;
    ArrayList<Users> arrUsers = new ArrayList<>();
    String selectedposition;
    /**
     * Page number kept as a decimal string and sent as "page". "1" marks a first page, for which
     * JsonParsing rebuilds the lists and caches the response. Load-more turns "2" into "3" before
     * the request, and a refused or empty reply for a later page turns it back, for example "3" to
     * "2".
     */
    String last_news_id = "1";
    /**
     * Sent as "user_page". Every path that starts a request sets it to 1 first.
     */
    int User_Page = 1;
    /**
     * When "true", the next onResume reloads page "1" if the device is online and no request is
     * running. onResume clears it either way.
     */
    public static String reload = "false";
    /**
     * isLoding is 1 from the start of a request until its reply is parsed, and neither swipe
     * refresh nor load-more starts anything while it is 1. isLoadmore becomes 1 when a page brings
     * fewer than 10 news items, which stops load-more until a refresh sets it back to 0.
     */
    int isLoding = 0, isLoadmore = 0;
    String insert_user_after = "5";
    /**
     * 1 when the last opened story came from the slider, 0 when it came from a list row. It tells
     * onActivityResult whether to update arrFeturesStory or arrIndiaStories.
     */
    int position_viewpager = 0;
    SwipeRefreshLayout SwipeRefHome2;
    ImageView imgadscancel;
    NestedScrollView NestScrollll;
    private boolean fragmentResume = false;
    private boolean fragmentVisible = false;
    private boolean fragmentOnCreated = false;

    /**
     * Shows cached stories at once, then fetches page "1" from the network when online. Offline
     * with no cache, only the no-internet panel is shown.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_story_fragment, container, false);
        anim = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_home);
        // getArguments() must be set and must hold a Category under "category", or this line
        // throws. Its id picks the cache key below and the category_id that Home1_Asycntask sends.
        Intent_Category = (Category) getArguments().getSerializable("category");
        anim.setDuration(500);
        // BindView must run before BindListner and before JsonParsing, because both use the views
        // and the adapter it creates.
        BindView(view);
        BindListner();

        // Resetting to "1" makes the cached parse below a first-page parse, so it replaces the
        // lists instead of appending to them.
        last_news_id = "1";

        // Show the cached response for this category first
        String strResponsey;
        // Id "0" reads "home_category_All"; any other id reads "home_category_" plus the id, so id
        // "7" reads "home_category_7". JsonParsing writes page-"1" responses under the same keys.
        if (Intent_Category.getId().equals("0")) {
            strResponsey = SharedPrefs.getString(getActivity(), "home_category_All", "");
        } else {
            strResponsey = SharedPrefs.getString(getActivity(), "home_category_" + Intent_Category.getId(), "");
        }

        // An empty string means nothing is cached, so the list stays empty until the network reply
        // arrives.
        if (!strResponsey.equals("")) {
            JsonParsing(strResponsey);
        }

        // The no-internet panel replaces the list only when nothing was parsed, so cached stories
        // stay on screen while offline.
        if (!NetworkManager.isInternetConnected(getActivity())) {
            if (arrIndiaStories.size() == 0) {
                lstHome2.setVisibility(View.GONE);
                SwipeRefHome2.setVisibility(View.GONE);
                llNoInternet.setVisibility(View.VISIBLE);
                llViewEmptyNews.setVisibility(View.GONE);
                llViewSomeThingWrong.setVisibility(View.GONE);
            }
        } else {

            llNoInternet.setVisibility(View.GONE);
            llViewEmptyNews.setVisibility(View.GONE);
            WIDTH_DEVICE = getWidth();
            HEIGHT_DEVICE = getHeight();
            last_news_id = "1";
            // isLoding is set before execute so that a swipe or scroll in between cannot start a
            // second request. The cached parse above left it at 0.
            isLoding = 1;
            User_Page = 1;
            isLoadmore = 0;
            new Home1_Asycntask().execute();
        }

        return view;
    }

    /**
     * Handles the result of Home_Description_Activity, which both a list row and a slider page
     * start with code 111. The "model" extra replaces the story at position_update in the list
     * that position_viewpager picks, and notifying the adapter also refreshes the slider through
     * row 0. Any exception, including a null data intent or an index past the end of a reloaded
     * list, is printed and leaves both lists unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 111) {
            try {
                Log.e("story updated", "updated");
                if (position_viewpager == 1) {
                    Topstory updated_model = (Topstory) data.getSerializableExtra("model");
                    arrFeturesStory.set(position_update, updated_model);
                    AdapterHome2.notifyDataSetChanged();
                } else {
                    Topstory updated_model = (Topstory) data.getSerializableExtra("model");
                    arrIndiaStories.set(position_update, updated_model);
                    AdapterHome2.notifyDataSetChanged();
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Acts on the two static flags that may have been set while the fragment was away: ScrollTop
     * scrolls to the top and reload fetches page "1" again.
     */
    @Override
    public void onResume() {
        super.onResume();

        lstHome2.setEnabled(true);

        if (ScrollTop.equals("true")) {
            lstHome2.setSelection(0);
        }
        ScrollTop = "false";

        // The reload runs only when online and with no request in flight. reload is cleared in
        // every case, so a reload skipped because isLoding is 1 is not retried later.
        if (reload.equals("true")) {

            if (!NetworkManager.isInternetConnected(getActivity())) {
                if (arrIndiaStories.size() == 0) {
                    lstHome2.setVisibility(View.GONE);
                    SwipeRefHome2.setVisibility(View.GONE);
                    llNoInternet.setVisibility(View.VISIBLE);
                    llViewEmptyNews.setVisibility(View.GONE);
                    llViewSomeThingWrong.setVisibility(View.GONE);
                }
            } else if (isLoding == 0) {

                llNoInternet.setVisibility(View.GONE);
                llViewEmptyNews.setVisibility(View.GONE);
                WIDTH_DEVICE = getWidth();
                HEIGHT_DEVICE = getHeight();
                last_news_id = "1";
                isLoding = 1;
                isLoadmore = 0;
                User_Page = 1;
                new Home1_Asycntask().execute();
            }

            reload = "false";
        }

    }

    /**
     * Looks up the views, wires the two retry buttons, attaches home2_adapter and the footer
     * spinner to the list, and builds the progress dialog. It runs once per onCreateView, before
     * any parse.
     */
    private void BindView(View view) {
        NestScrollll = view.findViewById(R.id.NestScrollll);

        imgadscancel = view.findViewById(R.id.imgadscancel);

        mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        llViewEmptyNews = view.findViewById(R.id.llViewEmptyNews);
        txtRetry2 = view.findViewById(R.id.txtRetry2);
        // With internet, a retry restarts from page "1". Unlike swipe refresh it does not check
        // isLoding, and it leaves isLoadmore as it was.
        txtRetry2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (!NetworkManager.isInternetConnected(getActivity())) {
                    if (arrIndiaStories.size() == 0) {
                        lstHome2.setVisibility(View.GONE);
                        SwipeRefHome2.setVisibility(View.GONE);
                        llNoInternet.setVisibility(View.VISIBLE);
                        llViewSomeThingWrong.setVisibility(View.GONE);
                        llViewEmptyNews.setVisibility(View.GONE);
                    }
                } else {

                    WIDTH_DEVICE = getWidth();
                    HEIGHT_DEVICE = getHeight();
                    last_news_id = "1";
                    isLoding = 1;
                    User_Page = 1;
                    new Home1_Asycntask().execute();
                }

            }
        });

        txtRetry = view.findViewById(R.id.txtRetry);
        // Behaves the same as txtRetry2, for the retry button of the something-wrong panel.
        txtRetry.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (!NetworkManager.isInternetConnected(getActivity())) {
                    if (arrIndiaStories.size() == 0) {
                        lstHome2.setVisibility(View.GONE);
                        SwipeRefHome2.setVisibility(View.GONE);
                        llNoInternet.setVisibility(View.VISIBLE);
                        llViewEmptyNews.setVisibility(View.GONE);
                        llViewSomeThingWrong.setVisibility(View.GONE);
                    }
                } else {

                    WIDTH_DEVICE = getWidth();
                    HEIGHT_DEVICE = getHeight();
                    last_news_id = "1";
                    isLoding = 1;
                    User_Page = 1;
                    new Home1_Asycntask().execute();
                }

            }
        });

        llViewSomeThingWrong = view.findViewById(R.id.llViewSomeThingWrong);
        llNoInternet = view.findViewById(R.id.llNoInternet);

        SwipeRefHome2 = view.findViewById(R.id.SwipeRefHome2);

        lstHome2 = view.findViewById(R.id.lstHome2);
        lstHome2.smoothScrollBy(0, 0);
        arrIndiaStories.clear();
        // The adapter reads the arrIndiaStories field on each call, so replacing the list here or
        // in JsonParsing takes effect at the next notifyDataSetChanged.
        arrIndiaStories = new ArrayList<Topstory>();
        AdapterHome2 = new home2_adapter();
        lstHome2.setAdapter(null);
        lstHome2.setAdapter(AdapterHome2);
        if (arrIndiaStories.size() > 0) {
            lstHome2.setVisibility(View.GONE);
            SwipeRefHome2.setVisibility(View.GONE);

        }
        // The footer holds the load-more spinner with a 100 px bottom margin. Because it is a
        // footer, lstHome2.getCount() is one more than the adapter's count, and the scroll
        // listener depends on that.
        view_progress = getActivity().getLayoutInflater().inflate(R.layout.progresshome,
                null);
        progress_bar = view_progress.findViewById(R.id.progress_bar);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 100);
        progress_bar.setLayoutParams(params);
        lstHome2.addFooterView(view_progress);


        // Full-screen dialog with a transparent background and a centred spinner. onPreExecute
        // shows it only when FromCategory is "true", and onPostExecute dismisses it.
        ddProgress = new Dialog(getActivity());
        ddProgress.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ddProgress.setContentView(R.layout.progress_bar);
        ddProgress.getWindow().setBackgroundDrawable(
                new ColorDrawable(getResources().getColor(R.color.transparant)));
        ddProgress.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        ddProgress.getWindow().setGravity(Gravity.CENTER);

    }

    /**
     * Attaches swipe-to-refresh, scroll-to-bottom load-more and the tap retry on the no-internet
     * panel. Each of them starts Home1_Asycntask only when online, and the first two only while
     * isLoding is 0.
     */
    private void BindListner() {

        SwipeRefHome2.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // A refresh during a running request only stops the spinner; the running request
                // stops it again in onPostExecute.
                if (isLoding == 0) {
                    if (!NetworkManager.isInternetConnected(getActivity())) {
                        if (arrIndiaStories.size() == 0) {
                            lstHome2.setVisibility(View.GONE);
                            SwipeRefHome2.setVisibility(View.GONE);
                            llNoInternet.setVisibility(View.VISIBLE);
                            llViewEmptyNews.setVisibility(View.GONE);
                        }

                        // Offline, the spinner stops right away, and the list stays visible if
                        // stories were already loaded.
                        SwipeRefHome2.setRefreshing(false);
                    } else {
                        if (isLoding == 0) {
                            // A refresh resets isLoadmore to 0, so load-more works again after a
                            // short last page.
                            isLoadmore = 0;
                            isLoding = 1;
                            User_Page = 1;
                            last_news_id = "1";
                            WIDTH_DEVICE = getWidth();
                            HEIGHT_DEVICE = getHeight();
                            new Home1_Asycntask().execute();
                        } else {
                            SwipeRefHome2.setRefreshing(false);
                        }

                    }
                } else {
                    SwipeRefHome2.setRefreshing(false);
                }
            }
        });

        lstHome2.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                int count = lstHome2.getCount();
                // Load-more is checked only when scrolling stops, not on every onScroll.
                if (scrollState == SCROLL_STATE_IDLE) {
                    // getCount includes the footer, so with 11 rows plus the footer the count is
                    // 12. Load-more fires when the last visible position reaches 11, that is, when
                    // the footer is on screen.
                    if (lstHome2.getLastVisiblePosition() >= count - 1) {
                        Log.e("loading", "loadmore" + isLoding);
                        if (isLoding == 0) {
                            if (!NetworkManager.isInternetConnected(getActivity())) {
                                if (arrIndiaStories.size() == 0) {
                                    lstHome2.setVisibility(View.GONE);
                                    SwipeRefHome2.setVisibility(View.GONE);
                                    llNoInternet.setVisibility(View.VISIBLE);
                                    llViewEmptyNews.setVisibility(View.GONE);

                                }

                            } else {
                                Log.e("loading ", "load more load more 0  " + isLoadmore);
                                // After a short page isLoadmore is 1, so the footer spinner is
                                // hidden instead of sending a request.
                                if (isLoadmore == 0) {
                                    Log.e("loading ", "load more");
                                    isLoding = 1;
                                    User_Page = 1;
                                    // The page is advanced before the request, so "2" becomes "3",
                                    // and JsonParsing steps it back if the reply is empty or
                                    // refused. Because the page is no longer "1", the reply is
                                    // appended.
                                    last_news_id = "" + (Integer.parseInt(last_news_id) + 1);
                                    Log.e("page increase", "" + last_news_id);
                                    WIDTH_DEVICE = getWidth();
                                    HEIGHT_DEVICE = getHeight();
                                    new Home1_Asycntask().execute();
                                } else {
                                    progress_bar.setVisibility(View.GONE);
                                }


                            }
                        }

                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });

        // Tapping the no-internet panel retries page "1" when online, without checking isLoding.
        llNoInternet.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (!NetworkManager.isInternetConnected(getActivity())) {
                    if (arrIndiaStories.size() == 0) {
                        lstHome2.setVisibility(View.GONE);
                        SwipeRefHome2.setVisibility(View.GONE);
                        llNoInternet.setVisibility(View.VISIBLE);
                        llViewEmptyNews.setVisibility(View.GONE);
                    }
                } else {

                    WIDTH_DEVICE = getWidth();
                    HEIGHT_DEVICE = getHeight();
                    last_news_id = "1";
                    isLoding = 1;
                    User_Page = 1;
                    new Home1_Asycntask().execute();
                }

            }
        });

    }

    /**
     * Returns the width of the default display in pixels, read from its DisplayMetrics.
     */
    private int getWidth() {
        @SuppressWarnings("deprecation")
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay()
                .getMetrics(displaymetrics);
        int screenWidth = displaymetrics.widthPixels;

        return screenWidth;
    }

    /**
     * Works the same way as getWidth but returns the height in pixels.
     */
    private int getHeight() {
        @SuppressWarnings("deprecation")
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay()
                .getMetrics(displaymetrics);
        int screenHieght = displaymetrics.heightPixels;
        return screenHieght;
    }

    /**
     * Parses one page of the stories response and updates the lists and panel visibility. The
     * response needs "error" equal to "0" plus the arrays "users", "news" and "featured_news".
     * Every story needs the keys read below and a "comments" array; only "video_url" and "ad" are
     * optional. A missing key throws JSONException, and items already appended before it stay in
     * the lists and are shown. A failed or refused next page steps the page number back, so the
     * next load-more asks for it again. Row 0 is the slider's placeholder, so one row means no
     * stories.
     */
    private void JsonParsing(String jsonStr) {
        // A null or empty string comes from a failed request and is handled by the else branch
        // below.
        if (jsonStr != null && !jsonStr.equals("")) {
            try {
                // isLoding stays 1 during parsing and is cleared at the end on every path.
                isLoding = 1;
                JSONObject jsonObj = new JSONObject(jsonStr);

                Error = jsonObj.getString("error");

                if (Error.equals("0")) {

                    // Only a page-"1" reply replaces all three lists and is cached; later pages
                    // append to the existing lists.
                    if (last_news_id.equals("1")) {
                        arrFeturesStory = new ArrayList<>();
                        arrIndiaStories = new ArrayList<>();
                        arrUsers = new ArrayList<>();
                        // Row 0 is a placeholder for the featured slider
                        Topstory model = new Topstory();
                        arrIndiaStories.add(model);
                        // A failed cache write is printed and parsing goes on. The cache holds
                        // only the latest first page.
                        try {
                            if (Intent_Category.getId().equals("0")) {
                                SharedPrefs.save(getActivity(), "home_category_All", jsonStr);
                            } else {
                                SharedPrefs.save(getActivity(), "home_category_" + Intent_Category.getId(), jsonStr);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Users are appended on every page, while arrUsers is reset only on page "1".
                    mJsonArray = jsonObj.getJSONArray("users");

                    for (int i = 0; i < mJsonArray.length(); i++) {


                        Users model = new Users();
                        JSONObject JSONData = mJsonArray.getJSONObject(i);

                        model.setDisplay_name(JSONData.getString("display_name"));
                        model.setProfession(JSONData.getString("profession"));
                        model.setStories(JSONData.getString("stories"));
                        model.setUsername(JSONData.getString("username"));
                        model.setUser_id(JSONData.getString("user_id"));
                        model.setVerified(JSONData.getString("verified"));
                        model.setU_i_id(JSONData.getString("u_i_id"));
                        // Keeps only the text before the first space, so "A B" becomes "A".
                        model.setDisplay_name(model.getDisplay_name().split(" ")[0]);

                        arrUsers.add(model);


                    }


                    mJsonArray = jsonObj.getJSONArray("news");

                    // News items are added after the existing rows; on page "1" that means after
                    // the slider placeholder.
                    for (int i = 0; i < mJsonArray.length(); i++) {


                        Topstory model = new Topstory();
                        JSONObject JSONData = mJsonArray.getJSONObject(i);

                        model.setTitle(JSONData.getString("title"));
                        model.setUser_id(JSONData.getString("user_id"));
                        model.setU_i_id(JSONData.getString("u_i_id"));
                        model.setDescription(JSONData.getString("description"));
                        model.setLink(JSONData.getString("link"));
                        model.setCategories(JSONData.getString("categories"));
                        model.setNews_id(JSONData.getString("news_id"));
                        model.setPubDate(JSONData.getString("pubDate"));
                        model.setShare_link(JSONData.getString("share_link"));
                        model.setImage(JSONData.getString("image"));
                        model.setOriginal_image(JSONData.getString("original_image"));
                        model.setDisplay_name(JSONData.getString("display_name"));
                        model.setComment_counts(JSONData.getString("comment_counts"));
                        model.setLike_counts(JSONData.getString("like_counts"));
                        model.setUser_liked(JSONData.getString("user_liked"));
                        model.setViews(JSONData.getString("views"));
                        model.setHtml(JSONData.getString("html"));
                        model.setMedia_type(JSONData.getString("media_type"));
                        model.setVideo_type(JSONData.getString("video_type"));
                        // A story without "video_url" leaves the model's video URL unset.
                        if (JSONData.has("video_url")) {
                            model.setVideo_url(JSONData.getString("video_url"));
                        }
                        // Built from DOMAIN_IMAGE and the user id, so user_id "42" gives
                        // DOMAIN_IMAGE + "/imgs/user/thumb/42-profile.jpg".
                        model.setUser_image_link(URLS.DOMAIN_IMAGE + "/imgs/user/thumb/" + JSONData.getString("user_id") + "-profile.jpg");

                        ArrayList<Comments> Comment_Arrayy = new ArrayList<>();
                        JSONArray mJsonCommentArray = JSONData.getJSONArray("comments");
                        for (int j = 0; j < mJsonCommentArray.length(); j++) {
                            JSONObject jsonComment = mJsonCommentArray.getJSONObject(j);
                            Comments comments = new Comments();

                            comments.setComment_id(jsonComment.getString("comment_id"));
                            comments.setName(jsonComment.getString("name"));
                            comments.setUser_id(jsonComment.getString("user_id"));
                            comments.setComment(jsonComment.getString("comment"));
                            comments.setComment_dt(jsonComment.getString("comment_dt"));
                            comments.setDisplay_name(jsonComment.getString("display_name"));
                            comments.setU_i_id(jsonComment.getString("u_i_id"));
                            // The reply count comes from "total_comment", and every parsed comment
                            // gets fake id "0".
                            comments.setTotal_reply(jsonComment.getString("total_comment"));
                            comments.setFake_id("0");

                            Comment_Arrayy.add(comments);
                        }
                        // An "ad" object marks the story as an ad row for getView and copies the
                        // ad's image, size, type and link. Width and height stay strings until
                        // getView parses them.
                        if (JSONData.has("ad")) {
                            model.setIsads("1");

                            JSONObject jsonAd = JSONData.getJSONObject("ad");

                            model.setAds_popup_image(jsonAd.getString("popup_image"));
                            model.setAds_image(jsonAd.getString("image"));
                            model.setAds_height(jsonAd.getString("height"));
                            model.setAds_ad_type(jsonAd.getString("ad_type"));
                            model.setAds_width(jsonAd.getString("width"));
                            model.setAds_link(jsonAd.getString("link"));

                        } else {
                            model.setIsads("0");
                        }

                        model.setArrcomm(Comment_Arrayy);


                        arrIndiaStories.add(model);
                    }

                    // Fewer than 10 news items marks the last page. For example, 7 items stop
                    // load-more, while exactly 10 allow one more request, which may return none. A
                    // later page with no items keeps the list, since the earlier rows remain.
                    if (mJsonArray.length() < 10) {
                        progress_bar.setVisibility(View.GONE);
                        isLoadmore = 1;
                    }

                    // The featured array is parsed on every page, so a missing key there still
                    // throws, but its items are kept only on page "1".
                    mJsonArray = jsonObj.getJSONArray("featured_news");

                    for (int i = 0; i < mJsonArray.length(); i++) {

                        Topstory model = new Topstory();
                        JSONObject JSONData = mJsonArray.getJSONObject(i);

                        model.setTitle(JSONData.getString("title"));
                        model.setUser_id(JSONData.getString("user_id"));
                        model.setU_i_id(JSONData.getString("u_i_id"));
                        model.setDescription(JSONData.getString("description"));
                        model.setLink(JSONData.getString("link"));
                        model.setCategories(JSONData.getString("categories"));
                        model.setNews_id(JSONData.getString("news_id"));
                        model.setPubDate(JSONData.getString("pubDate"));
                        model.setShare_link(JSONData.getString("share_link"));
                        model.setImage(JSONData.getString("image"));
                        model.setOriginal_image(JSONData.getString("original_image"));
                        model.setDisplay_name(JSONData.getString("display_name"));
                        model.setComment_counts(JSONData.getString("comment_counts"));
                        model.setLike_counts(JSONData.getString("like_counts"));
                        model.setUser_liked(JSONData.getString("user_liked"));
                        model.setViews(JSONData.getString("views"));
                        model.setHtml(JSONData.getString("html"));
                        model.setMedia_type(JSONData.getString("media_type"));
                        model.setVideo_type(JSONData.getString("video_type"));
                        if (JSONData.has("video_url")) {
                            model.setVideo_url(JSONData.getString("video_url"));
                        }

                        model.setUser_image_link(URLS.DOMAIN_IMAGE + "/imgs/user/thumb/" + JSONData.getString("user_id") + "-profile.jpg");

                        ArrayList<Comments> Comment_Arrayy = new ArrayList<>();
                        JSONArray mJsonCommentArray = JSONData.getJSONArray("comments");
                        for (int j = 0; j < mJsonCommentArray.length(); j++) {
                            JSONObject jsonComment = mJsonCommentArray.getJSONObject(j);
                            Comments comments = new Comments();

                            comments.setComment_id(jsonComment.getString("comment_id"));
                            comments.setName(jsonComment.getString("name"));
                            comments.setUser_id(jsonComment.getString("user_id"));
                            comments.setComment(jsonComment.getString("comment"));
                            comments.setComment_dt(jsonComment.getString("comment_dt"));
                            comments.setDisplay_name(jsonComment.getString("display_name"));
                            comments.setU_i_id(jsonComment.getString("u_i_id"));
                            comments.setTotal_reply(jsonComment.getString("total_comment"));
                            comments.setFake_id("0");

                            Comment_Arrayy.add(comments);

                        }

                        if (JSONData.has("ad")) {
                            model.setIsads("1");

                            JSONObject jsonAd = JSONData.getJSONObject("ad");

                            model.setAds_popup_image(jsonAd.getString("popup_image"));
                            model.setAds_image(jsonAd.getString("image"));
                            model.setAds_height(jsonAd.getString("height"));
                            model.setAds_ad_type(jsonAd.getString("ad_type"));
                            model.setAds_width(jsonAd.getString("width"));
                            model.setAds_link(jsonAd.getString("link"));

                        } else {
                            model.setIsads("0");
                        }

                        model.setArrcomm(Comment_Arrayy);
                        if (last_news_id.equals("1")) {
                            arrFeturesStory.add(model);
                        }


                    }
                    lstHome2.setEnabled(false);
                    Log.e("sizeeee fetue", arrFeturesStory.size() + " ..............");
                    // A size of 1 or less means only the placeholder, or nothing, is present, so
                    // the reply had no news and the empty panel is shown instead of the list.
                    if (arrIndiaStories.size() <= 1) {
                        llViewEmptyNews.setVisibility(View.VISIBLE);
                        lstHome2.setVisibility(View.GONE);
                        SwipeRefHome2.setVisibility(View.GONE);
                        llNoInternet.setVisibility(View.GONE);
                    } else {

                        if (jsonObj.has("insert_user_after")) {
                            insert_user_after = jsonObj.getString("insert_user_after");
                        }
                        lstHome2.setVisibility(View.VISIBLE);
                        SwipeRefHome2.setVisibility(View.VISIBLE);
                        llNoInternet.setVisibility(View.GONE);
                        llViewSomeThingWrong.setVisibility(View.GONE);
                        isLoding = 0;
                    }

                    lstHome2.setEnabled(true);
                    // Notifying after the lists are replaced lets getCount and row 0's slider see
                    // the new contents.
                    AdapterHome2.notifyDataSetChanged();
                    Log.e("form", "adapter showwwwwwwwwwwwwwwwwwwwwwwwwwwww");
                } else if (!last_news_id.equals("1")) {
                    last_news_id = "" + (Integer.parseInt(last_news_id) - 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("erorrrrrrrr", "errrrrrrrr   adapter showwwwwwwwwwwwwwwwwwwwwwwwwwwww");
                AdapterHome2.notifyDataSetChanged();
                if (arrIndiaStories.size() <= 1) {
                    lstHome2.setVisibility(View.GONE);
                    SwipeRefHome2.setVisibility(View.GONE);
                    llNoInternet.setVisibility(View.GONE);
                    llViewEmptyNews.setVisibility(View.GONE);
                    llViewSomeThingWrong.setVisibility(View.VISIBLE);
                }


                isLoding = 0;
            }
        } else {
            // For a null or empty reply, a later page is stepped back, as in the refused case.
            if (!last_news_id.equals("1")) {
                last_news_id = "" + (Integer.parseInt(last_news_id) - 1);
            }
            // Size 0 means nothing was ever parsed. Once a page-"1" parse has run, the placeholder
            // keeps the size at 1 or more, so the list stays shown.
            if (arrIndiaStories.size() == 0) {
                lstHome2.setVisibility(View.GONE);
                SwipeRefHome2.setVisibility(View.GONE);
                llNoInternet.setVisibility(View.VISIBLE);
                llViewEmptyNews.setVisibility(View.GONE);
            } else {
                lstHome2.setVisibility(View.VISIBLE);
                SwipeRefHome2.setVisibility(View.VISIBLE);
                llNoInternet.setVisibility(View.GONE);
                llViewEmptyNews.setVisibility(View.GONE);
                lstHome2.setEnabled(true);
            }

        }
        isLoding = 0;
    }

    /**
     * Binds arrIndiaStories to rows of one layout by toggling its sections. Row 0 shows the
     * featured slider, rows whose isads is "1" show a Google or custom image ad, and the remaining
     * rows show a story card with title, description, image and a video icon. Every row gets a
     * click handler that opens the story at its position.
     */
    class home2_adapter extends BaseAdapter {

        /**
         * Holder of the row being bound; it is reassigned on every getView call.
         */
        Holder holder;
        /**
         * Slider adapter of the most recently inflated row; each new row view gets its own.
         */
        Home_Pager_Adapter Adapter_Slider;

        @Override
        public int getCount() {
            // The count includes the slider placeholder at index 0.
            return arrIndiaStories.size();
        }

        @Override
        public Object getItem(int arg0) {
            // getItem returns null and getItemId returns 0 for every position; the forwarding
            // click on Google ad rows passes this id on.
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            holder = null;
            // A new row looks up all its views once and keeps them in a Holder stored as the
            // view's tag; a recycled row reads the Holder back.
            if (convertView == null) {
                holder = new Holder();
                convertView = mInflater.inflate(R.layout.home_story_adapter, null);
                holder.llViewAll = convertView.findViewById(R.id.llViewAll);
                holder.vvSpace = convertView.findViewById(R.id.vvSpace);
                holder.llProfileAdapter1 = convertView.findViewById(R.id.llProfileAdapter1);
                holder.llProfileAdapter2 = convertView.findViewById(R.id.llProfileAdapter2);
                holder.llProfileAdapter3 = convertView.findViewById(R.id.llProfileAdapter3);
                holder.llProfileAdapter4 = convertView.findViewById(R.id.llProfileAdapter4);
                holder.lstmainclick = convertView.findViewById(R.id.lstmainclick);

                holder.imgProfileAdapter1 = convertView.findViewById(R.id.imgProfileAdapter1);
                holder.imgProfileAdapter2 = convertView.findViewById(R.id.imgProfileAdapter2);
                holder.imgProfileAdapter3 = convertView.findViewById(R.id.imgProfileAdapter3);
                holder.imgProfileAdapter4 = convertView.findViewById(R.id.imgProfileAdapter4);

                holder.txtProfileName1 = convertView.findViewById(R.id.txtProfileName1);
                holder.txtProfileName2 = convertView.findViewById(R.id.txtProfileName2);
                holder.txtProfileName3 = convertView.findViewById(R.id.txtProfileName3);
                holder.txtProfileName4 = convertView.findViewById(R.id.txtProfileName4);

                holder.llGoogleAds = convertView.findViewById(R.id.llGoogleAds);
                holder.llCustomAds = convertView.findViewById(R.id.llCustomAds);
                holder.llViewAdView = convertView.findViewById(R.id.llViewAdView);
                holder.mAdView = convertView.findViewById(R.id.mAdView);

                holder.imgProfileVerified1 = convertView.findViewById(R.id.imgProfileVerified1);
                holder.imgProfileVerified2 = convertView.findViewById(R.id.imgProfileVerified2);
                holder.imgProfileVerified3 = convertView.findViewById(R.id.imgProfileVerified3);
                holder.imgProfileVerified4 = convertView.findViewById(R.id.imgProfileVerified4);

                holder.txtHome1AdTitleDesc = convertView.findViewById(R.id.txtHome1AdTitleDesc);
                holder.txtHome1AdTitle = convertView.findViewById(R.id.txtHome1AdTitle);
                holder.txtHome1AdLink = convertView.findViewById(R.id.txtHome1AdLink);
                holder.imgHome1AdPic = convertView.findViewById(R.id.imgHome1AdPic);
                holder.llViewVideo = convertView.findViewById(R.id.llViewVideo);
                holder.llpending = convertView.findViewById(R.id.llpending);

                holder.llviewhori = convertView.findViewById(R.id.llviewhori);
                holder.llviewPager = convertView.findViewById(R.id.llviewPager);
                holder.llViewAutor = convertView.findViewById(R.id.llViewAutor);

                holder.imgVideoAdapter1 = convertView.findViewById(R.id.imgVideoAdapter1);

                holder.imgCustomAds = convertView.findViewById(R.id.imgCustomAds);
                holder.vPager = convertView.findViewById(R.id.vPager);
                holder.inkPageIndicator = convertView.findViewById(R.id.indicator);
                // Each new row gets its own slider adapter, which reads arrFeturesStory on each
                // call.
                Adapter_Slider = new Home_Pager_Adapter(getActivity());
                holder.vPager.setAdapter(Adapter_Slider);

                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();

            }

            // vvSpace is shown only on the last row; with 12 rows, that is position 11.
            if (position >= arrIndiaStories.size() - 1) {
                holder.vvSpace.setVisibility(View.VISIBLE);
            } else {
                holder.vvSpace.setVisibility(View.GONE);
            }

            // The video container is hidden on every bind, so a recycled row never keeps it
            // visible.
            holder.llViewVideo.setVisibility(View.GONE);

            try {

                // Row 0 hides the card and ad sections and shows the slider. Notifying the
                // slider's adapter picks up a rebuilt featured list, and the pager cycles every
                // 3000 ms.
                if (position == 0) {
                    holder.llviewhori.setVisibility(View.GONE);
                    holder.llViewAutor.setVisibility(View.GONE);
                    holder.llviewPager.setVisibility(View.VISIBLE);
                    holder.llViewAdView.setVisibility(View.GONE);
                    holder.vPager.getAdapter().notifyDataSetChanged();

                    holder.inkPageIndicator.setViewPager(holder.vPager);
                    holder.vPager.setCycle(true);
                    holder.vPager.setInterval(3000);
                    holder.vPager.startAutoScroll();


                } else {


                    if (arrIndiaStories.get(position).getIsads().equals("1")) {


                        holder.llviewhori.setVisibility(View.VISIBLE);
                        holder.llViewAutor.setVisibility(View.GONE);
                        holder.llviewPager.setVisibility(View.GONE);
                        holder.llpending.setVisibility(View.GONE);
                        holder.llViewAdView.setVisibility(View.VISIBLE);
                        holder.txtHome1AdTitle.setText(Html.fromHtml(arrIndiaStories.get(position).getTitle()));
                        holder.txtHome1AdTitleDesc.setText(Html.fromHtml(arrIndiaStories.get(position).getDescription()));

                        Picasso.with(getActivity()).load(arrIndiaStories.get(position).getImage()).placeholder(R.color.grey).into(holder.imgHome1AdPic);

                        // Media type "i" hides the video icon; any other value shows it.
                        if (arrIndiaStories.get(position).getMedia_type().equals("i")) {
                            holder.imgVideoAdapter1.setVisibility(View.GONE);

                        } else {
                            holder.imgVideoAdapter1.setVisibility(View.VISIBLE);
                            holder.imgVideoAdapter1.setImageResource(R.drawable.ic_video_normal);
                        }


                        // The empty listener makes the ad container clickable, so a tap on it does
                        // nothing.
                        holder.llViewAdView.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                            }
                        });

                        try {

                            // Ad type "1" shows a Google AdView; any other value shows the custom
                            // image ad.
                            if (arrIndiaStories.get(position).getAds_ad_type().equals("1")) {

                                // An AdView tagged Boolean true is left as it is, and no new ad is
                                // requested.
                                if (holder.mAdView.getTag() != null && holder.mAdView.getTag() instanceof Boolean && (boolean) holder.mAdView.getTag()) {

                                } else {
                                    holder.llGoogleAds.setVisibility(View.VISIBLE);
                                    holder.llCustomAds.setVisibility(View.GONE);

                                    // The row's position is stored in the tag. A tap is forwarded
                                    // as a list item click for that position, using a freshly
                                    // built row view.
                                    holder.llviewhori.setTag(position);
                                    holder.llviewhori.setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View arg0) {


                                            int itemPosition = (int) arg0.getTag();

                                            lstHome2.performItemClick(lstHome2.getAdapter().getView(itemPosition, null, null), itemPosition, lstHome2.getAdapter().getItemId(itemPosition));

                                        }
                                    });

                                    // A new ad request is sent each time this row is bound,
                                    // including when a recycled row is bound again.
                                    final AdRequest adRequest = new AdRequest.Builder().build();
                                    holder.llViewAdView.setVisibility(View.VISIBLE);
                                    holder.mAdView.loadAd(adRequest);
                                    holder.mAdView.setAdListener(new AdListener() {
                                        @Override
                                        public void onAdLoaded() {
                                        }

                                        @Override
                                        public void onAdFailedToLoad(int errorCode) {
                                        }

                                        @Override
                                        public void onAdOpened() {
                                        }

                                        @Override
                                        public void onAdClosed() {
                                        }

                                        @Override
                                        public void onAdLeftApplication() {
                                        }
                                    });
                                }
                            } else {
                                holder.llGoogleAds.setVisibility(View.GONE);
                                holder.llCustomAds.setVisibility(View.VISIBLE);

                                DisplayMetrics displaymetrics = new DisplayMetrics();
                                getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                                int screenHieght = displaymetrics.heightPixels;
                                int screenWidth = displaymetrics.widthPixels;

                                // Scale the ad image to screen width, keeping its aspect ratio
                                int calculate_product = Integer.parseInt(arrIndiaStories.get(position).getAds_height()) * screenWidth;

                                // The custom image keeps its aspect ratio at full screen width.
                                // With ad width "300", height "250" and a 1080 px screen, 250 ×
                                // 1080 / 300 gives 900 px. Integer division drops any remainder,
                                // and a non-numeric or zero width throws; the exception is caught
                                // below and the image load is skipped.
                                int calculate_height = calculate_product / Integer.parseInt(arrIndiaStories.get(position).getAds_width());

                                holder.imgCustomAds.getLayoutParams().width = screenWidth;
                                holder.imgCustomAds.getLayoutParams().height = calculate_height;

                                Picasso.with(getActivity()).load(arrIndiaStories.get(position).getAds_image()).placeholder(R.color.grey).into(holder.imgCustomAds);

                                holder.llCustomAds.setEnabled(true);
                                // The tag gives the click handler the row position, which it uses
                                // to look up the link.
                                holder.llCustomAds.setTag(position);
                                holder.llCustomAds.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View arg0) {

                                        int itemPosition = (int) arg0.getTag();

                                        // An empty link does nothing. Otherwise the view is
                                        // disabled for 100 ms so repeated taps cannot open the
                                        // link twice.
                                        if (!arrIndiaStories.get(itemPosition).getAds_link().equals("")) {
                                            arg0.setEnabled(false);
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    arg0.setEnabled(true);
                                                }
                                            }, 100);
                                            // Opens the ad link in whichever app handles
                                            // ACTION_VIEW for that URI.
                                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(arrIndiaStories.get(itemPosition).getAds_link()));
                                            startActivity(intent);
                                        }
                                    }
                                });

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {

                        holder.llViewAutor.setVisibility(View.GONE);
                        holder.llviewhori.setVisibility(View.VISIBLE);
                        holder.llviewPager.setVisibility(View.GONE);
                        holder.llViewAdView.setVisibility(View.GONE);
                        holder.llpending.setVisibility(View.GONE);
                        holder.txtHome1AdTitle.setText(Html.fromHtml(arrIndiaStories.get(position).getTitle()));
                        holder.txtHome1AdTitleDesc.setText(Html.fromHtml(arrIndiaStories.get(position).getDescription()));


                        Picasso.with(getActivity()).load(arrIndiaStories.get(position).getImage()).placeholder(R.color.grey).into(holder.imgHome1AdPic);


                        if (arrIndiaStories.get(position).getMedia_type().equals("i")) {
                            holder.imgVideoAdapter1.setVisibility(View.GONE);

                        } else {
                            holder.imgVideoAdapter1.setVisibility(View.VISIBLE);
                            holder.imgVideoAdapter1.setImageResource(R.drawable.ic_video_normal);
                        }

                    }
                }
            } catch (Exception e) {
                // Any failure while binding is printed, and the row is returned with whatever was
                // already set.
                e.printStackTrace();
            }


            // The position tag lets the shared click handler find the story. It is set on every
            // bind, so a recycled row opens its current story.
            holder.lstmainclick.setTag(position);

            holder.lstmainclick.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View v) {

                    if (NetworkManager.isInternetConnected(getActivity())) {
                        int itemPosition = (int) v.getTag();

                        // The view is disabled for 100 ms so a double tap opens only one screen.
                        v.setEnabled(false);

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                v.setEnabled(true);
                            }
                        }, 100);

                        // Recorded so that onActivityResult can put the edited story back in
                        // arrIndiaStories at the same index.
                        position_update = itemPosition;
                        position_viewpager = 0;

                        Intent intent = new Intent(getActivity(), Home_Description_Activity.class);
                        // The story is sent as a Serializable extra under "model", the same key
                        // onActivityResult reads back.
                        intent.putExtra("model", arrIndiaStories.get(itemPosition));

                        startActivityForResult(intent, 111);

                    } else {
                        // When offline, a tap only shows a toast.
                        new ShowToast(getActivity(), getResources().getString(R.string.Internet_Connetion_Message), "error");
                    }

                }
            });

            return convertView;
        }

        /**
         * View references of one row, looked up once per inflated row view.
         */
        class Holder {
            LinearLayout llViewAll, llProfileAdapter1, llProfileAdapter2, llProfileAdapter3, llProfileAdapter4, lstmainclick, llGoogleAds, llCustomAds, llViewAdView;
            TextView txtProfileName1, txtProfileName2, txtProfileName3, txtProfileName4, txtHome1AdTitle, txtHome1AdTitleDesc, txtHome1AdName, txtHome1AdLink;
            ImageView imgProfileAdapter1, imgProfileAdapter2, imgProfileAdapter3, imgProfileAdapter4, imgHome1AdPic, imgVideoAdapter1, imgCustomAds, imgProfileVerified1, imgProfileVerified2,
                    imgProfileVerified3, imgProfileVerified4;

            LinearLayout llViewVideo, llpending, llviewhori, llviewPager, llViewAutor;
            AutoScrollViewPager vPager;
            AdView mAdView;
            InkPageIndicator inkPageIndicator;
            View vvSpace;


        }

    }

    /**
     * Shows one page per featured story. instantiateItem inflates a page with its title and
     * original image and adds it to the pager, destroyItem removes it, and a page is matched to
     * its view by identity. The page count follows arrFeturesStory, which only a page-"1" parse
     * rebuilds.
     */
    class Home_Pager_Adapter extends PagerAdapter {
        private Context mContext;

        public Home_Pager_Adapter(Context context) {
            mContext = context;
        }

        @Override
        public Object instantiateItem(ViewGroup collection, int position) {
            ViewGroup inflatedLayout = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.home_story_feture_adapter, collection, false);

            TextView txtHome1AdTitle = inflatedLayout.findViewById(R.id.txtHome1AdTitlevp);

            ImageView imgHome1AdPic = inflatedLayout.findViewById(R.id.imgHome1AdPicvp);

            try {
                // A missing item or field is printed, and the page keeps its layout defaults.
                txtHome1AdTitle.setText(Html.fromHtml(arrFeturesStory.get(position).getTitle()));

                // The slider loads the full "original_image", while the list rows use "image".
                Picasso.with(getActivity()).load(arrFeturesStory.get(position).getOriginal_image()).placeholder(R.color.grey).into(imgHome1AdPic);
            } catch (Exception e) {
                e.printStackTrace();
            }

            LinearLayout llviewPager = inflatedLayout.findViewById(R.id.llviewPager);
            // The position in the tag picks the story in arrFeturesStory when the page is tapped.
            llviewPager.setTag(position);
            llviewPager.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    if (NetworkManager.isInternetConnected(getActivity())) {
                        int itemPosition = (int) arg0.getTag();
                        arg0.setEnabled(false);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                arg0.setEnabled(true);
                            }
                        }, 100);
                        // position_viewpager 1 tells onActivityResult to update arrFeturesStory
                        // instead of the list rows.
                        position_update = itemPosition;
                        position_viewpager = 1;
                        Intent intent = new Intent(getActivity(), Home_Description_Activity.class);
                        intent.putExtra("model", arrFeturesStory.get(itemPosition));
                        startActivityForResult(intent, 111);

                    } else {
                        new ShowToast(getActivity(), getResources().getString(R.string.Internet_Connetion_Message), "error");
                    }

                }
            });


            collection.addView(inflatedLayout);


            return inflatedLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem added.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return arrFeturesStory.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are the inflated views themselves, so an identity check is enough.
            return view == object;

        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Pages have no titles.
            return "";
        }
    }

    /**
     * Runs one stories request. onPreExecute shows the spinners and sets isLoding, doInBackground
     * sends the page, user page, category and device data, and onPostExecute passes the reply to
     * JsonParsing on the main thread and clears the busy state.
     */
    private class Home1_Asycntask extends AsyncTask<Void, Void, Void> {

        String error = "11";
        String message = "";
        String jsonStr;
        private JSONArray mJsonArray;

        @Override
        protected void onPreExecute() {

            // The footer spinner shows for the first load into an empty list and for every later
            // page.
            if (arrIndiaStories.size() == 0) {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {

                    }
                });
                progress_bar.setVisibility(View.VISIBLE);
            }
            if (!(last_news_id.equals("1"))) {
                progress_bar.setVisibility(View.VISIBLE);
            }
            // Set again here in case the caller did not set it.
            isLoding = 1;
            if (FromCategory.equals("true")) {
                ddProgress.show();
            }
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            try {
                // The request carries device_id, ip_address, page (last_news_id), user_page
                // (User_Page) and category_id.
                HashMap<String, String> map = new HashMap<String, String>();

                if (SharedPrefs.getString(getActivity(), SharedPrefs.DEVICE_ID).equals(null)) {
                    map.put("device_id", "1234");
                } else {
                    map.put("device_id", SharedPrefs.getString(getActivity(), SharedPrefs.DEVICE_ID));
                }
                map.put("ip_address", "203.0.113.2");
                map.put("page", "" + last_news_id);
                map.put("user_page", "" + User_Page);

                // The combined category "0" sends the category saved under SAVE_HOME_CATEGORY; any
                // other category sends its own id.
                if (Intent_Category.getId().equals("0")) {
                    map.put("category_id", "" + SharedPrefs.getString(getActivity(), SharedPrefs.SAVE_HOME_CATEGORY));
                } else {
                    map.put("category_id", Intent_Category.getId());
                }


                try {
                    // A failing call leaves jsonStr null and resets isLoadmore, so later scrolling
                    // may try again.
                    jsonStr = Webservice.Send_data(map, URLS.URLS_GET_STORIES);
                    Log.e("Response: ", URLS.URLS_GET_STORIES);
                    Log.e("Response: ", jsonStr);
                } catch (Exception e) {
                    isLoding = 0;
                    isLoadmore = 0;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // A failed request leaves jsonStr null; JsonParsing handles that case
            if (jsonStr != null) {
                // Surrounding whitespace is removed before parsing, and JsonParsing treats a
                // trimmed empty string like a failed request.
                jsonStr = jsonStr.trim();
            }

            // JsonParsing runs here, on the main thread, because it touches views.
            JsonParsing(jsonStr);

            // FromCategory is reset after every request, whether or not the dialog was shown;
            // dismissing a dialog that is not showing does nothing.
            FromCategory = "false";

            ddProgress.dismiss();

            // isLoding is cleared here as well as in JsonParsing, so a finished request always
            // frees the refresh and scroll paths.
            isLoding = 0;

            // Stops the swipe spinner after every request, including those started by load-more or
            // a retry.
            SwipeRefHome2.setRefreshing(false);

        }

    }
}
