/*
 * Shows a profile screen in one of two modes: the signed-in user's own profile when the "from"
 * extra is "me", or another user's profile taken from a serialized Users extra. onResume starts
 * AsyncTasks for the profile with its first story page, and for the first pages of the following
 * and followers lists. Each task sends a key-value map through Webservice.Send_data off the UI
 * thread, and most hand the reply to a parser that fills shared lists and redraws on the UI
 * thread. Paging keeps string cursors and flags, and a page of fewer than 5 stories or 10 users
 * ends a list. Follow toggles and story deletes change the screen before the server answers.
 */
package com.news.hournews;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.emilsjolander.components.StickyScrollViewItems.StickyScrollView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.gw.swipeback.SwipeBackLayout;
import com.news.model.Comments;
import com.news.model.Followers_Following;
import com.news.model.NetworkManager;
import com.news.model.SharedPrefs;
import com.news.model.ShowToast;
import com.news.model.Stories_List;
import com.news.model.Topstory;
import com.news.model.URLS;
import com.news.model.User;
import com.news.model.Users;
import com.news.model.Video_model;
import com.news.model.add_video_cast;
import com.news.webservice.Webservice;
import com.squareup.picasso.Picasso;

import io.togoto.imagezoomcrop.photoview.PhotoView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity owns all screen state in plain fields. The inner adapters and AsyncTasks read and
 * write those fields directly instead of passing data around. doInBackground bodies only read
 * fields and SharedPrefs (the follow task also saves one value), and every list change and view
 * update happens in onPostExecute, a parser or a click handler on the UI thread.
 */
public class Profile_Author_Activity_new_demo extends AppCompatActivity
{
    /**
     * Log tag used by the network tasks when they print the URL and the raw reply.
     */
    String TAG = Profile_Author_Activity_new_demo.class.getSimpleName();
    // Adapter Followers
    Following_Adapter Adapter_Following;
    // Adapter Folloings
    Following_Adapter_Following Adapter_Following_Following;
    /**
     * Grid adapter over arrvideo. JsonParsing_Video notifies it after a page of videos has been
     * appended.
     */
    Profile_Video_Adapter Adapter_Video_Grid;
    // View
    LinearLayout llStories, llImageView, llViewFollowingDone, llViewFollowingTemp, llViewFollowing, llviewStoryEmpty, llViewStoryData;
    LinearLayout llStroriesClick, llEarning, llFollowers, llFollowings, llProfileVideo, llEarningClick, llFollowersClick, llFollowingClick,
                llFollowing_NoRecordFound, llFollowing_Data, llFollowers_NoRecordFound, llFollowers_Data, llVideoProgress;
    TextView txtEditProfile, txtFollowingsCount, txtFollowingText, txtFollowersText, txtEarningsCount, txtEarningText, txtFollowersCount, txtPostCount, txtPostText, txtProfileName, txtProfileProfessional, txtProfileAboutme;
    ImageView imgProfilePic, imgdialogClose,imgProfileVerified;
    private ImageView mNotificationImageView, mProfileShareImageView;
    ImageView llViewEditProfile, imgback;
    View vvPostLine, vvEarningLine, vvFollowersLine, vvFollowingsLine;
    StickyScrollView scroll;
    // Animation
    Animation  anim_left, anim_right, anim_left_hide, anim_right_hide;
    // Story & Video Load Value
    String isLoading = "0",isLoadingMore = "0";
    /**
     * Story paging cursor: the news_id of the last story parsed, sent as last_news_id by
     * Profile_Load_More_Asynctask. "0" means the next story reply starts a fresh list in
     * JsonParsing_other, and onResume sets it back to "0".
     */
    String last_news_id = "0";
    /**
     * Delete_News_Id carries the id of the story being deleted from the delete click to the next
     * Profile_News_Delete_Asynctask. last_video_id "0" makes JsonParsing_Video start a new list
     * headed by its placeholder item.
     */
    String Delete_News_Id = "", last_video_id = "0";
    /**
     * Index into arrStoriesList of the story whose delete button was last pressed. It is read from
     * the row's hidden position text, so it is only valid for the list as it was drawn at that
     * moment.
     */
    int Delete_News_Position = 0;
    // Story
    ArrayList<Stories_List> arrStoriesList = new ArrayList<>();
    // Video Detail
    ArrayList<Video_model> arrvideo = new ArrayList<>();
    /**
     * isStroryVideo gates story paging: the scroll listener requests more stories only while it is
     * "story", which the stories tab sets. isLoadmoreVideo becomes "1" when a video page comes
     * back shorter than 5 items.
     */
    String isStroryVideo = "story",isStryLoadMore="0",isVideoLoadMore = "0", isLoadmoreVideo = "0";
    String not_back = "0";
    // Followers / Following Adapter
    ListView lstView, lstView_Following;
    // Model of followers
    String Last_Follow_id = "0";
    /**
     * Last_Follow_id is the paging cursor of arrFollowing: the followers request sends it as
     * follow_id, and the followers parser overwrites it with the follow_id of its last row.
     */
    ArrayList<Followers_Following> arrFollowing = new ArrayList<>();
    /**
     * isLoadmore_followers is 1 once a short page has shown that no more followers exist.
     * isLoding_followers is 1 while a followers request is in flight, which keeps the scroll
     * listener from starting a second one.
     */
    int isLoadmore_followers = 0, isLoding_followers = 0;
    // ProgressBar for followes
    ProgressBar progress_bar_followers, progress_bar_Following;
    /**
     * Footer rows added under the two lists. Each holds a progress bar that is hidden when its
     * list reaches its last page.
     */
    private View view_progress, view_progress_Following;
    // Follwoing Model
    String Last_Following = "0";
    /**
     * Last_Following is the same cursor for arrFollowing_Following, and these are the same two
     * flags for the following list.
     */
    int isLoadmore_followers_Following = 0, isLoding_followers_Following = 0;
    /**
     * Rows of the following list, read by index from Following_Adapter_Following. A first-page
     * reply replaces the list object and a later page appends to it, so code must read the field
     * each time rather than keep a reference.
     */
    ArrayList<Followers_Following> arrFollowing_Following = new ArrayList<>();
    /**
     * Intent_from "me" selects own-profile mode throughout the class. Any other value (the list
     * rows send "userlist") selects other-user mode, which relies on Intent_users being set.
     */
    String Intent_from = "me", Intent_user_id = "";
    /**
     * Set in onCreate only in other-user mode, and null in own-profile mode. The other-user
     * requests and the header follow buttons read its user id.
     */
    Users Intent_users;
    /**
     * Created in onCreate for other-user mode and filled by JsonParsing_other. The share button
     * reads its profile link, which stays null until that parse succeeds.
     */
    User User_Detail;
    // swipe right to left
    SwipeBackLayout mSwipeBackLayout;
    // add Image Zoom
    Dialog dImageZoom;
    PhotoView imgdialogPic;
    Dialog dd;

    /**
     * Order matters here: the "from" extra is read and Intent_users set before BindView, because
     * BindView branches on Intent_from and, in other-user mode, reads Intent_users to draw the
     * header. The "from" extra is required, since a missing one leaves Intent_from null and the
     * equals call throws.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS exists from API 21 (Lollipop) onward, so the flag is
        // only added on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        setContentView(R.layout.profile_author_layout_new_demo);
        Intent_from = getIntent().getStringExtra("from");
        llViewEditProfile  =findViewById(R.id.llViewEditProfile);
        // Only the owner sees the edit-profile button. Other-user mode hides it and prepares the
        // objects the other-profile request will fill.
        if (Intent_from.equals("me"))
        {
            llViewEditProfile.setVisibility(View.VISIBLE);
        }
        else
        {
            llViewEditProfile.setVisibility(View.GONE);
            User_Detail = new User();
            // In this mode the serialized "User" extra is required. The log call right after reads
            // its display name, so a missing extra throws here.
            Intent_users = (Users) getIntent().getSerializableExtra("User");
            Log.e("formmmm..", Intent_users.getDisplay_name());
        }
        anim_left = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.tr_left);
        anim_left_hide = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.tr_left_hide);
        anim_right = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.tr_right);
        anim_right_hide = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.tr_right_hide);
        // Views must be bound before the listeners are attached, since BindListner uses the fields
        // that BindView fills.
        BindView();
        BindListner();
        mSwipeBackLayout = findViewById(R.id.swipeBackLayout);
        mSwipeBackLayout.setSwipeFromEdge(false);
        // When a swipe-back gesture finishes at its end the screen closes. The empty position
        // callback means nothing is drawn during the drag itself.
        mSwipeBackLayout.setSwipeBackListener(new SwipeBackLayout.OnSwipeBackListener() {
            @Override
            public void onViewPositionChanged(View mView, float swipeBackFraction, float SWIPE_BACK_FACTOR) {

            }

            @Override
            public void onViewSwipeFinished(View mView, boolean isEnd) {
                if (isEnd) {
                    finish();
                    // A zero transition stops a second animation from playing after the swipe has
                    // already moved the screen away.
                    overridePendingTransition(0, 0);
                }
            }
        });
        // Each of the three banner views gets its own AdRequest and loads on its own.
        AdView adView1 = findViewById(R.id.mAdView);
        AdRequest adRequest1 = new AdRequest.Builder().build();
        adView1.loadAd(adRequest1);
        AdView adView2 = findViewById(R.id.mAdView2);
        AdRequest adRequest2 = new AdRequest.Builder().build();
        adView2.loadAd(adRequest2);
        AdView adView3 = findViewById(R.id.mAdView3);
        AdRequest adRequest3 = new AdRequest.Builder().build();
        adView3.loadAd(adRequest3);
    }

    /**
     * Runs after onCreate and again each time the user returns, for example from the edit-profile
     * or story screens, so every resume reloads the profile, the first story page and the first
     * pages of both lists. Setting isLoading to "1" first blocks the scroll listener from paging
     * until a profile parser sets it back to "0".
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        mSwipeBackLayout.setEnabled(true);
        isLoading = "1";
        isLoadingMore = "0";
        last_news_id = "0";
        last_news_id = "0";
        // Own-profile mode hides the temporary follow view, since the owner has no follow buttons,
        // and fetches the own profile. Other-user mode fetches the shown user's profile, which
        // also sets the follow buttons.
        if (Intent_from.equals("me"))
        {
            llViewFollowingTemp.setVisibility(View.GONE);
            Log.e("calling","callinggggg");
            new Profile_Asynctask().execute();
        }
        else
        {
            new Profile_other_Asynctask().execute();
        }
        // Both lists start again from their first page, which replaces the rows loaded before.
        Last_Follow_id = "0";
        Last_Following = "0";
        // Following list
        new Folloing_Asynctask().execute();
        // Followers list
        new Get_Followers_Asynctask().execute();
        // Resets the video cursor so the next video reply starts a new list with its placeholder
        // item.
        last_video_id = "0";
        SharedPrefs.getString(Profile_Author_Activity_new_demo.this, "Profile_author_video_asynctask", "");
    }

    /**
     * Finds the views and fills the header before any reply arrives. Own-profile mode reads the
     * values JsonParsing saved to SharedPrefs on an earlier visit, so the last known counts show
     * at once. Other-user mode shows the passed name with zero counts until JsonParsing_other
     * replaces them. It then attaches the adapters and footers of the two user lists.
     */
    private void BindView() {
        llViewFollowingDone = findViewById(R.id.llViewFollowingDone);
        llViewFollowingTemp = findViewById(R.id.llViewFollowingTemp);
        llViewFollowing = findViewById(R.id.llViewFollowing);
        imgProfileVerified = findViewById(R.id.imgProfileVerified);
        llviewStoryEmpty = findViewById(R.id.llviewStoryEmpty);
        llViewStoryData = findViewById(R.id.llViewStoryData);
        vvEarningLine= findViewById(R.id.vvEarningLine);
        vvFollowersLine= findViewById(R.id.vvFollowersLine);
        vvFollowingsLine= findViewById(R.id.vvFollowingsLine);
        vvPostLine= findViewById(R.id.vvPostLine);
        llFollowing_Data = findViewById(R.id.llFollowing_Data);
        llFollowing_NoRecordFound = findViewById(R.id.llFollowing_NoRecordFound);
        llFollowers_Data = findViewById(R.id.llFollowers_Data);
        llFollowers_NoRecordFound = findViewById(R.id.llFollowers_NoRecordFound);
        llFollowingClick= findViewById(R.id.llFollowingClick);
        llFollowersClick= findViewById(R.id.llFollowersClick);
        llFollowers= findViewById(R.id.llFollowers);
        llEarningClick= findViewById(R.id.llEarningClick);
        mNotificationImageView = findViewById(R.id.imgnotofication);
        mProfileShareImageView = findViewById(R.id.imgshareprofile);
        llEarning= findViewById(R.id.llEarning);
        llFollowings= findViewById(R.id.llFollowings);
        llEarning= findViewById(R.id.llEarning);
        llVideoProgress = findViewById(R.id.llVideoProgress);
        txtFollowingsCount= findViewById(R.id.txtFollowingsCount);
        txtFollowersCount= findViewById(R.id.txtFollowersCount);
        txtEarningsCount= findViewById(R.id.txtEarningsCount);
        txtPostCount= findViewById(R.id.txtPostCount);
        scroll = findViewById(R.id.scroll);
        llViewFollowingDone   = findViewById(R.id.llViewFollowingDone);
        imgProfilePic = findViewById(R.id.imgProfilePic);
        txtProfileName = findViewById(R.id.txtProfileName);
        txtProfileProfessional = findViewById(R.id.txtProfileProfessional);
        txtProfileAboutme = findViewById(R.id.txtProfileAboutme);
        txtEditProfile = findViewById(R.id.txtEditProfile);
        txtEditProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        llStroriesClick = findViewById(R.id.llStroriesClick);
        llStories = findViewById(R.id.llStories);
        llImageView = findViewById(R.id.llImageView);
        imgback = findViewById(R.id.imgback);
        // The back arrow goes through onBackPressed so it gets the same slide animation as the
        // system back key.
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        llProfileVideo = findViewById(R.id.llProfileVideo);
        Adapter_Video_Grid = new Profile_Video_Adapter();
        if (!Intent_from.equals("me"))
        {
            // The avatar URL is DOMAIN_IMAGE plus "/imgs/user/thumb/", the user id,
            // "-profile.jpg?v=" and the u_i_id. For user id 42 with u_i_id 7 that gives
            // ".../imgs/user/thumb/42-profile.jpg?v=7", so a new u_i_id yields a new URL and
            // Picasso does not reuse the cached picture.
            Picasso.with(Profile_Author_Activity_new_demo.this).load(URLS.DOMAIN_IMAGE + "/imgs/user/thumb/" + Intent_users.getUser_id() + "-profile.jpg?v=" + Intent_users.getU_i_id())
                    .placeholder(R.drawable.ic_default_profile_pic)
                    .into(imgProfilePic);
            txtProfileName.setText(Intent_users.getDisplay_name());
            txtFollowingsCount.setText("0");
            txtFollowersCount.setText("0");
            txtEarningsCount.setText("$0.0");
            txtPostCount.setText("0");
            txtFollowingsCount.setText("0");
        }
        else
        {
            // Own-profile mode builds the same avatar URL from the saved USER_ID and U_I_ID, and
            // fills the rest of the header from the saved profile values.
            Picasso.with(Profile_Author_Activity_new_demo.this).load(URLS.DOMAIN_IMAGE + "/imgs/user/thumb/" + SharedPrefs.getString(Profile_Author_Activity_new_demo.this, SharedPrefs.USER_ID) + "-profile.jpg?v=" + SharedPrefs.getString(Profile_Author_Activity_new_demo.this, SharedPrefs.U_I_ID))
                    .placeholder(R.drawable.ic_default_profile_pic)
                    .into(imgProfilePic);
            txtProfileName.setText(SharedPrefs.getString(Profile_Author_Activity_new_demo.this, SharedPrefs.DISPLAY_NAME));
            txtProfileAboutme.setText(Html.fromHtml(SharedPrefs.getString(Profile_Author_Activity_new_demo.this, SharedPrefs.BIO)));
            // The profession line is hidden when the saved value is empty. Bio and profession go
            // through Html.fromHtml, so markup in them is rendered rather than shown as text.
            if (SharedPrefs.getString(Profile_Author_Activity_new_demo.this, SharedPrefs.PROFESSION).equals(""))
            {
                txtProfileProfessional.setVisibility(View.GONE);
            }
            else
            {
                txtProfileProfessional.setVisibility(View.VISIBLE);
            }
            txtProfileProfessional.setText(Html.fromHtml(SharedPrefs.getString(Profile_Author_Activity_new_demo.this, SharedPrefs.PROFESSION)));
            // The defaults ("0", or "0.0" for earnings) show when a key has never been saved, such
            // as on the first visit before any profile reply.
            txtFollowingsCount.setText(SharedPrefs.getString(Profile_Author_Activity_new_demo.this, SharedPrefs.FOLLOWINGS,"0"));
            txtFollowersCount.setText(SharedPrefs.getString(Profile_Author_Activity_new_demo.this, SharedPrefs.FOLLOWERS,"0"));
            // Earnings get a leading dollar sign, so a saved "12.5" shows as "$12.5".
            txtEarningsCount.setText("$"+ SharedPrefs.getString(Profile_Author_Activity_new_demo.this, SharedPrefs.EARINING,"0.0"));
            txtPostCount.setText(SharedPrefs.getString(Profile_Author_Activity_new_demo.this, SharedPrefs.STORIES,"0"));
            txtFollowingsCount.setText(SharedPrefs.getString(Profile_Author_Activity_new_demo.this, SharedPrefs.FOLLOWINGS,"0"));
        }
        lstView = findViewById(R.id.llFollowersList);
        // Each list gets its own footer view. The footer counts as a list position, so
        // ListView.getCount is the row count plus one, which the load-more check relies on.
        view_progress = getLayoutInflater().inflate(R.layout.progresshome, null);
        progress_bar_followers = view_progress.findViewById(R.id.progress_bar);
        Adapter_Following = new Following_Adapter();
        lstView.setAdapter(Adapter_Following);
        lstView.addFooterView(view_progress);
        lstView_Following = findViewById(R.id.llFollowingList);
        view_progress_Following = getLayoutInflater().inflate(R.layout.progresshome, null);
        progress_bar_Following = view_progress_Following.findViewById(R.id.progress_bar);
        Adapter_Following_Following = new Following_Adapter_Following();
        lstView_Following.setAdapter(Adapter_Following_Following);
        lstView_Following.addFooterView(view_progress_Following);
    }

