/*
 * Lets the signed-in user edit display name, profession and bio and replace the profile photo,
 * then posts the changes to the edit-profile endpoint. BindView fills the fields from SharedPrefs,
 * and text watchers compare each field with its stored value; when nothing differs the submit
 * button is dimmed to 0.5 alpha, and the click handler only proceeds at full alpha. A picked photo
 * goes through UCrop, is copied to external storage, and its path is kept in s_image; is_image
 * then decides between a plain form post and a multipart upload. On a success reply the returned
 * user_info overwrites the stored profile and the screen closes.
 */
package com.news.hournews;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.gw.swipeback.SwipeBackLayout;
import com.news.model.NetworkManager;
import com.news.model.SharedPrefs;
import com.news.model.ShowToast;
import com.news.model.URLS;
import com.news.webservice.AndroidMultiPartEntity;
import com.news.webservice.Webservice;
import com.squareup.picasso.Picasso;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.Calendar;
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

/**
 * The screen's state is shared through the fields below. The watchers, the pick and crop results
 * and the background task all read and write the same string flags, so any change to a flag's
 * meaning must be made in all of those places.
 */
public class EditProfile_Activity extends AppCompatActivity {
    ImageView imgSignupPhoto;
    EditText edtProfileDisplayName, edtProfileEmailAddress, edtProfileBio, edtProfileDesignation;
    Button btnSignupSubmit, btnChangePassword;
    private static final String SAMPLE_CROPPED_IMAGE_NAME = "SampleCropImage";
    /**
     * The s_ values are captured from the fields when submit is tapped. s_image stays empty until
     * a cropped photo has been copied, and then it holds that copy's path.
     */
    String s_display_name, s_email, s_professional, s_bio, s_image = "";
    /**
     * These flags hold "0" or "1". is_display_name decides whether display_name is sent. is_image
     * chooses the multipart upload over the plain post. is_professional, is_bio and is_email are
     * only set, never read here.
     */
    String is_display_name = "0", is_professional = "0", is_image = "0", is_email = "0", is_bio = "0";
    /**
     * These flags record whether a field now differs from its stored value, or whether a photo was
     * picked. If any of them is "1", the submit button gets full alpha.
     */
    String c_is_image = "0", c_is_name = "0", c_is_desig = "0", c_is_bio = "0";
    Dialog ddProgress;
    /**
     * This is the request code used for the gallery pick. It must differ from UCrop.REQUEST_CROP
     * so the two results are told apart in onActivityResult. Nothing in this class changes it from
     * 1.
     */
    private int requestMode = 1;
    TextInputLayout inputEmaildId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_profile_layout);
        BindView();
        BindListenr();
        Log.e("from", "edit");
        SwipeBackLayout swipeLayout = findViewById(R.id.swipeBackLayout);
        swipeLayout.setSwipeBackListener(new SwipeBackLayout.OnSwipeBackListener() {
            @Override
            public void onViewPositionChanged(View mView, float swipeBackFraction, float swipeBackFactor) {

            }

            @Override
            public void onViewSwipeFinished(View mView, boolean isEnd) {
                if (isEnd) {
                    finish();
                    overridePendingTransition(0, 0);
                }
            }
        });

        // Request code 1 is matched in onRequestPermissionsResult, which closes the screen if
        // access is refused.
        ActivityCompat.requestPermissions(EditProfile_Activity.this, new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        }, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // Only the first result is checked, which is READ_EXTERNAL_STORAGE. An empty
                // array, as when the request is interrupted, also closes the screen.
                if (grantResults.length <= 0
                        || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    finish();
                }
                return;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The email field is reset to visible on each resume because a previous resume may have
        // hidden it. Re-reading the prefs here lets the button follow changes made while another
        // screen was on top.
        inputEmaildId.setVisibility(View.VISIBLE);
        // For example, EMAIL_EXISTS "1" with PASSWORD_CREATED "0" gives "Generate Password".
        // EMAIL_EXISTS "1" with PASSWORD_CREATED "1" falls to "Change Password".
        if (SharedPrefs.getString(EditProfile_Activity.this, SharedPrefs.EMAIL_EXISTS).equals("0")) {
            btnChangePassword.setVisibility(View.GONE);
            inputEmaildId.setVisibility(View.GONE);
        } else if (SharedPrefs.getString(EditProfile_Activity.this, SharedPrefs.EMAIL_EXISTS).equals("1")
                && SharedPrefs.getString(EditProfile_Activity.this, SharedPrefs.PASSWORD_CREATED).equals("0")) {
            btnChangePassword.setText("Generate Password");
            btnChangePassword.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(EditProfile_Activity.this, Generate_Password_Activity.class);
                    startActivity(i);
                }
            });
        } else {
            btnChangePassword.setText("Change Password");
            btnChangePassword.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(EditProfile_Activity.this, Change_Password_Activity.class);
                    startActivity(i);
                }
            });
        }
    }

    private void BindView() {
        inputEmaildId = findViewById(R.id.inputEmaildId);
        findViewById(R.id.imgback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnChangePassword = findViewById(R.id.btnChangePassword);
        edtProfileDesignation = findViewById(R.id.edtProfileDesignation);
        Typeface nRegular = Typeface.createFromAsset(getAssets(), "n_regu.otf");
        edtProfileDesignation.setTypeface(nRegular);
        edtProfileBio = findViewById(R.id.edtProfileBio);
        edtProfileBio.setTypeface(nRegular);
        edtProfileEmailAddress = findViewById(R.id.edtProfileEmailAddress);
        edtProfileEmailAddress.setTypeface(nRegular);
        // The email field is disabled, so s_email is always the stored address that is sent back
        // unchanged. Its watcher sets only is_email, which nothing reads.
        edtProfileEmailAddress.setEnabled(false);
        edtProfileDisplayName = findViewById(R.id.edtProfileDisplayName);
        edtProfileDisplayName.setTypeface(nRegular);

        btnSignupSubmit = findViewById(R.id.btnSignupSubmit);
        imgSignupPhoto = findViewById(R.id.imgSignupPhoto);

        // These watchers are registered before the setText calls further down, and
        // TextView.setText notifies watchers. So on start-up each text is_ flag becomes "1". Each
        // c_ flag becomes "0" because the text equals the stored value, and the button starts at
        // 0.5 alpha.
        edtProfileBio.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                is_bio = "1";
                if (!SharedPrefs.getString(EditProfile_Activity.this, SharedPrefs.BIO)
                        .equals(edtProfileBio.getText().toString()))
                    c_is_bio = "1";
                else
                    c_is_bio = "0";
                // The same four-flag rule appears in every watcher and in onActivityResult. The
                // button is active when any one change is pending, for example only c_is_desig
                // "1".
                if (c_is_bio.equals("1") || c_is_desig.equals("1") || c_is_image.equals("1") || c_is_name.equals("1"))
                    btnSignupSubmit.setAlpha(1.0f);
                else
                    btnSignupSubmit.setAlpha(0.5f);

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        edtProfileDesignation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                is_professional = "1";
                if (!SharedPrefs.getString(EditProfile_Activity.this, SharedPrefs.PROFESSION)
                        .equals(edtProfileDesignation.getText().toString()))
                    c_is_desig = "1";
                else
                    c_is_desig = "0";
                if (c_is_bio.equals("1") || c_is_desig.equals("1") || c_is_image.equals("1") || c_is_name.equals("1"))
                    btnSignupSubmit.setAlpha(1.0f);
                else
                    btnSignupSubmit.setAlpha(0.5f);

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        edtProfileDisplayName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                is_display_name = "1";
                if (!SharedPrefs.getString(EditProfile_Activity.this, SharedPrefs.DISPLAY_NAME)
                        .equals(edtProfileDisplayName.getText().toString()))
                    c_is_name = "1";
                else
                    c_is_name = "0";
                if (c_is_bio.equals("1") || c_is_desig.equals("1") || c_is_image.equals("1") || c_is_name.equals("1"))
                    btnSignupSubmit.setAlpha(1.0f);
                else
                    btnSignupSubmit.setAlpha(0.5f);

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        edtProfileEmailAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                is_email = "1";

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The u_i_id value is appended as a query parameter. When the server returns a new u_i_id
        // after an upload, the URL changes, so a cached thumbnail is not reused.
        Picasso.with(EditProfile_Activity.this).load(URLS.DOMAIN_IMAGE + "/imgs/user/thumb/" + SharedPrefs.getString(EditProfile_Activity.this, SharedPrefs.USER_ID) + "-profile.jpg?v=" + SharedPrefs.getString(EditProfile_Activity.this, SharedPrefs.U_I_ID)).placeholder(R.drawable.ic_default_profile_pic).into(imgSignupPhoto);

        // This runs after the watchers are attached, which is what primes the flags described
        // above.
        edtProfileDesignation.setText(SharedPrefs.getString(EditProfile_Activity.this, SharedPrefs.PROFESSION));
        edtProfileBio.setText(SharedPrefs.getString(EditProfile_Activity.this, SharedPrefs.BIO));
        edtProfileEmailAddress.setText(SharedPrefs.getString(EditProfile_Activity.this, SharedPrefs.USER_EAIL));
        edtProfileDisplayName.setText(SharedPrefs.getString(EditProfile_Activity.this, SharedPrefs.DISPLAY_NAME));

        // The dialog is built once here. EditProfile_Asynctask shows it before the request and
        // dismisses it after.
        ddProgress = new Dialog(EditProfile_Activity.this);
        ddProgress.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ddProgress.setContentView(R.layout.progress_bar);
        ddProgress.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparant)));
        ddProgress.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ddProgress.getWindow().setGravity(Gravity.CENTER);


    }

    private void BindListenr() {
        btnSignupSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Alpha doubles as the enabled state. At 0.5, meaning nothing changed, taps do
                // nothing.
                if (btnSignupSubmit.getAlpha() == 1.0f) {
                    if (NetworkManager.isInternetConnected(EditProfile_Activity.this)) {
                        s_display_name = edtProfileDisplayName.getText().toString();
                        s_professional = edtProfileDesignation.getText().toString();
                        s_bio = edtProfileBio.getText().toString();
                        s_email = edtProfileEmailAddress.getText().toString();

                        // The name is trimmed only for this check. "   " is rejected, but " Ann "
                        // is sent with its spaces.
                        if (s_display_name.trim().equals(""))
                            new ShowToast(EditProfile_Activity.this, "Please enter your name", "error");
                        else
                            new EditProfile_Asynctask(). execute();


                    } else {
                        String Myalert = getResources().getString(R.string.Internet_Connetion_Message);
                        new ShowToast(EditProfile_Activity.this, Myalert, "internet");
                    }
                }
            }
        });
        imgSignupPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The picked image returns to onActivityResult under requestMode, which then
                // starts the crop.
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(photoPickerIntent, requestMode);


            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results, from either the picker or the crop, are ignored and leave every flag
        // as it was.
        if (resultCode == RESULT_OK) {
            if (requestCode == requestMode) {
                // The photo flag is set before the crop finishes. If the crop is then cancelled,
                // the button stays active but is_image stays "0", so the submit sends text fields
                // only.
                c_is_image = "1";
                if (c_is_bio.equals("1") || c_is_desig.equals("1") || c_is_image.equals("1") || c_is_name.equals("1"))
                    btnSignupSubmit.setAlpha(1.0f);
                else
                    btnSignupSubmit.setAlpha(0.5f);
                Uri source = data.getData();

                if (source != null) {
                    String imageFileName = SAMPLE_CROPPED_IMAGE_NAME + ".jpg";

                    // The crop always writes the same file name in the cache directory, so each
                    // new crop overwrites the previous one.
                    UCrop uCrop = UCrop.of(source, Uri.fromFile(new File(getCacheDir(), imageFileName)));
                    // A 2:2 ratio gives a square crop. Turning off free-style crop below keeps
                    // that ratio fixed.
                    uCrop.withAspectRatio(2, 2);

                    UCrop.Options options = new UCrop.Options();
                    options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
                    options.setCompressionQuality(90);
                    options.setHideBottomControls(true);
                    options.setFreeStyleCropEnabled(false);

                    uCrop.withOptions(options);

                    // requestMode is always 1, so the crop always starts here.
                    if (requestMode == 1)
                        uCrop.start(EditProfile_Activity.this);

                } else {
                    new ShowToast(EditProfile_Activity.this, getResources().getString(R.string.Somethingwentwronge), "error");
                }
            } else if (requestCode == UCrop.REQUEST_CROP) {
                handleCropResult(data);
            }
        }
    }

    /**
     * Reads the cropped file's location from the UCrop result and passes it on to be saved. A
     * missing output shows the generic error toast.
     */
    private void handleCropResult(@NonNull Intent result) {

        final Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null) {

            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeFile only fills the image size into options and
            // allocates no pixels.
            options.inJustDecodeBounds = true;
            File file = new File(resultUri.getPath());
            String abspath = file.getAbsolutePath();
            BitmapFactory.decodeFile(abspath, options);
            saveCroppedImage(resultUri);

        } else {
            new ShowToast(EditProfile_Activity.this, getResources().getString(R.string.Somethingwentwronge), "error");
        }
    }

    /**
     * Only file-scheme URIs are copied, which matches the Uri.fromFile output given to UCrop. Any
     * failure is logged and leaves is_image at "0", so the photo is simply not sent.
     */
    private void saveCroppedImage(Uri resultUri) {
        // Copy the cropped file to external storage
        if (resultUri != null && resultUri.getScheme().equals("file")) {
            try {
                copyFileToDownloads(resultUri);
            } catch (Exception e) {
                Log.d("YEST", resultUri.toString(), e);
            }
        } else {
            Log.d("TEST", "ERROR");
        }
    }

    /**
     * Copies the cropped file under a name prefixed with the current milliseconds. For example, a
     * time of 123456789 gives "123456789_SampleCropImage.jpg". Any I/O exception propagates to
     * saveCroppedImage.
     */
    private void copyFileToDownloads(final Uri croppedFileUri) throws Exception {
        File saveFile = new File(Environment.getExternalStorageDirectory().toString() + "/.nomedia/");
        saveFile.mkdirs();
        String filename = String.format("%d_%s", Calendar.getInstance().getTimeInMillis(), croppedFileUri.getLastPathSegment());
        // getParent() of the created directory is the external storage directory itself, so the
        // copy is written there, beside that directory.
        File file = new File(saveFile.getParent(), filename);
        FileInputStream inStream = new FileInputStream(new File(croppedFileUri.getPath()));
        FileOutputStream outStream = new FileOutputStream(file);
        FileChannel inChannel = inStream.getChannel();
        FileChannel outChannel = outStream.getChannel();
        inChannel.transferTo(0, inChannel.size(), outChannel);
        inStream.close();
        outStream.close();
        // is_image is set only after the copy completes, so a failed copy never selects the
        // multipart path.
        is_image = "1";
        Log.e("file Save", s_image);

        s_image = file.getPath();
        // Showing the local copy at once previews the new photo before it is uploaded.
        imgSignupPhoto.setImageURI(Uri.parse(s_image));

    }

    /**
     * Runs the save request off the main thread. The dialog is shown in onPreExecute, the request
     * and pref updates happen in doInBackground, and onPostExecute either closes the screen or
     * shows the server's message.
     */
    private class EditProfile_Asynctask extends AsyncTask<Void, Void, Void> {
        /**
         * error starts non-zero, so the screen closes only when the server explicitly returns "0".
         * A null reply or a parse failure leaves it at "11".
         */
        String error = "11", message;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ddProgress.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The same fields are sent by both paths. The session values user_id, login_id, hash,
            // device_id and ip_address come from prefs on every call.
            HashMap<String, String> hashmap = new HashMap<>();
            hashmap.put("email", s_email);
            hashmap.put("profession", s_professional);
            hashmap.put("bio", s_bio);
            if (!is_display_name.equals("0"))
                hashmap.put("display_name", s_display_name);
            hashmap.put("user_id", SharedPrefs.getString(EditProfile_Activity.this, SharedPrefs.USER_ID));
            hashmap.put("login_id", SharedPrefs.getString(EditProfile_Activity.this, SharedPrefs.LOGIN_ID));
            hashmap.put("hash", SharedPrefs.getString(EditProfile_Activity.this, SharedPrefs.HASH_LOGIN));
            hashmap.put("device_id", SharedPrefs.getString(EditProfile_Activity.this, SharedPrefs.DEVICE_ID));
            hashmap.put("ip_address", SharedPrefs.getString(EditProfile_Activity.this, SharedPrefs.IP_ADDRESS));
            String response = null;
            // Text-only edits use the form post. Once a photo copy exists, everything goes as
            // multipart with the photo attached.
            if (is_image.equals("0"))
                response = Webservice.Send_data(hashmap, URLS.URLS_EDIT_PROFILE);
            else
                response = uploadFile();
            Log.e("Response : ", ">  " + response);
            if (response != null) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    error = jsonObject.getString("error");
                    // Any non-"0" error needs a "msg" key. Its text is what onPostExecute shows in
                    // the toast.
                    if (!error.equals("0")) {
                        message = jsonObject.getString("msg");
                    } else {
                        // The saved profile replaces the stored one. The PROFESSION, BIO and
                        // DISPLAY_NAME values written here are what the watchers compare against
                        // next time, and U_I_ID feeds the photo URL.
                        JSONObject jsonUserInfo = jsonObject.getJSONObject("user_info");
                        SharedPrefs.save(EditProfile_Activity.this, SharedPrefs.USER_ID, jsonUserInfo.getString("id"));
                        SharedPrefs.save(EditProfile_Activity.this, SharedPrefs.USER_EAIL, jsonUserInfo.getString("email"));
                        SharedPrefs.save(EditProfile_Activity.this, SharedPrefs.DISPLAY_NAME, jsonUserInfo.getString("display_name"));
                        SharedPrefs.save(EditProfile_Activity.this, SharedPrefs.CONTACT, jsonUserInfo.getString("contact"));
                        SharedPrefs.save(EditProfile_Activity.this, SharedPrefs.U_C_ID, jsonUserInfo.getString("u_c_id"));
                        SharedPrefs.save(EditProfile_Activity.this, SharedPrefs.U_I_ID, jsonUserInfo.getString("u_i_id"));
                        SharedPrefs.save(EditProfile_Activity.this, SharedPrefs.GENDER, jsonUserInfo.getString("gender"));
                        SharedPrefs.save(EditProfile_Activity.this, SharedPrefs.BIRTHDAY, jsonUserInfo.getString("birth_date"));
                        SharedPrefs.save(EditProfile_Activity.this, SharedPrefs.PROFESSION, jsonUserInfo.getString("profession"));
                        SharedPrefs.save(EditProfile_Activity.this, SharedPrefs.BIO, jsonUserInfo.getString("bio"));
                        SharedPrefs.save(EditProfile_Activity.this, SharedPrefs.NOTIFICATION, jsonUserInfo.getString("notification"));
                        // The copied photo is deleted only once the server has saved it, so a
                        // failed upload can be sent again.
                        if (is_image.equals("1"))
                            new File(s_image).delete();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // doInBackground runs on a worker thread, so the toast is posted to the UI
                    // thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new ShowToast(EditProfile_Activity.this, getResources().getString(R.string.Somethingwentwronge), "error");
                        }
                    });
                }
            } else
                Log.e("ServiceHandler", "Couldn't get any data from the url");

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            ddProgress.dismiss();
            // onPostExecute runs on the UI thread after doInBackground, so finish and the toast
            // happen there.
            if (error.equals("0"))
                finish();
            else
                new ShowToast(EditProfile_Activity.this, message, "error");
        }

        /**
         * Posts the fields and the photo file as multipart to the same endpoint as the plain post.
         * It returns the body on HTTP 200. Otherwise it returns a status or exception text, which
         * is not JSON, so doInBackground takes its JSONException path and shows the generic error.
         */
        @SuppressWarnings("deprecation")
        private String uploadFile() {

            File sourceFile = new File(s_image);
            Log.e("image", s_image);
            String responseString = "";
            FileBody bin = new FileBody(sourceFile);
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(URLS.URLS_EDIT_PROFILE);
            try {
                AndroidMultiPartEntity entity = new AndroidMultiPartEntity(
                        new AndroidMultiPartEntity.ProgressListener() {

                            @Override
                            public void transferred(long num) {
                            }
                        });
                entity.addPart("photo", bin);
                // The user-entered texts are encoded as UTF-8. The session values below use
                // StringBody's default charset.
                entity.addPart("email", new StringBody(s_email, Charset.forName("UTF-8")));
                entity.addPart("profession", new StringBody(s_professional, Charset.forName("UTF-8")));
                entity.addPart("bio", new StringBody(s_bio, Charset.forName("UTF-8")));

                if (!is_display_name.equals("0"))
                    entity.addPart("display_name", new StringBody(s_display_name, Charset.forName("UTF-8")));
                entity.addPart("user_id", new StringBody(SharedPrefs.getString(EditProfile_Activity.this, SharedPrefs.USER_ID)));
                entity.addPart("login_id", new StringBody(SharedPrefs.getString(EditProfile_Activity.this, SharedPrefs.LOGIN_ID)));
                entity.addPart("hash", new StringBody(SharedPrefs.getString(EditProfile_Activity.this, SharedPrefs.HASH_LOGIN)));
                entity.addPart("device_id", new StringBody(SharedPrefs.getString(EditProfile_Activity.this, SharedPrefs.DEVICE_ID)));
                entity.addPart("ip_address", new StringBody(SharedPrefs.getString(EditProfile_Activity.this, SharedPrefs.IP_ADDRESS)));

                httpPost.setEntity(entity);
                HttpResponse response = httpClient.execute(httpPost);

                HttpEntity r_entity = response.getEntity();

                int statusCode = response.getStatusLine().getStatusCode();
                // For example, a 500 reply returns "Error occurred! Http Status Code: 500", which
                // new JSONObject rejects.
                if (statusCode == 200) {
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
            return responseString;

        }
    }

}
