/*
 * Collects a support email and feedback text, optionally with one photo or video chosen through a
 * media picker, and sends them to the support feedback endpoint. onCreate binds views and
 * listeners, fills in and locks the email for a logged-in user with a stored email, requests
 * storage permissions, closes the screen on a finished swipe and loads a banner ad. The attachment
 * path lives in s_filename, which is shared by the picker results, the attach, change and close
 * buttons, and the background task; an empty string means no attachment. Submit checks that both
 * fields are non-empty and runs Support_Asynctask, which sends a plain form post when there is no
 * file and a multipart upload otherwise. It then reads the JSON "error" and "msg" fields and, back
 * on the UI thread, either resets the form or shows the server message.
 */
package com.news.hournews;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.gw.swipeback.SwipeBackLayout;
import com.news.webservice.AndroidMultiPartEntity;
import com.news.model.SharedPrefs;
import com.news.model.ShowToast;
import com.news.model.URLS;
import com.news.webservice.Webservice;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

public class Support_Activity extends AppCompatActivity {
    EditText edtEmailId, edtFeedback;
    LinearLayout llAttachedFile;
    TextView btnSubmit, txtSupportAttach;
    /**
     * s_filename is the absolute path of the chosen attachment, and "" means none, which makes the
     * submit task use the plain form post instead of the multipart upload; s_emailid and
     * s_feedback are filled on each submit click and read by the background task.
     */
    String s_filename = "", s_emailid, s_feedback, s_fname = "";
    ImageView txtSupportFileName;
    TextView txtSupportChange;
    ImageView imgSupportClose;
    /**
     * Full-screen progress dialog, built once in BindView, shown in onPreExecute and dismissed in
     * onPostExecute.
     */
    Dialog ddProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.support_layout);
        // BindView must run first, because BindListner and the email prefill below call methods on
        // the views it looks up.
        BindView();
        BindListner();

        // Email show hide: a logged-in user with a stored email cannot edit it
        edtEmailId.setEnabled(true);
        // An empty USER_ID means no logged-in user; the field is locked only when both the user id
        // and the stored email are non-empty, so a logged-in user without a stored email can still
        // type one.
        if (!SharedPrefs.getString(this, SharedPrefs.USER_ID).equals("")) {
            if (!SharedPrefs.getString(this, SharedPrefs.USER_EAIL, "").equals("")) {
                edtEmailId.setText(SharedPrefs.getString(this, SharedPrefs.USER_EAIL));
                edtEmailId.setEnabled(false);
            }
        }

        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        SwipeBackLayout mSwipeBackLayout = findViewById(R.id.swipeBackLayout);
        mSwipeBackLayout.setSwipeBackListener(new SwipeBackLayout.OnSwipeBackListener() {
            @Override
            public void onViewPositionChanged(View mView, float swipeBackFraction, float swipeBackPixels) {
            }

            @Override
            public void onViewSwipeFinished(View mView, boolean isEnd) {

                // isEnd is true only when the swipe completed, and finishing with no transition
                // lets the swipe itself act as the exit animation.
                if (isEnd) {
                    finish();
                    overridePendingTransition(0, 0);
                }
            }
        });

        AdView mAdView = findViewById(R.id.mAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    void BindView() {
        findViewById(R.id.imgback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        llAttachedFile = findViewById(R.id.llAttachedFile);
        btnSubmit = findViewById(R.id.btnSubmit);
        txtSupportAttach = findViewById(R.id.txtSupportAttach);
        txtSupportFileName = findViewById(R.id.txtSupportFileName);
        txtSupportChange = findViewById(R.id.txtSupportChange);
        imgSupportClose = findViewById(R.id.imgSupportClose);
        edtEmailId = findViewById(R.id.edtEmailId);
        edtFeedback = findViewById(R.id.edtFeedback);

        ddProgress = new Dialog(this);
        ddProgress.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ddProgress.setContentView(R.layout.progress_bar);
        ddProgress.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparant)));
        ddProgress.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ddProgress.getWindow().setGravity(Gravity.CENTER);


        // Rewrites the emulated storage root to the device's external storage root and only logs
        // whether that fixed file exists; no field is set from it.
        String videoPath = "/storage/emulated/0/Download/video/funnyvideo_new.mp4";
        videoPath = videoPath.replace("/storage/emulated/0", Environment.getExternalStorageDirectory().getAbsolutePath());
        File fle = new File(videoPath);
        Log.e("frile", videoPath);
        if (fle.exists()) {
            Log.e("pick ", "file exist");
        } else {
            Log.e("pick ", "file not exist pick");
        }
    }

    /**
     * Takes the part of the URI path after its first colon and appends it to the external storage
     * root, e.g. "/document/primary:Download/a.jpg" gives root + "/Download/a.jpg"; a path with no
     * colon makes index 1 throw, which the request 1234 branch catches, leaving s_filename as it
     * was.
     */
    private String getAbsolutePath(@NonNull Uri uri) {
        String path = uri.getPath();
        String firstPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        return (path != null ? firstPath.concat("/" + path.split(":")[1]) : firstPath);
    }

    /**
     * Looks up the MediaStore DATA column for the URI and returns its value from the first row;
     * managedQuery ties the cursor's lifecycle to this activity.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(contentUri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 555 sets s_filename from the media store path with the emulated root rewritten;
        // the existence and image or video checks below only log and leave the attachment row
        // hidden.
        if (requestCode == 555) {
            Log.e("image pick", "pickerrrrr.rrrr");
            if (resultCode == RESULT_OK) {

                Uri selectedImageUri = data.getData();
                Log.e("path", getRealPathFromURI(selectedImageUri));
                s_filename = getRealPathFromURI(selectedImageUri);
                s_filename = s_filename.replace("/storage/emulated/0", Environment.getExternalStorageDirectory().getAbsolutePath());

                File fle = new File(s_filename);
                if (fle.exists()) {
                    Log.e("pick ", "file exist");
                } else {
                    Log.e("pick ", "file not exist pick");
                }
                if (selectedImageUri.toString().contains("image")) {
                    Log.e("pick ", "image pick");
                } else if (selectedImageUri.toString().contains("video")) {
                    Log.e("pick ", "Video pick");

                }

            }

        }

        // Request 12222 expects a "done" extra of "1" and a "path" extra, and shows the attached
        // row without setting a preview image.
        if (requestCode == 12222 && data.getStringExtra("done").equals("1")) {
            Log.e("complete", "complete............. from stroy");
            s_filename = data.getStringExtra("path");
            Log.e("file path", s_filename);

            llAttachedFile.setVisibility(View.VISIBLE);
            txtSupportAttach.setVisibility(View.GONE);

        }

        // Request 22 comes from the Change button (photos only); only the first selected item is
        // used, and a path that no longer exists resets to the no-attachment state with a toast.
        if (requestCode == 22 && resultCode == RESULT_OK) {
            ArrayList<MediaItem> selectedList = MediaPickerActivity.getMediaItemSelected(data);

            Log.e("Path", selectedList.get(0).getPathOrigin(this));

            File file = new File(selectedList.get(0).getPathOrigin(this));

            if (file.exists()) {
                try {

                    s_filename = selectedList.get(0).getPathOrigin(this);
                    llAttachedFile.setVisibility(View.VISIBLE);
                    txtSupportFileName.setImageURI(selectedList.get(0).getUriOrigin());
                    txtSupportAttach.setVisibility(View.GONE);

                } catch (Exception e) {
                    e.printStackTrace();
                    s_filename = "";
                    txtSupportAttach.setVisibility(View.VISIBLE);
                    llAttachedFile.setVisibility(View.GONE);
                }

            } else {
                new ShowToast(this, "Please choose diffrent image", "error");
                s_filename = "";
                txtSupportAttach.setVisibility(View.VISIBLE);
                llAttachedFile.setVisibility(View.GONE);
            }


        }

        // Request 222 comes from the Attach button; the video and photo branches set the same
        // path, preview and visibility, and differ only in what they log.
        if (requestCode == 222 && resultCode == RESULT_OK) {

            ArrayList<MediaItem> selectedList = MediaPickerActivity.getMediaItemSelected(data);
            Log.e("Path", selectedList.get(0).getPathOrigin(this));
            File file = new File(selectedList.get(0).getPathOrigin(this));

            if (file.exists()) {

                try {
                    if (selectedList.get(0).isVideo()) {
                        s_filename = selectedList.get(0).getPathOrigin(this);

                        llAttachedFile.setVisibility(View.VISIBLE);
                        txtSupportFileName.setImageURI(selectedList.get(0).getUriOrigin());
                        txtSupportAttach.setVisibility(View.GONE);
                        Log.e("frile", "video");
                    } else {

                        s_filename = selectedList.get(0).getPathOrigin(this);

                        llAttachedFile.setVisibility(View.VISIBLE);
                        txtSupportFileName.setImageURI(selectedList.get(0).getUriOrigin());
                        txtSupportAttach.setVisibility(View.GONE);
                        Log.e("frile", "photo");

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    s_filename = "";
                    txtSupportAttach.setVisibility(View.VISIBLE);
                    llAttachedFile.setVisibility(View.GONE);
                }

            } else {
                new ShowToast(this, "Please choose diffrent image", "error");
                s_filename = "";
                txtSupportAttach.setVisibility(View.VISIBLE);
                llAttachedFile.setVisibility(View.GONE);
            }

        }


        // Request 7 stores the raw URI path, not a file system path, and shows it in a toast.
        if (requestCode == 7 && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            s_filename = uri.getPath();
            Toast.makeText(this, s_filename, Toast.LENGTH_LONG).show();
        }

        // Request 1 only builds a File from the URI path and logs it; no field changes here.
        if (requestCode == 1) {
            try {
                Uri returnUri = data.getData();
                String path = returnUri.getPath();
                File file = new File(new URI(path));
                Log.e("path", path);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        if (requestCode == 1234) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // obtain the filename
                    Uri filePath = data.getData();
                    if (filePath != null) {
                        try {
                            // From API 20 (KITKAT_WATCH) up, the path is rebuilt from the URI's
                            // colon-separated form; on older versions PathUtil.getPath resolves it
                            // instead.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH)
                                s_filename = getAbsolutePath(filePath);
                            else
                                s_filename = PathUtil.getPath(this, filePath);

                            Log.e("sile fnns", s_filename + "   ");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    Log.e("path", "not pick");
                }
            }
        }
    }

    /**
     * Starts in the no-attachment state: empty path, Attach label shown, attached row hidden;
     * every reset path in this class restores these same three values.
     */
    void BindListner() {
        s_filename = "";
        txtSupportAttach.setVisibility(View.VISIBLE);
        llAttachedFile.setVisibility(View.GONE);

        // Clears the attachment; onPostExecute also triggers it through performClick after a
        // successful send.
        imgSupportClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                s_filename = "";
                txtSupportAttach.setVisibility(View.VISIBLE);
                llAttachedFile.setVisibility(View.GONE);


            }
        });

        txtSupportChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Change reopens the picker for photos only under request 22, so a chosen video
                // can be replaced only by a photo from here.
                MediaOptions mediaOptions = new MediaOptions.Builder().selectPhoto()
                        .build();
                MediaPickerActivity.open(Support_Activity.this, 22, mediaOptions);
            }
        });

        txtSupportAttach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Attach accepts photos or videos without cropping under request 222, and
                // onActivityResult takes the first selected item.
                MediaOptions mediaOptions = new MediaOptions.Builder().selectPhoto().selectVideo()
                        .canSelectBothPhotoVideo().setIsCropped(false)
                        .build();
                MediaPickerActivity.open(Support_Activity.this, 222, mediaOptions);

            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                s_emailid = edtEmailId.getText().toString().trim();
                s_feedback = edtFeedback.getText().toString().trim();
                // Email is checked before feedback, so only the first empty field is reported; the
                // only rule is non-empty after trimming, with no email format check.
                if (s_emailid.equals("")) {
                    new ShowToast(Support_Activity.this, "Please enter email id", "error");
                } else if (s_feedback.equals("")) {
                    new ShowToast(Support_Activity.this, "Please enter feedback", "error");
                } else {
                    new Support_Asynctask().execute();

                }
            }
        });

    }

    /**
     * error starts as "11", so any outcome that never sets it to "0" (null response, unparseable
     * body) goes to the failure branch in onPostExecute, where message may still be null.
     */
    private class Support_Asynctask extends AsyncTask<Void, Void, Void> {
        String error = "11", message;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ddProgress.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Form fields for the post without a file; user_id is always sent here, even when it
            // is empty.
            HashMap<String, String> postDataParams = new HashMap<>();

            postDataParams.put("email", s_emailid);
            postDataParams.put("description", s_feedback);
            postDataParams.put("user_id", SharedPrefs.getString(Support_Activity.this, SharedPrefs.USER_ID));
            postDataParams.put("device_id", SharedPrefs.getString(Support_Activity.this, SharedPrefs.DEVICE_ID));
            postDataParams.put("ip_address", SharedPrefs.getString(Support_Activity.this, SharedPrefs.IP_ADDRESS));
            String response = null;
            // The route depends only on whether s_filename is empty, not on whether the file still
            // exists; uploadFile returns null for a missing file, and that is handled like a
            // failed request.
            if (s_filename.equals("")) {
                response = Webservice.Send_data(postDataParams, URLS.URLS_SUPPORT_FEEDBACK);
            } else {
                response = uploadFile();
            }
            Log.e("Response : ", ">  " + response);
            if (response != null) {
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    error = jsonObj.getString("error");
                    // msg is read only when error is not "0"; if "error" itself is missing, the
                    // exception leaves error at its previous value.
                    if (!error.equals("0")) {
                        message = jsonObj.getString("msg");
                    }
                } catch (final JSONException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            } else {
                Log.e("ServiceHandler", "Couldn't get any data from the url");
            }
            return null;
        }

        public String getRealPathFromURI(Uri contentUri) {
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = managedQuery(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            ddProgress.dismiss();
            // On success the feedback text and the attachment are cleared, and the email is
            // restored by the same login rules as onCreate; a logged-out user's email is emptied.
            if (error.equals("0")) {
                new ShowToast(Support_Activity.this, "Feedback Send Successfully", "error");
                edtFeedback.setText("");
                s_filename = "";
                imgSupportClose.performClick();
                if (!SharedPrefs.getString(Support_Activity.this, SharedPrefs.USER_ID).equals("")) {
                    if (!SharedPrefs.getString(Support_Activity.this, SharedPrefs.USER_EAIL, "").equals("")) {
                        edtEmailId.setText(SharedPrefs.getString(Support_Activity.this, SharedPrefs.USER_EAIL));
                        edtEmailId.setEnabled(false);
                    }
                } else {
                    edtEmailId.setText("");
                }

            } else {
                new ShowToast(Support_Activity.this, message, "error");
            }
        }

        /**
         * Sends the file and form fields as one multipart POST to the same endpoint; it returns
         * the body on HTTP 200, and otherwise a plain text status or exception message, which the
         * JSON parse in doInBackground rejects, so error stays non-"0".
         */
        private String uploadFile() {


            File sourceFile = new File(s_filename);
            Log.e("image", s_filename);
            String responseString = null;

            if (sourceFile.exists()) {

                FileBody fileBody = new FileBody(sourceFile);
                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost(URLS.URLS_SUPPORT_FEEDBACK);
                try {

                    // The progress callback receives transferred byte counts but does nothing with
                    // them, so the dialog shows no upload progress.
                    AndroidMultiPartEntity entity = new AndroidMultiPartEntity(
                            new AndroidMultiPartEntity.ProgressListener() {

                                @Override
                                public void transferred(long num) {


                                }
                            });

                    entity.addPart("file", fileBody);
                    entity.addPart("email", new StringBody(s_emailid, Charset.forName("UTF-8")));
                    entity.addPart("description", new StringBody(s_feedback, Charset.forName("UTF-8")));
                    // Unlike the plain form post, user_id is sent here only when a user is logged
                    // in; the file is always the "file" part.
                    if (!SharedPrefs.getString(Support_Activity.this, SharedPrefs.USER_ID).equals(""))
                        entity.addPart("user_id", new StringBody(SharedPrefs.getString(Support_Activity.this, SharedPrefs.USER_ID)));
                    entity.addPart("device_id", new StringBody(SharedPrefs.getString(Support_Activity.this, SharedPrefs.DEVICE_ID)));
                    entity.addPart("ip_address", new StringBody(SharedPrefs.getString(Support_Activity.this, SharedPrefs.IP_ADDRESS)));
                    httppost.setEntity(entity);

                    HttpResponse response = httpclient.execute(httppost);
                    HttpEntity r_entity = response.getEntity();

                    int statusCode = response.getStatusLine().getStatusCode();
                    // Only 200 counts as a server reply; any other code gives a message that is
                    // not JSON, so onPostExecute shows the failure toast with message unset.
                    if (statusCode == 200) {
                        // Server response
                        responseString = EntityUtils.toString(r_entity);
                    } else {
                        responseString = "Error occurred! Http Status Code: "
                                + statusCode;
                    }
                    Log.e("Result", responseString);

                } catch (ClientProtocolException e) {
                    responseString = e.toString();
                } catch (IOException e) {
                    responseString = e.toString();
                }
            } else {
                Log.e("file", "file not exits");
            }
            return responseString;
        }
    }
}
