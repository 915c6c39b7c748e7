/*
 * Shows a paged feed of stories in a list whose first row is an auto-scrolling pager of featured
 * stories; later rows are drawn as plain stories or as stories that carry a Google Mobile Ads
 * banner or a custom image ad. Each load runs Home1_Asycntask, which posts the stored user and
 * device values plus a page number to the stories endpoint. Its reply goes to JsonParsing, which
 * fills the static lists that both adapters read and chooses which panel is visible: list, no
 * internet, empty, or error. State is shared through fields: last_news_id is the page as a string,
 * where "1" means a fresh first page; isLoding refuses refresh and load-more while a request runs;
 * isLoadmore stops paging after a short page. Pull to refresh, the retry views, visibility hints
 * and the public reload flag all restart at page 1, while reaching the list's footer asks for the
 * next page. Tapping a story opens its detail screen for a result, which is written back into the
 * list it came from.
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

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.news.model.AutoScrollViewPager;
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
 * Feed data lives in static fields, so every instance shares arrIndiaStories, arrFeturesStory and
 * lstHome2, and a new instance's BindView replaces the story list an earlier one was showing.
 */
public class Home_Story_Fragment_without_category_2 extends Fragment {
    String TAG = Home_Story_Fragment_without_category_2.class.getSimpleName();
    LayoutInflater mInflater;
    /**
     * Rebuilt by every BindView call. JsonParsing and onActivityResult notify it after changing
     * the static lists. It reads arrIndiaStories afresh on each call, so it sees a replaced list
     * without being recreated.
     */
    home2_adapter AdapterHome2;
    LinearLayout llNoInternet;
    LinearLayout llViewEmptyNews;
    LinearLayout llViewSomeThingWrong;
    ImageView imgadscancel;
    TextView txtRetry, txtRetry2;
    LinearLayout rlAdsView;
    AdView mAdView;
    /**
     * Public flag compared as a string. onResume jumps the list to the top when it reads "true"
     * and then always sets it back to "false", so each request scrolls only once. Inside this
     * class it is only ever assigned "false".
     */
    public static String ScrollTop = "false";
    private int WIDTH_DEVICE;
    private int HEIGHT_DEVICE;
    /**
     * Rows of the main list, shared by all instances. Once a first page parses, index 0 holds an
     * empty Topstory that stands for the featured pager row, and real stories start at index 1.
     * Later pages are appended after them.
     */
    public static ArrayList<Topstory> arrIndiaStories = new ArrayList<>();
    /**
     * Source for the featured pager. JsonParsing replaces this list on each first page and fills
     * it only then, so featured items that arrive with later pages are dropped.
     */
    public static ArrayList<Topstory> arrFeturesStory = new ArrayList<>();
    private View view_progress;
    ProgressBar progress_bar;
    JSONArray mJsonArray;
    NestedScrollView NestScrollll;
    /**
     * Index and origin of the last story opened for a result. position_update indexes
     * arrFeturesStory when position_viewpager is 1, otherwise arrIndiaStories; onActivityResult
     * reads both to put the edited story back.
     */
    int position_update = 0;
    int position_viewpager = 0;
    ArrayList<Users> arrUsers = new ArrayList<>();
    String Error;
    /**
     * Public flag read by onResume: "true" makes it reload page 1 when online, and it is reset to
     * "false" afterwards either way. Inside this class it is only assigned "false".
     */
    public static String reload = "false";
    /**
     * Page number kept as a string and sent as "page". "1" marks a fresh load, which JsonParsing
     * answers by replacing all lists. Load-more adds one through Integer.parseInt, so "3" becomes
     * "4", and a refused page 4 brings it back to "3".
     */
    String last_news_id = "1";
    /**
     * Sent as "user_page". Every path in this class sets it to 1 before a request.
     */
    int User_Page = 1;
    /**
     * 1 while a request is pending or being parsed, 0 otherwise. Pull to refresh and load-more do
     * nothing while it is 1; the retry views, visibility and reload paths start a request without
     * checking it.
     */
    int isLoding = 0;
    /**
     * Set to 1 once a page brings fewer than 10 news items, which stops load-more from asking for
     * more pages. Pull to refresh, visibility, reload and a send that throws put it back to 0.
     */
    int isLoadmore = 0;
    String insert_user_after = "5";

    SwipeRefreshLayout SwipeRefHome2;
    /**
     * Public and static so the scroll listener reaches it through the class name. It points at the
     * list of whichever instance ran BindView last.
     */
    public static ListView lstHome2;
    Animation anim;
    /**
     * Public flag. When "true", onPreExecute shows the full-screen dialog even if stories are
     * already listed; onPostExecute sets it back to "false" after every request.
     */
    public static String FromCategory = "false";
    /**
     * Full-screen progress dialog built in BindView; onPreExecute shows it and onPostExecute
     * dismisses it whatever the result.
     */
    Dialog ddProgress;
    String selectedposition;
    private ImageView toolbarlogin;


