/*
 * Shows one category's news feed as a list whose first row is an auto-scrolling featured pager,
 * with paging, pull-to-refresh and retry. Creation, becoming visible while resumed, a reload
 * request, a retry tap, a refresh or scrolling to the end each set the paging fields and start
 * Home1_Asycntask. That task posts the page and category to the stories service off the UI thread,
 * then hands the trimmed response to JsonParsing. JsonParsing rebuilds or extends arrIndiaStories,
 * arrFeturesStory and arrUsers, then shows the list or one of the empty, no-internet and error
 * panels. Tapping a story opens the detail screen with request code 111, and onActivityResult
 * writes the returned story back at position_update. The isLoding, isLoadmore and last_news_id
 * fields are shared by every path and keep loads from overlapping.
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

import androidx.core.view.GravityCompat;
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

public class Home_Story_Fragment_backuppp extends Fragment {

    String TAG = Home_Story_Fragment_backuppp.class.getSimpleName();
    /**
     * Taken from the activity's inflater service in BindView; home2_adapter inflates every new row
     * with it, so BindView must run before the adapter draws anything.
     */
    LayoutInflater mInflater;
    /**
     * The footer view added under the list in BindView; its progress bar is shown while a page
     * loads and hidden once a page returns fewer than 10 stories.
     */
    private View view_progress;
    ProgressBar progress_bar;
    /**
     * Public so other classes can reach the list; JsonParsing disables it while the data changes
     * and onResume enables it again.
     */
    public ListView lstHome2;
    /**
     * This instance's own lists (each category tab has its own). They are written here by
     * JsonParsing and onActivityResult.
     */
    public ArrayList<Topstory> arrIndiaStories = new ArrayList<Topstory>();
    /**
     * Featured stories behind the pager in row 0. JsonParsing replaces and fills it only when page
     * "1" is parsed; later pages never add to it.
     */
    public ArrayList<Topstory> arrFeturesStory = new ArrayList<Topstory>();
    SwipeRefreshLayout SwipeRefHome2;
    /**
     * Built once per view in BindView; every row reads arrIndiaStories directly, so
     * notifyDataSetChanged is enough after the field is replaced.
     */
    home2_adapter AdapterHome2;
    /**
     * Static, so the values are shared by every instance and are read by whichever one resumes or
     * loads next. ScrollTop "true" scrolls to the top on resume, reload "true" refetches page 1 on
     * resume, and FromCategory "true" shows ddProgress for the next load. Each flag is set back to
     * "false" once used.
     */
    public static String ScrollTop = "false", reload = "false", FromCategory = "false";
    /**
     * Index of the story last opened for detail. Together with position_viewpager it tells
     * onActivityResult which list entry to overwrite.
     */
    int position_update = 0;
    /**
     * Users parsed from the "users" array; replaced on page 1 and appended to on later pages.
     */
    ArrayList<Users> arrUsers = new ArrayList<Users>();
    /**
     * Page number kept as a decimal string; "1" means first page and makes JsonParsing start the
     * lists over. A load-more adds one ("3" becomes "4"), and a refused or empty answer for a
     * later page subtracts it again ("4" back to "3").
     */
    String last_news_id = "1";
    String selectedposition;
    /**
     * Holds the "error" value of the last parsed response; only "0" counts as success.
     */
    String Error;
    /**
     * Scratch array reused by JsonParsing for the users, news and featured arrays in turn; the
     * task's own field of the same name hides it only inside Home1_Asycntask.
     */
    JSONArray mJsonArray;

    /**
     * The three state panels that JsonParsing and the offline checks switch between, in place of
     * the list and its refresh layout.
     */
    LinearLayout llNoInternet, llViewEmptyNews, llViewSomeThingWrong;
    TextView txtRetry2, txtRetry;
    private ImageView toolbarlogin;
    /**
     * User_Page is sent as user_page and is set to 1 on every path here. isLoding is 1 while a
     * request or parse is running; refresh and load-more are skipped while it is 1. isLoadmore
     * becomes 1 when a page brings fewer than 10 stories, and scrolling to the end then only hides
     * the footer. Creation, visibility, reload and refresh set isLoadmore back to 0.
     */
    int User_Page = 1, isLoding = 0, isLoadmore = 0;

    /**
     * Full-screen dialog with a transparent background, built in BindView and shown by
     * onPreExecute only when FromCategory is "true".
     */
    Dialog ddProgress;
    /**
     * Defaults to "5" and is overwritten when a successful, non-empty response carries
     * "insert_user_after".
     */
    String insert_user_after = "5";
    /**
     * Banner at the bottom of the screen. Its container rlAdsView stays hidden until the ad
     * reports that it has loaded.
     */
    AdView mAdView;
    ImageView imgadscancel;
    Animation anim;
    /**
     * 1 when the detail screen was opened from a pager page and 0 when it was opened from a list
     * row; onActivityResult picks arrFeturesStory or arrIndiaStories by it.
     */
    int position_viewpager = 0;


    /**
     * Screen size in pixels, read again before each load through getWidth and getHeight.
     */
    private int WIDTH_DEVICE, HEIGHT_DEVICE;
    /**
     * The category passed in the "category" argument. An id of "0" makes the request use the home
     * category saved in SharedPrefs instead of its own id.
     */
    Category Intent_Category;
    LinearLayout rlAdsView;
    NestedScrollView NestScrollll;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.home_story_fragment, container, false);

        anim = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_home);
        Intent_Category = (Category) getArguments().getSerializable("category");
        anim.setDuration(500);

        // BindView must come before BindListner, because the listeners attach to views that
        // BindView looks up.
        BindView(rootView);
        BindListner();
        last_news_id = "1";
        if (!NetworkManager.isInternetConnected(getActivity())) {
            // BindView has just replaced arrIndiaStories with an empty list, so this check always
            // passes here and starting offline always shows the no-internet panel.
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

            // Resets paging to a clean first page before the load: page "1", nothing in flight and
            // more pages allowed.
            isLoding = 1;
            User_Page = 1;
            isLoadmore = 0;
            new Home1_Asycntask().execute();

        }
        ImageView toolbarMenu = rootView.findViewById(R.id.toolbarMenu);
        toolbarMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the navigation drawer through the static drawer field on Naviga_Activity.
                Naviga_Activity.drawer.openDrawer(GravityCompat.START);
            }
        });
        // Only looked up here; its click handler and profile image are set in onResume, so they
        // follow login changes made on other screens.
        toolbarlogin = rootView.findViewById(R.id.toolbarlogin);


        return rootView;
    }

    /**
     * Visibility bookkeeping written by setUserVisibleHint and used there to tell a tab that was
     * already created from one that was not.
     */
    private boolean fragmentResume = false;
    private boolean fragmentVisible = false;
    private boolean fragmentOnCreated = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // isResumed() makes sure onCreateView has run, so the views touched below are bound.
        if (isVisibleToUser && isResumed())
        {
            fragmentResume = true;
            fragmentVisible = false;
            fragmentOnCreated = true;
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
                User_Page = 1;
                isLoadmore = 0;
                // Every return to a resumed tab fetches page 1 again, even when stories are
                // already shown.
                Log.e("call again", "again callinggg");
                new Home1_Asycntask().execute();

            }
        } else if (isVisibleToUser)
        {
            fragmentResume = false;
            fragmentVisible = true;
            fragmentOnCreated = true;


        } else if (!isVisibleToUser && fragmentOnCreated)
        {
            fragmentVisible = false;
            fragmentResume = false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 111) {
            try {
                Log.e("story updated", "updated");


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

    @Override
    public void onResume() {
        super.onResume();
        toolbarlogin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An empty stored USER_ID means nobody is logged in, so the tap opens login;
                // otherwise it opens the user's own profile with "from" set to "me".
                if (SharedPrefs.getString(getActivity(), SharedPrefs.USER_ID).equals("")) {
                    Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(loginIntent);
                    getActivity().overridePendingTransition(R.anim.intentanim_in, R.anim.intentanim_out);
                } else {
                    Intent detail = new Intent(getActivity(), Profile_Author_Activity_new_demo.class);
                    detail.putExtra("from", "me");
                    startActivity(detail);
                    getActivity().overridePendingTransition(R.anim.intentanim_in, R.anim.intentanim_out);
                }
            }
        });
        if (!SharedPrefs.getString(getActivity(), SharedPrefs.USER_ID).equals("")) {
            // The image URL is built from the user id, with U_I_ID added as the "v" query value,
            // so a new U_I_ID yields a new URL and Picasso does not reuse an image cached under
            // the old one.
            Picasso.with(getActivity()).load(URLS.DOMAIN_IMAGE + "/imgs/user/thumb/" + SharedPrefs.getString(getActivity(), SharedPrefs.USER_ID) + "-profile.jpg?v=" + SharedPrefs.getString(getActivity(), SharedPrefs.U_I_ID)).placeholder(R.drawable.ic_default_profile_pic).into(toolbarlogin);
        }

        // JsonParsing disables the list while it swaps data, so the list is enabled here in case
        // the screen was left during that window.
        lstHome2.setEnabled(true);
        if (ScrollTop.equals("true")) {
            lstHome2.setSelection(0);

        }

        // Cleared whether or not a scroll happened, so the request applies to one resume only.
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
                WIDTH_DEVICE = getWidth();
                HEIGHT_DEVICE = getHeight();

                last_news_id = "1";

                isLoding = 1;
                isLoadmore = 0;
                User_Page = 1;
                new Home1_Asycntask().execute();
            }
            // Cleared on both the online and the offline path, so an offline resume does not retry
            // the load on the next resume.
            reload = "false";
        }
    }


    /**
     * Looks up every view, asks for a banner ad, wires both retry buttons, starts a fresh story
     * list and adapter, adds the loading footer and builds the progress dialog. It runs once per
     * onCreateView, before BindListner and before any load.
     */
    private void BindView(View rootView) {
        NestScrollll = rootView.findViewById(R.id.NestScrollll);
        imgadscancel = rootView.findViewById(R.id.imgadscancel);
        rlAdsView = rootView.findViewById(R.id.rlAdsView);
        mAdView = rootView.findViewById(R.id.mAdView);
        rlAdsView.setVisibility(View.GONE);
        // A request is sent unless the banner's tag is Boolean TRUE; a missing tag, or one of
        // another type, also leads to a load.
        if ((mAdView.getTag() == null) || (!(mAdView.getTag() instanceof Boolean)) || (!((Boolean) mAdView.getTag()))) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {

                    // Only a successful load shows the banner container; every other callback is
                    // empty, so a failed ad leaves it hidden.
                    rlAdsView.setVisibility(View.VISIBLE);

                }

                @Override
                public void onAdFailedToLoad(int i) {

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


        mInflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);

        llViewEmptyNews = rootView.findViewById(R.id.llViewEmptyNews);
        txtRetry2 = rootView.findViewById(R.id.txtRetry2);
        // Retry from the empty-news panel. The panels it uses are looked up further down, which is
        // fine because the click can only come after BindView has finished. Unlike refresh, it
        // leaves isLoadmore as it was.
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

                    // A retry always asks for page 1 again, whatever page was reached before.
                    last_news_id = "1";


                    isLoding = 1;
                    User_Page = 1;
                    new Home1_Asycntask().execute();

                }
            }
        });

        txtRetry = rootView.findViewById(R.id.txtRetry);
        // Retry from the error panel; it follows the same online and offline steps as the retry on
        // the empty-news panel.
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
        llViewSomeThingWrong = rootView.findViewById(R.id.llViewSomeThingWrong);
        llNoInternet = rootView.findViewById(R.id.llNoInternet);
        SwipeRefHome2 = rootView.findViewById(R.id.SwipeRefHome2);

        lstHome2 = rootView.findViewById(R.id.lstHome2);
        lstHome2.smoothScrollBy(0, 0);


        // Every new view starts with an empty story list, even if the list still held stories
        // from an earlier view.
        arrIndiaStories.clear();
        arrIndiaStories = new ArrayList<>();
        AdapterHome2 = new home2_adapter();
        lstHome2.setAdapter(null);
        lstHome2.setAdapter(AdapterHome2);

        if (arrIndiaStories.size() > 0) {
            lstHome2.setVisibility(View.GONE);
            SwipeRefHome2.setVisibility(View.GONE);
        }

        // The footer is part of the list's item count, so the scroll listener treats "footer
        // visible" as "reached the end". The 100-pixel bottom margin keeps the spinner clear of
        // the screen edge.
        view_progress = getActivity().getLayoutInflater().inflate(R.layout.progresshome, null);
        progress_bar = view_progress.findViewById(R.id.progress_bar);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 100);
        progress_bar.setLayoutParams(params);
        lstHome2.addFooterView(view_progress);
        // Built once per view and reused by every load that has FromCategory set; the transparent
        // window and full-screen size let the progress layout cover the screen.
        ddProgress = new Dialog(getActivity());
        ddProgress.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ddProgress.setContentView(R.layout.progress_bar);
        ddProgress.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparant)));
        ddProgress.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        ddProgress.getWindow().setGravity(Gravity.CENTER);

    }

    /**
     * Wires pull-to-refresh, the load-more trigger on the list's scroll state and the no-internet
     * panel tap. It needs BindView to have set SwipeRefHome2, lstHome2 and llNoInternet first.
     */
    private void BindListner() {


        SwipeRefHome2.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh while a load is running is dropped and its spinner is stopped at once,
                // so two requests never run together. Offline, the spinner is stopped as well.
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
                            // Refresh is the only user action here that also clears isLoadmore, so
                            // a list that had reached its last page can page again.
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

                // count includes the footer, so the check below passes once the footer row is on
                // screen and the list has stopped scrolling.
                int count = lstHome2.getCount();
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:

                        // load the next page once the list is scrolled to the end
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
                                    // With isLoadmore at 0 the next page is requested, for example
                                    // "2" becomes "3"; isLoding is set before execute so another
                                    // idle event cannot start a second request. With isLoadmore at
                                    // 1 there are no more pages, and only the footer is hidden.
                                    if (isLoadmore == 0) {
                                        Log.e("loading ", "load more");
                                        isLoding = 1;
                                        User_Page = 1;
                                        last_news_id = "" + (Integer.parseInt(last_news_id) + 1);
                                        Log.e("page increase", last_news_id + "");
                                        WIDTH_DEVICE = getWidth();
                                        HEIGHT_DEVICE = getHeight();

                                        new Home1_Asycntask().execute();
                                    } else
                                        progress_bar.setVisibility(View.GONE);
                                }
                            }
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });


        // Tapping the no-internet panel retries page 1 when a connection is back and leaves the
        // panel as it is while still offline.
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
     * Reads the current display size in pixels through the window manager; it needs an attached
     * activity.
     */
    private int getWidth() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);

        return displayMetrics.widthPixels;
    }

    private int getHeight() {

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);

        return displayMetrics.heightPixels;
    }


    /**
     * One instance per request, since an AsyncTask runs only once. onPreExecute runs on the UI
     * thread, doInBackground sends the request, and onPostExecute parses the result on the UI
     * thread. The values of last_news_id and User_Page are read when the request is built, not
     * when the task is created.
     */
    private class Home1_Asycntask extends AsyncTask<Void, Void, Void> {

        String error = "11";
        /**
         * Hides the fragment's field of the same name inside this task; JsonParsing, a method of
         * the fragment, uses the fragment's field.
         */
        private JSONArray mJsonArray;
        String message = "", jsonStr;


        @Override
        protected void onPreExecute() {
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
            if (FromCategory.equals("true"))
                ddProgress.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {

                HashMap<String, String> map = new HashMap<>();
                map.put("device_id", "1234");
                map.put("ip_address", "203.0.113.2");
                map.put("page", "" + last_news_id);
                map.put("user_page", "" + User_Page);
                // Category "0" means the home feed, so the category saved under SAVE_HOME_CATEGORY
                // is sent in its place.
                if (Intent_Category.getId().equals("0"))
                    map.put("category_id", "" + SharedPrefs.getString(getActivity(), SharedPrefs.SAVE_HOME_CATEGORY));
                else
                    map.put("category_id", Intent_Category.getId());
                try {
                    jsonStr = Webservice.Send_data(map, URLS.URLS_GET_STORIES);
                    Log.e("Response: ", URLS.URLS_GET_STORIES);
                    Log.e("Response: ", jsonStr);

                } catch (Exception e) {
                    isLoding = 0;
                    isLoadmore = 0;
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            JsonParsing(jsonStr == null ? null : jsonStr.trim());
            FromCategory = "false";
            isLoding = 0;

            SwipeRefHome2.setRefreshing(false);

        }
    }

    /**
     * Parses a stories response. An "error" value of "0" is success; any other value leaves the
     * lists and views untouched. Page "1" replaces all lists, while later pages append to
     * arrIndiaStories. A failed or refused next page steps the page number back, so the next
     * load-more asks for it again. Row 0 is the pager's placeholder, so one row means no stories.
     * isLoding is always back to 0 on return, whatever the outcome.
     */
    private void JsonParsing(String result) {

        if (result != null && !result.equals("")) {

            try {
                // Held at 1 during parsing; the success path and the end of the method set it back
                // to 0.
                isLoding = 1;
                JSONObject jObj = new JSONObject(result);
                // A missing "error" key, or a body that is not JSON, throws here and goes straight
                // to the catch branch.
                Error = jObj.getString("error");

                if (Error.equals("0")) {

                    // first page: start over, row 0 holds the featured pager
                    if (last_news_id.equals("1")) {
                        arrFeturesStory = new ArrayList<>();
                        // A new list replaces the field rather than being cleared. The adapters
                        // read the field on every call, so they pick up the new list without
                        // being rebound.
                        arrIndiaStories = new ArrayList<>();
                        arrUsers = new ArrayList<>();

                        Topstory model = new Topstory();
                        arrIndiaStories.add(model);

                    }
                    // Each user keeps only the first word of its display name, so "First Second"
                    // is stored as "First". Every key read with getString must be present, or the
                    // whole parse falls to the catch branch.
                    mJsonArray = jObj.getJSONArray("users");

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
                        model.setDisplay_name(model.getDisplay_name().split(" ")[0]);
                        arrUsers.add(model);
                    }

                    mJsonArray = jObj.getJSONArray("news");

                    // Every news entry becomes a story with its comments and an optional ad, added
                    // after the rows already present. video_url and ad may be missing; any other
                    // missing key stops the loop with the list only partly filled.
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
                        if (jsonobj.has("video_url"))
                            model.setVideo_url(jsonobj.getString("video_url"));
                        // The author image URL is built from the image domain and the author's
                        // user id rather than read from the response.
                        model.setUser_image_link(URLS.DOMAIN_IMAGE + "/imgs/user/thumb/" + jsonobj.getString("user_id") + "-profile.jpg");


                        ArrayList<Comments> arrComments = new ArrayList<>();
                        JSONArray arr = jsonobj.getJSONArray("comments");
                        for (int k = 0; k < arr.length(); k++) {
                            JSONObject jsonComment = arr.getJSONObject(k);

                            Comments comment = new Comments();
                            comment.setComment_id(jsonComment.getString("comment_id"));
                            comment.setName(jsonComment.getString("name"));
                            comment.setUser_id(jsonComment.getString("user_id"));
                            comment.setComment(jsonComment.getString("comment"));
                            comment.setComment_dt(jsonComment.getString("comment_dt"));
                            comment.setDisplay_name(jsonComment.getString("display_name"));
                            comment.setU_i_id(jsonComment.getString("u_i_id"));
                            // The reply count is read from the "total_comment" key; every comment
                            // gets a fake id of "0".
                            comment.setTotal_reply(jsonComment.getString("total_comment"));
                            comment.setFake_id("0");
                            arrComments.add(comment);
                        }

                        if (jsonobj.has("ad")) {
                            // isads "1" makes home2_adapter draw the row as an ad, using the ad
                            // fields set below.
                            model.setIsads("1");
                            JSONObject obAds = jsonobj.getJSONObject("ad");
                            model.setAds_popup_image(obAds.getString("popup_image"));
                            model.setAds_image(obAds.getString("image"));
                            model.setAds_height(obAds.getString("height"));
                            model.setAds_ad_type(obAds.getString("ad_type"));
                            model.setAds_width(obAds.getString("width"));
                            model.setAds_link(obAds.getString("link"));
                        } else
                            model.setIsads("0");
                        model.setArrcomm(arrComments);

                        arrIndiaStories.add(model);
                    }

                    // A page with fewer than 10 news ends paging. For example, 7 items hide the
                    // footer and set isLoadmore to 1, so the next time the list reaches its end
                    // only the footer is hidden and no request is sent.
                    if (mJsonArray.length() < 10) {
                        progress_bar.setVisibility(View.GONE);
                        isLoadmore = 1;
                    }


                    // Featured news is parsed on every page, but the stories are kept only on page
                    // "1", so later pages cannot change the pager.
                    mJsonArray = jObj.getJSONArray("featured_news");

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
                        if (jsonobj.has("video_url"))
                            model.setVideo_url(jsonobj.getString("video_url"));
                        model.setUser_image_link(URLS.DOMAIN_IMAGE + "/imgs/user/thumb/" + jsonobj.getString("user_id") + "-profile.jpg");
                        ArrayList<Comments> arrComments = new ArrayList<>();
                        JSONArray arr = jsonobj.getJSONArray("comments");
                        for (int k = 0; k < arr.length(); k++) {
                            JSONObject jsonComment = arr.getJSONObject(k);

                            Comments comment = new Comments();
                            comment.setComment_id(jsonComment.getString("comment_id"));
                            comment.setName(jsonComment.getString("name"));
                            comment.setUser_id(jsonComment.getString("user_id"));
                            comment.setComment(jsonComment.getString("comment"));
                            comment.setComment_dt(jsonComment.getString("comment_dt"));
                            comment.setDisplay_name(jsonComment.getString("display_name"));
                            comment.setU_i_id(jsonComment.getString("u_i_id"));
                            comment.setTotal_reply(jsonComment.getString("total_comment"));
                            comment.setFake_id("0");
                            arrComments.add(comment);
                        }
                        if (jsonobj.has("ad")) {
                            model.setIsads("1");
                            JSONObject obAds = jsonobj.getJSONObject("ad");
                            model.setAds_popup_image(obAds.getString("popup_image"));
                            model.setAds_image(obAds.getString("image"));
                            model.setAds_height(obAds.getString("height"));
                            model.setAds_ad_type(obAds.getString("ad_type"));
                            model.setAds_width(obAds.getString("width"));
                            model.setAds_link(obAds.getString("link"));
                        } else
                            model.setIsads("0");
                        model.setArrcomm(arrComments);
                        if (last_news_id.equals("1"))
                            arrFeturesStory.add(model);
                    }

                    // The list stays disabled while the panels are swapped and the adapter is told
                    // about the new rows; it is enabled again a few lines below.
                    lstHome2.setEnabled(false);
                    Log.e("sizeeee fetue", arrFeturesStory.size() + " ..............");
                    // After page 1 the list holds only the placeholder row when the response had
                    // no news, so the empty panel is shown. On later pages the earlier rows keep
                    // the size above 1, so the empty panel never appears then.
                    if (arrIndiaStories.size() <= 1) {
                        llViewEmptyNews.setVisibility(View.VISIBLE);
                        lstHome2.setVisibility(View.GONE);
                        SwipeRefHome2.setVisibility(View.GONE);
                        llNoInternet.setVisibility(View.GONE);
                    } else {
                        if (jObj.has("insert_user_after")) {
                            insert_user_after = jObj.getString("insert_user_after");
                        }

                        AdapterHome2.notifyDataSetChanged();
                        lstHome2.setVisibility(View.VISIBLE);
                        SwipeRefHome2.setVisibility(View.VISIBLE);
                        llNoInternet.setVisibility(View.GONE);
                        // Cleared here as well as at the end of the method, so the list can page
                        // again as soon as the rows are shown.
                        isLoding = 0;
                    }
                    lstHome2.setEnabled(true);
                } else if (!last_news_id.equals("1")) {
                    // The server refused this page, so the number goes back one ("4" becomes "3")
                    // and the next load-more asks for "4" again. A refused page 1 changes nothing.
                    last_news_id = "" + (Integer.parseInt(last_news_id) - 1);
                }

            } catch (Exception e) {
                e.printStackTrace();
                // the lists may have been replaced or partly filled before the throw
                AdapterHome2.notifyDataSetChanged();
                // The error panel replaces the list only when no real stories are left; otherwise
                // the partly updated list stays on screen. The page number is kept as it was
                // requested.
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
            // No response or an empty one: a later page steps its number back, as a refused one
            // does. An empty list shows the no-internet panel; otherwise the stories already
            // loaded stay visible and usable.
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
        isLoding = 0;

    }

    /**
     * Pages over the featured list field, so a new list assigned by JsonParsing shows up after
     * notifyDataSetChanged.
     */
    class Home_Pager_Adapter extends PagerAdapter {
        /**
         * The activity context used to inflate each page.
         */
        private Context mContext;

        public Home_Pager_Adapter(Context context) {
            this.mContext = context;
        }

        @Override
        public int getCount() {
            // Reads the field on every call, so the count follows whichever featured list
            // JsonParsing assigned last.
            return arrFeturesStory.size();

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page view itself serves as the key returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page shows a featured story's HTML title and its original image. A bad entry is
            // logged and leaves the page with its placeholder.
            ViewGroup layout = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.home_story_feture_adapter, container, false);
            TextView txtHome1AdTitle = layout.findViewById(R.id.txtHome1AdTitlevp);
            ImageView imgHome1AdPic = layout.findViewById(R.id.imgHome1AdPicvp);
            try {
                txtHome1AdTitle.setText(Html.fromHtml(arrFeturesStory.get(position).getTitle()));
                Picasso.with(getActivity()).load(arrFeturesStory.get(position).getOriginal_image()).placeholder(R.color.grey).into(imgHome1AdPic);
            } catch (Exception e) {
                e.printStackTrace();
            }
            LinearLayout llviewPager = layout.findViewById(R.id.llviewPager);
            // The tag holds the page index so the shared click code knows which story was tapped.
            llviewPager.setTag(position);
            llviewPager.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (int) v.getTag();
                    // disabled for 100 ms so a double tap cannot open two detail screens
                    v.setEnabled(false);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            v.setEnabled(true);
                        }
                    }, 100);

                    // Marks the tap as coming from the pager, so onActivityResult writes the
                    // returned story into arrFeturesStory at this index. Unlike a list row, a
                    // pager tap does not check the connection first.
                    position_update = pos;
                    position_viewpager = 1;

                    Intent i = new Intent(getActivity(), Home_Description_Activity.class);
                    i.putExtra("model", arrFeturesStory.get(pos));
                    startActivityForResult(i, 111);

                }
            });

            // The page must be added to the container before it is returned, as PagerAdapter
            // requires.
            container.addView(layout);
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem returned as this page's key.
            container.removeView((View) object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Pages have no titles; the dot indicator is used instead.
            return "";
        }
    }

    /**
     * Row 0 is the featured pager. Other rows are either an ad row (isads "1") or a plain story
     * row. getItem and getItemId carry no data; the rows read the list field directly.
     */
    class home2_adapter extends BaseAdapter {

        /**
         * Reset at the start of every getView and then set to the row's holder, either new or
         * taken from the recycled view's tag.
         */
        Holder h = null;
        /**
         * Rebuilt whenever a new row is inflated and set on that row's pager; every instance reads
         * arrFeturesStory, so any of them shows the current featured stories.
         */
        Home_Pager_Adapter Adapter_Slider;

        @Override
        public int getCount() {
            // Includes the placeholder in row 0, so a list that holds only the placeholder still
            // reports one row.
            return arrIndiaStories.size();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup arg2) {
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

                h.vPager = convertView.findViewById(R.id.vPager);
                h.inkPageIndicator = convertView.findViewById(R.id.indicator);

                Adapter_Slider = new Home_Pager_Adapter(getActivity());

                h.vPager.setAdapter(Adapter_Slider);


                convertView.setTag(h);
            } else {
                h = (Holder) convertView.getTag();
            }

            // Only the last row shows the bottom spacer; with 5 rows, index 4 shows it and indexes
            // 0 to 3 hide it.
            if (i >= (arrIndiaStories.size() - 1)) {
                h.vvSpace.setVisibility(View.VISIBLE);
            } else
                h.vvSpace.setVisibility(View.GONE);

            h.llViewVideo.setVisibility(View.GONE);
            try {
                // Row 0 is the featured pager. Its adapter is refreshed to pick up a replaced
                // arrFeturesStory, the dot indicator is linked to it, and auto scrolling cycles
                // every 3000 ms.
                if (i == 0) {
                    h.llviewhori.setVisibility(View.GONE);
                    h.llViewAutor.setVisibility(View.GONE);
                    h.llviewPager.setVisibility(View.VISIBLE);
                    h.llViewAdView.setVisibility(View.GONE);
                    h.vPager.getAdapter().notifyDataSetChanged();
                    h.inkPageIndicator.setViewPager(h.vPager);
                    h.vPager.setCycle(true);
                    h.vPager.setInterval(3000);
                    h.vPager.startAutoScroll();
                } else {
                    // Ad rows show the story's title, description and image together with an ad
                    // section. ad_type "1" uses a Google banner; any other type shows the custom
                    // image from the story's ad fields.
                    if (arrIndiaStories.get(i).getIsads().equals("1")) {
                        h.llviewhori.setVisibility(View.VISIBLE);
                        h.llViewAutor.setVisibility(View.GONE);
                        h.llviewPager.setVisibility(View.GONE);
                        h.llpending.setVisibility(View.GONE);
                        h.llViewAdView.setVisibility(View.VISIBLE);
                        h.txtHome1AdTitle.setText(Html.fromHtml(arrIndiaStories.get(i).getTitle()));
                        h.txtHome1AdTitleDesc.setText(Html.fromHtml(arrIndiaStories.get(i).getDescription()));
                        Picasso.with(getActivity()).load(arrIndiaStories.get(i).getImage()).placeholder(R.color.grey).into(h.imgHome1AdPic);

                        if (arrIndiaStories.get(i).getMedia_type().equals("i")) {
                            h.imgVideoAdapter1.setVisibility(View.GONE);
                        } else {
                            h.imgVideoAdapter1.setVisibility(View.GONE);
                            h.imgVideoAdapter1.setImageResource(R.drawable.ic_video_normal);
                        }
                        h.llViewAdView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });

                        try {
                            if (arrIndiaStories.get(i).getAds_ad_type().equals("1")) {

                                // A banner whose tag is Boolean TRUE is left untouched; otherwise
                                // a new request is sent each time the row is bound.
                                if (!((h.mAdView.getTag() == null) || (!(h.mAdView.getTag() instanceof Boolean)) || (!((Boolean) h.mAdView.getTag())))) {

                                } else {
                                    h.llGoogleAds.setVisibility(View.VISIBLE);
                                    h.llCustomAds.setVisibility(View.GONE);
                                    h.llviewhori.setTag(i);
                                    // A tap on the row's body is passed on as a ListView item
                                    // click, using a row view built just for that call; getItemId
                                    // gives 0 for every row.
                                    h.llviewhori.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            int pos = (int) v.getTag();
                                            lstHome2.performItemClick(lstHome2.getAdapter().getView(pos, null, null), pos, lstHome2.getAdapter().getItemId(pos));
                                        }
                                    });
                                    AdRequest adRequest = new AdRequest.Builder().build();
                                    h.llViewAdView.setVisibility(View.VISIBLE);
                                    h.mAdView.loadAd(adRequest);
                                    h.mAdView.setAdListener(new AdListener() {
                                        @Override
                                        public void onAdLoaded() {

                                        }

                                        @Override
                                        public void onAdFailedToLoad(int i) {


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
                                // Custom ads show the ad image in place of the banner.
                                h.llGoogleAds.setVisibility(View.GONE);
                                h.llCustomAds.setVisibility(View.VISIBLE);

                                DisplayMetrics displaymetrics = new DisplayMetrics();
                                getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

                                int screenheight = displaymetrics.heightPixels;
                                int screenwidtd = displaymetrics.widthPixels;

                                // scale the custom ad to the screen width, keeping its aspect ratio
                                int adHeight = Integer.parseInt(arrIndiaStories.get(i).getAds_height()) * screenwidtd / Integer.parseInt(arrIndiaStories.get(i).getAds_width());
                                h.imgCustomAds.getLayoutParams().width = screenwidtd;
                                h.imgCustomAds.getLayoutParams().height = adHeight;
                                Picasso.with(getActivity()).load(arrIndiaStories.get(i).getAds_image()).placeholder(R.color.grey).into(h.imgCustomAds);

                                // The view is enabled again here, because a recycled row can still
                                // be disabled from the 100 ms tap guard.
                                h.llCustomAds.setEnabled(true);
                                h.llCustomAds.setTag(i);
                                h.llCustomAds.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        int pos = (int) v.getTag();


                                        // An ad with an empty link is not clickable. Otherwise the
                                        // view is disabled for 100 ms and the link opens in a
                                        // browser.
                                        if (!arrIndiaStories.get(pos).getAds_link().equals("")) {
                                            v.setEnabled(false);
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    v.setEnabled(true);
                                                }
                                            }, 100);
                                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(arrIndiaStories.get(pos).getAds_link()));
                                            startActivity(browserIntent);
                                        }
                                    }
                                });

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    } else {

                        // A plain story row: title, description and image, with the ad and pager
                        // parts hidden.
                        h.llViewAutor.setVisibility(View.GONE);
                        h.llviewhori.setVisibility(View.VISIBLE);
                        h.llviewPager.setVisibility(View.GONE);
                        h.llViewAdView.setVisibility(View.GONE);
                        h.llpending.setVisibility(View.GONE);
                        h.txtHome1AdTitle.setText(Html.fromHtml(arrIndiaStories.get(i).getTitle()));
                        h.txtHome1AdTitleDesc.setText(Html.fromHtml(arrIndiaStories.get(i).getDescription()));
                        Picasso.with(getActivity()).load(arrIndiaStories.get(i).getImage()).placeholder(R.color.grey).into(h.imgHome1AdPic);

                        if (arrIndiaStories.get(i).getMedia_type().equals("i")) {
                            h.imgVideoAdapter1.setVisibility(View.GONE);
                        } else {
                            h.imgVideoAdapter1.setVisibility(View.GONE);
                            h.imgVideoAdapter1.setImageResource(R.drawable.ic_video_normal);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The whole-row click is attached to every row, row 0 included; the tag carries the
            // row index because the listener outlives any one binding of a recycled view.
            h.lstmainclick.setTag(i);
            h.lstmainclick.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Offline, a tap shows the connection toast and opens nothing.
                    if (NetworkManager.isInternetConnected(getActivity())) {
                        int pos = (int) v.getTag();
                        // The same 100 ms tap guard as on the pager pages.
                        v.setEnabled(false);
                        Handler h = new Handler();
                        h.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                v.setEnabled(true);
                            }
                        }, 100);

                        position_update = pos;
                        // Marks the tap as coming from the list, so onActivityResult writes the
                        // returned story into arrIndiaStories at this index.
                        position_viewpager = 0;

                        Intent i = new Intent(getActivity(), Home_Description_Activity.class);
                        i.putExtra("model", arrIndiaStories.get(pos));
                        startActivityForResult(i, 111);
                    } else {
                        new ShowToast(getActivity(), getResources().getString(R.string.Internet_Connetion_Message), "error");
                    }
                }
            });
            return convertView;
        }


        /**
         * Caches the lookups for one inflated row; getView stores it in the row's tag and reads it
         * back when the row is recycled.
         */
        class Holder {
            LinearLayout llViewAll, llProfileAdapter1, llProfileAdapter2, llProfileAdapter3, llProfileAdapter4, llViewAdView;
            TextView txtProfileName1, txtProfileName2, txtProfileName3, txtProfileName4, txtHome1AdName, txtHome1AdTitleDesc, txtHome1AdTitle, txtHome1AdLink;
            ImageView imgProfileAdapter1, imgProfileAdapter2, imgProfileAdapter3, imgProfileAdapter4, imgProfileVerified1, imgProfileVerified2, imgProfileVerified3, imgProfileVerified4;
            View vvSpace;
            ImageView imgVideoAdapter1, imgCustomAds, imgHome1AdPic;
            LinearLayout llViewVideo, llpending, llviewhori, lstmainclick, llCustomAds;
            LinearLayout llviewPager;
            LinearLayout llViewAutor;
            LinearLayout llGoogleAds;
            com.google.android.gms.ads.AdView mAdView;
            AutoScrollViewPager vPager;
            InkPageIndicator inkPageIndicator;
        }
    }


}
