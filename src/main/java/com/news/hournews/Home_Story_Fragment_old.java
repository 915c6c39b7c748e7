/*
 * Shows a home feed of stories: a swipe-to-refresh list of stories with inline ads, a pager of
 * featured stories and a dismissible banner ad. Home1_Asycntask posts the page number, category
 * and session values from SharedPrefs to the stories service and hands the reply to JsonParsing.
 * JsonParsing fills the static lists arrIndiaStories and arrFeturesStory that both adapters read,
 * then switches between the list, empty, no-internet and error panels. The flag isLoding keeps
 * refresh and load-more from starting while a request runs, isLoadmore stops paging after a short
 * page, and last_news_id holds the page number, where "1" means start over. On creation a cached
 * reply is parsed first so content shows before the network answers.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.news.model.Comments;
import com.news.model.NetworkManager;
import com.news.model.SharedPrefs;
import com.news.model.Topstory;
import com.news.model.URLS;
import com.news.model.Users;
import com.news.webservice.MyFirebaseInstanceIDService;
import com.news.webservice.Webservice;
import com.pixelcan.inkpageindicator.InkPageIndicator;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A fragment whose views must be bound by BindView before BindListner, JsonParsing or any request
 * runs, since each of them touches fields that BindView assigns.
 */
public class Home_Story_Fragment_old extends Fragment {
    String TAG = Home_Story_Fragment_old.class.getSimpleName();
    SwipeRefreshLayout SwipeRefHome2;
    /**
     * Static, so every instance writes its own list view here in BindView and the field holds
     * whichever view was bound last.
     */
    public static ListView lstHome2;
    /**
     * Read as a string flag in onResume: exactly "true" scrolls the list to its first row, and the
     * flag is set back to "false" on every resume.
     */
    public static String ScrollTop = "false";
    home2_adapter AdapterHome2;
    ProgressBar progress_bar;
    private View view_progress;
    /**
     * Index of the story last opened from a row tap; onActivityResult writes the returned story
     * back into arrIndiaStories at this index.
     */
    int position_update = 0;
    LinearLayout llNoInternet, llViewEmptyNews, llViewSomeThingWrong;
    ViewPager vPager;
    InkPageIndicator inkPageIndicator;
    NestedScrollView NestScrollll;
    /**
     * Scratch reference that JsonParsing points at the users, news and featured_news arrays in
     * turn.
     */
    JSONArray mJsonArray;
    Home_Pager_Adapter Adapter_Slider;
    ArrayList<Users> arrUsers = new ArrayList<>();
    /**
     * Rows of the main list. home2_adapter reads this field on every call rather than keeping its
     * own reference, so JsonParsing can swap in a new list on page 1 and the adapter follows.
     */
    public static ArrayList<Topstory> arrIndiaStories = new ArrayList<>();
    /**
     * Pages of the featured pager. A page-1 reply replaces the list, and later pages append their
     * featured stories to it.
     */
    public static ArrayList<Topstory> arrFeturesStory = new ArrayList<>();
    /**
     * Page number kept as a decimal string and run through Integer.parseInt, so it must stay
     * numeric. Load-more raises it by one, for example "1" to "2", and a failed later page lowers
     * it again.
     */
    String last_news_id = "1";
    /**
     * Each assignment in this class sets it to 1. It is sent as "user_page".
     */
    int User_Page = 1;
    /**
     * isLoding is 1 while a request or a parse runs, and swipe refresh and load-more only start at
     * 0. isLoadmore becomes 1 after a page of fewer than 10 stories, which blocks load-more until
     * a refresh, a reload or a failed request sets it back to 0.
     */
    int isLoding = 0, isLoadmore = 0;
    /**
     * Starts at "5" and is overwritten by the reply's "insert_user_after" value when the reply
     * carries that key.
     */
    String insert_user_after = "5";
    /**
     * The reply's "error" value. Only "0" is treated as success.
     */
    String Error;

    LayoutInflater mInflater;
    TextView txtRetry, txtRetry2;
    /**
     * Screen size in pixels, read again before each request. Half of the width is sent as "width".
     */
    private int WIDTH_DEVICE, HEIGHT_DEVICE;
    /**
     * When onResume finds exactly "true", it reloads page 1 if online, shows the no-internet panel
     * if offline with nothing shown, and then resets the flag to "false".
     */
    public static String reload = "false";
    String selectedposition;

    LinearLayout rlAdsView;
    ImageView imgadscancel;
    /**
     * When "true", the next request shows the progress dialog even if stories are already listed.
     * onPostExecute sets it back to "false" after every request.
     */
    public static String FromCategory = "false";

    AdView mAdView;
    /**
     * Full-screen transparent dialog built in BindView. It is shown for first loads and dismissed
     * in onPostExecute.
     */
    Dialog ddProgress;

    Animation anim;
    private ImageView toolbarlogin;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the fragment manager adds the
        // returned view itself.
        View view = inflater.inflate(R.layout.home_story_fragment, container, false);

