/*
 * Signs a user in with email and password, a Facebook account or a Google account, posts the
 * chosen identity to the login endpoint and, on success, stores the returned profile in
 * SharedPrefs and closes the screen. The flags is_fb, is_goog and is_tw are set by the Facebook
 * graph callback or by onActivityResult, and they choose the branch that
 * Login_Asynctask.doInBackground takes; when all three are "0" the typed email and password are
 * sent. BindListner must run in onCreate before anything shows ddProgress, because it creates that
 * dialog. A separate private prefs file, LoginPrefff, holds the remembered email that onCreate
 * puts back into the fields.
 */
package com.news.hournews;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.textfield.TextInputLayout;
import com.gw.swipeback.SwipeBackLayout;
import com.news.model.NetworkManager;
import com.news.model.SharedPrefs;
import com.news.model.ShowToast;
import com.news.model.URLS;
import com.news.webservice.MyFirebaseInstanceIDService;
import com.news.webservice.Webservice;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnConnectionFailedListener because enableAutoManage(this, this) in onCreate takes
 * this activity as its failure listener; the handler below does nothing.
 */
public class LoginActivity extends AppCompatActivity implements
		GoogleApiClient.OnConnectionFailedListener {
	LinearLayout imgLoginGooglePlus, imgLoginFacebook, llLoginSigninWith;
	ImageView imgLoginTwitter;
	private ImageView imgForgotLogo;
	LinearLayout txtLoginSignup;
	Button btnLoginSubmit;
	RelativeLayout rlHomeFragment1;
	TextView txtLoginForgotPass, txtLoginSignin, txtLoginOr;
	EditText edtLoginUsername, edtLoginPassword;
	TextInputLayout InlayUsername;
	LinearLayout llLoginOr, llViewLogin;
	SignInButton btn_sign_in;
	private LoginButton FacebookLogin;
	/**
	 * Each social callback sets its own flag to "1" and the other two to "0"; doInBackground tests
	 * is_fb first, then is_goog, then is_tw.
	 */
	String is_tw = "0", is_fb = "0";
	String Email = "";
	String is_goog = "0";
	String Artist_IDs = "";
	CheckBox chkRemeberPass;
	/**
	 * Password is read from the field only on submit; Googleimage stays "" unless the Google
	 * account has a photo URL, and then no image parameter is posted.
	 */
	String Password, Googleimage = "";
	/**
	 * Private prefs file used only for the remember-me email; it is separate from the SharedPrefs
	 * helper that holds the session.
	 */
	SharedPreferences loginPrefs;
	SharedPreferences.Editor editor;
	int checkusername = 0;
	int checkpassword = 0;
	/**
	 * is_Login and is_Pass become "1" when the username or password field is non-empty; the two
	 * watchers combine them into the submit button's alpha, which its click handler tests.
	 */
	String is_Login = "0";
	String is_Pass = "0";
	/**
	 * Created in BindListner and shared by the Google click handler, onActivityResult and
	 * Login_Asynctask, which show and dismiss it.
	 */
	Dialog ddProgress;
	private Animation animfade1;
	private GoogleApiClient mGoogleApiClient;
	private String TAG = LoginActivity.class.getSimpleName();
	private static final String TWITTER_KEY = "YOUR_TWITTER_KEY";
	private static final String TWITTER_SECRET = "YOUR_TWITTER_SECRET";

	private String url;
	// for facebook
	private CallbackManager callbackManager;
	String username;
	String google_id;
	String twitterid;

	/**
	 * Stays "" when the Graph response has no email field, and then no email parameter is posted
	 * for a Facebook login.
	 */
	private String facebookemail = "";

	String facebokid, device_id, forgotPass;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS exists only from API 21, hence the version check.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = this.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		}
		FacebookSdk.sdkInitialize(getApplicationContext());
		// The CallbackManager must exist before registerCallback below and before onActivityResult
		// forwards results to it.
		callbackManager = CallbackManager.Factory.create();
		setContentView(R.layout.login_layout);

		loginPrefs = getApplicationContext().getSharedPreferences("LoginPrefff", MODE_PRIVATE);
		editor = loginPrefs.edit();


		llViewLogin = findViewById(R.id.llViewLogin);
		btn_sign_in = findViewById(R.id.btn_sign_in);
		imgLoginGooglePlus = findViewById(R.id.imgLoginGooglePlus);

		imgLoginTwitter = findViewById(R.id.imgLoginTwitter);

		txtLoginForgotPass = findViewById(R.id.txtLoginForgotPass);
		edtLoginUsername = findViewById(R.id.edtLoginUsername);
		final Typeface type = Typeface.createFromAsset(getAssets(), "n_regu.otf");
		edtLoginUsername.setTypeface(type);
		llLoginOr = findViewById(R.id.llLoginOr);

		llLoginSigninWith = findViewById(R.id.llLoginSigninWith);
		btnLoginSubmit = findViewById(R.id.btnLoginSubmit);

		rlHomeFragment1 = findViewById(R.id.rlHomeFragment1);
		btnLoginSubmit.setFocusable(true);

		txtLoginSignup = findViewById(R.id.txtLoginSignup);
		imgLoginFacebook = findViewById(R.id.imgLoginFacebook);
		chkRemeberPass = findViewById(R.id.chkRemeberPass);

		edtLoginPassword = findViewById(R.id.edtLoginPassword);
		edtLoginPassword.setTransformationMethod(new PasswordTransformationMethod());
		edtLoginPassword.setTypeface(type);

		final ImageView imgback = findViewById(R.id.imgback);
		imgback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LoginActivity.this.finish();
				overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
			}
		});
		// Creates ddProgress and wires the click handlers; it runs before the Google click
		// listener is set, which calls ddProgress.show().
		BindListner();

		edtLoginPassword.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				is_Pass = "0";

				if (s.toString().length() > 0) {
					is_Pass = "1";
				}
				if (is_Pass.equals("1") && is_Login.equals("1")) {
					btnLoginSubmit.setAlpha(1.0f);
				} else {
					btnLoginSubmit.setAlpha(0.5f);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// Mirror of the password watcher for is_Login, so the alpha is correct whichever field is
		// edited last.
		edtLoginUsername.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				is_Login = "0";

				if (s.toString().length() > 0) {
					is_Login = "1";
				}
				if (is_Pass.equals("1") && is_Login.equals("1")) {
					btnLoginSubmit.setAlpha(1.0f);
				} else {
					btnLoginSubmit.setAlpha(0.5f);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// Facebook login button
		FacebookLogin = findViewById(R.id.FacebookLogin);
		// On success a Graph "me" request fetches id, names and email asynchronously;
		// Login_Asynctask starts only inside that request's callback, so it runs after the profile
		// has arrived.
		FacebookLogin.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

			@Override
			public void onSuccess(LoginResult loginResult) {
				GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(),
						new GraphRequest.GraphJSONObjectCallback() {
							@Override
							public void onCompleted(JSONObject object, GraphResponse response) {
								// A null object means the Graph request returned no profile; a
								// toast is shown and no login is attempted.
								if (object == null) {
									new ShowToast(LoginActivity.this, getResources().getString(R.string.Somethingwentwronge), "error");
									return;
								}
								try {

									Log.e("facebook responce", object.toString());
									is_fb = "1";
									is_tw = "0";
									is_goog = "0";
									// getString throws JSONException when id, first_name or
									// last_name is missing; the catch then only prints the trace
									// and no login starts.
									facebokid = object.getString("id");
									username = object.getString("first_name") + " "
											+ object.getString("last_name");

									if (object.has("email")) {
										facebookemail = object.getString("email");
									}

									new Login_Asynctask().execute();

								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						});

				Bundle parameters = new Bundle();
				parameters.putString("fields", "id,first_name,last_name,email,gender");
				request.setParameters(parameters);
				request.executeAsync();

			}

			// Nothing to undo on cancel: the Facebook path never shows ddProgress.
			@Override
			public void onCancel() {

			}

			@Override
			public void onError(FacebookException e) {

				e.printStackTrace();
				new ShowToast(LoginActivity.this, getResources().getString(R.string.Somethingwentwronge), "error");

			}
		});

		// Configure sign-in to request the user's ID, email address, and basic profile. ID and
		// basic profile are included in DEFAULT_SIGN_IN.
		GoogleSignInOptions gso = new GoogleSignInOptions.Builder(
				GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();

		// Build a GoogleApiClient with access to the Google Sign-In API and the
		// options specified by gso.
		mGoogleApiClient = new GoogleApiClient.Builder(this)
				.enableAutoManage(this, this)
				.addApi(Auth.GOOGLE_SIGN_IN_API, gso).build();

		mGoogleApiClient.connect();

		imgLoginGooglePlus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The progress dialog is shown before the sign-in activity starts;
				// onActivityResult dismisses it whatever the outcome.
				if (NetworkManager.isInternetConnected(LoginActivity.this)) {
					ddProgress.show();
					Intent signInIntent = Auth.GoogleSignInApi
							.getSignInIntent(mGoogleApiClient);
					// Request code 10 is the value onActivityResult matches to handle the Google
					// result.
					startActivityForResult(signInIntent, 10);
				} else {
					new ShowToast(
							LoginActivity.this,
							getResources()
									.getString(
											R.string.Internet_Connetion_Message),
							"internet");
				}

			}
		});

		// add listiner on layout and swipeLayout
		SwipeBackLayout swipeBackLayout = findViewById(R.id.swipeBackLayout);
		swipeBackLayout.setSwipeBackListener(new SwipeBackLayout.OnSwipeBackListener() {
			@Override
			public void onViewPositionChanged(View mView, float swipeBackFraction,
					float SWIPE_BACK_FACTOR) {
			}
			@Override
			public void onViewSwipeFinished(View mView, boolean isEnd) {

				// Closes with no animation only when the swipe completes; a partial swipe leaves
				// the screen open.
				if (isEnd) {
					finish();
					overridePendingTransition(0, 0);
				}
			}
		});
		swipeBackLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				// Hides the keyboard using the focused view's token, or a new unattached View when
				// nothing has focus; returning false lets the touch continue to the layout.
				InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
				View view1 = getCurrentFocus();
				inputMethodManager.hideSoftInputFromWindow((view1 == null ? new View(
						LoginActivity.this) : view1).getWindowToken(), 0); return false;
			}
		});
		// Refills the fields only when a remembered email exists; login_password falls back to ""
		// when absent, as it is after onPostExecute removes it.
		if (!loginPrefs.getString("login_username", "").equals("")) {
			edtLoginPassword.setText(loginPrefs.getString("login_password", ""));
			edtLoginUsername.setText(loginPrefs.getString("login_username", ""));
		}

	}

	/**
	 * A touch outside the fields hides the keyboard and clears focus from both inputs before
	 * normal touch handling.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		View focused = getCurrentFocus();
		imm.hideSoftInputFromWindow((focused == null ? new View(this) : focused).getWindowToken(), 0);
		edtLoginPassword.clearFocus();
		edtLoginUsername.clearFocus();
		return super.onTouchEvent(event);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Uses the reverse slide so leaving mirrors the forward transition.
		overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
	}

	@Override
	public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

	}


	/**
	 * Facebook LoginButton results pass through callbackManager first; ddProgress is dismissed for
	 * every request code, not only Google's.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		Log.e("two time ", "or not" + requestCode + "  -1");
		callbackManager.onActivityResult(requestCode, resultCode, data);

		ddProgress.dismiss();

		// A successful Google result copies the trimmed display name (or "" when null), the id,
		// and the email and photo only when present, so Email and Googleimage keep earlier values
		// when the account lacks them.
		if (requestCode == 10) {
			GoogleSignInResult result = Auth.GoogleSignInApi
					.getSignInResultFromIntent(data);

			Log.e("google signin", result.getStatus().getStatusCode() + " ");


			if (result.isSuccess()) {
				GoogleSignInAccount acct = result.getSignInAccount();
				username = acct.getDisplayName();
				username = username != null ? username.trim() : "";
				if (acct.getEmail() != null) {
					Email = acct.getEmail();
				}
				is_goog = "1";
				is_fb = "0";
				is_tw = "0";
				google_id = acct.getId();
				if (acct.getPhotoUrl() != null) {
					Googleimage = acct.getPhotoUrl().toString();
				}
				// The default Google account is cleared before the server login starts, so the
				// next tap goes through account selection again.
				mGoogleApiClient.clearDefaultAccountAndReconnect();
				Log.e("google signin", Googleimage + " " + acct.getDisplayName());
				new Login_Asynctask().execute();
			} else {
				Log.e("google signin", "unsucess " + result.getStatus());
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A stored USER_ID means a login already succeeded, for instance through a screen opened
		// from here, so this screen closes as soon as it returns to the front.
		if (!SharedPrefs.getString(this, SharedPrefs.USER_ID, "").equals("")) {
			finish();
		}
	}

	private void BindListner() {

		// Full-screen transparent, untitled dialog centred on the window, used as the progress
		// overlay.
		ddProgress = new Dialog(this);
		ddProgress.requestWindowFeature(Window.FEATURE_NO_TITLE);
		ddProgress.setContentView(R.layout.progress_bar);
		ddProgress.getWindow().setBackgroundDrawable(
				new ColorDrawable(getResources().getColor(R.color.transparant)));
		ddProgress.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT);
		ddProgress.getWindow().setGravity(Gravity.CENTER);

		txtLoginForgotPass.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				Intent I_forgotpword = new Intent(LoginActivity.this,
						ForgotPassword_Activity.class);
				startActivity(I_forgotpword);
				overridePendingTransition(R.anim.intentanim_in, R.anim.intentanim_out);
			}
		});

		txtLoginSignup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				Intent I_signup = new Intent(LoginActivity.this,
						SignUp_Activity.class);
				startActivity(I_signup);
				overridePendingTransition(R.anim.intentanim_in, R.anim.intentanim_out);
			}
		});

		btnLoginSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String userror = "";

				if (btnLoginSubmit.getAlpha() == 1f) {
					if (NetworkManager.isInternetConnected(LoginActivity.this)) {

						username = edtLoginUsername.getText().toString();

						Password = edtLoginPassword.getText().toString();
						if (username.equals("") && Password.equals("")) {
							userror = "Please enter your email address";
							new ShowToast(LoginActivity.this, userror,
									"error");
						} else if (username.equals("")) {
							userror = "Please enter your email address";
							new ShowToast(LoginActivity.this, userror,
									"error");
						} else if (!Patterns.EMAIL_ADDRESS.matcher(edtLoginUsername.getText().toString()).matches()) {
							userror = "Please enter valid email address";
							new ShowToast(LoginActivity.this, userror,
									"error");
						} else if (Password.equals("")) {
							userror = "Please enter your password";
							new ShowToast(LoginActivity.this, userror,
									"error");
						} else if (Password.length() < 6) {
							userror = "Password must be minimum 6 character long";
							new ShowToast(LoginActivity.this, userror,
									"error");
						} else {

							// The email branch of doInBackground is taken only while is_fb,
							// is_goog and is_tw are all "0".
							new Login_Asynctask().execute();

						}
					} else {

						String userno = getResources().getString(
								R.string.Internet_Connetion_Message);
						new ShowToast(LoginActivity.this, userno, "internet");

					}
				}

			}
		});

		imgLoginFacebook.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (NetworkManager.isInternetConnected(LoginActivity.this)) {
					// Logging out first makes the hidden LoginButton's click start a new Facebook
					// login instead of acting on an existing session; the setPressed and
					// invalidate pairs only give pressed feedback on it.
					LoginManager.getInstance().logOut();
					FacebookLogin.performClick();
					FacebookLogin.setPressed(true);
					FacebookLogin.invalidate();
					FacebookLogin.setPressed(false);
					FacebookLogin.invalidate();
				} else {
					new ShowToast(LoginActivity.this, getResources().getString(R.string.Internet_Connetion_Message), "internet");
				}
			}
		});
	}

	/**
	 * Returns the host address of the first non-loopback address found, walking interfaces and
	 * their addresses in enumeration order, so it may be IPv4 or IPv6; it returns "" when every
	 * address is loopback or the enumeration throws SocketException.
	 */
	public String getLocalIpAddress() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements(); ) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						String ip = inetAddress.getHostAddress();
						Log.i(TAG, "***** IP=" + ip);
						return ip;
					}
				}
			}
		} catch (SocketException ex) {
			Log.e(TAG, ex.toString());
		}
		return "";
	}

	/**
	 * error starts as "11" so that anything short of a parsed "0" response, including a null
	 * reply, counts as failure in onPostExecute; message stays "" unless the server sends msg.
	 */
	private class Login_Asynctask extends AsyncTask<Void, Void, Void> {
		String error = "11";
		String message = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			ddProgress.show();

		}

		@Override
		protected Void doInBackground(Void... arg0) {
			HashMap<String, String> postparams = new HashMap<String, String>();
			// Builds the POST body and records LOGIN_WITH as "f", "g", "t" or "n"; Facebook and
			// Google send display_name plus their id and optional email, while the email branch
			// sends the typed email and password.
			if (is_fb.equals("1")) {
				postparams.put("display_name", username);
				if (!facebookemail.equals("")) {
					postparams.put("email", facebookemail);
				}
				SharedPrefs.save(LoginActivity.this, SharedPrefs.LOGIN_WITH, "f");
				SharedPrefs.save(LoginActivity.this, SharedPrefs.FB_ID, facebokid);
				SharedPrefs.save(LoginActivity.this, SharedPrefs.IS_FB, "1");
				postparams.put("fb_id", facebokid);
			} else if (is_goog.equals("1")) {
				SharedPrefs.save(LoginActivity.this, SharedPrefs.LOGIN_WITH, "g");
				postparams.put("display_name", username);
				postparams.put("google_id", google_id);
				if (!Email.equals("")) {
					postparams.put("email", Email);
				}
				SharedPrefs.save(LoginActivity.this, SharedPrefs.GOOGLE_ID, google_id);
				SharedPrefs.save(LoginActivity.this, SharedPrefs.IS_GOOGLE, "1");
				if (!Googleimage.equals("")) {
					postparams.put("image", Googleimage);
				}
			} else if (is_tw.equals("1")) {
				SharedPrefs.save(LoginActivity.this, SharedPrefs.LOGIN_WITH, "t");
				postparams.put("display_name", username);
				postparams.put("twitter_id", twitterid);
				SharedPrefs.save(LoginActivity.this, SharedPrefs.IS_TW, "0");
				SharedPrefs.save(LoginActivity.this, SharedPrefs.TW_ID, twitterid);
			} else {
				SharedPrefs.save(LoginActivity.this, SharedPrefs.LOGIN_WITH, "n");
				postparams.put("email", username);
				postparams.put("password", Password);
				SharedPrefs.save(LoginActivity.this, SharedPrefs.IS_FB, "0");
			}


			// Calls onTokenRefresh and then reads gettoken, storing the result as DEVICE_ID; when
			// the stored value is empty the fixed "1234" is posted instead.
			MyFirebaseInstanceIDService mFirebaseInstanceIDService = new MyFirebaseInstanceIDService();
			mFirebaseInstanceIDService.onTokenRefresh();
			SharedPrefs.save(LoginActivity.this, SharedPrefs.DEVICE_ID, mFirebaseInstanceIDService.gettoken());
			if (!SharedPrefs.getString(LoginActivity.this, SharedPrefs.DEVICE_ID, "").equals("")) {
				postparams.put("device_id", SharedPrefs.getString(LoginActivity.this, SharedPrefs.DEVICE_ID));
			} else {
				postparams.put("device_id", "1234");
			}
			// The same lookup runs again on success to store IP_ADDRESS, so both come from the
			// same interface walk.
			postparams.put("ip_address", getLocalIpAddress().trim());
			String jsonStr = Webservice.Send_data(postparams,
					URLS.URLS_LOGIN);

			Log.e("Response: ", "> " + jsonStr);

			// With a null reply no fields change, error stays "11", and onPostExecute shows a
			// toast with an empty message.
			if (jsonStr != null) {
				try {
					JSONObject jsonObj = new JSONObject(jsonStr);
					error = jsonObj.getString("error");
					// Only "0" is success. Every user_info key read with getString is required and
					// a missing one throws into the catch; profession and bio are read only when
					// has() finds them.
					if (error.equals("0")) {

						JSONObject userInfo = jsonObj.getJSONObject("user_info");
						SharedPrefs.save(LoginActivity.this, SharedPrefs.USER_ID, userInfo
								.getString("id"));
						SharedPrefs.save(LoginActivity.this, SharedPrefs.USER_EAIL, userInfo
								.getString("email"));
						SharedPrefs.save(LoginActivity.this, SharedPrefs.DISPLAY_NAME, userInfo
								.getString("display_name"));
						SharedPrefs.save(LoginActivity.this, SharedPrefs.CONTACT, userInfo
								.getString("contact"));
						SharedPrefs.save(LoginActivity.this, SharedPrefs.U_C_ID, userInfo
								.getString("u_c_id"));
						SharedPrefs.save(LoginActivity.this, SharedPrefs.U_I_ID, userInfo
								.getString("u_i_id"));
						SharedPrefs.save(LoginActivity.this, SharedPrefs.GENDER, userInfo
								.getString("gender"));
						SharedPrefs.save(LoginActivity.this, SharedPrefs.HASH_LOGIN, userInfo
								.getString("hash"));
						SharedPrefs.save(LoginActivity.this, SharedPrefs.LOGIN_ID, userInfo
								.getString("login_id"));
						SharedPrefs.save(LoginActivity.this, SharedPrefs.BIRTHDAY, userInfo
								.getString("birth_date"));
						SharedPrefs.save(LoginActivity.this, SharedPrefs.IP_ADDRESS, getLocalIpAddress().trim());

						if (userInfo.has("profession")) {
							SharedPrefs.save(LoginActivity.this, SharedPrefs.PROFESSION, userInfo
									.getString("profession"));
						}
						if (userInfo.has("bio")) {
							SharedPrefs.save(LoginActivity.this, SharedPrefs.BIO, userInfo
									.getString("bio"));
						}

						SharedPrefs.save(LoginActivity.this, SharedPrefs.NOTIFICATION, userInfo
								.getString("notification"));
						SharedPrefs.save(LoginActivity.this, SharedPrefs.PASSWORD_CREATED, userInfo
								.getString("password_created"));

						SharedPrefs.save(LoginActivity.this,  SharedPrefs.EMAIL_EXISTS, userInfo
								.getString("email_exists"));

						Log.e("dss gggggggggggg", SharedPrefs.getString(LoginActivity.this, SharedPrefs.PROFESSION));

					} else {
						message = jsonObj.getString("msg");
					}

				} catch (JSONException e) {

					e.printStackTrace();
					// doInBackground runs off the main thread, so the dialog and toast are handed
					// to runOnUiThread.
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							ddProgress.dismiss();
							new ShowToast(LoginActivity.this,
									"Something went wrong",
									"error");
						}
					});
				}
			} else {
				Log.e("ServiceHandler", "Couldn't get any data from the url");
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			ddProgress.dismiss();
			// On success the remember-me box decides what LoginPrefff keeps: social logins and an
			// unchecked box clear it, so only a checked email login is refilled next time.
			if (error.equals("0")) {

				if (chkRemeberPass.isChecked()) {
					if (is_fb.equals("1")) {
						editor.clear();
						editor.commit();
					} else if (is_goog.equals("1")) {
						editor.clear();
						editor.commit();
					} else if (is_tw.equals("1")) {
						editor.clear();
						editor.commit();
					} else {
						// only the email is remembered: the session (login_id, hash) keeps the user signed in
						editor.putString("login_username", username);
						editor.remove("login_password");
						editor.commit();
					}

				} else {
					editor.clear();
					editor.commit();
				}
				Log.e("finish","finish");
				finish();

			} else {

				new ShowToast(LoginActivity.this, message, "error");

			}

		}



	}

	/**
	 * Posts the stored USER_ID and Artist_IDs through Webservice.Send_data and only logs the
	 * reply; nothing is parsed and error is never assigned.
	 */
	private class UnsubartistsAsynctask extends AsyncTask<Void, Void, Void> {
		String error;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(Void... arg0) {
			HashMap<String, String> postparams = new HashMap<String, String>();
			postparams.put("user_id", SharedPrefs.getString(LoginActivity.this, SharedPrefs.USER_ID));
			postparams.put("artist_ids", Artist_IDs);

			String jsonStr = Webservice.Send_data(postparams, "");

			Log.e(TAG, "Response: PaidTimeline => " + jsonStr);

			if (jsonStr == null) {
				Log.e(TAG, "ServiceHandler Couldn't get any data from the url");

			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

		}

	}

}
