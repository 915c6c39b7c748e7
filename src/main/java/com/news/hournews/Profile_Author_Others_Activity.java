/*
 * Shows another user's profile: a header seeded from the Users object passed as the "User" extra,
 * then profile details, a paged story list, a video grid and a follow toggle loaded from the
 * server. onCreate binds views and listeners and starts the profile and video tasks, and onResume
 * starts the profile task again. Each AsyncTask fetches JSON in doInBackground and hands it to a
 * parser on the main thread, which fills arrStoriesList, arrvideo or User_Detail and updates the
 * views. AddViews builds story rows incrementally from laststoryposition, and the string flags
 * isLoading, isLoadingMore and isStroryVideo decide when scrolling to the bottom requests the next
 * page. When the screen was opened from the user list, going back writes the shown follow state
 * into User_List_Activity.arrUsers.
 */
package com.news.hournews;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.emilsjolander.components.StickyScrollViewItems.StickyScrollView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.gw.swipeback.SwipeBackLayout;
import com.news.model.Comments;
import com.news.model.GridViewScrollable;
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

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields below are read and written on the main thread, except that the doInBackground methods
 * also read Intent_users, last_news_id and last_video_id to build their requests.
 */
@SuppressLint("SetTextI18n")
public class Profile_Author_Others_Activity extends AppCompatActivity {
    /**
     * Log tag used by the profile, load-more and follow tasks.
     */
    String TAG = Profile_Author_Activity.class.getSimpleName();
    /**
     * Loaded in onCreate; the left pair animates the switch to the videos tab and the right pair
     * animates the switch back to the stories tab.
     */
    Animation anim_left , anim_left_hide,anim_right,anim_right_hide;
    private ImageView mProfileShareImageView;
    /**
     * The profile owner, read from the "User" extra in onCreate; its user id keys every request
     * and the thumbnail URL, so it must be set before BindView runs.
     */
    Users Intent_users;
    LinearLayout llViewFollowingDone, llFollowers, llFollowings, llVideosClick, llStroriesClick, llImageView, llViewFollowing, llViewStoryData, llviewStoryEmpty, llProfileVideo, llStories, llEarning;
    LinearLayout llVideos, llViewFollowingTemp, llviewVideoEmpty, llVideoProgress;
    Button btnSubmitStory, btnVideoEmpty;
    /**
     * Full-window transparent dialog holding the progress_bar layout; Profile_Asynctask shows it
     * only when no stories are loaded yet.
     */
    Dialog ddProgress;
    /**
     * Starts as an empty User and is filled by JsonParsing from the "profile" object; until then
     * its getters can return null, which is why the follower and following clicks check for null.
     */
    User User_Detail;
    ImageView imgback, imgProfilePic, imgProfileVerified;
    TextView txtPosts, txtEarnings, txtFollowers, txtFollowings, txtProfileName, txtProfileProfessional, txtProfileAboutme, txtVideos, txtStory;
    StickyScrollView scroll;
    /**
     * Story models in display order. Each inflated row stores its index into this list, so pages
     * are only appended, and the list is only replaced when laststoryposition is also back at 0
     * and the rows get rebuilt.
     */
    ArrayList<Stories_List> arrStoriesList = new ArrayList<>();
    /**
     * Paging cursors, where "0" means the first page; last_news_id is set to the news_id of the
     * last loaded story just before a load-more request, and JsonParsing_Video replaces arrvideo
     * rather than appending while last_video_id is "0".
     */
    String last_news_id = "0" , last_video_id = "0";
    /**
     * isLoading is "1" while a profile or load-more request is outstanding and blocks the scroll
     * loader; isLoadingMore and isLoadmoreVideo become "1" once a page returns fewer than five
     * items, meaning no further pages are requested.
     */
    String isLoading = "0", isLoadingMore = "0" , isLoadmoreVideo = "0";
    /**
     * Footer spinner under the story rows; AddViews decides whether it stays visible.
     */
    ProgressBar progress_bar_Story;
    /**
     * Set to expanded and not focusable in BindView so it lays out inside the sticky scroll view.
     */
    GridViewScrollable GrdProfileVideo;
    Profile_Video_Adapter Adapter_Video_Grid;
    /**
     * Backing list for Profile_Video_Adapter; the adapter reads this field on every call, so
     * replacing the list in JsonParsing_Video only needs notifyDataSetChanged.
     */
    ArrayList<Video_model> arrvideo = new ArrayList<>();
    /**
     * Tab indicator views; the visible one marks the selected tab, and the tab click handlers test
     * their visibility to skip a tab that is already selected.
     */
    View VvVideos, VvStory;
    /**
     * Either "story" or "video"; set by the tab clicks and checked by the scroll listener to
     * choose which list to page.
     */
    String isStroryVideo = "story";
    String isStryLoadMore = "0", isVideoLoadMore = "0";
    @Override
    public void onBackPressed() {
        // Only when the "from" extra is "userlist" does the string "position" extra index
        // User_List_Activity.arrUsers; Integer.parseInt throws NumberFormatException if that extra
        // is missing or not numeric.
        if(getIntent().hasExtra("from")){
            if(getIntent().getStringExtra("from").equals("userlist")){
                int position = Integer.parseInt(getIntent().getStringExtra("position"));
                Users userl = User_List_Activity.arrUsers.get(position);
                // The follow flag comes from which button is visible, not from User_Detail, so a
                // toggle that is still waiting for its reply is written back in its optimistic
                // state, for example "1" while the Done button shows.
                if(llViewFollowingDone.getVisibility()==View.VISIBLE){
                    userl.setFollow("1");
                }else{
                    userl.setFollow("0");
                }
                User_List_Activity.arrUsers.set(position,userl);
            }
        }
        super.onBackPressed();
        // Passing 0 for both resources removes the exit animation; it has to follow
        // super.onBackPressed so it applies to the finishing transition.
        overridePendingTransition(0, 0);
    }

    /**
     * Count of stories already inflated into llImageView; AddViews starts its loop here, and a
     * value of 0 makes it clear the container first.
     */
    int laststoryposition = 0;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From Lollipop on, the window draws the system bar backgrounds so the theme's status bar
        // color is applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        // Must come before BindView, because findViewById returns null until the layout is set.
        setContentView(R.layout.profile_author_other_layout);

