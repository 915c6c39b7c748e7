package com.news.hournews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Button;
import android.widget.EditText;

import com.google.android.gms.auth.api.signin.GoogleSignInActivity;
import com.news.model.SharedPrefs;
import com.news.model.URLS;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import vn.tungdx.mediapicker.activities.MediaPickerActivity;

/** Sign-up, login (email, Google), forgot password, profile edit, change and generate password. */
@RunWith(HttpClientRobolectricRunner.class)
public class AccountTest {
    private static final String PW = "secret1";

    @Before
    public void setUp() {
        TestServer.get();
    }

    @After
    public void tearDown() {
        System.clearProperty(GoogleSignInActivity.ACCOUNT_PROPERTY);
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks, then waits until the screen shows the toast text or (text null) closes. */
    private static void click(Activity a, int id, String toast) {
        ShadowToast.reset();
        a.findViewById(id).performClick();
        TestServer.waitFor(() -> toast == null ? a.isFinishing() : ShadowToast.showedCustomToast(toast, R.id.text));
    }

    private static LoginActivity logIn(String email, String pw, String toast) {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.edtLoginUsername, email);
        type(a, R.id.edtLoginPassword, pw);
        click(a, R.id.btnLoginSubmit, toast);
        return a;
    }

    /** Runs the stand-in screen that a started for a result (answering a request of its own with answer) and hands its result back. */
    @SuppressWarnings("unchecked")
    private static void runForResult(Activity a, Intent answer) throws Exception {
        Intent req = shadowOf(a).getNextStartedActivityForResult().intent;
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(req.getComponent().getClassName());
        ShadowActivity b = shadowOf(Robolectric.buildActivity(c, req).setup().get());
        if (answer != null) {
            b.receiveResult(b.getNextStartedActivity(), Activity.RESULT_OK, answer);
        }
        shadowOf(a).receiveResult(req, b.getResultCode(), b.getResultIntent());
    }