    /**
     * Inflates the feed and wires it up in an order that matters. BindView finds the views and
     * resets the story list, then BindListner attaches to those views. Only after that is the
     * cached first page replayed, so an offline start still shows the last saved feed. The offline
     * check that follows therefore sees the cached stories: with any, the list stays visible; with
     * none, the no-internet panel replaces it. Online, a page-1 request starts at once.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_story_fragment_without_category, container, false);

        anim = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_home);
        anim.setDuration(500);

        BindView(view);
        BindListner();

        // JsonParsing treats "1" as a fresh page, so the cached reply replaces the lists instead
        // of being appended to them.
        last_news_id = "1";
        String str_home_cat = SharedPrefs.getString(getActivity(), "home_category", "");
        if (!str_home_cat.equals(""))
            JsonParsing(str_home_cat);
        if (!NetworkManager.isInternetConnected(getActivity())) { // if user is offline show warning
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
            // The width is read here on the main thread because doInBackground sends half of it
            // with the request.
            WIDTH_DEVICE = getWidth();
            HEIGHT_DEVICE = getHeight();
            last_news_id = "1";
            isLoding = 1;
            User_Page = 1;
            isLoadmore = 0;
            new Home1_Asycntask().execute();
        }

        ImageView MenuButton = view.findViewById(R.id.toolbarMenu);
        MenuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the drawer held in a static field of Naviga_Activity from the start edge.
                Naviga_Activity.drawer.openDrawer(Gravity.START);
            }
        });
        toolbarlogin = view.findViewById(R.id.toolbarlogin);

        return view;
    }

    /**
     * Record the last visibility change seen by setUserVisibleHint: visible while resumed, visible
     * before resume, or hidden after a visible hint.
     */
    private boolean fragmentResume = false;
    private boolean fragmentVisible = false;
    private boolean fragmentOnCreated = false;

