/*
 * Shows a paged list of news stories for one category, taken from the Category passed in the
 * fragment arguments. At start it shows the last cached response for that category, then fetches
 * fresh data with Home1_Asycntask. JsonParsing fills arrIndiaStories, arrFeturesStory and arrUsers
 * from the response, and home2_adapter and Home_Pager_Adapter read those lists directly, so each
 * refresh replaces or extends them before notifying. The shared fields last_news_id, isLoding and
 * isLoadmore control paging: pull-to-refresh resets to page "1", and an idle scroll at the bottom
 * asks for the next page. Tapping a story opens Home_Description_Activity for result, and
 * onActivityResult writes the returned story back into the list it came from.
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
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.news.model.Category;
import com.news.model.Comments;
import com.news.model.NetworkManager;
import com.news.model.SharedPrefs;
import com.news.model.ShowToast;
import com.news.model.Topstory;
import com.news.model.URLS;
import com.news.model.Users;
import com.news.webservice.MyFirebaseInstanceIDService;
import com.news.webservice.Webservice;
import com.pixelcan.inkpageindicator.InkPageIndicator;
import com.squareup.picasso.Picasso;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Home_Story_Fragment extends Fragment {

    /**
     * Static, so one value is shared by every instance of this fragment. onResume reads it and
     * then resets it, so a value of "true" scrolls the list to the top on the next resume only.
     */
    public static String ScrollTop = "false";
    LinearLayout llViewEmptyNews, llNoInternet, llViewSomeThingWrong;
    Dialog ddProgress;
    ImageView imgadscancel;
    Category Intent_Category;
    TextView txtRetry, txtRetry2;
    String Error;
    SwipeRefreshLayout SwipeRefHome2;
    ListView lstHome2;
    home2_adapter AdapterHome2;
    LayoutInflater mInflater;
    /**
     * Main story rows read by home2_adapter. JsonParsing replaces the list on page "1" and appends
     * to it on later pages.
     */
    ArrayList<Topstory> arrIndiaStories = new ArrayList<Topstory>();
    /**
     * Featured stories read by Home_Pager_Adapter. They are filled only while parsing page "1", so
     * later pages never add to them.
     */
    ArrayList<Topstory> arrFeturesStory = new ArrayList<Topstory>();
    String TAG = Home_Story_Fragment.class.getSimpleName();
    /**
     * Index of the story last opened for result. onActivityResult uses it to overwrite that entry
     * with the edited model.
     */
    int position_update = 0;
    /**
     * Users parsed from the "users" array, rebuilt on page "1" and appended to on later pages.
     */
    ArrayList<Users> arrUsers = new ArrayList<>();
    /**
     * Page number kept as a decimal string, starting at "1". It is sent as "page", raised by one
     * on each bottom-of-list load and lowered by one when a later page fails, so it is parsed as
     * an int on each change.
     */
    String last_news_id = "1";
    /**
     * isLoding is 1 while a request or parse is in progress. Refresh and load-more do nothing
     * while it is set. User_Page is reset to 1 before each request and sent as "user_page".
     */
    int User_Page = 1, isLoding = 0;
    JSONArray mJsonArray;
    /**
     * Set to 1 when a page returns fewer than 15 news items, which stops further load-more
     * requests until a pull-to-refresh or a new view resets it to 0.
     */
    int isLoadmore = 0;
    ProgressBar progress_bar;
    String selectedposition;
    NestedScrollView NestScrollll;
    Animation anim;
    /**
     * Default of "5", overwritten by the response's "insert_user_after" value when a non-empty
     * page is parsed.
     */
    String insert_user_after = "5";
    /**
     * Records which list the opened story came from: 0 for the main list and 1 for the featured
     * pager. onActivityResult uses it to pick the list to update.
     */
    int position_viewpager = 0;
    private View view_progress;
    /**
     * Screen size in pixels, refreshed from getWidth and getHeight before each request.
     */
    private int WIDTH_DEVICE, HEIGHT_DEVICE;

    /**
     * Builds the view, wires the listeners, shows any cached response first, and then either shows
     * the no-internet panel (offline with nothing cached) or starts a fresh page-"1" request.
     * BindView must run before the cache is parsed, because JsonParsing touches the list, the
     * footer progress bar and the adapter that BindView creates.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.home_story_fragment, container, false);
        anim = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_home);
        // A missing "category" argument leaves this null, and the id checks below would then
        // throw.
        Intent_Category = (Category) getArguments().getSerializable("category");
        anim.setDuration(500);

        BindView(v);
        BindListner();
        last_news_id = "1";

        // The cache key depends on the category id: id "0" uses "home_category_All" and any other
        // id uses "home_category_" plus the id. These are the same keys JsonParsing writes on page
        // "1".
        String jsn = "";
        if (Intent_Category.getId().equals("0")) {
            jsn = SharedPrefs.getString(getActivity(), "home_category_All", "");
        } else {
            jsn = SharedPrefs.getString(getActivity(), "home_category_" + Intent_Category.getId(), "");
        }
        // last_news_id is "1" here, so parsing the cache goes down the first-page path. It
        // replaces the lists and saves the same string back under the same key.
        if (!jsn.equals("")) {
            JsonParsing(jsn);
        }
        // Jumps to the top at once and again in a posted runnable, which runs after the pending
        // layout pass, so the list still starts at row 0 once the cached rows are laid out.
        lstHome2.setSelection(0);
        lstHome2.clearFocus();
        lstHome2.post(new Runnable() {
            @Override
            public void run() {
                lstHome2.setSelection(0);
            }
        });

        // When offline but the cache produced stories, the cached list stays visible and no
        // request is made.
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
            // Resets paging so the response is treated as a first page: lists are replaced, the
            // cache is rewritten and load-more is allowed again.
            last_news_id = "1";
            isLoding = 1;
            User_Page = 1;
            isLoadmore = 0;
            new Home1_Asycntask().execute();
        }
        return v;
    }

    /**
     * Keeps three flags for the visible, resumed and created states. Only when the fragment
     * becomes visible while already resumed does it also scroll the list to the top, using the
     * same immediate and posted setSelection pair as onCreateView.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            fragmentResume = true;
            fragmentVisible = false;
            fragmentOnCreated = true;
            lstHome2.setSelection(0);
            lstHome2.clearFocus();
            lstHome2.post(new Runnable() {
                @Override
                public void run() {
                    lstHome2.setSelection(0);
                }
            });
        } else if (isVisibleToUser) {
            fragmentResume = false;
            fragmentVisible = true;
            fragmentOnCreated = true;
        } else if (!isVisibleToUser && fragmentOnCreated) {
            fragmentVisible = false;
            fragmentResume = false;
        }
    }

    /**
     * Handles the result of Home_Description_Activity, which both click handlers start with
     * request code 111. The returned "model" replaces the story at position_update in either the
     * featured or the main list, depending on position_viewpager. A null intent, or an index no
     * longer in range after a refresh, throws, and the catch below swallows it, leaving the list
     * unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 111) {
            try {
                Log.e("story updated", "updated");
                // position_viewpager is 1 only after a tap in Home_Pager_Adapter. Row taps in
                // home2_adapter set it to 0.
                if (position_viewpager == 1) {
                    Topstory model = (Topstory) data.getSerializableExtra("model");
                    arrFeturesStory.set(position_update, model);
                    AdapterHome2.notifyDataSetChanged();
                } else {
                    Topstory model = (Topstory) data.getSerializableExtra("model");
                    arrIndiaStories.set(position_update, model);
                    AdapterHome2.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Re-enables the list every time the fragment resumes. This also undoes a disable left by
     * JsonParsing when its success branch threw after setEnabled(false).
     */
    @Override
    public void onResume() {
        super.onResume();
        lstHome2.setEnabled(true);
        if (ScrollTop.equals("true")) {
            lstHome2.setSelection(0);
        }
        ScrollTop = "false";
    }

    /**
     * Written by setUserVisibleHint to track visibility and resume state.
     */
    private boolean fragmentResume = false;
    private boolean fragmentVisible = false;
    private boolean fragmentOnCreated = false;

    /**
     * Looks up the views, creates the adapter and the footer progress view, and sets up the
     * progress dialog. The retry listeners set here refer to fields assigned further down, which
     * is fine because they run only on a click, after this method has finished.
     */
    private void BindView(View v) {
        NestScrollll = v.findViewById(R.id.NestScrollll);
        imgadscancel = v.findViewById(R.id.imgadscancel);
        mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        llViewEmptyNews = v.findViewById(R.id.llViewEmptyNews);
        txtRetry2 = v.findViewById(R.id.txtRetry2);
        // Retry from the empty-news panel. Offline with no stories it switches to the no-internet
        // panel. Online it restarts from page "1". Unlike refresh, it leaves isLoadmore as it was.
        txtRetry2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        txtRetry = v.findViewById(R.id.txtRetry);
        // Retry from the something-went-wrong panel. It behaves the same as the empty-panel retry
        // above.
        txtRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        llViewSomeThingWrong = v.findViewById(R.id.llViewSomeThingWrong);
        llNoInternet = v.findViewById(R.id.llNoInternet);
        SwipeRefHome2 = v.findViewById(R.id.SwipeRefHome2);
        lstHome2 = v.findViewById(R.id.lstHome2);
        lstHome2.smoothScrollBy(0, 0);

        // The list is reset before the adapter is attached, so the adapter starts with a count of
        // 0.
        arrIndiaStories.clear();
        arrIndiaStories = new ArrayList<Topstory>();
        AdapterHome2 = new home2_adapter();
        // Setting null first detaches any earlier adapter before the new home2_adapter is
        // attached.
        lstHome2.setAdapter(null);
        lstHome2.setAdapter(AdapterHome2);

        if (arrIndiaStories.size() > 0) {
            lstHome2.setVisibility(View.GONE);
            SwipeRefHome2.setVisibility(View.GONE);
        }

        // The footer holds the load-more progress bar with a 100 px bottom margin. Home1_Asycntask
        // shows it and JsonParsing hides it once a short page is reached.
        view_progress = getActivity().getLayoutInflater().inflate(R.layout.progresshome, null);
        progress_bar = view_progress.findViewById(R.id.progress_bar);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 100);
        progress_bar.setLayoutParams(params);
        lstHome2.addFooterView(view_progress);
        // A full-screen, untitled dialog with a transparent background and the progress_bar
        // layout, set up here for a loading overlay.
        ddProgress = new Dialog(getActivity());
        ddProgress.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ddProgress.setContentView(R.layout.progress_bar);
        ddProgress.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparant)));
        ddProgress.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ddProgress.getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * Wires pull-to-refresh, bottom-of-list paging and the no-internet panel's tap-to-retry. Each
     * path checks isLoding first, or in the panel's case connectivity, so that two overlapping
     * requests do not start.
     */
    private void BindListner() {
        SwipeRefHome2.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // While a load is running the gesture is ignored, and the spinner is stopped at
                // once so it does not stay shown with no request behind it.
                if (isLoding == 0) {
                    if (!NetworkManager.isInternetConnected(getActivity())) {
                        if (arrIndiaStories.size() == 0) {
                            lstHome2.setVisibility(View.GONE);
                            SwipeRefHome2.setVisibility(View.GONE);
                            llNoInternet.setVisibility(View.VISIBLE);
                            llViewEmptyNews.setVisibility(View.GONE);
                        }
                        SwipeRefHome2.setRefreshing(false);
                    } else {
                        // isLoding is checked again just before starting, so the spinner is
                        // stopped if a load began in between.
                        if (isLoding == 0) {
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
        // Paging is triggered by scroll state rather than onScroll. It fires only when the list
        // comes to rest and canScrollList with a positive direction reports no more room downward.
        lstHome2.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // list stopped at the bottom: load the next page
                if (!view.canScrollList(2) && scrollState == SCROLL_STATE_IDLE) {
                    Log.e("loading ", "on scorlllreach bottom");
                    // No request starts while one is already running, so several idle events at
                    // the bottom produce one page load.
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
                            // isLoadmore of 0 means the last parsed page was full (15 or more news
                            // items), so another page may exist.
                            if (isLoadmore == 0) {
                                Log.e("loading ", "load more");
                                isLoding = 1;
                                User_Page = 1;
                                // Moves to the next page. From "1" the next request sends page
                                // "2"; if that page fails, JsonParsing steps it back to "1", and
                                // the next idle bottom hit asks for "2" again.
                                last_news_id = "" + (Integer.parseInt(last_news_id) + 1);
                                Log.e("page increase", "" + last_news_id);
                                WIDTH_DEVICE = getWidth();
                                HEIGHT_DEVICE = getHeight();
                                new Home1_Asycntask().execute();
                            } else {
                                // Last page already reached, so the footer spinner is hidden and
                                // nothing is fetched.
                                progress_bar.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                // Everything from here to the end of the method only logs, whether or not the last
                // row is visible.
                int lastInScreen = lstHome2.getCount();

                if (scrollState == SCROLL_STATE_IDLE) {
                    Log.e("loading ", "on scorlllllllllllllllllllllllllllllll");

                    if (lstHome2.getLastVisiblePosition() >= lastInScreen - 1) {
                        Log.e("loading ", "loadmore" + isLoding + " " + isLoadmore);
                    } else {
                        Log.e("loading ", "on scorlllllllllfdsfdsfdsllllllllllllllllllllll");
                    }
                } else {
                    Log.e("loading ", "on otttttttttt");
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // Tapping the no-internet panel retries. It starts a page-"1" request only when a
        // connection is present, and otherwise keeps the panel shown if no stories exist.
        llNoInternet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
     * Reads the default display's current width in pixels. It is called before each request, so it
     * needs an attached activity at that time.
     */
    private int getWidth() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /**
     * Same as getWidth but returns the height in pixels.
     */
    private int getHeight() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    /**
     * Parses a stories response. Nothing is changed unless "error" is "0"; a failed or refused
     * next page only steps the page number back, so the next bottom hit asks for it again. A
     * missing key throws into the catch, which clears isLoding, tells the adapter of what was
     * parsed before the throw and shows the something-went-wrong panel when no stories are shown
     * yet.
     * The data lists are replaced or appended before notifyDataSetChanged, which the adapter needs
     * because it reads them directly.
     */
    private void JsonParsing(String jsonStr) {
        if (jsonStr != null && !jsonStr.equals("")) {
            try {
                // The flag is raised here as well, so a scroll or refresh event during parsing
                // cannot start another request.
                isLoding = 1;
                JSONObject jobj = new JSONObject(jsonStr);
                Error = jobj.getString("error");

                if (Error.equals("0")) {
                    // Page "1" is the only case that discards old stories, users and featured
                    // items and rewrites the category cache. Later pages keep what is already
                    // shown and append to it.
                    if (last_news_id.equals("1")) {
                        arrFeturesStory = new ArrayList<>();
                        arrIndiaStories = new ArrayList<>();
                        arrUsers = new ArrayList<>();

                        // A failure to write the cache is only logged, so parsing continues with
                        // the fresh data.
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
                    // Users are appended on every successful page, and each must carry all seven
                    // keys or the parse stops at that user.
                    mJsonArray = jobj.getJSONArray("users");
                    for (int i = 0; i < mJsonArray.length(); i++) {
                        Users model = new Users();
                        JSONObject jsonobj = mJsonArray.getJSONObject(i);

                        model.setDisplay_name(jsonobj.getString("display_name"));
                        model.setProfession(jsonobj.getString("profession"));
                        model.setStories(jsonobj.getString("stories"));
                        model.setUsername(jsonobj.getString("username"));
                        model.setUser_id(jsonobj.getString("user_id"));
                        model.setVerified(jsonobj.getString("verified"));
                        model.setU_i_id(jsonobj.getString("u_i_id"));

                        // Only the text before the first space is kept as the display name, so a
                        // two-word name keeps its first word and a name with no space stays whole.
                        String[] nameParts = model.getDisplay_name().split(" ");
                        model.setDisplay_name(nameParts[0]);

                        arrUsers.add(model);
                    }

                    // Each news object needs every key read below except "video_url", which is
                    // optional and left unset when absent.
                    mJsonArray = jobj.getJSONArray("news");
                    for (int i = 0; i < mJsonArray.length(); i++) {
                        Topstory model = new Topstory();
                        JSONObject jsonobj = mJsonArray.getJSONObject(i);

                        model.setTitle(jsonobj.getString("title"));
                        model.setUser_id(jsonobj.getString("user_id"));
                        model.setU_i_id(jsonobj.getString("u_i_id"));
                        model.setDescription(jsonobj.getString("description"));
                        model.setLink(jsonobj.getString("link"));
                        model.setCategories(jsonobj.getString("categories"));
                        model.setNews_id(jsonobj.getString("news_id"));
                        model.setPubDate(jsonobj.getString("pubDate"));
                        model.setShare_link(jsonobj.getString("share_link"));
                        model.setImage(jsonobj.getString("image"));
                        model.setOriginal_image(jsonobj.getString("original_image"));
                        model.setDisplay_name(jsonobj.getString("display_name"));
                        model.setComment_counts(jsonobj.getString("comment_counts"));
                        model.setLike_counts(jsonobj.getString("like_counts"));
                        model.setUser_liked(jsonobj.getString("user_liked"));
                        model.setViews(jsonobj.getString("views"));
                        model.setHtml(jsonobj.getString("html"));
                        model.setMedia_type(jsonobj.getString("media_type"));
                        model.setVideo_type(jsonobj.getString("video_type"));
                        if (jsonobj.has("video_url")) {
                            model.setVideo_url(jsonobj.getString("video_url"));
                        }
                        // The avatar URL is built from URLS.DOMAIN_IMAGE, the fixed path
                        // "/imgs/user/thumb/" and the story's user_id with "-profile.jpg", rather
                        // than read from the response.
                        model.setUser_image_link(URLS.DOMAIN_IMAGE + "/imgs/user/thumb/" + jsonobj.getString("user_id") + "-profile.jpg");

                        // Each story's comments become Comments models with fake_id "0" and
                        // total_reply taken from the "total_comment" key.
                        ArrayList<Comments> arrcomm = new ArrayList<>();
                        JSONArray mJsonCommentArray = jsonobj.getJSONArray("comments");
                        for (int j = 0; j < mJsonCommentArray.length(); j++) {
                            JSONObject jsonComment = mJsonCommentArray.getJSONObject(j);
                            Comments models = new Comments();

                            models.setComment_id(jsonComment.getString("comment_id"));
                            models.setName(jsonComment.getString("name"));
                            models.setUser_id(jsonComment.getString("user_id"));
                            models.setComment(jsonComment.getString("comment"));
                            models.setComment_dt(jsonComment.getString("comment_dt"));
                            models.setDisplay_name(jsonComment.getString("display_name"));
                            models.setU_i_id(jsonComment.getString("u_i_id"));
                            models.setTotal_reply(jsonComment.getString("total_comment"));
                            models.setFake_id("0");

                            arrcomm.add(models);
                        }
                        // An "ad" object turns the story into an ad row (isads "1") with its
                        // image, size, type and link. home2_adapter uses ad_type, width and height
                        // to choose and size the ad.
                        if (jsonobj.has("ad")) {
                            model.setIsads("1");
                            JSONObject jsonobjads = jsonobj.getJSONObject("ad");
                            model.setAds_popup_image(jsonobjads.getString("popup_image"));
                            model.setAds_image(jsonobjads.getString("image"));
                            model.setAds_height(jsonobjads.getString("height"));
                            model.setAds_ad_type(jsonobjads.getString("ad_type"));
                            model.setAds_width(jsonobjads.getString("width"));
                            model.setAds_link(jsonobjads.getString("link"));
                        } else {
                            model.setIsads("0");
                        }
                        model.setArrcomm(arrcomm);
                        arrIndiaStories.add(model);
                    }
                    // Fewer than 15 news items on this page counts as the last page. For example,
                    // 12 items hide the footer spinner and set isLoadmore to 1, so the next bottom
                    // hit does not fetch.
                    if (mJsonArray.length() < 15) {
                        progress_bar.setVisibility(View.GONE);
                        isLoadmore = 1;
                    }
                    // Featured stories are parsed on every successful page, so missing keys here
                    // can still throw, but the models are kept only when this is page "1".
                    mJsonArray = jobj.getJSONArray("featured_news");
                    for (int i = 0; i < mJsonArray.length(); i++) {
                        Topstory model = new Topstory();
                        JSONObject jsonobj = mJsonArray.getJSONObject(i);

                        model.setTitle(jsonobj.getString("title"));
                        model.setUser_id(jsonobj.getString("user_id"));
                        model.setU_i_id(jsonobj.getString("u_i_id"));
                        model.setDescription(jsonobj.getString("description"));
                        model.setLink(jsonobj.getString("link"));
                        model.setCategories(jsonobj.getString("categories"));
                        model.setNews_id(jsonobj.getString("news_id"));
                        model.setPubDate(jsonobj.getString("pubDate"));
                        model.setShare_link(jsonobj.getString("share_link"));
                        model.setImage(jsonobj.getString("image"));
                        model.setOriginal_image(jsonobj.getString("original_image"));
                        model.setDisplay_name(jsonobj.getString("display_name"));
                        model.setComment_counts(jsonobj.getString("comment_counts"));
                        model.setLike_counts(jsonobj.getString("like_counts"));
                        model.setUser_liked(jsonobj.getString("user_liked"));
                        model.setViews(jsonobj.getString("views"));
                        model.setHtml(jsonobj.getString("html"));
                        model.setMedia_type(jsonobj.getString("media_type"));
                        model.setVideo_type(jsonobj.getString("video_type"));
                        if (jsonobj.has("video_url")) {
                            model.setVideo_url(jsonobj.getString("video_url"));
                        }
                        model.setUser_image_link(URLS.DOMAIN_IMAGE + "/imgs/user/thumb/" + jsonobj.getString("user_id") + "-profile.jpg");

                        ArrayList<Comments> arrcomm = new ArrayList<>();
                        JSONArray mJsonCommentArray = jsonobj.getJSONArray("comments");
                        for (int j = 0; j < mJsonCommentArray.length(); j++) {
                            JSONObject jsonComment = mJsonCommentArray.getJSONObject(j);
                            Comments models = new Comments();

                            models.setComment_id(jsonComment.getString("comment_id"));
                            models.setName(jsonComment.getString("name"));
                            models.setUser_id(jsonComment.getString("user_id"));
                            models.setComment(jsonComment.getString("comment"));
                            models.setComment_dt(jsonComment.getString("comment_dt"));
                            models.setDisplay_name(jsonComment.getString("display_name"));
                            models.setU_i_id(jsonComment.getString("u_i_id"));
                            models.setTotal_reply(jsonComment.getString("total_comment"));
                            models.setFake_id("0");

                            arrcomm.add(models);
                        }
                        if (jsonobj.has("ad")) {
                            model.setIsads("1");
                            JSONObject jsonobjads = jsonobj.getJSONObject("ad");
                            model.setAds_popup_image(jsonobjads.getString("popup_image"));
                            model.setAds_image(jsonobjads.getString("image"));
                            model.setAds_height(jsonobjads.getString("height"));
                            model.setAds_ad_type(jsonobjads.getString("ad_type"));
                            model.setAds_width(jsonobjads.getString("width"));
                            model.setAds_link(jsonobjads.getString("link"));
                        } else {
                            model.setIsads("0");
                        }
                        model.setArrcomm(arrcomm);
                        if (last_news_id.equals("1")) {
                            arrFeturesStory.add(model);
                        }
                    }

                    // The list is disabled only for the adapter refresh below and re-enabled at
                    // the end of this branch. If anything throws in between, it stays disabled
                    // until onResume.
                    lstHome2.setEnabled(false);
                    Log.e("sizeeee fetue", arrFeturesStory.size() + " ..............");

                    // This checks the total number of stories, not this page's count. An empty
                    // later page keeps the existing rows visible, and only an empty first page
                    // shows the empty-news panel.
                    if (arrIndiaStories.size() == 0) {
                        llViewEmptyNews.setVisibility(View.VISIBLE);
                        lstHome2.setVisibility(View.GONE);
                        SwipeRefHome2.setVisibility(View.GONE);
                        llNoInternet.setVisibility(View.GONE);
                    } else {
                        // The key is optional. Without it, the value from an earlier page or the
                        // default "5" stays.
                        if (jobj.has("insert_user_after")) {
                            insert_user_after = jobj.getString("insert_user_after");
                        }

                        AdapterHome2.notifyDataSetChanged();
                        lstHome2.setVisibility(View.VISIBLE);
                        SwipeRefHome2.setVisibility(View.VISIBLE);
                        llNoInternet.setVisibility(View.GONE);
                        llViewSomeThingWrong.setVisibility(View.GONE);
                        isLoding = 0;
                    }
                    lstHome2.setEnabled(true);
                } else if (!last_news_id.equals("1")) {
                    last_news_id = "" + (Integer.parseInt(last_news_id) - 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
                AdapterHome2.notifyDataSetChanged();
                if (arrIndiaStories.size() == 0) {
                    lstHome2.setVisibility(View.GONE);
                    SwipeRefHome2.setVisibility(View.GONE);
                    llNoInternet.setVisibility(View.GONE);
                    llViewEmptyNews.setVisibility(View.GONE);
                    llViewSomeThingWrong.setVisibility(View.VISIBLE);
                }
                isLoding = 0;
            }
        } else {
            // A null or empty response, for example after a network exception in doInBackground,
            // steps a later page back in the same way. It shows the no-internet panel only when no
            // stories are shown, and otherwise keeps the list visible and enabled.
            if (!last_news_id.equals("1")) {
                last_news_id = "" + (Integer.parseInt(last_news_id) - 1);
            }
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
        // Clears the flag on every path, including the error-code, empty and null branches, which
        // do not clear it themselves.
        isLoding = 0;
    }

    /**
     * Walks every network interface and returns the first address that is not loopback, formatted
     * by passing its hashCode to Formatter.formatIpAddress. Any later addresses are ignored, and
     * it returns null when no such address exists or when listing interfaces throws
     * SocketException.
     */
    public String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        String ip = Formatter.formatIpAddress(inetAddress.hashCode());
                        Log.i(TAG, "***** IP=" + ip);
                        return ip;
                    }
                }
            }
        } catch (SocketException ex) {
            Log.e(TAG, ex.toString());
        }
        return null;
    }

    /**
     * List adapter for arrIndiaStories. It reads the outer field on every call, so replacing the
     * list in JsonParsing takes effect on the next notifyDataSetChanged. getItem and getItemId
     * return fixed placeholders, and taps are handled by listeners set inside each row rather than
     * by the list.
     */
    class home2_adapter extends BaseAdapter {

        Holder h;
        Home_Pager_Adapter Adapter_Slider;

        @Override
        public int getCount() {
            return arrIndiaStories.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Uses the view-holder pattern. A new row inflates home_story_adapter and stores its
            // views in a Holder tag, and a recycled row reuses that Holder, so every visibility
            // and listener below must be set again for each position.
            h = null;
            if (convertView == null) {
                h = new Holder();
                convertView = mInflater.inflate(R.layout.home_story_adapter, null);
                h.llViewAll = convertView.findViewById(R.id.llViewAll);
                h.vvSpace = convertView.findViewById(R.id.vvSpace);
                h.llProfileAdapter1 = convertView.findViewById(R.id.llProfileAdapter1);
                h.llProfileAdapter2 = convertView.findViewById(R.id.llProfileAdapter2);
                h.llProfileAdapter3 = convertView.findViewById(R.id.llProfileAdapter3);
                h.llProfileAdapter4 = convertView.findViewById(R.id.llProfileAdapter4);
                h.lstmainclick = convertView.findViewById(R.id.lstmainclick);
                h.imgProfileAdapter1 = convertView.findViewById(R.id.imgProfileAdapter1);
                h.imgProfileAdapter2 = convertView.findViewById(R.id.imgProfileAdapter2);
                h.imgProfileAdapter3 = convertView.findViewById(R.id.imgProfileAdapter3);
                h.imgProfileAdapter4 = convertView.findViewById(R.id.imgProfileAdapter4);
                h.txtProfileName1 = convertView.findViewById(R.id.txtProfileName1);
                h.txtProfileName2 = convertView.findViewById(R.id.txtProfileName2);
                h.txtProfileName3 = convertView.findViewById(R.id.txtProfileName3);
                h.txtProfileName4 = convertView.findViewById(R.id.txtProfileName4);
                h.llGoogleAds = convertView.findViewById(R.id.llGoogleAds);
                h.llCustomAds = convertView.findViewById(R.id.llCustomAds);
                h.llViewAdView = convertView.findViewById(R.id.llViewAdView);
                h.mAdView = convertView.findViewById(R.id.mAdView);
                h.imgProfileVerified1 = convertView.findViewById(R.id.imgProfileVerified1);
                h.imgProfileVerified2 = convertView.findViewById(R.id.imgProfileVerified2);
                h.imgProfileVerified3 = convertView.findViewById(R.id.imgProfileVerified3);
                h.imgProfileVerified4 = convertView.findViewById(R.id.imgProfileVerified4);
                h.txtHome1AdTitleDesc = convertView.findViewById(R.id.txtHome1AdTitleDesc);
                h.txtHome1AdTitle = convertView.findViewById(R.id.txtHome1AdTitle);
                h.txtHome1AdLink = convertView.findViewById(R.id.txtHome1AdLink);
                h.imgHome1AdPic = convertView.findViewById(R.id.imgHome1AdPic);
                h.llViewVideo = convertView.findViewById(R.id.llViewVideo);
                h.llpending = convertView.findViewById(R.id.llpending);
                h.llviewhori = convertView.findViewById(R.id.llviewhori);
                h.llviewPager = convertView.findViewById(R.id.llviewPager);
                h.llViewAutor = convertView.findViewById(R.id.llViewAutor);
                h.imgVideoAdapter1 = convertView.findViewById(R.id.imgVideoAdapter1);
                h.imgCustomAds = convertView.findViewById(R.id.imgCustomAds);
                h.inkPageIndicator = convertView.findViewById(R.id.indicator);
                convertView.setTag(h);
            } else {
                h = (Holder) convertView.getTag();
            }
            // Only the last story row shows the extra bottom spacer. Since getCount equals the
            // list size, this condition is true only for the final position.
            if (position >= arrIndiaStories.size() - 1) {
                h.vvSpace.setVisibility(View.VISIBLE);
            } else {
                h.vvSpace.setVisibility(View.GONE);
            }
            h.llViewVideo.setVisibility(View.GONE);
            try {
                // Ad rows (isads "1") show the story body plus an ad area. Plain rows hide the ad
                // area. Any exception while binding a row is logged and leaves that row partly
                // bound.
                if (arrIndiaStories.get(position).getIsads().equals("1")) {
                    h.llviewhori.setVisibility(View.VISIBLE);
                    h.llViewAutor.setVisibility(View.GONE);
                    h.llviewPager.setVisibility(View.GONE);
                    h.llpending.setVisibility(View.GONE);
                    h.llViewAdView.setVisibility(View.VISIBLE);
                    h.txtHome1AdTitle.setText(Html.fromHtml(arrIndiaStories.get(position).getTitle()));
                    h.txtHome1AdTitleDesc.setText(Html.fromHtml(arrIndiaStories.get(position).getDescription()));
                    Picasso.with(getActivity()).load(arrIndiaStories.get(position).getImage()).placeholder(R.color.grey).into(h.imgHome1AdPic);
                    // Media type "i" hides the video badge, and any other value shows it.
                    if (arrIndiaStories.get(position).getMedia_type().equals("i")) {
                        h.imgVideoAdapter1.setVisibility(View.GONE);
                    } else {
                        h.imgVideoAdapter1.setVisibility(View.VISIBLE);
                        h.imgVideoAdapter1.setImageResource(R.drawable.ic_video_normal);
                    }
                    h.llViewAdView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                    try {
                        // Ad type "1" loads a Google banner. Any other type shows the custom image
                        // ad from the response.
                        if (arrIndiaStories.get(position).getAds_ad_type().equals("1")) {
                            // The banner is requested unless the AdView's tag holds Boolean true.
                            if (h.mAdView.getTag() == null || !(h.mAdView.getTag() instanceof Boolean) || !(boolean) h.mAdView.getTag()) {
                                h.llGoogleAds.setVisibility(View.VISIBLE);
                                h.llCustomAds.setVisibility(View.GONE);
                                h.llviewhori.setTag(position);
                                h.llviewhori.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        int p = (int) view.getTag();
                                        // Forwards the tap to the list's item-click handling,
                                        // using a freshly built row view for that position and the
                                        // adapter's item id, which is always 0.
                                        lstHome2.performItemClick(lstHome2.getAdapter().getView(p, null, null), p, lstHome2.getAdapter().getItemId(p));
                                    }
                                });
                                // A plain AdRequest with no extras. The listener below is attached
                                // after loadAd, and all of its callbacks are empty.
                                AdRequest adRequest = new AdRequest.Builder()
                                        .build();
                                h.llViewAdView.setVisibility(View.VISIBLE);
                                h.mAdView.loadAd(adRequest);
                                h.mAdView.setAdListener(new AdListener() {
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
                                    public void onAdLeftApplication() {

                                    }

                                    @Override
                                    public void onAdClosed() {

                                    }

                                });

                            }
                        } else {
                            h.llGoogleAds.setVisibility(View.GONE);
                            h.llCustomAds.setVisibility(View.VISIBLE);
                            DisplayMetrics metrics = new DisplayMetrics();
                            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                            int HEIGHT_DEVICE = metrics.heightPixels;
                            int WIDTH_DEVICE = metrics.widthPixels;


                            int adWidth, adHeight;
                            // The custom ad fills the screen width, and its height is scaled to
                            // keep the server's aspect ratio with integer division. A 300x250 ad
                            // on a 1080 px screen gets 250 * 1080 / 300 = 900 px. A width of "0"
                            // or a non-numeric size throws, and the inner catch skips the rest of
                            // this ad.
                            adHeight = (Integer.parseInt(arrIndiaStories.get(position).getAds_height()) * WIDTH_DEVICE) / Integer.parseInt(arrIndiaStories.get(position).getAds_width());
                            adWidth = WIDTH_DEVICE;

                            h.imgCustomAds.getLayoutParams().width = adWidth;
                            h.imgCustomAds.getLayoutParams().height = adHeight;
                            Picasso.with(getActivity()).load(arrIndiaStories.get(position).getAds_image()).placeholder(R.color.grey).into(h.imgCustomAds);
                            h.llCustomAds.setEnabled(true);
                            h.llCustomAds.setTag(position);
                            // The row position is stored in the view's tag, so the click reads the
                            // current position even though the row view is reused.
                            h.llCustomAds.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    int p = (int) view.getTag();
                                    // An empty ad link makes the tap do nothing. Otherwise the
                                    // view is disabled for 100 ms to absorb a double tap, and the
                                    // link opens with ACTION_VIEW.
                                    if (!arrIndiaStories.get(p).getAds_link().equals("")) {
                                        view.setEnabled(false);
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                view.setEnabled(true);
                                            }
                                        }, 100);
                                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(arrIndiaStories.get(p).getAds_link()));
                                        startActivity(browserIntent);
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    h.llViewAutor.setVisibility(View.GONE);
                    h.llviewhori.setVisibility(View.VISIBLE);
                    h.llviewPager.setVisibility(View.GONE);
                    h.llViewAdView.setVisibility(View.GONE);
                    h.llpending.setVisibility(View.GONE);
                    h.txtHome1AdTitle.setText(Html.fromHtml(arrIndiaStories.get(position).getTitle()));
                    h.txtHome1AdTitleDesc.setText(Html.fromHtml(arrIndiaStories.get(position).getDescription()));
                    Picasso.with(getActivity()).load(arrIndiaStories.get(position).getImage()).placeholder(R.color.grey).into(h.imgHome1AdPic);
                    if (arrIndiaStories.get(position).getMedia_type().equals("i")) {
                        h.imgVideoAdapter1.setVisibility(View.GONE);
                    } else {
                        h.imgVideoAdapter1.setVisibility(View.VISIBLE);
                        h.imgVideoAdapter1.setImageResource(R.drawable.ic_video_normal);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Like the ad views, the click target carries its position in a tag that is rewritten
            // each time the row is bound.
            h.lstmainclick.setTag(position);
            h.lstmainclick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Offline taps only show a toast, and no screen is opened.
                    if (NetworkManager.isInternetConnected(getActivity())) {
                        final int p = (int) v.getTag();
                        // Disabling for 100 ms stops a quick second tap from starting a second
                        // description screen.
                        v.setEnabled(false);

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                v.setEnabled(true);
                            }
                        }, 100);
                        // These two fields tell onActivityResult to write the returned model back
                        // into arrIndiaStories at this index.
                        position_update = p;
                        position_viewpager = 0;
                        Intent i = new Intent(getActivity(), Home_Description_Activity.class);
                        i.putExtra("model", arrIndiaStories.get(p));
                        startActivityForResult(i, 111);
                    } else {
                        new ShowToast(getActivity(), getResources().getString(R.string.Internet_Connetion_Message), "error");
                    }
                }
            });

            return convertView;
        }


        /**
         * Holds the views of one inflated row. Some fields, such as the profile blocks and
         * txtHome1AdName, are never assigned in getView.
         */
        class Holder {
            LinearLayout llViewAll, llProfileAdapter1, llProfileAdapter2, llProfileAdapter3, llProfileAdapter4;
            ImageView imgProfileAdapter1, imgProfileAdapter2, imgProfileAdapter3, imgProfileAdapter4;
            TextView txtProfileName1, txtProfileName2, txtProfileName3, txtProfileName4;
            LinearLayout llGoogleAds, llCustomAds, llViewAdView;
            ImageView imgProfileVerified1, imgProfileVerified2, imgProfileVerified3, imgProfileVerified4;
            TextView txtHome1AdTitleDesc, txtHome1AdTitle, txtHome1AdLink, txtHome1AdName;
            ImageView imgHome1AdPic;
            LinearLayout llViewVideo, llviewhori, llpending, llviewPager, llViewAutor;
            ImageView imgVideoAdapter1, imgCustomAds;
            InkPageIndicator inkPageIndicator;
            LinearLayout lstmainclick;
            View vvSpace;
            AdView mAdView;
        }
    }

    /**
     * Pager adapter over arrFeturesStory. Each page shows a featured story's title and original
     * image and opens the description screen for result when tapped.
     */
    class Home_Pager_Adapter extends PagerAdapter {
        private Context mContext;

        public Home_Pager_Adapter(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page layout itself, so identity tells the pager which
            // view belongs to which page.
            return arg0 == arg1;
        }

        @Override
        public int getCount() {
            return arrFeturesStory.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.home_story_feture_adapter, container, false);
            TextView txtHome1AdTitle = layout.findViewById(R.id.txtHome1AdTitlevp);
            ImageView imgHome1AdPic = layout.findViewById(R.id.imgHome1AdPicvp);
            try {
                // A failure while binding the title or image is logged, and the page is still
                // added with whatever was set.
                txtHome1AdTitle.setText(Html.fromHtml(arrFeturesStory.get(position).getTitle()));
                Picasso.with(getActivity()).load(arrFeturesStory.get(position).getOriginal_image()).placeholder(R.color.grey).into(imgHome1AdPic);
            } catch (Exception e) {
                e.printStackTrace();
            }

            LinearLayout llviewPager = layout.findViewById(R.id.llviewPager);
            // The page's position is kept in its tag for the click handler, which disables the
            // view for 100 ms to absorb a double tap.
            llviewPager.setTag(position);
            llviewPager.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int p = (int) view.getTag();
                    view.setEnabled(false);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            view.setEnabled(true);
                        }
                    }, 100);
                    position_update = p;
                    // Marks the tap as coming from the featured list, so onActivityResult updates
                    // arrFeturesStory rather than arrIndiaStories.
                    position_viewpager = 1;
                    Intent i = new Intent(getActivity(), Home_Description_Activity.class);
                    i.putExtra("model", arrFeturesStory.get(p));
                    startActivityForResult(i, 111);
                }
            });
            // The pager needs the page added to the container here and removed in destroyItem,
            // because it does not manage page views itself.
            container.addView(layout);
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Fetches one page of stories off the UI thread. onPreExecute shows the footer spinner and
     * raises isLoding, doInBackground posts the request parameters, and onPostExecute hands the
     * body to JsonParsing and stops the refresh spinner. It reads last_news_id, User_Page and
     * Intent_Category when doInBackground runs, so they must be set before execute().
     */
    private class Home1_Asycntask extends AsyncTask<Void, Void, Void> {
        private JSONArray mJsonArray;
        String jsonStr;
        String error = "11", message = "";

        @Override
        protected void onPreExecute() {
            // The footer spinner is shown for a first load into an empty list and for any later
            // page.
            if (arrIndiaStories.size() == 0) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
                progress_bar.setVisibility(View.VISIBLE);
            }
            if (!last_news_id.equals("1")) {
                progress_bar.setVisibility(View.VISIBLE);
            }
            isLoding = 1;
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                HashMap<String, String> hash_parameters = new HashMap<String, String>();
                // With no saved device id, a token is refreshed and saved along with the local IP
                // address, and this one request sends "1234" as device_id. Later requests send the
                // saved id.
                if (SharedPrefs.getString(getActivity(), SharedPrefs.DEVICE_ID).equals(null) || SharedPrefs.getString(getActivity(), SharedPrefs.DEVICE_ID).equals("")) {
                    MyFirebaseInstanceIDService mfirebase = new MyFirebaseInstanceIDService();
                    mfirebase.onTokenRefresh();
                    SharedPrefs.save(getActivity(), SharedPrefs.DEVICE_ID, mfirebase.gettoken());
                    SharedPrefs.save(getActivity(), SharedPrefs.IP_ADDRESS, getLocalIpAddress().trim());
                    hash_parameters.put("device_id", "1234");
                } else {
                    hash_parameters.put("device_id", SharedPrefs.getString(getActivity(), SharedPrefs.DEVICE_ID));
                }

                hash_parameters.put("ip_address", "203.0.113.2");
                // last_news_id becomes the "page" parameter, so page "1" is a fresh load and
                // higher values are load-more requests.
                hash_parameters.put("page", "" + last_news_id);
                hash_parameters.put("user_page", "" + User_Page);
                // Category id "0" sends the category saved under SAVE_HOME_CATEGORY. Any other
                // category sends its own id.
                if (Intent_Category.getId().equals("0")) {
                    hash_parameters.put("category_id", "" + SharedPrefs.getString(getActivity(), SharedPrefs.SAVE_HOME_CATEGORY));
                } else {
                    hash_parameters.put("category_id", Intent_Category.getId());
                }
                try {
                    jsonStr = Webservice.Send_data(hash_parameters, URLS.URLS_GET_STORIES);
                    Log.e("Response: ", URLS.URLS_GET_STORIES);
                    Log.e("Response: ", jsonStr);
                } catch (Exception e) {
                    // A failed call leaves jsonStr null and allows load-more again. onPostExecute
                    // then passes null to JsonParsing, which steps a later page back.
                    isLoding = 0;
                    isLoadmore = 0;
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The body is trimmed before parsing, and null is passed as-is, so JsonParsing's
            // null-or-empty branch handles both a failed call and a blank body.
            JsonParsing(jsonStr != null ? jsonStr.trim() : null);
            // Cleared again after parsing, so a parse that ended early still lets the next refresh
            // or scroll start a request.
            isLoding = 0;
            SwipeRefHome2.setRefreshing(false);
        }
    }
}
