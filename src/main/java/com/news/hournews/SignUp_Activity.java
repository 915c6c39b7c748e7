/*
 * Runs the sign-up screen, which creates an account either from an email form with an optional
 * profile photo or through Facebook or Google sign-in. Form input is checked on the UI thread,
 * then SignupAsynctask posts it to URLS_SIGNUP, as a multipart upload when a photo path is set. A
 * social sign-in sets the is_fb, is_goog or is_tw flag plus the matching id, name and email
 * fields, and Login_Asynctask reads those fields to post to URLS_LOGIN. Both tasks copy the
 * returned user_info into SharedPrefs and finish the activity when the server's error value is
 * "0"; otherwise they show the server's msg. The shared ddProgress dialog is shown around sign-in
 * and network work and dismissed when results come back.
 */
package com.news.hournews;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.gw.swipeback.SwipeBackLayout;
import com.news.model.NetworkManager;
import com.news.model.SharedPrefs;
import com.news.model.ShowToast;
import com.news.model.URLS;
import com.news.webservice.AndroidMultiPartEntity;
import com.news.webservice.MyFirebaseInstanceIDService;
import com.news.webservice.Webservice;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Enumeration;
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

/**
 * Implements OnConnectionFailedListener because enableAutoManage in onCreate registers this
 * activity as the GoogleApiClient's failure listener; the callback near the end does nothing with
 * the result.
 */
public class SignUp_Activity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener {

    RelativeLayout rlHomeFragment1;
    EditText edtSignupEmail, edtSignupPassword, edtSignupDisplayName, edtSignupConfirmPassword;
    String username, Password;
    Button btnSignupSubmit;
    CircleImageView imgSignupPhoto;
    private LoginButton FacebookLogin;
    private CallbackManager callbackManager;
    TextView txtLoginForgotPass;
    LinearLayout imgLoginFacebook, imgLoginGooglePlus, txtSignupLogin;
    /**
     * Full-screen progress dialog shared by both tasks and the Google flow; it is shown in
     * onPreExecute and before the Google intent, and dismissed in onPostExecute, in the JSON error
     * path and on every onActivityResult.
     */
    Dialog ddProgress;
    /**
     * An empty string means no photo was chosen. SignupAsynctask uses this to pick between the
     * plain form post and uploadFile's multipart request, and the media picker and camera results
     * overwrite it with a file path.
     */
    String imagepath = "";
    String email, displayname;
    /**
     * The email, display name, password and confirmation values are copied from the form on submit
     * so that SignupAsynctask, which runs off the UI thread, reads plain strings rather than the
     * EditText views.
     */
    String confirmpass = "";
    private GoogleApiClient mGoogleApiClient;
    private String password;
    /**
     * Each flag is 1 while its field's trimmed text is non-empty. The four text watchers recompute
     * them, and only when all four are 1 does the submit button get alpha 1.0, which the submit
     * handler checks before doing anything.
     */
    int isName = 0, isEmail = 0, isPassword = 0, isConfirmPass = 1;
    /**
     * Googleimage holds the Google profile photo URL and is posted as "image" only when non-empty.
     */
    String Artist_IDs = "", Googleimage = "";
    private String facebookemail = "";
    String is_tw = "0";
    /**
     * String flags "1"/"0". Login_Asynctask tests is_fb first, then is_goog, then is_tw, and falls
     * through to the plain email branch. Each social callback sets its own flag to "1" and the
     * others to "0", so the branch matches the sign-in that just finished.
     */
    String is_fb = "0", facebokid, Email = "", is_goog = "0", google_id;
    String device_id;
    String twitterid;