        anim_left = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.tr_left);
        anim_left_hide = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.tr_left_hide);

        anim_right = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.tr_right);
        anim_right_hide = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.tr_right_hide);
        // The log call right after this dereferences the extra, so the activity cannot start
        // without a "User" extra.
        Intent_users = (Users) getIntent().getSerializableExtra("User");
        Log.e("user detail =>", Intent_users.toString());
        // An empty User lets the click handlers query it before the first profile response
        // arrives.
        User_Detail = new User();
        BindView();
        BindListner();
        // Marks a request as outstanding so the scroll listener cannot start a load-more before
        // the first page is parsed; JsonParsing resets it to "0".
        isLoading = "1";
        // When offline, a toast is shown instead of the profile request; the video request below
        // runs either way, and onResume, which follows onCreate, requests the profile again
        // without checking connectivity.
        if (NetworkManager.isInternetConnected(this)) {
            new Profile_Asynctask().execute();
        } else {
            new ShowToast(this, getResources().getString(R.string.Internet_Connetion_Message), "error");
        }
        // The video grid is requested once here and is not refreshed by onResume.
        new Video_Asynctask().execute();
        SwipeBackLayout mSwipeBackLayout = findViewById(R.id.swipeBackLayout);
        // A completed swipe goes through onBackPressed, so the follow-state write-back runs
        // exactly as it does for the back button.
        mSwipeBackLayout.setSwipeBackListener(new SwipeBackLayout.OnSwipeBackListener() {
            @Override
            public void onViewPositionChanged(View mView, float swipeBackFraction, float swipeBackFactor) {

            }

            @Override
            public void onViewSwipeFinished(View mView, boolean isEnd) {
                // isEnd is true only when the swipe actually dismissed the screen; partial swipes
                // that snap back do nothing.
                if (isEnd) {
                    onBackPressed();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        // Runs on every return to the foreground, including right after onCreate, and reloads the
        // first story page: laststoryposition 0 makes AddViews rebuild all rows, and last_news_id
        // "0" makes JsonParsing replace the list.
        super.onResume();
        laststoryposition = 0;
        llViewFollowing.setEnabled(true);
        llViewFollowingDone.setEnabled(true);
        // The share button disables itself when tapped and is only re-enabled here, when the user
        // comes back from the chooser.
        mProfileShareImageView.setEnabled(true);
        llFollowers.setEnabled(true);

        // isLoadingMore "0" allows paging again after a reload; a short first page sets it back to
        // "1" in JsonParsing.
        isLoading = "1";
        isLoadingMore = "0";
        last_news_id = "0";
        // Without a connectivity check here, a failed request leaves jsonStr null, and JsonParsing
        // then only resets isLoading, so the previously shown rows stay on screen.
        new Profile_Asynctask().execute();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void BindView() {
        progress_bar_Story = findViewById(R.id.progress_bar_Story);
        // Stays hidden until a profile or load-more request shows it.
        progress_bar_Story.setVisibility(View.GONE);
        llViewFollowingTemp = findViewById(R.id.llViewFollowingTemp);
        imgProfileVerified = findViewById(R.id.imgProfileVerified);
        btnVideoEmpty = findViewById(R.id.btnVideoEmpty);
        llviewVideoEmpty = findViewById(R.id.llviewVideoEmpty);
        llVideoProgress = findViewById(R.id.llVideoProgress);
        mProfileShareImageView = findViewById(R.id.imgshareprofile);
        btnSubmitStory = findViewById(R.id.btnSubmitStory);
        llviewStoryEmpty = findViewById(R.id.llviewStoryEmpty);
        llViewStoryData = findViewById(R.id.llViewStoryData);
        llViewFollowing = findViewById(R.id.llViewFollowing);
        txtFollowings = findViewById(R.id.txtFollowings);
        txtFollowers = findViewById(R.id.txtFollowers);
        txtEarnings = findViewById(R.id.txtEarnings);
        txtPosts = findViewById(R.id.txtPosts);
        scroll = findViewById(R.id.scroll);
        llViewFollowingDone = findViewById(R.id.llViewFollowingDone);
        imgProfilePic = findViewById(R.id.imgProfilePic);
        txtProfileName = findViewById(R.id.txtProfileName);
        txtProfileProfessional = findViewById(R.id.txtProfileProfessional);
        txtProfileAboutme = findViewById(R.id.txtProfileAboutme);
        llEarning = findViewById(R.id.llEarning);
        txtStory = findViewById(R.id.txtStory);
        txtVideos = findViewById(R.id.txtVideos);
        llFollowers = findViewById(R.id.llFollowers);
        llFollowings = findViewById(R.id.llFollowings);
        llStroriesClick = findViewById(R.id.llStroriesClick);
        llVideosClick = findViewById(R.id.llVideosClick);
        VvStory = findViewById(R.id.VvStory);
        VvVideos = findViewById(R.id.VvVideos);
        llStories = findViewById(R.id.llStories);
        llVideos = findViewById(R.id.llVideos);
        llImageView = findViewById(R.id.llImageView);
        imgback = findViewById(R.id.imgback);
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        llProfileVideo = findViewById(R.id.llProfileVideo);
        GrdProfileVideo = findViewById(R.id.GrdProfileVideo);
        // The adapter is attached once; later changes to arrvideo only need notifyDataSetChanged.
        Adapter_Video_Grid = new Profile_Video_Adapter();
        GrdProfileVideo.setAdapter(Adapter_Video_Grid);
        GrdProfileVideo.setExpanded(true);
        // A non-focusable grid does not take focus when it is laid out, so the enclosing scroll
        // view does not jump to it.
        GrdProfileVideo.setFocusable(false);
        // The dialog has no title, a transparent background and fills the window, with its content
        // centered.
        ddProgress = new Dialog(this);
        ddProgress.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ddProgress.setContentView(R.layout.progress_bar);
        ddProgress.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparant)));
        ddProgress.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ddProgress.getWindow().setGravity(Gravity.CENTER);
        // The "?v=" query carries u_i_id, so a new u_i_id gives a new URL and Picasso fetches the
        // image again; for example, user 42 with u_i_id 7 yields DOMAIN_IMAGE +
        // "/imgs/user/thumb/42-profile.jpg?v=7".
        Log.e("profile image", URLS.DOMAIN_IMAGE + "/imgs/user/thumb/" + Intent_users.getUser_id() + "-profile.jpg?v="+Intent_users.getU_i_id());
        Picasso.with(this).load(URLS.DOMAIN_IMAGE + "/imgs/user/thumb/" + Intent_users.getUser_id() + "-profile.jpg?v="+Intent_users.getU_i_id()).placeholder(R.color.whitesade).into(imgProfilePic);
        // Replaced by the server display name once JsonParsing succeeds.
        txtProfileName.setText(Intent_users.getDisplay_name());
    }

    @SuppressLint("ClickableViewAccessibility")
    private void BindListner() {
        // Shown when the video list is empty; it opens Naviga_Activity and finishes this screen
        // with no transition animation.
        btnVideoEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Profile_Author_Others_Activity.this, Naviga_Activity.class);
                startActivity(intent);
                finish();
                overridePendingTransition(0, 0);
            }
        });
        mProfileShareImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled so a second tap cannot open another chooser; onResume enables it again.
                mProfileShareImageView.setEnabled(false);
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "25hournews");
                // profile_link comes from the profile response, so before that response it is
                // whatever the empty User returns.
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, User_Detail.getProfile_link());
                startActivity(Intent.createChooser(sharingIntent, "25hournews"));
            }
        });
        btnSubmitStory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the static ScrollTop flag on Home_Story_Fragment before opening
                // Naviga_Activity and finishing this screen.
                Home_Story_Fragment.ScrollTop = "true";
                Intent intent = new Intent(Profile_Author_Others_Activity.this, Naviga_Activity.class);
                startActivity(intent);
                finish();
                overridePendingTransition(0, 0);
            }
        });
        // Done button: hides itself and shows the Follow button at once, then sends the request.
        // Both buttons send the same request with the same parameters, and the reply's "follow"
        // field decides which button is finally shown.
        llViewFollowingDone.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.e("click", "follow click..........");
                v.setEnabled(false);
                if (NetworkManager.isInternetConnected(Profile_Author_Others_Activity.this)) {
                    // An empty stored USER_ID means no logged-in viewer, so the login screen opens
                    // instead and the buttons stay unchanged.
                    if (!SharedPrefs.getString(Profile_Author_Others_Activity.this, SharedPrefs.USER_ID).equals("")) {
                        llViewFollowingDone.setVisibility(View.GONE);
                        llViewFollowing.setVisibility(View.VISIBLE);
                        new Following_Asynctask().execute();
                    } else {
                        startActivity(new Intent(Profile_Author_Others_Activity.this, LoginActivity.class));
                    }
                } else {
                    String msg = getResources().getString(R.string.Internet_Connetion_Message);
                    new ShowToast(Profile_Author_Others_Activity.this, msg, "error");
                }
                v.setEnabled(true);
            }
        });
        // Follow button: the mirror of the Done handler; it shows Done at once and lets
        // Following_Asynctask settle the final state.
        llViewFollowing.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                v.setEnabled(true);
                if (NetworkManager.isInternetConnected(Profile_Author_Others_Activity.this)) {
                    Log.e("click", "follow click..........");
                    if (!SharedPrefs.getString(Profile_Author_Others_Activity.this, SharedPrefs.USER_ID).equals("")) {
                        llViewFollowingDone.setVisibility(View.VISIBLE);
                        llViewFollowing.setVisibility(View.GONE);
                        new Following_Asynctask().execute();
                    } else {
                        startActivity(new Intent(Profile_Author_Others_Activity.this, LoginActivity.class));
                    }
                } else {
                    String msg = getResources().getString(R.string.Internet_Connetion_Message);
                    new ShowToast(Profile_Author_Others_Activity.this, msg, "error");
                }
                v.setEnabled(true);
            }
        });
        AddViews();
        scroll.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {

            @Override
            public void onScrollChanged() {
                // Bottom test example: with a scroll view 1000 px high scrolled to 2000 and a
                // content child whose bottom is at 3000, 3000 <= 1000 + 2000 holds and paging is
                // considered.
                int scrollY = scroll.getScrollY();
                View view = scroll.getChildAt(0);
                // reached the bottom of the scroll content
                if (view.getBottom() <= (scroll.getHeight() + scrollY)) {
                    Log.e("bottom", "bodfdf.. " + isLoading + "   ......   " + isStroryVideo + ".........." + isLoadingMore + "  ..  " + isLoadmoreVideo);
                    // isLoading becomes "1" before any branch runs. If nothing is started (no more
                    // story pages, an empty list, or the video tab), it stays "1" until a tab
                    // click or a profile reload sets it back to "0".
                    if (isLoading.equals("0")) {
                        isLoading = "1";
                        if(isStroryVideo.equals("story")){
                            if (isLoadingMore.equals("0")) {
                                Log.e("bottom", "Profiel Load more...............................");
                                if (arrStoriesList.size() != 0) {
                                    // The cursor is the news_id of the last story held, and the
                                    // load-more request asks for stories after it.
                                    last_news_id = arrStoriesList.get(arrStoriesList.size() - 1).getNews_id();
                                    new Profile_Load_More_Asynctask().execute();
                                }
                            }
                        }else{
                            if(isLoadmoreVideo.equals("0")){
                                arrvideo.size();
                            }
                        }
                    }
                }
            }
        });
        llEarning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Opens the followers list only once a non-zero follower count is known; the target user
        // id travels as a string extra together with "from" set to "other".
        llFollowers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setEnabled(false);
                if (User_Detail.getFollowers() != null && !User_Detail.getFollowers().equals("0")) {
                    startActivity(new Intent(Profile_Author_Others_Activity.this, Followers_Activity.class).putExtra("from", "other").putExtra("user_id", "" + Intent_users.getUser_id()));
                }
                v.setEnabled(true);
            }
        });
        // Same rule for the following list: it needs a non-null count other than "0".
        llFollowings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setEnabled(false);
                if (User_Detail.getFollowing() != null && !User_Detail.getFollowing().equals("0")) {
                    startActivity(new Intent(Profile_Author_Others_Activity.this, Following_Activity.class).putExtra("from", "other").putExtra("user_id", "" + Intent_users.getUser_id()));
                }
                v.setEnabled(true);
            }
        });
        // Initial tab state: stories are selected and videos are hidden, matching isStroryVideo's
        // starting value "story".
        VvStory.setVisibility(View.VISIBLE);
        VvVideos.setVisibility(View.INVISIBLE);
        llStories.setVisibility(View.VISIBLE);
        llVideos.setVisibility(View.GONE);
        txtVideos.setTextColor(getResources().getColor(R.color.unselect));
        txtStory.setTextColor(getResources().getColor(R.color.select));
        llStroriesClick.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The tab and isLoading are reset even when this tab is already selected, which
                // unblocks the scroll pager after a bottom hit that started no request.
                isStroryVideo = "story";
                isLoading = "0";
                if (VvStory.getVisibility() != View.VISIBLE) {
                    VvStory.setVisibility(View.VISIBLE);
                    VvVideos.setVisibility(View.INVISIBLE);
                    GrdProfileVideo.setFocusable(false);
                    txtVideos.setTextColor(getResources().getColor(R.color.unselect));
                    txtStory.setTextColor(getResources().getColor(R.color.select));
                    // Incoming and outgoing panels animate together; visibility is switched right
                    // after, so the animations play on the final layout.
                    llStories.startAnimation(anim_right);
                    llVideos.startAnimation(anim_right_hide);
                    llVideos.setVisibility(View.GONE);
                    llStories.setVisibility(View.VISIBLE);
                }
            }
        });
        llVideosClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Selecting videos makes the scroll pager take its video branch, which starts no
                // request.
                isStroryVideo = "video";
                isLoading = "0";
                if (VvVideos.getVisibility() != View.VISIBLE) {
                    GrdProfileVideo.setFocusable(false);
                    VvStory.setVisibility(View.INVISIBLE);
                    VvVideos.setVisibility(View.VISIBLE);
                    txtVideos.setTextColor(getResources().getColor(R.color.select));
                    txtStory.setTextColor(getResources().getColor(R.color.unselect));
                    llVideos.startAnimation(anim_left);
                    llStories.startAnimation(anim_left_hide);
                    llVideos.setVisibility(View.VISIBLE);
                    llStories.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Inflates one row for each story from laststoryposition to the end of arrStoriesList and
     * appends it, so after a load-more only the new stories are inflated. For example, with 5 rows
     * shown and a page of 5 appended, the loop covers i = 5..9 and laststoryposition becomes 10.
     */
    void AddViews() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        if (laststoryposition == 0) {
            // A 0 start means a rebuild, so old rows are removed before index 0 is added again.
            llImageView.removeAllViews();
        }
        for (int i = laststoryposition; i < arrStoriesList.size(); i++) {
            // Inflated with a null parent, so layout params declared on the row's root are not
            // applied and addView uses the container's defaults.
            View view = inflater.inflate(R.layout.profile_image_adapter, null);
            LinearLayout llView = view.findViewById(R.id.llView);
            TextView txtPosition = view.findViewById(R.id.txtProfilePosition);
            TextView txtTitle = view.findViewById(R.id.txtProfileName);
            ImageView imgStory = view.findViewById(R.id.imgProfile);
            RelativeLayout rlUnderReview=view.findViewById(R.id.RlProfileUnderReview);
            Picasso.with(this).load(arrStoriesList.get(i).getImage()).placeholder(R.color.grey).into(imgStory);
            // Titles are rendered with Html.fromHtml, so markup and entities in the server text
            // display as formatted text.
            txtTitle.setText(Html.fromHtml(arrStoriesList.get(i).getTitle()));
            // the list index is kept in this view and read back on click
            txtPosition.setText(i + "");
            TextView txtViews = view.findViewById(R.id.txtProfileViews);
            txtViews.setText(arrStoriesList.get(i).getViews() + " views");
            TextView txtRevenue = view.findViewById(R.id.txtProfileRevenue);
            txtRevenue.setText(arrStoriesList.get(i).getComment_counts() + " comments");
            ImageView imgPlay = view.findViewById(R.id.imgImageVideoDisplay);
            Log.e("media type", arrStoriesList.get(i).getMedia_type() + "   ");
            // A media type of "i" hides the play icon; any other value shows the video icon.
            if (arrStoriesList.get(i).getMedia_type().equals("i")) {
                imgPlay.setVisibility(View.GONE);
            } else {
                imgPlay.setVisibility(View.VISIBLE);
                imgPlay.setImageResource(R.drawable.ic_video_normal);
            }
            // A publish value of "0" marks the story as under review: the overlay shows and the
            // image is drawn at half opacity.
            if (arrStoriesList.get(i).getPublish().equals("0")){
                rlUnderReview.setVisibility(View.VISIBLE);
                imgStory.setAlpha(0.5f);
            }else{
                rlUnderReview.setVisibility(View.GONE);
                imgStory.setAlpha(1.0f);
            }
            llView.setEnabled(true);
            llView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The position is read back from the hidden text view inside the clicked
                    // llView, so txtProfilePosition must be a descendant of llView in the row
                    // layout.
                    v.setEnabled(false);
                    TextView txtPosition = v.findViewById(R.id.txtProfilePosition);
                    int position = Integer.parseInt(txtPosition.getText().toString());
                    Log.e("position", position + "    ");
                    Topstory top = new Topstory();
                    // The story is wrapped in a Topstory and passed as the "model" extra, with
                    // "from" set to "notown" for the detail screen.
                    top.setFromProfile(arrStoriesList.get(position));
                    Intent intent = new Intent(Profile_Author_Others_Activity.this, Home_Own_Description_Activity.class);
                    intent.putExtra("model", top);
                    intent.putExtra("from", "notown");
                    startActivity(intent);
                    v.setEnabled(true);
                }
            });
                // an ad banner is shown on every fifth story
                int pos = i % 5;
                Log.e("ads view", pos + "    possiiii  " + i);
                // The index is absolute across pages, so paging does not shift the pattern: a
                // second page covering indexes 5..9 shows an ad only on row 5.
                if (pos == 0 ) {
                    AdView adView = view.findViewById(R.id.mAdView);
                    adView.setVisibility(View.VISIBLE);
                    // The request registers one test device, and the listener callbacks below are
                    // empty.
                    AdRequest adRequest = new AdRequest.Builder().addTestDevice("8D3295978F460681B7021D1F81B1C5A7").build();
                    adView.loadAd(adRequest);
                    adView.setAdListener(new AdListener() {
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
                } else {
                    // Rows without an ad hide the ad view entirely.
                    AdView adView = view.findViewById(R.id.mAdView);
                    adView.setVisibility(View.GONE);
                }
            llImageView.addView(view);
        }
        // Recorded after the loop so the next call continues with the first story not yet
        // inflated.
        laststoryposition = arrStoriesList.size();
        // The footer spinner is shown while more pages may come and at least one story exists, and
        // it is hidden once a short page sets isLoadingMore to "1"; an empty list with more pages
        // pending leaves its visibility unchanged.
        if (isLoadingMore.equals("0")) {
            if (arrStoriesList.size() != 0) {
                progress_bar_Story.setVisibility(View.VISIBLE);
            }
        } else {
            progress_bar_Story.setVisibility(View.GONE);
        }
    }

    /**
     * Grid adapter over arrvideo using the ViewHolder-in-tag pattern; getItem returns null and
     * getItemId returns 0, so callers cannot identify a video through them.
     */
    class Profile_Video_Adapter extends BaseAdapter {


        @Override
        public int getCount() {
            return arrvideo.size();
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
        public View getView(int position, View v, ViewGroup parent) {
            ViewHolder holder;
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A new cell is inflated only when the grid has no view to recycle; recycled cells
            // reuse the holder stored in their tag.
            if (v == null) {
                holder = new ViewHolder();
                v = inflater.inflate(R.layout.profile_video_adapter, null);
                holder.llShareStory = v.findViewById(R.id.llShareStory);
                holder.llView = v.findViewById(R.id.llView);
                holder.imgproadapter = v.findViewById(R.id.imgproadapter);
                holder.RlProfileUnderReview = v.findViewById(R.id.RlProfileUnderReview);
                holder.txtVideoViews = v.findViewById(R.id.txtVideoViews);
                holder.txtVideoEarned = v.findViewById(R.id.txtVideoEarned);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }
            // The share row is always hidden and the stats row always shown on this screen, so
            // every bind sets the same state.
            holder.llShareStory.setVisibility(View.GONE);
            holder.llView.setVisibility(View.VISIBLE);
            // Loading into a recycled ImageView cancels Picasso's earlier request for that view,
            // so the cell shows the image for its current position.
            Picasso.with(Profile_Author_Others_Activity.this).load(arrvideo.get(position).getV_image()).placeholder(R.color.grey).into(holder.imgproadapter);
            Log.e("publish ",arrvideo.get(position).getPublish());
            if(arrvideo.get(position).getPublish().equals("0")){
                holder.RlProfileUnderReview.setVisibility(View.VISIBLE);
                holder.imgproadapter.setAlpha(0.5f);
            }else{
                holder.RlProfileUnderReview.setVisibility(View.GONE);
                holder.imgproadapter.setAlpha(1.0f);
            }
            // Earnings are shown with a "$" prefix and views as the raw server string.
            holder.txtVideoEarned.setText("$"+arrvideo.get(position).getEarning());
            holder.txtVideoViews.setText(arrvideo.get(position).getViews());
            return v;
        }

        class ViewHolder {
            LinearLayout llShareStory, llView;
            ImageView imgproadapter;
            RelativeLayout RlProfileUnderReview;
            TextView txtVideoViews, txtVideoEarned;
        }
    }

    /**
     * Parses the "videos" array into arrvideo, replacing the list while last_video_id is "0" and
     * appending otherwise. A null response or a missing key throws inside the try and is caught,
     * which skips the empty-state switch and the adapter refresh after the loop.
     */
    void JsonParsing_Video(String response) {
        try {
            JSONObject jsonResponse = new JSONObject(response);
            JSONArray array = jsonResponse.getJSONArray("videos");
            if(last_video_id.equals("0")){
                arrvideo = new ArrayList<>();
            }
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonVideo = array.getJSONObject(i);
                Video_model model = new Video_model();
                model.setVideo_type(jsonVideo.getString("video_type"));
                model.setH_image(jsonVideo.getString("h_image"));
                model.setH_thumb(jsonVideo.getString("h_thumb"));
                model.setTrailer_type(jsonVideo.getString("trailer_type"));
                model.setTrailer_url(jsonVideo.getString("trailer_url"));
                model.setVideo_url(jsonVideo.getString("video_url"));
                model.setV_image(jsonVideo.getString("v_image"));
                model.setV_thumb(jsonVideo.getString("v_thumb"));
                model.setPrice(jsonVideo.getString("price"));
                model.setDescription(jsonVideo.getString("description"));
                model.setDisplay_name(jsonVideo.getString("display_name"));
                model.setImage(jsonVideo.getString("image"));
                model.setPubDate(jsonVideo.getString("pubDate"));
                model.setPublish(jsonVideo.getString("publish"));
                model.setTitle(jsonVideo.getString("title"));
                model.setUser_id(jsonVideo.getString("user_id"));
                model.setU_i_id(jsonVideo.getString("u_i_id"));
                model.setVideo_id(jsonVideo.getString("video_id"));
                model.setViews(jsonVideo.getString("views"));
                model.setPaid(jsonVideo.getString("paid"));
                model.setGenres(jsonVideo.getString("genres"));
                // Every video must carry a "casts" array, and each cast entry needs designation,
                // image and name.
                JSONArray jsonCasts = jsonVideo.getJSONArray("casts");
                model.setEarning(jsonVideo.getString("earning"));
                model.setViews(jsonVideo.getString("views"));
                ArrayList<add_video_cast> arrlist = new ArrayList<>();
                for (int j = 0; j < jsonCasts.length(); j++) {
                    JSONObject ob = jsonCasts.getJSONObject(j);
                    add_video_cast model_cast = new add_video_cast();
                    model_cast.setDesignation(ob.getString("designation"));
                    model_cast.setImage(ob.getString("image"));
                    model_cast.setName(ob.getString("name"));
                    arrlist.add(model_cast);
                }
                model.setArrcastcrew(arrlist);
                arrvideo.add(model);
            }
            llVideoProgress.setVisibility(View.GONE);
            // A reply with fewer than five videos marks the end of the list; for example, 3 videos
            // set isLoadmoreVideo to "1".
            if (array.length() < 5) {
                isLoadmoreVideo = "1";
                llVideoProgress.setVisibility(View.GONE);
            }
            // The empty placeholder depends on the whole list, so it shows only when no video is
            // held at all.
            if (arrvideo.size() == 0) {
                llviewVideoEmpty.setVisibility(View.VISIBLE);
                GrdProfileVideo.setVisibility(View.GONE);
            } else {
                llviewVideoEmpty.setVisibility(View.GONE);
                GrdProfileVideo.setVisibility(View.VISIBLE);
            }
            Adapter_Video_Grid.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the profile owner's videos in the background and parses them on the main thread in
     * onPostExecute.
     */
    class Video_Asynctask extends AsyncTask<Void, Void, Void> {
        String error = "11", message = "";
        String jsonStr;
        private JSONArray mJsonArray;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The spinner shows before the request and is hidden both by the parser and again in
            // onPostExecute, so it also hides when parsing throws.
            llVideoProgress.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HashMap<String, String> params1 = new HashMap<String, String>();
            // user_id is the profile owner and user_id2 is the viewer; the session values come
            // from SharedPrefs, and my_video "1" with the last_video_id cursor selects the page.
            params1.put("user_id", Intent_users.getUser_id());
            params1.put("login_id", SharedPrefs.getString(Profile_Author_Others_Activity.this, SharedPrefs.LOGIN_ID));
            params1.put("hash", SharedPrefs.getString(Profile_Author_Others_Activity.this, SharedPrefs.HASH_LOGIN));
            params1.put("device_id", SharedPrefs.getString(Profile_Author_Others_Activity.this, SharedPrefs.DEVICE_ID));
            params1.put("ip_address", SharedPrefs.getString(Profile_Author_Others_Activity.this, SharedPrefs.IP_ADDRESS));
            params1.put("my_video", "1");
            params1.put("last_video_id", last_video_id);
            params1.put("user_id2", SharedPrefs.getString(Profile_Author_Others_Activity.this, SharedPrefs.USER_ID));
            jsonStr = Webservice.Send_data(params1, URLS.URLS_GET_ALL_VIDEO);
            Log.e("Response: ", URLS.URLS_GET_ALL_VIDEO);
            Log.e("Response: ", "" + jsonStr);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            JsonParsing_Video(jsonStr);
            llVideoProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Parses the profile reply. When error is "0" it fills User_Detail, appends the first page of
     * stories, rebuilds the rows and updates the header, counters, follow buttons and badge. Any
     * other error leaves the screen as it was. isLoading is reset on every path, including null or
     * malformed responses, so the scroll pager can run again.
     */
    void JsonParsing(String response) {
        if (response != null) {
            try {
                Log.e("jsonParsing other", response + "   ");
                JSONObject object = new JSONObject(response);
                String error = object.getString("error");
                // On the first page a successful response replaces the story list. An error reply
                // keeps it, since the rows shown still index into it. Load-more responses always
                // append, through JsonParsing_LoadMore.
                if (last_news_id.equals("0") && error.equals("0")) {
                    arrStoriesList = new ArrayList<Stories_List>();
                }
                if (error.equals("0")) {
                    JSONObject profile = object.getJSONObject("profile");
                    User_Detail.setUsername(profile.getString("username"));
                    User_Detail.setDisplay_name(profile.getString("display_name"));
                    User_Detail.setBio(profile.getString("bio"));
                    User_Detail.setProfession(profile.getString("profession"));
                    User_Detail.setEmail(profile.getString("email"));
                    User_Detail.setProfile_link(profile.getString("profile_link"));
                    User_Detail.setU_i_id(profile.getString("u_i_id"));
                    User_Detail.setFollowers(profile.getString("followers"));
                    User_Detail.setFollowing(profile.getString("following"));
                    User_Detail.setStories(profile.getString("stories"));
                    User_Detail.setVideos(profile.getString("videos"));
                    User_Detail.setVerified(profile.getString("verified"));
                    User_Detail.setEarning(profile.getString("earning"));
                    // The "follow" key is optional, and when it is absent the viewer is treated as
                    // not following.
                    if (profile.has("follow")) {
                        User_Detail.setFollow(profile.getString("follow"));
                    } else {
                        User_Detail.setFollow("0");
                    }
                    // Every story needs all the keys read below, plus "comments", "ad" and "ad2".
                    // A missing key throws, stops the remaining stories and skips every header
                    // update after the loop, while stories already added stay in the list.
                    JSONArray arrstory = object.getJSONArray("stories_list");
                    for (int i = 0; i < arrstory.length(); i++) {
                        Stories_List model = new Stories_List();
                        JSONObject details = arrstory.getJSONObject(i);
                        model.setCategory_id(details.getString("category_id"));
                        model.setDescription(details.getString("description"));
                        model.setDisplay_name(details.getString("display_name"));
                        model.setEarning(details.getString("earning"));
                        model.setImage(details.getString("image"));
                        model.setOriginal_image(details.getString("original_image"));
                        model.setLink(details.getString("link"));
                        model.setNews_id(details.getString("news_id"));
                        model.setPrice(details.getString("price"));
                        model.setPubDate(details.getString("pubDate"));
                        model.setPublish(details.getString("publish"));
                        model.setShare_link(details.getString("share_link"));
                        model.setTitle(details.getString("title"));
                        model.setUser_id(details.getString("user_id"));
                        model.setViews(details.getString("views"));
                        model.setComment_counts(details.getString("comment_counts"));
                        model.setHtml(details.getString("html"));
                        model.setLike_counts(details.getString("like_counts"));
                        model.setUser_liked(details.getString("user_liked"));
                        model.setU_i_id(details.getString("u_i_id"));
                        ArrayList<Comments> arrcomm = new ArrayList<Comments>();
                        JSONArray jarray = details.getJSONArray("comments");
                        for (int j = 0; j < jarray.length(); j++) {
                            JSONObject objects = jarray.getJSONObject(j);
                            Comments model_comms = new Comments();
                            model_comms.setComment_id(objects.getString("comment_id"));
                            model_comms.setName(objects.getString("name"));
                            model_comms.setUser_id(objects.getString("user_id"));
                            model_comms.setComment(objects.getString("comment"));
                            model_comms.setComment_dt(objects.getString("comment_dt"));
                            model_comms.setDisplay_name(objects.getString("display_name"));
                            model_comms.setU_i_id(objects.getString("u_i_id"));
                            model_comms.setTotal_reply(objects.getString("total_comment"));
                            model_comms.setFake_id("0");
                            arrcomm.add(model_comms);
                        }
                        model.setArrcomm(arrcomm);
                        JSONObject ads = details.getJSONObject("ad");
                        model.setAds_popup_image(ads.getString("popup_image"));
                        model.setAds_image(ads.getString("image"));
                        model.setAds_height(ads.getString("height"));
                        model.setAds_width(ads.getString("width"));
                        model.setAds_link((ads.getString("link")));
                        JSONObject ads2 = details.getJSONObject("ad2");
                        model.setAds2_popup_image(ads2.getString("popup_image"));
                        model.setAds2_image(ads2.getString("image"));
                        model.setAds2_height(ads2.getString("height"));
                        model.setAds2_width(ads2.getString("width"));
                        model.setAds2_link((ads2.getString("link")));
                        model.setCategories(details.getString("categories"));
                        model.setMedia_type(details.getString("media_type"));
                        model.setVideo_type(details.getString("video_type"));
                        // video_url is optional; stories without it keep whatever default
                        // Stories_List has.
                        if(details.has("video_url")){
                            model.setVideo_url(details.getString("video_url"));
                        }
                        Log.e(" web ", model.getAds2_width() + "   " + model.getAds2_height());
                        arrStoriesList.add(model);
                        Log.e("profile", model.toString());
                    }
                    // A first page with fewer than five stories means there is nothing more to
                    // load; for example, 3 stories set isLoadingMore to "1" and AddViews then
                    // hides the footer spinner.
                    if (arrstory.length() < 5) {
                        isLoadingMore = "1";
                    }
                    // Shows the empty placeholder or the story container, depending on whether any
                    // story exists.
                    if (arrStoriesList.size() == 0) {
                        llviewStoryEmpty.setVisibility(View.VISIBLE);
                        llViewStoryData.setVisibility(View.GONE);
                    } else {
                        llviewStoryEmpty.setVisibility(View.GONE);
                        llViewStoryData.setVisibility(View.VISIBLE);
                    }
                    // Must run after the list is filled and isLoadingMore is set, because AddViews
                    // reads both to build rows and to set the spinner.
                    AddViews();
                    Log.e("profile image from json", URLS.DOMAIN_IMAGE + "/imgs/user/" + Intent_users.getUser_id() + "-profile.jpg?v="+User_Detail.getU_i_id());
                    txtProfileName.setText(User_Detail.getDisplay_name());
                    // Bio is HTML and is hidden when empty; getString never returns null, so
                    // equals is called on a real string here.
                    if (User_Detail.getBio().equals("")) {
                        txtProfileAboutme.setVisibility(View.GONE);
                    } else {
                        txtProfileAboutme.setVisibility(View.VISIBLE);
                        txtProfileAboutme.setText(Html.fromHtml(User_Detail.getBio()));
                    }
                    if (User_Detail.getProfession().equals("")) {
                        txtProfileProfessional.setVisibility(View.GONE);
                    } else {
                        txtProfileProfessional.setVisibility(View.VISIBLE);
                    }
                    txtProfileProfessional.setText(User_Detail.getProfession());
                    txtFollowings.setText(User_Detail.getFollowing());
                    txtFollowers.setText(User_Detail.getFollowers());
                    txtEarnings.setText("$"+User_Detail.getEarning());
                    txtPosts.setText(User_Detail.getStories());
                    txtFollowings.setText(User_Detail.getFollowing());
                    // A follow value of "0" shows the Follow button and anything else shows Done;
                    // the temporary placeholder is hidden in both cases.
                    if (User_Detail.getFollow().equals("0")) {
                        llViewFollowing.setVisibility(View.VISIBLE);
                        llViewFollowingTemp.setVisibility(View.GONE);
                        llViewFollowingDone.setVisibility(View.GONE);
                    } else {
                        llViewFollowing.setVisibility(View.GONE);
                        llViewFollowingTemp.setVisibility(View.GONE);
                        llViewFollowingDone.setVisibility(View.VISIBLE);
                    }
                    // The verified badge shows only for exactly "1".
                    if (User_Detail.getVerified().equals("1")) {
                        imgProfileVerified.setVisibility(View.VISIBLE);
                    } else {
                        imgProfileVerified.setVisibility(View.GONE);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reset outside the null check and the try, so every outcome releases the scroll pager.
        isLoading = "0";
    }

    /**
     * Appends the next page of stories and adds only their rows; unlike JsonParsing it never
     * replaces the list and does not touch the header, counters or empty state. A non-"0" error, a
     * null response or a parse failure appends nothing, and isLoading is still reset.
     */
    void JsonParsing_LoadMore(String response) {
        if (response != null) {
            try {
                Log.e("jsonParsing", response + "   ");
                JSONObject object = new JSONObject(response);
                String error = object.getString("error");
                if (error.equals("0")) {
                    JSONArray arrstory = object.getJSONArray("stories_list");
                    for (int i = 0; i < arrstory.length(); i++) {
                        Stories_List model = new Stories_List();
                        JSONObject details = arrstory.getJSONObject(i);
                        model.setCategory_id(details.getString("category_id"));
                        model.setDescription(details.getString("description"));
                        model.setDisplay_name(details.getString("display_name"));
                        model.setEarning(details.getString("earning"));
                        model.setImage(details.getString("image"));
                        model.setLink(details.getString("link"));
                        model.setNews_id(details.getString("news_id"));
                        model.setPrice(details.getString("price"));
                        model.setPubDate(details.getString("pubDate"));
                        model.setPublish(details.getString("publish"));
                        model.setShare_link(details.getString("share_link"));
                        model.setTitle(details.getString("title"));
                        model.setUser_id(details.getString("user_id"));
                        model.setViews(details.getString("views"));
                        model.setOriginal_image(details.getString("original_image"));
                        model.setComment_counts(details.getString("comment_counts"));
                        model.setHtml(details.getString("html"));
                        model.setLike_counts(details.getString("like_counts"));
                        model.setUser_liked(details.getString("user_liked"));
                        model.setU_i_id(details.getString("u_i_id"));
                        ArrayList<Comments> arrcomm = new ArrayList<Comments>();
                        JSONArray jarray = details.getJSONArray("comments");
                        for (int j = 0; j < jarray.length(); j++) {
                            JSONObject objects = jarray.getJSONObject(j);
                            Comments model_comms = new Comments();
                            model_comms.setComment_id(objects.getString("comment_id"));
                            model_comms.setName(objects.getString("name"));
                            model_comms.setUser_id(objects.getString("user_id"));
                            model_comms.setComment(objects.getString("comment"));
                            model_comms.setComment_dt(objects.getString("comment_dt"));
                            model_comms.setDisplay_name(objects.getString("display_name"));
                            model_comms.setU_i_id(objects.getString("u_i_id"));
                            model_comms.setTotal_reply(objects.getString("total_comment"));
                            model_comms.setFake_id("0");
                            arrcomm.add(model_comms);
                        }
                        model.setArrcomm(arrcomm);
                        JSONObject ads = details.getJSONObject("ad");
                        model.setAds_popup_image(ads.getString("popup_image"));
                        model.setAds_image(ads.getString("image"));
                        model.setAds_height(ads.getString("height"));
                        model.setAds_width(ads.getString("width"));
                        model.setAds_link((ads.getString("link")));
                        JSONObject ads2 = details.getJSONObject("ad2");
                        model.setAds2_popup_image(ads2.getString("popup_image"));
                        model.setAds2_image(ads2.getString("image"));
                        model.setAds2_height(ads2.getString("height"));
                        model.setAds2_width(ads2.getString("width"));
                        model.setAds2_link((ads2.getString("link")));
                        model.setCategories(details.getString("categories"));
                        model.setMedia_type(details.getString("media_type"));
                        model.setVideo_type(details.getString("video_type"));
                        if(details.has("video_url")){
                            model.setVideo_url(details.getString("video_url"));
                        }
                        arrStoriesList.add(model);
                    }
                    // A page shorter than five stops paging; for example, 2 stories set
                    // isLoadingMore to "1", and the AddViews call below hides the footer spinner.
                    if (arrstory.length() < 5) {
                        isLoadingMore = "1";
                    }
                    Log.e("size Load more", arrstory.length() + "   .......................");
                    // AddViews continues from laststoryposition, so only the stories just appended
                    // are inflated.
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
     * Fetches the page after last_news_id, which the scroll listener sets just before execute, and
     * passes the reply to JsonParsing_LoadMore on the main thread.
     */
    private class Profile_Load_More_Asynctask extends AsyncTask<Void, Void, Void> {
        String jsonStr;
        String error;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the footer spinner for the duration of the request; AddViews hides it once the
            // last page has arrived.
            progress_bar_Story.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... params) {
            HashMap<String, String> user = new HashMap<String, String>();
            user.put("user_id", Intent_users.getUser_id());
            user.put("user_id2", SharedPrefs.getString(Profile_Author_Others_Activity.this, SharedPrefs.USER_ID));
            user.put("login_id", SharedPrefs.getString(Profile_Author_Others_Activity.this, SharedPrefs.LOGIN_ID));
            user.put("hash", SharedPrefs.getString(Profile_Author_Others_Activity.this, SharedPrefs.HASH_LOGIN));
            user.put("device_id", SharedPrefs.getString(Profile_Author_Others_Activity.this, SharedPrefs.DEVICE_ID));
            user.put("ip_address", SharedPrefs.getString(Profile_Author_Others_Activity.this, SharedPrefs.IP_ADDRESS));
            // The cursor goes as a string; the server returns stories that follow this news id.
            user.put("last_news_id", "" + last_news_id);
            jsonStr = Webservice.Send_data(user, URLS.URLS_PROFILE_AUTHOR_LOAD_MORE);
            Log.e(TAG, URLS.URLS_PROFILE_AUTHOR_LOAD_MORE + "  =>   " + jsonStr);

            // A null reply is only logged here; JsonParsing_LoadMore then skips parsing and just
            // resets isLoading.
            if (jsonStr != null) {
            } else {
                Log.e(TAG, "ServiceHandler Couldn't get any data from the url");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            JsonParsing_LoadMore(jsonStr);
        }
    }

    /**
     * Fetches the profile and the first page of stories (no cursor is sent) and passes the reply
     * to JsonParsing on the main thread.
     */
    private class Profile_Asynctask extends AsyncTask<Void, Void, Void> {
        String jsonStr;
        String error;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The blocking dialog appears only when no stories are shown yet, so refreshes from
            // onResume over existing rows run without it.
            if (arrStoriesList.size() == 0) {
                ddProgress.show();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.e("call", ".............................................");
            HashMap<String, String> user = new HashMap<String, String>();
            user.put("user_id", Intent_users.getUser_id());
            user.put("user_id2", SharedPrefs.getString(Profile_Author_Others_Activity.this, SharedPrefs.USER_ID));
            user.put("login_id", SharedPrefs.getString(Profile_Author_Others_Activity.this, SharedPrefs.LOGIN_ID));
            user.put("hash", SharedPrefs.getString(Profile_Author_Others_Activity.this, SharedPrefs.HASH_LOGIN));
            user.put("device_id", SharedPrefs.getString(Profile_Author_Others_Activity.this, SharedPrefs.DEVICE_ID));
            user.put("ip_address", SharedPrefs.getString(Profile_Author_Others_Activity.this, SharedPrefs.IP_ADDRESS));
            jsonStr = Webservice.Send_data(user, URLS.URLS_PROFILE_AUTHOR);
            Log.e(TAG, URLS.URLS_PROFILE_AUTHOR + "  =>   " + jsonStr);

            if (jsonStr != null) {
            } else {
                Log.e(TAG, "ServiceHandler Couldn't get any data from the url");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismissing a dialog that is not showing does nothing, so this is fine after a
            // refresh that skipped the dialog.
            ddProgress.dismiss();
            // The spinner is shown before parsing, and AddViews, called from JsonParsing, hides it
            // when the last page is known; it stays visible if the reply is null or not a success.
            progress_bar_Story.setVisibility(View.VISIBLE);
            JsonParsing(jsonStr);
        }
    }

    /**
     * Sends a follow toggle for the viewer toward the profile owner and shows the button the reply
     * implies. Follow defaults to "0", so any failure (no reply, bad JSON or a missing key) ends
     * with the Follow button shown.
     */
    private class Following_Asynctask extends AsyncTask<Void, Void, Void> {
        String Follow = "0";
        String jsonStr;
        String Error;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Void doInBackground(Void... params) {
            HashMap<String, String> user = new HashMap<String, String>();
            Log.e("...........", "..........................call web.......................");
            // The roles are reversed compared with the profile requests: here user_id is the
            // logged-in viewer and user_id2 is the profile owner.
            user.put("user_id2", Intent_users.getUser_id());
            user.put("user_id", SharedPrefs.getString(Profile_Author_Others_Activity.this, SharedPrefs.USER_ID));
            user.put("login_id", SharedPrefs.getString(Profile_Author_Others_Activity.this, SharedPrefs.LOGIN_ID));
            user.put("hash", SharedPrefs.getString(Profile_Author_Others_Activity.this, SharedPrefs.HASH_LOGIN));
            user.put("device_id", SharedPrefs.getString(Profile_Author_Others_Activity.this, SharedPrefs.DEVICE_ID));
            user.put("ip_address", SharedPrefs.getString(Profile_Author_Others_Activity.this, SharedPrefs.IP_ADDRESS));
            jsonStr = Webservice.Send_data(user, URLS.URLS_FOLLOW);
            Log.e(TAG, URLS.URLS_FOLLOW + "  =>   " + jsonStr);
            if (jsonStr != null) {
                try {
                    JSONObject object = new JSONObject(jsonStr);
                    Error = object.getString("error");
                    // Follow is assigned only after error has parsed, so a reply lacking "follow"
                    // leaves the default "0".
                    Follow = object.getString("follow");
                }catch (Exception e){

                }
            } else {
                Log.e(TAG, "ServiceHandler Couldn't get any data from the url");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // For example, a reply of {"error":"0","follow":"1"} shows Done, and a null reply
            // shows Follow whatever was shown before. User_Detail and the follower count are not
            // updated here.
            if (Follow.equals("0")) {
                llViewFollowing.setVisibility(View.VISIBLE);
                llViewFollowingDone.setVisibility(View.GONE);
                llViewFollowingTemp.setVisibility(View.GONE);
            } else {
                llViewFollowing.setVisibility(View.GONE);
                llViewFollowingDone.setVisibility(View.VISIBLE);
                llViewFollowingTemp.setVisibility(View.GONE);
            }
        }

    }
}
