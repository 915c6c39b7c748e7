/*
 * Builds the screen where a user writes a story: a single-line title, a description sent as HTML,
 * comma-joined tags, and one image or one video. Media comes from a picker library (requests 222
 * and 33) or the system gallery (4536). A picked image is copied into a temp file, decoded
 * downsampled and EXIF-rotated into a zoomable PhotoView under a crop overlay, and saveOutput
 * writes the cropped bitmap back over that same file. A video plays in a JC player, and its
 * thumbnail can be recropped 16:9 with UCrop through requests 55 and 23. Submitting passes every
 * collected value as extras to Add_Stroy_Category_Activity under request 12222, and shared
 * preferences carry draft text and a flag that restarts this screen straight into image picking.
 */
package com.news.hournews;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.gw.swipeback.SwipeBackLayout;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;
import com.news.adapter.Utils;
import com.news.model.Category;
import com.news.model.NetworkManager;
import com.news.model.SharedPrefs;
import com.news.model.ShowToast;
import com.news.model.URLS;
import com.news.webservice.Webservice;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.yalantis.ucrop.UCrop;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import io.togoto.imagezoomcrop.cropoverlay.CropOverlayView;
import io.togoto.imagezoomcrop.cropoverlay.edge.Edge;
import io.togoto.imagezoomcrop.photoview.IGetImageBounds;
import io.togoto.imagezoomcrop.photoview.PhotoView;
import io.togoto.imagezoomcrop.photoview.RotationSeekBar;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

import mabbas007.tagsedittext.TagsEditText;

import net.alexandroid.utils.indicators.IndicatorsView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

public class AddStory_Activity extends AppCompatActivity {

    public final static String TAG_ = "ImageCropActivity";
    public final static String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";
    /**
     * Handled only in the last branch of onActivityResult, after every other request code has been
     * ruled out.
     */
    public final static int REQUEST_CODE_TAKE_PICTURE = 2;
    public final static int REQUEST_CODE_CROPPED_PICTURE = 3;
    /**
     * Request code used by pickImage; its result is copied into mFileTemp and loaded into the crop
     * view.
     */
    public final static int REQUEST_CODE_PICK_GALLERY = 4536;
    /**
     * Used in two ways: as the degree window inside which a released rotation bar snaps back to
     * zero, and doubled (20 px) as the gap between the crop overlay's bottom edge and the
     * move/resize hint in init.
     */
    private final static int ANCHOR_CENTER_DELTA = 10;
    public final static String ERROR = "error";
    public final static String ERROR_MSG = "error_msg";
    /**
     * Static, so every instance shares it; JsonParsing replaces it with a new list each time a
     * response has error "0".
     */
    public static ArrayList<Category> arrcategory = new ArrayList<>();
    /**
     * Upper bound in pixels for the longer side before getBitmap starts sampling the image down by
     * powers of two.
     */
    private static final int IMAGE_MAX_SIZE = 1024;
    /**
     * saveOutput writes the crop with this format at quality 90, over the same file the image was
     * read from.
     */
    private static final Bitmap.CompressFormat mOutputFormat = Bitmap.CompressFormat.JPEG;
    TagsEditText tagView;
    /**
     * Empty means no image is attached; AddImageLayout and callSubmitt decide what to show or send
     * based on it. Pickers, UCrop and saveUploadCroppedImage set it, while userCancelled and
     * errored clear it.
     */
    String strImagePath = "";
    String TAG = AddStory_Activity.class.getSimpleName();
    String isboldtrue = "false";
    TextView btn_dialog_cancel, btn_dialog_image, btn_dialog_video, btn_dialog_youtube;
    int thumbCropCount = 1;
    String strPrice = "", strthumb = "", strcategory = "", strtag = "";
    /**
     * These values travel to the category screen as extras. Int_media_type is "i" for an image and
     * "v" for a video, and Int_video_type is "v" when the video came from the dialog and "n" when
     * it came from llAddVideosAdd.
     */
    String Int_title = "", Int_desc = "", Int_filePath = "", Int_video_path = "",
            Int_media_type = "v", Int_video_type = "v";
    /**
     * Bottom-sheet media chooser; BindView builds it once, and its buttons hide it rather than
     * dismiss it, so the same dialog is reused.
     */
    private Dialog dd;
    EditText edtAddnewsTitle, edtDescription;
    ImageView imgProfileImage;
    TextView txtProfileName, txtAddnewsSubmit, txtAddnewsSubmit3, txtAddnewsTitleCount, txtAddVideoImage, mAddSubmitTextView;
    RelativeLayout llAddImages, llVideoLayout;
    ImageView imgback3, imgVideoImage;
    LinearLayout llAddImagesAdd, llAddVideosAdd;
    JCVideoPlayerStandard videoPlayerJc;
    ImageView imgback2;
    ScrollView scrollview;
    LinearLayout llScrollView;

    // gallery RlViewImages
    ImageView txtAddImagesMore;
    RelativeLayout RlViewImages;
    GridView lstCategory;
    IndicatorsView indicatorsView;
    LinearLayout llImages;
    ImageView imgAddImages;
    ImageView txtAddImagesMore3;


    LinearLayout llViewImageCrop;
    RelativeLayout rlImagenotCropp;
    /**
     * Source path read by CroppingImageStart(0); only request 45 sets it before that call.
     */
    String CroppiedImagePath = "";
    ArrayList<String> arrLanguage = new ArrayList<>();