        anim = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_home);
        anim.setDuration(500);

        // BindView must run first: BindListner, JsonParsing and the request below all use the
        // views, adapters and dialog it creates.
        BindView(view);
        BindListner();

        last_news_id = "1";
        // An empty default means no reply has been cached yet, so parsing is skipped.
        String Response = SharedPrefs.getString(getActivity(), "home_category", "");

        if (!Response.equals("")) {
            // last_news_id is "1" here, so the cached reply replaces the lists and is written back
            // to the cache. The parse also leaves isLoding at 0.
            JsonParsing(Response);
        }

        // When online, page 1 is fetched even if the cache was shown, and the reply then replaces
        // the cached rows.
        if (NetworkManager.isInternetConnected(getActivity())) {
            llNoInternet.setVisibility(View.GONE);
            llViewEmptyNews.setVisibility(View.GONE);

            WIDTH_DEVICE = getWidth();
            HEIGHT_DEVICE = getHeight();
            last_news_id = "1";
            isLoding = 1;
            User_Page = 1;
            isLoadmore = 0;
            new Home1_Asycntask().execute();
        } else {
            // When offline, the no-internet panel appears only when nothing could be shown; cached
            // stories stay visible otherwise.
            if (arrIndiaStories.size() == 0) {
                lstHome2.setVisibility(View.GONE);
                SwipeRefHome2.setVisibility(View.GONE);
                llNoInternet.setVisibility(View.VISIBLE);
                llViewEmptyNews.setVisibility(View.GONE);
                llViewSomeThingWrong.setVisibility(View.GONE);
            }
        }

        ImageView imgadmenu = view.findViewById(R.id.toolbarMenu);
        imgadmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the drawer held in a static field of Naviga_Activity, so this fragment
                // expects to live in that activity.
                Naviga_Activity.drawer.openDrawer(GravityCompat.START);
            }
        });

        // Only looked up here. Its click listener and avatar are set in onResume, which runs after
        // onCreateView.
        toolbarlogin = view.findViewById(R.id.toolbarlogin);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 111) {
            try {
                Log.e("story updated", "updated");
                Topstory model = (Topstory) data.getSerializableExtra("model");

                arrIndiaStories.set(position_update, model);
                AdapterHome2.notifyDataSetChanged();
                Adapter_Slider = new Home_Pager_Adapter(getActivity());
                vPager.setAdapter(Adapter_Slider);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        toolbarlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty USER_ID means nobody is logged in, so the tap opens the login screen.
                // Otherwise it opens the profile screen, with the same transition either way.
                if (SharedPrefs.getString(getActivity(), SharedPrefs.USER_ID).equals("")) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.intentanim_in, R.anim.intentanim_out);
                } else {
                    Intent intent = new Intent(getActivity(), Profile_Author_Activity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.intentanim_in, R.anim.intentanim_out);
                }
            }
        });

        if (!SharedPrefs.getString(getActivity(), SharedPrefs.USER_ID).equals("")) {
            // The "?v=" part carries U_I_ID, so a new U_I_ID gives a new URL and a new cache key
            // for Picasso, and the changed picture is fetched instead of an old cached copy.
            Picasso.with(getActivity())
                    .load(URLS.DOMAIN_IMAGE + "/imgs/user/thumb/" + SharedPrefs.getString(getActivity(), SharedPrefs.USER_ID) + "-profile.jpg?v=" + SharedPrefs.getString(getActivity(), SharedPrefs.U_I_ID))
                    .placeholder(R.drawable.ic_default_profile_pic)
                    .into(toolbarlogin);
        }

        // JsonParsing disables the list while it swaps data, and an exception between its disable
        // and enable steps would leave it disabled. This turns it back on.
        lstHome2.setEnabled(true);
        if (ScrollTop.equals("true")) {
            lstHome2.setSelection(0);
        }
        ScrollTop = "false";

        if (reload.equals("true")) {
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

                // Same page-1 reset as a swipe refresh: page counters back to 1 and load-more
                // unblocked before the request.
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
     * Looks up every view, wires the pager and list adapters, requests the banner ad, and builds
     * the list footer spinner and the progress dialog. Later listeners and parsing depend on all
     * of these being assigned.
     */
    private void BindView(View view) {
        vPager = view.findViewById(R.id.vPager);
        Adapter_Slider = new Home_Pager_Adapter(getActivity());
        inkPageIndicator = view.findViewById(R.id.indicator);
        vPager.setAdapter(Adapter_Slider);
        inkPageIndicator.setViewPager(vPager);

        NestScrollll = view.findViewById(R.id.NestScrollll);
        imgadscancel = view.findViewById(R.id.imgadscancel);
        rlAdsView = view.findViewById(R.id.rlAdsView);
        mAdView = view.findViewById(R.id.mAdView);
        imgadscancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rlAdsView.setVisibility(View.GONE);
            }
        });
        // The banner stays hidden until onAdLoaded reveals it, so a failed ad takes no space. The
        // ad is requested unless the view's tag is a Boolean true.
        rlAdsView.setVisibility(View.GONE);
        if (mAdView.getTag() == null || !(mAdView.getTag() instanceof Boolean) || !((Boolean) mAdView.getTag())) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    rlAdsView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {}

                @Override
                public void onAdOpened() {}

                @Override
                public void onAdLeftApplication() {}

                @Override
                public void onAdClosed() {}
            });
        }

        // Used by home2_adapter to inflate each new row.
        mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        llViewEmptyNews = view.findViewById(R.id.llViewEmptyNews);

        txtRetry2 = view.findViewById(R.id.txtRetry2);
        // Retry on the empty-news panel. Both retry buttons restart from page 1 without resetting
        // isLoadmore, unlike the swipe refresh.
        txtRetry2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkManager.isInternetConnected(getActivity())) {
                    WIDTH_DEVICE = getWidth();
                    HEIGHT_DEVICE = getHeight();
                    last_news_id = "1";
                    isLoding = 1;
                    User_Page = 1;
                    new Home1_Asycntask().execute();
                } else {
                    if (arrIndiaStories.size() == 0) {
                        lstHome2.setVisibility(View.GONE);
                        SwipeRefHome2.setVisibility(View.GONE);
                        llNoInternet.setVisibility(View.VISIBLE);
                        llViewSomeThingWrong.setVisibility(View.GONE);
                        llViewEmptyNews.setVisibility(View.GONE);
                    }
                }
            }
        });

        txtRetry = view.findViewById(R.id.txtRetry);
        txtRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkManager.isInternetConnected(getActivity())) {
                    WIDTH_DEVICE = getWidth();
                    HEIGHT_DEVICE = getHeight();
                    last_news_id = "1";
                    isLoding = 1;
                    User_Page = 1;
                    new Home1_Asycntask().execute();
                } else {
                    if (arrIndiaStories.size() == 0) {
                        lstHome2.setVisibility(View.GONE);
                        SwipeRefHome2.setVisibility(View.GONE);
                        llNoInternet.setVisibility(View.VISIBLE);
                        llViewEmptyNews.setVisibility(View.GONE);
                        llViewSomeThingWrong.setVisibility(View.GONE);
                    }
                }
            }
        });

        // These are assigned after the retry listeners are created, but the listeners only read
        // them when tapped, by which time they are set.
        llViewSomeThingWrong = view.findViewById(R.id.llViewSomeThingWrong);
        llNoInternet = view.findViewById(R.id.llNoInternet);
        SwipeRefHome2 = view.findViewById(R.id.SwipeRefHome2);
        lstHome2 = view.findViewById(R.id.lstHome2);
        lstHome2.smoothScrollBy(0, 0);

        // The old static list is emptied and replaced, so each newly created view starts with no
        // rows until the cached or fetched reply fills them.
        arrIndiaStories.clear();
        arrIndiaStories = new ArrayList<>();
        AdapterHome2 = new home2_adapter();
        lstHome2.setAdapter(null);
        lstHome2.setAdapter(AdapterHome2);
        if (arrIndiaStories.size() > 0) {
            lstHome2.setVisibility(View.GONE);
            SwipeRefHome2.setVisibility(View.GONE);
        }

        // The footer spinner row appears after the last story. It is shown while a later page
        // loads and hidden once isLoadmore blocks paging.
        view_progress = getActivity().getLayoutInflater().inflate(R.layout.progresshome, null);
        progress_bar = view_progress.findViewById(R.id.progress_bar);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Gives the spinner 100 pixels of bottom margin below the last row.
        params.setMargins(0, 0, 0, 100);
        progress_bar.setLayoutParams(params);
        // The footer counts in lstHome2.getCount, which is what the load-more check relies on.
        lstHome2.addFooterView(view_progress);

        ddProgress = new Dialog(getActivity());
        ddProgress.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ddProgress.setContentView(R.layout.progress_bar);
        // A transparent background and a full-screen window leave only the dialog's spinner layout
        // visible over the screen.
        ddProgress.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparant)));
        ddProgress.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ddProgress.getWindow().setGravity(Gravity.CENTER);
    }

    private void BindListner() {
        // A pull only starts a page-1 request when no request is running and the device is online.
        // Otherwise the refresh spinner is stopped at once. When a request does start,
        // onPostExecute stops the spinner.
        SwipeRefHome2.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (isLoding == 0) {
                    if (NetworkManager.isInternetConnected(getActivity())) {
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
                    } else {
                        if (arrIndiaStories.size() == 0) {
                            lstHome2.setVisibility(View.GONE);
                            SwipeRefHome2.setVisibility(View.GONE);
                            llNoInternet.setVisibility(View.VISIBLE);
                            llViewEmptyNews.setVisibility(View.GONE);
                        }
                        SwipeRefHome2.setRefreshing(false);
                    }
                } else {
                    SwipeRefHome2.setRefreshing(false);
                }
            }
        });

        lstHome2.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The count includes the footer row. With 10 stories the count is 11, and
                // load-more fires when the list comes to rest with the last visible position at 10
                // or more, that is, with the footer on screen.
                int threshold = 1;
                int count = lstHome2.getCount();
                if (scrollState == SCROLL_STATE_IDLE) {
                    if (lstHome2.getLastVisiblePosition() >= count - threshold) {
                        Log.e("loading", "loadmore" + isLoding);
                        if (isLoding == 0) {
                            if (NetworkManager.isInternetConnected(getActivity())) {
                                Log.e("loading ", "load more load more 0  " + isLoadmore);
                                // With isLoadmore at 1 the last page was short, so the footer
                                // spinner is hidden instead of asking for more.
                                if (isLoadmore == 0) {
                                    Log.e("loading ", "load more");
                                    isLoding = 1;
                                    User_Page = 1;
                                    // The next page is requested by raising the page number: "2"
                                    // becomes "3". JsonParsing lowers it again if that page fails,
                                    // so the same page is asked for on the next try.
                                    last_news_id = (Integer.parseInt(last_news_id) + 1) + "";
                                    Log.e("page increase", last_news_id + "");
                                    WIDTH_DEVICE = getWidth();
                                    HEIGHT_DEVICE = getHeight();
                                    new Home1_Asycntask().execute();
                                } else {
                                    progress_bar.setVisibility(View.GONE);
                                }
                            } else {
                                if (arrIndiaStories.size() == 0) {
                                    lstHome2.setVisibility(View.GONE);
                                    SwipeRefHome2.setVisibility(View.GONE);
                                    llNoInternet.setVisibility(View.VISIBLE);
                                    llViewEmptyNews.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}
        });

        // Tapping the no-internet panel retries page 1 once a connection is back. Otherwise the
        // panel stays.
        llNoInternet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkManager.isInternetConnected(getActivity())) {
                    WIDTH_DEVICE = getWidth();
                    HEIGHT_DEVICE = getHeight();
                    last_news_id = "1";
                    isLoding = 1;
                    User_Page = 1;
                    new Home1_Asycntask().execute();
                } else {
                    if (arrIndiaStories.size() == 0) {
                        lstHome2.setVisibility(View.GONE);
                        SwipeRefHome2.setVisibility(View.GONE);
                        llNoInternet.setVisibility(View.VISIBLE);
                        llViewEmptyNews.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Reads the full display size through the activity, so it needs the fragment to be attached.
     * getHeight works the same way.
     */
    private int getWidth() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        return displaymetrics.widthPixels;
    }

    private int getHeight() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        return displaymetrics.heightPixels;
    }

    /**
     * Turns a reply into stories, featured stories and users, and then updates both adapters and
     * the panels. It is called with the cached reply on creation and with each network reply. Null
     * or empty input takes the no-reply branch at the end. Every path finishes with isLoding at 0.
     */
    private void JsonParsing(String Response) {
        if (Response != null && !Response.equals("")) {
            try {
                // Keeps refresh and load-more out while the lists are rebuilt.
                isLoding = 1;
                JSONObject mJsonObject = new JSONObject(Response);
                // getString throws when "error" is missing, which sends the reply to the catch
                // block.
                Error = mJsonObject.getString("error");

                // Only "0" counts as success. Any other value leaves the lists and views as they
                // were (a refused next page only steps the page number back), and isLoding is
                // still cleared at the end.
                if (Error.equals("0")) {
                    JSONObject tJsonObject;

                    // Page "1" starts over: stories, featured stories and users go into fresh
                    // lists and the raw reply is cached under "home_category" for the next cold
                    // start. Any other page appends to what is already shown.
                    if (last_news_id.equals("1")) {
                        arrFeturesStory = new ArrayList<>();
                        arrIndiaStories = new ArrayList<>();
                        arrUsers = new ArrayList<>();

                        SharedPrefs.save(getActivity(), "home_category", Response);
                    }

                    // Users are parsed before news, so a malformed users array throws before any
                    // story is added.
                    mJsonArray = mJsonObject.getJSONArray("users");
                    for (int i = 0; i < mJsonArray.length(); i++) {
                        Users model = new Users();

                        tJsonObject = mJsonArray.getJSONObject(i);
                        model.setDisplay_name(tJsonObject.getString("display_name"));
                        model.setProfession(tJsonObject.getString("profession"));
                        model.setStories(tJsonObject.getString("stories"));
                        model.setUsername(tJsonObject.getString("username"));
                        model.setUser_id(tJsonObject.getString("user_id"));
                        model.setVerified(tJsonObject.getString("verified"));
                        model.setU_i_id(tJsonObject.getString("u_i_id"));
                        // Only the first space-separated word is kept: "Mary Ann" becomes "Mary".
                        // A name that starts with a space becomes "", because split puts an empty
                        // string first.
                        model.setDisplay_name(model.getDisplay_name().split(" ")[0]);

                        arrUsers.add(model);
                    }

                    // Each listed key is read with getString, so a story missing any of them
                    // throws and ends the parse with the rows added so far. Only "video_url" is
                    // optional.
                    mJsonArray = mJsonObject.getJSONArray("news");
                    for (int i = 0; i < mJsonArray.length(); i++) {
                        Topstory model = new Topstory();
                        tJsonObject = mJsonArray.getJSONObject(i);

                        model.setTitle(tJsonObject.getString("title"));
                        model.setUser_id(tJsonObject.getString("user_id"));
                        model.setU_i_id(tJsonObject.getString("u_i_id"));
                        model.setDescription(tJsonObject.getString("description"));
                        model.setLink(tJsonObject.getString("link"));
                        model.setCategories(tJsonObject.getString("categories"));
                        model.setNews_id(tJsonObject.getString("news_id"));
                        model.setPubDate(tJsonObject.getString("pubDate"));
                        model.setShare_link(tJsonObject.getString("share_link"));
                        model.setImage(tJsonObject.getString("image"));
                        model.setOriginal_image(tJsonObject.getString("original_image"));
                        model.setDisplay_name(tJsonObject.getString("display_name"));
                        model.setComment_counts(tJsonObject.getString("comment_counts"));
                        model.setLike_counts(tJsonObject.getString("like_counts"));
                        model.setUser_liked(tJsonObject.getString("user_liked"));
                        model.setViews(tJsonObject.getString("views"));
                        model.setHtml(tJsonObject.getString("html"));
                        model.setMedia_type(tJsonObject.getString("media_type"));
                        model.setVideo_type(tJsonObject.getString("video_type"));

                        if (tJsonObject.has("video_url"))
                            model.setVideo_url(tJsonObject.getString("video_url"));

                        // The author avatar URL is built from the story's user_id, the same
                        // pattern onResume uses for the logged-in user but without the version
                        // query.
                        model.setUser_image_link(
                                URLS.DOMAIN_IMAGE +
                                        "/imgs/user/thumb/" +
                                        tJsonObject.getString("user_id") +
                                        "-profile.jpg"
                        );

                        ArrayList<Comments> arrcommnets = new ArrayList<>();
                        JSONArray mJsonArr = tJsonObject.getJSONArray("comments");
                        for (int k = 0; k < mJsonArr.length(); k++) {
                            JSONObject mJsonObj = mJsonArr.getJSONObject(k);
                            Comments modelComment = new Comments();

                            modelComment.setComment_id(mJsonObj.getString("comment_id"));
                            modelComment.setName(mJsonObj.getString("name"));
                            modelComment.setUser_id(mJsonObj.getString("user_id"));
                            modelComment.setComment(mJsonObj.getString("comment"));
                            modelComment.setComment_dt(mJsonObj.getString("comment_dt"));
                            modelComment.setDisplay_name(mJsonObj.getString("display_name"));
                            modelComment.setU_i_id(mJsonObj.getString("u_i_id"));
                            modelComment.setTotal_reply(mJsonObj.getString("total_comment"));
                            // Comments parsed here are marked with a fake id of "0".
                            modelComment.setFake_id("0");

                            arrcommnets.add(modelComment);
                        }

                        // An "ad" object turns the story into an ad row: isads "1" with the ad's
                        // image, size, type and link copied in. Without it isads is "0" and the
                        // row is a plain story.
                        if (tJsonObject.has("ad")) {
                            model.setIsads("1");
                            JSONObject tJsonAdd = tJsonObject.getJSONObject("ad");

                            model.setAds_popup_image(tJsonAdd.getString("popup_image"));
                            model.setAds_image(tJsonAdd.getString("image"));
                            model.setAds_height(tJsonAdd.getString("height"));
                            model.setAds_ad_type(tJsonAdd.getString("ad_type"));
                            model.setAds_width(tJsonAdd.getString("width"));
                            model.setAds_link(tJsonAdd.getString("link"));
                        } else {
                            model.setIsads("0");
                        }

                        model.setArrcomm(arrcommnets);
                        arrIndiaStories.add(model);
                    }

                    // Fewer than 10 stories marks the last page: with 7 stories the footer is
                    // hidden and isLoadmore becomes 1. With exactly 10 another page is fetched,
                    // and a reply with 0 stories then stops paging.
                    if (mJsonArray.length() < 10) {
                        progress_bar.setVisibility(View.GONE);
                        isLoadmore = 1;
                    }

                    // Featured stories use the same fields and the same ad handling as the news
                    // rows, but they feed the pager.
                    mJsonArray = mJsonObject.getJSONArray("featured_news");
                    for (int i = 0; i < mJsonArray.length(); i++) {
                        Topstory model = new Topstory();
                        tJsonObject = mJsonArray.getJSONObject(i);

                        model.setTitle(tJsonObject.getString("title"));
                        model.setUser_id(tJsonObject.getString("user_id"));
                        model.setU_i_id(tJsonObject.getString("u_i_id"));
                        model.setDescription(tJsonObject.getString("description"));
                        model.setLink(tJsonObject.getString("link"));
                        model.setCategories(tJsonObject.getString("categories"));
                        model.setNews_id(tJsonObject.getString("news_id"));
                        model.setPubDate(tJsonObject.getString("pubDate"));
                        model.setShare_link(tJsonObject.getString("share_link"));
                        model.setImage(tJsonObject.getString("image"));
                        model.setOriginal_image(tJsonObject.getString("original_image"));

                        model.setDisplay_name(tJsonObject.getString("display_name"));
                        model.setComment_counts(tJsonObject.getString("comment_counts"));
                        model.setLike_counts(tJsonObject.getString("like_counts"));
                        model.setUser_liked(tJsonObject.getString("user_liked"));
                        model.setViews(tJsonObject.getString("views"));
                        model.setHtml(tJsonObject.getString("html"));
                        model.setMedia_type(tJsonObject.getString("media_type"));
                        model.setVideo_type(tJsonObject.getString("video_type"));

                        if (tJsonObject.has("video_url"))
                            model.setVideo_url(tJsonObject.getString("video_url"));

                        model.setUser_image_link(URLS.DOMAIN_IMAGE +
                                "/imgs/user/thumb/" +
                                tJsonObject.getString("user_id") +
                                "-profile.jpg");

                        ArrayList<Comments> arrcommnets = new ArrayList<>();
                        JSONArray mJsonArr = tJsonObject.getJSONArray("comments");
                        for (int k = 0; k < mJsonArr.length(); k++) {
                            JSONObject mJsonObj = mJsonArr.getJSONObject(k);
                            Comments modelComment = new Comments();

                            modelComment.setComment_id(mJsonObj.getString("comment_id"));
                            modelComment.setName(mJsonObj.getString("name"));
                            modelComment.setUser_id(mJsonObj.getString("user_id"));
                            modelComment.setComment(mJsonObj.getString("comment"));
                            modelComment.setComment_dt(mJsonObj.getString("comment_dt"));
                            modelComment.setDisplay_name(mJsonObj.getString("display_name"));
                            modelComment.setU_i_id(mJsonObj.getString("u_i_id"));
                            modelComment.setTotal_reply(mJsonObj.getString("total_comment"));
                            modelComment.setFake_id("0");

                            arrcommnets.add(modelComment);
                        }

                        if (tJsonObject.has("ad")) {
                            model.setIsads("1");
                            JSONObject tJsonAdd = tJsonObject.getJSONObject("ad");

                            model.setAds_popup_image(tJsonAdd.getString("popup_image"));
                            model.setAds_image(tJsonAdd.getString("image"));
                            model.setAds_height(tJsonAdd.getString("height"));
                            model.setAds_ad_type(tJsonAdd.getString("ad_type"));
                            model.setAds_width(tJsonAdd.getString("width"));
                            model.setAds_link(tJsonAdd.getString("link"));
                        } else {
                            model.setIsads("0");
                        }

                        model.setArrcomm(arrcommnets);
                        arrFeturesStory.add(model);
                    }

                    // The list is disabled while its data changes underneath it and re-enabled
                    // below.
                    lstHome2.setEnabled(false);
                    Log.e("sizeeee fetue", arrFeturesStory.size() + " ..............");
                    Adapter_Slider.notifyDataSetChanged();

                    // No stories after a successful reply shows the empty-news panel. Later pages
                    // only add rows, so this case can only arise on page 1.
                    if (arrIndiaStories.size() == 0) {
                        llViewEmptyNews.setVisibility(View.VISIBLE);
                        lstHome2.setVisibility(View.GONE);
                        SwipeRefHome2.setVisibility(View.GONE);
                        llNoInternet.setVisibility(View.GONE);
                    } else {
                        if (mJsonObject.has("insert_user_after"))
                            insert_user_after = mJsonObject.getString("insert_user_after");

                        AdapterHome2.notifyDataSetChanged();
                        Adapter_Slider.notifyDataSetChanged();

                        lstHome2.setVisibility(View.VISIBLE);
                        SwipeRefHome2.setVisibility(View.VISIBLE);
                        llNoInternet.setVisibility(View.GONE);
                        // Cleared here as well as at the end of the method.
                        isLoding = 0;
                    }
                    lstHome2.setEnabled(true);
                } else if (!last_news_id.equals("1")) {
                    // A refused later page steps the page number back, for example "3" to "2", so
                    // the next scroll to the end asks for page 3 again.
                    last_news_id = (Integer.parseInt(last_news_id) - 1) + "";
                }
            } catch (Exception e) {
                e.printStackTrace();
                // the lists may have been replaced or partly filled before the throw
                AdapterHome2.notifyDataSetChanged();
                Adapter_Slider.notifyDataSetChanged();

                // The error panel appears only when nothing could be shown. If rows were parsed
                // before the throw, they stay listed.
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
            // a failed next page is asked for again at the next end of the list
            if (!last_news_id.equals("1")) {
                last_news_id = (Integer.parseInt(last_news_id) - 1) + "";
            }
            // With no reply, the no-internet panel is shown only if nothing is listed. Otherwise
            // the current rows stay visible.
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
        // Clears the flag on every path, including the early return from the error branch, so a
        // later refresh or scroll can start a request.
        isLoding = 0;
    }

    // Fetches the stories page from the web service and hands the response to JsonParsing.
    private class Home1_Asycntask extends AsyncTask<Void, Void, Void> {
        private JSONArray mJsonArray;
        String jsonStr;
        String error = "11", message = "";

        @Override
        protected void onPreExecute() {
            if (arrIndiaStories.size() == 0) {
                ddProgress.show();
                progress_bar.setVisibility(View.GONE);
            }

            if (!last_news_id.equals("1")) {
                progress_bar.setVisibility(View.VISIBLE);
            }
            // Set here as well as by the callers, so a second trigger while this request runs is
            // refused.
            isLoding = 1;

            if (FromCategory.equals("true")) {
                ddProgress.show();
            }
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HashMap<String, String> data = new HashMap<>();
            MyFirebaseInstanceIDService mfirebaseIntanceid = new MyFirebaseInstanceIDService();
            // The Firebase service object is created directly and onTokenRefresh is called on it.
            // Whatever gettoken returns is then saved as DEVICE_ID before being sent.
            mfirebaseIntanceid.onTokenRefresh();

            SharedPrefs.save(getActivity(), SharedPrefs.DEVICE_ID, mfirebaseIntanceid.gettoken());

            if (SharedPrefs.getString(getActivity(), SharedPrefs.DEVICE_ID).equals(null)) {
                data.put("device_id", "1234");
            } else {
                data.put("device_id",
                        SharedPrefs.getString(getActivity(), SharedPrefs.DEVICE_ID));
            }

            // The session values come from SharedPrefs as stored by other screens and are passed
            // on as they are.
            data.put("user_id",
                    SharedPrefs.getString(getActivity(), SharedPrefs.USER_ID));
            data.put("login_id",
                    SharedPrefs.getString(getActivity(), SharedPrefs.LOGIN_ID));
            data.put("hash",
                    SharedPrefs.getString(getActivity(), SharedPrefs.HASH_LOGIN));
            data.put("ip_address",
                    SharedPrefs.getString(getActivity(), SharedPrefs.IP_ADDRESS));
            // The page number travels as the string in last_news_id, so "1" asks for the first
            // page.
            data.put("page", "" + last_news_id);
            data.put("user_page", "" + User_Page);
            // The saved home category selects which stories the service returns.
            data.put("category_id",
                    "" + SharedPrefs.getString(getActivity(), SharedPrefs.SAVE_HOME_CATEGORY));

            try {
                // Half the screen width in pixels, for example 540 for a 1080-pixel-wide screen.
                data.put("width", String.valueOf(WIDTH_DEVICE / 2));
            } catch (Exception e) {
            }

            try {
                // When this throws, jsonStr stays null and both flags are cleared. JsonParsing
                // then gets null and takes its no-reply branch.
                jsonStr = Webservice.Send_data(data, URLS.URLS_GET_STORIES);
                Log.e("Response: ", URLS.URLS_GET_STORIES);
                Log.e("Response: ", jsonStr);
            } catch (Exception e) {
                isLoding = 0;
                isLoadmore = 0;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Trimming turns a reply made only of whitespace into "", which JsonParsing treats as
            // no reply.
            JsonParsing(jsonStr != null ? jsonStr.trim() : null);
            // After the parse: the category flag is cleared, requests are allowed again, the
            // refresh spinner stops and the dialog closes, whether or not it was shown.
            FromCategory = "false";
            isLoding = 0;
            SwipeRefHome2.setRefreshing(false);
            ddProgress.dismiss();
        }
    }

    /**
     * Renders arrIndiaStories rows, each one an ad row or a plain story row. getItem and getItemId
     * carry no data, so click handlers find their story through the position stored in a view tag.
     */
    class home2_adapter extends BaseAdapter {
        Holder holder;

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
        public View getView(final int position, View vi, final ViewGroup parent) {
            // Row views are looked up once per inflated row and kept in a Holder tag. A recycled
            // row reuses them, so every visibility and listener below is set on each call to clear
            // the previous story's state.
            holder = null;
            if (vi == null) {
                holder = new Holder();
                vi = mInflater.inflate(R.layout.home_story_adapter, null);

                holder.llViewAll = vi.findViewById(R.id.llViewAll);
                holder.vvSpace = vi.findViewById(R.id.vvSpace);
                holder.llProfileAdapter1 = vi.findViewById(R.id.llProfileAdapter1);
                holder.llProfileAdapter2 = vi.findViewById(R.id.llProfileAdapter2);
                holder.llProfileAdapter3 = vi.findViewById(R.id.llProfileAdapter3);
                holder.llProfileAdapter4 = vi.findViewById(R.id.llProfileAdapter4);
                holder.lstmainclick = vi.findViewById(R.id.lstmainclick);

                holder.imgProfileAdapter1 = vi.findViewById(R.id.imgProfileAdapter1);
                holder.imgProfileAdapter2 = vi.findViewById(R.id.imgProfileAdapter2);
                holder.imgProfileAdapter3 = vi.findViewById(R.id.imgProfileAdapter3);
                holder.imgProfileAdapter4 = vi.findViewById(R.id.imgProfileAdapter4);

                holder.txtProfileName1 = vi.findViewById(R.id.txtProfileName1);
                holder.txtProfileName2 = vi.findViewById(R.id.txtProfileName2);
                holder.txtProfileName3 = vi.findViewById(R.id.txtProfileName3);
                holder.txtProfileName4 = vi.findViewById(R.id.txtProfileName4);

                holder.llGoogleAds = vi.findViewById(R.id.llGoogleAds);
                holder.llCustomAds = vi.findViewById(R.id.llCustomAds);

                holder.llViewAdView = vi.findViewById(R.id.llViewAdView);
                holder.mAdView = vi.findViewById(R.id.mAdView);

                holder.imgProfileVerified1 = vi.findViewById(R.id.imgProfileVerified1);
                holder.imgProfileVerified2 = vi.findViewById(R.id.imgProfileVerified2);
                holder.imgProfileVerified3 = vi.findViewById(R.id.imgProfileVerified3);
                holder.imgProfileVerified4 = vi.findViewById(R.id.imgProfileVerified4);

                holder.txtHome1AdTitleDesc = vi.findViewById(R.id.txtHome1AdTitleDesc);
                holder.txtHome1AdTitle = vi.findViewById(R.id.txtHome1AdTitle);
                holder.txtHome1AdLink = vi.findViewById(R.id.txtHome1AdLink);

                holder.imgHome1AdPic = vi.findViewById(R.id.imgHome1AdPic);
                holder.llViewVideo = vi.findViewById(R.id.llViewVideo);
                holder.llpending = vi.findViewById(R.id.llpending);

                holder.llviewhori = vi.findViewById(R.id.llviewhori);
                holder.llviewPager = vi.findViewById(R.id.llviewPager);
                holder.llViewAutor = vi.findViewById(R.id.llViewAutor);

                holder.imgVideoAdapter = vi.findViewById(R.id.imgVideoAdapter);
                holder.imgVideoAdapter1 = vi.findViewById(R.id.imgVideoAdapter1);

                holder.txtHome1AdTitlevp = vi.findViewById(R.id.txtHome1AdTitlevp);
                holder.imgHome1AdPicvp = vi.findViewById(R.id.imgHome1AdPicvp);

                holder.imgCustomAds = vi.findViewById(R.id.imgCustomAds);

                vi.setTag(holder);
            } else {
                holder = (Holder) vi.getTag();
            }

            // Only the last story shows the spacer view: with 5 stories, position 4 shows it.
            if (position >= arrIndiaStories.size() - 1) {
                holder.vvSpace.setVisibility(View.VISIBLE);
            } else {
                holder.vvSpace.setVisibility(View.GONE);
            }

            // The video panel is hidden on every row.
            holder.llViewVideo.setVisibility(View.GONE);
            // Titles and descriptions are rendered as HTML, so tags and entities in the reply show
            // as formatting.
            holder.txtHome1AdTitle.setText(Html.fromHtml(arrIndiaStories.get(position).getTitle()));
            holder.txtHome1AdTitleDesc.setText(Html.fromHtml(arrIndiaStories.get(position).getDescription()));
            Picasso.with(getActivity())
                    .load(arrIndiaStories.get(position).getImage())
                    .placeholder(R.color.grey)
                    .into(holder.imgHome1AdPic);

            // A media type of "i" hides both video badges. Any other value shows them with the
            // video icon.
            if (arrIndiaStories.get(position).getMedia_type().equals("i")) {
                holder.imgVideoAdapter1.setVisibility(View.GONE);
                holder.imgVideoAdapter.setVisibility(View.GONE);
            } else {
                holder.imgVideoAdapter1.setVisibility(View.VISIBLE);
                holder.imgVideoAdapter.setVisibility(View.VISIBLE);
                holder.imgVideoAdapter1.setImageResource(R.drawable.ic_video_normal);
                holder.imgVideoAdapter.setImageResource(R.drawable.ic_video_normal);
            }

            try {
                if (position == -1) {
                    holder.llviewhori.setVisibility(View.GONE);
                    holder.llViewAutor.setVisibility(View.GONE);
                    holder.llviewPager.setVisibility(View.VISIBLE);
                    holder.llViewAdView.setVisibility(View.GONE);

                    try {
                        holder.txtHome1AdTitlevp.setText(Html.fromHtml(arrIndiaStories.get(position).getTitle()));
                        Picasso.with(getActivity())
                                .load(arrIndiaStories.get(position).getOriginal_image())
                                .placeholder(R.color.grey)
                                .into(holder.imgHome1AdPicvp);
                    } catch (Exception mex) {
                        mex.printStackTrace();
                    }

                    holder.llviewPager.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View view) {
                            view.setEnabled(false);

                            final Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    view.setEnabled(true);
                                }
                            }, 100);

                            position_update = 0;

                            Intent aIntent = new Intent(getActivity(), Home_Description_Activity.class);
                            aIntent.putExtra("model", arrIndiaStories.get(0));
                            startActivity(aIntent);
                        }
                    });
                } else if (arrIndiaStories.get(position).getIsads().equals("1")) {
                    // Ad rows show the horizontal block and the ad container and hide the author
                    // and pending blocks. The container's empty click listener takes taps on it so
                    // they do nothing.
                    holder.llviewhori.setVisibility(View.VISIBLE);
                    holder.llViewAutor.setVisibility(View.GONE);
                    holder.llviewPager.setVisibility(View.GONE);
                    holder.llpending.setVisibility(View.GONE);
                    holder.llViewAdView.setVisibility(View.VISIBLE);
                    holder.llViewAdView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {}
                    });

                    try {
                        // Type "1" shows a Google ad. Any other type shows a custom image ad. The
                        // Google ad is requested again each time the row is bound, unless its tag
                        // is a Boolean true.
                        if (arrIndiaStories.get(position).getAds_ad_type().equals("1")) {
                            if (holder.mAdView.getTag() == null || !(holder.mAdView.getTag() instanceof Boolean) || !((Boolean) holder.mAdView.getTag())) {
                                holder.llGoogleAds.setVisibility(View.VISIBLE);
                                holder.llCustomAds.setVisibility(View.GONE);

                                // The position goes in a tag so the listener reads the row's
                                // current story after recycling rather than a captured value.
                                holder.llviewhori.setTag(position);
                                holder.llviewhori.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        int position = (int) view.getTag();
                                        // Forwards the tap to the list as an item click, passing a
                                        // freshly created row view for that position.
                                        lstHome2.performItemClick(lstHome2.getAdapter().getView(position, null, null), position,
                                                lstHome2.getAdapter().getItemId(position));
                                    }
                                });

                                AdRequest adRequest = new AdRequest.Builder().build();
                                holder.llViewAdView.setVisibility(View.VISIBLE);
                                holder.mAdView.loadAd(adRequest);
                                holder.mAdView.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdLoaded() {}

                                    @Override
                                    public void onAdFailedToLoad(int errorCode) {}

                                    @Override
                                    public void onAdOpened() {}

                                    @Override
                                    public void onAdLeftApplication() {}

                                    @Override
                                    public void onAdClosed() {}
                                });
                            }
                        } else {
                            holder.llGoogleAds.setVisibility(View.GONE);
                            holder.llCustomAds.setVisibility(View.VISIBLE);

                            DisplayMetrics displayMetrics = new DisplayMetrics();
                            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                            int height = displayMetrics.heightPixels;
                            int width = displayMetrics.widthPixels;

                            // The image keeps the ad's aspect ratio at full screen width: an ad of
                            // width 600 and height 300 on a 1080-pixel screen gets 300 * 1080 /
                            // 600 = 540 pixels of height. A non-numeric size or a width of "0"
                            // throws and is caught below, leaving the image at its previous size.
                            int theight = (Integer.parseInt(arrIndiaStories.get(position).getAds_height()) * width) / Integer.parseInt(arrIndiaStories.get(position).getAds_width());
                            holder.imgCustomAds.getLayoutParams().width = width;
                            holder.imgCustomAds.getLayoutParams().height = theight;
                            Picasso.with(getActivity())
                                    .load(arrIndiaStories.get(position).getAds_image())
                                    .placeholder(R.color.grey)
                                    .into(holder.imgCustomAds);

                            // Re-enabled in case a recycled row was left disabled. The tag then
                            // points the listener at this row's story.
                            holder.llCustomAds.setEnabled(true);
                            holder.llCustomAds.setTag(position);
                            holder.llCustomAds.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    int position = (int) view.getTag();

                                    // An empty link does nothing. Otherwise the link opens, and
                                    // the view is disabled for 100 ms against a double tap.
                                    if (!arrIndiaStories.get(position).getAds_link().equals("")) {
                                        view.setEnabled(false);
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                view.setEnabled(true);
                                            }
                                        }, 100);
                                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(arrIndiaStories.get(position).getAds_link()));
                                        startActivity(browserIntent);
                                    }
                                }
                            });
                        }
                    } catch (Exception mex) {
                        mex.printStackTrace();
                    }
                } else {
                    // Plain story rows show only the horizontal story block.
                    holder.llViewAutor.setVisibility(View.GONE);
                    holder.llviewhori.setVisibility(View.VISIBLE);
                    holder.llviewPager.setVisibility(View.GONE);
                    holder.llViewAdView.setVisibility(View.GONE);
                    holder.llpending.setVisibility(View.GONE);
                }
            } catch (Exception l) {
                l.printStackTrace();
            }

            // Tapping a story opens its detail screen with request code 111 and records the
            // position in position_update, so onActivityResult can write the changed story back.
            // The view is disabled for 100 ms so a double tap cannot open two screens.
            holder.lstmainclick.setTag(position);
            holder.lstmainclick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    final int pos = (int) view.getTag();

                    view.setEnabled(false);

                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            view.setEnabled(true);
                        }
                    }, 100);

                    position_update = pos;

                    Intent aIntent = new Intent(getActivity(), Home_Description_Activity.class);
                    aIntent.putExtra("model", arrIndiaStories.get(pos));
                    startActivityForResult(aIntent, 111);
                }
            });

            return vi;
        }

        /**
         * Views of one inflated row, kept as that row's tag.
         */
        class Holder {
            LinearLayout llProfileAdapter1, llProfileAdapter2, llProfileAdapter3, llProfileAdapter4, lstmainclick,
                    llViewAll, llViewAutor, llViewVideo, llviewhori,
                    llGoogleAds, llCustomAds,
                    llViewAdView, llpending, llviewPager;

            ImageView imgProfileAdapter1, imgProfileAdapter2, imgProfileAdapter3, imgProfileAdapter4,
                    imgProfileVerified1, imgProfileVerified2, imgProfileVerified3, imgProfileVerified4,
                    imgHome1AdPic, imgVideoAdapter1, imgVideoAdapter, imgHome1AdPicvp,
                    imgCustomAds;

            TextView txtProfileName1, txtProfileName2, txtProfileName3, txtProfileName4, txtHome1AdName, txtHome1AdTitle, txtHome1AdLink, txtHome1AdTitleDesc, txtHome1AdTitlevp;

            AdView mAdView;
            View vvSpace;
        }
    }

    /**
     * One page per featured story, inflated anew each time a page is created and removed in
     * destroyItem. getCount reads the live list, so callers must call notifyDataSetChanged after
     * the list changes, as JsonParsing does.
     */
    class Home_Pager_Adapter extends PagerAdapter {
        private Context mContext;

        public Home_Pager_Adapter(Context context) {
            mContext = context;
        }

        @Override
        public Object instantiateItem(ViewGroup collection, int position) {
            // Inflated without attaching, then added to the pager by hand below, which
            // instantiateItem must do itself.
            ViewGroup layout = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.home_story_feture_adapter, collection, false);
            TextView txtHome1AdTitle = layout.findViewById(R.id.txtHome1AdTitlevp);
            ImageView imgHome1AdPic = layout.findViewById(R.id.imgHome1AdPicvp);

            // A position past the end of the list, as when the list was replaced before the pager
            // refreshed, throws here and leaves the page blank instead of crashing.
            try {
                txtHome1AdTitle.setText(Html.fromHtml(arrFeturesStory.get(position).getTitle()));
                Picasso.with(getActivity())
                        .load(arrFeturesStory.get(position).getOriginal_image())
                        .placeholder(R.color.grey)
                        .into(imgHome1AdPic);
            } catch (Exception e) {
                e.printStackTrace();
            }

            collection.addView(layout);
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            collection.removeView((View) view);
        }

        @Override
        public int getCount() {
            return arrFeturesStory.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so identity is enough to match a view
            // to its page.
            return (view == object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }
    }
}