    /**
     * Order matters here: setContentView must come before BindView's findViewById calls, and
     * callbackManager must exist before BindView registers the Facebook callback with it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS exists only from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }

        setContentView(R.layout.signup_layout);
        // The Facebook SDK is initialized before the layout's LoginButton is wired up in BindView.
        FacebookSdk.sdkInitialize(this.getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        // enableAutoManage ties the client's connect and disconnect to this activity's lifecycle
        // and routes connection failures to onConnectionFailed.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
        mGoogleApiClient.connect();

        BindView();
        BindListner();
        final SwipeBackLayout mSwipeBackLayout = findViewById(R.id.swipeBackLayout);

        mSwipeBackLayout.setSwipeBackListener(new SwipeBackLayout.OnSwipeBackListener() {
            @Override
            public void onViewPositionChanged(View mView, float swipeBackFraction, float SWIPE_BACK_FACTOR) {

            }

            // A swipe that completes (isEnd true) closes the screen with no exit animation, unlike
            // the back button and back arrow, which slide.
            @Override
            public void onViewSwipeFinished(View mView, boolean isEnd) {
                if (isEnd) {
                    SignUp_Activity.this.finish();
                    SignUp_Activity.this.overridePendingTransition(0, 0);

                }
            }

        });

        // top screen ke click pe keyboard hide karne ka code
        mSwipeBackLayout.setOnTouchListener(new View.OnTouchListener() {
            // Returning false leaves the touch unconsumed, so the swipe-back layout still handles
            // the gesture after the keyboard is hidden.
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // hideSoftInputFromWindow needs a view; a fresh View stands in when nothing has
                // focus so the call still runs without a null dereference.
                View view1 = SignUp_Activity.this.getCurrentFocus();
                if (view1 == null) {
                    view1 = new View(SignUp_Activity.this);
                }
                imm.hideSoftInputFromWindow(view1.getWindowToken(), 0);
                return false;
            }
        });
    }

    // black background tap pe keyboard nikalne ka code
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent only sees touches no view consumed. It hides the keyboard, then
        // clears focus from the password, email and display-name fields so no cursor is left
        // blinking.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focused = getCurrentFocus();
        if (focused == null) {
            focused = new View(this);
        }
        imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        edtSignupPassword.clearFocus();
        edtSignupEmail.clearFocus();
        edtSignupDisplayName.clearFocus();
        return super.onTouchEvent(event);
    }


    /**
     * Builds the progress dialog, binds the form views, applies the asset font and password
     * masking, and registers the Facebook login callback. It depends on callbackManager already
     * being created in onCreate.
     */
    private void BindView() {
        txtLoginForgotPass = findViewById(R.id.txtLoginForgotPass);
        imgLoginFacebook = findViewById(R.id.imgLoginFacebook);
        imgLoginGooglePlus = findViewById(R.id.imgLoginGooglePlus);
        // The dialog has no title, a transparent background and a full-screen layout, so only the
        // progress_bar content shows over the screen.
        ddProgress = new Dialog(SignUp_Activity.this);
        ddProgress.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ddProgress.setContentView(R.layout.progress_bar);
        ddProgress.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparant)));
        ddProgress.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ddProgress.getWindow().setGravity(Gravity.CENTER);

        findViewById(R.id.imgback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        });
        rlHomeFragment1 = findViewById(R.id.rlHomeFragment1);

        txtSignupLogin = findViewById(R.id.txtSignupLogin);
        imgSignupPhoto = findViewById(R.id.imgSignupPhoto);
        btnSignupSubmit = findViewById(R.id.btnSignupSubmit);
        edtSignupConfirmPassword = findViewById(R.id.edtSignupConfirmPassword);
        // PasswordTransformationMethod masks the typed characters in both password fields; the
        // custom typeface is applied separately so masked fields match the other inputs.
        edtSignupConfirmPassword.setTransformationMethod(new PasswordTransformationMethod());
        edtSignupConfirmPassword.setTypeface(Typeface.createFromAsset(getAssets(), "n_regu.otf"));
        edtSignupPassword = findViewById(R.id.edtSignupPassword);
        edtSignupPassword.setTypeface(Typeface.createFromAsset(getAssets(), "n_regu.otf"));
        edtSignupPassword.setTransformationMethod(new PasswordTransformationMethod());
        edtSignupEmail = findViewById(R.id.edtSignupEmail);
        edtSignupEmail.setTypeface(Typeface.createFromAsset(getAssets(), "n_regu.otf"));
        edtSignupDisplayName = findViewById(R.id.edtSignupDisplayName);
        edtSignupDisplayName.setTypeface(Typeface.createFromAsset(getAssets(), "n_regu.otf"));
        edtSignupEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean b) {

            }
        });
        edtSignupPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean b) {

            }
        });
        edtSignupDisplayName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean b) {

            }
        });
        FacebookLogin = findViewById(R.id.FacebookLogin);
        // Facebook login results reach this callback only because onActivityResult forwards every
        // result to callbackManager.
        FacebookLogin.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {

                // After login, a Graph "me" request fetches the profile. Its callback runs later,
                // and only then is Login_Asynctask started.
                GraphRequest request = GraphRequest.newMeRequest(
                        loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(final JSONObject object, GraphResponse response) {
                                // A null object means the Graph request returned no profile, so a
                                // generic error toast is shown and no login is attempted.
                                if (object == null) {
                                    new ShowToast(SignUp_Activity.this, getResources().getString(R.string.Somethingwentwronge), "error");
                                    return;
                                }
                                // getString throws JSONException if id, first_name or last_name is
                                // missing; the catch only logs, so no login request is sent in
                                // that case.
                                try {
                                    Log.e("facebook responce", object.toString());
                                    is_fb = "1";
                                    is_tw = "0";
                                    is_goog = "0";
                                    facebokid = object.getString("id");
                                    // The display name is joined from the two name fields, e.g.
                                    // "Ann" and "Lee" give "Ann Lee".
                                    username = object.getString("first_name") + " " + object.getString("last_name");

                                    // Email is optional because Facebook omits it when the user
                                    // has none or did not grant it; facebookemail then stays ""
                                    // and is not posted.
                                    if (object.has("email")) {
                                        facebookemail = object.getString("email");
                                    }
                                    // The flags set just above make doInBackground take the
                                    // Facebook branch.
                                    new Login_Asynctask().execute();


                                } catch (JSONException e) {
                                    e.printStackTrace();

                                }
                            }
                        });


                // The fields parameter tells the Graph API which profile fields to return; without
                // it only a minimal set comes back.
                Bundle parameters = new Bundle();
                parameters.putString("fields", "id,first_name,last_name,email,gender");
                request.setParameters(parameters);
                request.executeAsync();

            }

            // Nothing needs undoing on cancel because the Facebook path never shows ddProgress.
            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException error) {
                error.printStackTrace();
                new ShowToast(SignUp_Activity.this, getResources().getString(R.string.Somethingwentwronge), "error");

            }
        });

    }

    /**
     * The system back action uses the same slide-out animation as the back arrow and the login
     * link.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    /**
     * Wires the Google, Facebook, login-link, submit and photo taps, plus the four text watchers
     * that gate the submit button.
     */
    private void BindListner() {
        // Html.fromHtml renders the font tag so only the "Terms and Conditions" phrase is
        // coloured.
        txtLoginForgotPass.setText(Html.fromHtml("By signing up, you agree to our <font color ='#c4c4c4'>Terms and Conditions</font>"));
        imgLoginGooglePlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The progress dialog is shown before the Google account picker opens and is
                // dismissed in onActivityResult. Request code 10 is what onActivityResult matches
                // for the Google result.
                if (NetworkManager.isInternetConnected(SignUp_Activity.this)) {
                    ddProgress.show();
                    Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
                    startActivityForResult(signInIntent, 10);

                } else {
                    new ShowToast(SignUp_Activity.this, getResources().getString(R.string.Internet_Connetion_Message), "internet");

                }
            }
        });



        imgLoginFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkManager.isInternetConnected(SignUp_Activity.this)) {
                    // Logging out first clears any existing Facebook session, so the forwarded
                    // click on the LoginButton starts a new login instead of acting on the current
                    // session.
                    LoginManager.getInstance().logOut();
                    FacebookLogin.performClick();
                    // Toggling the pressed state and invalidating redraws the LoginButton as if it
                    // had been tapped.
                    FacebookLogin.setPressed(true);
                    FacebookLogin.invalidate();
                    FacebookLogin.setPressed(false);
                    FacebookLogin.invalidate();
                } else {
                    new ShowToast(SignUp_Activity.this, getResources().getString(R.string.Internet_Connetion_Message), "internet");

                }


            }
        });

        txtSignupLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        });
        btnSignupSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The button's alpha acts as its enabled state. At 0.5 (some field empty per the
                // watchers), taps do nothing. At 1.0 the full validation below runs.
                if (btnSignupSubmit.getAlpha() == 1.0f) {

                    if (NetworkManager.isInternetConnected(SignUp_Activity.this)) {

                        email = edtSignupEmail.getText().toString();
                        displayname = edtSignupDisplayName.getText().toString();
                        password = edtSignupPassword.getText().toString();
                        confirmpass = edtSignupConfirmPassword.getText().toString();


                        if (displayname.trim().equals("")) {
                            new ShowToast(SignUp_Activity.this, "Please enter your name", "error");
                        } else if (email.trim().equals("")) {
                            new ShowToast(SignUp_Activity.this, "Please enter your email address", "error");
                        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                            new ShowToast(SignUp_Activity.this, "Please enter valid email address", "error");
                        } else if (password.trim().equals("")) {
                            new ShowToast(SignUp_Activity.this, "Please enter your password", "error");
                        } else if (password.length() < 6) {
                            new ShowToast(SignUp_Activity.this, "Password must be minimum 6 character long", "error");
                        } else if (!confirmpass.equals(password)) {
                            new ShowToast(SignUp_Activity.this, "Confirm Password must be same as password", "error");
                        } else if (!NetworkManager.isInternetConnected(SignUp_Activity.this)) {
                            String msg = getResources().getString(R.string.Internet_Connetion_Message);
                            new ShowToast(SignUp_Activity.this, msg, "internet");
                        } else {
                            // Only input that passes every check reaches the server;
                            // SignupAsynctask reads the email, displayname and password fields
                            // captured above.
                            new SignupAsynctask().execute();
                        }

                    } else {
                        String msg = getResources().getString(R.string.Internet_Connetion_Message);
                        new ShowToast(SignUp_Activity.this, msg, "internet");

                    }

                }
            }
        });

        // Opens the media picker with cropping at a fixed aspect ratio. Request code 10000 is
        // handled in onActivityResult, which stores the chosen path in imagepath.
        imgSignupPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final MediaOptions options = new MediaOptions.Builder()
                        .setIsCropped(true)
                        .setFixAspectRatio(true)
                        .build();

                MediaPickerActivity.open(SignUp_Activity.this, 10000, options);
            }
        });
        // All four watchers follow the same pattern: update their own flag from the trimmed text,
        // then set alpha to 1.0 only if all four flags are 1. For example, a name of "   " trims
        // to empty, so isName becomes 0 and the button drops to 0.5.
        edtSignupDisplayName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.toString().trim().equals("")) {
                    isName = 0;
                } else {
                    isName = 1;
                }
                if (isEmail == 1 && isPassword == 1 && isName == 1 && isConfirmPass == 1) {
                    btnSignupSubmit.setAlpha(1.0f);
                } else {
                    btnSignupSubmit.setAlpha(0.5f);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        edtSignupPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.toString().trim().equals("")) {
                    isPassword = 0;
                } else {
                    isPassword = 1;
                }
                if (isEmail == 1 && isPassword == 1 && isName == 1 && isConfirmPass == 1) {
                    btnSignupSubmit.setAlpha(1.0f);
                } else {
                    btnSignupSubmit.setAlpha(0.5f);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        edtSignupConfirmPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.toString().trim().equals("")) {
                    isConfirmPass = 0;
                } else {
                    isConfirmPass = 1;
                }
                if (isEmail == 1 && isPassword == 1 && isName == 1 && isConfirmPass == 1) {
                    btnSignupSubmit.setAlpha(1.0f);
                } else {
                    btnSignupSubmit.setAlpha(0.5f);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        edtSignupEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.toString().trim().equals("")) {
                    isEmail = 0;
                } else {
                    isEmail = 1;
                }
                if (isEmail == 1 && isPassword == 1 && isName == 1 && isConfirmPass == 1) {
                    btnSignupSubmit.setAlpha(1.0f);
                } else {
                    btnSignupSubmit.setAlpha(0.5f);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Every result, whatever its request code, goes to the Facebook callbackManager first so its
     * login flow can finish, and ddProgress is dismissed for every result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("two time ", "or not" + requestCode + "  " + RESULT_OK);

        // code for facebobk
        callbackManager.onActivityResult(requestCode, resultCode, data);
        ddProgress.dismiss();
        // Request code 10 is the Google sign-in started from the Google button; this check is
        // separate from the 10000/1 chain below.
        if (requestCode == 10) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            Log.e("google signin", result.getStatus().getStatusCode() + " ");

            if (result.isSuccess()) {
                GoogleSignInAccount acct = result.getSignInAccount();
                // A null display name becomes "", and a non-null one is trimmed before it is
                // posted as display_name.
                username = acct.getDisplayName() != null ? acct.getDisplayName().trim() : "";
                if (acct.getEmail() != null) {
                    Email = acct.getEmail();
                }

                // Setting is_goog and clearing the others makes Login_Asynctask take the Google
                // branch.
                is_goog = "1";
                is_fb = "0";
                is_tw = "0";
                google_id = acct.getId();
                if (acct.getPhotoUrl() != null) {
                    Googleimage = acct.getPhotoUrl().toString();
                }

                // Clears the Google client's default account, so a later sign-in from this client
                // does not reuse the account just chosen.
                mGoogleApiClient.clearDefaultAccountAndReconnect();

                Log.e("google signin", Googleimage + " " + acct.getDisplayName());

                new Login_Asynctask().execute();
            } else {
                Log.e("google signin", "unsucess " + result.getStatus());
            }


        }

        // Request code 10000 is the media picker; only a RESULT_OK result changes the photo.
        if (requestCode == 10000) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<MediaItem> mSelected = MediaPickerActivity.getMediaItemSelected(data);

                // Only the first selected item is used; its original file path becomes imagepath,
                // which makes SignupAsynctask send a multipart upload.
                imagepath = "" + mSelected.get(0).getPathOrigin(this);

                imgSignupPhoto.setImageURI(mSelected.get(0).getUriOrigin());

            }
        } else if (requestCode == 1) {
            if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                imgSignupPhoto.setImageBitmap(photo);
                imagepath = getImagePath(photo);
            }
        }
    }

    /**
     * Gets a file path for an in-memory bitmap: insertImage adds it to the MediaStore and returns
     * a content URI string, and querying that URI reads the "_data" column, which holds the file
     * system path.
     */
    public String getImagePath(Bitmap photo) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(getContentResolver(), photo, "Title", null);
        Cursor cursor = getContentResolver().query(Uri.parse(path), null, null, null, null);
        // moveToFirst positions the cursor on the inserted row before its column is read.
        cursor.moveToFirst();
        return cursor.getString(cursor.getColumnIndex("_data"));

    }


    public static void hideKeyboard(Activity activity) {
    }

    /**
     * Walks the network interfaces in enumeration order and returns the first non-loopback address
     * found, IPv4 or IPv6. It returns "" when there is none or when the interface list throws
     * SocketException.
     */
    public String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {

                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
        }
        return "";
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Posts the social or plain login to URLS_LOGIN and stores the returned profile. Its result
     * travels to onPostExecute through the message and error fields.
     */
    private class Login_Asynctask extends AsyncTask<Void, Void, Void> {
        /**
         * error starts at "11", meaning any value other than "0". It stays there unless the
         * server's error field is parsed, so a missing or null response counts as failure.
         */
        String message = "", error = "11";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ddProgress.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Each branch saves a LOGIN_WITH code ("f", "g", "t" or "n") and the provider id to
            // SharedPrefs before the request is sent, and posts the matching id key.
            HashMap<String, String> postparams = new HashMap<>();

            if (is_fb.equals("1")) {
                postparams.put("display_name", username);
                if (!facebookemail.equals(""))
                    postparams.put("email", facebookemail);

                SharedPrefs.save(SignUp_Activity.this, SharedPrefs.LOGIN_WITH, "f");
                SharedPrefs.save(SignUp_Activity.this, SharedPrefs.FB_ID, facebokid);
                SharedPrefs.save(SignUp_Activity.this, SharedPrefs.IS_FB, "1");
                postparams.put("fb_id", facebokid);
            } else if (is_goog.equals("1")) {
                SharedPrefs.save(SignUp_Activity.this, SharedPrefs.LOGIN_WITH, "g");

                postparams.put("display_name", username);
                postparams.put("google_id", google_id);
                if (!Email.equals(""))
                    postparams.put("email", Email);
                SharedPrefs.save(SignUp_Activity.this, SharedPrefs.GOOGLE_ID, google_id);

                SharedPrefs.save(SignUp_Activity.this, SharedPrefs.IS_GOOGLE, "1");
                if (!Googleimage.equals(""))
                    postparams.put("image", Googleimage);
            } else if (is_tw.equals("1")) {
                SharedPrefs.save(SignUp_Activity.this, SharedPrefs.LOGIN_WITH, "t");
                postparams.put("display_name", username);
                postparams.put("twitter_id", twitterid);
                SharedPrefs.save(SignUp_Activity.this, SharedPrefs.IS_TW, "0");
                SharedPrefs.save(SignUp_Activity.this, SharedPrefs.TW_ID, twitterid);
            } else {
                SharedPrefs.save(SignUp_Activity.this, SharedPrefs.LOGIN_WITH, "n");
                postparams.put("email", username);
                postparams.put("password", Password);
                SharedPrefs.save(SignUp_Activity.this, SharedPrefs.IS_FB, "0");
            }

            // A Firebase token is fetched and saved as DEVICE_ID; when the stored value is empty,
            // the literal "1234" is posted as device_id instead.
            MyFirebaseInstanceIDService mFirebaseInstanceIDService = new MyFirebaseInstanceIDService();
            mFirebaseInstanceIDService.onTokenRefresh();
            SharedPrefs.save(SignUp_Activity.this, SharedPrefs.DEVICE_ID, mFirebaseInstanceIDService.gettoken());
            if (!SharedPrefs.getString(SignUp_Activity.this, SharedPrefs.DEVICE_ID, "").equals("")) {
                postparams.put("device_id", SharedPrefs.getString(SignUp_Activity.this, SharedPrefs.DEVICE_ID));
            } else {
                postparams.put("device_id", "1234");
            }
            // The same local address is saved to IP_ADDRESS again after a successful login.
            postparams.put("ip_address", getLocalIpAddress().trim());

            // A null result falls through to the else branch below, which leaves error at "11".
            String response = Webservice.Send_data(postparams, URLS.URLS_LOGIN);

            Log.e("Response: ", "> " + response);

            if (response != null) {
                try {
                    JSONObject jObj = new JSONObject(response);
                    // error is assigned before user_info is read. If a later getString on
                    // user_info throws, error is still "0", so onPostExecute finishes the activity
                    // anyway.
                    error = jObj.getString("error");
                    if (!error.equals("0")) {
                        message = jObj.getString("msg");
                    } else {
                        JSONObject userInfo = jObj.getJSONObject("user_info");

                        SharedPrefs.save(SignUp_Activity.this, SharedPrefs.USER_ID, userInfo.getString("id"));
                        SharedPrefs.save(SignUp_Activity.this, SharedPrefs.USER_EAIL, userInfo.getString("email"));
                        SharedPrefs.save(SignUp_Activity.this, SharedPrefs.DISPLAY_NAME, userInfo.getString("display_name"));
                        SharedPrefs.save(SignUp_Activity.this, SharedPrefs.CONTACT, userInfo.getString("contact"));
                        SharedPrefs.save(SignUp_Activity.this, SharedPrefs.U_C_ID, userInfo.getString("u_c_id"));
                        SharedPrefs.save(SignUp_Activity.this, SharedPrefs.U_I_ID, userInfo.getString("u_i_id"));
                        SharedPrefs.save(SignUp_Activity.this, SharedPrefs.GENDER, userInfo.getString("gender"));
                        SharedPrefs.save(SignUp_Activity.this, SharedPrefs.HASH_LOGIN, userInfo.getString("hash"));
                        SharedPrefs.save(SignUp_Activity.this, SharedPrefs.LOGIN_ID, userInfo.getString("login_id"));
                        SharedPrefs.save(SignUp_Activity.this, SharedPrefs.BIRTHDAY, userInfo.getString("birth_date"));
                        SharedPrefs.save(SignUp_Activity.this, SharedPrefs.IP_ADDRESS, getLocalIpAddress().trim());
                        // Only profession and bio are optional. Every other key is read with
                        // getString, which throws JSONException if that key is absent.
                        if(userInfo.has("profession"))
                            SharedPrefs.save(SignUp_Activity.this, SharedPrefs.PROFESSION, userInfo.getString("profession"));
                        if(userInfo.has("bio"))
                            SharedPrefs.save(SignUp_Activity.this, SharedPrefs.BIO, userInfo.getString("bio"));
                        SharedPrefs.save(SignUp_Activity.this, SharedPrefs.NOTIFICATION, userInfo.getString("notification"));
                        SharedPrefs.save(SignUp_Activity.this, SharedPrefs.PASSWORD_CREATED, userInfo.getString("password_created"));
                        SharedPrefs.save(SignUp_Activity.this, SharedPrefs.EMAIL_EXISTS, userInfo.getString("email_exists"));

                        Log.e("dss gggggggggggg", SharedPrefs.getString(SignUp_Activity.this, SharedPrefs.PROFESSION));


                    }

                } catch (final JSONException e) {
                    e.printStackTrace();
                    // doInBackground runs off the UI thread, so the dialog and toast are posted to
                    // it with runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ddProgress.dismiss();
                            new ShowToast(SignUp_Activity.this, "Something went wrong", "error");
                        }
                    });

                }
            } else {
                // With no response, message stays "" and error "11", so onPostExecute shows an
                // error toast with empty text.
                Log.e("ServiceHandler", "Couldn't get any data from the url");

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            ddProgress.dismiss();

            if (error.equals("0")) {
                Log.e("finish", "finish");
                finish();
            } else {
                new ShowToast(SignUp_Activity.this, message, "error");
            }

        }
    }

    /**
     * Posts the email form to URLS_SIGNUP, as a plain request or via uploadFile when a photo was
     * chosen, and stores the returned user_info like the login task.
     */
    private class SignupAsynctask extends AsyncTask<Void, Void, Void> {
        /**
         * message stays null unless the server's msg is read, and error "11" marks failure until
         * the server returns "0".
         */
        String message, error = "11";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ddProgress.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            HashMap<String, String> postparams = new HashMap<>();
            postparams.put("email", email);
            postparams.put("password", password);
            postparams.put("display_name", displayname);
            // Unlike the login task, no token refresh happens here; the stored DEVICE_ID is posted
            // if non-empty, otherwise "1234".
            if (!SharedPrefs.getString(SignUp_Activity.this, SharedPrefs.DEVICE_ID, "").equals("")) {
                postparams.put("device_id", SharedPrefs.getString(SignUp_Activity.this, SharedPrefs.DEVICE_ID));
            } else {
                postparams.put("device_id", "1234");
            }

            postparams.put("ip_address", getLocalIpAddress().trim());

            String response;
            // imagepath decides the transport: "" sends the form fields through
            // Webservice.Send_data, while any path sends a multipart request that also carries the
            // photo file.
            if (imagepath.equals("")) {
                response = Webservice.Send_data(postparams, URLS.URLS_SIGNUP);
            } else {
                response = uploadFile();
            }

            Log.e("Response : ", ">  " + response);

            if (response != null) {
                try {
                    JSONObject jObj = new JSONObject(response);
                    error = jObj.getString("error");
                    if (!error.equals("0")) {
                        message = jObj.getString("msg");
                    } else {
                        JSONObject userInfo = jObj.getJSONObject("user_info");

                        // A successful sign-up always records the plain login type "n".
                        SharedPrefs.save(SignUp_Activity.this, SharedPrefs.LOGIN_WITH, "n");
                        SharedPrefs.save(SignUp_Activity.this, SharedPrefs.USER_ID, userInfo.getString("id"));
                        SharedPrefs.save(SignUp_Activity.this, SharedPrefs.USER_EAIL, userInfo.getString("email"));
                        SharedPrefs.save(SignUp_Activity.this, SharedPrefs.DISPLAY_NAME, userInfo.getString("display_name"));
                        SharedPrefs.save(SignUp_Activity.this, SharedPrefs.CONTACT, userInfo.getString("contact"));
                        SharedPrefs.save(SignUp_Activity.this, SharedPrefs.U_C_ID, userInfo.getString("u_c_id"));
                        SharedPrefs.save(SignUp_Activity.this, SharedPrefs.U_I_ID, userInfo.getString("u_i_id"));
                        SharedPrefs.save(SignUp_Activity.this, SharedPrefs.GENDER, userInfo.getString("gender"));
                        SharedPrefs.save(SignUp_Activity.this, SharedPrefs.HASH_LOGIN, userInfo.getString("hash"));
                        SharedPrefs.save(SignUp_Activity.this, SharedPrefs.LOGIN_ID, userInfo.getString("login_id"));
                        SharedPrefs.save(SignUp_Activity.this, SharedPrefs.BIRTHDAY, userInfo.getString("birth_date"));
                        SharedPrefs.save(SignUp_Activity.this, SharedPrefs.IP_ADDRESS, getLocalIpAddress().trim());
                        if (userInfo.has("profession"))
                            SharedPrefs.save(SignUp_Activity.this, SharedPrefs.PROFESSION, userInfo.getString("profession"));
                        if (userInfo.has("bio"))
                            SharedPrefs.save(SignUp_Activity.this, SharedPrefs.BIO, userInfo.getString("bio"));
                        SharedPrefs.save(SignUp_Activity.this, SharedPrefs.NOTIFICATION, userInfo.getString("notification"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new ShowToast(SignUp_Activity.this, getResources().getString(R.string.Somethingwentwronge), "error");
                        }
                    });

                }
            } else {
                // No response leaves error at "11", so onPostExecute shows message, which is still
                // null here.
                Log.e("ServiceHandler", "Couldn't get any data from the url");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            ddProgress.dismiss();

            if (error.equals("0")) {
                finish();

            } else {
                new ShowToast(SignUp_Activity.this, message, "error");
            }
        }

        /**
         * Builds a multipart POST with the photo and form fields and returns the body on HTTP 200.
         * Any other status or an exception returns a plain text description instead, which is not
         * JSON, so the caller's new JSONObject throws and the JSON error path runs.
         */
        @SuppressWarnings("deprecation")
        private String uploadFile() {
            String responseString = null;

            File sourceFile = new File(imagepath);
            Log.e("image", imagepath);
            FileBody image = new FileBody(sourceFile);

            HttpClient client = new DefaultHttpClient();
            HttpPost post = new HttpPost(URLS.URLS_SIGNUP);
            try {
                // The progress listener is required by AndroidMultiPartEntity's constructor;
                // upload progress is ignored here.
                AndroidMultiPartEntity entity = new AndroidMultiPartEntity(
                        new AndroidMultiPartEntity.ProgressListener() {
                            @Override
                            public void transferred(long len) {
                            }
                        });

                // The parts mirror the plain post's fields plus "photo". device_id is read
                // straight from SharedPrefs here, with no "1234" fallback.
                entity.addPart("photo", image);
                entity.addPart("display_name", new StringBody(displayname, Charset.forName("UTF-8")));
                entity.addPart("email", new StringBody(email, Charset.forName("UTF-8")));
                entity.addPart("password", new StringBody(password, Charset.forName("UTF-8")));
                entity.addPart("device_id", new StringBody(SharedPrefs.getString(SignUp_Activity.this, SharedPrefs.DEVICE_ID)));
                entity.addPart("ip_address", new StringBody(getLocalIpAddress().trim()));

                post.setEntity(entity);

                HttpResponse response = client.execute(post);
                HttpEntity httpEntity = response.getEntity();
                int statusCode = response.getStatusLine().getStatusCode();
                // For example, a 500 reply yields "Error occurred! Http Status Code: 500", which
                // becomes the response string that fails JSON parsing in doInBackground.
                if (statusCode == 200) {
                    responseString = EntityUtils.toString(httpEntity);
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