    /**
     * Writes the current crop over the image file, then rebuilds the preview from it; any failure
     * is only logged.
     */
    private final View.OnClickListener btnDoneListerner = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                saveUploadCroppedImage();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Puts both the rotation bar and the photo view back to their starting state so the crop
     * starts over.
     */
    private final View.OnClickListener btnResetListerner = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            mRotationBar.reset();
            mImageView.reset();
        }
    };
    private final View.OnClickListener btnRetakeListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
        }

    };


    /**
     * Undoes the rotation of the image.
     */
    private final View.OnClickListener btnUndoRotationListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mImageView.setRotationBy(0, true);
            mRotationBar.reset();
        }
    };


    /**
     * Makes sure a temp file exists before the gallery opens, because the gallery result is copied
     * into mFileTemp.
     */
    private final View.OnClickListener btnFromGalleryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mFileTemp == null) {
                createTempFile();
            }
            pickImage();
        }
    };
    Button btnRetakePic;
    Button btnFromGallery;
    Button btnDone;
    Button mBtnReset;
    Button mBtnUndoRotation;
    View mMoveResizeText;
    RotationSeekBar mRotationBar;
    TextView txtComposar;
    PhotoView mImageView;
    CropOverlayView mCropOverlayView;
    private File mFileTemp;
    private String mImagePath;
    private ContentResolver mContentResolver;
    String thumburi;

    /**
     * Reads the MediaStore DATA column for the URI. It returns "Not found" when there is no
     * cursor, no row or a null value, and the gallery branch uses the result only for logging.
     */
    public static String getPath(Context context, Uri uri) {
        String result = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(proj[0]);
                result = cursor.getString(column_index);
            }
            cursor.close();
        }
        if (result == null) {
            result = "Not found";
        }
        return result;
    }

    /**
     * Copies in 1 KB chunks until read returns -1. Neither stream is closed here, so the caller
     * must close both.
     */
    private static void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addstory_layout);
        // BindView must run first because BindListner attaches listeners to views that BindView
        // looks up, such as txtAddVideoImage, scrollview and txtAddImagesMore3.
        BindView();
        BindListner();
        ActivityCompat.requestPermissions(AddStory_Activity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        String[] PERMISSIONS = {android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
        Permissions.check(this/*context*/, PERMISSIONS, null/*rationale*/, null/*options*/, new PermissionHandler() {
            @Override
            public void onGranted() {
            }
        });
        String[] PERMISSION = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
        Permissions.check(this/*context*/, PERMISSION, null/*rationale*/, null/*options*/, new PermissionHandler() {
            @Override
            public void onGranted() {}
        });
        // Parses the cached category response straight away so arrcategory is filled before the
        // network refresh below finishes and parses the fresh response again.
        JsonParsing(SharedPrefs.getString(AddStory_Activity.this, "Category_story"));
        new Category_Asynctask().execute();
        // The crop area starts hidden and the plain layout is shown until an image is picked.
        llViewImageCrop.setVisibility(View.GONE);
        rlImagenotCropp.setVisibility(View.VISIBLE);
        // The flag is set by txtAddImagesMore and txtAddImagesMore3 just before they restart this
        // activity. Here the saved title and description are restored, the picker is opened, and
        // the flag is reset so an ordinary launch does not repeat this.
        if (SharedPrefs.getString(AddStory_Activity.this, SharedPrefs.ADD_STORY_FROM_CHNAGE_IMAGE).equals("true")) {
            edtAddnewsTitle.setText(SharedPrefs.getString(AddStory_Activity.this, SharedPrefs.ADD_STORY_TITLE));
            edtDescription.setText(SharedPrefs.getString(AddStory_Activity.this, SharedPrefs.ADD_STORY_DESC));
            llAddImagesAdd.performClick();
            llViewImageCrop.setVisibility(View.VISIBLE);
            SharedPrefs.save(this, SharedPrefs.ADD_STORY_FROM_CHNAGE_IMAGE, "false");
            Log.e("from Change", "from change story");
            try {
                // load runs last, so its visibility settings win: llViewImageCrop ends up hidden
                // again until a picker result shows it.
                load();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A completed swipe-back closes the screen with no exit animation; partial swipes are
        // ignored.
        SwipeBackLayout swipeBackLayout = findViewById(R.id.swipeBackLayout);
        swipeBackLayout.setSwipeBackListener(new SwipeBackLayout.OnSwipeBackListener() {
            @Override
            public void onViewPositionChanged(View mView, float swipeBackFraction, float SWIPE_BACK_FACTOR) {
            }

            @Override
            public void onViewSwipeFinished(View mView, boolean isEnd) {
                if (isEnd) {
                    finish();
                    AddStory_Activity.this.overridePendingTransition(0, 0);
                }
            }
        });
    }

    /**
     * Looks up all views and builds the media dialog. It ends with AddImageLayout, which shows the
     * add-image prompt while strImagePath is still empty.
     */
    private void BindView() {
        tagView = findViewById(R.id.tagView);
        tagView.setPadding(10, 10, 10, 10);
        // The add-tag icon is shown only while the tag field is unfocused and holds nothing but
        // whitespace.
        tagView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tagView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else {
                    if (tagView.getText().toString().trim().toString().equals("")) {
                        tagView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.add_taggsss, 0, 0, 0);
                    } else {
                        tagView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                }
            }
        });
        Log.e("fileeee", "add tagsssssssssssssss");
        // Forwards to txtComposar's listener. txtComposar is assigned a few lines below, which is
        // in time because this listener only runs on a later click.
        findViewById(R.id.txtComposar1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtComposar.performClick();
            }
        });
        txtComposar = findViewById(R.id.txtComposar);
        txtComposar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches to the web-view composer and closes this screen, so back does not
                // return here.
                startActivity(new Intent(AddStory_Activity.this, AddStory_WebView_Activity.class));
                finish();
            }
        });
        // Runs during onCreate, after the field initializer at the SelectLanguage declaration, so
        // "en" is the value sent as "lang".
        SelectLanguage = "en";
        txtAddImagesMore3 = findViewById(R.id.txtAddImagesMore3);
        dd = new Dialog(this, R.style.DialogSlideAnim_new);
        dd.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dd.setContentView(R.layout.addstory_media_piker_dialog);
        // Transparent background, full width, anchored to the bottom, dismissed by tapping
        // outside.
        dd.getWindow().setBackgroundDrawable(new ColorDrawable(this.getResources().getColor(R.color.transparant)));
        dd.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dd.getWindow().setGravity(Gravity.BOTTOM);
        dd.setCanceledOnTouchOutside(true);
        dd.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        btn_dialog_cancel = dd.findViewById(R.id.btn_dialog_cancel);
        btn_dialog_image = dd.findViewById(R.id.btn_dialog_image);
        btn_dialog_video = dd.findViewById(R.id.btn_dialog_video);
        btn_dialog_youtube = dd.findViewById(R.id.btn_dialog_youtube);
        btn_dialog_youtube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // If write permission is missing, this click only requests it and opens no picker, so the
        // user has to tap again once it is granted.
        btn_dialog_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dd.hide();
                Int_media_type = "i";
                if (ContextCompat.checkSelfPermission(AddStory_Activity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(AddStory_Activity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                } else {
                    pickImage();
                }
            }
        });
        // Picks a video through the picker library with a fixed 16:9 crop; the result comes back
        // under request 33.
        btn_dialog_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dd.hide();
                Int_media_type = "v";
                Int_video_type = "v";
                MediaOptions mediaOptions = new MediaOptions.Builder().selectVideo().setIsCropped(true).setFixAspectRatio(true).setAspectX(16).setAspectY(9).build();
                MediaPickerActivity.open(AddStory_Activity.this, 33, mediaOptions);
            }
        });
        btn_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dd.hide();
            }
        });
        imgback3 = findViewById(R.id.imgback3);
        imgback3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        txtAddnewsSubmit3 = findViewById(R.id.txtAddnewsSubmit3);
        imgVideoImage = findViewById(R.id.imgVideoImage);
        txtAddVideoImage = findViewById(R.id.txtAddVideoImage);
        llVideoLayout = findViewById(R.id.llVideoLayout);
        videoPlayerJc = findViewById(R.id.videoPlayerJc);
        llAddImagesAdd = findViewById(R.id.llAddImagesAdd);
        llAddVideosAdd = findViewById(R.id.llAddVideosAdd);
        imgback2 = findViewById(R.id.imgback2);
        imgback2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        imgProfileImage = findViewById(R.id.imgProfileImage);
        txtProfileName = findViewById(R.id.txtProfileName);
        txtProfileName.setText("By " + SharedPrefs.getString(AddStory_Activity.this, SharedPrefs.DISPLAY_NAME));
        // The profile thumbnail URL is built from the user id, with U_I_ID as a version query
        // value. NO_CACHE stops Picasso from serving an older copy from its memory cache.
        Picasso.with(AddStory_Activity.this).load(URLS.DOMAIN_IMAGE + "/imgs/user/thumb/" + SharedPrefs.getString(AddStory_Activity.this, SharedPrefs.USER_ID) + "-profile.jpg?v=" + SharedPrefs.getString(AddStory_Activity.this, SharedPrefs.U_I_ID)).memoryPolicy(MemoryPolicy.NO_CACHE).placeholder(R.drawable.ic_default_profile_pic).into(imgProfileImage);
        llViewImageCrop = findViewById(R.id.llViewImageCrop);
        rlImagenotCropp = findViewById(R.id.rlImagenotCropp);
        txtAddnewsTitleCount = findViewById(R.id.txtAddnewsTitleCount);
        mAddSubmitTextView = findViewById(R.id.txtAddnewsSubmit1);
        // The three submit views all call callSubmitt, so submitting behaves the same from any of
        // them.
        mAddSubmitTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callSubmitt();
            }
        });
        txtAddnewsSubmit = findViewById(R.id.txtAddnewsSubmit);
        txtAddnewsSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callSubmitt();
            }
        });
        txtAddnewsSubmit3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callSubmitt();
            }
        });
        edtAddnewsTitle = findViewById(R.id.edtAddnewsTitle);
        llScrollView = findViewById(R.id.llScrollView);
        llScrollView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("hide ", "hide keyboard");
                try {
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // getCurrentFocus can be null when no view has focus, and the resulting
                    // exception is caught below.
                    inputManager.hideSoftInputFromWindow(AddStory_Activity.this.getCurrentFocus().getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        edtDescription = findViewById(R.id.edtDescription);
        // Every change saves the title draft. Deleting a newline inside afterTextChanged calls
        // this watcher again, so that nested call stores the text without the newline.
        edtAddnewsTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                SharedPrefs.save(AddStory_Activity.this, SharedPrefs.STORY_TITLE, s.toString());
                // the title is single-line: drop the last newline typed
                for (int i = s.length() - 1; i >= 0; i--) {
                    if (s.charAt(i) == '\n') {
                        s.delete(i, i + 1);
                        break;
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
        edtDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().trim() == "") {
                    edtDescription.setVisibility(View.GONE);
                }
                // Saves the description draft as plain text on every change; callSubmitt converts
                // it to HTML later.
                SharedPrefs.save(AddStory_Activity.this, SharedPrefs.STORY_DESCRIPTION, editable.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
        });
        RlViewImages = findViewById(R.id.RlViewImages);
        txtAddImagesMore = findViewById(R.id.txtAddImagesMore);
        scrollview = findViewById(R.id.scrollview);
        ImageView img_back = findViewById(R.id.imgback);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        imgAddImages = findViewById(R.id.imgAddImages);
        indicatorsView = findViewById(R.id.indicatorsView);
        llImages = findViewById(R.id.llImages);
        llAddImages = findViewById(R.id.llAddImages);
        // Shows the add-image prompt or the preview, depending on strImagePath.
        AddImageLayout();
    }

    /**
     * Crops into a cache file named fileName and returns under the given request code.
     * withAspectRatio is applied after useSourceImageAspectRatio, so the requested width:length
     * ratio (16:9 from request 55) is the one UCrop uses.
     */
    private void startCrop(String fileName, Uri uri, @NonNull Uri dest_err_uri, int ACTIVITY_CROP_VIDEO_THUMB, int width, int length) {
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), fileName)));
        uCrop.useSourceImageAspectRatio().withAspectRatio(width, length).start(AddStory_Activity.this, ACTIVITY_CROP_VIDEO_THUMB);
    }

    /**
     * Every picker, crop and follow-up screen reports back here. The request code picks the
     * branch, and an unknown code ends up in the final branch, which creates a new temp file
     * first.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Log.e("onactivity result", "result....");
        // Result of llAddImagesAdd, where either a photo or a video may be chosen; only the first
        // selected item is used, and nothing happens if its file is missing.
        if (requestCode == 222 && resultCode == Activity.RESULT_OK) {
            ArrayList<MediaItem> mediaItemSelected = MediaPickerActivity.getMediaItemSelected(intent);
            Log.e("Path", mediaItemSelected.get(0).getPathOrigin(AddStory_Activity.this));
            File pickedFile = new File(mediaItemSelected.get(0).getPathOrigin(AddStory_Activity.this));
            if (pickedFile.exists()) {
                try {
                    if (!mediaItemSelected.get(0).isVideo()) {
                        Int_media_type = "i";
                        mediaItemSelected.get(0).getUriOrigin();
                        String mImagePathNew = mediaItemSelected.get(0).getPathOrigin(AddStory_Activity.this);
                        Log.d("Response", "" + mImagePathNew);
                        Log.d("Response", "picked image");

                        try {
                            Log.e("called temp file", "temp createdddd.....");
                            Log.e("Cropped", "asass " + "fff");
                            // CroppingImageStart must run before the copy: it binds the crop
                            // views, sets mContentResolver and creates the new mFileTemp that the
                            // copy below writes into.
                            CroppingImageStart(0);
                            Log.e("Cropped", "  ddddd " + "fff");
                            llAddImages.setVisibility(View.GONE);
                            imgAddImages.setVisibility(View.VISIBLE);
                            RlViewImages.setVisibility(View.VISIBLE);
                            llViewImageCrop.setVisibility(View.VISIBLE);
                            File file = new File(mImagePathNew);
                            Log.e("file exist", file.exists() + "    " + "fff");
                            FileInputStream fis = new FileInputStream(file);
                            FileOutputStream fos = new FileOutputStream(mFileTemp);
                            FileChannel src = fis.getChannel();
                            FileChannel dst = fos.getChannel();
                            // transferTo copies the whole file in one call from position 0 to the
                            // source size.
                            src.transferTo(0, src.size(), dst);
                            fis.close();
                            fos.close();
                            Log.e("file exist", mFileTemp.exists() + "     " + "temp fff");
                            mImagePath = mFileTemp.getPath();
                            strImagePath = mImagePath;
                            Log.e("Response", mImagePath + " file path");
                            Log.e("Response : file exists", mFileTemp.exists() + " file path");
                            // The save URI and the image URI point at the same copied file, so
                            // saving the crop overwrites the working copy and never the picked
                            // original.
                            mSaveUri = Utils.getImageUri(mImagePath);
                            mImageUri = Utils.getImageUri(mImagePath);
                            // Stored so CroppingImageStart(1) can reload this same file later.
                            SharedPrefs.save(AddStory_Activity.this, SharedPrefs.STORY_ORIGNAL_IMAGE_PATH, mImagePath);
                            init();
                        } catch (final Exception e) {
                            Log.e("message", e.getMessage());
                            // Any failure while binding, copying or decoding resets the image UI
                            // through errored and leaves this method.
                            errored("Error while opening the image file. Please try again.");
                            return;
                        }
                    } else {
                        // Video chosen through request 222: the crop area is hidden and the player
                        // plays the file straight away. Int_video_type keeps whatever value it had
                        // before.
                        try {
                            llViewImageCrop.setVisibility(View.GONE);
                            llVideoLayout.setVisibility(View.VISIBLE);
                            Int_video_path = mediaItemSelected.get(0).getPathOrigin(AddStory_Activity.this);
                            Int_media_type = "v";
                            try {
                                JCVideoPlayer.releaseAllVideos();
                                videoPlayerJc.requestFocus();
                                videoPlayerJc.setUp(mediaItemSelected.get(0).getPathOrigin(AddStory_Activity.this), 2, "");
                                videoPlayerJc.startPlayLogic();
                                videoPlayerJc.cancelDismissControlViewTimer();
                                videoPlayerJc.backButton.setVisibility(View.GONE);
                            } catch (Exception e) {

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // This is not an else of the 222 branch above, so every result, 222 included, also runs
        // through this chain. For request 1 the "data" extra must hold a Bitmap.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            Log.e("image", "1");
            Bitmap bitmap = (Bitmap) intent.getExtras().get("data");
            // getImagePath stores the camera bitmap in MediaStore and returns its file path as
            // thumburi.
            thumburi = getImagePath(bitmap);
            new ShowToast(AddStory_Activity.this, "Please wait Image is Uploading", "error");
        } else {
            // Thumbnail picked from txtAddVideoImage. It is not cropped by the picker; UCrop crops
            // it 16:9 and returns under request 23.
            if (requestCode == 55) {
                if (resultCode == Activity.RESULT_OK) {
                    final ArrayList<MediaItem> mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(intent);
                    Log.e("Iamge", "Image upload");
                    Random rnd = new Random();
                    Uri uri = Uri.parse(String.format(Locale.getDefault(), "https://unsplash.it/%d/%d/?random", rnd.nextInt(1600) + 800, rnd.nextInt(1600) + 800));
                    // thumbCropCount gives each thumbnail crop its own cache file (2horizontal.jpg,
                    // 3horizontal.jpg and so on), so a new crop never overwrites a file that
                    // Int_filePath may still refer to.
                    thumbCropCount++;
                    startCrop(thumbCropCount + "horizontal.jpg", mMediaSelectedList.get(0).getUriOrigin(), uri, 23, 16, 9);
                }
            } else {
                // No resultCode check: a cancelled crop yields a null output, or a null intent
                // whose exception is caught below, so the thumbnail stays as it was.
                if (requestCode == 23) {
                    try {
                        if (UCrop.getOutput(intent) != null) {
                            // The same crop is set on all three of the player's image views, so it
                            // shows whatever state the player is in.
                            videoPlayerJc.cacheImageView.setImageURI(UCrop.getOutput(intent));
                            videoPlayerJc.thumbImageView.setImageURI(UCrop.getOutput(intent));
                            videoPlayerJc.coverImageView.setImageURI(UCrop.getOutput(intent));
                            Log.e("changed", "image chanmgessss");
                            // Int_filePath holds the video thumbnail, sent as "file".
                            Int_filePath = UCrop.getOutput(intent).getPath();
                            txtAddVideoImage.setText("Change Thumb");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Shows the picker's cropped image in imgVideoImage in place of the
                    // add-thumbnail text.
                    if (requestCode == 44) {
                        if (resultCode == Activity.RESULT_OK) {
                            txtAddVideoImage.setVisibility(View.GONE);
                            imgVideoImage.setVisibility(View.VISIBLE);
                            ArrayList<MediaItem> mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(intent);
                            imgVideoImage.setImageURI(mMediaSelectedList.get(0).getUriCropped());
                        }
                    } else {
                        if (requestCode == 10) {
                            if (resultCode == Activity.RESULT_OK) {
                                new ShowToast(AddStory_Activity.this, "Please wait Image is Uploading", "error");
                                ArrayList<MediaItem> mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(intent);
                                thumburi = mMediaSelectedList.get(0).getPathCropped(AddStory_Activity.this);
                            }
                        } else {
                            // Reads the extras whatever the result code is, so an intent without
                            // them leaves these fields null.
                            if (requestCode == 5) {
                                strcategory = intent.getStringExtra("category");
                                strPrice = intent.getStringExtra("price");
                                strtag = intent.getStringExtra("tag");
                                strthumb = intent.getStringExtra("image");
                            } else {
                                // Video from the dialog or from llAddVideosAdd; Int_media_type and
                                // Int_video_type were already set by the click that opened the
                                // picker.
                                if (requestCode == 33) {
                                    if (resultCode == Activity.RESULT_OK) {
                                        final ArrayList<MediaItem> mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(intent);
                                        llViewImageCrop.setVisibility(View.GONE);
                                        llVideoLayout.setVisibility(View.VISIBLE);
                                        Int_video_path = mMediaSelectedList.get(0).getPathOrigin(AddStory_Activity.this);

                                        try {
                                            JCVideoPlayer.releaseAllVideos();
                                            videoPlayerJc.requestFocus();
                                            videoPlayerJc.setUp(mMediaSelectedList.get(0).getPathOrigin(AddStory_Activity.this), 2, "");
                                            videoPlayerJc.startPlayLogic();
                                            videoPlayerJc.cancelDismissControlViewTimer();
                                            videoPlayerJc.backButton.setVisibility(View.GONE);
                                        } catch (Exception e) {

                                        }
                                    }
                                } else {
                                    if (requestCode == 1111 && resultCode == RESULT_OK && null != intent) {
                                        ArrayList<String> result = intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                                        if (result != null && result.size() != 0) {
                                            result.get(0).equals("");
                                        }
                                    } else if (requestCode == 45) {
                                        if (resultCode == Activity.RESULT_OK) {
                                            final ArrayList<MediaItem> mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(intent);
                                            Log.e(TAG, "Image upload");
                                            Random rnd = new Random();
                                            Uri.parse(String.format(Locale.getDefault(), "https://unsplash.it/%d/%d/?random", rnd.nextInt(1600) + 800, rnd.nextInt(1600) + 800));

                                            CroppiedImagePath = mMediaSelectedList.get(0).getPathOrigin(AddStory_Activity.this);
                                            CroppingImageStart(0);
                                            llViewImageCrop.setVisibility(View.VISIBLE);

                                        }
                                    } else if (requestCode == UCrop.REQUEST_CROP) {
                                        try {
                                            if (UCrop.getOutput(intent) != null) {
                                                strImagePath = UCrop.getOutput(intent).getPath();
                                                Log.e("From uri", "from ucrop................" + UCrop.getOutput(intent));
                                                AddImageLayout();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else if (requestCode == 12222) {
                                        Log.e("complete", "complete............. from stroy fgfg");
                                        if (intent.getStringExtra("done").equals("1")) {
                                            Log.e("complete", "complete............. from stroy");
                                            startActivity(new Intent(AddStory_Activity.this, Add_Finish_Activity.class).putExtra("from", getIntent().getStringExtra("from")));
                                            finish();
                                        }
                                    } else {
                                        // Runs for every code that reaches this branch, so
                                        // mFileTemp is always a new empty file before the camera
                                        // or gallery handling below.
                                        createTempFile();
                                        if (requestCode == REQUEST_CODE_TAKE_PICTURE) {
                                            if (resultCode != Activity.RESULT_OK) {
                                                if (resultCode == Activity.RESULT_CANCELED) {
                                                    userCancelled();
                                                } else {
                                                    errored("Error while opening the image file. Please try again.");
                                                }
                                            } else {
                                                mImagePath = mFileTemp.getPath();
                                                mSaveUri = Utils.getImageUri(mImagePath);
                                                mImageUri = Utils.getImageUri(mImagePath);
                                                init();
                                            }

                                        } else {
                                            // Cancel returns to the add-image prompt; any result
                                            // code other than OK or cancel is treated as an error.
                                            if (requestCode == REQUEST_CODE_PICK_GALLERY) {
                                                if (resultCode == Activity.RESULT_CANCELED) {
                                                    userCancelled();
                                                } else {
                                                    if (resultCode == Activity.RESULT_OK) {
                                                        String mImagePathNew = getPath(AddStory_Activity.this, intent.getData());
                                                        Log.d("Response", "" + mImagePathNew);
                                                        Log.d("Response", "picked image");
                                                        try {
                                                            // As in the 222 branch, this call creates the temp
                                                            // file that the stream copy below fills.
                                                            CroppingImageStart(0);
                                                            llAddImages.setVisibility(View.GONE);
                                                            imgAddImages.setVisibility(View.VISIBLE);
                                                            RlViewImages.setVisibility(View.VISIBLE);
                                                            llViewImageCrop.setVisibility(View.VISIBLE);
                                                            // Reading through the content resolver works for
                                                            // content URIs that have no usable file path.
                                                            InputStream inputStream = getContentResolver().openInputStream(intent.getData());
                                                            FileOutputStream fileOutputStream = new FileOutputStream(mFileTemp);
                                                            copyStream(inputStream, fileOutputStream);
                                                            fileOutputStream.close();
                                                            inputStream.close();
                                                            mImagePath = mFileTemp.getPath();
                                                            strImagePath = mImagePath;
                                                            Log.d("Response", mImagePath + "   " + "file path");
                                                            mSaveUri = Utils.getImageUri(mImagePath);
                                                            mImageUri = Utils.getImageUri(mImagePath);
                                                            SharedPrefs.save(AddStory_Activity.this, SharedPrefs.STORY_ORIGNAL_IMAGE_PATH, mImagePath);
                                                            init();
                                                        } catch (final Exception e) {
                                                            errored("Error while opening the image file. Please try again.");
                                                        }
                                                    } else {
                                                        errored("Error while opening the image file. Please try again.");
                                                    }
                                                }
                                            }
                                        }

                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Inserts the bitmap into MediaStore under the title "Title" and then queries the returned URI
     * for its DATA column, which gives a filesystem path.
     */
    public String getImagePath(Bitmap bitmap) {

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "Title", null);
        Cursor cursor = getContentResolver().query(Uri.parse(path), null, null, null, null);
        cursor.moveToFirst();
        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
        return cursor.getString(idx);
    }

    /**
     * Crops into the fixed cache file "Smple.jpg" at 16:9 through basisConfig; the result arrives
     * as UCrop.REQUEST_CROP.
     */
    private void startCrop(Uri sourceUrl, @NonNull Uri destUrl) {
        UCrop uCrop = UCrop.of(sourceUrl, Uri.fromFile(new File(getCacheDir(), "Smple.jpg")));
        uCrop = basisConfig(uCrop);

        uCrop.start(AddStory_Activity.this);
    }

    private UCrop basisConfig(@NonNull UCrop uCrop) {

        uCrop = uCrop.withAspectRatio(16, 9);
        return uCrop;
    }

    /**
     * Attaches listeners to views found in BindView, so it must run after it.
     */
    private void BindListner() {
        txtAddVideoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("Change thum", "change thum");
                // Opens an uncropped picker under request 55; the 16:9 crop is done afterwards by
                // UCrop.
                MediaOptions mediaOptions = new MediaOptions.Builder().setIsCropped(false).setFixAspectRatio(true).setAspectX(16).setAspectY(9).build();
                MediaPickerActivity.open(AddStory_Activity.this, 55, mediaOptions);
            }
        });
        // Tapping the scroll area closes the keyboard.
        scrollview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tapped scroll view's window is the one the keyboard belongs to, focused view
                // or not.
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        });
        // Saves the draft and sets the change-image flag, then restarts this activity with its own
        // intent; onCreate of the new instance restores the text and opens the picker.
        txtAddImagesMore3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPrefs.save(AddStory_Activity.this, SharedPrefs.ADD_STORY_TITLE, edtAddnewsTitle.getText().toString());
                SharedPrefs.save(AddStory_Activity.this, SharedPrefs.ADD_STORY_DESC, edtDescription.getText().toString());
                SharedPrefs.save(AddStory_Activity.this, SharedPrefs.ADD_STORY_FROM_CHNAGE_IMAGE, "true");
                Intent i = getIntent();
                finish();
                startActivity(i);
            }
        });
        txtAddImagesMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPrefs.save(AddStory_Activity.this, SharedPrefs.ADD_STORY_TITLE, edtAddnewsTitle.getText().toString());
                SharedPrefs.save(AddStory_Activity.this, SharedPrefs.ADD_STORY_DESC, edtDescription.getText().toString());
                SharedPrefs.save(AddStory_Activity.this, SharedPrefs.ADD_STORY_FROM_CHNAGE_IMAGE, "true");
                Intent i = getIntent();
                finish();
                startActivity(i);
            }
        });
        // Same picker as the dialog's video button, but it marks Int_video_type as "n" instead of
        // "v".
        llAddVideosAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Int_media_type = "v";
                Int_video_type = "n";
                MediaOptions mediaOptions = new MediaOptions.Builder().selectVideo().setIsCropped(true).setFixAspectRatio(true).setAspectX(16).setAspectY(9).build();
                MediaPickerActivity.open(AddStory_Activity.this, 33, mediaOptions);
            }
        });
        // Opens the picker for one photo or video without cropping; request 222 handles both
        // kinds.
        llAddImagesAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaOptions mediaOptions = new MediaOptions.Builder().selectPhoto().
                        selectVideo().canSelectBothPhotoVideo().setIsCropped(false).build();
                MediaPickerActivity.open(AddStory_Activity.this, 222, mediaOptions);
            }
        });
    }

    @Override
    protected void onPause() {
        // Stops any playing video when the screen leaves the foreground.
        JCVideoPlayer.releaseAllVideos();

        super.onPause();
    }

    /**
     * Restores the saved title and description only when they are non-empty, so blank drafts never
     * wipe text already in the fields. It then puts the image widgets back into the add-prompt
     * state.
     */
    private void load() {
        if (!SharedPrefs.getString(AddStory_Activity.this, SharedPrefs.STORY_TITLE).equals("")) {
            edtAddnewsTitle.setText("" + SharedPrefs.getString(AddStory_Activity.this, SharedPrefs.STORY_TITLE));
        }
        if (!SharedPrefs.getString(AddStory_Activity.this, SharedPrefs.STORY_DESCRIPTION).equals("")) {
            edtDescription.setText("" + SharedPrefs.getString(AddStory_Activity.this, SharedPrefs.STORY_DESCRIPTION));
        }
        llAddImages.setVisibility(View.VISIBLE);
        imgAddImages.setVisibility(View.GONE);
        RlViewImages.setVisibility(View.GONE);
        llViewImageCrop.setVisibility(View.GONE);

    }

    /**
     * Sent as the "lang" extra on submit.
     */
    String SelectLanguage = "";


    /**
     * Expects {"error":"0","categories":[{"id","title","add_dt","image"}]}. On error "0" the raw
     * response is cached under "Category_story" before the array is read, and arrcategory is
     * rebuilt with every entry marked "no". A missing key raises JSONException, which shows the
     * generic error toast and keeps the categories read so far. Empty or whitespace input is
     * ignored, and null is only logged.
     */
    void JsonParsing(String response) {
        try {
            if (response != null) {
                if (!response.trim().equals("")) {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(response);
                        String error = jsonObject.getString("error");
                        if (error.equals("0")) {
                            // A new list replaces the old one instead of clearing it, so anyone
                            // holding the previous list keeps its contents.
                            arrcategory = new ArrayList<>();
                            SharedPrefs.save(this, "Category_story", response);
                            JSONArray jsonArray = jsonObject.getJSONArray("categories");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                Category category = new Category();
                                JSONObject jsonCategory = jsonArray.getJSONObject(i);
                                category.setId(jsonCategory.getString("id"));
                                category.setTitle(jsonCategory.getString("title"));
                                category.setAdd_dt(jsonCategory.getString("add_dt"));
                                category.setImage(jsonCategory.getString("image"));
                                category.setCheck("no");
                                arrcategory.add(category);
                            }
                            Log.e("Category From Story", arrcategory.size() + "    ..................");
                        } else {
                            jsonObject.getString("msg");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // JsonParsing is called from onCreate and from onPostExecute, both on the
                        // main thread, so the toast runs at once.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new ShowToast(AddStory_Activity.this, getResources().getString(R.string.Somethingwentwronge), "error");
                            }
                        });
                    }
                }
            } else {
                Log.e("ServiceHandler", "Couldn't get any data from the url");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Videos are released before super.onDestroy; the keyboard hide after it may find no
        // focused view, and that exception is caught.
        JCVideoPlayer.releaseAllVideos();
        super.onDestroy();
        try {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the preview from strImagePath. A set path shows that image decoded at full size;
     * otherwise the add-image prompt is shown.
     */
    private void AddImageLayout() {
        // Cleared on every call; this method only toggles visibility and sets the single preview
        // image.
        llImages.removeAllViews();
        if (strImagePath != "") {
            llAddImages.setVisibility(View.GONE);
            imgAddImages.setVisibility(View.VISIBLE);
            RlViewImages.setVisibility(View.VISIBLE);
            Log.e("file cropped", strImagePath);
            // Decodes at full size with no sampling. If the file cannot be decoded, the preview
            // gets a null bitmap and shows nothing.
            imgAddImages.setImageBitmap(BitmapFactory.decodeFile(strImagePath));
        } else {
            RlViewImages.setVisibility(View.GONE);
            llAddImages.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Needs CroppingImageStart first, which sets mImageView, mContentResolver and mMoveResizeText.
     * Zoom limits are multiples of the fit scale: a fit scale of 0.5 gives medium 1.0 and maximum
     * 1.5.
     */
    private void init() {
        Bitmap bm = getBitmap(mImageUri);
        BitmapDrawable d = new BitmapDrawable(getResources(), bm);
        float originalScale = mImageView.setMinimumScaleToFit(d);
        mImageView.setMaximumScale(3.0f * originalScale);
        mImageView.setMediumScale(2.0f * originalScale);
        mImageView.setScale(originalScale);
        mImageView.setImageDrawable(d);
        RelativeLayout.LayoutParams params = ((RelativeLayout.LayoutParams) mMoveResizeText.getLayoutParams());
        // Places the hint 20 px below the crop overlay's current bottom edge, so the overlay must
        // already be laid out.
        params.setMargins(0, Math.round(Edge.BOTTOM.getCoordinate()) + ANCHOR_CENTER_DELTA * 2, 0, 0);
        mMoveResizeText.setLayoutParams(params);
    }

    /**
     * On success strImagePath points at the overwritten file, and the preview is rebuilt from it.
     */
    private void saveUploadCroppedImage() {
        boolean saved = saveOutput();
        if (saved) {
            strImagePath = mImagePath;
            AddImageLayout();
        } else {
            new ShowToast(AddStory_Activity.this, "Unable to save Image into your device.", "error");
        }
    }

    /**
     * File names look like JPEG_<yyyyMMdd_HHmmss>_<random>.JPEG and live in the app's external
     * pictures directory.
     */
    private void createTempFile() {
        Environment.getExternalStorageState();
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        try {
            mFileTemp = File.createTempFile(imageFileName,  /* prefix */
                    ".JPEG",         /* suffix */
                    storageDir      /* directory */
            );

            // createTempFile has already created the file, so this test passes and a second file
            // with another random part replaces the first one.
            if (mFileTemp.exists()) {
                mFileTemp.delete();
                mFileTemp = File.createTempFile(imageFileName,  /* prefix */
                        ".JPEG",   /* suffix */
                        storageDir      /* directory */);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("file created....", mFileTemp.exists() + "    " + "exissstttttt");
        Log.e("file created....", mFileTemp.isFile() + "    " + "createdddd");
    }




    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("restoreState", true);
    }

    /**
     * Opens any app that can pick from the external image store; without one the user gets a toast
     * instead of an exception.
     */
    private void pickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        try {
            startActivityForResult(intent, REQUEST_CODE_PICK_GALLERY);
        } catch (ActivityNotFoundException e) {
            new ShowToast(AddStory_Activity.this, "No image source available", "error");
        }
    }

    /**
     * Reads the stream twice: once for bounds only, then again to decode with the sample size. It
     * returns null on any I/O failure.
     */
    private Bitmap getBitmap(Uri uri) {

        InputStream in = null;
        try {
            in = mContentResolver.openInputStream(uri);

            // Decode image size only
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, o);
            in.close();

            int scale = 1;
            if (o.outHeight > IMAGE_MAX_SIZE || o.outWidth > IMAGE_MAX_SIZE) {
                // Sample size is 2 raised to the rounded log base 0.5 of IMAGE_MAX_SIZE over the
                // longer side. For 4000x3000, 1024/4000 = 0.256 gives 1.97, which rounds to 2, so
                // the scale is 4 and the result is 1000x750. For a longer side of 1500 the scale
                // is 2.
                scale = (int) Math.pow(2,
                        (int) Math.round(Math.log(IMAGE_MAX_SIZE / (double) Math.max(o.outHeight, o.outWidth)) / Math.log(0.5)));
            }
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            in = mContentResolver.openInputStream(uri);
            Bitmap b = BitmapFactory.decodeStream(in, null, o2);
            in.close();
            Bitmap bitmap;
            // Orientation is read from the file at the URI's path, not through the content
            // resolver.
            ExifInterface ei = new ExifInterface(uri.getPath());
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    bitmap = rotateImage(b, 90);
                    // The unrotated bitmap is recycled once the rotated copy exists, because only
                    // the copy is returned.
                    b.recycle();
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    bitmap = rotateImage(b, 180);
                    b.recycle();
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    bitmap = rotateImage(b, 270);
                    b.recycle();
                    break;
                case ExifInterface.ORIENTATION_NORMAL:
                default:
                    bitmap = b;
                    break;
            }
            return bitmap;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Calls the superclass back handling directly, so this class's onBackPressed override,
            // with its draft saving, is bypassed.
            case android.R.id.home:
                super.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // Saves the draft title and description so load can put them back the next time the screen
        // opens.
        SharedPrefs.save(AddStory_Activity.this, SharedPrefs.STORY_TITLE, edtAddnewsTitle.getText().toString());
        SharedPrefs.save(AddStory_Activity.this, SharedPrefs.STORY_DESCRIPTION, edtDescription.getText().toString());
        JCVideoPlayer.releaseAllVideos();
        super.onBackPressed();
    }

    private Uri mSaveUri = null;
    private Uri mImageUri = null;

    /**
     * Writes the photo view's current crop as JPEG at quality 90 over mSaveUri, which is the file
     * the image was loaded from. It returns false only when no save URI is set or the write
     * throws; a null stream writes nothing but still returns true.
     */
    private boolean saveOutput() {
        Bitmap croppedBitmap = mImageView.getCroppedImage();
        if (mSaveUri != null) {
            OutputStream outputStream = null;
            try {
                outputStream = mContentResolver.openOutputStream(mSaveUri);
                if (outputStream != null) {
                    croppedBitmap.compress(mOutputFormat, 90, outputStream);
                }
            } catch (IOException ex) {
                ex.printStackTrace();
                return false;
            } finally {
                closeSilently(outputStream);
            }
        } else {
            Log.e(TAG, "not defined image url");
            return false;
        }
        // The cropped bitmap is recycled only on the success path, after it has been written.
        croppedBitmap.recycle();
        return true;
    }

    /**
     * Closes the stream and ignores any Throwable, so cleanup inside finally cannot replace the
     * original outcome.
     */
    public void closeSilently(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (Throwable t) {
            // do nothing
        }
    }

    /**
     * Rotates through a matrix with filtering turned on. For 90 and 270 degrees the width and
     * height of the result are swapped.
     */
    private Bitmap rotateImage(Bitmap src, float degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    // user cancelled the task
    public void userCancelled() {
        // Puts the screen back to the add-image prompt and clears both the current path and the
        // stored original path, so neither submit nor CroppingImageStart(1) will find an image.
        llViewImageCrop.setVisibility(View.GONE);
        rlImagenotCropp.setVisibility(View.VISIBLE);
        llAddImages.setVisibility(View.VISIBLE);
        imgAddImages.setVisibility(View.GONE);
        RlViewImages.setVisibility(View.GONE);
        strImagePath = "";
        SharedPrefs.save(AddStory_Activity.this, SharedPrefs.STORY_ORIGNAL_IMAGE_PATH, "");
        SharedPrefs.save(this, SharedPrefs.ADD_STORY_FROM_CHNAGE_IMAGE, "false");
    }

    public void errored(String title) {
        // Resets the UI and stored paths the same way userCancelled does, and then shows a fixed
        // toast.
        llViewImageCrop.setVisibility(View.GONE);
        rlImagenotCropp.setVisibility(View.VISIBLE);
        llAddImages.setVisibility(View.VISIBLE);
        strImagePath = "";
        imgAddImages.setVisibility(View.GONE);
        RlViewImages.setVisibility(View.GONE);

        SharedPrefs.save(AddStory_Activity.this, SharedPrefs.STORY_ORIGNAL_IMAGE_PATH, "");
        SharedPrefs.save(this, SharedPrefs.ADD_STORY_FROM_CHNAGE_IMAGE, "false");
        new ShowToast(AddStory_Activity.this, "Please select HD image for your story", "error");
    }


    /**
     * Looks up the crop views again and reattaches their listeners on every call. Type 1 reloads
     * the image stored in STORY_ORIGNAL_IMAGE_PATH; any other type creates a new temp file and
     * loads CroppiedImagePath.
     */
    void CroppingImageStart(int type) {
        mContentResolver = getContentResolver();
        mImageView = findViewById(R.id.iv_photo);
        mCropOverlayView = findViewById(R.id.crop_overlay);
        // Fixes the overlay's crop ratio with 9 and 16 as its two arguments.
        mCropOverlayView.SET_RATION(9, 16);
        btnRetakePic = findViewById(R.id.btnRetakePic);
        btnFromGallery = findViewById(R.id.btnFromGallery);
        btnDone = findViewById(R.id.btn_done);
        mBtnReset = findViewById(R.id.btn_reset);
        mMoveResizeText = findViewById(R.id.tv_move_resize_txt);
        mRotationBar = findViewById(R.id.bar_rotation);
        mBtnUndoRotation = findViewById(R.id.btn_undo);
        btnRetakePic.setOnClickListener(btnRetakeListener);
        btnFromGallery.setOnClickListener(btnFromGalleryListener);
        btnDone.setOnClickListener(btnDoneListerner);
        mBtnReset.setOnClickListener(btnResetListerner);
        mBtnUndoRotation.setOnClickListener(btnUndoRotationListener);
        // The photo view asks the overlay for its bounds, so panning and zooming are limited to
        // the crop frame.
        mImageView.setImageBoundsListener(new IGetImageBounds() {
            @Override
            public Rect getImageBounds() {
                return mCropOverlayView.getImageBounds();
            }
        });
        mRotationBar.setOnSeekBarChangeListener(new RotationSeekBar.OnRotationSeekBarChangeListener(mRotationBar) {
            private float mLastAngle;

            @Override
            public void onRotationProgressChanged(@NonNull RotationSeekBar seekBar, float totalRotation, float delta, boolean fromUser) {
                // Kept so onStopTrackingTouch can check the total angle reached; only changes made
                // by the user rotate the image, by the delta.
                mLastAngle = totalRotation;
                if (fromUser) {
                    mImageView.setRotationBy(delta, false);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                super.onStopTrackingTouch(seekBar);

                // snap back to no rotation when released near the centre
                if (Math.abs(mLastAngle) < ANCHOR_CENTER_DELTA) {
                    mRotationBar.reset();
                    mImageView.setRotationBy(0, true);
                }
            }
        });
        if (type == 1) {
            mImagePath = SharedPrefs.getString(AddStory_Activity.this, SharedPrefs.STORY_ORIGNAL_IMAGE_PATH);
            mSaveUri = Utils.getImageUri(mImagePath);
            mImageUri = Utils.getImageUri(mImagePath);
            init();
            Log.d("Response", mImagePath + "");
        } else {

            createTempFile();
            mImagePath = CroppiedImagePath;
            mSaveUri = Utils.getImageUri(mImagePath);
            mImageUri = Utils.getImageUri(mImagePath);
            init();
        }
    }

    /**
     * Requires a network connection and a non-blank title. When an image is set, the current crop
     * is saved first, so the file sent is the cropped version.
     */
    void callSubmitt() {
        if (NetworkManager.isInternetConnected(AddStory_Activity.this)) {
            Int_title = edtAddnewsTitle.getText().toString().trim();
            // Html.toHtml keeps the description's spans as HTML markup.
            Int_desc = Html.toHtml(edtDescription.getText()).trim();
            if (Int_title.equals("")) {
                new ShowToast(AddStory_Activity.this, "Please enter title", "error");
            } else {
                if (strImagePath != "") {
                    try {
                        saveUploadCroppedImage();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // "file" carries the picked image, or for a video the thumbnail from request 23
                // (the picked image when no thumbnail was chosen).
                if (Int_media_type.equals("i") || Int_filePath.equals("")) {
                    Int_filePath = strImagePath;
                }
                String tags = "";
                String seperator = ",";

                // Tags are joined with commas and no spaces: ["a","b","c"] becomes "a,b,c", and no
                // tags gives an empty string.
                if (tagView.getTags().size() != 0) {
                    for (int i = 0; i < tagView.getTags().size(); i++) {
                        String tag = tagView.getTags().get(i);
                        if (i == 0) {
                            tags = tags + tag;
                        } else {
                            tags = tags + seperator + tag;
                        }
                    }
                }

                // The category screen finishes the upload; its result returns under 12222 and
                // decides whether the finish screen opens.
                startActivityForResult(new Intent(AddStory_Activity.this, Add_Stroy_Category_Activity.class).
                        putExtra("title", Int_title).
                        putExtra("desc", Int_desc).
                        putExtra("file", Int_filePath).
                        putExtra("lang", SelectLanguage).
                        putExtra("tagss", tags).
                        putExtra("video_path", Int_video_path).
                        putExtra("media_type", Int_media_type).
                        putExtra("video_type", Int_video_type), 12222);
            }
        } else {
            new ShowToast(AddStory_Activity.this, getResources().getString(R.string.Internet_Connetion_Message), "error");
        }
    }

    /**
     * Fetches the category list with an empty parameter map on a background thread, then parses it
     * on the main thread. If the request throws, jsonStr stays null and JsonParsing only logs it.
     */
    private class Category_Asynctask extends AsyncTask<Void, Void, Void> {

        private JSONArray mJsonArray;
        String error = "11", message = "", jsonStr;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                HashMap<String, String> hashMap = new HashMap<String, String>();
                jsonStr = Webservice.Send_data(hashMap, URLS.URLS_CATEGORY);
                Log.e("Response: ", URLS.URLS_CATEGORY + "   > " + jsonStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Runs on the main thread, so JsonParsing can update the shared list and the
            // preferences cache without extra synchronisation with the UI.
            JsonParsing(jsonStr);
        }
    }

}
