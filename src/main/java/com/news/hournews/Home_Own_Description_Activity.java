/*
 * Shows a story's page in a WebView, loading the link of the serialized story passed in the
 * "model" extra and keeping that story in the static Intent_Data, which the comment, share, delete
 * and JavaScript handlers read. When the launching screen passes "from" = "me", edit and delete
 * controls appear, and delete posts the stored credentials to the server in a background task that
 * closes the screen on success. When the page asks for a file, onShowFileChooser keeps the
 * callback and starts a picker. The picker or camera result comes back through onActivityResult,
 * and keepPage stops the onResume that follows from reloading over the chosen file. Page
 * JavaScript reaches the app through the "app" interface to open profiles, external links and
 * comments.
 */
package com.news.hournews;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.gw.swipeback.SwipeBackLayout;
import com.news.model.NetworkManager;
import com.news.model.SharedPrefs;
import com.news.model.ShowToast;
import com.news.model.Topstory;
import com.news.model.URLS;
import com.news.model.Users;
import com.news.webservice.Webservice;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

public class Home_Own_Description_Activity extends AppCompatActivity {

    WebView wvApp;
    /**
     * Read by the comment, share and delete handlers and the JavaScript interface; being static,
     * it can be replaced while this screen is in the background, and onResume sets it again from
     * the intent.
     */
    public static Topstory Intent_Data;
    String url_string;
    SwipeRefreshLayout swiperefresh;
    LinearLayout llNointer;

    TextView txtcommentCount;
    LinearLayout llComment;
    TextView imgShare;
    LinearLayout llEdit;

    LinearLayout llDelete;
    /**
     * Copied from Intent_Data on the UI thread just before the delete task starts, so
     * doInBackground reads a plain String field.
     */
    String Delete_News_Id;

