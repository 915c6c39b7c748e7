/*
 * Shows the profile of the user whose USER_ID is stored in SharedPrefs. It has a header filled
 * from stored values, a horizontal strip of that user's stories and a grid of their videos, with
 * two tabs switching between strip and grid. onResume first renders the last stories and video
 * responses cached in SharedPrefs, then starts AsyncTasks whose onPostExecute passes the fresh
 * responses to the same parse methods, which cache them again and rebuild the views. Further
 * stories are paged by the last_news_id cursor when the sticky scroll view reaches its bottom on
 * the stories tab, guarded by the string flags isLoading and isLoadingMore. A story delete removes
 * the row locally first, then calls the server, and reloads the profile when the server does not
 * answer with error "0".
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
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.emilsjolander.components.StickyScrollViewItems.StickyScrollView;
import com.gw.swipeback.SwipeBackLayout;
import com.news.model.Comments;
import com.news.model.GridViewScrollable;
import com.news.model.SharedPrefs;
import com.news.model.ShowToast;
import com.news.model.Stories_List;
import com.news.model.Topstory;
import com.news.model.URLS;
import com.news.model.Video_model;
import com.news.model.add_video_cast;
import com.news.webservice.Webservice;
import com.squareup.picasso.Picasso;

import io.togoto.imagezoomcrop.photoview.PhotoView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Profile_Author_Activity extends AppCompatActivity {

    public Profile_Author_Activity() {
    }

    /**
     * Log tag for the request and response lines that the stories tasks write.
     */
    String TAG= Profile_Author_Activity.class.getSimpleName();

    ImageView imgback,imgProfileVerified;
    /**
     * LinearLayout referance
     */
    LinearLayout llViewFollowingDone, llStories, llVideos, llImageView, llStroriesClick, llVideosClick,
            llEarning, llFollowers, llFollowings, llProfileVideo,llVideoProgress;

    /**
     * Underline views under the two tab labels. The tab click handlers read their visibility to
     * tell which tab is already showing.
     */
    View VvStory, VvVideos;
    /**
     * TextView referance
     */
    TextView txtEditProfile, txtStory, txtVideos, txtFollowings, txtFollowers, txtEarnings, txtPosts,
            txtProfileName, txtProfileProfessional, txtProfileAboutme;

    /**
     * Animation referance
     */
    Animation anim_left, anim_left_hide, anim_right, anim_right_hide;

    /**
     * Imageview referance
     */
    ImageView imgProfilePic;
    private ImageView mNotificationImageView;
    private ImageView mProfileShareImageView;

    Dialog dImageZoom, dd;
    ImageView imgdialogClose;
    PhotoView imgdialogPic;

    /**
     * ArrayList
     */
    ArrayList<Stories_List> arrStoriesList = new ArrayList<>();
    /**
     * Paging cursor sent by Profile_Load_More_Asynctask: the news_id of the last story row parsed,
     * or "0" before any page has been parsed.
     */
    String last_news_id = "0";
    /**
     * "1" while a stories request is pending; the scroll listener starts a load-more only when it
     * reads "0". Both stories parse methods set it back to "0" when they finish, whatever the
     * response was.
     */
    String isLoading = "0";
    /**
     * Set to "1" when a stories page brings fewer than 5 rows, which marks the last page. The
     * scroll listener then starts no load-more, and AddViews leaves out the trailing progress
     * cell. A first-page parse sets it back to "0".
     */
    String isLoadingMore = "0";

    /**
     * The news_id and the arrStoriesList index of the story whose delete button was pressed last.
     * Both are read from the list before the row is removed.
     */
    String Delete_News_Id = "";
    int Delete_News_Position=0;


    GridViewScrollable GrdProfileVideo;
    /**
     * Reads arrvideo directly rather than holding its own copy, so replacing or filling arrvideo
     * and then calling notifyDataSetChanged is enough to redraw the grid.
     */
    Profile_Video_Adapter Adapter_Video_Grid;

    /**
     * Sent to the video endpoint as last_video_id. While it is "0", JsonParsing_Video starts a new
     * arrvideo instead of appending.
     */
    String last_video_id="0";

    /**
     * Grid data. After a first-page parse, index 0 holds an empty Video_model that the adapter
     * draws as the share/add entry, so real videos start at index 1.
     */
    ArrayList<Video_model> arrvideo=new ArrayList<>();

    /**
     * Which tab is showing, "story" or "video", as set by the tab click handlers. The scroll
     * listener loads more only on "story", and JsonParsing_Video lowers isLoading only on "video".
     */
    String isStroryVideo="story";

    String isStryLoadMore="0";
    String isVideoLoadMore="0";

    StickyScrollView scroll;
    SwipeBackLayout mSwipeBackLayout;

    /**
     * Set to "1" by JsonParsing_Video when a response holds fewer than 5 videos.
     */
    String isLoadmoreVideo="0";
    String not_back="0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS exists from API 21 (Lollipop) on, hence the version
        // check; with it set, the window draws the background of the system bars itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        setContentView(R.layout.profile_author_layout);

        Log.e("set swipe","swipe back");

        // Slide animations for the tab handlers: anim_left and anim_left_hide when the videos tab
        // comes in, anim_right and anim_right_hide when the stories tab comes back. BindView runs
        // before BindListner because BindListner attaches listeners to the views BindView looks up
        // and calls AddViews on them.
        anim_left = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.tr_left);
        anim_left_hide = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.tr_left_hide);
        anim_right = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.tr_right);
        anim_right_hide = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.tr_right_hide);

        //get text
        BindView();
       //handle item click
        BindListner();


        mSwipeBackLayout = findViewById(R.id.swipeBackLayout);
        mSwipeBackLayout.setSwipeFromEdge(false);

        mSwipeBackLayout.setSwipeBackListener(new SwipeBackLayout.OnSwipeBackListener() {
            @Override
            public void onViewPositionChanged(View mView, float swipeBackFraction, float SWIPE_BACK_FACTOR) {

            }

            @Override
            public void onViewSwipeFinished(View mView, boolean isEnd) {
                // When the swipe ends with isEnd set, the activity closes with
                // overridePendingTransition(0, 0), so no exit animation plays, unlike the slide
                // that onBackPressed uses.
                if(isEnd){
                    finish();
                    overridePendingTransition(0, 0);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        // Runs on first show and on every return to this screen, so the header and both lists are
        // rebuilt from the cache and then fetched again each time.
        super.onResume();

        mSwipeBackLayout.setEnabled(true);
        // Raised so the scroll listener cannot start a load-more while the first page is pending.
        // Every stories parse lowers it again at its end, including the parse of the cached
        // response just below, so it is raised once more after that parse.
        isLoading="1";

        // A first page decides paging anew, so a last-page mark left from an earlier visit is
        // cleared before any parse.
        isLoadingMore="0";
        last_news_id="0";

       // The empty default means nothing is cached yet. The strip then keeps what AddViews built,
       // the add-story cell and a progress cell, until the network response arrives.
       String    blogData = SharedPrefs.getString(Profile_Author_Activity.this, "Profile_author_asynctask","");
        if (!blogData.equals("")) {
            JsonParsing(blogData);
        }

        // The cached parse moved last_news_id to the last cached row's news_id. It is reset here,
        // and the fresh first-page parse sets it again from its own last row.
        last_news_id="0";
        isLoading="1";
        new Profile_Asynctask().execute();

        // Kept at "0" so that both the cached parse and the request below treat the data as a
        // first page, and the list is rebuilt rather than appended to.
        last_video_id="0";
        String blogData_video= SharedPrefs.getString(Profile_Author_Activity.this, "Profile_author_video_asynctask", "");
        if (!blogData_video.equals("")) {
            JsonParsing_Video(blogData_video);
        }
        // Video_Asynctask shows llVideoProgress in onPreExecute and hides it after its parse.
        new Video_Asynctask().execute();
    }

    /**
     * bind find view Id
     */
    private void BindView() {
        imgProfileVerified = findViewById(R.id.imgProfileVerified);
        mNotificationImageView = findViewById(R.id.imgnotofication);
        mProfileShareImageView = findViewById(R.id.imgshareprofile);
        llVideoProgress=findViewById(R.id.llVideoProgress);

        txtFollowings = findViewById(R.id.txtFollowings);
        txtFollowers = findViewById(R.id.txtFollowers);
        txtEarnings = findViewById(R.id.txtEarnings);
        txtPosts = findViewById(R.id.txtPosts);
        scroll=findViewById(R.id.scroll);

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

        txtEditProfile = findViewById(R.id.txtEditProfile);
        txtEditProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        llStroriesClick = findViewById(R.id.llStroriesClick);
        llVideosClick = findViewById(R.id.llVideosClick);
        VvStory = findViewById(R.id.VvStory);
        VvVideos = findViewById(R.id.VvVideos);
        llStories = findViewById(R.id.llStories);
        llVideos = findViewById(R.id.llVideos);

        llImageView = findViewById(R.id.llImageView);
        imgback = findViewById(R.id.imgback);
        // Routes the back arrow through onBackPressed, so it closes with the same slide transition
        // as the system back button.
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        llProfileVideo=findViewById(R.id.llProfileVideo);
        //Grid View of video
        GrdProfileVideo=findViewById(R.id.GrdProfileVideo);
        // The adapter is set while arrvideo is still empty, so the grid draws nothing until a
        // video parse fills arrvideo and notifies the adapter.
        Adapter_Video_Grid=new Profile_Video_Adapter();
        GrdProfileVideo.setAdapter(Adapter_Video_Grid);
        GrdProfileVideo.setExpanded(true);
        GrdProfileVideo.setFocusable(false);

        GrdProfileVideo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        // Header values come from SharedPrefs as saved by an earlier JsonParsing, so they show
        // before any response arrives. The ?v= query carries U_I_ID. Picasso caches by URL, so a
        // new U_I_ID gives a new URL, and the picture is fetched again rather than served from
        // cache.
        Picasso.with(Profile_Author_Activity.this).load(URLS.DOMAIN_IMAGE + "/imgs/user/thumb/" + SharedPrefs.getString(Profile_Author_Activity.this, SharedPrefs.USER_ID) + "-profile.jpg" + "?v=" + SharedPrefs.getString(Profile_Author_Activity.this, SharedPrefs.U_I_ID))
                .placeholder(R.drawable.ic_default_profile_pic).into(imgProfilePic);
        txtProfileName.setText(SharedPrefs.getString(Profile_Author_Activity.this, SharedPrefs.DISPLAY_NAME));
        // Bio and profession go through Html.fromHtml, so markup in them is rendered as styled
        // text rather than shown as tags.
        txtProfileAboutme.setText(Html.fromHtml(SharedPrefs.getString(this, SharedPrefs.BIO)));

        // An empty profession hides its line entirely rather than leaving a blank row in the
        // header.
        if (SharedPrefs.getString(Profile_Author_Activity.this, SharedPrefs.PROFESSION).equals("")) {
            txtProfileProfessional.setVisibility(View.GONE);
        } else {
            txtProfileProfessional.setVisibility(View.VISIBLE);
        }
        txtProfileProfessional.setText(Html.fromHtml(SharedPrefs.getString(this, SharedPrefs.PROFESSION)));
        txtFollowings.setText(SharedPrefs.getString(Profile_Author_Activity.this, SharedPrefs.FOLLOWINGS, "0"));
        txtFollowers.setText(SharedPrefs.getString(Profile_Author_Activity.this, SharedPrefs.FOLLOWERS, "0"));
        // Earnings get a "$" prefix; with nothing stored yet this shows "$0.0".
        txtEarnings.setText("$" + SharedPrefs.getString(this, SharedPrefs.EARINING, "0.0"));
        txtPosts.setText(SharedPrefs.getString(Profile_Author_Activity.this, SharedPrefs.STORIES, "0"));

        txtFollowings.setText(SharedPrefs.getString(Profile_Author_Activity.this, SharedPrefs.FOLLOWINGS, "0"));
    }

    /**
     *  handle all button clicks: profile picture, notification, share, llViewFollowingDone, llVideosClick,
     * llStroriesClick, llEarning, llFollowers, llFollowings, and the scroll load more
     */
    private void BindListner() {
        // Tapping the profile picture opens EditProfile_Activity, the same screen that
        // llViewFollowingDone opens.
        imgProfilePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Profile_Author_Activity.this, EditProfile_Activity.class);
                startActivity(intent);
            }
        });

        mNotificationImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Profile_Author_Activity.this, Notification_Activity.class));
            }
        });

        mProfileShareImageView.setEnabled(true);
        // Shares the stored PROFILE_LINK as plain text through the system chooser. The button is
        // disabled while the intent is built and enabled again once startActivity returns.
        mProfileShareImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("Share","share");
                mProfileShareImageView.setEnabled(false);
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_SUBJECT, "25hournews");
                i.putExtra(Intent.EXTRA_TEXT, (SharedPrefs.getString(Profile_Author_Activity.this, SharedPrefs.PROFILE_LINK)));
                startActivity(Intent.createChooser(i, "25hournews"));
                mProfileShareImageView.setEnabled(true);
            }
        });

        // Runs before any data exists, so the strip starts with only the add-story cell and, since
        // isLoadingMore is "0", a trailing progress cell.
        AddViews();

        // Fires on every scroll change of the view tree, so the isLoading check below is what
        // keeps one bottom reach from starting several requests.
        scroll.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // The end is reached when the scroll child's bottom lies within the visible
                // window. For example, with a child bottom of 2400, a scroll view height of 800
                // and scrollY 1600, 2400 <= 2400 holds and a load can start.
                if ((scroll.getChildAt(0).getBottom() <= (scroll.getHeight() + scroll.getScrollY())) && isLoading.equals("0")) {
                    // Raised before the tab is checked, so a bottom reach on the videos tab also
                    // leaves it at "1" until a tab handler sets it back to "0".
                    isLoading = "1";
                    if(isStroryVideo.equals("story")) {
                        if (isLoadingMore.equals("0")) {
                            // The response goes to JsonParsing_LoadMore, which appends the rows
                            // and lowers isLoading again.
                            new Profile_Load_More_Asynctask().execute();
                        }
                    }
                }
            }
        });

        llViewFollowingDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Profile_Author_Activity.this, EditProfile_Activity.class);
                startActivity(intent);
            }
        });

        llEarning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Profile_Author_Activity.this, Profile_Earning_Activity.class));
            }
        });

        llFollowers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts are kept as strings, so the list opens only when the stored followers
                // value is not exactly "0". With nothing stored, the default "0" also blocks it.
                if (!SharedPrefs.getString(Profile_Author_Activity.this, SharedPrefs.FOLLOWERS, "0").equals("0")) {
                    startActivity(new Intent(Profile_Author_Activity.this, Followers_Activity.class).putExtra("from", "me"));
                }
            }
        });

        llFollowings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule for followings: a stored "0", or no stored value, leaves the tap
                // without effect.
                if (!SharedPrefs.getString(Profile_Author_Activity.this, SharedPrefs.FOLLOWINGS, "0").equals("0")) {
                    startActivity(new Intent(Profile_Author_Activity.this, Following_Activity.class).putExtra("from", "me"));
                }
            }
        });

        // Initial tab state: stories shown and highlighted, videos hidden. This matches
        // isStroryVideo's starting value "story".
        VvStory.setVisibility(View.VISIBLE);
        VvVideos.setVisibility(View.INVISIBLE);
        llStories.setVisibility(View.VISIBLE);
        llVideos.setVisibility(View.GONE);
        txtVideos.setTextColor(getResources().getColor(R.color.unselect));
        txtStory.setTextColor(getResources().getColor(R.color.select));

        llStroriesClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isStroryVideo="story";
                // isLoading is cleared on every tab tap, so the scroll listener can fire again
                // even after a bottom reach on the other tab raised it.
                isLoading="0";
                // The slide plays only when the other tab was showing; tapping the current tab
                // changes nothing but the two flags.
                if (VvStory.getVisibility() != View.VISIBLE) {
                    VvStory.setVisibility(View.VISIBLE);
                    VvVideos.setVisibility(View.INVISIBLE);
                    GrdProfileVideo.setFocusable(false);

                    txtVideos.setTextColor(getResources().getColor(R.color.unselect));
                    txtStory.setTextColor(getResources().getColor(R.color.select));

                    // The strip slides in with anim_right while the grid slides out with
                    // anim_right_hide. The visibility changes follow right after the animations
                    // start.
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
                isStroryVideo="video";
                isLoading="0";

                if (VvVideos.getVisibility() != View.VISIBLE) {
                    GrdProfileVideo.setFocusable(false);
                    VvStory.setVisibility(View.INVISIBLE);
                    VvVideos.setVisibility(View.VISIBLE);

                    txtVideos.setTextColor(getResources().getColor(R.color.select));
                    txtStory.setTextColor(getResources().getColor(R.color.unselect));

                    // Mirror of the stories handler: the grid slides in with anim_left and the
                    // strip slides out with anim_left_hide. While isStroryVideo is "video", the
                    // scroll listener starts no load-more.
                    llVideos.startAnimation(anim_left);
                    llStories.startAnimation(anim_left_hide);
                    llVideos.setVisibility(View.VISIBLE);
                    llStories.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     *  imgback to previus screen
     */
    @Override
    public void onBackPressed() {

        // Closes with the slide_from_left and slide_to_right transitions instead of the default
        // one.
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    /**
     * Add images
     */
    void AddViews() {
        // Rebuilds the whole strip from arrStoriesList. Every stories parse and each delete call
        // this, so the cells follow the list's current order.
        llImageView.removeAllViews();
        LayoutInflater vi1 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The add-story cell always comes first, so story i ends up as child i + 1 of llImageView.
        // The handlers below therefore use the index stored in each cell's text, not the child
        // position.
        View vv1 = vi1.inflate(R.layout.profile_image_adapter_add_story, null);
        vv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Profile_Author_Activity.this, AddStory_Activity.class);
                startActivity(intent);
            }
        });
        llImageView.addView(vv1);

        for (int i = 0; i < arrStoriesList.size(); i++) {
            vi1 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View vv = vi1.inflate(R.layout.profile_user_image_adapter, null);

            LinearLayout llViewEdit=vv.findViewById(R.id.llViewEdit);
            RelativeLayout RlProfileUnderReview=vv.findViewById(R.id.RlProfileUnderReview);
            TextView Position_Grid = vv.findViewById(R.id.txtProfilePositioned);

            LinearLayout llViewDelete=vv.findViewById(R.id.llViewDelete);
            TextView Position_delete = vv.findViewById(R.id.txtProfilePositionde);

            TextView txtProfileViews = vv.findViewById(R.id.txtProfileViews);
            // Views and comment counts show the strings the server sent with a word appended, for
            // example "12 views".
            txtProfileViews.setText(arrStoriesList.get(i).getViews() + " views");

            ImageView imgImageVideoDisplay = vv.findViewById(R.id.imgImageVideoDisplay);

            // media_type "i" shows no badge; any other value, including an empty one, shows the
            // video badge.
            if (arrStoriesList.get(i).getMedia_type().equals("i")) {
                imgImageVideoDisplay.setVisibility(View.GONE);
            } else {
                imgImageVideoDisplay.setVisibility(View.VISIBLE);
                imgImageVideoDisplay.setImageResource(R.drawable.ic_video_normal);
            }

            TextView txtProfileRevenue = vv.findViewById(R.id.txtProfileRevenue);
            txtProfileRevenue.setText(arrStoriesList.get(i).getComment_counts() + " comments");

            // Each cell stores its index in arrStoriesList as text, and the click handlers parse
            // it back instead of capturing i. The rebuild after each delete renumbers the cells,
            // so the text keeps matching the list.
            Position_Grid.setText("" + i);
            Position_delete.setText("" + i);

            llViewEdit.setEnabled(true);
            llViewEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The edit button disables itself on the first tap; the next AddViews builds
                    // new, enabled cells.
                    view.setEnabled(false);
                    // findViewById is called on the tapped view, so txtProfilePositioned has to be
                    // a descendant of llViewEdit for this lookup to find it.
                    TextView Position_Grid = view.findViewById(R.id.txtProfilePositioned);

                    int pos = Integer.parseInt((Position_Grid.getText().toString()));
                }
            });

            llViewDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TextView Position_delete = view.findViewById(R.id.txtProfilePositionde);

                    // Same lookup rule: txtProfilePositionde has to sit inside llViewDelete. The
                    // parsed text is the index from the last rebuild, which is also the current
                    // index because every removal rebuilds the strip.
                    Delete_News_Position = Integer.parseInt((Position_delete.getText().toString()));
                    // The id must be read before the row is removed. The delete task takes
                    // Delete_News_Id when it is created, so a second quick delete keeps its own id.
                    Delete_News_Id = arrStoriesList.get(Delete_News_Position).getNews_id();

                    // Removing shifts later rows down by one; deleting index 2 of 5 makes the old
                    // index 3 the new 2. The AddViews call writes the new indexes into the cells.
                    arrStoriesList.remove(Delete_News_Position);
                    AddViews();
                    new Profile_News_Delete_Asynctask().execute();
                }
            });

            TextView txtProfilePosition = vv.findViewById(R.id.txtProfilePosition);
            TextView txtProfileName = vv.findViewById(R.id.txtProfileName);
            ImageView imgProfile = vv.findViewById(R.id.imgProfile);

            LinearLayout llviewhori = vv.findViewById(R.id.llviewhori);

            // Picasso shows the grey color until the story image has loaded and then fills the
            // cell asynchronously.
            Picasso.with(this).load(arrStoriesList.get(i).getImage()).placeholder(R.color.grey).into(imgProfile);
            txtProfileName.setText(Html.fromHtml(arrStoriesList.get(i).getTitle()));

            // publish "0" marks a story that is not yet published: the under-review overlay shows
            // and the picture is dimmed to 70% opacity. Any other value shows the picture at full
            // opacity.
            if (arrStoriesList.get(i).getPublish().equals("0")) {
                RlProfileUnderReview.setVisibility(View.VISIBLE);
                imgProfile.setAlpha(0.7f);
            } else {
                RlProfileUnderReview.setVisibility(View.GONE);
                imgProfile.setAlpha(1.0f);
            }

            txtProfilePosition.setText("" + i);

            llviewhori.setEnabled(true);
            llviewhori.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The first tap disables the row, so further taps do nothing until AddViews
                    // builds new enabled cells, as a successful parse in onResume does on return.
                    v.setEnabled(false);
                    TextView txtProfilePosition = v.findViewById(R.id.txtProfilePosition);
                    int position = Integer.parseInt((txtProfilePosition.getText().toString()));
                    // The tapped story is copied into a Topstory and passed to
                    // HomeDetail_Profile_Activity as the "model" extra, with "from" set to "own".
                    Topstory topstory = new Topstory();
                    topstory.setFromProfile(arrStoriesList.get(position));

                    Intent int_description = new Intent(Profile_Author_Activity.this,HomeDetail_Profile_Activity.class);
                   int_description.putExtra("model", topstory);
                    int_description.putExtra("from", "own");
                    startActivity(int_description);
                }
            });


            llImageView.addView(vv);
        }



        // The trailing progress cell shows only while more pages may come, that is, until a short
        // page sets isLoadingMore to "1".
        if(isLoadingMore.equals("0")){
            View vv = vi1.inflate(R.layout.progresshome, null);
            llImageView.addView(vv);
        }
    }

    /**
     * Parses a video list response into arrvideo and redraws the grid. It is reached from onResume
     * with the cached response and from Video_Asynctask with the network one. A null response
     * fails inside the try, so only the lock handling at the end runs.
     */
    void JsonParsing_Video(String js) {
        Log.e("json video ", ""+js+" ");
        try {
            JSONObject json = new JSONObject(js);

            // On a first page, the list is replaced and the empty placeholder model goes in at
            // index 0 ahead of every real video.
            if (last_video_id.equals("0")) {
                arrvideo = new ArrayList<Video_model>();
                Video_model videos = new Video_model();
                arrvideo.add(videos);
            }
            // The raw response is cached once it parses as a JSON object, so onResume can show it
            // next time before the network answers.
            SharedPrefs.save(Profile_Author_Activity.this, "Profile_author_video_asynctask", js);

            // Every key below is read with getString or getJSONArray, which throw when the key is
            // missing. The catch then leaves in arrvideo the videos that were added before the
            // failing entry.
            JSONArray videoarray = json.getJSONArray("videos");
            for (int i = 0; i < videoarray.length(); i++) {
                JSONObject json2 = videoarray.getJSONObject(i);

                Video_model videos = new Video_model();
                videos.setVideo_type(json2.getString("video_type"));
                videos.setH_image(json2.getString("h_image"));
                videos.setH_thumb(json2.getString("h_thumb"));
                videos.setTrailer_type(json2.getString("trailer_type"));
                videos.setTrailer_url(json2.getString("trailer_url"));
                videos.setVideo_url(json2.getString("video_url"));
                videos.setV_image(json2.getString("v_image"));
                videos.setV_thumb(json2.getString("v_thumb"));
                videos.setPrice(json2.getString("price"));
                videos.setDescription(json2.getString("description"));
                videos.setDisplay_name(json2.getString("display_name"));
                videos.setImage(json2.getString("image"));
                videos.setPubDate(json2.getString("pubDate"));
                videos.setPublish(json2.getString("publish"));
                videos.setTitle(json2.getString("title"));
                videos.setUser_id(json2.getString("user_id"));
                videos.setU_i_id(json2.getString("u_i_id"));
                videos.setVideo_id(json2.getString("video_id"));
                videos.setViews(json2.getString("views"));
                videos.setPaid(json2.getString("paid"));
                videos.setGenres(json2.getString("genres"));

                JSONArray jsoncast = json2.getJSONArray("casts");

                videos.setEarning(json2.getString("earning"));
                videos.setViews(json2.getString("views"));

                ArrayList<add_video_cast> arrcast = new ArrayList<>();
                // Each cast entry needs designation, image and name; the collected list is
                // attached to its video.
                for (int g = 0; g < jsoncast.length(); g++) {
                    JSONObject jsonobjcast = jsoncast.getJSONObject(g);
                    add_video_cast cast = new add_video_cast();
                    cast.setDesignation(jsonobjcast.getString("designation"));
                    cast.setImage(jsonobjcast.getString("image"));
                    cast.setName(jsonobjcast.getString("name"));

                    arrcast.add(cast);
                }
                videos.setArrcastcrew(arrcast);

                arrvideo.add(videos);

            }

            // llVideoProgress is hidden once the list has parsed. Video_Asynctask hides it again
            // after the parse, which also covers a failed parse.
            llVideoProgress.setVisibility(View.GONE);

            // A page shorter than 5 videos, for example 3, sets isLoadmoreVideo to "1".
            if(videoarray.length()<5){
                isLoadmoreVideo="1";
                llVideoProgress.setVisibility(View.GONE);
            }

            // Redraws the grid from arrvideo, which now holds the placeholder at index 0 followed
            // by the parsed videos.
            Adapter_Video_Grid.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // This is reached after the catch, so a malformed response still lowers isLoading. Only
        // the videos tab's lock is lowered: on the stories tab it guards a pending stories page.
        if (isStroryVideo.equals("video")) {
            isLoading = "0";
        }
    }

    /**
     * Parses a first-page profile response: saves the profile fields to SharedPrefs, replaces
     * arrStoriesList, rebuilds the strip and redraws the header from the saved values. It is
     * called from onResume with the cached response and from Profile_Asynctask with the network
     * one, including the refetch after a failed delete.
     */
    void JsonParsing(String js) {

        // A null response skips all parsing; isLoading is still lowered at the end.
        if (js != null) {
            try {
                JSONObject json = new JSONObject(js);
                String error = json.getString("error");

                // The response is cached once it has an error field, whatever that field's value;
                // only error "0" goes on to update anything.
                SharedPrefs.save(Profile_Author_Activity.this, "Profile_author_asynctask", js);
                if (error.equals("0")) {
                    // The profile object must hold all twelve keys read below. A missing key
                    // throws before arrStoriesList is replaced, and the catch then redraws the
                    // strip from the old list.
                    JSONObject jsonProfile = json.getJSONObject("profile");

                    //Save Value
                    SharedPrefs.save(Profile_Author_Activity.this, SharedPrefs.VARIFIED, jsonProfile.getString("verified"));
                    SharedPrefs.save(Profile_Author_Activity.this, SharedPrefs.USER_EAIL, jsonProfile.getString("email"));
                    SharedPrefs.save(Profile_Author_Activity.this, SharedPrefs.DISPLAY_NAME, jsonProfile.getString("display_name"));
                    SharedPrefs.save(Profile_Author_Activity.this, SharedPrefs.U_I_ID, jsonProfile.getString("u_i_id"));
                    SharedPrefs.save(Profile_Author_Activity.this, SharedPrefs.PROFESSION, jsonProfile.getString("profession"));
                    SharedPrefs.save(Profile_Author_Activity.this, SharedPrefs.BIO, jsonProfile.getString("bio"));
                    SharedPrefs.save(Profile_Author_Activity.this, SharedPrefs.FOLLOWERS, jsonProfile.getString("followers"));
                    SharedPrefs.save(Profile_Author_Activity.this, SharedPrefs.FOLLOWINGS, jsonProfile.getString("following"));
                    SharedPrefs.save(Profile_Author_Activity.this, SharedPrefs.STORIES, jsonProfile.getString("stories"));
                    SharedPrefs.save(Profile_Author_Activity.this, SharedPrefs.VIDEOS, jsonProfile.getString("videos"));
                    SharedPrefs.save(Profile_Author_Activity.this, SharedPrefs.EARINING, jsonProfile.getString("earning"));
                    SharedPrefs.save(Profile_Author_Activity.this, SharedPrefs.PROFILE_LINK, jsonProfile.getString("profile_link"));

                    // Each row must carry every key read below, including the comments array and
                    // the ad and ad2 objects; only video_url is optional.
                    JSONArray dataarray = json.getJSONArray("stories_list");

                    // A first-page parse replaces the list and lets paging start again.
                    // JsonParsing_LoadMore appends to it instead.
                    arrStoriesList = new ArrayList<>();
                    isLoadingMore="0";
                    for (int i = 0; i < dataarray.length(); i++) {
                        Stories_List stroyadd = new Stories_List();
                        JSONObject json2 = dataarray.getJSONObject(i);

                        stroyadd.setCategory_id(json2.getString("category_id"));
                        stroyadd.setDescription(json2.getString("description"));
                        stroyadd.setDisplay_name(json2.getString("display_name"));

                        stroyadd.setEarning(json2.getString("earning"));
                        stroyadd.setImage(json2.getString("image"));
                        stroyadd.setOriginal_image(json2.getString("original_image"));
                        stroyadd.setLink(json2.getString("link"));
                        stroyadd.setNews_id(json2.getString("news_id"));
                        stroyadd.setPrice(json2.getString("price"));
                        stroyadd.setPubDate(json2.getString("pubDate"));
                        stroyadd.setPublish(json2.getString("publish"));
                        stroyadd.setShare_link(json2.getString("share_link"));
                        stroyadd.setTitle(json2.getString("title"));
                        stroyadd.setUser_id(json2.getString("user_id"));
                        stroyadd.setViews(json2.getString("views"));
                        stroyadd.setComment_counts(json2.getString("comment_counts"));
                        stroyadd.setHtml(json2.getString("html"));

                        stroyadd.setLike_counts(json2.getString("like_counts"));
                        stroyadd.setUser_liked(json2.getString("user_liked"));
                        stroyadd.setU_i_id(json2.getString("u_i_id"));

                        stroyadd.setMedia_type(json2.getString("media_type"));
                        stroyadd.setVideo_type(json2.getString("video_type"));

                        if(json2.has("video_url")) {
                            stroyadd.setVideo_url(json2.getString("video_url"));
                        }
                        ArrayList<Comments> commentarray = new ArrayList<>();
                        JSONArray commentjs = json2.getJSONArray("comments");

                        for(int cc=0;cc<commentjs.length();cc++){
                            JSONObject comm = commentjs.getJSONObject(cc);

                            Comments commentnew = new Comments();
                            commentnew.setComment_id(comm.getString("comment_id"));
                            commentnew.setName(comm.getString("name"));
                            commentnew.setUser_id(comm.getString("user_id"));
                            commentnew.setComment(comm.getString("comment"));
                            commentnew.setComment_dt(comm.getString("comment_dt"));
                            commentnew.setDisplay_name(comm.getString("display_name"));
                            commentnew.setU_i_id(comm.getString("u_i_id"));
                            commentnew.setTotal_reply(comm.getString("total_comment"));

                            commentnew.setFake_id("0");
                            commentarray.add(commentnew);
                        }
                        stroyadd.setArrcomm(commentarray);

                        JSONObject ad_obj = json2.getJSONObject("ad");

                        stroyadd.setAds_popup_image(ad_obj.getString("popup_image"));
                        stroyadd.setAds_image(ad_obj.getString("image"));
                        stroyadd.setAds_height(ad_obj.getString("height"));
                        stroyadd.setAds_width(ad_obj.getString("width"));
                        stroyadd.setAds_link(ad_obj.getString("link"));

                        JSONObject ad2_obj = json2.getJSONObject("ad2");

                        stroyadd.setAds2_popup_image(ad2_obj.getString("popup_image"));
                        stroyadd.setAds2_image(ad2_obj.getString("image"));
                        stroyadd.setAds2_height(ad2_obj.getString("height"));
                        stroyadd.setAds2_width(ad2_obj.getString("width"));
                        stroyadd.setAds2_link(ad2_obj.getString("link"));


                        stroyadd.setCategories(json2.getString("categories"));
                        // After the loop this holds the news_id of the last row, for example "80"
                        // for rows 91, 87 and 80. Profile_Load_More_Asynctask sends it to ask for
                        // the rows after that one.
                        last_news_id = json2.getString("news_id");

                        arrStoriesList.add(stroyadd);
                    }
                        // Fewer than 5 rows marks the last page. With 3 rows, isLoadingMore
                        // becomes "1", so AddViews below draws no progress cell and scrolling to
                        // the bottom starts no request. With exactly 5 rows, paging stays open.
                        if(dataarray.length()<5){
                            isLoadingMore="1";
                        }

                        AddViews();

                        // The header is redrawn from the values saved above, so it matches the
                        // fresh profile rather than the values BindView showed at start.
                        Picasso.with(Profile_Author_Activity.this).load(URLS.DOMAIN_IMAGE +"/imgs/user/thumb/"+SharedPrefs.getString(Profile_Author_Activity.this, SharedPrefs.USER_ID)+"-profile.jpg"+"?v="+SharedPrefs.getString(Profile_Author_Activity.this, SharedPrefs.U_I_ID))
                                .placeholder(R.drawable.ic_default_profile_pic).into(imgProfilePic);
                        txtProfileName.setText(SharedPrefs.getString(Profile_Author_Activity.this, SharedPrefs.DISPLAY_NAME));
                        txtProfileAboutme.setText(Html.fromHtml(SharedPrefs.getString(this, SharedPrefs.BIO)));

                        if (SharedPrefs.getString(Profile_Author_Activity.this, SharedPrefs.PROFESSION).equals("")) {
                            txtProfileProfessional.setVisibility(View.GONE);
                        } else {
                            txtProfileProfessional.setVisibility(View.VISIBLE);
                        }
                        txtProfileProfessional.setText(Html.fromHtml(SharedPrefs.getString(this, SharedPrefs.PROFESSION)));
                        txtFollowings.setText(SharedPrefs.getString(Profile_Author_Activity.this, SharedPrefs.FOLLOWINGS));
                        txtFollowers.setText(SharedPrefs.getString(Profile_Author_Activity.this, SharedPrefs.FOLLOWERS));
                        txtEarnings.setText("$" + SharedPrefs.getString(this, SharedPrefs.EARINING));
                        txtPosts.setText(SharedPrefs.getString(Profile_Author_Activity.this, SharedPrefs.STORIES));
                        txtFollowings.setText(SharedPrefs.getString(Profile_Author_Activity.this, SharedPrefs.FOLLOWINGS));


                        // The verified badge shows only for a stored "1"; the default "" and any
                        // other value hide it.
                        if (SharedPrefs.getString(Profile_Author_Activity.this, SharedPrefs.VARIFIED, "").equals("1")) {
                            imgProfileVerified.setVisibility(View.VISIBLE);
                        } else {
                            imgProfileVerified.setVisibility(View.GONE);
                        }
                }



            } catch (Exception e) {
                // On any parse failure, paging is opened again and the strip is rebuilt from
                // arrStoriesList as it stands, which may be the old list or a partly filled new
                // one, with the progress cell at the end.
                isLoadingMore="0";
                AddViews();
                e.printStackTrace();
            }
        }
        // Reached on every path, including after the catch, so neither a null nor a failed
        // response leaves the scroll listener locked.
        isLoading = "0";
    }

    /**
     * Appends a further page of stories for a load-more request. Unlike JsonParsing, it neither
     * caches the response nor touches the profile, so the cache that onResume reads only ever
     * holds a first page.
     */
    void JsonParsing_LoadMore(String js) {

        if (js != null) {
            try {
                JSONObject json = new JSONObject(js);
                String error = json.getString("error");
                // An error other than "0" adds nothing and leaves isLoadingMore as it was, so the
                // next bottom reach asks for the same page again.
                if (error.equals("0")) {
                    JSONArray dataarray = json.getJSONArray("stories_list");
                    for (int i = 0; i < dataarray.length(); i++) {
                        Stories_List stroyadd = new Stories_List();
                        JSONObject json2 = dataarray.getJSONObject(i);

                        stroyadd.setCategory_id(json2.getString("category_id"));
                        stroyadd.setDescription(json2.getString("description"));
                        stroyadd.setDisplay_name(json2.getString("display_name"));

                        stroyadd.setEarning(json2.getString("earning"));
                        stroyadd.setImage(json2.getString("image"));
                        stroyadd.setOriginal_image(json2.getString("original_image"));
                        stroyadd.setLink(json2.getString("link"));
                        stroyadd.setNews_id(json2.getString("news_id"));
                        stroyadd.setPrice(json2.getString("price"));
                        stroyadd.setPubDate(json2.getString("pubDate"));
                        stroyadd.setPublish(json2.getString("publish"));
                        stroyadd.setShare_link(json2.getString("share_link"));
                        stroyadd.setTitle(json2.getString("title"));
                        stroyadd.setUser_id(json2.getString("user_id"));
                        stroyadd.setViews(json2.getString("views"));
                        stroyadd.setComment_counts(json2.getString("comment_counts"));
                        stroyadd.setHtml(json2.getString("html"));

                        stroyadd.setLike_counts(json2.getString("like_counts"));
                        stroyadd.setUser_liked(json2.getString("user_liked"));
                        stroyadd.setU_i_id(json2.getString("u_i_id"));

                        stroyadd.setMedia_type(json2.getString("media_type"));
                        stroyadd.setVideo_type(json2.getString("video_type"));

                        if(json2.has("video_url"))
                            stroyadd.setVideo_url(json2.getString("video_url"));

                        ArrayList<Comments> commentarray = new ArrayList<>();
                        JSONArray commentjs = json2.getJSONArray("comments");

                        for(int cc=0;cc<commentjs.length();cc++){
                            JSONObject comm = commentjs.getJSONObject(cc);

                            Comments commentnew = new Comments();
                            commentnew.setComment_id(comm.getString("comment_id"));
                            commentnew.setName(comm.getString("name"));
                            commentnew.setUser_id(comm.getString("user_id"));
                            commentnew.setComment(comm.getString("comment"));
                            commentnew.setComment_dt(comm.getString("comment_dt"));
                            commentnew.setDisplay_name(comm.getString("display_name"));
                            commentnew.setU_i_id(comm.getString("u_i_id"));
                            commentnew.setTotal_reply(comm.getString("total_comment"));

                            commentnew.setFake_id("0");
                            commentarray.add(commentnew);
                        }
                        stroyadd.setArrcomm(commentarray);

                        JSONObject ad_obj = json2.getJSONObject("ad");

                        stroyadd.setAds_popup_image(ad_obj.getString("popup_image"));
                        stroyadd.setAds_image(ad_obj.getString("image"));
                        stroyadd.setAds_height(ad_obj.getString("height"));
                        stroyadd.setAds_width(ad_obj.getString("width"));
                        stroyadd.setAds_link(ad_obj.getString("link"));

                        JSONObject ad2_obj = json2.getJSONObject("ad2");

                        stroyadd.setAds2_popup_image(ad2_obj.getString("popup_image"));
                        stroyadd.setAds2_image(ad2_obj.getString("image"));
                        stroyadd.setAds2_height(ad2_obj.getString("height"));
                        stroyadd.setAds2_width(ad2_obj.getString("width"));
                        stroyadd.setAds2_link(ad2_obj.getString("link"));


                        stroyadd.setCategories(json2.getString("categories"));
                        // The cursor moves forward row by row. If a row throws, the cursor stays
                        // at the last row that was added, so the next request continues after that
                        // row.
                        last_news_id = json2.getString("news_id");

                        arrStoriesList.add(stroyadd);
                    }

                    // Same short-page rule as the first page: fewer than 5 rows ends paging.
                    if(dataarray.length()<5){
                        isLoadingMore="1";
                    }

                    // Rebuilds the strip with the appended rows; the renumbered cells keep their
                    // indexes valid for edit, delete and open.
                    AddViews();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Lowered on every path, including after a null or failed response, so the next bottom
        // reach can request again.
        isLoading = "0";
    }

    /**
     * Fetches the first page of the profile and its stories with the stored session values.
     * user_id2 repeats USER_ID, so the profile fetched is the user's own. onPostExecute runs on
     * the main thread and hands the raw string, null included, to JsonParsing.
     */
    private class Profile_Asynctask extends AsyncTask<Void, Void, Void> {
        String jsonStr;
        String error;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HashMap<String, String> mHashMap = new HashMap<String, String>();
            mHashMap.put("user_id", SharedPrefs.getString(Profile_Author_Activity.this, SharedPrefs.USER_ID));
            mHashMap.put("login_id", SharedPrefs.getString(Profile_Author_Activity.this, SharedPrefs.LOGIN_ID));
            mHashMap.put("hash", SharedPrefs.getString(Profile_Author_Activity.this, SharedPrefs.HASH_LOGIN));
            mHashMap.put("device_id", SharedPrefs.getString(Profile_Author_Activity.this, SharedPrefs.DEVICE_ID));
            mHashMap.put("ip_address", SharedPrefs.getString(Profile_Author_Activity.this, SharedPrefs.IP_ADDRESS));
            mHashMap.put("user_id2", SharedPrefs.getString(Profile_Author_Activity.this, SharedPrefs.USER_ID));

            // Send_data runs in doInBackground, off the main thread. jsonStr is read only in
            // onPostExecute, which AsyncTask calls after this method has returned.
            jsonStr = Webservice.Send_data(mHashMap, URLS.URLS_PROFILE_AUTHOR);
            Log.e(TAG, URLS.URLS_PROFILE_AUTHOR + "  =>   " + jsonStr);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
                JsonParsing(jsonStr);
        }
    }

    /**
     * Sends a delete request for the Delete_News_Id of its creation. The row has already been
     * removed locally before this runs.
     */
    class Profile_News_Delete_Asynctask extends AsyncTask<Void, Void, Void> {
        String jsonStr;
        String error;
        String news_id = Delete_News_Id;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HashMap<String, String> mHashMap = new HashMap<String, String>();
            mHashMap.put("user_id", SharedPrefs.getString(Profile_Author_Activity.this, SharedPrefs.USER_ID));
            mHashMap.put("login_id", SharedPrefs.getString(Profile_Author_Activity.this, SharedPrefs.LOGIN_ID));
            mHashMap.put("hash", SharedPrefs.getString(Profile_Author_Activity.this, SharedPrefs.HASH_LOGIN));
            mHashMap.put("device_id", SharedPrefs.getString(Profile_Author_Activity.this, SharedPrefs.DEVICE_ID));
            mHashMap.put("ip_address", SharedPrefs.getString(Profile_Author_Activity.this, SharedPrefs.IP_ADDRESS));
            mHashMap.put("news_id", news_id);

            jsonStr = Webservice.Send_data(mHashMap, URLS.URLS_MY_NEWS_DELETE);
            Log.e(TAG, URLS.URLS_MY_NEWS_DELETE + "  =>   " + jsonStr);
            if (jsonStr == null) {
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
            // A null jsonStr makes the JSONObject constructor throw, so error stays null and msg
            // keeps the connection message. "0".equals(error) is then false, and that message is
            // shown. A response with an error but no msg also keeps the connection message, unless
            // its error is "0".
            try {
                JSONObject json = new JSONObject(jsonStr);
                error = json.getString("error");
                msg = json.getString("msg");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if ("0".equals(error)) {
                new ShowToast(Profile_Author_Activity.this,"Story successfully move to trash","error");
            } else {
                new ShowToast(Profile_Author_Activity.this, msg, "error");
                new Profile_Asynctask().execute();
            }
        }
    }

    /**
     * Fetches the stories after last_news_id. It is started only from the scroll listener, which
     * has already set isLoading to "1".
     */
    private class Profile_Load_More_Asynctask extends AsyncTask<Void, Void, Void> {
        String jsonStr;
        String error;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HashMap<String, String> mHashMap = new HashMap<String, String>();
            mHashMap.put("user_id", SharedPrefs.getString(Profile_Author_Activity.this, SharedPrefs.USER_ID));
            mHashMap.put("login_id", SharedPrefs.getString(Profile_Author_Activity.this, SharedPrefs.LOGIN_ID));
            mHashMap.put("hash", SharedPrefs.getString(Profile_Author_Activity.this, SharedPrefs.HASH_LOGIN));
            mHashMap.put("device_id", SharedPrefs.getString(Profile_Author_Activity.this, SharedPrefs.DEVICE_ID));
            mHashMap.put("ip_address", SharedPrefs.getString(Profile_Author_Activity.this, SharedPrefs.IP_ADDRESS));
            // last_news_id is read here on the background thread when the request is built, not
            // when the task was created.
            mHashMap.put("last_news_id", "" + last_news_id);
            mHashMap.put("user_id2", SharedPrefs.getString(Profile_Author_Activity.this, SharedPrefs.USER_ID));

            jsonStr = Webservice.Send_data(mHashMap, URLS.URLS_PROFILE_AUTHOR_LOAD_MORE);
            Log.e(TAG, URLS.URLS_PROFILE_AUTHOR_LOAD_MORE + "  =>   " + jsonStr);
            if (jsonStr == null) {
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
     * Fetches the user's own videos (my_video "1", user_id2 set to USER_ID) that come after
     * last_video_id, showing llVideoProgress while it runs.
     */
    class Video_Asynctask extends AsyncTask<Void, Void, Void> {

        String jsonStr;
        private JSONArray mJsonArray;
        String error = "11";
        String message = "";


        public Video_Asynctask() {
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            //Show Progress
            llVideoProgress.setVisibility(View.VISIBLE);
        }


        @Override
        protected Void doInBackground(Void... arg0) {
            HashMap<String, String> mHashMap = new HashMap<String, String>();
            mHashMap.put("user_id", SharedPrefs.getString(Profile_Author_Activity.this, SharedPrefs.USER_ID));
            mHashMap.put("login_id", SharedPrefs.getString(Profile_Author_Activity.this, SharedPrefs.LOGIN_ID));
            mHashMap.put("hash", SharedPrefs.getString(Profile_Author_Activity.this, SharedPrefs.HASH_LOGIN));
            mHashMap.put("device_id", SharedPrefs.getString(Profile_Author_Activity.this, SharedPrefs.DEVICE_ID));
            mHashMap.put("ip_address", SharedPrefs.getString(Profile_Author_Activity.this, SharedPrefs.IP_ADDRESS));

            mHashMap.put("my_video","1");
            mHashMap.put("last_video_id",""+last_video_id);
            mHashMap.put("user_id2", SharedPrefs.getString(Profile_Author_Activity.this, SharedPrefs.USER_ID));

            jsonStr = Webservice.Send_data(mHashMap, URLS.URLS_GET_ALL_VIDEO);
            Log.e("Response: ", URLS.URLS_GET_ALL_VIDEO);
            Log.e("Response: ", "" + jsonStr);

            return null;

        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            JsonParsing_Video(jsonStr);

            // Hidden again after the parse, whether or not the parse succeeded.
            llVideoProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Draws arrvideo into the grid: position 0 as the share/add entry, and every other position as
     * a video thumbnail with its views and earnings.
     */
    class Profile_Video_Adapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The count includes the placeholder at index 0, so a response with 4 videos gives 5
            // cells.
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
        public View getView(int position, View view, ViewGroup parent) {
            Holder holder;
            LayoutInflater inflanter = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Reuses a recycled cell when the grid offers one. Its Holder, stored as the view tag,
            // saves repeating the findViewById lookups.
            if (view == null) {
                holder = new Holder();
                view = inflanter.inflate(R.layout.profile_video_adapter, null);

                holder.llShareStory = view.findViewById(R.id.llShareStory);
                holder.llView = view.findViewById(R.id.llView);
                holder.txtVideoViews = view.findViewById(R.id.txtVideoViews);
                holder.txtVideoEarned = view.findViewById(R.id.txtVideoEarned);
                holder.imgproadapter = view.findViewById(R.id.imgproadapter);
                holder.RlProfileUnderReview=view.findViewById(R.id.RlProfileUnderReview);

                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }

            // the first cell is the share/add entry
            if (position == 0) {
                // A recycled cell may have been either kind before, so both branches set the
                // visibility of both parts.
                holder.llShareStory.setVisibility(View.VISIBLE);
                holder.llView.setVisibility(View.GONE);
            } else {
                // Earnings get a "$" prefix; views are shown exactly as the server sent them.
                holder.txtVideoEarned.setText("$"+arrvideo.get(position).getEarning());
                holder.txtVideoViews.setText(arrvideo.get(position).getViews());

                holder.llShareStory.setVisibility(View.GONE);
                holder.llView.setVisibility(View.VISIBLE);

                Picasso.with(Profile_Author_Activity.this).load(arrvideo.get(position).getImage()).placeholder(R.color.grey).into(holder.imgproadapter);

                // Same review rule as the story strip: publish "0" shows the overlay and dims the
                // thumbnail to 70% opacity.
                if (arrvideo.get(position).getPublish().equals("0")) {
                    holder.RlProfileUnderReview.setVisibility(View.VISIBLE);
                    holder.imgproadapter.setAlpha(0.7f);
                } else {
                    holder.RlProfileUnderReview.setVisibility(View.GONE);
                    holder.imgproadapter.setAlpha(1.0f);
                }
            }
            return view;
        }

        /**
         * Views of one grid cell, looked up once when the cell is inflated and reused while the
         * cell is recycled.
         */
        class Holder {
            LinearLayout llShareStory, llView;
            TextView txtVideoViews, txtVideoEarned;
            ImageView imgproadapter;
            RelativeLayout RlProfileUnderReview;
        }

    }

}
