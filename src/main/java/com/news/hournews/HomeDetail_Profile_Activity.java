/*
 * Shows one story in full: picture or video (direct file or YouTube), title, HTML body, tags,
 * publisher, counts, up to five comments, ad slots and a comment box. onCreate stores the
 * serializable "model" extra, BindView finds views and builds dialogs, BindListner fills content
 * and wires clicks, and setComment redraws the comment rows from the story's list after each
 * change. Adding or deleting a comment edits that list and count first, then posts to the server
 * in an AsyncTask. Back, swipe or the back button return the story with result 111; "from" equal
 * to "own" swaps comments, ads and share for a story delete button.
 */
package com.news.hournews;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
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
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;


import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.gujun.android.taggroup.TagGroup;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeDetail_Profile_Activity extends AppCompatActivity {
    int NEW_CommentPosition = 0;
    ImageView imgMyCommentProfilePic;
    /**
     * Filled on each send click from the input box and the current story.
     */
    String NEW_News_ID = "";
    String NEW_Comment = "";
    JCVideoPlayerStandard videoPlayerJc;
    LinearLayout lnview, lncomment;
    TextView txtviewcount, txtcommentcount, txtdescription, txtPublishername, txtUpdatedTime, txtTitlell, txtCommentMainSend;
    TextView edtCommentMainReplay, imgShare;
    ImageView imgBlackTrasparant, imgAdsHomeDetail, imgHome1AdPic, imgPublisher, imgAdsHomeDetail2, imgAdsHomeDetail21, imgdialogPic, imgdialogClose, imgadscancel, imgDeleteCom;
    LinearLayout llCommentMainSend, llBoxBottom, llCommentsAdd, llProfileGo, rlAdsView, llNoComment, llVideoView, llViewAdView, llViewAdView1, llGoogleAds, llGoogleAds1, llCustomAds, llCustomAds1, llhidewithown, llCommentOwn;
    LinearLayout llDelete, llEdit;
    RelativeLayout llYoutube, rlMediaPlayer;
    /**
     * Picture zoom dialog; BindView builds one, and each picture tap replaces it with a fresh one.
     */
    Dialog dImageZoom;
    LayoutInflater mInflater;
    /**
     * Screen size in pixels, read once in BindView; the width sets the 16:9 media area and the
     * three-quarter-width custom ad images.
     */
    int Device_height, Device_width;
    TextView txtViewAllComment;
    String TAG = HomeDetail_Profile_Activity.class.getSimpleName();
    /**
     * Stamps a temporary comment with the local time when it is sent; the English locale keeps the
     * AM/PM marker in English whatever the device language. The post task later replaces this
     * string with the server's comment_dt.
     */
    SimpleDateFormat sdfCommentDate = new SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.ENGLISH);
    /**
     * Static, so it is replaced on each onCreate, and set back to this screen's story on each
     * onResume. Listeners and background tasks read and change this same object.
     */
    public static Topstory Intent_Stories;
    /**
     * mAdView and mAdView1 are loaded by DetailAds_Asynctask when the ad type is "1";
     * mAdViewBottom is loaded in BindView and reveals rlAdsView once an ad arrives.
     */
    AdView mAdView, mAdView1, mAdViewBottom;
    LinearLayout llCancel;
    /**
     * Two alternative bars: RlCommentDelete is shown while one of the user's own comments is
     * selected, RlCommentDeleteNot otherwise; llCancel switches back.
     */
    RelativeLayout RlCommentDelete, RlCommentDeleteNot;
    /**
     * Delete-confirm dialog, built in BindView and opened from imgDeleteCom.
     */
    private Dialog dd;
    /**
     * Set when an own comment row is tapped: this id is what Camment_Delete_Asynctask sends, and
     * Position_delete is the row's index in the story's comment list, used to remove it locally.
     */
    String Position_delete_comment_id;
    int Position_delete;
    /**
     * Starts at 1 and is raised before each use, so the first temporary comment in a process gets
     * fake id "2", the next "3".
     */
    public static int fakeIdCounter = 1;
    /**
     * Copied from the story in the delete click just before Profile_News_Delete_Asynctask reads
     * it.
     */
    String Delete_News_Id = "";
    /**
     * Filled by DetailAds_Asynctask from the server's "ad" and "ad2" objects and read in its
     * onPostExecute.
     */
    Ads_Detail TopStroryAds;
    /**
     * The order matters: the story must be stored before BindView, which loads its picture, and
     * BindView must run before BindListner, whose listeners and content use the views it finds. A
     * missing "model" extra leaves the story null, and the first read of it throws.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_detail_profile_layout);
        // Inflater that setComment uses to build each comment row.
        mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Intent_Stories = (Topstory) getIntent().getSerializableExtra("model");
        BindView();
        BindListner();
        // lnview and the two owner buttons are looked up here; llEdit and llDelete are found only
        // in this method.
        lnview = findViewById(R.id.lnview);
        llEdit = findViewById(R.id.llEdit);
        llDelete = findViewById(R.id.llDelete);
        // The "from" extra is required: a missing one gives null and equals throws. Own stories
        // hide the ad container, the second Google ad, llhidewithown and share, and show the
        // delete button.
        if (getIntent().getStringExtra("from").equals("own")) {
            llViewAdView.setVisibility(View.GONE);
            llGoogleAds1.setVisibility(View.GONE);
            llhidewithown.setVisibility(View.GONE);
            imgShare.setVisibility(View.GONE);
            llDelete.setVisibility(View.VISIBLE);
            llDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is taken at click time from the static story, which onResume has set
                    // back to this screen's story.
                    Delete_News_Id = Intent_Stories.getNews_id();
                    new Profile_News_Delete_Asynctask().execute();
                }
            });

        } else {
            // Ads are requested only for other people's stories and only when online; offline, the
            // ad containers keep whatever visibility the layout gives them.
            if (NetworkManager.isInternetConnected(this)) {
                new DetailAds_Asynctask().execute();
            }
            // For other people's stories the comment and view counters are shown and the owner's
            // edit and delete buttons hidden.
            llhidewithown.setVisibility(View.VISIBLE);
            llEdit.setVisibility(View.GONE);
            llDelete.setVisibility(View.GONE);
            lnview.setVisibility(View.VISIBLE);
            lncomment.setVisibility(View.VISIBLE);
        }
        // The comment input row is shown only for stories that are not the user's own.
        if (getIntent().getStringExtra("from").equals("own")) {
            llCommentOwn.setVisibility(View.GONE);
        } else {
            llCommentOwn.setVisibility(View.VISIBLE);
        }
        SwipeBackLayout mSwipeBackLayout = findViewById(R.id.swipeBackLayout);
        // A completed swipe closes the screen the same way as back, handing the story to the
        // caller.
        mSwipeBackLayout.setSwipeBackListener(new SwipeBackLayout.OnSwipeBackListener() {

            @Override
            public void onViewPositionChanged(View mView, float swipeBackFraction, float maxSwipeBackDistance) {
            }

            @Override
            public void onViewSwipeFinished(View mView, boolean isEnd) {
                // isEnd is false when the swipe did not reach the end and the view returns, so the
                // screen stays.
                if (isEnd) {
                    Intent in = new Intent();
                    in.putExtra("model", Intent_Stories);
                    // The caller receives result code 111 with the possibly changed story, new or
                    // removed comments and counts included, under "model".
                    setResult(111, in);
                    HomeDetail_Profile_Activity.this.finish();
                    // Turns off the exit animation, since the swipe has already moved the view off
                    // screen.
                    HomeDetail_Profile_Activity.this.overridePendingTransition(0, 0);
                }
            }
        });
    }

    @Override
    protected void onPause() {
        // Stops any JC player playback when the screen leaves the foreground; onDestroy and back
        // do the same.
        super.onPause();
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // Releases the player before finishing, then returns the same result as a finished swipe.
        JCVideoPlayer.releaseAllVideos();
        Intent in = new Intent();
        in.putExtra("model", Intent_Stories);
        setResult(111, in);
        HomeDetail_Profile_Activity.this.finish();
        HomeDetail_Profile_Activity.this.overridePendingTransition(0, 0);
    }


    //In this method we have bind the role of view id

    /*
     * we can define the view, image scroller, image loading while not load image
     * and other different which are bind in this page
     * */
    void BindView() {

        // The zoom dialog is built here once, transparent and full screen; the picture click in
        // BindListner replaces it and its views with a fresh dialog each time.
        dImageZoom = new Dialog(this);
        dImageZoom.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dImageZoom.setContentView(R.layout.image_zooming_dialog);
        dImageZoom.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dImageZoom.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        dImageZoom.getWindow().setGravity(Gravity.CENTER);
        dImageZoom.setCanceledOnTouchOutside(true);
        imgdialogPic = dImageZoom.findViewById(R.id.imgdialogPic);
        imgdialogClose = dImageZoom.findViewById(R.id.imgdialogClose);
        imgdialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dImageZoom.dismiss();
            }
        });


        // Two-step load: the regular image fills the dialog first and, once it is ready, the
        // original image is requested and replaces it. The second request starts only from the
        // first one's success, so if the first fails the dialog keeps the grey placeholder.
        Glide.with(this).load(Intent_Stories.getImage()).asBitmap().placeholder(R.color.grey).diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(final Bitmap resource, GlideAnimation glideAnimation) {
                imgdialogPic.setImageBitmap(resource);
                Glide.with(HomeDetail_Profile_Activity.this).load(Intent_Stories.getOriginal_image()).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(final Bitmap resource, GlideAnimation glideAnimation) {
                        imgdialogPic.setImageBitmap(resource);
                    }
                });
            }
        });



        // rlAdsView holds the bottom banner; tapping the holder or its cancel icon hides it until
        // closing the comment box or sending a comment shows it again.
        rlAdsView = findViewById(R.id.rlAdsView);
        rlAdsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlAdsView.setVisibility(View.GONE);
            }
        });
        imgadscancel = findViewById(R.id.imgadscancel);
        imgadscancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlAdsView.setVisibility(View.GONE);
            }
        });
        // Hidden until the bottom banner loads.
        rlAdsView.setVisibility(View.GONE);
        mAdViewBottom = findViewById(R.id.mAdViewBottom);
        // The view's tag acts as a loaded flag: only a Boolean true skips the request; a null tag
        // or one of any other type loads an ad.
        if (mAdViewBottom.getTag() == null || !(mAdViewBottom.getTag() instanceof Boolean) || !(Boolean) mAdViewBottom.getTag()) {
            AdRequest adRequestAds = new AdRequest.Builder().build();
            mAdViewBottom.loadAd(adRequestAds);
            mAdViewBottom.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Only a loaded ad reveals the holder; a failed load leaves it hidden.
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
        RlCommentDeleteNot = findViewById(R.id.RlCommentDeleteNot);
        RlCommentDelete = findViewById(R.id.RlCommentDelete);
        llCancel = findViewById(R.id.llCancel);
        imgDeleteCom = findViewById(R.id.imgDeleteCom);
        // The trash icon on the selection bar opens the confirm dialog; the delete happens only
        // from its Delete button.
        imgDeleteCom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dd.show();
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
        llhidewithown = findViewById(R.id.llhidewithown);
        llCommentOwn = findViewById(R.id.llCommentOwn);
        //back button
        ImageView imgBack = findViewById(R.id.imgback);
        // Same result as back and swipe, but the default exit animation plays and video release is
        // left to onPause and onDestroy.
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent();
                in.putExtra("model", Intent_Stories);
                setResult(111, in);
                HomeDetail_Profile_Activity.this.finish();
            }
        });

        //comment
        txtCommentMainSend = findViewById(R.id.txtCommentMainSend);
        imgBlackTrasparant = findViewById(R.id.imgBlackTrasparant);
        llBoxBottom = findViewById(R.id.llBoxBottom);
        //device height and width
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Pixel size of the default display, used for the media and ad widths.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        Device_height = displayMetrics.heightPixels;
        Device_width = displayMetrics.widthPixels;

        //body
        txtTitlell = findViewById(R.id.txtTitlell);

        imgAdsHomeDetail2 = findViewById(R.id.imgAdsHomeDetail2);

        txtViewAllComment = findViewById(R.id.txtViewAllComment);

        llCommentsAdd = findViewById(R.id.llCommentsAdd);
        txtPublishername = findViewById(R.id.txtPublishername);
        imgHome1AdPic = findViewById(R.id.imgHome1AdPic);
        txtUpdatedTime = findViewById(R.id.txtUpdatedTime);
        txtdescription = findViewById(R.id.txtdescription);
        //bottom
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

        // Delete-confirm dialog: full width, wrapped height, centred; a touch outside closes it.
        dd = new Dialog(this);
        dd.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dd.setContentView(R.layout.dialog_delete_comment);
        dd.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        dd.getWindow().setGravity(Gravity.CENTER);
        dd.setCanceledOnTouchOutside(true);
        TextView txtDelete = dd.findViewById(R.id.txtDelete);
        txtDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Order: the dialog closes, the comment is removed from the story's list by its
                // row index and the count drops by one (for example "12" becomes "11"), llCancel
                // clears the selection and redraws, setComment redraws again, and only then does
                // the server delete run with the id stored at selection. The count must be a
                // decimal integer string or parseInt throws.
                dd.dismiss();
                Intent_Stories.getArrcomm().remove(Position_delete);
                Intent_Stories.setComment_counts((Integer.parseInt(Intent_Stories.getComment_counts()) - 1) + "");
                llCancel.performClick();
                setComment();
                new Camment_Delete_Asynctask().execute();
            }
        });
        TextView txtCancel = dd.findViewById(R.id.txtCancel);
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only closes the dialog; the comment stays selected until llCancel runs or
                // an own comment row is tapped again.
                dd.dismiss();
            }
        });
    }

    /**
     * Hides the soft keyboard for the window that holds the given view.
     */
    public void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    //this method is define to bind the event of view
    void BindListner() {
        // Each tap builds a new zoom dialog and loads the story picture again, regular image first
        // and then the original; with all-disk caching, repeated taps can be served from Glide's
        // disk cache.
        imgHome1AdPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dImageZoom = new Dialog(HomeDetail_Profile_Activity.this);
                dImageZoom.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dImageZoom.setContentView(R.layout.image_zooming_dialog);
                dImageZoom.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dImageZoom.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                dImageZoom.getWindow().setGravity(Gravity.CENTER);
                dImageZoom.setCanceledOnTouchOutside(true);
                imgdialogPic = dImageZoom.findViewById(R.id.imgdialogPic);
                imgdialogClose = dImageZoom.findViewById(R.id.imgdialogClose);
                imgdialogClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dImageZoom.dismiss();
                    }
                });
                Glide.with(HomeDetail_Profile_Activity.this).load(Intent_Stories.getImage()).asBitmap().placeholder(R.color.grey).diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(final Bitmap resource, GlideAnimation glideAnimation) {
                        imgdialogPic.setImageBitmap(resource);
                        Glide.with(HomeDetail_Profile_Activity.this).load(Intent_Stories.getOriginal_image()).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(final Bitmap resource, GlideAnimation glideAnimation) {
                                imgdialogPic.setImageBitmap(resource);
                            }
                        });
                    }
                });
                dImageZoom.show();
            }
        });
        // Ends comment selection: collapses the app bar with animation when the toolbar sits
        // directly in an AppBarLayout, swaps back to the normal bar and rebuilds the rows, which
        // drops the selected row's tint.
        llCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toolbar toolbar = findViewById(R.id.toolbar);
                AppBarLayout appBarLayout;
                if (toolbar.getParent() instanceof AppBarLayout) {
                    appBarLayout = (AppBarLayout) toolbar.getParent();
                    appBarLayout.setExpanded(false, true);
                }
                RlCommentDelete.setVisibility(View.GONE);
                RlCommentDeleteNot.setVisibility(View.VISIBLE);
                setComment();

            }
        });

        // Media type "i" shows the picture; any other value shows the video area, where "v" plays
        // the video URL in the JC player and every other value is treated as a YouTube link.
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
                // Any exception while setting up the player is swallowed, leaving the video area
                // without playback.
                try {
                    JCVideoPlayer.releaseAllVideos();
                    videoPlayerJc.requestFocus();
                    // The story picture goes into the player's three image views so the area is
                    // not blank before playback starts.
                    Picasso.with(HomeDetail_Profile_Activity.this).load(Intent_Stories.getImage()).placeholder(R.color.grey).into(videoPlayerJc.cacheImageView);
                    Picasso.with(HomeDetail_Profile_Activity.this).load(Intent_Stories.getImage()).placeholder(R.color.grey).into(videoPlayerJc.thumbImageView);
                    Picasso.with(HomeDetail_Profile_Activity.this).load(Intent_Stories.getImage()).placeholder(R.color.grey).into(videoPlayerJc.coverImageView);
                    videoPlayerJc.cancelDismissControlViewTimer();
                    videoPlayerJc.setUp(Intent_Stories.getVideo_url().trim(), 0, "");
                    // Playback starts right away, without a tap; the progress and volume dialogs
                    // are then closed.
                    videoPlayerJc.startPlayLogic();

                    videoPlayerJc.dismissProgressDialog();
                    videoPlayerJc.dismissVolumeDialog();
                } catch (Exception e) {
                }
            } else {
                videoPlayerJc.setVisibility(View.GONE);
                llYoutube.setVisibility(View.VISIBLE);
                // The YouTube fragment is declared in the layout and fetched through the platform
                // fragment manager; if that id is missing, trailer is null and initialize throws.
                final YouTubePlayerFragment trailer = (YouTubePlayerFragment) getFragmentManager()
                        .findFragmentById(R.id.youTrailYoutubdone);
                final String youtube_id = extractVideoIdFromUrl(Intent_Stories.getVideo_url());
                trailer.initialize("YOUR_YOUTUBE_API_KEY", new YouTubePlayer.OnInitializedListener() {
                            @Override
                            public void onInitializationSuccess(YouTubePlayer.Provider provider,
                                                                YouTubePlayer player, boolean wasRestored) {
                                // A restored player keeps its own state, so a video is loaded only
                                // on a fresh start; loadVideo begins playing it.
                                if (!wasRestored) {
                                    player.loadVideo(youtube_id);
                                }
                            }

                            @Override
                            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult error) {
                            }
                        }
                );
            }
        }
        //set tags
        String tag_string = Intent_Stories.getCategories();
        // Categories are comma-separated with no trimming: "World,Sports" gives two tags, "World,
        // Sports" keeps the space in " Sports", and an empty string gives one empty tag. A null
        // value throws.
        String[] tags = tag_string.split(",");
        TagGroup mTagGroup = findViewById(R.id.tag_group);
        mTagGroup.setTags(tags);

        //bottom

        imgMyCommentProfilePic = findViewById(R.id.imgMyCommentProfilePic);
        Log.e("change Profile", "profile pic changessss");
        // Own avatar URL: image domain, "/imgs/user/thumb/", user id, "-profile.jpg" and "?v="
        // with the stored U_I_ID, so user "42" with U_I_ID "7" gives
        // ".../imgs/user/thumb/42-profile.jpg?v=7"; a new U_I_ID makes a new URL and so a new
        // cache entry.
        Picasso.with(HomeDetail_Profile_Activity.this).load(URLS.DOMAIN_IMAGE + "/imgs/user/thumb/" + SharedPrefs.getString(this, SharedPrefs.USER_ID) + "-profile.jpg" + "?v=" + SharedPrefs.getString(this, SharedPrefs.U_I_ID)).placeholder(R.drawable.ic_default_profile_pic).into(imgMyCommentProfilePic);
        // First draw of the comment rows from the story's list.
        setComment();
        imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabling and re-enabling happen within the same click, right after the chooser
                // is launched.
                imgShare.setEnabled(false);
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "25hournews");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, Intent_Stories.getShare_link());
                HomeDetail_Profile_Activity.this.startActivity(Intent.createChooser(sharingIntent, "25hournews Share"));
                imgShare.setEnabled(true);
            }

        });

        // Send flow: offline shows a toast; blank or whitespace-only text does nothing; with no
        // stored user id the keyboard is hidden and login opens, leaving the text in the box;
        // otherwise a temporary comment goes to the top, the count rises and the post task starts.
        llCommentMainSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkManager.isInternetConnected(HomeDetail_Profile_Activity.this)) {
                    NEW_Comment = edtCommentMainReplay.getText().toString();
                    NEW_News_ID = Intent_Stories.getNews_id();
                    if (!NEW_Comment.trim().equals("")) {
                        if (SharedPrefs.getString(HomeDetail_Profile_Activity.this, SharedPrefs.USER_ID).equals("")) {
                            hideKeyboard(edtCommentMainReplay);
                            startActivity(new Intent(HomeDetail_Profile_Activity.this, LoginActivity.class));
                        } else {
                            // fakeIdCounter is static, so it keeps rising across instances of
                            // this screen in one process, and each temporary comment gets a
                            // distinct fake id.
                            fakeIdCounter++;
                            String strComment = NEW_Comment;
                            edtCommentMainReplay.setText("");

                            // The temporary comment carries the id "temp" and the fake id; the
                            // post task finds it by fake id to fill in the server's values or to
                            // remove it.
                            Comments c = new Comments();
                            c.setComment_id("temp");
                            c.setName(SharedPrefs.getString(HomeDetail_Profile_Activity.this, SharedPrefs.USERNAME));
                            c.setFake_id(fakeIdCounter + "");
                            c.setDisplay_name(SharedPrefs.getString(HomeDetail_Profile_Activity.this, SharedPrefs.DISPLAY_NAME));
                            c.setUser_id(SharedPrefs.getString(HomeDetail_Profile_Activity.this, SharedPrefs.USER_ID));
                            c.setComment(strComment);

                            Calendar cal = Calendar.getInstance();
                            Date date = cal.getTime();

                            // Local send time in the format above; it shows until the server's
                            // time replaces it.
                            String formattedDate = sdfCommentDate.format(date);
                            c.setComment_dt(formattedDate);

                            // last_date copies the time of the list's last entry, or the new
                            // comment's own time when the list is empty.
                            if (Intent_Stories.getArrcomm().size() > 0) {
                                c.setLast_date(Intent_Stories.getArrcomm().get(Intent_Stories.getArrcomm().size() - 1).getComment_dt());
                            } else {
                                c.setLast_date(formattedDate);
                            }

                            c.setTotal_reply("0");
                            c.setDisplay_name(SharedPrefs.getString(HomeDetail_Profile_Activity.this, SharedPrefs.DISPLAY_NAME));
                            c.setU_i_id(SharedPrefs.getString(HomeDetail_Profile_Activity.this, SharedPrefs.U_I_ID));

                            // Index 0 puts the new comment first, so it falls inside setComment's
                            // five-row window.
                            Intent_Stories.getArrcomm().add(0, c);

                            // Closes the input box and its dark overlay and shows the banner
                            // holder again, as tapping the overlay does.
                            llBoxBottom.setVisibility(View.GONE);
                            rlAdsView.setVisibility(View.VISIBLE);
                            imgBlackTrasparant.setVisibility(View.GONE);

                            txtcommentcount.setText(Intent_Stories.getComment_counts() + " Comments");
                            // The count is parsed and raised by one, so "4" becomes "5"; a
                            // non-numeric count throws.
                            int count = Integer.parseInt(Intent_Stories.getComment_counts()) + 1;
                            Intent_Stories.setComment_counts(count + "");
                            // The task gets this comment's text, fake id and story id with it, so
                            // a later send does not change what this one posts.
                            new AddComment_Asyntask().execute(SharedPrefs.getString(HomeDetail_Profile_Activity.this, SharedPrefs.USER_ID), SharedPrefs.getString(HomeDetail_Profile_Activity.this, SharedPrefs.DISPLAY_NAME), strComment, fakeIdCounter + "", NEW_News_ID);
                            // setComment then redraws the rows and the count text with the new
                            // value.
                            hideKeyboard(edtCommentMainReplay);
                            setComment();
                        }
                    }
                } else {
                    new ShowToast(HomeDetail_Profile_Activity.this, getResources().getString(R.string.Internet_Connetion_Message), "error");
                }
            }
        });

        // Dims the send control to 60% opacity with grey text while the trimmed text is empty; it
        // stays clickable, and the send handler itself skips blank text.
        edtCommentMainReplay.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String txtEdittex = s.toString().trim();
                if (txtEdittex.equals("")) {
                    txtCommentMainSend.setTextColor(getResources().getColor(R.color.grey_color_code));
                    llCommentMainSend.setAlpha(0.6f);
                } else {
                    txtCommentMainSend.setTextColor(getResources().getColor(R.color.tw__composer_black));
                    llCommentMainSend.setAlpha(1);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Tapping the dark overlay closes the input box and the keyboard and shows the banner
        // holder.
        imgBlackTrasparant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgBlackTrasparant.setVisibility(View.GONE);
                llBoxBottom.setVisibility(View.GONE);
                rlAdsView.setVisibility(View.VISIBLE);
                hideKeyboard(edtCommentMainReplay);
            }
        });

        // Both counters show the story's strings as they are, followed by a label.
        txtcommentcount.setText(Intent_Stories.getComment_counts() + " Comments");
        txtviewcount.setText(Intent_Stories.getViews() + " Views");

        txtUpdatedTime.setText(Intent_Stories.getPubDate());
        // The story's own ad image; the click is wired only for a non-empty link, opens it in a
        // viewer app and disables the image until onResume enables it again, so repeated taps do
        // not open it twice.
        Picasso.with(HomeDetail_Profile_Activity.this).load(Intent_Stories.getAds_image()).placeholder(R.color.grey).into(imgAdsHomeDetail);
        if (!Intent_Stories.getAds_link().equals("")) {
            imgAdsHomeDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    imgAdsHomeDetail.setEnabled(false);
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Intent_Stories.getAds_link()));
                    HomeDetail_Profile_Activity.this.startActivity(browserIntent);
                }
            });
        }
        // Title and body are HTML, rendered to styled text by Html.fromHtml.
        txtTitlell.setText(Html.fromHtml(Intent_Stories.getTitle()));

        // 16:9 media area from the screen width: 1080 px wide gives 1080 * 9 / 16 = 607 px high,
        // the fraction dropped.
        int width = Device_width;
        int height = width * 9 / 16; // using smaller value of 9 out of (9,16) since the height will always be less than width

        // The picture and the player container get the same size, so either media type fills the
        // same area.
        imgHome1AdPic.getLayoutParams().width = width;
        imgHome1AdPic.getLayoutParams().height = height;
        rlMediaPlayer.getLayoutParams().width = width;
        rlMediaPlayer.getLayoutParams().height = height;
        // Same two-step load as the zoom dialog: regular image, then the original once the first
        // is ready.
        Glide.with(HomeDetail_Profile_Activity.this).load(Intent_Stories.getImage()).asBitmap().placeholder(R.color.grey).diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(final Bitmap resource, GlideAnimation glideAnimation) {
                imgHome1AdPic.setImageBitmap(resource);
                Glide.with(HomeDetail_Profile_Activity.this).load(Intent_Stories.getOriginal_image()).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(final Bitmap resource, GlideAnimation glideAnimation) {
                        imgHome1AdPic.setImageBitmap(resource);
                    }
                });
            }
        });

        // Publisher avatar, built like the user's own avatar URL but from the story's user id and
        // U_I_ID.
        Picasso.with(HomeDetail_Profile_Activity.this).load(URLS.DOMAIN_IMAGE + "/imgs/user/thumb/" + Intent_Stories.getUser_id() + "-profile.jpg" + "?v=" + Intent_Stories.getU_i_id()).placeholder(R.drawable.ic_default_profile_pic).into(imgPublisher);
        imgPublisher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the avatar does what tapping the publisher row does.
                llProfileGo.performClick();
            }
        });
        txtdescription.setText(Html.fromHtml(Intent_Stories.getHtml()));
        txtPublishername.setText(Intent_Stories.getDisplay_name());
        // Does nothing for own stories. Online, it disables itself until onResume, then opens the
        // full comment list with the story id, category id, current count and "from" set to
        // "otherprofile"; offline it shows a toast.
        txtViewAllComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!getIntent().getStringExtra("from").equals("own")) {
                    if (NetworkManager.isInternetConnected(HomeDetail_Profile_Activity.this)) {
                        txtViewAllComment.setEnabled(false);
                        Intent in = new Intent(HomeDetail_Profile_Activity.this, Comment_new_Activity.class);
                        in.putExtra("news_id", Intent_Stories.getNews_id());
                        in.putExtra("category_id", Intent_Stories.getCategory_id());
                        in.putExtra("from", "otherprofile");
                        in.putExtra("commentcount", Intent_Stories.getComment_counts());
                        startActivity(in);
                        overridePendingTransition(0, 0);
                    } else {
                        String AlertInternet = HomeDetail_Profile_Activity.this.getResources().getString(R.string.Internet_Connetion_Message);
                        new ShowToast(HomeDetail_Profile_Activity.this, AlertInternet, "error");
                    }
                }
            }
        });


        // Same as the view-all link, for the comment counter.
        lncomment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!getIntent().getStringExtra("from").equals("own")) {
                    if (NetworkManager.isInternetConnected(HomeDetail_Profile_Activity.this)) {
                        lncomment.setEnabled(false);
                        Intent in = new Intent(HomeDetail_Profile_Activity.this, Comment_new_Activity.class);
                        in.putExtra("news_id", Intent_Stories.getNews_id());
                        in.putExtra("category_id", Intent_Stories.getCategory_id());
                        in.putExtra("commentcount", Intent_Stories.getComment_counts());
                        in.putExtra("from", "otherprofile");
                        startActivity(in);
                        overridePendingTransition(0, 0);
                    } else {
                        String AlertInternet = HomeDetail_Profile_Activity.this.getResources().getString(R.string.Internet_Connetion_Message);
                        new ShowToast(HomeDetail_Profile_Activity.this, AlertInternet, "error");
                    }
                }
            }
        });


        llProfileGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No profile opens for own stories or when the story's user id is "0"; otherwise a
                // Users object is built from the story's publisher fields, with the display name
                // also as username and an empty profession.
                if (!getIntent().getStringExtra("from").equals("own") && !Intent_Stories.getUser_id().equals("0")) {
                    Users u = new Users();
                    u.setU_i_id(Intent_Stories.getU_i_id());
                    u.setUser_id(Intent_Stories.getUser_id());
                    u.setUsername(Intent_Stories.getDisplay_name());
                    u.setDisplay_name(Intent_Stories.getDisplay_name());
                    u.setProfession("");
                    startActivity(new Intent(HomeDetail_Profile_Activity.this, Profile_Author_Others_Activity.class).putExtra("User", u));
                    overridePendingTransition(0, 0);
                }
            }
        });
        llNoComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the input box over a dark overlay, hides the banner holder, focuses the
                // field and forces the keyboard open.
                llBoxBottom.setVisibility(View.VISIBLE);
                rlAdsView.setVisibility(View.GONE);
                edtCommentMainReplay.setFocusable(true);
                imgBlackTrasparant.setVisibility(View.VISIBLE);
                edtCommentMainReplay.requestFocus();
                InputMethodManager imgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // A forced keyboard stays up until hidden explicitly, which the hideKeyboard calls
                // on send and on the overlay tap do.
                imgr.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                        0);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Another story's detail opened from this one sets the static to its own story. The
        // intent still holds this screen's story object, changes included, so it is put back.
        Intent_Stories = (Topstory) getIntent().getSerializableExtra("model");
        // Redraws from the restored story and re-enables the links and ad images that their clicks
        // disabled before leaving; the selection bar goes back to its normal state.
        setComment();
        lncomment.setEnabled(true);
        txtViewAllComment.setEnabled(true);
        txtcommentcount.setText(Intent_Stories.getComment_counts() + " Comments");
        imgAdsHomeDetail.setEnabled(true);
        RlCommentDelete.setVisibility(View.GONE);
        RlCommentDeleteNot.setVisibility(View.VISIBLE);
        imgAdsHomeDetail2.setEnabled(true);
    }

    /**
     * Rebuilds the comment rows from the story's list on each call, showing at most its first five
     * entries. Rows by the logged-in user can be tapped to select them for deletion; avatar and
     * name open a profile. The view-all link follows the story's count, not the list size: a count
     * of "5" shows it, "4" hides it.
     */
    void setComment() {
        txtcommentcount.setText(Intent_Stories.getComment_counts() + " Comments");
        Log.e("comment", Intent_Stories.getArrcomm().size() + "     size ommne.............");

        final ArrayList<Comments> arrcomm = Intent_Stories.getArrcomm();
        // Old rows are cleared first; without this each call would add the rows again.
        llCommentsAdd.removeAllViews();

        // show at most the first five comments
        for (int i = 0; i < arrcomm.size() && i < 5; i++) {
            // Inflated with no parent, so the row takes default layout parameters when added to
            // llCommentsAdd.
            View convertView = mInflater.inflate(R.layout.comment_adapter_home_detail, null);
            final TextView txtname = convertView.findViewById(R.id.txtCommentTitle);
            TextView txtmsg = convertView.findViewById(R.id.txtCommentCommt);
            txtmsg.setText(arrcomm.get(i).getComment());
            txtname.setText(arrcomm.get(i).getDisplay_name());
            ImageView img = convertView.findViewById(R.id.imgCommentProfilePic);
            // Both ids "0" use the built-in default picture; otherwise the thumbnail URL is built
            // as for the avatars above. NO_CACHE skips Picasso's memory-cache lookup so a changed
            // picture is fetched again.
            if (arrcomm.get(i).getU_i_id().equals("0")&&arrcomm.get(i).getUser_id().equals("0") ) {
                Picasso.with(this).load(R.drawable.ic_default_profile_pic).memoryPolicy(MemoryPolicy.NO_CACHE).placeholder(R.drawable.ic_default_profile_pic).into(img);
            } else {
                Picasso.with(this).load(URLS.DOMAIN_IMAGE + "/imgs/user/thumb/" + arrcomm.get(i).getUser_id() + "-profile.jpg" + "?v=" + arrcomm.get(i).getU_i_id()).memoryPolicy(MemoryPolicy.NO_CACHE).placeholder(R.drawable.ic_default_profile_pic).into(img);
            }
            LinearLayout mainAddComment = convertView.findViewById(R.id.lncommentsadapter);
            // Only rows whose user id matches the stored user id get the select listener.
            if (arrcomm.get(i).getUser_id().equals(SharedPrefs.getString(HomeDetail_Profile_Activity.this, SharedPrefs.USER_ID))) {
                // The tag holds the row's index in arrcomm at draw time; the listener reads it
                // back from the tapped view.
                mainAddComment.setTag(i);
                mainAddComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.e("click", "onclick");
                        Position_delete = (int) view.getTag();
                        // First tap selects: stores index and id, shows the delete bar, tints the
                        // row and expands the app bar. Any tap on an own row while the delete bar
                        // is visible cancels through llCancel instead of changing the selection.
                        if (RlCommentDelete.getVisibility() == View.GONE) {
                            Position_delete_comment_id = arrcomm.get(Position_delete).getComment_id();
                            RlCommentDelete.setVisibility(View.VISIBLE);
                            RlCommentDeleteNot.setVisibility(View.GONE);
                            view.setBackgroundColor(getResources().getColor(R.color.transparant_blue));
                            Toolbar toolbar = findViewById(R.id.toolbar);
                            AppBarLayout appBarLayout;
                            if (toolbar.getParent() instanceof AppBarLayout) {
                                appBarLayout = (AppBarLayout) toolbar.getParent();
                                appBarLayout.setExpanded(true, true);
                            }
                        } else {
                            llCancel.performClick();
                        }
                    }
                });
            }
            img.setTag(i);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Avatar and name both build a Users object from the comment; the user's own
                    // comments open the own profile screen with no extra, others open the
                    // other-author screen with the object.
                    int pos = (int) v.getTag();
                    Users u = new Users();
                    u.setU_i_id(arrcomm.get(pos).getU_i_id());
                    u.setUser_id(arrcomm.get(pos).getUser_id());
                    u.setUsername(arrcomm.get(pos).getDisplay_name());
                    u.setDisplay_name(arrcomm.get(pos).getDisplay_name());
                    u.setProfession("");
                    if (u.getUser_id().equals(SharedPrefs.getString(HomeDetail_Profile_Activity.this, SharedPrefs.USER_ID))) {
                        startActivity(new Intent(HomeDetail_Profile_Activity.this, Profile_Author_Activity.class));
                        overridePendingTransition(0, 0);
                    } else {
                        startActivity(new Intent(HomeDetail_Profile_Activity.this, Profile_Author_Others_Activity.class).putExtra("User", u));
                        overridePendingTransition(0, 0);
                    }
                }
            });
            txtname.setTag(i);
            txtname.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (int) v.getTag();
                    Users u = new Users();
                    u.setU_i_id(arrcomm.get(pos).getU_i_id());
                    u.setUser_id(arrcomm.get(pos).getUser_id());
                    u.setUsername(arrcomm.get(pos).getDisplay_name());
                    u.setDisplay_name(arrcomm.get(pos).getDisplay_name());
                    u.setProfession("");
                    if (u.getUser_id().equals(SharedPrefs.getString(HomeDetail_Profile_Activity.this, SharedPrefs.USER_ID))) {
                        startActivity(new Intent(HomeDetail_Profile_Activity.this, Profile_Author_Activity.class));
                        overridePendingTransition(0, 0);
                    } else {
                        startActivity(new Intent(HomeDetail_Profile_Activity.this, Profile_Author_Others_Activity.class).putExtra("User", u));
                        overridePendingTransition(0, 0);
                    }
                }
            });
            llCommentsAdd.addView(convertView);
        }
        // A count of "12" shows the view-all link; any count below 5 hides it. A non-numeric count
        // throws.
        if (Integer.parseInt(Intent_Stories.getComment_counts()) < 5) {
            txtViewAllComment.setVisibility(View.GONE);
        } else {
            txtViewAllComment.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Deletes a comment on the server after it has already been removed from the list on screen.
     * It sends the selected comment id with the stored user id, login id and hash; the reply's
     * error is read, but neither outcome changes the screen.
     */
    private class Camment_Delete_Asynctask extends AsyncTask<Void, Void, Void> {
        String error = "11";
        String message = "";
        String sLikecount = "043";
        String response = "", Error = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            HashMap<String, String> postparams = new HashMap<>();
            // get webservice data
            postparams.put("comment_id", Position_delete_comment_id);
            // The comment id is read from the activity field when the task runs.
            postparams.put("user_id", SharedPrefs.getString(HomeDetail_Profile_Activity.this, SharedPrefs.USER_ID));
            postparams.put("login_id", SharedPrefs.getString(HomeDetail_Profile_Activity.this, SharedPrefs.LOGIN_ID));
            postparams.put("hash", SharedPrefs.getString(HomeDetail_Profile_Activity.this, SharedPrefs.HASH_LOGIN));

            response = Webservice.Send_data(postparams, URLS.URLS_COMMENTS_DELETE);
            Log.d("Response", "doInBackground: " + response);
            try {
                // A null or non-JSON reply lands in a catch and is only printed.
                JSONObject jObj = new JSONObject(response);
                Error = jObj.getString("error");
                if (!Error.equals("")) {
                    if (Error.equals("0")) {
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
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

        }
    }

    /**
     * Posts a comment. params[0] is the user id, params[1] the display name, params[2] the text,
     * params[3] the fake id and params[4] the story id. The server echoes fake_id, and that echo
     * is how the temporary entry added at send time is found and given its server id, text, time
     * and name; when the post fails, the entry is taken back.
     */
    class AddComment_Asyntask extends AsyncTask<String, Integer, Long> {
        /**
         * user_id and fake_id are kept in fields so the UI-thread runnable can match and remove
         * the temporary comment.
         */
        String jsonStr, Error, commentername, user_id, fake_id;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Long doInBackground(String... params) {
            HashMap<String, String> postparams = new HashMap<>();
            HashMap<String, String> files = new HashMap<>();
            commentername = params[1];
            user_id = params[0];
            fake_id = params[3];
            postparams.put("hash", SharedPrefs.getString(HomeDetail_Profile_Activity.this, SharedPrefs.HASH_LOGIN));
            postparams.put("login_id", SharedPrefs.getString(HomeDetail_Profile_Activity.this, SharedPrefs.LOGIN_ID));
            postparams.put("name", commentername);
            postparams.put("user_id", user_id);
            postparams.put("comment", params[2]);
            postparams.put("fake_id", fake_id);
            postparams.put("news_id", params[4]);
            // Blocks this background thread until the server replies; the reply string may be
            // null.
            jsonStr = Webservice.Send_data(postparams, URLS.URLS_COMMENTS_ADD);
            Log.e(TAG, URLS.URLS_COMMENTS_ADD + "  =>   " + jsonStr);
            if (jsonStr != null) {

            } else {
                Log.e(TAG, "ServiceHandler Couldn't get any data from the url");
            }
            // The reply changes the story's list and count, which the UI thread draws, so it is
            // read there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A null or non-JSON response lands in one of the catches, and then in
                    // the failure branch below.
                    try {
                        JSONObject json = new JSONObject(jsonStr);
                        Error = json.getString("error");
                        // The total_comments value replaces the local count even when error is
                        // not "0". A missing key ends in the catch and leaves the local count in
                        // place.
                        if (Error.equals("0")) {
                            JSONObject jsonComment = json.getJSONObject("comment");
                            // replace the temporary comment with the saved one
                            for (int i = 0; i < Intent_Stories.getArrcomm().size(); i++) {

                                // Each entry whose fake id equals the echoed fake_id gets the
                                // server's comment id, text, time and display name; entries
                                // without a match are left as they are.
                                if (Intent_Stories.getArrcomm().get(i).getFake_id().equals(json.getString("fake_id"))) {
                                    Intent_Stories.getArrcomm().get(i).setComment_id(jsonComment.getString("comment_id"));
                                    Intent_Stories.getArrcomm().get(i).setComment(jsonComment.getString("comment"));
                                    Intent_Stories.getArrcomm().get(i).setComment_dt(jsonComment.getString("comment_dt"));
                                    Intent_Stories.getArrcomm().get(i).setDisplay_name(jsonComment.getString("display_name"));
                                }
                            }

                        }
                        //Update total count
                        Intent_Stories.setComment_counts(json.getString("total_comments"));
                    } catch (JSONException e) {

                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // No reply, or one that is not "0": the comment was not posted, so its
                    // temporary entry and count go and the user is told.
                    if (!"0".equals(Error)) {
                        // Walks from the end so a removal does not shift entries still to be
                        // checked; each removed entry lowers the count by one, so "5" goes back to
                        // "4".
                        for (int i = Intent_Stories.getArrcomm().size() - 1; i >= 0; i--) {
                            if (Intent_Stories.getArrcomm().get(i).getFake_id().equals(fake_id)) {
                                Intent_Stories.getArrcomm().remove(i);
                                Intent_Stories.setComment_counts((Integer.parseInt(Intent_Stories.getComment_counts()) - 1) + "");
                            }
                        }
                        // Redraws without the temporary comment before the toast.
                        setComment();
                        new ShowToast(HomeDetail_Profile_Activity.this, getResources().getString(R.string.Somethingwentwronge), "error");
                    }
                }
            });

            return null;
        }

        @Override
        protected void onPostExecute(Long id) {
            super.onPostExecute(id);
            // Refreshes the counter text with whatever count the story now holds.
            txtcommentcount.setText(Intent_Stories.getComment_counts() + " Comments");
        }
    }

    public String extractVideoIdFromUrl(String url) {
        String youTubeLinkWithoutProtocolAndDomain = youTubeLinkWithoutProtocolAndDomain(url);

        String[] regexToExtractCode = {"\\?vi?=([^&]*)", "watch\\?.*v=([^&]*)", "(?:embed|vi?)/([^/?]*)", "^([A-Za-z0-9\\-]*)"};
        for (String regex : regexToExtractCode) {
            Pattern compiledPattern = Pattern.compile(regex);
            Matcher matcher = compiledPattern.matcher(youTubeLinkWithoutProtocolAndDomain);

            if (matcher.find()) {
                return matcher.group(1);
            }
        }
        return null;
    }

    /*
   * strips the protocol and the youtube domain from the url
   * */

    private String youTubeLinkWithoutProtocolAndDomain(String url) {
        Pattern compiledPattern = Pattern.compile("^(https?)?(://)?(www.)?(m.)?((youtube.com)|(youtu.be))/");
        Matcher matcher = compiledPattern.matcher(url);
        if (matcher.find()) {
            return url.replace(matcher.group(), "");
        }
        // Without a match the URL is returned unchanged, so a bare video id goes straight to the
        // patterns.
        return url;
    }


    /**
     * Fetches the detail-screen ad settings with an empty POST and fills TopStroryAds;
     * onPostExecute then lays out the ad slots. error starts as a value other than "0", so no
     * reply, a non-JSON reply or an error reply leaves the slots as they are.
     */
    private class DetailAds_Asynctask extends AsyncTask<String, Void, Void> {

        String jsonStr, error = "1243";
        String Error, Follow, position_follow;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A fresh holder on each run, so values from an earlier run are not reused.
            TopStroryAds = new Ads_Detail();
        }

        @Override
        protected Void doInBackground(String... strings) {
            HashMap<String, String> postparams = new HashMap<>();
            // get webservice data
            jsonStr = Webservice.Send_data(postparams, URLS.URLS_GET_DETAILS_ADS);
            Log.e(TAG, URLS.URLS_GET_DETAILS_ADS + "  =>   " + jsonStr);
            if (jsonStr != null) {
                try {
                    JSONObject jObj = new JSONObject(jsonStr);
                    error = jObj.getString("error");
                    if (error.equals("0")) {
                        TopStroryAds = new Ads_Detail();
                        // The "ad2" object is read only inside this branch; a missing key throws
                        // into the empty catch, keeping the fields already set and error as "0".
                        if (jObj.has("ad")) {
                            JSONObject json = jObj.getJSONObject("ad");
                            TopStroryAds.setAd_popup_image(json.getString("popup_image"));
                            TopStroryAds.setAd_image(json.getString("image"));
                            TopStroryAds.setAd_height(json.getString("height"));
                            TopStroryAds.setAd_ad_type(json.getString("ad_type"));
                            TopStroryAds.setAd_width(json.getString("width"));
                            TopStroryAds.setAd_link(json.getString("link"));

                            json = jObj.getJSONObject("ad2");
                            TopStroryAds.setAd2_popup_image(json.getString("popup_image"));
                            TopStroryAds.setAd2_image(json.getString("image"));
                            TopStroryAds.setAd2_height(json.getString("height"));
                            TopStroryAds.setAd2_ad_type(json.getString("ad_type"));
                            TopStroryAds.setAd2_width(json.getString("width"));
                            TopStroryAds.setAd2_link(json.getString("link"));
                        }
                    }
                } catch (Exception e) {
                }
            } else {
                Log.e(TAG, "ServiceHandler Couldn't get any data from the url");
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs only on an error of "0".
            if (error.equals("0")) {
                if (TopStroryAds.getAd2_ad_type().equals("1")) {
                    int height = Integer.parseInt(Intent_Stories.getAds_height());
                    int width = Integer.parseInt(Intent_Stories.getAds_width());
                    int nHeight = height;
                    int nWidth = width;

                    nWidth = Device_width / 4 * 3;
                    nHeight = nWidth * height / width;
                    imgAdsHomeDetail.getLayoutParams().width = nWidth;
                    imgAdsHomeDetail.getLayoutParams().height = nHeight;

                    Picasso.with(HomeDetail_Profile_Activity.this).load(Intent_Stories.getAds_image()).placeholder(R.color.grey).into(imgAdsHomeDetail);
                    if (!Intent_Stories.getAds_link().equals("")) {
                        imgAdsHomeDetail.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                imgAdsHomeDetail.setEnabled(false);
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Intent_Stories.getAds_link()));
                                HomeDetail_Profile_Activity.this.startActivity(browserIntent);
                            }
                        });
                    }
                    // Ads2 Image Height width calc
                    int height2 = Integer.parseInt( Intent_Stories.getAds2_height());
                    int width2 = Integer.parseInt( Intent_Stories.getAds2_width());
                    int nWidth2 = Device_width;
                    int nHeight2 = nWidth2 * height2 / width2;
                }

                // Both ad containers are shown before the type decides their content.
                llViewAdView1.setVisibility(View.VISIBLE);
                llViewAdView.setVisibility(View.VISIBLE);

                 // Ad2 type "1" loads Google banners into both slots; otherwise, when
                 // URLS.ADS_TYPE is "2", both slots show the first ad's image; in any other case
                 // the first container with its two parts and the second container are hidden.
                 if (TopStroryAds.getAd2_ad_type().equals("1")) {
                    // Same tag check as the bottom banner: only a Boolean true tag skips loading.
                    if (mAdView.getTag() == null || !(mAdView.getTag() instanceof Boolean) || !(Boolean) mAdView.getTag()) {
                        llGoogleAds.setVisibility(View.VISIBLE);
                        llCustomAds.setVisibility(View.GONE);
                        AdRequest adRequestAds = new AdRequest.Builder().build();
                        llViewAdView.setVisibility(View.VISIBLE);
                        mAdView.loadAd(adRequestAds);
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

                    // second Google ad
                    if (mAdView1.getTag() == null || !(mAdView1.getTag() instanceof Boolean) || !(Boolean) mAdView1.getTag()) {
                        llGoogleAds1.setVisibility(View.VISIBLE);
                        llCustomAds1.setVisibility(View.GONE);
                        AdRequest adRequestAds1 = new AdRequest.Builder().build();
                        llViewAdView1.setVisibility(View.VISIBLE);
                        mAdView1.loadAd(adRequestAds1);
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
                } else if (URLS.ADS_TYPE.equals("2")) {
                    llGoogleAds.setVisibility(View.GONE);
                    llCustomAds.setVisibility(View.VISIBLE);
                    // The first ad's width and height arrive as strings; a non-numeric value or a
                    // zero width throws.
                    int height = Integer.parseInt(TopStroryAds.getAd_height());
                    int width = Integer.parseInt(TopStroryAds.getAd_width());
                    int nHeight = 0;
                    // Custom ad scaled to three quarters of the screen width, height kept in
                    // proportion: a 1080 px screen gives 1080 / 4 * 3 = 810 px, and a 300 x 250 ad
                    // becomes 810 x 675. Dividing before multiplying drops any remainder, so a
                    // 1081 px screen also gives 810.
                    int nwidth = Device_width / 4 * 3;
                    nHeight = nwidth * height / width;
                    imgAdsHomeDetail2.getLayoutParams().width = nwidth;
                    imgAdsHomeDetail2.getLayoutParams().height = nHeight;
                    Picasso.with(HomeDetail_Profile_Activity.this).load(TopStroryAds.getAd_image()).placeholder(R.color.grey).into(imgAdsHomeDetail2);
                    // A click opens the ad link only when it is non-empty, and disables the image
                    // until onResume enables it again.
                    if (!TopStroryAds.getAd_link().equals("")) {
                        imgAdsHomeDetail2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                imgAdsHomeDetail2.setEnabled(false);
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(TopStroryAds.getAd_link()));
                                HomeDetail_Profile_Activity.this.startActivity(browserIntent);
                            }
                        });
                    }


                    llGoogleAds1.setVisibility(View.GONE);
                    llCustomAds1.setVisibility(View.VISIBLE);
                    // The second custom slot reuses the first ad's size, image and link.
                    imgAdsHomeDetail21.getLayoutParams().width = nwidth;
                    imgAdsHomeDetail21.getLayoutParams().height = nHeight;
                    Picasso.with(HomeDetail_Profile_Activity.this).load(TopStroryAds.getAd_image()).placeholder(R.color.grey).into(imgAdsHomeDetail21);
                    if (!TopStroryAds.getAd_link().equals("")) {
                        imgAdsHomeDetail21.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                imgAdsHomeDetail21.setEnabled(false);
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(TopStroryAds.getAd_link()));
                                HomeDetail_Profile_Activity.this.startActivity(browserIntent);
                            }
                        });
                    }


                } else {
                    llViewAdView.setVisibility(View.GONE);
                    llGoogleAds.setVisibility(View.GONE);
                    llCustomAds.setVisibility(View.GONE);
                    llViewAdView1.setVisibility(View.GONE);
                }
            }


        }

    }
    /**
     * Asks the server to delete the user's own story, posting the stored user, login, hash, device
     * and IP values with the story id taken at click time.
     */
    class Profile_News_Delete_Asynctask extends AsyncTask<Void, Void, Void> {
        String jsonStr, error;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            HashMap<String, String> postparams = new HashMap<>();
            // get webservice data
            postparams.put("user_id", SharedPrefs.getString(HomeDetail_Profile_Activity.this, SharedPrefs.USER_ID));
            postparams.put("login_id", SharedPrefs.getString(HomeDetail_Profile_Activity.this, SharedPrefs.LOGIN_ID));
            postparams.put("hash", SharedPrefs.getString(HomeDetail_Profile_Activity.this, SharedPrefs.HASH_LOGIN));
            postparams.put("device_id", SharedPrefs.getString(HomeDetail_Profile_Activity.this, SharedPrefs.DEVICE_ID));
            postparams.put("ip_address", SharedPrefs.getString(HomeDetail_Profile_Activity.this, SharedPrefs.IP_ADDRESS));
            postparams.put("news_id", Delete_News_Id);
            jsonStr = Webservice.Send_data(postparams, URLS.URLS_MY_NEWS_DELETE);
            Log.e(TAG, URLS.URLS_MY_NEWS_DELETE + "  =>   " + jsonStr);
            if (jsonStr != null) {

            } else {
                Log.e(TAG, "ServiceHandler Couldn't get any data from the url");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Only a reply with error "0" shows the toast and finishes, without setting a result,
            // so the caller receives RESULT_CANCELED; otherwise the user is told and stays.
            try {
                // A null or unparseable reply is caught here and leaves error null, which the
                // null-safe comparison below treats as failure.
                error = new JSONObject(jsonStr).getString("error");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if ("0".equals(error)) {
                new ShowToast(HomeDetail_Profile_Activity.this, "Story successfully move to trash", "error");
                finish();
            } else {
                new ShowToast(HomeDetail_Profile_Activity.this, getResources().getString(R.string.Somethingwentwronge), "error");
            }
        }
    }
}