    private Dialog dialog;
    private static final int FILECHOOSER_RESULTCODE = 2888;
    private static final int REQUEST_CODE_ALBUM = 1;
    private static final int REQUEST_CODE_CAMERA = 2;
    /**
     * The page's pending file request, answered with a URI array or with null to mean cancel, and
     * then cleared so the same callback is not answered twice.
     */
    private ValueCallback<Uri[]> mFilePathCallback;
    /**
     * Set to "file:" plus the absolute path of the photo file just before the camera starts, and
     * turned into the result URI when the camera returns OK.
     */
    private String mCameraPhotoPath;
    /**
     * True means dismissing the chooser dialog cancels the pending page request; the camera option
     * clears it first so the request survives until the camera result, and the dismiss listener
     * sets it back to true.
     */
    private boolean resetCallback = true;
    /**
     * Set when the page's file chooser answers, so that the resume that follows keeps the page
     * and the file just handed to it instead of reloading.
     */
    private boolean keepPage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_own_description_layout);
        wvApp=findViewById(R.id.wvApp);

        ImageView imgback=findViewById(R.id.imgback);
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        swiperefresh=findViewById(R.id.swiperefresh);


        // The extra is required: the story, its link and its comment count are dereferenced with
        // no null check.
        Intent_Data=(Topstory) getIntent().getSerializableExtra("model");
        url_string=Intent_Data.getLink();
        Log.e("url",url_string);

          txtcommentCount=findViewById(R.id.txtcommentCount);
        // The count arrives as a String; "0" leaves the label as laid out so no zero is shown,
        // while "12" shows 12.
        if(!Intent_Data.getComment_counts().equals("0")){
            txtcommentCount.setText(Intent_Data.getComment_counts());
        };

        llNointer=findViewById(R.id.llNointer);
        // JavaScript must be on for page scripts to call the "app" interface added at the end of
        // onCreate.
        wvApp.getSettings().setJavaScriptEnabled(true);
        // The clients are installed before loadUrl so the first page's finish event and link taps
        // already go through them.
        initListener();
        wvApp.loadUrl(url_string);
        swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull only clears the spinner; the page is not reloaded here.
                swiperefresh.setRefreshing(false);
            }
        });
        // The spinner runs from here until onPageFinished stops it.
        swiperefresh.setRefreshing(true);
        // Show the no-internet layout instead of the WebView when offline
        if (NetworkManager.isInternetConnected(Home_Own_Description_Activity.this)) {
            llNointer.setVisibility(View.GONE);
            wvApp.setVisibility(View.VISIBLE);
        } else {
            llNointer.setVisibility(View.VISIBLE);
            wvApp.setVisibility(View.GONE);
        }
        llNointer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled while a retry is pending so repeated taps do not queue more reloads and
                // delayed swaps.
                llNointer.setEnabled(false);
                if (NetworkManager.isInternetConnected(Home_Own_Description_Activity.this)) {
                    // When online, the page reloads at once, and 3000 ms later the WebView is
                    // swapped back in and the button is re-enabled; offline, the button is
                    // re-enabled straight away.
                    new Handler().postDelayed(
                            new Runnable() {
                                public void run() {
                                    // This method will be executed once the timer is over
                                    llNointer.setEnabled(true);
                                    wvApp.setVisibility(View.VISIBLE);
                                    llNointer.setVisibility(View.GONE);
                                }
                            },
                            3000);
                    wvApp.loadUrl(url_string);
                } else {
                    llNointer.setEnabled(true);
                    llNointer.setVisibility(View.VISIBLE);
                    wvApp.setVisibility(View.GONE);
                }
            }
        });

 llComment=findViewById(R.id.llComment);
        llComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Home_Own_Description_Activity.this, Comment_new_Activity.class);
                intent.putExtra("news_id",Intent_Data.getNews_id());
                intent.putExtra("category_id",Intent_Data.getCategory_id());
                intent.putExtra("from","otherprofileown");
                intent.putExtra("commentcount",Intent_Data.getComment_counts());
                startActivity(intent);
                overridePendingTransition(0, 0);
            }
        });

       imgShare=findViewById(R.id.imgShare);
        llEdit=findViewById(R.id.llEdit);
        llDelete=findViewById(R.id.llDelete);

        // The "from" extra is required here, and only the value "me" gives owner controls; for the
        // owner, share and comment show only when the publish flag is "1".
        if(getIntent().getStringExtra("from").equals("me")){
            if(Intent_Data.getPublish().equals("1")){
                imgShare.setVisibility(View.VISIBLE);
                llComment.setVisibility(View.VISIBLE);
            }
            else {
                imgShare.setVisibility(View.GONE);
                llComment.setVisibility(View.GONE);
            }
            llEdit.setVisibility(View.VISIBLE);
            llDelete.setVisibility(View.VISIBLE);
            llEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(NetworkManager.isInternetConnected(Home_Own_Description_Activity.this)){
                        // Editing is handed to another screen by news id; an offline tap only
                        // shows the connection toast.
                        startActivity(new Intent(Home_Own_Description_Activity.this, AddStoryEdit_WebView_Activity.class).putExtra("news_id",Intent_Data.getNews_id()));
                    }else {
                        String toast_value=Home_Own_Description_Activity.this.getResources().getString(R.string.Internet_Connetion_Message);
                      new ShowToast(Home_Own_Description_Activity.this, toast_value, "error");
                    }
                }
            });

            llDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The server's reply, not this click, decides whether the screen closes; see
                    // onPostExecute.
                    Delete_News_Id=Intent_Data.getNews_id();

                    new Profile_News_Delete_Asynctask().execute();
                }
            });
        }
        else {

            llEdit.setVisibility(View.GONE);
            llDelete.setVisibility(View.GONE);

        }

        getIntent().getStringExtra("from").equals("me");

        imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgShare.setEnabled(false);
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, "25hournews");
                share.putExtra(Intent.EXTRA_TEXT, Intent_Data.getShare_link());
                startActivity(Intent.createChooser(share, "25hournews Share"));
                imgShare.setEnabled(true);
            }
        });

        SwipeBackLayout swipeBackLayout = findViewById(R.id.swipeBackLayout);

        swipeBackLayout.setSwipeBackListener(new SwipeBackLayout.OnSwipeBackListener() {
            @Override
            public void onViewPositionChanged(View mView, float swipeBackFraction, float swipeBackFactor) {
            }

            @Override
            public void onViewSwipeFinished(View mView, boolean isEnd) {
                // A finished swipe closes the screen without a transition animation; any other
                // swipe leaves it open.
                if(isEnd){
                    finish();
                    overridePendingTransition(0, 0);
                }
            }
        });

        final  LinearLayout rlAdsView = findViewById(R.id.rlAdsView);
        final AdView mAdView = findViewById(R.id.mAdView);
        // The request is skipped only when the view's tag is Boolean true; a null or non-Boolean
        // tag counts as not loaded.
        if(mAdView.getTag() == null || !(mAdView.getTag() instanceof Boolean) || !(boolean)mAdView.getTag()) {

            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);

            // The ad row is made visible only after an ad loads; a failed request leaves its
            // visibility as laid out.
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                    rlAdsView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Code to be executed when an ad request fails.
                }

                @Override
                public void onAdOpened() {
                    // Code to be executed when an ad opens an overlay that
                    // covers the screen.
                }

                @Override
                public void onAdLeftApplication() {
                    // Code to be executed when the user has left the app.
                }

                @Override
                public void onAdClosed() {
                    // Code to be executed when when the user is about to return
                    // to the app after tapping on an ad.
                }
            });
        }

        // Page scripts call the inner interface under this name, for example app.openComment().
        wvApp.addJavascriptInterface(new WebViewJavaScriptInterface(this), "app");

    }

    private void initListener() {
        wvApp.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // An older callback still unanswered is cancelled with null before the new one
                // replaces it, so the page is not left waiting on it.
                if (mFilePathCallback != null) {
                    mFilePathCallback.onReceiveValue(null);
                }
                mFilePathCallback = filePathCallback;
                showChooserDialog();
                // Returning true tells WebView that the app answers the callback itself.
                return true;
            }
        });

        wvApp.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Every finished load, retries included, shows the WebView and stops the spinner.
                wvApp.setVisibility(View.VISIBLE);
                swiperefresh.setRefreshing(false);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("url.........", "url = > " + url);
                // Returning true stops the WebView from following a link tapped in the page, so
                // the URL is only logged; openlink in the JavaScript interface is what opens URLs
                // in another app.
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Another story page opened from this one sets the static to its own story; the intent
        // still holds this screen's story object, changes included, so it is put back.
        Intent_Data=(Topstory) getIntent().getSerializableExtra("model");

        // Unlike onCreate, "0" here clears any earlier text, so a count that falls to zero is not
        // left showing.
        if(!Intent_Data.getComment_counts().equals("0")){
            txtcommentCount.setText(Intent_Data.getComment_counts());
        }else {
            txtcommentCount.setText("");
        }
        // onActivityResult runs before onResume, so after the chooser returns this skips one
        // reload; every other resume loads the link again.
        if (keepPage) {
            keepPage = false;
        } else {
            wvApp.loadUrl(url_string);
        }
    }

    private void showChooserDialog() {
        // The dialog is built on the first request and reused afterwards.
        if (dialog == null) {
            dialog = new Dialog(this);
            dialog.setTitle("Choose file");
            dialog.setContentView(R.layout.dialog_chooser_layout);
            if (dialog.getWindow() != null)
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            // A dismiss by any route other than the camera option cancels the page's request;
            // resetCallback is then restored for the next opening.
            dialog.setOnDismissListener(dialog -> {
                if (resetCallback && mFilePathCallback != null) {
                    mFilePathCallback.onReceiveValue(null);
                    mFilePathCallback = null;
                }
                resetCallback = true;
            });
            dialog.findViewById(R.id.text_album).setOnClickListener(view -> {
            });
            dialog.findViewById(R.id.text_camera).setOnClickListener(view -> {
                // Cleared before dismiss so the dismiss listener keeps the callback for the camera
                // result.
                resetCallback = false;
                dialog.dismiss();
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // If no camera app resolves the intent, or the file cannot be created, no activity
                // starts.
                if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                    File photoFile = null;
                    try {
                        photoFile = createImageFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (photoFile != null) {
                        // The "file:" prefix makes Uri.parse yield a file URI for the page, and
                        // the same file goes to the camera as EXTRA_OUTPUT so the photo is written
                        // there.
                        mCameraPhotoPath = "file:" + photoFile.getAbsolutePath();
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                        startActivityForResult(takePictureIntent, REQUEST_CODE_CAMERA);
                    }
                }
            });
        }
        // Kept false so that a dismiss of the dialog meanwhile does not cancel the request; the
        // document picker's answer returns under REQUEST_CODE_ALBUM.
        resetCallback = false;
        Intent galleryIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
        galleryIntent.setType("image/*");
        galleryIntent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        startActivityForResult(galleryIntent, REQUEST_CODE_ALBUM);
    }


    private File createImageFile() throws IOException {
        // createTempFile adds a random part between this prefix and ".jpg", so two photos taken in
        // the same second still get separate files.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)      /* directory */
        );
        return image;
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the WebView's history and leaves the screen only when there is
        // none.
        if (wvApp.canGoBack()) {
            wvApp.goBack();
        } else {
            super.onBackPressed();
        }
    }

    private Uri mCapturedImageURI = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Set for every result, cancelled ones included.
        keepPage = true;
        // Stays null for a cancel, a picker result without data or a missing camera path, which
        // tells the page no file was chosen.
        Uri[] results = null;
        // Check that the response is a good one
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_ALBUM) {
                if (data == null) {
                    results = null;
                } else {
                    // The picker's single chosen URI comes back as the data string and is wrapped
                    // in a one-element array.
                    String dataString = data.getDataString();
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                        Log.d("CustomChooserActivity", dataString);
                    }
                }
            } else if (requestCode == REQUEST_CODE_CAMERA) {
                if (mCameraPhotoPath != null) {
                    results = new Uri[]{Uri.parse(mCameraPhotoPath)};
                    Log.d("CustomChooserActivity", mCameraPhotoPath);
                }
            }

        }
        // Cleared after answering so a later dismiss or chooser request does not answer this
        // callback again.
        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(results);
            mFilePathCallback = null;
        }
    }

    /**
     * Sends the delete request off the UI thread and reports the outcome back on it.
     */
    class Profile_News_Delete_Asynctask extends AsyncTask<Void, Void, Void> {
        String jsonStr;
        String error;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // The identity fields come from SharedPrefs, and the story id comes from
            // Delete_News_Id.
            HashMap<String, String> postDataParams = new HashMap<String, String>();
            postDataParams.put("user_id", SharedPrefs.getString(Home_Own_Description_Activity.this, SharedPrefs.USER_ID));
            postDataParams.put("login_id", SharedPrefs.getString(Home_Own_Description_Activity.this, SharedPrefs.LOGIN_ID));
            postDataParams.put("hash", SharedPrefs.getString(Home_Own_Description_Activity.this, SharedPrefs.HASH_LOGIN));
            postDataParams.put("device_id", SharedPrefs.getString(Home_Own_Description_Activity.this, SharedPrefs.DEVICE_ID));
            postDataParams.put("ip_address", SharedPrefs.getString(Home_Own_Description_Activity.this, SharedPrefs.IP_ADDRESS));
            postDataParams.put("news_id", Delete_News_Id);


            // Making a request to url and getting response
            jsonStr = Webservice.Send_data(postDataParams, URLS.URLS_MY_NEWS_DELETE);

            Log.e("res", URLS.URLS_MY_NEWS_DELETE + "  =>   " + jsonStr);
            // A null reply makes the JSONObject constructor below throw; the catch leaves error
            // null, which onPostExecute treats as failure.
            if (jsonStr == null) {
                Log.e("res", "ServiceHandler Couldn't get any data from the url");
            }
            try {
                // A reply such as {"error":"0"} sets error to "0"; a reply without the key, or one
                // that is not JSON, leaves it null.
                error = new JSONObject(jsonStr).getString("error");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Only a reply with error "0" closes the page; otherwise the user is told and stays.
            if ("0".equals(error)) {
                String toast_value="Story successfully move to trash";
                new ShowToast(Home_Own_Description_Activity.this, toast_value, "error");

                finish();
            } else {
                new ShowToast(Home_Own_Description_Activity.this, getResources().getString(R.string.Somethingwentwronge), "error");
            }
        }
    }

 public class WebViewJavaScriptInterface {


    private Context context;

    public WebViewJavaScriptInterface(Context context) {
        this.context = context;
    }

    /*
     * Called from the page's JavaScript through the "app" interface.
     */

    @JavascriptInterface
    public void makeToast(String user_id, String displayName, String userType) {

        Log.e("clling fun", "calling funnncccc" + user_id + displayName + userType);
        Users model = new Users();
        model.setUser_id(user_id);
        model.setDisplay_name(displayName);
        if (NetworkManager.isInternetConnected(Home_Own_Description_Activity.this)) {
            if(user_id.equals(SharedPrefs.getString(Home_Own_Description_Activity.this, SharedPrefs.USER_ID))){
                startActivity(new Intent(Home_Own_Description_Activity.this, Profile_Author_Activity_new_demo.class).putExtra("from", "me"));
            }
            else {
                startActivity(new Intent(Home_Own_Description_Activity.this, Profile_Author_Activity_new_demo.class).putExtra("User", model).putExtra("position", "").putExtra("from", "userlist"));
            }
        } else {
            String toast_value=Home_Own_Description_Activity.this.getResources().getString(R.string.Internet_Connetion_Message);
            new ShowToast(Home_Own_Description_Activity.this, toast_value, "error");
        }
    }

     @JavascriptInterface
     public void openlink(String url) {

         if(NetworkManager.isInternetConnected(Home_Own_Description_Activity.this)) {
             Intent intent = new Intent(Intent.ACTION_VIEW);
             intent.setData(Uri.parse(url));
             intent.addCategory(Intent.CATEGORY_BROWSABLE);
             startActivity(intent);
         }else {
             String toast_value=Home_Own_Description_Activity.this.getResources().getString(R.string.Internet_Connetion_Message);
             new ShowToast(Home_Own_Description_Activity.this, toast_value, "error");
         }
     }
    @JavascriptInterface
    public void openComment(){
        if(NetworkManager.isInternetConnected(Home_Own_Description_Activity.this)) {
            Intent intent = new Intent(Home_Own_Description_Activity.this, Comment_new_Activity.class);
            intent.putExtra("news_id",Intent_Data.getNews_id());
            intent.putExtra("category_id",Intent_Data.getCategory_id());
            intent.putExtra("from","otherprofileown");
            intent.putExtra("commentcount",Intent_Data.getComment_counts());
            startActivity(intent);
            overridePendingTransition(0, 0);
        }else {
            String toast_value=Home_Own_Description_Activity.this.getResources().getString(R.string.Internet_Connetion_Message);
            new ShowToast(Home_Own_Description_Activity.this, toast_value, "error");
        }
    }
}

}