    /**
     * Attaches every click and scroll listener: the header follow buttons, load-more for both user
     * lists, the four tabs, the avatar, notifications and share buttons, and the listener that
     * pages stories when the outer scroll view reaches its bottom. It ends by drawing the empty
     * story strip with AddViews.
     */
    private void BindListner() {
        // The "done" button stands for an existing follow. A click swaps it for the follow button
        // at once and sends a follow request for Intent_users. The view is re-enabled at the end
        // of the click, without waiting for the request.
        llViewFollowingDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("click","follow click..........");
                view.setEnabled(false);
                if (NetworkManager.isInternetConnected(Profile_Author_Activity_new_demo.this)) {
                    // An empty saved USER_ID means no one is signed in, so the login screen opens
                    // instead of sending a request.
                    if (!SharedPrefs.getString(Profile_Author_Activity_new_demo.this, SharedPrefs.USER_ID).equals("")) {
                        llViewFollowingDone.setVisibility(View.GONE);
                        llViewFollowing.setVisibility(View.VISIBLE);
                        // The "" index tells Following_Asynctask that no list row belongs to this
                        // request. Its reply then only refreshes the header counts in own-profile
                        // mode.
                        new Following_Asynctask().execute(Intent_users.getUser_id(), "");
                    } else {
                        startActivity(new Intent(Profile_Author_Activity_new_demo.this, LoginActivity.class));
                    }
                } else {
                    String internet = getResources().getString(R.string.Internet_Connetion_Message);
                    new ShowToast(Profile_Author_Activity_new_demo.this, internet, "error");
                }
                view.setEnabled(true);
            }
        });
        // The follow button, the reverse of the done button: it swaps the two views back and sends
        // the same follow request for the shown user.
        llViewFollowing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setEnabled(true);
                if (NetworkManager.isInternetConnected(Profile_Author_Activity_new_demo.this))
                {
                    Log.e("click","follow click..........");
                    if (!SharedPrefs.getString(Profile_Author_Activity_new_demo.this, SharedPrefs.USER_ID).equals(""))
                    {
                        llViewFollowingDone.setVisibility(View.VISIBLE);
                        llViewFollowing.setVisibility(View.GONE);
                        new Following_Asynctask().execute(Intent_users.getUser_id(), "");
                    }
                    else
                    {
                        startActivity(new Intent(Profile_Author_Activity_new_demo.this, LoginActivity.class));
                    }
                }
                else
                {
                    String internet = getResources().getString(R.string.Internet_Connetion_Message);
                    new ShowToast(Profile_Author_Activity_new_demo.this, internet, "error");
                }
                view.setEnabled(true);
            }
        });
        // Followers load more
        lstView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Runs when scrolling stops. With 10 followers the ListView count is 11 because of the
            // footer, and with threshold 1 a page is requested once the last visible position
            // reaches 10, that is, when the footer is on screen.
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                int threshold = 1;
                int count = lstView.getCount();
                Log.e("load more change","load more");
                if (scrollState == SCROLL_STATE_IDLE) {

                    Log.e("load more scroll", "load more");
                    if (lstView.getLastVisiblePosition() >= count - threshold) {
                        // isLoding_followers blocks a second followers request while one is
                        // running. Get_Followers_Asynctask clears it after parsing.
                        if (isLoding_followers == 0) {
                            Log.e("load more", "load more");
                            // 0 means more followers may exist. Once a short page has set it to 1,
                            // reaching the bottom only hides the footer spinner.
                            if (isLoadmore_followers == 0) {
                                if (NetworkManager.isInternetConnected(Profile_Author_Activity_new_demo.this))
                                {
                                    // The running flag is set before the task is created, so
                                    // another idle event arriving first cannot start a second
                                    // request. onPreExecute sets it again and onPostExecute clears
                                    // it.
                                    isLoding_followers = 1;
                                    int position = arrFollowing.size() - 1;
                                    // The cursor is re-read from the last loaded row before each
                                    // page request, so the server continues after the row the user
                                    // has reached.
                                    Last_Follow_id = arrFollowing.get(position).getFollow_id();
                                     new Get_Followers_Asynctask().execute();
                                }
                            }
                            else
                            {
                                progress_bar_followers.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // Following load more
        lstView_Following.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                int threshold = 1;
                // Same footer-visible check as the followers list, applied to the following list
                // and its own flags and cursor.
                int count = lstView_Following.getCount();
                Log.e("load more change", "load more");
                if (scrollState == SCROLL_STATE_IDLE) {

                    Log.e("load more scroll", "load more");
                    if (lstView_Following.getLastVisiblePosition() >= count - threshold) {
                        if (isLoding_followers_Following == 0) {
                            Log.e("load more", "load more");
                            if (isLoadmore_followers_Following == 0) {
                                // Here the running flag is set before the connectivity and size
                                // checks, and only JsonParsing_Following clears it.
                                isLoding_followers_Following = 1;
                                // The size check ensures the last row exists before its follow_id
                                // is read as the cursor.
                                if (NetworkManager.isInternetConnected(Profile_Author_Activity_new_demo.this) && arrFollowing_Following.size() > 0) {
                                    int position = arrFollowing_Following.size() - 1;
                                    Last_Following = arrFollowing_Following.get(position).getFollow_id();
                                    new Folloing_Asynctask().execute();
                                }
                            }
                            else
                            {
                                progress_bar_Following.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        llStroriesClick.performClick();
        // Each tab click hides all four panels and sets all four underlines to INVISIBLE, then
        // shows its own panel and underline. After any tab click exactly one panel and one
        // underline are visible, and INVISIBLE keeps the underline space in the layout. The
        // followers tab also scrolls to the top and selects the first row.
        llFollowersClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scroll.fullScroll(ScrollView.FOCUS_UP);
                lstView.setFocusable(false);
                lstView.setSelection(0);
                llEarning.setVisibility(View.GONE);
                llFollowings.setVisibility(View.GONE);
                llFollowers.setVisibility(View.GONE);
                llStories.setVisibility(View.GONE);
                vvEarningLine.setVisibility(View.INVISIBLE);
                vvFollowersLine.setVisibility(View.INVISIBLE);
                vvFollowingsLine.setVisibility(View.INVISIBLE);
                vvPostLine.setVisibility(View.INVISIBLE);
                vvFollowersLine.setVisibility(View.VISIBLE);
                llFollowers.setVisibility(View.VISIBLE);
                scroll.fullScroll(ScrollView.FOCUS_UP);
                lstView.setFocusable(false);
                lstView.setSelection(0);
                Log.e("click ", "followers click");
            }
        });
        // The earnings tab switches panels the same way but requests nothing: it only shows what
        // the profile reply already filled in.
        llEarningClick.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                lstView.setFocusable(false);
                llEarning.setVisibility(View.GONE);
                llFollowings.setVisibility(View.GONE);
                llFollowers.setVisibility(View.GONE);
                llStories.setVisibility(View.GONE);
                vvEarningLine.setVisibility(View.INVISIBLE);
                vvFollowersLine.setVisibility(View.INVISIBLE);
                vvFollowingsLine.setVisibility(View.INVISIBLE);
                vvPostLine.setVisibility(View.INVISIBLE);
                vvEarningLine.setVisibility(View.VISIBLE);
                llEarning.setVisibility(View.VISIBLE);
            }
        });
        // Selecting stories sets isStroryVideo to "story" and isLoading to "0", which re-arms the
        // scroll listener so reaching the bottom can page stories again.
        llStroriesClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scroll.fullScroll(ScrollView.FOCUS_UP);
                isStroryVideo = "story";
                isLoading = "0";
                llEarning.setVisibility(View.GONE);
                llFollowings.setVisibility(View.GONE);
                llFollowers.setVisibility(View.GONE);
                llStories.setVisibility(View.GONE);
                vvEarningLine.setVisibility(View.INVISIBLE);
                vvFollowersLine.setVisibility(View.INVISIBLE);
                vvFollowingsLine.setVisibility(View.INVISIBLE);
                vvPostLine.setVisibility(View.INVISIBLE);
                vvPostLine.setVisibility(View.VISIBLE);
                llStories.setVisibility(View.VISIBLE);
                scroll.fullScroll(ScrollView.FOCUS_UP);
                Log.e("click ", "Story click");
            }
        });

        // Every time it is opened, the following tab resets its cursor to "0" and requests the
        // first page, so the list is replaced by fresh data.
        llFollowingClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scroll.fullScroll(ScrollView.FOCUS_UP);
                lstView_Following.setFocusable(false);
                lstView.setFocusable(false);
                llEarning.setVisibility(View.GONE);
                llFollowings.setVisibility(View.GONE);
                llFollowers.setVisibility(View.GONE);
                llStories.setVisibility(View.GONE);
                vvEarningLine.setVisibility(View.INVISIBLE);
                vvFollowersLine.setVisibility(View.INVISIBLE);
                vvFollowingsLine.setVisibility(View.INVISIBLE);
                vvPostLine.setVisibility(View.INVISIBLE);
                vvFollowingsLine.setVisibility(View.VISIBLE);
                llFollowings.setVisibility(View.VISIBLE);
                // Folloing_Asynctask copies Last_Following into its own field when it is
                // constructed, so the cursor must be set before the task is created.
                Last_Following = "0";
                new Folloing_Asynctask().execute();
            }
        });
        // Tapping the avatar opens the profile editor only on the owner's profile. On another
        // user's profile it does nothing.
        imgProfilePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Intent_from.equals("me"))
                {
                    startActivity(new Intent(Profile_Author_Activity_new_demo.this, EditProfile_Activity.class));
                }
            }
        });
        mNotificationImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Profile_Author_Activity_new_demo.this, Notification_Activity.class));
            }
        });
        mProfileShareImageView.setEnabled(true);
        // Sends a plain-text share intent through a chooser. Own-profile mode shares the
        // PROFILE_LINK that JsonParsing saved, and other-user mode shares User_Detail's link,
        // which stays null until JsonParsing_other succeeds. The button is disabled while the
        // intent is built and re-enabled after startActivity returns.
        mProfileShareImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("Share", "share");
                mProfileShareImageView.setEnabled(false);
                if (Intent_from.equals("me")) {
                    Log.e("Share","share");
                    Log.e("Sharrrr....  ", SharedPrefs.getString(Profile_Author_Activity_new_demo.this, SharedPrefs.PROFILE_LINK));
                    mProfileShareImageView.setEnabled(false);
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    // The same string is used as the intent subject and as the chooser title.
                    String shareBody = "25hournews";
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareBody);
                    sharingIntent.putExtra(Intent.EXTRA_TEXT,  SharedPrefs.getString(Profile_Author_Activity_new_demo.this, SharedPrefs.PROFILE_LINK));
                    startActivity(Intent.createChooser(sharingIntent, shareBody));
                    mProfileShareImageView.setEnabled(true);
                 }
                 else {
                    Log.e("Share","share");
                    Log.e("Sharrrr....  ", SharedPrefs.getString(Profile_Author_Activity_new_demo.this, SharedPrefs.PROFILE_LINK));
                    mProfileShareImageView.setEnabled(false);
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    String shareBody = "25hournews";
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareBody);
                    sharingIntent.putExtra(Intent.EXTRA_TEXT,  User_Detail.getProfile_link());
                    startActivity(Intent.createChooser(sharingIntent, shareBody));
                    mProfileShareImageView.setEnabled(true);
                  }
                    mProfileShareImageView.setEnabled(true);
            }
        });
        // Draws the strip for the current story list, which is empty here: the add-story tile in
        // own-profile mode plus the progress footer.
        AddViews();
        // Story Auto Load_more Listner
        scroll.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            // Fires on every scroll change of the outer view. The test holds when the bottom of
            // the content is within the visible window: with content 2000 tall, a view 800 tall
            // and scrollY 1200, 2000 <= 2000 starts a page.
            @Override
            public void onScrollChanged() {

                if (scroll.getChildAt(0).getBottom() <= (scroll.getHeight() + scroll.getScrollY())) {
                    // isLoading acts as a one-at-a-time gate. It becomes "1" here even when no
                    // request follows, for example on another tab or after the last page, and
                    // stays so until a story parser finishes or the stories tab is clicked.
                    if (isLoading.equals("0")) {
                        isLoading = "1";
                        // More stories are requested only on the stories tab and while
                        // isLoadingMore is "0", which a short page turns to "1".
                        if (isStroryVideo.equals("story") && isLoadingMore.equals("0")) {
                            new Profile_Load_More_Asynctask().execute();
                        }
                    }
                }
            }
        });
        // The separate edit button, shown only in own-profile mode, opens the same editor as the
        // avatar.
        llViewEditProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               startActivity(new Intent(Profile_Author_Activity_new_demo.this, EditProfile_Activity.class));
            }
        });
        llStories.setVisibility(View.VISIBLE);
    }

    /**
     * Closes the screen without calling super, so the custom slide-out animation replaces the
     * default transition.
     */
    @Override
    public void onBackPressed()
    {
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    /**
     * Rebuilds the whole horizontal story strip from arrStoriesList on each call. It clears the
     * container, adds the add-story tile in own-profile mode, adds one view per story and, while
     * isLoadingMore is "0", a progress footer. Each story view keeps its list index as text in
     * hidden TextViews that the click handlers parse back, so the strip must be redrawn whenever
     * the list changes or those indices point at the wrong stories.
     */
    void AddViews() {
        llImageView.removeAllViews();
        LayoutInflater inflater1 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The add-story tile opens AddStory_Activity with from set to "profile". It is inflated on
        // each call but added to the strip only in own-profile mode.
        View v1 = inflater1.inflate(R.layout.profile_image_adapter_add_story, null);
        v1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Profile_Author_Activity_new_demo.this, AddStory_Activity.class).putExtra("from", "profile"));
            }
        });
        if (Intent_from.equals("me")) {
            llImageView.addView(v1);
        }
        for (int i = 0; i < arrStoriesList.size(); i++) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = null;
            // The owner and visitors use different item layouts. Each layout must contain every id
            // looked up below, since a missing one makes findViewById return null and the next
            // call on it throw.
            if (Intent_from.equals("me")) {
                v = inflater.inflate(R.layout.profile_user_image_adapter, null);
            } else {
                v = inflater.inflate(R.layout.profile_user_image_adapter_other, null);
            }
            final  LinearLayout llViewEdit =v.findViewById(R.id.llViewEdit);
            RelativeLayout RlProfileUnderReview= v.findViewById(R.id.RlProfileUnderReview);
            TextView txtProfilePositioned = v.findViewById(R.id.txtProfilePositioned);
            final  LinearLayout llViewDelete =v.findViewById(R.id.llViewDelete);
            final  TextView txtProfilePositionde =v.findViewById(R.id.txtProfilePositionde);
            TextView txtProfileViews =v.findViewById(R.id.txtProfileViews);
            ImageView imgImageVideoDisplay=v.findViewById(R.id.imgImageVideoDisplay);
            // Only media_type "v" shows the video icon. "i" and any other value hide it.
            if (arrStoriesList.get(i).getMedia_type().equals("i"))
            {
                imgImageVideoDisplay.setVisibility(View.GONE);
            }
            else if(arrStoriesList.get(i).getMedia_type().equals("v"))
            {
                imgImageVideoDisplay.setVisibility(View.VISIBLE);
                imgImageVideoDisplay.setImageResource(R.drawable.ic_video_normal);
            }
            else
            {
                imgImageVideoDisplay.setVisibility(View.GONE);
            }
            // The item shows views, earnings prefixed by "$ " and, in txtProfileRevenue, the
            // comment count of the story.
            txtProfileViews.setText(arrStoriesList.get(i).getViews());
            TextView txtProfileRevenueEarning =v.findViewById(R.id.txtProfileRevenueEarning);
            txtProfileRevenueEarning.setText("$ "+arrStoriesList.get(i).getEarning());
            TextView txtProfileRevenue =v.findViewById(R.id.txtProfileRevenue);
            txtProfileRevenue.setText(arrStoriesList.get(i).getComment_counts());
            // The loop index is written as decimal text into the hidden views of the edit and
            // delete buttons, so the third story stores "2".
            txtProfilePositioned.setText(""+i);
            txtProfilePositionde.setText(""+i);
            llViewEdit.setEnabled(true);
            llViewEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (NetworkManager.isInternetConnected(Profile_Author_Activity_new_demo.this)) {
                        view.setEnabled(false);
                        // view.findViewById searches only inside the clicked view, so
                        // txtProfilePositioned has to sit inside llViewEdit. The button is
                        // disabled after the click and is enabled again only when AddViews
                        // rebuilds the strip.
                        int position = Integer.parseInt(((TextView) view.findViewById(R.id.txtProfilePositioned)).getText().toString());
                        startActivity(new Intent(Profile_Author_Activity_new_demo.this, AddStoryEdit_WebView_Activity.class).putExtra("news_id", arrStoriesList.get(position).getNews_id()));
                    } else {
                        new ShowToast(Profile_Author_Activity_new_demo.this, getResources().getString(R.string.Internet_Connetion_Message), "error");
                    }
                }
            });
            llViewDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TextView txtProfilePosition = view.findViewById(R.id.txtProfilePositionde);
                    // The index is read from the delete button's own hidden text and used to fetch
                    // the news_id before the row is removed from the list.
                    Delete_News_Position = Integer.parseInt(txtProfilePosition.getText().toString());
                    Delete_News_Id = arrStoriesList.get(Delete_News_Position).getNews_id();
                    // The story is removed and the strip is redrawn before the delete request is
                    // sent. Delete_News_Id carries the id to Profile_News_Delete_Asynctask, which
                    // takes it when it is created.
                    arrStoriesList.remove(Delete_News_Position);
                    AddViews();
                    new Profile_News_Delete_Asynctask().execute();
                }
            });
            TextView txtProfilePosition = v.findViewById(R.id.txtProfilePosition);
            TextView txtProfileName = v.findViewById(R.id.txtProfileName);
            ImageView imgProfile = v.findViewById(R.id.imgProfile);
            LinearLayout llviewhori = v.findViewById(R.id.llviewhori);
            // The story image loads through Picasso, with a grey placeholder shown until it
            // arrives.
            Picasso.with(Profile_Author_Activity_new_demo.this).load(arrStoriesList.get(i).getImage())
                    .placeholder(R.color.grey)
                    .into(imgProfile);
            txtProfileName.setText(Html.fromHtml(arrStoriesList.get(i).getTitle()));
            // publish "0" marks a story not yet published: the under-review overlay is shown and
            // the image is dimmed to 70% opacity.
            if (arrStoriesList.get(i).getPublish().equals("0")) {
                RlProfileUnderReview.setVisibility(View.VISIBLE);
                imgProfile.setAlpha(0.7f);
            } else {
                RlProfileUnderReview.setVisibility(View.GONE);
                imgProfile.setAlpha(1.0f);
            }
            txtProfilePosition.setText("" + i);
            llviewhori.setEnabled(true);
            // Opening a story copies the Stories_List into a new Topstory through setFromProfile
            // and passes the current mode along as "from". The row stays disabled after the tap
            // until the strip is rebuilt.
            llviewhori.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    view.setEnabled(false);
                    int position = Integer.parseInt(((TextView) view.findViewById(R.id.txtProfilePosition)).getText().toString());
                    Topstory model = new Topstory();
                    model.setFromProfile(arrStoriesList.get(position));
                    Intent recycIntent = new Intent(Profile_Author_Activity_new_demo.this, Home_Own_Description_Activity.class);
                    recycIntent.putExtra("model", model);
                    recycIntent.putExtra("from", Intent_from);
                    startActivity(recycIntent);
                }
            });
            llImageView.addView(v);
        }
        llImageView.setFocusable(true);
        // Progress footer while more stories may load
        if (isLoadingMore.equals("0"))
        {
            // The progress footer is drawn only while more stories may load. A short page sets
            // isLoadingMore to "1", and the footer then disappears on the next redraw.
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = inflater.inflate(R.layout.progresshome, null);
            llImageView.addView(v);
        }
    }

    /**
     * Parses the own-profile reply. The raw reply is saved under "Profile_author_asynctask" before
     * the error field is checked. On error "0" it saves the profile fields to SharedPrefs,
     * replaces arrStoriesList with this first page, moves last_news_id to its last story and
     * redraws the strip and the header from the saved values. Any exception, such as a missing
     * key, resets isLoadingMore to "0" and redraws with whatever list exists. A null reply skips
     * everything but the final reset.
     */
    void JsonParsing(String vResult) {
        if (vResult != null) {
            JSONObject j = null;
            try {
                j = new JSONObject(vResult);
                String error = j.getString("error");
                SharedPrefs.save(Profile_Author_Activity_new_demo.this, "Profile_author_asynctask", vResult);
                if (error.equals("0")) {
                    JSONObject obj = j.getJSONObject("profile");
                    // getString throws JSONException when a key is absent. The saves run in order,
                    // so a missing field keeps the earlier saves and jumps to the catch.
                    SharedPrefs.save(Profile_Author_Activity_new_demo.this, SharedPrefs.VARIFIED, obj.getString("verified"));
                    SharedPrefs.save(Profile_Author_Activity_new_demo.this, SharedPrefs.USER_EAIL, obj.getString("email"));
                    SharedPrefs.save(Profile_Author_Activity_new_demo.this, SharedPrefs.DISPLAY_NAME, obj.getString("display_name"));
                    SharedPrefs.save(Profile_Author_Activity_new_demo.this, SharedPrefs.U_I_ID, obj.getString("u_i_id"));
                    SharedPrefs.save(Profile_Author_Activity_new_demo.this, SharedPrefs.PROFESSION, obj.getString("profession"));
                    SharedPrefs.save(Profile_Author_Activity_new_demo.this, SharedPrefs.BIO, obj.getString("bio"));
                    SharedPrefs.save(Profile_Author_Activity_new_demo.this, SharedPrefs.FOLLOWERS, obj.getString("followers"));
                    SharedPrefs.save(Profile_Author_Activity_new_demo.this, SharedPrefs.FOLLOWINGS, obj.getString("following"));
                    SharedPrefs.save(Profile_Author_Activity_new_demo.this, SharedPrefs.STORIES, obj.getString("stories"));
                    SharedPrefs.save(Profile_Author_Activity_new_demo.this, SharedPrefs.VIDEOS, obj.getString("videos"));
                    SharedPrefs.save(Profile_Author_Activity_new_demo.this, SharedPrefs.EARINING, obj.getString("earning"));
                    SharedPrefs.save(Profile_Author_Activity_new_demo.this, SharedPrefs.PROFILE_LINK, obj.getString("profile_link"));
                    // Story List
                    JSONArray jarrstories = j.getJSONArray("stories_list");
                    // A new list object replaces the old one, so stories appended by earlier
                    // load-more pages are dropped and the first page starts over.
                    arrStoriesList = new ArrayList<Stories_List>();
                    for (int i = 0; i < jarrstories.length(); i++)
                    {
                        Stories_List model = new Stories_List();
                        JSONObject jobjpro = jarrstories.getJSONObject(i);
                        model.setCategory_id(jobjpro.getString("category_id"));
                        model.setDescription(jobjpro.getString("description"));
                        model.setDisplay_name(jobjpro.getString("display_name"));
                        model.setEarning(jobjpro.getString("earning"));
                        model.setImage(jobjpro.getString("image"));
                        model.setOriginal_image(jobjpro.getString("original_image"));
                        model.setLink(jobjpro.getString("link"));
                        model.setNews_id(jobjpro.getString("news_id"));
                        model.setPrice(jobjpro.getString("price"));
                        model.setPubDate(jobjpro.getString("pubDate"));
                        model.setPublish(jobjpro.getString("publish"));
                        model.setShare_link(jobjpro.getString("share_link"));
                        model.setTitle(jobjpro.getString("title"));
                        model.setUser_id(jobjpro.getString("user_id"));
                        model.setViews(jobjpro.getString("views"));
                        model.setComment_counts(jobjpro.getString("comment_counts"));
                        model.setHtml(jobjpro.getString("html"));
                        // like counts & user liked
                        model.setLike_counts(jobjpro.getString("like_counts"));
                        model.setUser_liked(jobjpro.getString("user_liked"));
                        model.setU_i_id(jobjpro.getString("u_i_id"));
                        model.setMedia_type(jobjpro.getString("media_type"));
                        model.setVideo_type(jobjpro.getString("video_type"));
                        // video_url is the one optional story field, checked with has. Every other
                        // key read here must be present or the whole parse fails.
                        if (jobjpro.has("video_url")) {
                            model.setVideo_url(jobjpro.getString("video_url"));
                        }
                        // Comments
                        ArrayList<Comments> arrComments = new ArrayList<>();
                        // Each story carries its comments. total_comment is stored as the reply
                        // total, and every fake id is "0".
                        JSONArray commentsArray = jobjpro.getJSONArray("comments");
                        for (int j_comm = 0; j_comm < commentsArray.length(); j_comm++)
                        {
                            JSONObject objComm = commentsArray.getJSONObject(j_comm);
                            Comments comments = new Comments();
                            comments.setComment_id(objComm.getString("comment_id"));
                            comments.setName(objComm.getString("name"));
                            comments.setUser_id(objComm.getString("user_id"));
                            comments.setComment(objComm.getString("comment"));
                            comments.setComment_dt(objComm.getString("comment_dt"));
                            comments.setDisplay_name(objComm.getString("display_name"));
                            comments.setU_i_id(objComm.getString("u_i_id"));
                            comments.setTotal_reply(objComm.getString("total_comment"));
                            // Fake id added
                            comments.setFake_id("0");
                            arrComments.add(comments);
                        }
                        model.setArrcomm(arrComments);
                        // Ads Add JsonParsing
                        JSONObject objAds = jobjpro.getJSONObject("ad");
                        String Ads_popup_image = objAds.getString("popup_image");
                        String Ads_image = objAds.getString("image");
                        String Ads_height = objAds.getString("height");
                        String Ads_width = objAds.getString("width");
                        String Ads_link = objAds.getString("link");
                        model.setAds_popup_image(Ads_popup_image);
                        model.setAds_image(Ads_image);
                        model.setAds_height(Ads_height);
                        model.setAds_width(Ads_width);
                        model.setAds_link(Ads_link);
                        JSONObject objAds2 = jobjpro.getJSONObject("ad2");
                        String Ads2_popup_image = objAds2.getString("popup_image");
                        String Ads2_image = objAds2.getString("image");
                        String Ads2_height = objAds2.getString("height");
                        String Ads2_width = objAds2.getString("width");
                        String Ads2_link = objAds2.getString("link");
                        model.setAds2_popup_image(Ads2_popup_image);
                        model.setAds2_image(Ads2_image);
                        model.setAds2_height(Ads2_height);
                        model.setAds2_width(Ads2_width);
                        model.setAds2_link(Ads2_link);
                        // categories
                        model.setCategories(jobjpro.getString("categories"));
                        // last news id goes for load more
                        String news_id = jobjpro.getString("news_id");
                        // After the loop the cursor holds the id of the last story in the page,
                        // which the next load-more request sends.
                        last_news_id = news_id;
                        arrStoriesList.add(model);
                    }
                    // Fewer than 5 stories means this was the last page. With 3 stories
                    // isLoadingMore becomes "1", the footer is not drawn and the scroll listener
                    // stops asking. This parser never sets it back to "0" on a full page; onResume
                    // does.
                    if (jarrstories.length() < 5)
                    {
                        isLoadingMore = "1";
                    }
                    // The strip is redrawn only after the list is complete, so the indices stored
                    // in its views match the list.
                    AddViews();
                    // The header is refreshed from the values saved just above, the same way
                    // BindView draws it on start.
                    Picasso.with(Profile_Author_Activity_new_demo.this).load(URLS.DOMAIN_IMAGE + "/imgs/user/thumb/" + SharedPrefs.getString(Profile_Author_Activity_new_demo.this, SharedPrefs.USER_ID) + "-profile.jpg?v=" + SharedPrefs.getString(Profile_Author_Activity_new_demo.this, SharedPrefs.U_I_ID))
                            .placeholder(R.drawable.ic_default_profile_pic)
                            .into(imgProfilePic);
                    txtProfileName.setText(SharedPrefs.getString(Profile_Author_Activity_new_demo.this, SharedPrefs.DISPLAY_NAME));
                    txtProfileAboutme.setText(Html.fromHtml(SharedPrefs.getString(Profile_Author_Activity_new_demo.this, SharedPrefs.BIO)));
                    if (SharedPrefs.getString(Profile_Author_Activity_new_demo.this, SharedPrefs.PROFESSION).equals(""))
                    {
                        txtProfileProfessional.setVisibility(View.GONE);
                    }
                    else
                    {
                        txtProfileProfessional.setVisibility(View.VISIBLE);
                    }
                    txtProfileProfessional.setText(Html.fromHtml(SharedPrefs.getString(Profile_Author_Activity_new_demo.this, SharedPrefs.PROFESSION)));
                    txtFollowingsCount.setText(SharedPrefs.getString(Profile_Author_Activity_new_demo.this, SharedPrefs.FOLLOWINGS));
                    txtFollowersCount.setText(SharedPrefs.getString(Profile_Author_Activity_new_demo.this, SharedPrefs.FOLLOWERS));
                    txtEarningsCount.setText("$"+SharedPrefs.getString(Profile_Author_Activity_new_demo.this, SharedPrefs.EARINING));
                    txtPostCount.setText(SharedPrefs.getString(Profile_Author_Activity_new_demo.this, SharedPrefs.STORIES));
                    txtFollowingsCount.setText(SharedPrefs.getString(Profile_Author_Activity_new_demo.this, SharedPrefs.FOLLOWINGS));
                }
            } catch (Exception e) {
                // After a failed parse the footer is shown again and the strip is redrawn from the
                // current list.
                isLoadingMore = "0";
                AddViews();
                e.printStackTrace();
            }
        }
        // Always reached, even for a null reply, so story paging can be triggered again.
        isLoading = "0";
    }

    /**
     * Parses another user's profile. It differs from the own-profile parser in storing the profile
     * in User_Detail instead of SharedPrefs, appending stories unless the cursor is "0", choosing
     * between the empty-state and data views, setting the follow buttons from the "follow" field
     * and showing the verified badge. A JSONException or any other exception only prints the
     * trace, leaving the screen as it was except for resetting isLoading.
     */
    void JsonParsing_other(String vResult)
    {
        if (vResult != null)
        {
            try
            {
                Log.e("jsonParsing other", vResult + "   ");
                // Create Object from JSON String
                JSONObject j = new JSONObject(vResult);
                // Get Error String from JSON Object
                String error = j.getString("error");
                // onResume sets last_news_id to "0", so every resume starts a fresh list. An error
                // reply keeps the rows shown, whose stored indices point into this list.
                if (last_news_id.equals("0") && error.equals("0"))
                {
                    // Story List Define List
                    arrStoriesList = new ArrayList<Stories_List>();
                }
                if (error.equals("0"))
                {
                    // Get profile Object from JSON Object
                    JSONObject obj = j.getJSONObject("profile");
                    // Get all variables from obj
                    User_Detail.setUsername(obj.getString("username"));
                    User_Detail.setDisplay_name(obj.getString("display_name"));
                    User_Detail.setBio(obj.getString("bio"));
                    User_Detail.setProfession(obj.getString("profession"));
                    User_Detail.setEmail(obj.getString("email"));
                    User_Detail.setProfile_link(obj.getString("profile_link"));
                    User_Detail.setU_i_id(obj.getString("u_i_id"));
                    User_Detail.setFollowers(obj.getString("followers"));
                    User_Detail.setFollowing(obj.getString("following"));
                    User_Detail.setStories(obj.getString("stories"));
                    User_Detail.setVideos(obj.getString("videos"));
                    User_Detail.setVerified(obj.getString("verified"));
                    User_Detail.setEarning(obj.getString("earning"));
                    // follow is optional and defaults to "0", which shows the follow button rather
                    // than the done button.
                    if (obj.has("follow"))
                    {
                        User_Detail.setFollow(obj.getString("follow"));
                    }
                    else
                    {
                        User_Detail.setFollow("0");
                    }
                    // Create Story List Json Array from JsonOnject
                    JSONArray jarrstories = j.getJSONArray("stories_list");
                    // Same per-story fields as the own-profile parser, including the required
                    // comments and both ad objects. Here media_type and video_type are read after
                    // the ads.
                    for (int i = 0; i < jarrstories.length(); i++) {
                        // Create Model
                        Stories_List model = new Stories_List();
                        // Get jobject from stories
                        JSONObject jobjpro = jarrstories.getJSONObject(i);
                        model.setCategory_id(jobjpro.getString("category_id"));
                        model.setDescription(jobjpro.getString("description"));
                        model.setDisplay_name(jobjpro.getString("display_name"));
                        model.setEarning(jobjpro.getString("earning"));
                        model.setImage(jobjpro.getString("image"));
                        model.setOriginal_image(jobjpro.getString("original_image"));
                        model.setLink(jobjpro.getString("link"));
                        model.setNews_id(jobjpro.getString("news_id"));
                        model.setPrice(jobjpro.getString("price"));
                        model.setPubDate(jobjpro.getString("pubDate"));
                        model.setPublish(jobjpro.getString("publish"));
                        model.setShare_link(jobjpro.getString("share_link"));
                        model.setTitle(jobjpro.getString("title"));
                        model.setUser_id(jobjpro.getString("user_id"));
                        model.setViews(jobjpro.getString("views"));
                        model.setComment_counts(jobjpro.getString("comment_counts"));
                        model.setHtml(jobjpro.getString("html"));
                        // like counts & user liked
                        model.setLike_counts(jobjpro.getString("like_counts"));
                        model.setUser_liked(jobjpro.getString("user_liked"));
                        model.setU_i_id(jobjpro.getString("u_i_id"));
                        // Comments
                        ArrayList<Comments> arrComments = new ArrayList<>();
                        JSONArray commentsArray = jobjpro.getJSONArray("comments");
                        for (int j_comm = 0; j_comm < commentsArray.length(); j_comm++)
                        {
                            JSONObject objComm = commentsArray.getJSONObject(j_comm);
                            Comments comments = new Comments();
                            comments.setComment_id(objComm.getString("comment_id"));
                            comments.setName(objComm.getString("name"));
                            comments.setUser_id(objComm.getString("user_id"));
                            comments.setComment(objComm.getString("comment"));
                            comments.setComment_dt(objComm.getString("comment_dt"));
                            comments.setDisplay_name(objComm.getString("display_name"));
                            comments.setU_i_id(objComm.getString("u_i_id"));
                            comments.setTotal_reply(objComm.getString("total_comment"));
                            // Fake id added
                            comments.setFake_id("0");
                            arrComments.add(comments);
                        }
                        model.setArrcomm(arrComments);
                        // Ads Add JsonParsing
                        JSONObject objAds = jobjpro.getJSONObject("ad");
                        String Ads_popup_image = objAds.getString("popup_image");
                        String Ads_image = objAds.getString("image");
                        String Ads_height = objAds.getString("height");
                        String Ads_width = objAds.getString("width");
                        String Ads_link = objAds.getString("link");
                        model.setAds_popup_image(Ads_popup_image);
                        model.setAds_image(Ads_image);
                        model.setAds_height(Ads_height);
                        model.setAds_width(Ads_width);
                        model.setAds_link(Ads_link);
                        JSONObject objAds2 = jobjpro.getJSONObject("ad2");
                        String Ads2_popup_image = objAds2.getString("popup_image");
                        String Ads2_image = objAds2.getString("image");
                        String Ads2_height = objAds2.getString("height");
                        String Ads2_width = objAds2.getString("width");
                        String Ads2_link = objAds2.getString("link");
                        model.setAds2_popup_image(Ads2_popup_image);
                        model.setAds2_image(Ads2_image);
                        model.setAds2_height(Ads2_height);
                        model.setAds2_width(Ads2_width);
                        model.setAds2_link(Ads2_link);
                        model.setCategories(jobjpro.getString("categories"));
                        // media_type and video_type
                        model.setMedia_type(jobjpro.getString("media_type"));
                        model.setVideo_type(jobjpro.getString("video_type"));
                        if (jobjpro.has("video_url")) {
                            model.setVideo_url(jobjpro.getString("video_url"));
                        }
                        Log.e(" web ",model.getAds2_width()+"   "+model.getAds2_height());
                        // The cursor moves to each parsed story in turn and ends on the last one
                        // of the page.
                        last_news_id = model.getNews_id();
                        // ADD ARRAY LIST
                        arrStoriesList.add(model);
                        Log.e("profile", model.toString());
                    }
                    // As in the own-profile parser, a page of fewer than 5 stories ends story
                    // paging for this screen.
                    if (jarrstories.length() < 5) {
                        isLoadingMore = "1";
                    }
                    // Show empty view or story data
                    if (arrStoriesList.size() == 0) {
                        // The empty-state view appears only when no stories are loaded at all,
                        // whether from a first page or after appending.
                        llviewStoryEmpty.setVisibility(View.VISIBLE);
                        llViewStoryData.setVisibility(View.GONE);
                    } else {
                        llviewStoryEmpty.setVisibility(View.GONE);
                        llViewStoryData.setVisibility(View.VISIBLE);
                    }
                    AddViews();
                    // set Profile detail
                    Log.e("profile image from json", URLS.DOMAIN_IMAGE + "/imgs/user/thumb/" + Intent_users.getUser_id() + "-profile.jpg?v=" + User_Detail.getU_i_id());
                    // The avatar combines the user id from the intent with the u_i_id from this
                    // reply, so a changed picture gets a new URL. A white placeholder shows while
                    // it loads.
                    Picasso.with(Profile_Author_Activity_new_demo.this).load(URLS.DOMAIN_IMAGE + "/imgs/user/thumb/" + Intent_users.getUser_id() + "-profile.jpg?v=" + User_Detail.getU_i_id()).placeholder(R.color.whitesade).into(imgProfilePic);
                    txtProfileName.setText(User_Detail.getDisplay_name());
                    // Here an empty bio hides the about line, while a non-empty one is rendered
                    // through Html.fromHtml.
                    if (User_Detail.getBio().equals(""))
                    {
                        txtProfileAboutme.setVisibility(View.GONE);
                    }
                    else
                    {
                        txtProfileAboutme.setVisibility(View.VISIBLE);
                        txtProfileAboutme.setText(Html.fromHtml(User_Detail.getBio()));
                    }
                    if (User_Detail.getProfession().equals(""))
                    {
                        txtProfileProfessional.setVisibility(View.GONE);
                    }
                    else
                    {
                        txtProfileProfessional.setVisibility(View.VISIBLE);
                    }
                    txtProfileProfessional.setText(User_Detail.getProfession());
                    txtFollowingsCount.setText(User_Detail.getFollowing());
                    txtFollowersCount.setText(User_Detail.getFollowers());
                    txtEarningsCount.setText( "$"+User_Detail.getEarning());
                    txtPostCount.setText(User_Detail.getStories());
                    txtFollowingsCount.setText(User_Detail.getFollowing());
                    // follow "0" means the viewer does not follow this user and shows the follow
                    // button, and any other value shows the done button. The temporary view is
                    // hidden in both cases.
                    if (User_Detail.getFollow().equals("0"))
                    {
                        llViewFollowing.setVisibility(View.VISIBLE);
                        llViewFollowingTemp.setVisibility(View.GONE);
                        llViewFollowingDone.setVisibility(View.GONE);
                    }
                    else
                    {
                        llViewFollowing.setVisibility(View.GONE);
                        llViewFollowingTemp.setVisibility(View.GONE);
                        llViewFollowingDone.setVisibility(View.VISIBLE);
                    }
                    // Only the value "1" shows the verified badge.
                    if (User_Detail.getVerified().equals("1"))
                    {
                        imgProfileVerified.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        imgProfileVerified.setVisibility(View.GONE);
                    }
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        isLoading = "0";
    }

    /**
     * Appends the next story page to arrStoriesList without resetting it, advances last_news_id to
     * the page's last story, ends paging on a page of fewer than 5 and redraws the whole strip. A
     * reply whose error is not "0", or one that fails to parse, appends nothing. Since isLoading
     * is still reset, the next scroll to the bottom retries.
     */
    void JsonParsing_LoadMore(String vResult)
    {
        if (vResult != null) {
            JSONObject j = null;
            try {
                // Create JsonObject from JsonString
                j = new JSONObject(vResult);
                // String error get from  JsonObject
                String error = j.getString("error");
                if (error.equals("0"))
                {

                    JSONArray jarrstories = j.getJSONArray("stories_list");
                    // Each story needs the same keys as in the first-page parsers, and only
                    // video_url is optional. One missing key stops the loop, keeping the stories
                    // already added from this page.
                    for (int i = 0; i < jarrstories.length(); i++)
                    {

                        Stories_List model = new Stories_List();
                        JSONObject jobjpro = jarrstories.getJSONObject(i);
                        model.setCategory_id(jobjpro.getString("category_id"));
                        model.setDescription(jobjpro.getString("description"));
                        model.setDisplay_name(jobjpro.getString("display_name"));
                        model.setEarning(jobjpro.getString("earning"));
                        model.setImage(jobjpro.getString("image"));
                        model.setOriginal_image(jobjpro.getString("original_image"));
                        model.setLink(jobjpro.getString("link"));
                        model.setNews_id(jobjpro.getString("news_id"));
                        model.setPrice(jobjpro.getString("price"));
                        model.setPubDate(jobjpro.getString("pubDate"));
                        model.setPublish(jobjpro.getString("publish"));
                        model.setShare_link(jobjpro.getString("share_link"));
                        model.setTitle(jobjpro.getString("title"));
                        model.setUser_id(jobjpro.getString("user_id"));
                        model.setViews(jobjpro.getString("views"));
                        model.setComment_counts(jobjpro.getString("comment_counts"));
                        model.setHtml(jobjpro.getString("html"));
                        // like counts & user liked
                        model.setLike_counts(jobjpro.getString("like_counts"));
                        model.setUser_liked(jobjpro.getString("user_liked"));
                        model.setU_i_id(jobjpro.getString("u_i_id"));
                        // media_type and video_type
                        model.setMedia_type(jobjpro.getString("media_type"));
                        model.setVideo_type(jobjpro.getString("video_type"));
                        if (jobjpro.has("video_url")) {
                            model.setVideo_url(jobjpro.getString("video_url"));
                        }
                        // Comments
                        ArrayList<Comments> arrComments = new ArrayList<>();
                        JSONArray commentsArray = jobjpro.getJSONArray("comments");
                        for (int j_comm = 0; j_comm < commentsArray.length(); j_comm++) {

                            JSONObject objComm = commentsArray.getJSONObject(j_comm);
                            Comments comments = new Comments();
                            comments.setComment_id(objComm.getString("comment_id"));
                            comments.setName(objComm.getString("name"));
                            comments.setUser_id(objComm.getString("user_id"));
                            comments.setComment(objComm.getString("comment"));
                            comments.setComment_dt(objComm.getString("comment_dt"));
                            comments.setDisplay_name(objComm.getString("display_name"));
                            comments.setU_i_id(objComm.getString("u_i_id"));
                            comments.setTotal_reply(objComm.getString("total_comment"));
                            // Fake id added
                            comments.setFake_id("0");
                            arrComments.add(comments);
                        }
                        model.setArrcomm(arrComments);
                        // Ads Add JsonParsing
                        JSONObject objAds = jobjpro.getJSONObject("ad");
                        String Ads_popup_image = objAds.getString("popup_image");
                        String Ads_image = objAds.getString("image");
                        String Ads_height = objAds.getString("height");
                        String Ads_width = objAds.getString("width");
                        String Ads_link = objAds.getString("link");
                        model.setAds_popup_image(Ads_popup_image);
                        model.setAds_image(Ads_image);
                        model.setAds_height(Ads_height);
                        model.setAds_width(Ads_width);
                        model.setAds_link(Ads_link);
                        JSONObject objAds2 = jobjpro.getJSONObject("ad2");
                        String Ads2_popup_image = objAds2.getString("popup_image");
                        String Ads2_image = objAds2.getString("image");
                        String Ads2_height = objAds2.getString("height");
                        String Ads2_width = objAds2.getString("width");
                        String Ads2_link = objAds2.getString("link");
                        model.setAds2_popup_image(Ads2_popup_image);
                        model.setAds2_image(Ads2_image);
                        model.setAds2_height(Ads2_height);
                        model.setAds2_width(Ads2_width);
                        model.setAds2_link(Ads2_link);
                        model.setCategories(jobjpro.getString("categories"));
                        // last news id goes for load more
                        String news_id = jobjpro.getString("news_id");
                        // The cursor follows each appended story, so a partly parsed page still
                        // continues after the last story that was added.
                        last_news_id = news_id;
                        // Array List
                        arrStoriesList.add(model);
                    }
                    if (jarrstories.length() < 5) {
                        isLoadingMore = "1";
                    }
                    // AddViews redraws old and new stories together, so every index stored in the
                    // strip views matches the grown list.
                    AddViews();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        isLoading = "0";
    }

    /**
     * Parses a videos reply into arrvideo. When last_video_id is "0" the list restarts with an
     * empty Video_model at index 0, which Profile_Video_Adapter draws as the share tile instead of
     * a video. The raw reply is saved under "Profile_author_video_asynctask". A null or malformed
     * reply fails in the JSONObject constructor and ends in the catch.
     */
    void JsonParsing_Video(String vResult) {

        try {
            Log.e("json video ", vResult + " ");
            JSONObject jsonstory = new JSONObject(vResult);
            if (last_video_id.equals("0")) {
                arrvideo = new ArrayList<Video_model>();
                // First item is the add-video placeholder
                Video_model model = new Video_model();
                arrvideo.add(model);
            }
            SharedPrefs.save(Profile_Author_Activity_new_demo.this, "Profile_author_video_asynctask", vResult);
            JSONArray jarr = jsonstory.getJSONArray("videos");
            for (int i = 0; i < jarr.length(); i++) {

                JSONObject jobjhome = jarr.getJSONObject(i);
                Video_model model = new Video_model();
                model.setVideo_type(jobjhome.getString("video_type"));
                model.setH_image(jobjhome.getString("h_image"));
                model.setH_thumb(jobjhome.getString("h_thumb"));
                model.setTrailer_type(jobjhome.getString("trailer_type"));
                model.setTrailer_url(jobjhome.getString("trailer_url"));
                model.setVideo_url(jobjhome.getString("video_url"));
                model.setV_image(jobjhome.getString("v_image"));
                model.setV_thumb(jobjhome.getString("v_thumb"));
                model.setPrice(jobjhome.getString("price"));
                model.setDescription(jobjhome.getString("description"));
                model.setDisplay_name(jobjhome.getString("display_name"));
                model.setImage(jobjhome.getString("image"));
                model.setPubDate(jobjhome.getString("pubDate"));
                model.setPublish(jobjhome.getString("publish"));
                model.setTitle(jobjhome.getString("title"));
                model.setUser_id(jobjhome.getString("user_id"));
                model.setU_i_id(jobjhome.getString("u_i_id"));
                model.setVideo_id(jobjhome.getString("video_id"));
                model.setViews(jobjhome.getString("views"));
                model.setPaid(jobjhome.getString("paid"));
                // genres
                model.setGenres(jobjhome.getString("genres"));
                // casts
                JSONArray objCasts = jobjhome.getJSONArray("casts");
                // earning & views
                model.setEarning(jobjhome.getString("earning"));
                model.setViews(jobjhome.getString("views"));
                // cast and crew list
                ArrayList<add_video_cast> arrCast = new ArrayList<>();
                for (int cast = 0; cast < objCasts.length(); cast++) {
                    JSONObject objc = objCasts.getJSONObject(cast);
                    add_video_cast add_video_cast = new add_video_cast();
                    add_video_cast.setDesignation(objc.getString("designation"));
                    add_video_cast.setImage(objc.getString("image"));
                    add_video_cast.setName(objc.getString("name"));
                    arrCast.add(add_video_cast);
                }
                model.setArrcastcrew(arrCast);
                arrvideo.add(model);
            }
            // The video spinner is hidden after every parsed page. A page of fewer than 5 videos
            // also marks the end with isLoadmoreVideo "1".
            llVideoProgress.setVisibility(View.GONE);
            if (jarr.length() < 5) {
                isLoadmoreVideo = "1";
                llVideoProgress.setVisibility(View.GONE);
            }
            Adapter_Video_Grid.notifyDataSetChanged();
          }
          catch (Exception e)
          {
              e.printStackTrace();
          }
        isLoading = "0";
    }

    /**
     * Parses a followers page into arrFollowing. Last_Follow_id "0" means first page and replaces
     * the list, while any other cursor appends. A page of fewer than 10 rows marks the end and
     * hides the footer spinner. The empty-state view follows the final list size. A null reply
     * leaves error as "", so the toast branch runs with an empty message.
     */
    void JsonParsing_followers(String jsonStr) {
        JSONObject jsonObj = null;
        String error = "";
        JSONArray mJsonArray = new JSONArray();
        String Msg = "";
        if (jsonStr != null) {
            try {
                jsonObj = new JSONObject(jsonStr);
                // Error
                error = jsonObj.getString("error");
                if (error.equals("0")) {
                    // onResume sets the cursor to "0" before starting the task, so a resume always
                    // replaces the followers list and re-arms paging.
                    if (Last_Follow_id.equals("0")) {
                        arrFollowing = new ArrayList<Followers_Following>();
                        isLoadmore_followers = 0;
                    }
                    mJsonArray = jsonObj.getJSONArray("follower");
                    for (int i = 0; i < mJsonArray.length(); i++) {
                        Followers_Following model = new Followers_Following();

                        JSONObject pJsonObj = mJsonArray.getJSONObject(i);
                        model.setFollow_id(pJsonObj.getString("follow_id"));
                        // follower_id goes into the model's following_id field. This lets both
                        // lists share Followers_Following, and the adapters use that field as the
                        // row's user id.
                        model.setFollowing_id(pJsonObj.getString("follower_id"));
                        model.setUsername(pJsonObj.getString("username"));
                        model.setDisplay_name(pJsonObj.getString("display_name"));
                        model.setU_i_id(pJsonObj.getString("u_i_id"));
                        model.setVerified(pJsonObj.getString("verified"));
                        model.setFollow01(pJsonObj.getString("follow01"));
                        Last_Follow_id = pJsonObj.getString("follow_id");
                        arrFollowing.add(model);
                    }
                    // With 7 rows the flag becomes 1 and the spinner hides. With exactly 10 rows
                    // another request is allowed, and it may come back empty.
                    if (mJsonArray.length() < 10) {
                        isLoadmore_followers = 1;
                        progress_bar_followers.setVisibility(View.GONE);
                    }
                } else {
                    // When error occured
                    Msg = jsonObj.getString("msg");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                        arrFollowing.size();
                    }
                });

            }
        } else {
            // When can not get any string from url
            Log.e("ServiceHandler", "Couldn't get any data from the url");
        }
        // Added Record (No Data Added then display background image )
        if (arrFollowing.size() == 0) {
            llFollowers_NoRecordFound.setVisibility(View.VISIBLE);
            llFollowers_Data.setVisibility(View.GONE);
        } else {
            llFollowers_NoRecordFound.setVisibility(View.GONE);
            llFollowers_Data.setVisibility(View.VISIBLE);
        }
        if (error.equals("0")) {
            Adapter_Following.notifyDataSetChanged();
            // The page length equals the list size only when the list holds just this page,
            // usually the first one. In that case the outer view scrolls back to the top.
            if (mJsonArray.length() == arrFollowing.size()) {
                // SCROLL
                scroll.fullScroll(ScrollView.FOCUS_UP);
                lstView.setFocusable(false);
            }
        } else {
            // When Some error Occured then display error message
            new ShowToast(Profile_Author_Activity_new_demo.this, Msg, "error");
        }
    }
    // Get Follwoers
    private class Get_Followers_Asynctask extends AsyncTask<Void, Void, Void> {
        private JSONArray mJsonArray;
        String jsonStr;
        String error = "11", Msg = "";

        /**
         * Marks a followers request as running. The footer spinner shows only when paging, meaning
         * the cursor is not "0".
         */
        protected void onPreExecute() {
            super.onPreExecute();
            isLoding_followers = 1;
            if (!Last_Follow_id.equals("0")) {
                progress_bar_followers.setVisibility(View.VISIBLE);
            } else {
                int size = arrFollowing.size();
            }
        }

        /**
         * Both modes send the same keys. Own-profile mode uses the saved USER_ID for both user_id
         * and user_id2, while other-user mode sends the shown user as user_id and the viewer as
         * user_id2. Last_Follow_id is read here, on the background thread, at the moment the
         * request is built.
         */
        @Override
        protected Void doInBackground(Void... arg0) {

            HashMap<String, String> stringStringHashMap = new HashMap<>();
            if (Intent_from.equals("me")) {
                stringStringHashMap.put("user_id", SharedPrefs.getString(Profile_Author_Activity_new_demo.this, SharedPrefs.USER_ID));
                stringStringHashMap.put("login_id", SharedPrefs.getString(Profile_Author_Activity_new_demo.this, SharedPrefs.LOGIN_ID));
                stringStringHashMap.put("hash", SharedPrefs.getString(Profile_Author_Activity_new_demo.this, SharedPrefs.HASH_LOGIN));
                stringStringHashMap.put("device_id", SharedPrefs.getString(Profile_Author_Activity_new_demo.this, SharedPrefs.DEVICE_ID));
                stringStringHashMap.put("ip_address", SharedPrefs.getString(Profile_Author_Activity_new_demo.this, SharedPrefs.IP_ADDRESS));
                stringStringHashMap.put("follow_id", Last_Follow_id + "");
                stringStringHashMap.put("user_id2", SharedPrefs.getString(Profile_Author_Activity_new_demo.this, SharedPrefs.USER_ID));
            } else {
                stringStringHashMap.put("user_id", Intent_users.getUser_id() + "");
                stringStringHashMap.put("user_id2", SharedPrefs.getString(Profile_Author_Activity_new_demo.this, SharedPrefs.USER_ID));
                stringStringHashMap.put("login_id", SharedPrefs.getString(Profile_Author_Activity_new_demo.this, SharedPrefs.LOGIN_ID));
                stringStringHashMap.put("hash", SharedPrefs.getString(Profile_Author_Activity_new_demo.this, SharedPrefs.HASH_LOGIN));
                stringStringHashMap.put("device_id", SharedPrefs.getString(Profile_Author_Activity_new_demo.this, SharedPrefs.DEVICE_ID));
                stringStringHashMap.put("ip_address", SharedPrefs.getString(Profile_Author_Activity_new_demo.this, SharedPrefs.IP_ADDRESS));
                stringStringHashMap.put("follow_id", Last_Follow_id + "");
            }

            // Making a request to url and getting response
            jsonStr = Webservice.Send_data(stringStringHashMap, URLS.URLS_FOLLOWERS);
            Log.e("Response: ", URLS.URLS_FOLLOWERS + "   > " + jsonStr);
            return null;
        }

        /**
         * Parsing and clearing the running flag both happen on the UI thread, so the scroll
         * listener sees the flag cleared only after the list and adapter are updated.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            JsonParsing_followers(jsonStr);
            isLoding_followers = 0;
        }

    }

    /**
     * Adapter for the followers list, reading arrFollowing by position. getItem and getItemId
     * return fixed values because clicks go to the inner row views rather than to the ListView's
     * item click.
     */
    class Following_Adapter extends BaseAdapter {
        LayoutInflater mInflater;

        public Following_Adapter() {
            mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public int getCount() {
            return arrFollowing.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {

            Holder holder = null;

            // Views are looked up once per inflated row and cached in a Holder stored as the
            // view's tag. Recycled rows reuse that Holder.
            if (convertView == null) {
                holder = new Holder();
                convertView = mInflater.inflate(R.layout.follower_following_adapter, null);
                holder.llUserClick = convertView.findViewById(R.id.llUserClick);
                holder.txtFollowName = convertView.findViewById(R.id.txtFollowName);
                holder.imgFollowPic = convertView.findViewById(R.id.imgFollowPic);
                holder.llFollowFollowingClick = convertView.findViewById(R.id.llFollowFollowingClick);
                holder.imgProfileVerified = convertView.findViewById(R.id.imgProfileVerified);
                holder.llViewFollowing = convertView.findViewById(R.id.llViewFollowing);
                holder.llViewFollowingDone = convertView.findViewById(R.id.llViewFollowingDone);
                convertView.setTag(holder);

            } else {
                holder = (Holder) convertView.getTag();
            }

            if (arrFollowing.get(position).getVerified().equals("1"))
            {
                // Verifies
                holder.imgProfileVerified.setVisibility(View.VISIBLE);
            }
            else
            {
                // Not Verified
                holder.imgProfileVerified.setVisibility(View.GONE);
            }
            // The row avatar uses following_id, which for followers holds the follower's id, with
            // that user's u_i_id as the version parameter.
            Picasso.with(Profile_Author_Activity_new_demo.this).load(URLS.DOMAIN_IMAGE + "/imgs/user/thumb/" + arrFollowing.get(position).getFollowing_id() + "-profile.jpg?v=" + arrFollowing.get(position).getU_i_id())
                    .placeholder(R.drawable.ic_default_profile_pic)
                    .into(holder.imgFollowPic);
            holder.txtFollowName.setText(arrFollowing.get(position).getDisplay_name());
            // Listeners are recreated on every bind, and the position goes into the tag so a
            // recycled row reports the row it now shows.
            holder.llUserClick.setTag(position);
            holder.llUserClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (NetworkManager.isInternetConnected(Profile_Author_Activity_new_demo.this)) {
                        int posit = Integer.parseInt("" + view.getTag());
                        // Tapping your own row opens the profile in own-profile mode. Any other
                        // row builds a Users object from the row's fields and opens it in
                        // other-user mode with "from" set to "userlist".
                        if (arrFollowing.get(posit).getFollowing_id().equals(SharedPrefs.getString(Profile_Author_Activity_new_demo.this, SharedPrefs.USER_ID))) {
                            startActivity(new Intent(Profile_Author_Activity_new_demo.this, Profile_Author_Activity_new_demo.class).putExtra("from", "me"));

                        } else {

                            Users users = new Users();
                            users.setDisplay_name(arrFollowing.get(posit).getDisplay_name());
                            users.setFollow(arrFollowing.get(posit).getFollow01());
                            users.setUsername(arrFollowing.get(posit).getUsername());
                            users.setUser_id(arrFollowing.get(posit).getFollowing_id());
                            users.setU_i_id(arrFollowing.get(posit).getU_i_id());
                            startActivity(new Intent(Profile_Author_Activity_new_demo.this, Profile_Author_Activity_new_demo.class).putExtra("User", users).putExtra("position", "" + posit).putExtra("from", "userlist"));
                        }
                    } else {
                        new ShowToast(Profile_Author_Activity_new_demo.this, getResources().getString(R.string.Internet_Connetion_Message), "error");
                    }
                }
            });
            // Your own row shows neither follow button. Other rows show follow when follow01 is
            // "0" and done otherwise.
            if (arrFollowing.get(position).getFollowing_id().equals(SharedPrefs.getString(Profile_Author_Activity_new_demo.this, SharedPrefs.USER_ID))) {
                holder.llViewFollowing.setVisibility(View.GONE);
                holder.llViewFollowingDone.setVisibility(View.GONE);
            } else {
                if (arrFollowing.get(position).getFollow01().equals("0")) {
                    holder.llViewFollowing.setVisibility(View.VISIBLE);
                    holder.llViewFollowingDone.setVisibility(View.GONE);
                } else {
                    holder.llViewFollowing.setVisibility(View.GONE);
                    holder.llViewFollowingDone.setVisibility(View.VISIBLE);
                }
            }
            holder.llFollowFollowingClick.setTag(position);
            // The row flips its follow01 at once and redraws, then sends the request with the row
            // index, so the reply can set the row to the server's value.
            holder.llFollowFollowingClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (NetworkManager.isInternetConnected(Profile_Author_Activity_new_demo.this)) {
                        if (!SharedPrefs.getString(Profile_Author_Activity_new_demo.this, SharedPrefs.USER_ID).equals("")) {
                            Log.e("click", "click follow");
                            int posit = Integer.parseInt("" + view.getTag());
                            if (arrFollowing.get(posit).getFollow01().equals("0")) {
                                arrFollowing.get(posit).setFollow01("1");
                            } else {
                                arrFollowing.get(posit).setFollow01("0");
                            }
                            notifyDataSetChanged();
                            new Following_Asynctask().execute(arrFollowing.get(posit).getFollowing_id(), posit + "");
                        } else {
                            startActivity(new Intent(Profile_Author_Activity_new_demo.this, LoginActivity.class));
                        }
                    } else {
                        new ShowToast(Profile_Author_Activity_new_demo.this, getResources().getString(R.string.Internet_Connetion_Message), "error");
                    }
                }
            });
            return convertView;

        }

        /**
         * View cache for one followers row, filled once when the row is inflated.
         */
        class Holder {
            TextView txtFollowName;
            LinearLayout llUserClick;
            ImageView imgFollowPic;
            LinearLayout llViewFollowing, llViewFollowingDone;
            LinearLayout llFollowFollowingClick;
            ImageView imgProfileVerified;
        }

    }

    // Follow and unfollow
    private class Following_Asynctask extends AsyncTask<String, Void, Void> {
        /**
         * Parameters: [0] is the user to follow or unfollow, sent as user_id2; [1] is a row index
         * ("" for the header buttons) into arrFollowing, or into arrFollowing_Following when [2]
         * is given, which receives the returned follow value on the UI thread while that row is
         * still the same user. The server's following_count is saved as FOLLOWINGS.
         */
        String jsonStr,Follow,position_follow,Error;
        String ErrorConnection = "0";
        /**
         * The execute arguments, kept so onPostExecute can find the requested user and the list
         * the row belongs to.
         */
        String[] params;

        protected void onPreExecute() {
            super.onPreExecute();
            ErrorConnection = "0";
        }

        @Override
        protected Void doInBackground(String... arg0) {
            params = arg0;
            // This compares references. The header buttons pass the literal "" and leave
            // position_follow null, while row indices built with posit + "" are new strings that
            // always differ from it.
            if (arg0[1] != "")
            {
                position_follow = arg0[1];
            }
            // Webservice Call Follow And Folloing
            HashMap<String, String> stringStringHashMap = new HashMap<>();
            // user_id2 is the user to follow or unfollow and user_id is the signed-in viewer. Like
            // the other requests, it also sends the saved login id, hash, device id and IP
            // address.
            stringStringHashMap.put("user_id2", arg0[0]);
            stringStringHashMap.put("user_id", SharedPrefs.getString(Profile_Author_Activity_new_demo.this, SharedPrefs.USER_ID));
            stringStringHashMap.put("login_id", SharedPrefs.getString(Profile_Author_Activity_new_demo.this, SharedPrefs.LOGIN_ID));
            stringStringHashMap.put("hash", SharedPrefs.getString(Profile_Author_Activity_new_demo.this, SharedPrefs.HASH_LOGIN));
            stringStringHashMap.put("device_id", SharedPrefs.getString(Profile_Author_Activity_new_demo.this, SharedPrefs.DEVICE_ID));
            stringStringHashMap.put("ip_address", SharedPrefs.getString(Profile_Author_Activity_new_demo.this, SharedPrefs.IP_ADDRESS));
            // Webservice call and value added in Jsonstr
            jsonStr = Webservice.Send_data(stringStringHashMap, URLS.URLS_FOLLOW);
            Log.e(TAG, URLS.URLS_FOLLOW + "  =>   " + jsonStr);
            if (jsonStr != null) {
                try {
                    
                    // The fields are read in order, so a missing following_count leaves FOLLOWINGS
                    // unsaved and Follow null, and no row is then updated. Any parse failure is
                    // silently ignored.
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    Error = jsonObject.getString("error");
                    String following = jsonObject.getString("following_count");
                    SharedPrefs.save(Profile_Author_Activity_new_demo.this, SharedPrefs.FOLLOWINGS, following);
                    Follow = jsonObject.getString("follow");
                } catch (Exception e) {

                }
            } else {
                Log.e(TAG, "ServiceHandler Couldn't get any data from the url");
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The row's list is written here, on the UI thread, and only while the row at that
            // index still shows the user the request was for.
            if (Follow != null && position_follow != null)
            {
                ArrayList<Followers_Following> rows = params.length > 2 ? arrFollowing_Following : arrFollowing;
                int row = Integer.parseInt(position_follow);
                if (row < rows.size() && rows.get(row).getFollowing_id().equals(params[0]))
                {
                    rows.get(row).setFollow01(Follow);
                    (params.length > 2 ? Adapter_Following_Following : Adapter_Following).notifyDataSetChanged();
                }
            }

            // In own-profile mode the header counts are redrawn from SharedPrefs. This task
            // changes only FOLLOWINGS, so the followers count shows the saved value as it was.
            if (Intent_from.equals("me"))
            {
                txtFollowersCount.setText(SharedPrefs.getString(Profile_Author_Activity_new_demo.this, SharedPrefs.FOLLOWERS));
                txtFollowingsCount.setText(SharedPrefs.getString(Profile_Author_Activity_new_demo.this, SharedPrefs.FOLLOWINGS));
            }
        }
    }

    // Following for Me and OtherProfile
    private class Folloing_Asynctask extends AsyncTask<Void, Void, Void> {

        private JSONArray mJsonArray;

        String jsonStr;
        String error = "11", Msg = "";
        /**
         * The cursor this request is made with. The tab and onResume may start a second first
         * page while one is on its way; each reply is parsed with its own cursor, so a first page
         * replaces the list instead of being appended to the other.
         */
        String follow_id = Last_Following;

        /**
         * Marks a following request as running. JsonParsing_Following clears the mark.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            isLoding_followers_Following = 1;

        }

        /**
         * Sends the same keys as the followers request, to the followings URL, with the cursor
         * this task captured when it was created instead of the current field.
         */
        @Override
        protected Void doInBackground(Void... arg0) {

            HashMap<String, String> stringStringHashMap = new HashMap<>();
            if (Intent_from.equals("me"))
            {
                stringStringHashMap.put("user_id", SharedPrefs.getString(Profile_Author_Activity_new_demo.this, SharedPrefs.USER_ID));
                stringStringHashMap.put("login_id", SharedPrefs.getString(Profile_Author_Activity_new_demo.this, SharedPrefs.LOGIN_ID));
                stringStringHashMap.put("hash", SharedPrefs.getString(Profile_Author_Activity_new_demo.this, SharedPrefs.HASH_LOGIN));
                stringStringHashMap.put("device_id", SharedPrefs.getString(Profile_Author_Activity_new_demo.this, SharedPrefs.DEVICE_ID));
                stringStringHashMap.put("ip_address", SharedPrefs.getString(Profile_Author_Activity_new_demo.this, SharedPrefs.IP_ADDRESS));
                stringStringHashMap.put("follow_id", follow_id);
                stringStringHashMap.put("user_id2", SharedPrefs.getString(Profile_Author_Activity_new_demo.this, SharedPrefs.USER_ID));
            }
            else
            {
                stringStringHashMap.put("user_id", Intent_users.getUser_id() + "");
                stringStringHashMap.put("user_id2", SharedPrefs.getString(Profile_Author_Activity_new_demo.this, SharedPrefs.USER_ID));
                stringStringHashMap.put("login_id", SharedPrefs.getString(Profile_Author_Activity_new_demo.this, SharedPrefs.LOGIN_ID));
                stringStringHashMap.put("hash", SharedPrefs.getString(Profile_Author_Activity_new_demo.this, SharedPrefs.HASH_LOGIN));
                stringStringHashMap.put("device_id", SharedPrefs.getString(Profile_Author_Activity_new_demo.this, SharedPrefs.DEVICE_ID));
                stringStringHashMap.put("ip_address", SharedPrefs.getString(Profile_Author_Activity_new_demo.this, SharedPrefs.IP_ADDRESS));
                stringStringHashMap.put("follow_id", follow_id);
            }

            // Making a request to url and getting response
            jsonStr = Webservice.Send_data(stringStringHashMap, URLS.URLS_FOLLOWINGS);
            Log.e("Response: ", URLS.URLS_FOLLOWINGS + "   > " + jsonStr);
            return null;
        }

        /**
         * Before parsing, Last_Following is set back to this request's own cursor, so the parser's
         * first-page test fits this reply. For example, a page sent with cursor "88" that arrives
         * after a tab click reset the field to "0" is still appended, and the parser then moves
         * the cursor to its last row.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            Last_Following = follow_id;
            JsonParsing_Following(jsonStr);
        }
    }

    /**
     * Parses a following page into arrFollowing_Following using the same rules as the followers
     * parser: cursor "0" replaces, other cursors append, fewer than 10 rows ends paging, and the
     * empty view follows the list size. Only JSONException is caught. A null reply leaves error as
     * "" and shows a toast with an empty message.
     */
    void JsonParsing_Following(String jsonStr) {
        JSONObject jsonObj = null;
        String error = "";
        JSONArray mJsonArray = new JSONArray();
        String Msg = "";
        if (jsonStr != null) {
            try {
                jsonObj = new JSONObject(jsonStr);
                // Error
                error = jsonObj.getString("error");
                if (error.equals("0")) {
                    if (Last_Following.equals("0")) {
                        arrFollowing_Following = new ArrayList<Followers_Following>();
                        isLoadmore_followers_Following = 0;
                    }
                    mJsonArray = jsonObj.getJSONArray("following");
                    for (int i = 0; i < mJsonArray.length(); i++) {
                        Followers_Following model = new Followers_Following();

                        JSONObject pJsonObj = mJsonArray.getJSONObject(i);
                        model.setFollow_id(pJsonObj.getString("follow_id"));
                        // Here the array is "following" and its id field is following_id, the user
                        // this profile follows.
                        model.setFollowing_id(pJsonObj.getString("following_id"));
                        model.setUsername(pJsonObj.getString("username"));
                        model.setDisplay_name(pJsonObj.getString("display_name"));
                        model.setU_i_id(pJsonObj.getString("u_i_id"));
                        model.setVerified(pJsonObj.getString("verified"));
                        model.setFollow01(pJsonObj.getString("follow01"));
                        // The cursor ends on the follow_id of the page's last row, which the next
                        // scroll request starts after.
                        Last_Following = pJsonObj.getString("follow_id");
                        arrFollowing_Following.add(model);
                    }
                    if (mJsonArray.length() < 10) {
                        isLoadmore_followers_Following = 1;
                        progress_bar_Following.setVisibility(View.GONE);
                    }
                } else {
                    // When error occured
                    Msg = jsonObj.getString("msg");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // When can not get any string from url
            Log.e("ServiceHandler", "Couldn't get any data from the url");
        }
        // Recored NoData Found
        if (arrFollowing_Following.size() == 0) {
            llFollowing_NoRecordFound.setVisibility(View.VISIBLE);
            llFollowing_Data.setVisibility(View.GONE);
        } else {
            llFollowing_NoRecordFound.setVisibility(View.GONE);
            llFollowing_Data.setVisibility(View.VISIBLE);
        }
        // Clears the running mark set by the scroll listener and the task.
        isLoding_followers_Following = 0;
        if (error.equals("0")) {
            Adapter_Following_Following.notifyDataSetChanged();
            // The list scrolls to the top only when it holds just this page, such as after the tab
            // resets it.
            if (mJsonArray.length() == arrFollowing_Following.size()) {
                // SCROLL
                scroll.fullScroll(ScrollView.FOCUS_UP);
                lstView_Following.setFocusable(false);
            }
        } else {
            new ShowToast(Profile_Author_Activity_new_demo.this, Msg, "error");
        }
    }

    /**
     * Adapter for the following list, reading arrFollowing_Following. It mirrors
     * Following_Adapter, except that the follow and done buttons themselves take the clicks and
     * their requests pass a third argument so the reply updates this list.
     */
    class Following_Adapter_Following extends BaseAdapter {
        LayoutInflater mInflater;

        public Following_Adapter_Following() {
            mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public int getCount() {
            return arrFollowing_Following.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {

            Holder holder = null;

            if (convertView == null) {
                holder = new Holder();
                convertView = mInflater.inflate(R.layout.follower_following_adapter, null);
                holder.llUserClick = convertView.findViewById(R.id.llUserClick);
                holder.txtFollowName = convertView.findViewById(R.id.txtFollowName);
                holder.imgFollowPic = convertView.findViewById(R.id.imgFollowPic);
                holder.imgProfileVerified = convertView.findViewById(R.id.imgProfileVerified);
                holder.llViewFollowing = convertView.findViewById(R.id.llViewFollowing);
                holder.llViewFollowingDone = convertView.findViewById(R.id.llViewFollowingDone);
                convertView.setTag(holder);

            } else {
                holder = (Holder) convertView.getTag();
            }

            if (arrFollowing_Following.get(position).getVerified().equals("1"))
            {
                // Verifies
                holder.imgProfileVerified.setVisibility(View.VISIBLE);
            }
            else
            {
                // Not Verified
                holder.imgProfileVerified.setVisibility(View.GONE);
            }
            Picasso.with(Profile_Author_Activity_new_demo.this).load(URLS.DOMAIN_IMAGE + "/imgs/user/thumb/" + arrFollowing_Following.get(position).getFollowing_id() + "-profile.jpg?v=" + arrFollowing_Following.get(position).getU_i_id())
                    .placeholder(R.drawable.ic_default_profile_pic)
                    .into(holder.imgFollowPic);
            holder.txtFollowName.setText(arrFollowing_Following.get(position).getDisplay_name());
            // FOLLOWING
            holder.llViewFollowingDone.setTag(position);
            // A view holds one OnClickListener, so this one is replaced further down by the
            // listener that also sends the request.
            holder.llViewFollowingDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int posit = Integer.parseInt("" + view.getTag());
                    arrFollowing_Following.get(posit).setFollow01("0");
                    notifyDataSetChanged();
                }
            });
            holder.llUserClick.setTag(position);
            // Opens the tapped user the same way as in the followers list: your own row opens
            // own-profile mode, others open other-user mode built from the row.
            holder.llUserClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (NetworkManager.isInternetConnected(Profile_Author_Activity_new_demo.this)) {
                        int posit = Integer.parseInt("" + view.getTag());
                        if (arrFollowing_Following.get(posit).getFollowing_id().equals(SharedPrefs.getString(Profile_Author_Activity_new_demo.this, SharedPrefs.USER_ID))) {
                            startActivity(new Intent(Profile_Author_Activity_new_demo.this, Profile_Author_Activity_new_demo.class).putExtra("from", "me"));
                        } else {

                            Users users = new Users();
                            users.setDisplay_name(arrFollowing_Following.get(posit).getDisplay_name());
                            users.setFollow(arrFollowing_Following.get(posit).getFollow01());
                            users.setUsername(arrFollowing_Following.get(posit).getUsername());
                            users.setUser_id(arrFollowing_Following.get(posit).getFollowing_id());
                            users.setU_i_id(arrFollowing_Following.get(posit).getU_i_id());
                            startActivity(new Intent(Profile_Author_Activity_new_demo.this, Profile_Author_Activity_new_demo.class).putExtra("User", users).putExtra("position", "" + posit).putExtra("from", "userlist"));
                        }
                    } else {
                        new ShowToast(Profile_Author_Activity_new_demo.this, getResources().getString(R.string.Internet_Connetion_Message), "error");
                    }
                }
            });
            // Your own row shows no follow buttons. For others, follow01 "0" shows follow and any
            // other value shows done.
            if (arrFollowing_Following.get(position).getFollowing_id().equals(SharedPrefs.getString(Profile_Author_Activity_new_demo.this, SharedPrefs.USER_ID))) {
                holder.llViewFollowing.setVisibility(View.GONE);
                holder.llViewFollowingDone.setVisibility(View.GONE);
            } else {
                if (arrFollowing_Following.get(position).getFollow01().equals("0")) {
                    holder.llViewFollowing.setVisibility(View.VISIBLE);
                    holder.llViewFollowingDone.setVisibility(View.GONE);
                } else {
                    holder.llViewFollowing.setVisibility(View.GONE);
                    holder.llViewFollowingDone.setVisibility(View.VISIBLE);
                }
            }
            holder.llViewFollowing.setTag(position);
            // Flips follow01 at once, redraws and sends the request. The third argument
            // "following" makes Following_Asynctask write its reply into arrFollowing_Following
            // instead of arrFollowing.
            holder.llViewFollowing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (NetworkManager.isInternetConnected(Profile_Author_Activity_new_demo.this)) {
                        if (!SharedPrefs.getString(Profile_Author_Activity_new_demo.this, SharedPrefs.USER_ID).equals("")) {

                            int posit = Integer.parseInt("" + view.getTag());
                            if (arrFollowing_Following.get(posit).getFollow01().equals("0")) {
                                arrFollowing_Following.get(posit).setFollow01("1");
                            } else {
                                arrFollowing_Following.get(posit).setFollow01("0");
                            }
                            notifyDataSetChanged();
                            new Following_Asynctask().execute(arrFollowing_Following.get(posit).getFollowing_id(), posit + "", "following");
                        } else {
                            startActivity(new Intent(Profile_Author_Activity_new_demo.this, LoginActivity.class));
                        }
                    } else {
                        new ShowToast(Profile_Author_Activity_new_demo.this, getResources().getString(R.string.Internet_Connetion_Message), "error");
                    }
                }
            });
            holder.llViewFollowingDone.setTag(position);
            // The done button toggles exactly like the follow button. Since the row shows only one
            // of them, either click flips the current state.
            holder.llViewFollowingDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (NetworkManager.isInternetConnected(Profile_Author_Activity_new_demo.this)) {

                        if (!SharedPrefs.getString(Profile_Author_Activity_new_demo.this, SharedPrefs.USER_ID).equals("")) {

                            int posit = Integer.parseInt("" + view.getTag());
                            if (arrFollowing_Following.get(posit).getFollow01().equals("0")) {
                                arrFollowing_Following.get(posit).setFollow01("1");
                            } else {
                                arrFollowing_Following.get(posit).setFollow01("0");
                            }
                            notifyDataSetChanged();
                            new Following_Asynctask().execute(arrFollowing_Following.get(posit).getFollowing_id(), posit + "", "following");
                        } else {
                            startActivity(new Intent(Profile_Author_Activity_new_demo.this, LoginActivity.class));
                        }
                    } else {
                        new ShowToast(Profile_Author_Activity_new_demo.this, getResources().getString(R.string.Internet_Connetion_Message), "error");
                    }
                }
            });
            return convertView;

        }

        /**
         * View cache for one following row. It has no separate follow-click container, because the
         * two buttons take the clicks.
         */
        class Holder {
            TextView txtFollowName;
            LinearLayout llUserClick;
            ImageView imgFollowPic;
            ImageView imgProfileVerified;
            LinearLayout llViewFollowing, llViewFollowingDone;
        }

    }
    // Profile Load More Story List
    private class Profile_Load_More_Asynctask extends AsyncTask<Void, Void, Void>
    {
        String jsonStr, error;

        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        /**
         * Requests the page after last_news_id. Own-profile mode sends the saved USER_ID as both
         * user_id and user_id2, and other-user mode sends the shown user and the viewer. The
         * cursor is read when the background work runs.
         */
        @Override
        protected Void doInBackground(Void... arg0)
        {
            HashMap<String, String> stringStringHashMap = new HashMap<>();
            if(Intent_from.equals("me"))
            {
                stringStringHashMap.put("user_id", SharedPrefs.getString(Profile_Author_Activity_new_demo.this, SharedPrefs.USER_ID));
                stringStringHashMap.put("login_id", SharedPrefs.getString(Profile_Author_Activity_new_demo.this, SharedPrefs.LOGIN_ID));
                stringStringHashMap.put("hash", SharedPrefs.getString(Profile_Author_Activity_new_demo.this, SharedPrefs.HASH_LOGIN));
                stringStringHashMap.put("device_id", SharedPrefs.getString(Profile_Author_Activity_new_demo.this, SharedPrefs.DEVICE_ID));
                stringStringHashMap.put("ip_address", SharedPrefs.getString(Profile_Author_Activity_new_demo.this, SharedPrefs.IP_ADDRESS));
                stringStringHashMap.put("last_news_id",last_news_id+"");
                stringStringHashMap.put("user_id2",SharedPrefs.getString(Profile_Author_Activity_new_demo.this, SharedPrefs.USER_ID));
            }
            else
            {
                stringStringHashMap.put("user_id", Intent_users.getUser_id());
                stringStringHashMap.put("user_id2",SharedPrefs.getString(Profile_Author_Activity_new_demo.this, SharedPrefs.USER_ID));
                stringStringHashMap.put("login_id", SharedPrefs.getString(Profile_Author_Activity_new_demo.this, SharedPrefs.LOGIN_ID));
                stringStringHashMap.put("hash", SharedPrefs.getString(Profile_Author_Activity_new_demo.this, SharedPrefs.HASH_LOGIN));
                stringStringHashMap.put("device_id", SharedPrefs.getString(Profile_Author_Activity_new_demo.this, SharedPrefs.DEVICE_ID));
                stringStringHashMap.put("ip_address", SharedPrefs.getString(Profile_Author_Activity_new_demo.this, SharedPrefs.IP_ADDRESS));
                stringStringHashMap.put("last_news_id", last_news_id+"");

            }
            // Making a request to url and getting response
            jsonStr = Webservice.Send_data(stringStringHashMap, URLS.URLS_PROFILE_AUTHOR_LOAD_MORE);

            Log.e(TAG, URLS.URLS_PROFILE_AUTHOR_LOAD_MORE + "  =>   " + jsonStr);
            if (jsonStr == null)
            {
                Log.e(TAG, "ServiceHandler Couldn't get any data from the url");
            }
            return null;
        }

        /**
         * JsonParsing_LoadMore appends the page and resets isLoading, which allows the next
         * scroll-triggered request.
         */
        @Override
        protected void onPostExecute(Void result)
        {
            super.onPostExecute(result);
            JsonParsing_LoadMore(jsonStr);
        }
    }
    // News Delete
    class Profile_News_Delete_Asynctask extends AsyncTask<Void, Void, Void>
    {
        String jsonStr,error;
        /**
         * Captured when the task is constructed, so a later delete click changing Delete_News_Id
         * does not alter this request.
         */
        String news_id = Delete_News_Id;

        protected void onPreExecute()
        {
            super.onPreExecute();
        }
        @Override
        protected Void doInBackground(Void... arg0)
        {
            HashMap<String, String> stringStringHashMap = new HashMap<>();
            stringStringHashMap.put("user_id",SharedPrefs.getString(Profile_Author_Activity_new_demo.this,SharedPrefs.USER_ID));
            stringStringHashMap.put("login_id",SharedPrefs.getString(Profile_Author_Activity_new_demo.this,SharedPrefs.LOGIN_ID));
            stringStringHashMap.put("hash",SharedPrefs.getString(Profile_Author_Activity_new_demo.this,SharedPrefs.HASH_LOGIN));
            stringStringHashMap.put("device_id",SharedPrefs.getString(Profile_Author_Activity_new_demo.this,SharedPrefs.DEVICE_ID));
            stringStringHashMap.put("ip_address",SharedPrefs.getString(Profile_Author_Activity_new_demo.this,SharedPrefs.IP_ADDRESS));
            // news_id is the Delete_News_Id set by the delete click just before this task was made.
            stringStringHashMap.put("news_id",news_id);
            // Making a request to url and getting response
            jsonStr = Webservice.Send_data(stringStringHashMap, URLS.URLS_MY_NEWS_DELETE);

            Log.e(TAG, URLS.URLS_MY_NEWS_DELETE + "  =>   " + jsonStr);
            if (jsonStr == null)
            {
                Log.e(TAG, "ServiceHandler Couldn't get any data from the url");
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Success is told only on error "0". Otherwise the server's message (or the connection
            // message) is shown and the profile is fetched again, which brings the story back.
            String msg = getResources().getString(R.string.Internet_Connetion_Message);
            // A null or malformed reply makes the JSONObject constructor throw, leaving error null
            // and the connection message in msg. "0".equals(error) is false for null, so that case
            // takes the refetch branch.
            try {
                JSONObject j = new JSONObject(jsonStr);
                error = j.getString("error");
                msg = j.getString("msg");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if ("0".equals(error)) {
                new ShowToast(Profile_Author_Activity_new_demo.this, "Story successfully move to trash", "error");
            } else {
                new ShowToast(Profile_Author_Activity_new_demo.this, msg, "error");
                new Profile_Asynctask().execute();
            }
        }
    }
    // Own Profile
    private class Profile_Asynctask extends AsyncTask<Void, Void, Void>
    {
        String jsonStr, error;

        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        /**
         * Requests the signed-in user's own profile, sending the saved USER_ID as both user_id and
         * user_id2, together with the saved login id, hash, device id and IP address.
         */
        @Override
        protected Void doInBackground(Void... arg0)
        {
            HashMap<String, String> stringStringHashMap = new HashMap<>();
            stringStringHashMap.put("user_id", SharedPrefs.getString(Profile_Author_Activity_new_demo.this, SharedPrefs.USER_ID));
            stringStringHashMap.put("login_id", SharedPrefs.getString(Profile_Author_Activity_new_demo.this, SharedPrefs.LOGIN_ID));
            stringStringHashMap.put("hash", SharedPrefs.getString(Profile_Author_Activity_new_demo.this, SharedPrefs.HASH_LOGIN));
            stringStringHashMap.put("device_id", SharedPrefs.getString(Profile_Author_Activity_new_demo.this, SharedPrefs.DEVICE_ID));
            stringStringHashMap.put("ip_address", SharedPrefs.getString(Profile_Author_Activity_new_demo.this, SharedPrefs.IP_ADDRESS));
            stringStringHashMap.put("user_id2", SharedPrefs.getString(Profile_Author_Activity_new_demo.this, SharedPrefs.USER_ID));

            // Making a request to url and getting response
            jsonStr = Webservice.Send_data(stringStringHashMap, URLS.URLS_PROFILE_AUTHOR);

            Log.e(TAG, URLS.URLS_PROFILE_AUTHOR + "  =>   " + jsonStr);
            return null;
        }

        /**
         * The reply may be null. JsonParsing skips a null reply and only resets isLoading.
         */
        @Override
        protected void onPostExecute(Void result)
        {
            super.onPostExecute(result);
            JsonParsing(jsonStr);
        }
    }
    // Other user's profile
    private class Profile_other_Asynctask extends AsyncTask<Void, Void, Void>
    {
        String jsonStr, error;

        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        /**
         * Uses the same profile endpoint as the own profile, with the shown user as user_id and
         * the viewer as user_id2. The reply also carries the viewer's follow state.
         */
        @Override
        protected Void doInBackground(Void... arg0)
        {
            Log.e("call", ".............................................");
            HashMap<String, String> stringStringHashMap = new HashMap<>();
            // OTHER PROFILE USER ID
            stringStringHashMap.put("user_id", Intent_users.getUser_id());
            stringStringHashMap.put("user_id2",SharedPrefs.getString(Profile_Author_Activity_new_demo.this, SharedPrefs.USER_ID));
            stringStringHashMap.put("login_id", SharedPrefs.getString(Profile_Author_Activity_new_demo.this, SharedPrefs.LOGIN_ID));
            stringStringHashMap.put("hash", SharedPrefs.getString(Profile_Author_Activity_new_demo.this, SharedPrefs.HASH_LOGIN));
            stringStringHashMap.put("device_id", SharedPrefs.getString(Profile_Author_Activity_new_demo.this, SharedPrefs.DEVICE_ID));
            stringStringHashMap.put("ip_address", SharedPrefs.getString(Profile_Author_Activity_new_demo.this, SharedPrefs.IP_ADDRESS));

            // Making a request to url and getting response
            jsonStr = Webservice.Send_data(stringStringHashMap, URLS.URLS_PROFILE_AUTHOR);

            Log.e(TAG, URLS.URLS_PROFILE_AUTHOR + "  =>   " + jsonStr);
            if (jsonStr == null)
            {
                Log.e(TAG, "ServiceHandler Couldn't get any data from the url");
            }

            return null;
        }

        /**
         * JsonParsing_other fills User_Detail and, with the cursor at "0" after onResume, replaces
         * the story list.
         */
        @Override
        protected void onPostExecute(Void result)
        {
            super.onPostExecute(result);
            JsonParsing_other(jsonStr);

        }
    }
    // Video Adapter
    class Profile_Video_Adapter extends BaseAdapter {
        /**
         * Counts the placeholder at index 0, so a first page of 4 videos gives 5 grid cells.
         */
        @Override
        public int getCount() {
            return arrvideo.size();
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        /**
         * Position 0 always draws the share tile and hides the video view. Every other position
         * shows earnings with a "$" prefix, views and the image, and dims videos whose publish is
         * "0" under the review overlay. Visibility is set on every bind, so recycled cells never
         * keep the wrong tile.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            Holder holder;

            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (convertView == null) {

                holder = new Holder();
                convertView = inflater.inflate(R.layout.profile_video_adapter, null);
                holder.llShareStory = convertView.findViewById(R.id.llShareStory);
                holder.llView = convertView.findViewById(R.id.llView);
                holder.txtVideoViews = convertView.findViewById(R.id.txtVideoViews);
                holder.txtVideoEarned = convertView.findViewById(R.id.txtVideoEarned);
                holder.imgproadapter = convertView.findViewById(R.id.imgproadapter);
                holder.RlProfileUnderReview = convertView.findViewById(R.id.RlProfileUnderReview);
                convertView.setTag(holder);


            } else {
                holder = (Holder) convertView.getTag();
            }
            if (position == 0) {
                holder.llShareStory.setVisibility(View.VISIBLE);
                holder.llView.setVisibility(View.GONE);
            } else {

                holder.txtVideoEarned.setText("$"+arrvideo.get(position).getEarning());
                holder.txtVideoViews.setText(arrvideo.get(position).getViews());

                holder.llShareStory.setVisibility(View.GONE);
                holder.llView.setVisibility(View.VISIBLE);
                Picasso.with(Profile_Author_Activity_new_demo.this).load(arrvideo.get(position).getImage())
                        .placeholder(R.color.grey)
                        .into(holder.imgproadapter);
                if (arrvideo.get(position).getPublish().equals("0")) {
                    holder.RlProfileUnderReview.setVisibility(View.VISIBLE);
                    holder.imgproadapter.setAlpha(0.7f);
                } else {
                    holder.RlProfileUnderReview.setVisibility(View.GONE);
                    holder.imgproadapter.setAlpha(1.0f);
                }
            }
            return convertView;
        }

        /**
         * View cache for one video grid cell, stored as the cell's tag.
         */
        class Holder
        {
            LinearLayout llShareStory, llView;
            TextView txtVideoViews, txtVideoEarned;
            RelativeLayout RlProfileUnderReview;
            ImageView imgproadapter;
        }
    }
}
