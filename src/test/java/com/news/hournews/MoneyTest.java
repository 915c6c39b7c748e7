/*
 * Exercises the money-related screens against the shared stub server: bank details saved and
 * reloaded, the earnings list with its totals, a support message with an attached photo, and a
 * blank feedback being refused. Tests that need a session sign up and log in through TestServer,
 * drive the activities with Robolectric, and then poll with TestServer.waitFor until background
 * work has put its result into a view or a toast. Toast text is always read from the R.id.text
 * view of the toast's custom layout.
 */
package com.news.hournews;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.news.model.SharedPrefs;
import com.news.model.URLS;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.NewsServer;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

@RunWith(HttpClientRobolectricRunner.class)
public class MoneyTest {

    Context context;
    NewsServer server;

    @Before
    public void setUp() throws Exception {
        // The server object is kept for its address and its private state, both of which the photo
        // test reads.
        server = TestServer.get();
        context = RuntimeEnvironment.getApplication();
    }

    private static String toastText() {
        // Reads the message through the toast's custom view; if no toast has been shown yet,
        // getLatestToast() is null and this throws.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }

    @Test
    public void savedBankDetailsComeBackWhenTheScreenIsOpenedAgain() throws Exception {
        TestServer.logIn(context, TestServer.signUp("Mia Writer", "mia@example.com", "secret12"));
        Activity first = Robolectric.buildActivity(Payment_Method_Activity.class).setup().get();
        // the screen's first fetch refills the fields when it ends: let it end before typing
        AtomicBoolean fetched = new AtomicBoolean();
        // SERIAL_EXECUTOR runs queued items one at a time in order, so this flag is only set after
        // every AsyncTask queued before it has finished its background part, the screen's first
        // fetch included.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> fetched.set(true));
        TestServer.waitFor(fetched::get);
        ((EditText) first.findViewById(R.id.edtPaymentBankName)).setText("First Bank");
        ((EditText) first.findViewById(R.id.edtPaymentAccountHoldername)).setText("Mia Writer");
        ((EditText) first.findViewById(R.id.edtAccountName)).setText("12345678");
        ((EditText) first.findViewById(R.id.edtIFScCode)).setText("FB000123");
        // The save is sent by a background task, so the test waits for the toast instead of
        // asserting right after the click.
        first.findViewById(R.id.btnPaymentSubmit).performClick();
        TestServer.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Payment Method Save Successfully", toastText());
        first.finish();

        // a fresh install: nothing cached, the details come from the server
        context.getSharedPreferences("Sharedpref", Context.MODE_PRIVATE).edit()
                .remove(SharedPrefs.BANK_BANKNAME).remove(SharedPrefs.BANK_ACCOUNT_NUMBER)
                .remove(SharedPrefs.BANK_ACCOUNT_HOLDER_NAME).remove(SharedPrefs.BANK_IFCS_CODE).commit();
        // The four cached bank keys were removed just before this second screen opened, so any
        // field that is filled here must have come from the copy the server saved.
        Activity again = Robolectric.buildActivity(Payment_Method_Activity.class).setup().get();
        EditText number = again.findViewById(R.id.edtAccountName);
        // The test waits on the account number alone because the fields are filled together when
        // the fetch ends; the other three are then checked directly.
        TestServer.waitFor(() -> number.getText().toString().equals("12345678"));
        assertEquals("First Bank", ((EditText) again.findViewById(R.id.edtPaymentBankName)).getText().toString());
        assertEquals("Mia Writer", ((EditText) again.findViewById(R.id.edtPaymentAccountHoldername)).getText().toString());
        assertEquals("FB000123", ((EditText) again.findViewById(R.id.edtIFScCode)).getText().toString());

        // the server forgets the session: the save fails and the screen says so
        TestServer.get();
        // After the TestServer.get() call above, the test expects the server to no longer know the
        // session. Clearing the earlier success toast means the wait below can only end on the
        // answer to this second save.
        ShadowToast.reset();
        ((EditText) again.findViewById(R.id.edtPaymentBankName)).setText("Second Bank");
        again.findViewById(R.id.btnPaymentSubmit).performClick();
        TestServer.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Your session has expired, please log in again", toastText());
    }

    @Test
    public void earningsListTheUsersStoriesWithTheirEarningsAndTheTotal() throws Exception {
        JSONObject me = TestServer.signUp("Mia Writer", "mia@example.com", "secret12");
        TestServer.logIn(context, me);
        // Posts a story as the logged-in writer and keeps the news_id the server assigned, so the
        // comment calls below can target it.
        String newsId = TestServer.call(URLS.URLS_STORIES_WITHVICEO, me, "title", "Rain in the valley", "description", "Weather",
                "category", "1").getString("news_id");
        // Three anonymous comment calls on the story; the assertions below expect them to show as
        // 3 views worth $0.03 in total.
        for (int i = 0; i < 3; i++) {
            TestServer.call(URLS.URLS_COMMENTS, null, "news_id", newsId, "comment_id", "0");
        }

        Activity activity = Robolectric.buildActivity(Profile_Earning_Activity.class).setup().get();
        ListView list = activity.findViewById(R.id.lstEarning);
        TestServer.waitFor(() -> list.getAdapter().getCount() == 1);
        // Without a measure and layout pass the ListView creates no child views, and getChildAt(0)
        // would return null; 1000 by 2000 is enough room for the single row.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals("Rain in the valley", ((TextView) list.getChildAt(0).findViewById(R.id.txtProfileName)).getText().toString());
        assertEquals("3 views", ((TextView) list.getChildAt(0).findViewById(R.id.txtProfileViews)).getText().toString());
        assertEquals("$0.03 earned", ((TextView) list.getChildAt(0).findViewById(R.id.txtProfileRevenue)).getText().toString());
        // The screen-wide total is written as "$ 0.03" with a space, unlike the row's "$0.03
        // earned"; the page view total matches the row's 3 views.
        assertEquals("$ 0.03", ((TextView) activity.findViewById(R.id.txtRevenue)).getText().toString());
        assertEquals("3", ((TextView) activity.findViewById(R.id.txtPageView)).getText().toString());
    }

    /**
     * The extra shadow class gives this test its own configuration, and the runner uses one
     * sandbox per distinct configuration.
     */
    @Test
    @Config(shadows = FileImageDecoderShadow.class)
    @SuppressWarnings("unchecked")
    public void aSupportMessageWithAPhotoReachesTheServerWithTheFile() throws Exception {
        File photo = new File(context.getFilesDir(), "screen.png");
        // The photo's bytes are fetched from an image the stub server generates and written into
        // the app's files directory, so the picker can answer with a file: Uri that points to
        // them.
        byte[] bytes = new URL(server.url() + "/imgs/gen/1565c0-8x8.png").openStream().readAllBytes();
        FileOutputStream out = new FileOutputStream(photo);
        out.write(bytes);
        out.close();
        Activity activity = Robolectric.buildActivity(Support_Activity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edtEmailId)).setText("reader@example.com");
        ((EditText) activity.findViewById(R.id.edtFeedback)).setText("La vidéo ne marche pas");

        // attach: the picker screen asks the system picker, which answers with the photo
        activity.findViewById(R.id.txtSupportAttach).performClick();
        // The attach tap starts the media picker for a result; the test plays both sides of that
        // exchange by building the picker from the same intent.
        Intent toPicker = shadowOf(activity).getNextStartedActivityForResult().intent;
        Activity picker = Robolectric.buildActivity(MediaPickerActivity.class, toPicker).setup().get();
        Intent toSystem = shadowOf(picker).getNextStartedActivity();
        // The system picker's answer, carrying the photo's Uri, is fed to the picker screen. The
        // picker's own result code and intent are then handed back to the support screen under the
        // request that started it.
        shadowOf(picker).receiveResult(toSystem, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(activity).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // A visible attachment row shows that the support screen accepted the picked file.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llAttachedFile).getVisibility());

        activity.findViewById(R.id.btnSubmit).performClick();
        TestServer.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Feedback Send Successfully", toastText());
        // A successful send hides the attachment row again.
        assertEquals(View.GONE, activity.findViewById(R.id.llAttachedFile).getVisibility());
        // the server keeps the file (first id after reset) and serves it back unchanged
        InputStream in = new URL(server.url() + "/imgs/support/1.png").openStream();
        assertArrayEquals(bytes, in.readAllBytes());
        assertTrue("the user's own picture stays", photo.exists());
        // The server keeps feedback in a private list of maps, so reflection is used to check that
        // the description with its accented letter arrived unchanged.
        Field feedback = NewsServer.class.getDeclaredField("feedback");
        feedback.setAccessible(true);
        assertEquals("La vidéo ne marche pas", ((List<Map<String, String>>) feedback.get(server)).get(0).get("description"));
    }

    @Test
    public void anEmptyFeedbackIsRefused() {
        Activity activity = Robolectric.buildActivity(Support_Activity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edtEmailId)).setText("reader@example.com");
        ((EditText) activity.findViewById(R.id.edtFeedback)).setText("   ");
        activity.findViewById(R.id.btnSubmit).performClick();
        // The toast is checked right after the click with no wait, so the blank text is refused
        // before any background request.
        assertEquals("Please enter feedback", toastText());
    }
}