    /**
     * Reacts to visibility hints. Only a hint that arrives while the fragment is already resumed
     * starts a page-1 reload. A hint before resume only sets the flags and leaves loading to
     * onCreateView. A hidden hint clears the flags only if a visible hint came before it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            fragmentResume = true;
            fragmentVisible = false;
            fragmentOnCreated = true;
            if (!NetworkManager.isInternetConnected(getActivity())) { // if user is offline show warning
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
                isLoding = 1;
                User_Page = 1;
                isLoadmore = 0;
                Log.e("call again", "again callinggg");
                new Home1_Asycntask().execute();
            }

        } else if (isVisibleToUser) {
            fragmentResume = false;
            fragmentVisible = true;
            fragmentOnCreated = true;
        } else if (!isVisibleToUser && fragmentOnCreated) {//only when you go out of fragment screen
            fragmentVisible = false;
            fragmentResume = false;
        }
    }

    /**
     * Request code 111 is the one both story taps pass to startActivityForResult. The returned
     * "model" replaces the entry at position_update in the list chosen by position_viewpager.
     * Notifying the list adapter also covers a featured story, because rebinding row 0 calls
     * notifyDataSetChanged on that row's pager adapter. A null data intent, or an index no longer
     * in range after a reload, throws and is only logged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 111) {
            try {
                Log.e("story updated", "updated");
                if (position_viewpager == 1) {
                    Topstory TS = (Topstory) data.getSerializableExtra("model");
                    arrFeturesStory.set(position_update, TS);
                    AdapterHome2.notifyDataSetChanged();

                } else {
                    Topstory TS = (Topstory) data.getSerializableExtra("model");
                    arrIndiaStories.set(position_update, TS);
                    AdapterHome2.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Runs on every return to the fragment. It rewires the login button, refreshes the button's
     * picture and re-enables the list, then acts on the ScrollTop and reload flags in that order.
     */
    @Override
    public void onResume() {
        super.onResume();
        toolbarlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty stored user id means nobody is logged in, so the button opens
                // LoginActivity; otherwise it opens the profile screen with "from" set to "me".
                String userId = SharedPrefs.getString(getActivity(), SharedPrefs.USER_ID);
                if (userId.equals("")) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.intentanim_in, R.anim.intentanim_out);
                } else {
                    Intent intent = new Intent(getActivity(), Profile_Author_Activity_new_demo.class);
                    intent.putExtra("from", "me");
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.intentanim_in, R.anim.intentanim_out);
                }
            }
        });

        if (!SharedPrefs.getString(getActivity(), SharedPrefs.USER_ID).equals("")) {

            // The picture URL is built from the stored user id. The "?v=" value from U_I_ID
            // changes the URL when that value changes, so Picasso does not reuse an image it
            // cached under the old URL.
            Picasso.with(getActivity()).load(
                    URLS.DOMAIN_IMAGE + "/imgs/user/thumb/" + SharedPrefs.getString(getActivity(), SharedPrefs.USER_ID)
                            + "-profile.jpg" + "?v=" + SharedPrefs.getString(getActivity(), SharedPrefs.U_I_ID)).
                    placeholder(R.drawable.ic_default_profile_pic).into(toolbarlogin);
        }
        // JsonParsing disables the list while it rebuilds the data; enabling it here keeps the
        // list tappable after the fragment resumes.
        lstHome2.setEnabled(true);

        if (ScrollTop.equals("true")) {
            lstHome2.setSelection(0);
        }
        ScrollTop = "false";
        // A reload request restarts at page 1 when online; offline it only shows the no-internet
        // panel, and only if nothing is listed. The flag is cleared in both cases, so an offline
        // resume does not retry later.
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
     * Finds all views and sets their starting state: the top banner ad, the retry handlers, a
     * fresh story list and adapter, the footer spinner that load-more relies on, and the progress
     * dialog. It must run before BindListner and before any request, because both use the fields
     * it sets.
     */
    private void BindView(View v) {
        NestScrollll = v.findViewById(R.id.NestScrollll);

        imgadscancel = v.findViewById(R.id.imgadscancel);
        rlAdsView = v.findViewById(R.id.rlAdsView);
        mAdView = v.findViewById(R.id.mAdView);
        // The close image only hides the banner's container; the AdView itself stays in the
        // layout.
        imgadscancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlAdsView.setVisibility(View.GONE);
            }
        });
        // The container starts hidden and only onAdLoaded shows it, so a banner that fails to load
        // leaves no blank space.
        rlAdsView.setVisibility(View.GONE);
        // The banner request is skipped when the AdView's tag is Boolean true; a missing tag or a
        // tag of any other kind lets it load.
        if (!(mAdView.getTag() != null && mAdView.getTag() instanceof Boolean && (Boolean) mAdView.getTag())) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    rlAdsView.setVisibility(View.VISIBLE);
                    super.onAdLoaded();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }
            });
        }

        // home2_adapter inflates its rows with this inflater.
        mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        llViewEmptyNews = v.findViewById(R.id.llViewEmptyNews);
        txtRetry2 = v.findViewById(R.id.txtRetry2);
        // Retry on the empty-news panel. Offline with nothing listed, it shows the no-internet
        // panel. Online, it resets last_news_id, isLoding and User_Page and requests page 1 again.
        txtRetry2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // Runs the same steps as the txtRetry2 handler above.
        txtRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        // Clearing empties the shared list for any holder of the old object, and the new list then
        // replaces it. The list gets a fresh adapter over the empty data, with null set first.
        arrIndiaStories.clear();
        arrIndiaStories = new ArrayList<>();
        AdapterHome2 = new home2_adapter();
        lstHome2.setAdapter(null);
        lstHome2.setAdapter(AdapterHome2);

        if (arrIndiaStories.size() > 0) {
            lstHome2.setVisibility(View.GONE);
            SwipeRefHome2.setVisibility(View.GONE);
        }

        // The footer counts as the list's last item, so the scroll listener fires load-more when
        // this spinner comes into view.
        view_progress = getActivity().getLayoutInflater().inflate(R.layout.progresshome, null);
        progress_bar = view_progress.findViewById(R.id.progress_bar);

        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // Left, Top, Right, Bottom
        params.setMargins(0, 0, 0, 100);
        // Margins are in pixels, so the 100 bottom margin is not scaled to screen density.
        progress_bar.setLayoutParams(params);
        lstHome2.addFooterView(view_progress);

        // A dialog with no title, filling the screen over a transparent window background, so only
        // its progress layout is drawn over the feed.
        ddProgress = new Dialog(getActivity());
        ddProgress.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ddProgress.setContentView(R.layout.progress_bar);

        ddProgress.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparant)));
        ddProgress.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ddProgress.getWindow().setGravity(Gravity.CENTER);

    }


    /**
     * Attaches the ways of asking for data. Pull to refresh and a tap on the no-internet panel
     * restart at page 1; the scroll listener asks for the next page.
     */
    private void BindListner() {

        SwipeRefHome2.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Refresh is refused while a request runs, so two replies cannot both rebuild the
                // lists. The spinner then has to be stopped by hand, or it keeps turning.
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
                        if (isLoding == 0) {
                            isLoadmore = 0;
                            isLoding = 1;
                            User_Page = 1;
                            last_news_id = "1";
                            WIDTH_DEVICE = getWidth();
                            HEIGHT_DEVICE = getHeight();
                            new Home1_Asycntask().execute();
                        } else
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
                // ListView.getCount includes the footer view. With 11 data rows the count is 12,
                // so load-more fires once position 11, the spinner, is visible while the list is
                // idle.
                final int lastItem = Home_Story_Fragment_without_category_2.lstHome2.getCount();
                if (scrollState == SCROLL_STATE_IDLE) {
                    // load the next page once the list is scrolled to its end
                    if (Home_Story_Fragment_without_category_2.lstHome2.getLastVisiblePosition() >= lastItem - 1) {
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
                                // isLoadmore 1 means the last page was short, so the footer
                                // spinner is hidden instead of another page being requested.
                                if (isLoadmore == 0) {
                                    Log.e("loading ", "load more");
                                    isLoding = 1;
                                    User_Page = 1;
                                    // The page is stepped up before the task starts, for example
                                    // "2" to "3", because doInBackground reads last_news_id when
                                    // it builds the form.
                                    last_news_id = (Integer.parseInt(last_news_id) + 1) + "";
                                    Log.e("page increase", "" + last_news_id);
                                    WIDTH_DEVICE = getWidth();
                                    HEIGHT_DEVICE = getHeight();
                                    new Home1_Asycntask().execute();
                                } else
                                    progress_bar.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        // A tap on the no-internet panel retries page 1 when online and leaves the panel in place
        // otherwise.
        llNoInternet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
     * Returns the default display's width in pixels. It calls getActivity, so the fragment must be
     * attached.
     */
    private int getWidth() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        return width;
    }

    /**
     * Same as getWidth, for the height in pixels.
     */
    private int getHeight() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int heigth = displaymetrics.heightPixels;
        return heigth;
    }


    /**
     * Performs one stories request. onPreExecute shows progress and marks the fragment busy.
     * doInBackground posts the form and keeps the raw reply in jsonStr. onPostExecute hands that
     * reply to JsonParsing on the main thread. An AsyncTask instance can run only once, so each
     * caller creates a new one.
     */
    private class Home1_Asycntask extends AsyncTask<Void, Void, Void> {

        String error = "11";
        String jsonStr;
        String message = "";
        private JSONArray mJsonArray;

        @Override
        protected void onPreExecute() {

            // An empty list means a first load, so the full-screen dialog is shown and the footer
            // spinner hidden. Any page after the first then turns the footer spinner on.
            if (arrIndiaStories.size() == 0) {
                ddProgress.show();
                progress_bar.setVisibility(View.GONE);
            }
            if (!last_news_id.equals("1"))
                progress_bar.setVisibility(View.VISIBLE);


            isLoding = 1;
            if (FromCategory.equals("true")) {
                ddProgress.show();
            }

        }

        /**
         * Builds the form from stored login and device values, the two page numbers, the saved
         * home category and half the screen width, then posts it. It reads last_news_id and
         * User_Page off the main thread, so callers set them before execute. If reading the stored
         * values throws, no request is sent and jsonStr stays null, which JsonParsing handles as
         * no reply.
         */
        @Override
        protected Void doInBackground(Void... Void) {
            try {

                HashMap<String, String> nameValuePairs = new HashMap<String, String>();

                try {
                    if ((SharedPrefs.getString(getActivity(), SharedPrefs.DEVICE_ID)).equals(null)) {
                        nameValuePairs.put("device_id", "1234");
                    } else {
                        nameValuePairs.put("device_id", SharedPrefs.getString(getActivity(), SharedPrefs.DEVICE_ID));
                    }
                    nameValuePairs.put("user_id", SharedPrefs.getString(getActivity(), SharedPrefs.USER_ID));
                    nameValuePairs.put("login_id", SharedPrefs.getString(getActivity(), SharedPrefs.LOGIN_ID));
                    nameValuePairs.put("hash", SharedPrefs.getString(getActivity(), SharedPrefs.HASH_LOGIN));
                    nameValuePairs.put("ip_address", SharedPrefs.getString(getActivity(), SharedPrefs.IP_ADDRESS));

                    nameValuePairs.put("page", "" + last_news_id);
                    nameValuePairs.put("user_page", "" + User_Page);
                    nameValuePairs.put("category_id", "" + SharedPrefs.getString(getActivity(), SharedPrefs.SAVE_HOME_CATEGORY));
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
                try {
                    // Half the screen width in pixels is sent, for example "540" on a 1080-pixel
                    // screen; integer division drops the half pixel on odd widths.
                    nameValuePairs.put("width", String.valueOf(WIDTH_DEVICE / 2));
                } catch (Exception e) {
                }

                try {
                    jsonStr = Webservice.Send_data(nameValuePairs, URLS.URLS_GET_STORIES);
                    Log.e("Response: ", URLS.URLS_GET_STORIES);
                    Log.e("Response: ", jsonStr);

                } catch (Exception E) {
                    // A send that throws leaves jsonStr null and clears both flags; JsonParsing's
                    // null branch then steps a later page back.
                    isLoding = 0;
                    isLoadmore = 0;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }


        /**
         * Runs on the main thread after the request. It parses the trimmed reply, passing null on
         * unchanged, clears FromCategory and marks the fragment idle. It stops both the
         * pull-to-refresh spinner and the dialog whatever the outcome.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            JsonParsing(jsonStr == null ? null : jsonStr.trim());
            FromCategory = "false";

            isLoding = 0;
            SwipeRefHome2.setRefreshing(false);
            ddProgress.dismiss();

        }
    }


    /**
     * Feeds the featured pager from arrFeturesStory. instantiateItem inflates each page, adds it
     * to the container itself and returns the page view as its key. destroyItem removes that view
     * again, and isViewFromObject matches a page to its key by identity.
     */
    class Home_Pager_Adapter extends PagerAdapter {
        private Context mContext;

        public Home_Pager_Adapter(Context context) {
            mContext = context;
        }

        /**
         * Binds the title as HTML and loads the original image with a grey placeholder.
         */
        @Override
        public Object instantiateItem(ViewGroup collection, final int position) {

            LayoutInflater inflater = LayoutInflater.from(mContext);
            ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.home_story_feture_adapter, collection, false);

            TextView txtHome1AdTitle = layout.findViewById(R.id.txtHome1AdTitlevp);
            ImageView imgHome1AdPic = layout.findViewById(R.id.imgHome1AdPicvp);

            // A missing entry or a null field throws here and is only logged; the page is still
            // added to the container.
            try {
                txtHome1AdTitle.setText(Html.fromHtml(arrFeturesStory.get(position).getTitle()));
                Picasso.with(getActivity()).load(arrFeturesStory.get(position).getOriginal_image()).placeholder(R.color.grey).into(imgHome1AdPic);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The page's position is stored on its view, and the click handler reads it back from
            // the tag.
            LinearLayout llviewPager = layout.findViewById(R.id.llviewPager);
            llviewPager.setTag(position);
            llviewPager.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetworkManager.isInternetConnected(getActivity())) {

                        final int position = (int) v.getTag();

                        // disabled for 100 ms so a double tap cannot open the story twice
                        v.setEnabled(false);
                        (new Handler()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                v.setEnabled(true);
                            }
                        }, 100);

                        // onActivityResult uses these two values to write the edited story back
                        // into arrFeturesStory.
                        position_update = position;
                        position_viewpager = 1;

                        Intent intent = new Intent(getActivity(), Home_Description_Activity.class);
                        intent.putExtra("model", arrFeturesStory.get(position));

                        startActivityForResult(intent, 111);
                    } else {
                        // Offline, a ShowToast with the connection message is created instead of
                        // the story being opened.
                        ShowToast showtoast = new ShowToast(getActivity(), getResources().getString(R.string.Internet_Connetion_Message), "error");
                    }

                }
            });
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
            return view == object;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }

    }

    /**
     * Draws arrIndiaStories. Row 0 is the featured pager, rows with isads "1" are stories with an
     * ad block, and the rest are plain stories. Row views are reused through the Holder kept in
     * each view's tag, so each branch sets the visibility of the blocks it relies on.
     */
    class home2_adapter extends BaseAdapter {
        /**
         * Replaced each time a row is inflated, so each inflated row keeps its own pager adapter;
         * all of them read arrFeturesStory.
         */
        Home_Pager_Adapter Adapter_Slider;
        Holder holder = null;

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

        /**
         * Inflates a row and builds its Holder and pager adapter only when no view is passed in
         * for reuse, then binds the row by position.
         */
        @Override
        public View getView(final int position, View view, final ViewGroup parent) {
            holder = null;

            if (view == null) {

                holder = new Holder();
                view = mInflater.inflate(R.layout.home_story_adapter, null);

                holder.llViewAll = view.findViewById(R.id.llViewAll);
                holder.vvSpace = view.findViewById(R.id.vvSpace);
                holder.llProfileAdapter1 = view.findViewById(R.id.llProfileAdapter1);
                holder.llProfileAdapter2 = view.findViewById(R.id.llProfileAdapter2);
                holder.llProfileAdapter3 = view.findViewById(R.id.llProfileAdapter3);
                holder.llProfileAdapter4 = view.findViewById(R.id.llProfileAdapter4);
                holder.lstmainclick = view.findViewById(R.id.lstmainclick);
                holder.imgProfileAdapter1 = view.findViewById(R.id.imgProfileAdapter1);
                holder.imgProfileAdapter2 = view.findViewById(R.id.imgProfileAdapter2);
                holder.imgProfileAdapter3 = view.findViewById(R.id.imgProfileAdapter3);
                holder.imgProfileAdapter4 = view.findViewById(R.id.imgProfileAdapter4);
                holder.txtProfileName1 = view.findViewById(R.id.txtProfileName1);
                holder.txtProfileName2 = view.findViewById(R.id.txtProfileName2);
                holder.txtProfileName3 = view.findViewById(R.id.txtProfileName3);
                holder.txtProfileName4 = view.findViewById(R.id.txtProfileName4);
                holder.llGoogleAds = view.findViewById(R.id.llGoogleAds);
                holder.llCustomAds = view.findViewById(R.id.llCustomAds);
                holder.llViewAdView = view.findViewById(R.id.llViewAdView);
                holder.mAdView = view.findViewById(R.id.mAdView);
                holder.imgProfileVerified1 = view.findViewById(R.id.imgProfileVerified1);
                holder.imgProfileVerified2 = view.findViewById(R.id.imgProfileVerified2);
                holder.imgProfileVerified3 = view.findViewById(R.id.imgProfileVerified3);
                holder.imgProfileVerified4 = view.findViewById(R.id.imgProfileVerified4);
                holder.txtHome1AdTitleDesc = view.findViewById(R.id.txtHome1AdTitleDesc);
                holder.txtHome1AdTitle = view.findViewById(R.id.txtHome1AdTitle);
                holder.txtHome1AdLink = view.findViewById(R.id.txtHome1AdLink);
                holder.imgHome1AdPic = view.findViewById(R.id.imgHome1AdPic);
                holder.llViewVideo = view.findViewById(R.id.llViewVideo);
                holder.llpending = view.findViewById(R.id.llpending);

                holder.llviewhori = view.findViewById(R.id.llviewhori);
                holder.llviewPager = view.findViewById(R.id.llviewPager);
                holder.llViewAutor = view.findViewById(R.id.llViewAutor);
                holder.imgVideoAdapter1 = view.findViewById(R.id.imgVideoAdapter1);
                holder.imgCustomAds = view.findViewById(R.id.imgCustomAds);
                holder.vPager = view.findViewById(R.id.vPager);
                holder.inkPageIndicator = view.findViewById(R.id.indicator);

                Adapter_Slider = new Home_Pager_Adapter(getActivity());
                holder.vPager.setAdapter(Adapter_Slider);

                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }
            // Only the last row shows the spacer; with 12 entries that is position 11.
            if (position >= arrIndiaStories.size() - 1) {
                holder.vvSpace.setVisibility(View.VISIBLE);
            } else {
                holder.vvSpace.setVisibility(View.GONE);
            }
            holder.llViewVideo.setVisibility(View.GONE);

            try {
                // Row 0 never reads its Topstory. It only shows the pager, which is refreshed and
                // restarted with a 3000 ms auto-scroll that cycles back to the first page.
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
                    // JsonParsing sets isads to "1" or "0" on every story it parses, but not on
                    // the placeholder at index 0; the branch above keeps the placeholder from
                    // reaching this comparison.
                    if (arrIndiaStories.get(position).getIsads().equals("1")) {
                        holder.llviewhori.setVisibility(View.VISIBLE);
                        holder.llViewAutor.setVisibility(View.GONE);
                        holder.llviewPager.setVisibility(View.GONE);
                        holder.llpending.setVisibility(View.GONE);
                        holder.llViewAdView.setVisibility(View.VISIBLE);

                        holder.txtHome1AdTitle.setText(Html.fromHtml(arrIndiaStories.get(position).getTitle()));
                        holder.txtHome1AdTitleDesc.setText(Html.fromHtml(arrIndiaStories.get(position).getDescription()));

                        Picasso.with(getActivity()).load(arrIndiaStories.get(position).getImage()).placeholder(R.color.grey).into(holder.imgHome1AdPic);

                        if (arrIndiaStories.get(position).getMedia_type().equals("i")) {
                            holder.imgVideoAdapter1.setVisibility(View.GONE);
                        } else {
                            holder.imgVideoAdapter1.setVisibility(View.GONE);
                            holder.imgVideoAdapter1.setImageResource(R.drawable.ic_video_normal);
                        }

                        // An empty click listener makes the ad block clickable, so taps on it are
                        // consumed and do not reach the row behind it.
                        holder.llViewAdView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                        try {
                            if (arrIndiaStories.get(position).getAds_ad_type().equals("1")) {//ad mob ad
                                // As with the top banner, a tag of Boolean true skips this row's
                                // banner request.
                                if (!(holder.mAdView.getTag() != null && holder.mAdView.getTag() instanceof Boolean && (Boolean) holder.mAdView.getTag())) {

                                    holder.llGoogleAds.setVisibility(View.VISIBLE);
                                    holder.llCustomAds.setVisibility(View.GONE);

                                    // The row's position goes in the tag so the forwarded click
                                    // reads it at tap time.
                                    holder.llviewhori.setTag(position);
                                    holder.llviewhori.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            final int position_adapter = (int) v.getTag();
                                            // Forwards the tap to the list as an item click at
                                            // this position, building a new row view for it with
                                            // no parent.
                                            lstHome2.performItemClick(lstHome2.getAdapter().getView(position_adapter, null, null), position_adapter, lstHome2.getAdapter().getItemId(position_adapter));

                                        }
                                    });
                                    // A banner is requested every time this branch binds the row
                                    // while the tag check passes, including when a reused row is
                                    // rebound.
                                    AdRequest adRequest = new AdRequest.Builder().build();
                                    holder.llViewAdView.setVisibility(View.VISIBLE);
                                    holder.mAdView.loadAd(adRequest);
                                    holder.mAdView.setAdListener(new AdListener() {
                                        @Override
                                        public void onAdLoaded() {
                                            super.onAdLoaded();
                                        }

                                        @Override
                                        public void onAdFailedToLoad(int i) {
                                            super.onAdFailedToLoad(i);
                                        }

                                        @Override
                                        public void onAdOpened() {
                                            super.onAdOpened();
                                        }

                                        @Override
                                        public void onAdLeftApplication() {
                                            super.onAdLeftApplication();
                                        }

                                        @Override
                                        public void onAdClosed() {
                                            super.onAdClosed();
                                        }
                                    });
                                }
                            } else { //custom ads


                                // A custom ad shows its own image in place of the Google banner.
                                holder.llGoogleAds.setVisibility(View.GONE);
                                holder.llCustomAds.setVisibility(View.VISIBLE);

                                DisplayMetrics displayMetrics = new DisplayMetrics();
                                getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                                int height = displayMetrics.heightPixels;
                                int width = displayMetrics.widthPixels;
                                // scale the ad to screen width, keeping its aspect ratio
                                int adHeight = (Integer.parseInt(arrIndiaStories.get(position).getAds_height()) * width) / (Integer.parseInt(arrIndiaStories.get(position).getAds_width()));
                                // With an ad 300 wide and 250 high on a 1080-pixel-wide screen,
                                // adHeight is 250 * 1080 / 300 = 900. Multiplying first keeps
                                // precision under integer division. A non-numeric size, or a width
                                // of "0", throws into the catch below.
                                holder.imgCustomAds.getLayoutParams().width = width;
                                holder.imgCustomAds.getLayoutParams().height = adHeight;

                                Picasso.with(getActivity()).load(arrIndiaStories.get(position).getAds_image()).placeholder(R.color.grey).into(holder.imgCustomAds);


                                // A tapped custom ad disables itself for 100 ms so that one tap
                                // opens the link only once. An empty link does nothing and leaves
                                // the view enabled.
                                holder.llCustomAds.setEnabled(true);
                                // The row's position goes in the tag, and the handler looks up the
                                // link in arrIndiaStories when the ad is tapped.
                                holder.llCustomAds.setTag(position);
                                holder.llCustomAds.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        int ad_pos = (int) v.getTag();
                                        if (!arrIndiaStories.get(ad_pos).getAds_link().equals("")) {
                                            v.setEnabled(false);
                                            (new Handler()).postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    v.setEnabled(true);
                                                }
                                            }, 100);
                                            Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(arrIndiaStories.get(ad_pos).getAds_link()));
                                            startActivity(in);
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                            // A bad ad size or a missing ad field is only logged; the row keeps
                            // whatever was set before the throw.
                            e.printStackTrace();
                        }
                    } else {
                        // Plain story row: the same title, description and image as an ad row,
                        // with the ad block hidden.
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
                            holder.imgVideoAdapter1.setVisibility(View.GONE);
                            holder.imgVideoAdapter1.setImageResource(R.drawable.ic_video_normal);
                        }

                    }
                }
            } catch (Exception e) {
                // A failure anywhere in binding is logged and the row is returned as far as it
                // got; the tap handler below is still attached.
                e.printStackTrace();
            }


            // The tap handler on lstmainclick reads the row's position from the tag, which getView
            // rewrites each time the row is rebound.
            holder.lstmainclick.setTag(position);
            holder.lstmainclick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetworkManager.isInternetConnected(getActivity())) {

                        final int position = (int) v.getTag();

                        v.setEnabled(false);

                        (new Handler()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                v.setEnabled(true);
                            }
                        }, 100);

                        // position_viewpager 0 tells onActivityResult to write the result into
                        // arrIndiaStories.
                        position_update = position;
                        position_viewpager = 0;

                        Intent intent = new Intent(getActivity(), Home_Description_Activity.class);
                        intent.putExtra("model", arrIndiaStories.get(position));
                        startActivityForResult(intent, 111);
                    } else {
                        ShowToast showtoast = new ShowToast(getActivity(), getResources().getString(R.string.Internet_Connetion_Message), "error");
                    }

                }
            });

            return view;
        }

        /**
         * Views looked up once per inflated row and kept in the row's tag, so rebinding skips
         * findViewById.
         */
        class Holder {
            LinearLayout llViewAll, llProfileAdapter1, llProfileAdapter2, llProfileAdapter3, llProfileAdapter4, lstmainclick,
                    llCustomAds, llGoogleAds, llViewAdView, llViewAutor, llViewVideo, llviewPager, llviewhori, llpending;
            ImageView imgProfileAdapter1, imgProfileAdapter2, imgProfileAdapter3, imgProfileAdapter4, imgCustomAds, imgVideoAdapter1, imgHome1AdPic,
                    imgProfileVerified1, imgProfileVerified2, imgProfileVerified3, imgProfileVerified4;
            TextView txtProfileName1, txtProfileName2, txtProfileName3, txtProfileName4, txtHome1AdName, txtHome1AdLink, txtHome1AdTitle, txtHome1AdTitleDesc;
            View vvSpace;
            AutoScrollViewPager vPager;
            InkPageIndicator inkPageIndicator;
            AdView mAdView;

        }
    }


    /**
     * Parses a stories response into arrUsers, arrIndiaStories and arrFeturesStory, then switches
     * the visible panel. For null or empty input it shows the no-internet panel when nothing is
     * loaded, or the list otherwise. A failed or refused next page steps the page number back, so
     * the next load-more asks for it again. Row 0 is the pager's placeholder, so one row means no
     * stories. isLoding ends at 0.
     */
    private void JsonParsing(String jsonStr) {

        if (jsonStr != null && !jsonStr.equals("")) {
            try {

                isLoding = 1;
                JSONObject jsonObj = new JSONObject(jsonStr);

                // Only an "error" of "0" counts as success. A reply without that key throws into
                // the catch below.
                Error = jsonObj.getString("error");
                if (Error.equals("0")) {
                    // A page-1 reply starts fresh: new list objects replace the old ones, and the
                    // adapters pick them up because they read the static fields on every call.
                    if (last_news_id.equals("1")) {
                        arrFeturesStory = new ArrayList<>();
                        arrIndiaStories = new ArrayList<>();
                        arrUsers = new ArrayList<>();
                        // placeholder row for the featured pager at position 0
                        Topstory Ts = new Topstory();
                        arrIndiaStories.add(Ts);
                        try {
                            // The raw page-1 reply is saved under "home_category", which
                            // onCreateView replays when the fragment starts.
                            SharedPrefs.save(getActivity(), "home_category", jsonStr);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    mJsonArray = jsonObj.getJSONArray("users");
                    for (int i = 0; i < mJsonArray.length(); i++) {
                        Users user = new Users();
                        JSONObject jobj = mJsonArray.getJSONObject(i);
                        user.setDisplay_name(jobj.getString("display_name"));
                        user.setProfession(jobj.getString("profession"));
                        user.setStories(jobj.getString("stories"));
                        user.setUsername(jobj.getString("username"));
                        user.setUser_id(jobj.getString("user_id"));
                        user.setVerified(jobj.getString("verified"));
                        user.setU_i_id(jobj.getString("u_i_id"));
                        // Only the first word of each display name is kept, so "first second"
                        // becomes "first".
                        String names[] = user.getDisplay_name().split(" ");
                        user.setDisplay_name(names[0]);
                        arrUsers.add(user);

                    }
                    // Each news item becomes a Topstory appended after any existing rows. A
                    // missing required key throws and leaves the list partly filled.
                    mJsonArray = jsonObj.getJSONArray("news");
                    for (int i = 0; i < mJsonArray.length(); i++) {
                        Topstory TS = new Topstory();
                        JSONObject jobj = mJsonArray.getJSONObject(i);

                        TS.setTitle(jobj.getString("title"));
                        TS.setUser_id(jobj.getString("user_id"));
                        TS.setU_i_id(jobj.getString("u_i_id"));
                        TS.setDescription(jobj.getString("description"));
                        TS.setLink(jobj.getString("link"));
                        TS.setCategories(jobj.getString("categories"));
                        TS.setNews_id(jobj.getString("news_id"));
                        TS.setPubDate(jobj.getString("pubDate"));
                        TS.setShare_link(jobj.getString("share_link"));
                        TS.setImage(jobj.getString("image"));
                        TS.setOriginal_image(jobj.getString("original_image"));
                        TS.setDisplay_name(jobj.getString("display_name"));
                        TS.setComment_counts(jobj.getString("comment_counts"));
                        TS.setLike_counts(jobj.getString("like_counts"));
                        TS.setUser_liked(jobj.getString("user_liked"));
                        TS.setViews(jobj.getString("views"));
                        TS.setHtml(jobj.getString("html"));
                        TS.setMedia_type(jobj.getString("media_type"));
                        TS.setVideo_type(jobj.getString("video_type"));
                        // video_url is optional; every other key read in this loop is required.
                        if (jobj.has("video_url"))
                            TS.setVideo_url(jobj.getString("video_url"));
                        // The author's thumbnail URL is built from the story's user_id.
                        TS.setUser_image_link(URLS.DOMAIN_IMAGE + "/imgs/user/thumb/" + jobj.getString("user_id") + "-profile.jpg");

                        ArrayList<Comments> arrcomm = new ArrayList<>();
                        JSONArray mJsonCommentArray = jobj.getJSONArray("comments");
                        for (int k = 0; k < mJsonCommentArray.length(); k++) {
                            JSONObject jobjcom = mJsonCommentArray.getJSONObject(k);
                            Comments comm = new Comments();

                            comm.setComment_id(jobjcom.getString("comment_id"));
                            comm.setName(jobjcom.getString("name"));
                            comm.setUser_id(jobjcom.getString("user_id"));
                            comm.setComment(jobjcom.getString("comment"));
                            comm.setComment_dt(jobjcom.getString("comment_dt"));
                            comm.setDisplay_name(jobjcom.getString("display_name"));
                            comm.setU_i_id(jobjcom.getString("u_i_id"));
                            comm.setTotal_reply(jobjcom.getString("total_comment"));
                            // Every parsed comment gets fake_id "0".
                            comm.setFake_id("0");
                            arrcomm.add(comm);
                        }

                        // An "ad" object marks the story as an ad row and stores the ad's image,
                        // size, type and link, which getView reads.
                        if (jobj.has("ad")) {
                            TS.setIsads("1");
                            JSONObject ads = jobj.getJSONObject("ad");
                            TS.setAds_popup_image(ads.getString("popup_image"));
                            TS.setAds_image(ads.getString("image"));
                            TS.setAds_height(ads.getString("height"));
                            TS.setAds_ad_type(ads.getString("ad_type"));
                            TS.setAds_width(ads.getString("width"));
                            TS.setAds_link(ads.getString("link"));
                        } else {
                            TS.setIsads("0");
                        }

                        TS.setArrcomm(arrcomm);
                        arrIndiaStories.add(TS);
                    }
                    // A page of fewer than 10 items is taken as the last one: 7 items stop
                    // load-more, while exactly 10 leave it on, so the next scroll to the end asks
                    // for another page.
                    if (mJsonArray.length() < 10) {
                        progress_bar.setVisibility(View.GONE);
                        isLoadmore = 1;
                    }


                    // Featured items are parsed on every page, but they are only kept when the
                    // page is 1.
                    mJsonArray = jsonObj.getJSONArray("featured_news");
                    for (int i = 0; i < mJsonArray.length(); i++) {
                        Topstory TS = new Topstory();
                        JSONObject jobj = mJsonArray.getJSONObject(i);

                        TS.setTitle(jobj.getString("title"));
                        TS.setUser_id(jobj.getString("user_id"));
                        TS.setU_i_id(jobj.getString("u_i_id"));
                        TS.setDescription(jobj.getString("description"));
                        TS.setLink(jobj.getString("link"));
                        TS.setCategories(jobj.getString("categories"));
                        TS.setNews_id(jobj.getString("news_id"));
                        TS.setPubDate(jobj.getString("pubDate"));
                        TS.setShare_link(jobj.getString("share_link"));
                        TS.setImage(jobj.getString("image"));
                        TS.setOriginal_image(jobj.getString("original_image"));
                        TS.setDisplay_name(jobj.getString("display_name"));
                        TS.setComment_counts(jobj.getString("comment_counts"));
                        TS.setLike_counts(jobj.getString("like_counts"));
                        TS.setUser_liked(jobj.getString("user_liked"));
                        TS.setViews(jobj.getString("views"));
                        TS.setHtml(jobj.getString("html"));
                        TS.setMedia_type(jobj.getString("media_type"));
                        TS.setVideo_type(jobj.getString("video_type"));
                        if (jobj.has("video_url"))
                            TS.setVideo_url(jobj.getString("video_url"));
                        TS.setUser_image_link(URLS.DOMAIN_IMAGE + "/imgs/user/thumb/" + jobj.getString("user_id") + "-profile.jpg");

                        ArrayList<Comments> arrcomm = new ArrayList<>();
                        JSONArray mJsonCommentArray = jobj.getJSONArray("comments");
                        for (int k = 0; k < mJsonCommentArray.length(); k++) {
                            JSONObject jobjcom = mJsonCommentArray.getJSONObject(k);
                            Comments comm = new Comments();

                            comm.setComment_id(jobjcom.getString("comment_id"));
                            comm.setName(jobjcom.getString("name"));
                            comm.setUser_id(jobjcom.getString("user_id"));
                            comm.setComment(jobjcom.getString("comment"));
                            comm.setComment_dt(jobjcom.getString("comment_dt"));
                            comm.setDisplay_name(jobjcom.getString("display_name"));
                            comm.setU_i_id(jobjcom.getString("u_i_id"));
                            comm.setTotal_reply(jobjcom.getString("total_comment"));
                            comm.setFake_id("0");
                            arrcomm.add(comm);
                        }

                        if (jobj.has("ad")) {
                            TS.setIsads("1");
                            JSONObject ads = jobj.getJSONObject("ad");
                            TS.setAds_popup_image(ads.getString("popup_image"));
                            TS.setAds_image(ads.getString("image"));
                            TS.setAds_height(ads.getString("height"));
                            TS.setAds_ad_type(ads.getString("ad_type"));
                            TS.setAds_width(ads.getString("width"));
                            TS.setAds_link(ads.getString("link"));
                        } else {
                            TS.setIsads("0");
                        }

                        TS.setArrcomm(arrcomm);
                        if (last_news_id.equals("1")) {
                            arrFeturesStory.add(TS);
                        }
                    }

                    // The list is disabled while the panels change and enabled again once they are
                    // set.
                    lstHome2.setEnabled(false);
                    Log.e("sizeeee fetue", arrFeturesStory.size() + " ..............");
                    if (arrIndiaStories.size() <= 1) {
                        llViewEmptyNews.setVisibility(View.VISIBLE);
                        lstHome2.setVisibility(View.GONE);
                        SwipeRefHome2.setVisibility(View.GONE);
                        llNoInternet.setVisibility(View.GONE);
                    } else {
                        // insert_user_after is updated only when the reply carries that key and
                        // the list holds stories.
                        if (jsonObj.has("insert_user_after"))
                            insert_user_after = jsonObj.getString("insert_user_after");
                        AdapterHome2.notifyDataSetChanged();
                        lstHome2.setVisibility(View.VISIBLE);
                        SwipeRefHome2.setVisibility(View.VISIBLE);
                        llNoInternet.setVisibility(View.GONE);
                        isLoding = 0;
                    }
                    lstHome2.setEnabled(true);
                } else if (!last_news_id.equals("1")) {
                    last_news_id = (Integer.parseInt(last_news_id) - 1) + "";
                }
            } catch (Exception e) {
                e.printStackTrace();
                // the lists may have been replaced or partly filled before the throw
                AdapterHome2.notifyDataSetChanged();
                // The error panel replaces the list only when nothing but the placeholder is left;
                // otherwise the earlier stories stay in view.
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
            if (!last_news_id.equals("1")) {
                last_news_id = (Integer.parseInt(last_news_id) - 1) + "";
            }
            // Here only an empty list counts as nothing loaded; a list that holds just the
            // placeholder is shown.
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


}
