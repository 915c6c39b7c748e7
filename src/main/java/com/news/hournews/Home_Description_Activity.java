/*
 * Shows one news story received under the intent extra "model": its image or playable video,
 * title, HTML body, tags, publisher, view and comment counts, up to five comments, a composer for
 * new comments and a way to delete one's own. onCreate runs BindView, then BindListner, then
 * starts background tasks for the comment list and the detail ads; their replies are applied on
 * the UI thread. All comment state lives in the story object held by the static Intent_Stories.
 * Sends, deletes and server replies edit its list and count, and setComment redraws the comment
 * area from it.
 */
package com.news.hournews;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;
import com.gw.swipeback.SwipeBackLayout;
import com.news.model.Ads_Detail;
import com.news.model.Comments;
import com.news.model.NetworkManager;
import com.news.model.SharedPrefs;
import com.news.model.ShowToast;
import com.news.model.Topstory;
import com.news.model.URLS;
import com.news.model.Users;
import com.news.webservice.Webservice;
import com.squareup.picasso.Picasso;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import io.togoto.imagezoomcrop.photoview.PhotoView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.gujun.android.taggroup.TagGroup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Home_Description_Activity extends AppCompatActivity {
    /**
     * Screen size in pixels, filled in BindView from the display metrics. The width sizes the 16:9
     * media area and the ad images.
     */
    int Device_width, Device_height;
    JCVideoPlayerStandard videoPlayerJc;
    /**
     * Static, so a second copy of this screen replaces it. onCreate and onResume both load it from
     * this activity's own intent, and every comment method reads and edits the comment list
     * through it.
     */
    public static Topstory Intent_Stories;
    /**
     * The same story under the name Comment_new_Activity writes its comments and count back to.
     */
    public static Topstory Intent_Data;
    TextView txtTitlell, txtViewAllComment, txtPublishername, txtUpdatedTime, txtdescription, imgShare, txtcommentcount, txtviewcount;
    ImageView imgPublisher, imgMyCommentProfilePic, imgBlackTrasparant, imgDeleteCom;
    int NEW_CommentPosition = 0;
    /**
     * Index, in the story's comment list, of the row selected for deletion, taken from that row's
     * view tag in setComment.
     */
    int Position_delete;
    /**
     * Server id of the selected comment, read when the row is selected. Camment_Delete_Asynctask
     * sends it from its background thread.
     */
    String Position_delete_comment_id;
    LinearLayout llViewAdView,llGoogleAds,llCustomAds,llViewAdView1,llGoogleAds1,llCustomAds1;
    /**
     * NEW_News_ID and NEW_Comment are overwritten on every send click. The add task receives its
     * own copies as parameters rather than reading these fields.
     */
    String NEW_News_ID = "", NEW_Comment = "", TAG = Home_Description_Activity.class.getSimpleName();
    LinearLayout llCommentsAdd, llProfileGo, llNoComment;
    LinearLayout lnview, lncomment;
    LinearLayout llCommentMainSend, rlAdsView;
    LinearLayout llCancel, llBoxBottom;
    TextView edtCommentMainReplay, txtCommentMainSend;
    ImageView imgHome1AdPic, imgAdsHomeDetail, imgadscancel, imgAdsHomeDetail2,imgAdsHomeDetail21;
    /**
     * Starts at 1 and is never reset. The send click in BindListner draws fake ids from it.
     */
    public static int fakeIdCounter = 1;
    RelativeLayout llYoutube,rlMediaPlayer;
    LinearLayout llVideoView;
    LayoutInflater mInflater;
    /**
     * Delete confirmation dialog, built once in BindView and shown from the delete icon that
     * appears when an own comment is selected.
     */
    private Dialog dd;
    PhotoView imgdialogPic;
    ImageView imgdialogClose;
    /**
     * Full-screen zoom dialog. BindView builds one up front, and each tap on the story image
     * builds and shows a new one.
     */
    Dialog dImageZoom;
    /**
     * Replaced with a new Ads_Detail in onPreExecute, filled by the ads task on its background
     * thread, and read only in that task's onPostExecute.
     */
    Ads_Detail TopStroryAds;
    AdView mAdView,mAdView1;
    AdView mAdViewBottom;
    RelativeLayout RlCommentDeleteNot, RlCommentDelete;


    /**
     * Formats the local time of an optimistic comment as day/month/year with a 12-hour clock and
     * an AM/PM marker. The English locale keeps the marker in English whatever the device
     * language.
     */
    SimpleDateFormat sdfCommentDate = new SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.ENGLISH);
    /**
     * Receives the parsed server comments in JsonParsingComm and then becomes the story's own
     * list. setComment declares a local of the same name, which shadows this field there.
     */
    ArrayList<com.news.model.Comments> arrComment = new ArrayList<Comments>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before BindView, because its findViewById calls all resolve
        // against it.
        setContentView(R.layout.home_story_detail_fragment);
        // Kept in mInflater for setComment, which inflates one row layout per shown comment.
        mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The caller must put a Topstory under "model". BindView reads its image right away, so a
        // missing extra fails there.
        Intent_Stories = (Topstory) getIntent().getSerializableExtra("model");
        // Both statics point at one object, so a change made through either name is seen through
        // the other.
        Intent_Data = Intent_Stories;

        // Ads are requested only when online. The comment fetch below runs regardless.
        if (NetworkManager.isInternetConnected(Home_Description_Activity.this))
            new DetailAds_Asynctask().execute();


        // BindView finds the views and builds the dialogs. BindListner then fills them from the
        // story and draws the comments it arrived with, before the server list comes back.
        BindView();
        BindListner();
        // The swipe-back container closes the screen once a swipe completes, going through the
        // finish override like the other exits.
        SwipeBackLayout mSwipeBackLayout = findViewById(R.id.swipeBackLayout);
        mSwipeBackLayout.setSwipeBackListener(new SwipeBackLayout.OnSwipeBackListener() {
            @Override
            public void onViewPositionChanged(View mView, float swipeBackFraction, float SWIPE_BACK_FACTOR) {
            }

            @Override
            public void onViewSwipeFinished(View mView, boolean isEnd) {
                if (isEnd) {
                    finish();
                    // A zero animation pair, since the swipe has already moved the content off
                    // screen.
                    overridePendingTransition(0, 0);
                }
            }
        });

        // Started last. Its onPostExecute parses the list on the UI thread and redraws it, after
        // the views above exist.
        new Camment_Asynctask().execute();
    }

    @Override
    public void onBackPressed() {
        // Routes the back key through finish, so the result intent is set, with no exit animation.
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Every way out (back, swipe, back icon) returns the story under "model" with result 111, so
     * the feed row that opened it shows the new comment count.
     */
    @Override
    public void finish() {
        setResult(111, new Intent().putExtra("model", Intent_Stories));
        super.finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the video library's players when the screen leaves the foreground, so playback
        // from the "v" media branch stops behind another screen.
        JCVideoPlayer.releaseAllVideos();
    }


    /**
     * Finds the views, reads the screen width, and builds the zoom dialog, the delete dialog and
     * the bottom ad bar. BindListner relies on all of these.
     */
    void BindView() {

        // This first dialog gets the story image loaded into it now. BindListner's image click
        // builds a fresh dialog each time and loads the image again.
        dImageZoom = new Dialog(Home_Description_Activity.this);
        dImageZoom.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dImageZoom.setContentView(R.layout.image_zooming_dialog);
        dImageZoom.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dImageZoom.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        dImageZoom.getWindow().setGravity(Gravity.CENTER);
        dImageZoom.setCanceledOnTouchOutside(true);
        imgdialogPic = dImageZoom.findViewById(R.id.imgdialogPic);
        imgdialogClose = dImageZoom.findViewById(R.id.imgdialogClose);
        imgdialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dImageZoom.dismiss();
            }
        });

        // Two-stage load. The image URL is shown first, and original_image is requested only
        // inside that callback, then replaces it. If the first load never completes, the original
        // is not requested.
        Glide.with(Home_Description_Activity.this)
                .load(Intent_Stories.getImage())
                .asBitmap()
                .placeholder(R.color.grey)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                 .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap image, GlideAnimation<? super Bitmap> glideAnimation) {
                        imgdialogPic.setImageBitmap(image);
                        Glide.with(Home_Description_Activity.this)
                                .load(Intent_Stories.getOriginal_image())
                                .asBitmap()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap image, GlideAnimation<? super Bitmap> glideAnimation) {
                                        imgdialogPic.setImageBitmap(image);
                                    }
                                });
                    }
                });


        rlAdsView = findViewById(R.id.rlAdsView);
        // Tapping the bottom ad bar, or its cancel icon below, hides it. A send or a tap on the
        // dim layer shows it again.
        rlAdsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rlAdsView.setVisibility(View.GONE);
            }
        });
        imgadscancel = findViewById(R.id.imgadscancel);
        imgadscancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rlAdsView.setVisibility(View.GONE);
            }
        });
        rlAdsView.setVisibility(View.GONE);
        mAdViewBottom = findViewById(R.id.mAdViewBottom);
        // rlAdsView was hidden above and becomes visible only in onAdLoaded. If the ad fails, the
        // bar stays hidden.
        if (mAdViewBottom.getTag() == null || !(mAdViewBottom.getTag() instanceof Boolean) || !((Boolean) mAdViewBottom.getTag())) {
            AdRequest adRequest1 = new AdRequest.Builder().build();
            mAdViewBottom.loadAd(adRequest1);
            mAdViewBottom.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    rlAdsView.setVisibility(View.VISIBLE);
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
        // The delete bar and its counterpart are toggled as a pair. Selecting an own comment shows
        // RlCommentDelete and hides RlCommentDeleteNot, and llCancel and onResume reverse that.
        RlCommentDeleteNot = findViewById(R.id.RlCommentDeleteNot);
        RlCommentDelete = findViewById(R.id.RlCommentDelete);
        llCancel = findViewById(R.id.llCancel);
        imgDeleteCom = findViewById(R.id.imgDeleteCom);
        imgDeleteCom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletion always goes through the confirmation dialog. Only its Delete button
                // removes anything.
                dd.show();
            }
        });
        llCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collapses the app bar that selecting a comment in setComment expanded.
                Toolbar toolbar = findViewById(R.id.toolbar);
                if (toolbar.getParent() instanceof AppBarLayout) {
                    AppBarLayout abl = (AppBarLayout) toolbar.getParent();
                    abl.setExpanded(false, true);
                }
                // setComment redraws every row, which clears the highlight left on the selected
                // row.
                RlCommentDelete.setVisibility(View.GONE);
                RlCommentDeleteNot.setVisibility(View.VISIBLE);
                setComment();
            }
        });

        ImageView imgback = findViewById(R.id.imgback);
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through the finish override like the other exits, so the edited story is
                // returned.
                finish();
            }
        });

        llViewAdView = findViewById(R.id.llViewAdView);
        llGoogleAds = findViewById(R.id.llGoogleAds);
        llCustomAds = findViewById(R.id.llCustomAds);
        mAdView = findViewById(R.id.mAdView);
        imgAdsHomeDetail2 = findViewById(R.id.imgAdsHomeDetail2);
        llViewAdView1 = findViewById(R.id.llViewAdView1);
        llGoogleAds1 = findViewById(R.id.llGoogleAds1);
        llCustomAds1 = findViewById(R.id.llCustomAds1);
        mAdView1 = findViewById(R.id.mAdView1);
        imgAdsHomeDetail21 = findViewById(R.id.imgAdsHomeDetail21);
        rlMediaPlayer = findViewById(R.id.rlMediaPlayer);
        llYoutube = findViewById(R.id.llYoutube);
        llVideoView = findViewById(R.id.llVideoView);
        videoPlayerJc = findViewById(R.id.videoPlayerJc);
        txtCommentMainSend = findViewById(R.id.txtCommentMainSend);
        imgBlackTrasparant = findViewById(R.id.imgBlackTrasparant);
        llBoxBottom = findViewById(R.id.llBoxBottom);

        // Device_width comes from here. The media height and the ad sizes later in this class are
        // all derived from it.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        Device_height = displaymetrics.heightPixels;
        Device_width = displaymetrics.widthPixels;

        txtTitlell = findViewById(R.id.txtTitlell);
        txtViewAllComment = findViewById(R.id.txtViewAllComment);
        llCommentsAdd = findViewById(R.id.llCommentsAdd);
        txtPublishername = findViewById(R.id.txtPublishername);
        imgHome1AdPic = findViewById(R.id.imgHome1AdPic);
        txtUpdatedTime = findViewById(R.id.txtUpdatedTime);
        txtdescription = findViewById(R.id.txtdescription);
        lnview = findViewById(R.id.lnview);
        lncomment = findViewById(R.id.lncomment);
        txtcommentcount = findViewById(R.id.txtcommentcount);
        txtviewcount = findViewById(R.id.txtviewcount);
        imgAdsHomeDetail = findViewById(R.id.imgAdsHomeDetail);
        imgPublisher = findViewById(R.id.imgPublisher);
        llProfileGo = findViewById(R.id.llProfileGo);
        llNoComment = findViewById(R.id.llNoComment);
        llCommentMainSend = findViewById(R.id.llCommentMainSend);
        edtCommentMainReplay = findViewById(R.id.edtCommentMainReplay);
        imgShare = findViewById(R.id.imgShare);

        // Built once and reused for every deletion. The row it deletes is whichever was last
        // selected in setComment.
        dd = new Dialog(Home_Description_Activity.this);
        dd.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dd.setContentView(R.layout.dialog_delete_comment);
        dd.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        dd.getWindow().setGravity(Gravity.CENTER);
        dd.setCanceledOnTouchOutside(true);
        TextView txtDelete = dd.findViewById(R.id.txtDelete);
        txtDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dd.dismiss();
                // Order matters here. The list entry is removed and the count decremented before
                // the request. The server id was captured into Position_delete_comment_id at
                // selection time in setComment, so removing the row first does not lose it.
                Intent_Stories.getArrcomm().remove(Position_delete);
                // A count of "7" is stored as "6".
                Intent_Stories.setComment_counts("" + (Integer.parseInt(Intent_Stories.getComment_counts()) - 1));
                // Resets the delete bar and collapses the app bar, then redraws the list.
                // Integer.parseInt above throws if the count is not numeric.
                llCancel.performClick();
                setComment();
                // The request runs after the redraw, so the row is gone from the screen before the
                // server answers, and the reply does not change the screen.
                new Camment_Delete_Asynctask().execute();
            }
        });
        TextView txtCancel = dd.findViewById(R.id.txtCancel);
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing keeps the selection. The delete bar stays open until llCancel runs or
                // the row is tapped again.
                dd.dismiss();
            }
        });
    }

    /**
     * Needs a view attached to this window, since the keyboard is hidden for that view's window
     * token.
     */
    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);

    }

    /**
     * Wires the image zoom, share, send, composer, profile and comment-screen clicks. It also
     * fills the header from the story, draws the comments, and sets up the image, direct video or
     * YouTube player by media_type.
     */
    void BindListner() {
        imgHome1AdPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog on each tap replaces the one built in BindView. The image is loaded
                // again into its PhotoView with the same two-stage load.
                dImageZoom = new Dialog(Home_Description_Activity.this);
                dImageZoom.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dImageZoom.setContentView(R.layout.image_zooming_dialog);
                dImageZoom.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dImageZoom.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
                dImageZoom.getWindow().setGravity(Gravity.CENTER);
                dImageZoom.setCanceledOnTouchOutside(true);
                imgdialogPic = dImageZoom.findViewById(R.id.imgdialogPic);
                imgdialogClose = dImageZoom.findViewById(R.id.imgdialogClose);
                imgdialogClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dImageZoom.dismiss();
                    }
                });
                Glide.with(Home_Description_Activity.this)
                        .load(Intent_Stories.getImage())
                        .asBitmap()
                        .placeholder(R.color.grey)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap image, GlideAnimation<? super Bitmap> glideAnimation) {
                                imgdialogPic.setImageBitmap(image);
                                Glide.with(Home_Description_Activity.this)
                                        .load(Intent_Stories.getOriginal_image())
                                        .asBitmap()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .into(new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(Bitmap image, GlideAnimation<? super Bitmap> glideAnimation) {
                                                imgdialogPic.setImageBitmap(image);
                                            }
                                        });
                            }
                        });

                // Shown at once, with the grey placeholder until the first bitmap arrives.
                dImageZoom.show();
            }
        });

        String Tag = Intent_Stories.getCategories();
        // Categories are split on commas with no trimming, so "World, Sport" gives the tags
        // "World" and " Sport", leading space included.
        final String Tags[] = Tag.split(",");

        TagGroup mTagGroup = findViewById(R.id.tag_group);
        mTagGroup.setTags(Tags);

        imgMyCommentProfilePic = findViewById(R.id.imgMyCommentProfilePic);
        // The signed-in user's avatar next to the composer. It is addressed by the stored user id,
        // with the stored U_I_ID as the v query value, and the default profile drawable shows
        // until it loads.
        Picasso.with(Home_Description_Activity.this)
                .load(URLS.DOMAIN_IMAGE + "/imgs/user/thumb/" + SharedPrefs.getString(Home_Description_Activity.this, SharedPrefs.USER_ID) + "-profile.jpg?v=" + SharedPrefs.getString(Home_Description_Activity.this, SharedPrefs.U_I_ID))
                .placeholder(R.drawable.ic_default_profile_pic)
                .into(imgMyCommentProfilePic);
        // Draws whatever comments the story already carries. The server list replaces them when
        // Camment_Asynctask finishes.
        setComment();
        imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgShare.setEnabled(false);
                // Shares the story's share link as plain text, with a fixed subject, through the
                // system chooser.
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "25hournews");
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, Intent_Stories.getShare_link());
                startActivity(Intent.createChooser(shareIntent, "25hournews Share"));
                imgShare.setEnabled(true);
            }
        });


        llCommentMainSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked before anything else, so when offline the text stays in the box and only
                // a toast is shown.
                if (NetworkManager.isInternetConnected(Home_Description_Activity.this)) {

                    NEW_Comment = edtCommentMainReplay.getText().toString();
                    NEW_News_ID = Intent_Stories.getNews_id();
                    // Whitespace-only text is dropped silently, which matches the greyed-out send
                    // button the text watcher shows for it.
                    if (NEW_Comment.trim().equals(""))
                        return;

                    // An empty stored USER_ID means nobody is signed in. The login screen opens
                    // and the typed text stays in the box.
                    if (SharedPrefs.getString(Home_Description_Activity.this, SharedPrefs.USER_ID).equals("")) {

                        hideKeyboard(edtCommentMainReplay);
                        startActivity(new Intent(Home_Description_Activity.this, LoginActivity.class));
                    } else {

                        // Incremented before use, so with the counter at its initial 1 the first
                        // fake id is "2", then "3", and so on. Server comments get fake id "0" in
                        // JsonParsingComm, which this counter does not produce while it counts up
                        // from 1.
                        fakeIdCounter++;
                        String Fakeid = "" + fakeIdCounter;
                        String strComment = NEW_Comment;
                        // Cleared now. The text lives on in strComment and in the task parameters.
                        edtCommentMainReplay.setText("");
                        // shown right away with a temporary id until the server answers
                        Comments comments = new Comments();
                        // "temp" marks the row as not yet saved. The add task's reply replaces it
                        // with the server's comment_id.
                        comments.setComment_id("temp");
                        comments.setName(SharedPrefs.getString(Home_Description_Activity.this, SharedPrefs.USERNAME));
                        comments.setFake_id("" + Fakeid);
                        comments.setDisplay_name(SharedPrefs.getString(Home_Description_Activity.this, SharedPrefs.DISPLAY_NAME));
                        comments.setUser_id(SharedPrefs.getString(Home_Description_Activity.this, SharedPrefs.USER_ID));
                        comments.setComment(strComment);
                        // Uses the device clock. On success the server's comment_dt replaces it.
                        Date date = Calendar.getInstance().getTime();
                        String formattedDate = sdfCommentDate.format(date);
                        comments.setComment_dt(formattedDate);
                        // last_date copies the date of the last row in the list, or this comment's
                        // own time when the list is empty.
                        if (Intent_Stories.getArrcomm().size() > 0)
                            comments.setLast_date(Intent_Stories.getArrcomm().get(Intent_Stories.getArrcomm().size() - 1).getComment_dt());
                        else
                            comments.setLast_date(formattedDate);
                        comments.setTotal_reply("0");
                        comments.setDisplay_name(SharedPrefs.getString(Home_Description_Activity.this, SharedPrefs.DISPLAY_NAME));
                        comments.setU_i_id(SharedPrefs.getString(Home_Description_Activity.this, SharedPrefs.U_I_ID));
                        // Inserted at index 0 so it shows first. setComment draws only indices 0
                        // to 4, so a row that was at index 4 moves to 5 and is no longer drawn.
                        Intent_Stories.getArrcomm().add(0, comments);
                        // Closes the composer overlay and brings the ad bar back, the same as
                        // tapping the dim layer, imgBlackTrasparant.
                        llBoxBottom.setVisibility(View.GONE);
                        imgBlackTrasparant.setVisibility(View.GONE);
                        rlAdsView.setVisibility(View.VISIBLE);
                        txtcommentcount.setText(Intent_Stories.getComment_counts() + " Comments");
                        // The label still shows the old count. setComment below rewrites
                        // it with this incremented value.
                        int count = Integer.parseInt(Intent_Stories.getComment_counts()) + 1;
                        Intent_Stories.setComment_counts(count + "");
                        // The parameters are the user id, the display name, and this comment's
                        // text, fake id and story id, as AddComment_Asyntask reads them.
                        new Home_Description_Activity.AddComment_Asyntask().execute(SharedPrefs.getString(Home_Description_Activity.this, SharedPrefs.USER_ID), SharedPrefs.getString(Home_Description_Activity.this, SharedPrefs.DISPLAY_NAME), strComment, Fakeid, NEW_News_ID);
                        hideKeyboard(edtCommentMainReplay);
                        // The new row is drawn from local data, so it appears at the top before
                        // the server answers.
                        setComment();
                    }
                } else {
                    // Only a toast is shown; nothing is added to the list.
                    new ShowToast(Home_Description_Activity.this, getResources().getString(R.string.Internet_Connetion_Message), "error");
                }
            }
        });

        edtCommentMainReplay.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Only the look of the button changes. Blank text still reaches the click handler,
                // which returns early for it.
                if (charSequence.toString().trim().equals("")) {
                    txtCommentMainSend.setTextColor(getResources().getColor(R.color.grey_color_code));
                    // Blank text gives a grey label at 60% opacity; any other text gives a dark
                    // label at full opacity.
                    llCommentMainSend.setAlpha(0.60f);
                } else {
                    txtCommentMainSend.setTextColor(getResources().getColor(R.color.tw__composer_black));
                    llCommentMainSend.setAlpha(1);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        imgBlackTrasparant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the composer overlay without sending. The typed text stays for the next
                // open.
                imgBlackTrasparant.setVisibility(View.GONE);
                llBoxBottom.setVisibility(View.GONE);
                rlAdsView.setVisibility(View.VISIBLE);
                hideKeyboard(edtCommentMainReplay);
            }
        });

        // Header text comes straight from the story. The title and body go through Html.fromHtml,
        // so their markup is rendered rather than shown as tags.
        txtcommentcount.setText(Intent_Stories.getComment_counts() + " Comments");
        txtviewcount.setText(Intent_Stories.getViews() + " Views");
        txtUpdatedTime.setText(Intent_Stories.getPubDate());
        txtTitlell.setText(Html.fromHtml(Intent_Stories.getTitle()));

        // 9/16 gives a 16:9 box at full width. At 1080 px wide the height is 0.5625 × 1080 =
        // 607.5, cast down to 607.
        double val = ((double) 9 / 16);
        int width = Device_width;
        int height = (int) (val * width);

        // Device_width is set in BindView, so BindView must run before this method.
        imgHome1AdPic.getLayoutParams().width = width;
        // The image and the video container get the same box, so whichever of the two is shown
        // takes the same space.
        imgHome1AdPic.getLayoutParams().height = height;
        rlMediaPlayer.getLayoutParams().width = width;
        rlMediaPlayer.getLayoutParams().height = height;
        // Same two-stage load as the zoom dialog, here into the header image.
        Glide.with(Home_Description_Activity.this)
                .load(Intent_Stories.getImage())
                .asBitmap()
                .placeholder(R.color.grey)
                .diskCacheStrategy(DiskCacheStrategy.ALL)

                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap image, GlideAnimation<? super Bitmap> glideAnimation) {
                        imgHome1AdPic.setImageBitmap(image);
                        Glide.with(Home_Description_Activity.this)
                                .load(Intent_Stories.getOriginal_image())
                                .asBitmap()

                                .diskCacheStrategy(DiskCacheStrategy.ALL)

                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap image, GlideAnimation<? super Bitmap> glideAnimation) {
                                        imgHome1AdPic.setImageBitmap(image);
                                    }
                                });
                    }
                });

        // Publisher avatar, addressed by the story's user id and u_i_id in the same URL form as
        // the comment avatars.
        Picasso.with(Home_Description_Activity.this)
                .load(URLS.DOMAIN_IMAGE + "/imgs/user/thumb/" + Intent_Stories.getUser_id() + "-profile.jpg?v=" + Intent_Stories.getU_i_id())
                .placeholder(R.color.grey)
                .into(imgPublisher);

        imgPublisher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the avatar does the same as tapping the publisher row.
                llProfileGo.performClick();
            }
        });


        txtdescription.setText(Html.fromHtml(Intent_Stories.getHtml()));
        txtPublishername.setText(Intent_Stories.getDisplay_name());

        txtViewAllComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkManager.isInternetConnected(Home_Description_Activity.this)) {
                    // Disabled so a second tap cannot open the comments screen twice. onResume
                    // enables it again when the user comes back.
                    txtViewAllComment.setEnabled(false);
                    // The comments screen gets the story id, the category id and the current count
                    // as extras.
                    Intent i = new Intent(Home_Description_Activity.this, Comment_new_Activity.class);
                    i.putExtra("news_id", Intent_Stories.getNews_id());
                    i.putExtra("category_id", Intent_Stories.getCategory_id());
                    i.putExtra("commentcount", Intent_Stories.getComment_counts());
                    startActivity(i);
                } else {
                    String AlertInternet = getResources().getString(R.string.Internet_Connetion_Message);
                    new ShowToast(Home_Description_Activity.this, AlertInternet, "error");
                }

            }
        });

        lncomment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkManager.isInternetConnected(Home_Description_Activity.this)) {
                    // Same flow as txtViewAllComment, with the comment icon as the trigger.
                    lncomment.setEnabled(false);
                    Intent i = new Intent(Home_Description_Activity.this, Comment_new_Activity.class);
                    i.putExtra("news_id", Intent_Stories.getNews_id());
                    i.putExtra("category_id", Intent_Stories.getCategory_id());
                    i.putExtra("commentcount", Intent_Stories.getComment_counts());
                    startActivity(i);
                } else {
                    String AlertInternet = getResources().getString(R.string.Internet_Connetion_Message);
                    new ShowToast(Home_Description_Activity.this, AlertInternet, "error");
                }
            }
        });


        llProfileGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A story with user id "0" has no profile to open, so the tap does nothing.
                if (Intent_Stories.getUser_id().equals("0")) {
                    return;
                } else {
                    llProfileGo.setEnabled(false);
                    // Blocks further taps for 70 ms, so a quick double tap opens one profile
                    // screen.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            llProfileGo.setEnabled(true);
                        }
                    }, 70);

                    // Built from story fields. The display name fills both username and
                    // display_name, and profession is left empty.
                    Users users = new Users();
                    users.setU_i_id(Intent_Stories.getU_i_id());
                    users.setUser_id(Intent_Stories.getUser_id());
                    users.setUsername(Intent_Stories.getDisplay_name());
                    users.setDisplay_name(Intent_Stories.getDisplay_name());
                    users.setProfession("");
                    // The signed-in user's own story opens their own profile screen with no extra.
                    // Anyone else's opens the other-profile screen with the Users object.
                    if (users.getUser_id().equals(SharedPrefs.getString(Home_Description_Activity.this, SharedPrefs.USER_ID))) {
                        startActivity(new Intent(Home_Description_Activity.this, Profile_Author_Activity.class));
                    } else {
                        startActivity(new Intent(Home_Description_Activity.this, Profile_Author_Others_Activity.class).putExtra("User", users));
                    }
                }
            }
        });


        llNoComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ad bar is hidden while the composer is open. Sending or tapping the dim layer
                // restores it.
                rlAdsView.setVisibility(View.GONE);
                // Shows the composer and the dim layer behind it, then focuses the input. Text
                // from an earlier closed session is still there.
                llBoxBottom.setVisibility(View.VISIBLE);
                edtCommentMainReplay.setFocusable(true);
                imgBlackTrasparant.setVisibility(View.VISIBLE);
                edtCommentMainReplay.requestFocus();

                // show the soft keyboard
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // toggleSoftInput flips the keyboard's state. Called with the keyboard closed, it
                // opens it.
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        });


        // "i" shows the header image. Any other media_type shows the video area: "v" plays the URL
        // in the built-in player, and every other value is treated as a YouTube link.
        if (Intent_Stories.getMedia_type().equals("i")) {
            llVideoView.setVisibility(View.GONE);
            imgHome1AdPic.setVisibility(View.VISIBLE);

        } else {
            llVideoView.setVisibility(View.VISIBLE);
            imgHome1AdPic.setVisibility(View.GONE);
            Log.e("url", Intent_Stories.getVideo_url());

            if (Intent_Stories.getMedia_type().equals("v")) {
                videoPlayerJc.setVisibility(View.VISIBLE);
                llYoutube.setVisibility(View.GONE);
                // Any exception from setup or playback start is caught and dropped, leaving the
                // player in whatever state it reached.
                try {
                    // Releases any other player first, then starts this video at once. Its cache,
                    // thumbnail and cover images all get the story image.
                    JCVideoPlayer.releaseAllVideos();
                    videoPlayerJc.requestFocus();
                    videoPlayerJc.cancelDismissControlViewTimer();
                    videoPlayerJc.setUp(Intent_Stories.getVideo_url().trim(), 0, "");
                    videoPlayerJc.startPlayLogic();
                    videoPlayerJc.dismissProgressDialog();
                    videoPlayerJc.dismissVolumeDialog();
                    Picasso.with(Home_Description_Activity.this)
                            .load(Intent_Stories.getImage())
                            .placeholder(R.color.grey)
                            .into(videoPlayerJc.cacheImageView);
                    Picasso.with(Home_Description_Activity.this)
                            .load(Intent_Stories.getImage())
                            .placeholder(R.color.grey)
                            .into(videoPlayerJc.thumbImageView);
                    Picasso.with(Home_Description_Activity.this)
                            .load(Intent_Stories.getImage())
                            .placeholder(R.color.grey)
                            .into(videoPlayerJc.coverImageView);
                } catch (Exception e) {
                }
            } else {
                videoPlayerJc.setVisibility(View.GONE);
                llYoutube.setVisibility(View.VISIBLE);
                // The YouTube fragment must exist in the layout under youTrailYoutubdone. It is
                // reached through the framework fragment manager, not the support one.
                YouTubePlayerFragment youTubePlayerFragment = (YouTubePlayerFragment) getFragmentManager()
                        .findFragmentById(R.id.youTrailYoutubdone);

                // The id is extracted once and captured by the listener below.
                final String youtube_id = extractVideoIdFromUrl(Intent_Stories.getVideo_url());
                youTubePlayerFragment.initialize("YOUR_YOUTUBE_API_KEY", new YouTubePlayer.OnInitializedListener() {

                    @Override
                    public void onInitializationSuccess(YouTubePlayer.Provider provider,
                                                        YouTubePlayer youTubePlayer, boolean wasRestored) {

                        // A restored player keeps its own video and position, so loadVideo runs
                        // only on a fresh initialization.
                        if (!wasRestored) {
                            youTubePlayer.loadVideo(youtube_id);
                        }

                    }

                    // On failure nothing is shown or logged.
                    @Override
                    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
                    }
                });
            }
        }
    }

    public String extractVideoIdFromUrl(String url) {
        String videoId = null;

        String newUrl = youTubeLinkWithoutProtocolAndDomain(url);
        // Order matters. A "?v=" query id wins over "watch?…v=", which wins over an /embed/, /v/
        // or /vi/ path id; for example, "embed/abc?x" gives "abc". The bare-id pattern is the
        // fallback.
        String[] regexPatterns = new String[]{"\\?vi?=([^&]*)",
                "watch\\?.*v=([^&]*)",
                "(?:embed|vi?)/([^/?]*)",
                "^([A-Za-z0-9\\-]*)"};

        for (String pattern : regexPatterns) {
            Matcher matcher = Pattern.compile(pattern).matcher(newUrl);
            if (matcher.find()) {
                videoId = matcher.group(1);
                break;
            }
        }

        return videoId;
    }

    private String youTubeLinkWithoutProtocolAndDomain(String url) {
        Pattern youTubeUrlRegEx = Pattern.compile("^(https?)?(://)?(www.)?(m.)?((youtube.com)|(youtu.be))/");
        Matcher matcher = youTubeUrlRegEx.matcher(url);
        if (matcher.find()) {

            return url.replace(matcher.group(), "");
        }
        return url;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Another detail screen opened on top sets the statics to its own story. The intent
        // still holds this screen's story object, changes included, so it is put back first.
        Intent_Stories = (Topstory) getIntent().getSerializableExtra("model");
        Intent_Data = Intent_Stories;
        // Redraws from the restored story, so comments and counts changed on the comments screen
        // or on another detail screen show up.
        setComment();
        // Re-enables the controls that disable themselves on tap, now that the screen they opened
        // has returned.
        lncomment.setEnabled(true);
        txtViewAllComment.setEnabled(true);
        txtcommentcount.setText(Intent_Stories.getComment_counts() + " Comments");
        imgAdsHomeDetail.setEnabled(true);
        // Any half-finished delete selection is dropped when the screen comes back.
        RlCommentDelete.setVisibility(View.GONE);
        RlCommentDeleteNot.setVisibility(View.VISIBLE);
        imgAdsHomeDetail2.setEnabled(true);

    }

    /**
     * Rebuilds the comment area from the story's list, drawing rows for indices 0 to 4 only. It
     * then sets the count label and the "View all" link from the story's count. It is called after
     * local changes to the list or count.
     */
    void setComment() {
        txtcommentcount.setText(Intent_Stories.getComment_counts()+" Comments");
        final ArrayList<com.news.model.Comments> arrComment = Intent_Stories.getArrcomm();
        // Clearing first makes each call a full redraw, so repeated calls never stack duplicate
        // rows.
        llCommentsAdd.removeAllViews();

        for (int a = 0; a < arrComment.size(); a++) {
            // Rows from index 5 on are skipped, though the loop still walks the whole list.
            if (a < 5) {
                // Inflated with no parent, so the row's root layout attributes are not applied;
                // addView gives it the container's default layout params.
                View convertView = mInflater.inflate(R.layout.comment_adapter_home_detail, null);
                TextView txtCommentTitle = convertView.findViewById(R.id.txtCommentTitle);
                TextView txtCommentCommt = convertView.findViewById(R.id.txtCommentCommt);
                txtCommentCommt.setText(arrComment.get(a).getComment());
                txtCommentTitle.setText(arrComment.get(a).getDisplay_name());
                ImageView imgCommentProfilePic = convertView.findViewById(R.id.imgCommentProfilePic);

                // A row whose u_i_id and user_id are both "0" shows the signed-in user's avatar,
                // built from stored preferences, instead of one addressed by the row's own ids.
                if(arrComment.get(a).getU_i_id().equals("0") && arrComment.get(a).getUser_id().equals("0") ){
                    Picasso.with(Home_Description_Activity.this)
                            .load(URLS.DOMAIN_IMAGE + "/imgs/user/thumb/" + SharedPrefs.getString(Home_Description_Activity.this, SharedPrefs.USER_ID) + "-profile.jpg?v=" + SharedPrefs.getString(Home_Description_Activity.this, SharedPrefs.U_I_ID))
                            .placeholder(R.drawable.ic_default_profile_pic)
                            .into(imgCommentProfilePic);

                }else {

                    Log.e("image url", URLS.DOMAIN_IMAGE + "/imgs/user/thumb/" + arrComment.get(a).getUser_id() + "-profile.jpg?v=" + arrComment.get(a).getU_i_id());
                    Picasso.with(Home_Description_Activity.this)
                            .load(URLS.DOMAIN_IMAGE + "/imgs/user/thumb/" + arrComment.get(a).getUser_id() + "-profile.jpg?v=" + arrComment.get(a).getU_i_id())
                            .placeholder(R.drawable.ic_default_profile_pic)
                            .into(imgCommentProfilePic);
                }
                LinearLayout lncomments = convertView.findViewById(R.id.lncommentsadapter);
                // Only rows by the signed-in user can be selected. The row index is stored in the
                // tag so the listener reads the position at click time.
                if (arrComment.get(a).getUser_id().equals(SharedPrefs.getString(Home_Description_Activity.this, SharedPrefs.USER_ID))) {
                    lncomments.setTag(a);
                    lncomments.setOnClickListener(new View.OnClickListener() {
                        public void onClick(final View view) {
                            Log.e("click", "onclick");
                            // The tag holds the index at draw time. Each insert or removal in this
                            // class is followed by a redraw, so the tags match the current list.
                            Position_delete = (int) view.getTag();
                            // The first tap selects the row and opens the delete bar. A tap on any
                            // own row while the bar is open cancels instead.
                            if (RlCommentDelete.getVisibility() == View.GONE) {
                                Position_delete_comment_id = arrComment.get(Position_delete).getComment_id();
                                RlCommentDelete.setVisibility(View.VISIBLE);
                                RlCommentDeleteNot.setVisibility(View.GONE);
                                // The highlight lasts until the next redraw.
                                view.setBackgroundColor(getResources().getColor(R.color.transparant_blue));
                                // Expands the app bar, which llCancel collapses again.
                                Toolbar toolbar = findViewById(R.id.toolbar);
                                if (toolbar.getParent() instanceof AppBarLayout) {
                                    AppBarLayout abl = (AppBarLayout) toolbar.getParent();
                                    abl.setExpanded(true, true);
                                }
                            } else llCancel.performClick();

                        }
                    });
                }

                // The avatar and the name both open the commenter's profile, with the row index in
                // the tag. Own comments open the own-profile screen.
                imgCommentProfilePic.setTag(a);
                convertView.findViewById(R.id.imgCommentProfilePic).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = (int) v.getTag();
                        Users users = new Users();
                        users.setU_i_id(arrComment.get(position).getU_i_id());
                        users.setUser_id(arrComment.get(position).getUser_id());
                        users.setUsername(arrComment.get(position).getDisplay_name());
                        users.setDisplay_name(arrComment.get(position).getDisplay_name());
                        users.setProfession("");


                        if (users.getUser_id().equals(SharedPrefs.getString(Home_Description_Activity.this, SharedPrefs.USER_ID))) {
                            startActivity(new Intent(Home_Description_Activity.this, Profile_Author_Activity.class));
                        } else {
                            startActivity(new Intent(Home_Description_Activity.this, Profile_Author_Others_Activity.class).putExtra("User", users));
                        }
                    }
                });

                txtCommentTitle.setTag(a);
                convertView.findViewById(R.id.txtCommentTitle).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = (int) v.getTag();
                        Users users = new Users();
                        users.setU_i_id(arrComment.get(position).getU_i_id());
                        users.setUser_id(arrComment.get(position).getUser_id());
                        users.setUsername(arrComment.get(position).getDisplay_name());
                        users.setDisplay_name(arrComment.get(position).getDisplay_name());
                        users.setProfession("");


                        if (users.getUser_id().equals(SharedPrefs.getString(Home_Description_Activity.this, SharedPrefs.USER_ID))) {
                            startActivity(new Intent(Home_Description_Activity.this, Profile_Author_Activity.class));
                        } else {
                            startActivity(new Intent(Home_Description_Activity.this, Profile_Author_Others_Activity.class).putExtra("User", users));
                        }
                    }
                });
                // Added in list order, so index 0 is on top.
                llCommentsAdd.addView(convertView);
            }
        }
        Log.e("size", Intent_Stories.getComment_counts().length() + "   ...... sizzzzz");
        // "View all" is hidden below five comments, matching the five-row cap above. A
        // non-numeric count throws NumberFormatException.
        if (Integer.parseInt(Intent_Stories.getComment_counts()) < 5) {
            // Hidden when the count is below five, for example "4". It is shown at "5" and above
            // even if fewer rows are loaded.
            txtViewAllComment.setVisibility(View.GONE);
        } else {
            txtViewAllComment.setVisibility(View.VISIBLE);
        }

        txtcommentcount.setText(Intent_Stories.getComment_counts()+" Comments");
    }

    /**
     * Applies the comment-list reply, and only an error value of "0" changes anything.
     * total_comment becomes the story's count, and each item becomes a Comments with fake id "0"
     * and an empty reply list. A parse failure part-way leaves the items read so far in arrComment
     * without handing the list to the story.
     */
    void JsonParsingComm(String value) {
        try {
            JSONObject jobj = new JSONObject(value);
            if (jobj.getString("error").equals("0")) {
                JSONArray comments = jobj.getJSONArray("comments");
                // The count is set before the items are read, so a failure later in the loop still
                // leaves the server's count in place.
                Intent_Stories.setComment_counts(jobj.getString("total_comment"));

                for (int a = 0; a < comments.length(); a++) {
                    Comments item = new Comments();
                    JSONObject jsonobject = comments.getJSONObject(a);
                    item.setComment_id(jsonobject.getString("comment_id"));
                    item.setName(jsonobject.getString("name"));
                    item.setUser_id(jsonobject.getString("user_id"));
                    item.setComment(jsonobject.getString("comment"));
                    item.setComment_dt(jsonobject.getString("comment_dt"));
                    item.setDisplay_name(jsonobject.getString("display_name"));
                    item.setU_i_id(jsonobject.getString("u_i_id"));
                    item.setTotal_reply(jsonobject.getString("total_reply"));
                    // "0" marks a server comment, so the add task's fake-id match does not
                    // overwrite these rows.
                    item.setFake_id("0");
                    item.setArrCommentReplay(new ArrayList<>());
                    arrComment.add(item);
                }
                // Replaces the story's list with this activity's field list, so later edits by the
                // delete dialog and the send click act on the same object.
                Intent_Stories.setArrcomm(arrComment);
                setComment();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the story's comments with comment_id "0". Parsing and drawing happen in
     * onPostExecute on the UI thread.
     */
    private class Camment_Asynctask extends AsyncTask<Void, Void, Void> {
        String error = "11", message = "", sLikecount = "043", response = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HashMap<String, String> hashmap = new HashMap<String, String>();
            hashmap.put("news_id", Intent_Stories.getNews_id());
            hashmap.put("comment_id", "0");
            // Blocking request, run off the UI thread. The raw reply string is kept in response
            // for onPostExecute.
            response = Webservice.Send_data(hashmap, URLS.URLS_COMMENTS);
            Log.e("Response", "doInBackground : " + response);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // A null response throws inside JsonParsingComm and is caught there, leaving the
            // story's list as it was.
            JsonParsingComm(response);
        }
    }

    /**
     * Fetches the ad configuration with no parameters and parses it into TopStroryAds off the UI
     * thread. onPostExecute then sizes and fills the custom ad images or starts the Google ad
     * views.
     */
    private class DetailAds_Asynctask extends AsyncTask<String, Void, Void> {

        String jsonStr, Error, Follow, position_follow;
        /**
         * Starts as "123", so onPostExecute does nothing unless a reply was parsed with error "0".
         */
        String error = "123";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A fresh object is created before the task starts, so onPostExecute always has one to
            // read, even when parsing fails.
            TopStroryAds = new Ads_Detail();
        }

        @Override
        protected Void doInBackground(String... params) {

            HashMap<String, String> hashmap = new HashMap<String, String>();
            jsonStr = Webservice.Send_data(hashmap, URLS.URLS_GET_DETAILS_ADS);

            Log.e(TAG, URLS.URLS_GET_DETAILS_ADS + "  =>   " + jsonStr);
            if (jsonStr != null) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    error = jsonObject.getString("error");
                    if(error.equals("0")){
                        // Replaced again only when the reply is "0". Its fields are set only when
                        // an "ad" object is present, and "ad2" is read in the same block.
                        TopStroryAds = new Ads_Detail();
                        if(jsonObject.has("ad"))
                        {
                            JSONObject jsono=jsonObject.getJSONObject("ad");
                            TopStroryAds.setAd_popup_image(jsono.getString("popup_image"));
                            TopStroryAds.setAd_image(jsono.getString("image"));
                            TopStroryAds.setAd_height(jsono.getString("height"));
                            TopStroryAds.setAd_ad_type(jsono.getString("ad_type"));
                            TopStroryAds.setAd_width(jsono.getString("width"));
                            TopStroryAds.setAd_link(jsono.getString("link"));

                            JSONObject jsono2=jsonObject.getJSONObject("ad2");
                            TopStroryAds.setAd2_popup_image(jsono2.getString("popup_image"));
                            TopStroryAds.setAd2_image(jsono2.getString("image"));
                            TopStroryAds.setAd2_height(jsono2.getString("height"));
                            TopStroryAds.setAd2_ad_type(jsono2.getString("ad_type"));
                            TopStroryAds.setAd2_width(jsono2.getString("width"));
                            TopStroryAds.setAd2_link(jsono2.getString("link"));
                        }
                    }
                } catch (Exception e) {
                }
            } else
                Log.e(TAG, "ServiceHandler Couldn't get any data from the url");
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if(error.equals("0"))
            {
                // An ad2 type of "1" is drawn as a custom image in imgAdsHomeDetail.
                if(TopStroryAds.getAd2_ad_type().equals("1")){
                    int height = (Integer.parseInt(TopStroryAds.getAd2_height()));
                    int width = (Integer.parseInt(TopStroryAds.getAd2_width()));
                    // Scales the ad to three quarters of the screen width with integer math,
                    // keeping its aspect ratio. On a 1080 px screen ww is 270 × 3 = 810, and a 300
                    // × 250 ad gets h = 250 × 810 / 300 = 675.
                    int ww = (Device_width / 4) * 3;
                    int h = (height * ww / width);
                    imgAdsHomeDetail.getLayoutParams().width = ww;
                    imgAdsHomeDetail.getLayoutParams().height = h;
                    Picasso.with(Home_Description_Activity.this)
                            .load(TopStroryAds.getAd2_image())
                            .placeholder(R.color.grey)
                            .into(imgAdsHomeDetail);

                    // An empty link leaves the image without a click listener.
                    if (!TopStroryAds.getAd2_link().equals("")) {
                        imgAdsHomeDetail.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Disabled after the first tap, and re-enabled in onResume.
                                imgAdsHomeDetail.setEnabled(false);
                                Log.e("ad link", "ad " + TopStroryAds.getAd2_link());
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(TopStroryAds.getAd2_link()));
                                startActivity(intent);
                            }
                        });
                    }
                    int height2 = Integer.parseInt(TopStroryAds.getAd2_height());
                    int width2 = Integer.parseInt(TopStroryAds.getAd2_width());
                    int nWidth2 = Device_width;
                    int nHeight2 = (Device_width * height2 / width2);
                }

                // Both slot containers are shown first. The branches below decide what goes in
                // them, and only the last branch hides them.
                llViewAdView1.setVisibility(View.VISIBLE);
                llViewAdView.setVisibility(View.VISIBLE);
                // The Google ad path is chosen from this ad's own ad_type. The custom-image path
                // below is keyed on URLS.ADS_TYPE instead.
                if(TopStroryAds.getAd_ad_type().equals("1")){
                    // Same tag rule as the bottom bar: a Boolean true tag skips the request.
                    if (mAdView.getTag() == null || !(mAdView.getTag() instanceof Boolean) || !((Boolean) mAdView.getTag())) {
                        llGoogleAds.setVisibility(View.VISIBLE);
                        llCustomAds.setVisibility(View.GONE);
                        AdRequest adRequest = new AdRequest.Builder().build();
                        llViewAdView.setVisibility(View.VISIBLE);
                        mAdView.loadAd(adRequest);
                        mAdView.setAdListener(new AdListener() {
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

                    // The second Google slot is loaded independently, with its own request.
                    if (mAdView1.getTag() == null || !(mAdView1.getTag() instanceof Boolean) || !((Boolean) mAdView1.getTag())) {
                        llGoogleAds1.setVisibility(View.VISIBLE);
                        llCustomAds1.setVisibility(View.GONE);
                        AdRequest adRequest = new AdRequest.Builder().build();
                        llViewAdView1.setVisibility(View.VISIBLE);
                        mAdView1.loadAd(adRequest);
                        mAdView1.setAdListener(new AdListener() {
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
                }else if(URLS.ADS_TYPE.equals("2")){
                    llGoogleAds.setVisibility(View.GONE);
                    llCustomAds.setVisibility(View.VISIBLE);

                    // parseInt throws on non-numeric values, and a width of "0" throws
                    // ArithmeticException in the division below.
                    int height = (Integer.parseInt(TopStroryAds.getAd_height()));
                    int width = (Integer.parseInt(TopStroryAds.getAd_width()));
                    // Uses the same 3/4-of-screen-width sizing as the ad2 branch above. The second
                    // custom slot below reuses ww and h, so both slots match this ad's size.
                    int ww = (Device_width / 4) * 3;
                    int h = (height * ww / width);
                    imgAdsHomeDetail2.getLayoutParams().width = ww;
                    imgAdsHomeDetail2.getLayoutParams().height = h;
                    Picasso.with(Home_Description_Activity.this)
                            .load(TopStroryAds.getAd_image())
                            .placeholder(R.color.grey)
                            .into(imgAdsHomeDetail2);

                    // Same link rule as ad2: no listener for an empty link.
                    if (!TopStroryAds.getAd_link().equals("")) {
                        imgAdsHomeDetail2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                imgAdsHomeDetail2.setEnabled(false);
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(TopStroryAds.getAd_link()));
                                startActivity(intent);
                            }
                        });
                    }


                    // The second slot shows the same "ad" image and link as the first, not ad2.
                    llGoogleAds1.setVisibility(View.GONE);
                    llCustomAds1.setVisibility(View.VISIBLE);

                    imgAdsHomeDetail21.getLayoutParams().width = ww;
                    imgAdsHomeDetail21.getLayoutParams().height = h;
                    Picasso.with(Home_Description_Activity.this)
                            .load(TopStroryAds.getAd_image())
                            .placeholder(R.color.grey)
                            .into(imgAdsHomeDetail21);

                    if (!TopStroryAds.getAd_link().equals("")) {
                        imgAdsHomeDetail21.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                imgAdsHomeDetail21.setEnabled(false);
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(TopStroryAds.getAd_link()));
                                startActivity(intent);
                            }
                        });
                    }

                }else{
                    // Neither the Google type nor ADS_TYPE "2" applies, so the slot containers are
                    // hidden.
                    llViewAdView.setVisibility(View.GONE);
                    llGoogleAds.setVisibility(View.GONE);
                    llCustomAds.setVisibility(View.GONE);
                    llViewAdView1.setVisibility(View.GONE);
                }

            }
        }
    }

    /**
     * Sends the delete for the comment selected in setComment. The local list was already updated
     * by the delete dialog.
     */
    private class Camment_Delete_Asynctask extends AsyncTask<Void, Void, Void> {
        String error = "11", message = "", sLikecount = "043", response = "",
                Error="";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // The request carries the comment id plus the stored user id, login id and hash from
            // preferences.
            HashMap<String, String> hashmap = new HashMap<String, String>();
            hashmap.put("comment_id", Position_delete_comment_id);
            hashmap.put("user_id", SharedPrefs.getString(Home_Description_Activity.this, SharedPrefs.USER_ID));
            hashmap.put("login_id", SharedPrefs.getString(Home_Description_Activity.this, SharedPrefs.LOGIN_ID));
            hashmap.put("hash", SharedPrefs.getString(Home_Description_Activity.this, SharedPrefs.HASH_LOGIN));

            response = Webservice.Send_data(hashmap, URLS.URLS_COMMENTS_DELETE);
            Log.d("Response", "doInBackground: " + response);

            // The error value is read, but neither outcome changes the screen. The row was already
            // removed and the count lowered before the request.
            try {
                JSONObject jobject = new JSONObject(response);
                Error=jobject.getString("error");
                if(!Error.equals("")){
                    if(Error.equals("0")){

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Posts one comment and reconciles its optimistic row by fake id. On success the row takes the
     * server's id, text, time and name; on failure it is removed. The reply is applied on the UI
     * thread from inside doInBackground.
     */
    class AddComment_Asyntask extends AsyncTask<String, Integer, Long> {
        String Error, jsonStr, commentername, user_id, fake_id;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Long doInBackground(String... param) {
            HashMap<String, String> hashmap = new HashMap<String, String>();
            // The fake id is kept in a field because the UI-thread runnable below needs it after
            // this method has moved on.
            commentername = param[1];
            user_id = param[0];
            fake_id = param[3];
            // The session credentials come from preferences at send time, not from the parameters.
            hashmap.put("hash", SharedPrefs.getString(Home_Description_Activity.this, SharedPrefs.HASH_LOGIN));
            hashmap.put("login_id", SharedPrefs.getString(Home_Description_Activity.this, SharedPrefs.LOGIN_ID));
            hashmap.put("name", commentername);
            hashmap.put("user_id", user_id);
            // The text, fake id and story id are this send's own, passed in when it was tapped,
            // so a later send does not change what this one posts. The reply below finds the
            // optimistic row by this fake id.
            hashmap.put("comment", param[2]);
            hashmap.put("fake_id", fake_id);
            hashmap.put("news_id", param[4]);
            // Blocking call, run off the UI thread. A null reply is handled below through the
            // exception path.
            jsonStr = Webservice.Send_data(hashmap, URLS.URLS_COMMENTS_ADD);

            Log.e(TAG, URLS.URLS_COMMENTS_ADD + "  =>   " + jsonStr);
            if (jsonStr == null) {
                Log.e(TAG, "ServiceHandler Couldn't get any data from the url");
            }

            // The reply changes the story's list and count, which the UI thread draws, so it is
            // read there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A null response makes the JSONObject constructor throw, which lands in
                    // one of the catch blocks, and then in the failure branch below.
                    try {
                        JSONObject jobject = new JSONObject(jsonStr);
                        Error = jobject.getString("error");
                        if (Error.equals("0")) {
                            JSONObject jsonComment = jobject.getJSONObject("comment");
                            // update the temporary comment carrying the same fake id with the
                            // server's data
                            for (int k = 0; k < Intent_Stories.getArrcomm().size(); k++) {
                                // Pairs the server's echoed fake_id with the optimistic row added
                                // on send. If no row matches, the reply changes nothing and the
                                // row keeps comment_id "temp".
                                if (Intent_Stories.getArrcomm().get(k).getFake_id().equals(jobject.getString("fake_id"))) {
                                    // Only these four fields come from the server. User id, u_i_id
                                    // and fake id stay as they were set on send.
                                    Intent_Stories.getArrcomm().get(k).setComment_id(jsonComment.getString("comment_id"));
                                    Intent_Stories.getArrcomm().get(k).setComment(jsonComment.getString("comment"));
                                    Intent_Stories.getArrcomm().get(k).setComment_dt(jsonComment.getString("comment_dt"));
                                    Intent_Stories.getArrcomm().get(k).setDisplay_name(jsonComment.getString("display_name"));
                                }
                            }
                        }
                        // Read even when error is not "0". A missing key throws and is caught
                        // below, leaving the local count as it was. This endpoint's key is
                        // "total_comments", while the list endpoint uses "total_comment".
                        Intent_Stories.setComment_counts(jobject.getString("total_comments"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // No reply, or one that is not "0": the comment was not posted, so its
                    // optimistic row and count go and the user is told.
                    if (!"0".equals(Error)) {
                        // Walks backwards so removing index k does not shift the rows still to be
                        // checked. Each removed row lowers the count by one, for example "13" back
                        // to "12".
                        for (int k = Intent_Stories.getArrcomm().size() - 1; k >= 0; k--) {
                            if (Intent_Stories.getArrcomm().get(k).getFake_id().equals(fake_id)) {
                                Intent_Stories.getArrcomm().remove(k);
                                Intent_Stories.setComment_counts("" + (Integer.parseInt(Intent_Stories.getComment_counts()) - 1));
                            }
                        }
                        // Redraws so the failed row disappears before the toast.
                        setComment();
                        new ShowToast(Home_Description_Activity.this, getResources().getString(R.string.Somethingwentwronge), "error");
                    }
                }
            });
            // The runnable was queued on the main thread before this return, so it runs before
            // onPostExecute, whose label then shows the count the runnable left.
            return null;
        }

        @Override
        protected void onPostExecute(Long result) {
            super.onPostExecute(result);

            txtcommentcount.setText(Intent_Stories.getComment_counts()+" Comments");
        }
    }


}