    private static Intent photo() throws Exception {
        File f = new File(app().getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new Intent().setData(Uri.fromFile(f));
    }

    private static int photoStatus() throws Exception {
        URL u = new URL(URLS.DOMAIN_IMAGE + "/imgs/user/thumb/" + SharedPrefs.getString(app(), SharedPrefs.USER_ID) + "-profile.jpg");
        return ((HttpURLConnection) u.openConnection()).getResponseCode();
    }

    @Test
    @Config(shadows = FileImageDecoderShadow.class) // the picked photo is shown through ImageDecoder
    public void signUpWithPhotoThenLogInWithTheSameEmailAndPassword() throws Exception {
        SignUp_Activity s = Robolectric.buildActivity(SignUp_Activity.class).setup().get();
        s.findViewById(R.id.imgSignupPhoto).performClick();
        runForResult(s, photo());
        type(s, R.id.edtSignupDisplayName, "Ann Søren");
        type(s, R.id.edtSignupEmail, "ann@x.com");
        type(s, R.id.edtSignupPassword, PW);
        type(s, R.id.edtSignupConfirmPassword, "secret2");
        click(s, R.id.btnSignupSubmit, "Confirm Password must be same as password");
        type(s, R.id.edtSignupConfirmPassword, PW);
        click(s, R.id.btnSignupSubmit, null);
        String id = SharedPrefs.getString(app(), SharedPrefs.USER_ID);
        assertEquals("Ann Søren", SharedPrefs.getString(app(), SharedPrefs.DISPLAY_NAME));
        assertEquals(200, photoStatus());

        SharedPrefs.clearPrefs(app());
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.edtLoginUsername, "ann@x.com");
        type(a, R.id.edtLoginPassword, PW);
        ((android.widget.CheckBox) a.findViewById(R.id.chkRemeberPass)).setChecked(true);
        click(a, R.id.btnLoginSubmit, null);
        assertEquals(id, SharedPrefs.getString(app(), SharedPrefs.USER_ID));
        // remembered: the email, never the password
        assertEquals("ann@x.com", app().getSharedPreferences("LoginPrefff", 0).getString("login_username", ""));
        assertFalse(app().getSharedPreferences("LoginPrefff", 0).contains("login_password"));
        // logged in: the login screen closes itself
        assertTrue(Robolectric.buildActivity(LoginActivity.class).setup().get().isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheServerMessageAndStoresNoSession() throws Exception {
        TestServer.signUp("Ann", "bob@x.com", PW);
        LoginActivity a = logIn("bob@x.com", "wrong12", "Wrong password");
        assertFalse(a.isFinishing());
        assertEquals("", SharedPrefs.getString(app(), SharedPrefs.USER_ID));
        // the screen's own rules stop a request before it is sent
        type(a, R.id.edtLoginUsername, "bob");
        click(a, R.id.btnLoginSubmit, "Please enter valid email address");
        type(a, R.id.edtLoginUsername, "bob@x.com");
        type(a, R.id.edtLoginPassword, "abc");
        click(a, R.id.btnLoginSubmit, "Password must be minimum 6 character long");
    }

    private static LoginActivity googleLogIn() throws Exception {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        a.findViewById(R.id.imgLoginGooglePlus).performClick();
        runForResult(a, null);
        return a;
    }

    @Test
    public void googleLoginSendsItsIdAndLogsIn() throws Exception {
        // no account set: the sign-in is cancelled and nobody is logged in
        LoginActivity a = googleLogIn();
        assertFalse(a.isFinishing());
        assertEquals("", SharedPrefs.getString(app(), SharedPrefs.USER_ID));

        System.setProperty(GoogleSignInActivity.ACCOUNT_PROPERTY, "g-42|Gina Lee|gina@x.com");
        LoginActivity b = googleLogIn();
        TestServer.waitFor(b::isFinishing);
        String id = SharedPrefs.getString(app(), SharedPrefs.USER_ID);
        assertEquals("Gina Lee", SharedPrefs.getString(app(), SharedPrefs.DISPLAY_NAME));
        // the server knows the account by the Google id that was sent
        JSONObject again = TestServer.call(URLS.URLS_LOGIN, null, "google_id", "g-42", "display_name", "x");
        assertEquals(id, again.getJSONObject("user_info").getString("id"));
    }

    @Test
    public void forgotPasswordShowsTheServerAnswer() throws Exception {
        TestServer.signUp("Ann", "dora@x.com", PW);
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        a.findViewById(R.id.txtLoginForgotPass).performClick();
        Activity f = Robolectric.buildActivity(ForgotPassword_Activity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        type(f, R.id.edtForgotEmail, "nobody@x.com");
        click(f, R.id.btnForgotSubmit, "No account found for this email address");
        assertFalse(f.isFinishing());
        type(f, R.id.edtForgotEmail, "dora@x.com");
        click(f, R.id.btnForgotSubmit, "We have sent password reset instructions to dora@x.com");
        assertTrue(f.isFinishing());
    }

    @Test
    public void editingTheProfileNameAndPhotoShowsThem() throws Exception {
        TestServer.signUp("Ann", "carl@x.com", PW);
        logIn("carl@x.com", PW, null);
        String uiId = SharedPrefs.getString(app(), SharedPrefs.U_I_ID);
        EditProfile_Activity e = Robolectric.buildActivity(EditProfile_Activity.class).setup().get();
        e.findViewById(R.id.imgSignupPhoto).performClick();
        shadowOf(e).receiveResult(shadowOf(e).getNextStartedActivityForResult().intent, Activity.RESULT_OK, photo());
        runForResult(e, null);
        type(e, R.id.edtProfileDisplayName, "Carl Nuñez");
        // the server restarts and forgets the session: the upload fails; logged in again, the photo is sent again
        TestServer.get();
        click(e, R.id.btnSignupSubmit, "Your session has expired, please log in again");
        TestServer.logIn(app(), TestServer.signUp("Ann", "carl@x.com", PW));
        click(e, R.id.btnSignupSubmit, null);
        assertNotEquals(uiId, SharedPrefs.getString(app(), SharedPrefs.U_I_ID));
        assertEquals(200, photoStatus());
        Activity again = Robolectric.buildActivity(EditProfile_Activity.class).setup().get();
        assertEquals("Carl Nuñez", text(again, R.id.edtProfileDisplayName));
    }

    @Test
    public void changingThePasswordLetsTheNewOneLogInAndNotTheOld() throws Exception {
        TestServer.signUp("Ann", "dan@x.com", PW);
        logIn("dan@x.com", PW, null);
        EditProfile_Activity e = Robolectric.buildActivity(EditProfile_Activity.class).setup().get();
        Button b = e.findViewById(R.id.btnChangePassword);
        assertEquals("Change Password", b.getText().toString());
        b.performClick();
        Activity c = Robolectric.buildActivity(Change_Password_Activity.class, shadowOf(e).getNextStartedActivity()).setup().get();
        type(c, R.id.edtChangeNew, "newpass1");
        type(c, R.id.edtChangeConfirm, "newpass2");
        click(c, R.id.btnChangeSubmit, "Confirm Password must be same as password");
        type(c, R.id.edtChangeConfirm, "newpass1");
        type(c, R.id.edtChangeold, "wrong12");
        click(c, R.id.btnChangeSubmit, "Old password is wrong");
        type(c, R.id.edtChangeold, PW);
        click(c, R.id.btnChangeSubmit, null);
        assertEquals("1", TestServer.call(URLS.URLS_LOGIN, null, "email", "dan@x.com", "password", PW).getString("error"));
        assertEquals("0", TestServer.call(URLS.URLS_LOGIN, null, "email", "dan@x.com", "password", "newpass1").getString("error"));
    }

    @Test
    public void generatingAPasswordSwitchesTheButton() throws Exception {
        System.setProperty(GoogleSignInActivity.ACCOUNT_PROPERTY, "g-7|Gus|gus@x.com");
        TestServer.waitFor(googleLogIn()::isFinishing);
        ActivityController<EditProfile_Activity> ctl = Robolectric.buildActivity(EditProfile_Activity.class).setup();
        Button b = ctl.get().findViewById(R.id.btnChangePassword);
        assertEquals("Generate Password", b.getText().toString());
        b.performClick();
        Activity g = Robolectric.buildActivity(Generate_Password_Activity.class, shadowOf(ctl.get()).getNextStartedActivity()).setup().get();
        type(g, R.id.edtGenerateNew, "first12");
        type(g, R.id.edtGenerateConfirm, "first12");
        click(g, R.id.btnGenerateSubmit, null);
        ctl.pause().resume();
        assertEquals("Change Password", b.getText().toString());
        assertEquals("0", TestServer.call(URLS.URLS_LOGIN, null, "email", "gus@x.com", "password", "first12").getString("error"));
    }
}
