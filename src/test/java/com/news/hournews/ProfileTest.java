/*
 * Drives the profile, followers, following and user-list screens against the shared stub server.
 * Accounts, stories and follows are set up through direct web calls, and the tests then check what
 * the screens show and what they send. The order of background work is controlled through
 * AsyncTask.SERIAL_EXECUTOR: hold() parks a blocking item in the queue so that later requests
 * wait, flush() waits until the items queued earlier have ended, and TestServer.waitFor polls for
 * a condition. count() reads figures back from the server to confirm that a tap reached it and did
 * not only change a view.
 */
package com.news.hournews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.emilsjolander.components.StickyScrollViewItems.StickyScrollView;
import com.news.model.SharedPrefs;
import com.news.model.URLS;
import com.news.model.Users;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.NewsServer;

@RunWith(HttpClientRobolectricRunner.class)
public class ProfileTest {
    private Context ctx;
    private NewsServer server;

    @Before
    public void setUp() {
        // The server object is kept for its address and for reset(), which two tests call part-way
        // through to drop every account.
        server = TestServer.get();
        ctx = RuntimeEnvironment.getApplication();
    }

    private static String post(JSONObject u, String title) throws Exception {
        // Creates a plain story by u in category 1 and returns the news_id the server assigned,
        // which tests later compare with links and extras.
        return TestServer.call(URLS.URLS_STORIES_WITHVICEO, u, "title", title, "description", title + " text", "category", "1")
                .getString("news_id");
    }

    private static void follow(JSONObject u, JSONObject target) throws Exception {
        // u becomes a follower of target; target's id goes in as user_id2.
        TestServer.call(URLS.URLS_FOLLOW, u, "user_id2", target.getString("id"));
    }

    /** A profile count ("followers", "stories") as the server reports it now. */
    private static String count(JSONObject u, String key) {
        try {
            // Checked exceptions from the call are rethrown as AssertionError, so a failed lookup
            // fails the test at the point where it is used.
            return TestServer.call(URLS.URLS_PROFILE_AUTHOR, null, "user_id", u.getString("id")).getJSONObject("profile").getString(key);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private ActivityController<Profile_Author_Activity_new_demo> profile(String from, Users user) {
        // Callers pass "me" for the logged-in user's own profile, and "userlist" together with a
        // Users object for someone else's; the User and position extras are only added when a user
        // is given.
        Intent i = new Intent(ctx, Profile_Author_Activity_new_demo.class).putExtra("from", from);
        if (user != null) i.putExtra("User", user).putExtra("position", "0");
        return Robolectric.buildActivity(Profile_Author_Activity_new_demo.class, i).setup();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String rowText(ListView list, int position, int id) {
        // Builds a fresh row from the adapter instead of reading a laid-out child, so any position
        // can be read without a layout pass.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    private static String storyTitle(LinearLayout strip, int child) {
        // On own profiles child 0 is the add-story tile, so callers pass 1 for the first story
        // there, and 0 on another user's profile.
        return ((TextView) strip.getChildAt(child).findViewById(R.id.txtProfileName)).getText().toString();
    }

    /** A video story, uploaded as AddStory's category step does (multipart with the file). */
    private static void postVideo(JSONObject u, String title) throws Exception {
        // Each field from TestServer.params, media_type "v" included, becomes a text part of the
        // multipart body.
        Map<String, String> p = TestServer.params(u, "title", title, "description", "A clip", "category", "1", "media_type", "v");
        MultipartEntity parts = new MultipartEntity();
        for (Map.Entry<String, String> e : p.entrySet()) {
            parts.addPart(e.getKey(), new StringBody(e.getValue()));
        }
        // The video part is a four-byte array sent under the name clip.mp4; the reply is not read,
        // because the tests only need the story to exist on the server.
        parts.addPart("video", new ByteArrayBody(new byte[]{0, 0, 0, 24}, "clip.mp4"));
        HttpPost upload = new HttpPost(URLS.URLS_STORIES_WITHVICEO);
        upload.setEntity(parts);
        new DefaultHttpClient().execute(upload);
    }

    /** Lets every AsyncTask queued so far end, then runs what they handed to the main thread. */
    private static void flush() {
        AtomicBoolean done = new AtomicBoolean();
        // The serial executor runs items one at a time in order, so this flag only flips after
        // every task queued before it has finished its background work.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true));
        TestServer.waitFor(done::get);
    }

    /** Holds back the AsyncTasks queued after this call until the latch is counted down (20 s at most). */
    private static CountDownLatch hold() {
        CountDownLatch latch = new CountDownLatch(1);
        // The blocking item occupies the serial executor, so nothing queued after it can start
        // until the latch is counted down or 20 seconds pass. Callers must count it down, or later
        // waits will stall for that long.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                latch.await(20, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        return latch;
    }

    /** Scrolls the list to its footer and lets it settle: the idle scroll state asks for the next page. */
    private static void scrollToEnd(ListView list) {
        // getCount() - 1 is the last adapter row, so selecting it moves the list to its end;
        // idling the main looper for 100 ms then lets the selection and any posted layout run.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // setSelection reports no scroll state of its own, so the list's listener is taken from
        // the private mOnScrollListener field and told about SCROLL_STATE_IDLE by hand.
        AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(list, "mOnScrollListener");
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }

    @Test
    public void ownProfileShowsStoriesCountsFollowersAndOpensBellAndShare() throws Exception {
        // Ben exists only to follow Asha, which gives her one follower.
        JSONObject me = TestServer.signUp("Asha"), fan = TestServer.signUp("Ben");
        post(me, "First story");
        post(me, "Second story");
        follow(fan, me);
        TestServer.logIn(ctx, me);
        Activity a = profile("me", null).get();
        // The post count reaching 2 shows that the profile answer has been drawn, and only then
        // are the other counts checked.
        TestServer.waitFor(() -> text(a, R.id.txtPostCount).equals("2"));
        assertEquals("1", text(a, R.id.txtFollowersCount));
        assertEquals("0", text(a, R.id.txtFollowingsCount));
        LinearLayout strip = a.findViewById(R.id.llImageView);
        // the add-story tile, then the stories newest first; a short page adds no footer
        assertEquals(3, strip.getChildCount());
        assertEquals("Second story", storyTitle(strip, 1));

        a.findViewById(R.id.llFollowersClick).performClick();
        ListView followers = a.findViewById(R.id.llFollowersList);
        assertEquals(View.VISIBLE, a.findViewById(R.id.llFollowers).getVisibility());
        // One follower gives an adapter count of 2. Every list in these tests counts one row
        // besides its people: 3 for two fans, 11 for a first page of ten.
        TestServer.waitFor(() -> followers.getAdapter().getCount() == 2);
        assertEquals("Ben", rowText(followers, 0, R.id.txtFollowName));

        a.findViewById(R.id.imgnotofication).performClick();
        assertEquals(Notification_Activity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.imgshareprofile).performClick();
        // The share button starts a chooser, so the actual share intent is the one wrapped in the
        // chooser's EXTRA_INTENT.
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the server's web profile page for the user's id.
        assertEquals(server.url() + "/web/profile?id=" + me.getString("id"), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void followingFromAProfileRaisesItsFollowersListsItUnderFollowingsAndASecondTapUnfollows() throws Exception {
        // Chen gets one story and two followers before Asha opens his profile.
        JSONObject me = TestServer.signUp("Asha"), author = TestServer.signUp("Chen");
        post(author, "Chen's story");
        follow(TestServer.signUp("Fan1"), author);
        follow(TestServer.signUp("Fan2"), author);
        TestServer.logIn(ctx, me);
        Users user = new Users();
        user.setUser_id(author.getString("id"));
        user.setDisplay_name("Chen");
        user.setU_i_id("0");
        ActivityController<Profile_Author_Activity_new_demo> other = profile("userlist", user);
        Activity a = other.get();
        View follow = a.findViewById(R.id.llViewFollowing);
        ListView fans = a.findViewById(R.id.llFollowersList);
        // Waiting for both the follow button and three rows (two fans plus the extra row) makes
        // sure that the profile and its followers list have both loaded.
        TestServer.waitFor(() -> follow.getVisibility() == View.VISIBLE && fans.getAdapter().getCount() == 3);
        assertEquals("2", text(a, R.id.txtFollowersCount));

        follow.performClick();
        // The follow is seen as done when the logged-in user's cached FOLLOWINGS count goes from 0
        // to 1.
        TestServer.waitFor(() -> "1".equals(SharedPrefs.getString(ctx, SharedPrefs.FOLLOWINGS)));
        // the header's answer leaves the rows of the author's followers as they were
        assertEquals(View.VISIBLE, fans.getAdapter().getView(1, null, fans).findViewById(R.id.llViewFollowing).getVisibility());
        // Pausing and resuming reloads the screen, after which it must show the server's new count
        // of three followers and the following state.
        other.pause().resume();
        TestServer.waitFor(() -> text(a, R.id.txtFollowersCount).equals("3"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.llViewFollowingDone).getVisibility());

        // Asha's own profile, opened in the same test, must list Chen under followings, with a
        // count of 2 for Chen plus the extra row.
        Activity mine = profile("me", null).get();
        mine.findViewById(R.id.llFollowingClick).performClick();
        ListView following = mine.findViewById(R.id.llFollowingList);
        TestServer.waitFor(() -> following.getAdapter().getCount() == 2);
        assertEquals("Chen", rowText(following, 0, R.id.txtFollowName));

        // Tapping the done control unfollows: the cached count falls back to 0, and the server's
        // count of Chen's followers returns to 2.
        a.findViewById(R.id.llViewFollowingDone).performClick();
        TestServer.waitFor(() -> "0".equals(SharedPrefs.getString(ctx, SharedPrefs.FOLLOWINGS)));
        assertEquals("2", count(author, "followers"));

        // the author's account is gone: the reload's error keeps the story row, which still opens
        server.reset();
        // After the reset the reload fails because Chen's account is gone; flush() makes sure that
        // failed request has ended and been handled before the old row is tapped.
        other.pause().resume();
        flush();
        ((LinearLayout) a.findViewById(R.id.llImageView)).getChildAt(0).findViewById(R.id.llviewhori).performClick();
        assertEquals(Home_Own_Description_Activity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void followTapInTheFollowingTabUpdatesThatListNotTheFollowers() throws Exception {
        // Ben follows Asha and Asha follows Chen, so each of her two lists holds one person plus
        // the extra row.
        JSONObject me = TestServer.signUp("Asha"), fan = TestServer.signUp("Ben"), author = TestServer.signUp("Chen");
        follow(fan, me);
        follow(me, author);
        TestServer.logIn(ctx, me);
        ActivityController<Profile_Author_Activity_new_demo> c = profile("me", null);
        Activity a = c.get();
        ListView followers = a.findViewById(R.id.llFollowersList), following = a.findViewById(R.id.llFollowingList);
        TestServer.waitFor(() -> followers.getAdapter().getCount() == 2 && following.getAdapter().getCount() == 2);
        // The row is built from the adapter and its unfollow control tapped; the wait then sees
        // FOLLOWINGS drop to 0.
        View row = following.getAdapter().getView(0, null, following);
        row.findViewById(R.id.llViewFollowingDone).performClick();
        TestServer.waitFor(() -> "0".equals(SharedPrefs.getString(ctx, SharedPrefs.FOLLOWINGS)));
        // flush() lets the list's update after the answer land before the row is built again for
        // the next tap.
        flush();
        row = following.getAdapter().getView(0, null, following);
        row.findViewById(R.id.llViewFollowing).performClick();
        TestServer.waitFor(() -> "1".equals(SharedPrefs.getString(ctx, SharedPrefs.FOLLOWINGS)));
        flush();
        // After the follow again, Chen's row shows the done control once more.
        assertEquals(View.VISIBLE, following.getAdapter().getView(0, null, following).findViewById(R.id.llViewFollowingDone).getVisibility());
        // Ben, who follows me and whom I don't follow, still shows the follow button
        assertEquals(View.VISIBLE, followers.getAdapter().getView(0, null, followers).findViewById(R.id.llViewFollowing).getVisibility());

        // a tap on Chen's row is answered after the list came back with Dev on top: Dev's row keeps its state
        follow(me, TestServer.signUp("Dev"));
        // The row is built before the reload, while Chen still sits at position 0.
        row = following.getAdapter().getView(0, null, following);
        // The two holds fix the order: the reload's requests wait behind the first latch and the
        // tap's request behind the second. The reload's answer is therefore applied first, and the
        // tap's answer only after Dev is on top.
        CountDownLatch reload = hold();
        c.pause().resume();
        CountDownLatch tap = hold();
        row.findViewById(R.id.llViewFollowingDone).performClick();
        reload.countDown();
        // A count of 3 (Dev, Chen and the extra row) shows that the reloaded list is drawn before
        // the tap's request is released.
        TestServer.waitFor(() -> following.getAdapter().getCount() == 3);
        tap.countDown();
        flush();
        assertEquals("Dev", rowText(following, 0, R.id.txtFollowName));
        // Dev's row must still show the done control, because the late answer for Chen must not be
        // applied to whichever row now holds position 0.
        assertEquals(View.VISIBLE, following.getAdapter().getView(0, null, following).findViewById(R.id.llViewFollowingDone).getVisibility());
    }

    @Test
    public void deletingOwnStoryRemovesItFromTheProfile() throws Exception {
        JSONObject me = TestServer.signUp("Asha");
        post(me, "Keep me");
        post(me, "Delete me");
        TestServer.logIn(ctx, me);
        ActivityController<Profile_Author_Activity_new_demo> c = profile("me", null);
        Activity a = c.get();
        TestServer.waitFor(() -> text(a, R.id.txtPostCount).equals("2"));
        LinearLayout strip = a.findViewById(R.id.llImageView);
        // Child 1 is the newest story, "Delete me"; the child count is checked with no wait, so
        // the row leaves the strip at once.
        strip.getChildAt(1).findViewById(R.id.llViewDelete).performClick();
        assertEquals(2, strip.getChildCount());
        // The reload after pause and resume must bring the count to 1 from the server, which
        // confirms that the delete reached it.
        c.pause().resume();
        TestServer.waitFor(() -> text(a, R.id.txtPostCount).equals("1"));
        assertEquals("Keep me", storyTitle(strip, 1));
    }

    @Test
    public void ownStoryPageLoadsItsLinkWithTheAppBridgeAndEditsAndDeletes() throws Exception {
        JSONObject me = TestServer.signUp("Asha");
        String id = post(me, "My story");
        TestServer.logIn(ctx, me);
        Activity a = profile("me", null).get();
        LinearLayout strip = a.findViewById(R.id.llImageView);
        // the add-story tile, then the story's row (a spinner may stand there while the page loads)
        TestServer.waitFor(() -> strip.getChildCount() >= 2 && strip.getChildAt(1).findViewById(R.id.llviewhori) != null);
        strip.getChildAt(1).findViewById(R.id.llviewhori).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(Home_Own_Description_Activity.class.getName(), open.getComponent().getClassName());

        // The page is built from the very intent the profile started, so it gets exactly the
        // extras the profile put in.
        Activity page = Robolectric.buildActivity(Home_Own_Description_Activity.class, open).setup().get();
        WebView web = page.findViewById(R.id.wvApp);
        // The web view must load the server's page for this news id and expose a JavaScript
        // interface under the name "app".
        assertEquals(server.url() + "/web/news?id=" + id, shadowOf(web).getLastLoadedUrl());
        assertNotNull(shadowOf(web).getJavascriptInterface("app"));
        page.findViewById(R.id.llEdit).performClick();
        Intent edit = shadowOf(page).getNextStartedActivity();
        assertEquals(AddStoryEdit_WebView_Activity.class.getName(), edit.getComponent().getClassName());
        assertEquals(id, edit.getStringExtra("news_id"));
        // The page finishing and the server's story count reaching 0 together show that the delete
        // went through.
        page.findViewById(R.id.llDelete).performClick();
        TestServer.waitFor(page::isFinishing);
        assertEquals("0", count(me, "stories"));
    }

    @Test
    public void olderOwnProfileOpensStoryDetailAsOwnAndEarnings() throws Exception {
        JSONObject me = TestServer.signUp("Asha");
        post(me, "My story");
        TestServer.logIn(ctx, me);
        // The older own-profile screen is built with no extras, unlike the newer one, which is
        // given "from".
        Activity a = Robolectric.buildActivity(Profile_Author_Activity.class).setup().get();
        LinearLayout strip = a.findViewById(R.id.llImageView);
        // the add-story tile, then the story's row (a spinner may stand there while the page loads)
        TestServer.waitFor(() -> strip.getChildCount() >= 2 && strip.getChildAt(1).findViewById(R.id.llviewhori) != null);
        strip.getChildAt(1).findViewById(R.id.llviewhori).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(HomeDetail_Profile_Activity.class.getName(), detail.getComponent().getClassName());
        // The older screen marks the detail screen as the user's own through the "from" extra set
        // to "own".
        assertEquals("own", detail.getStringExtra("from"));
        a.findViewById(R.id.llEarning).performClick();
        assertEquals(Profile_Earning_Activity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void otherUsersOlderProfileShowsStoriesAndVideosAndFollows() throws Exception {
        JSONObject me = TestServer.signUp("Asha"), author = TestServer.signUp("Chen");
        post(author, "Words");
        // One text story and one video story give the author two posts, of which only the video is
        // expected in the grid.
        postVideo(author, "Clip");
        TestServer.logIn(ctx, me);
        Users user = new Users();
        user.setUser_id(author.getString("id"));
        user.setDisplay_name("Chen");
        user.setU_i_id("0");
        ActivityController<Profile_Author_Others_Activity> c = Robolectric.buildActivity(Profile_Author_Others_Activity.class,
                new Intent(ctx, Profile_Author_Others_Activity.class).putExtra("User", user)).setup();
        Activity a = c.get();
        LinearLayout strip = a.findViewById(R.id.llImageView);
        GridView videos = a.findViewById(R.id.GrdProfileVideo);
        // Two strip children with no tile in front, because this is another user's profile; the
        // grid holds the one video.
        TestServer.waitFor(() -> strip.getChildCount() == 2 && videos.getAdapter().getCount() == 1);
        assertEquals("2", text(a, R.id.txtPosts));
        assertEquals("Clip", storyTitle(strip, 0));
        a.findViewById(R.id.llViewFollowing).performClick();
        // the button turns at once and stays so once the server has counted the follow
        TestServer.waitFor(() -> count(author, "followers").equals("1"));
        TestServer.waitFor(() -> a.findViewById(R.id.llViewFollowingDone).getVisibility() == View.VISIBLE);

        // the author's account is gone: the reload's error keeps the story rows, which still open
        server.reset();
        // flush() makes sure the failed reload after the reset has ended and been handled before
        // the first story row is tapped.
        c.pause().resume();
        flush();
        strip.getChildAt(0).findViewById(R.id.llView).performClick();
        assertEquals(Home_Own_Description_Activity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void usersListFollowsAUser() throws Exception {
        JSONObject me = TestServer.signUp("Asha"), other = TestServer.signUp("Devika");
        TestServer.logIn(ctx, me);
        Activity a = Robolectric.buildActivity(User_List_Activity.class).setup().get();
        ListView list = a.findViewById(R.id.lstView);
        // A count of 2 is Devika plus the extra row, so Asha is not listed among the users she can
        // follow.
        TestServer.waitFor(() -> list.getAdapter().getCount() == 2 && rowText(list, 0, R.id.txtFollowName).equals("Devika"));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.llViewFollowing).getVisibility());
        // The tap goes to the row's llFollowFollowingClick wrapper; success is checked both in the
        // server's count and in the activity's static arrUsers entry.
        row.findViewById(R.id.llFollowFollowingClick).performClick();
        TestServer.waitFor(() -> count(other, "followers").equals("1"));
        TestServer.waitFor(() -> User_List_Activity.arrUsers.get(0).getFollow().equals("1"));
        // the 'Following' control unfollows on the server too
        list.getAdapter().getView(0, null, list).findViewById(R.id.llViewFollowingDone).performClick();
        TestServer.waitFor(() -> count(other, "followers").equals("0"));
    }

    @Test
    public void followersListPagesByFollowId() throws Exception {
        JSONObject me = TestServer.signUp("Asha");
        for (int i = 1; i <= 3; i++) {
            follow(TestServer.signUp("Fan" + i), me);
        }
        TestServer.logIn(ctx, me);
        Intent open = new Intent(ctx, Followers_Activity.class).putExtra("from", "me");
        // a first visit caches its short first page
        ListView first = Robolectric.buildActivity(Followers_Activity.class, open).setup().get().findViewById(R.id.lstView);
        // Three followers plus the extra row give 4; this first visit leaves a cached page shorter
        // than a full one.
        TestServer.waitFor(() -> first.getAdapter().getCount() == 4);
        for (int i = 4; i <= 12; i++) {
            follow(TestServer.signUp("Fan" + i), me);
        }
        // With twelve followers the second visit shows 11 rows: ten followers, newest first with
        // Fan12 on top, plus the extra row.
        Activity a = Robolectric.buildActivity(Followers_Activity.class, open).setup().get();
        ListView list = a.findViewById(R.id.lstView);
        TestServer.waitFor(() -> list.getAdapter().getCount() == 11);
        assertEquals("Fan12", rowText(list, 0, R.id.txtFollowName));
        scrollToEnd(list);
        // The next page adds the last two, Fan2 and Fan1, for 13 rows, and none of the first ten
        // appear a second time.
        TestServer.waitFor(() -> list.getAdapter().getCount() == 13);
        assertEquals("Fan2", rowText(list, 10, R.id.txtFollowName));
        assertEquals("Fan1", rowText(list, 11, R.id.txtFollowName));
    }

    @Test
    public void olderOwnProfileShowsItsVideosAndPagesStoriesOnlyAfterTheFreshFirstPage() throws Exception {
        JSONObject me = TestServer.signUp("Asha");
        for (int i = 1; i <= 5; i++) {
            post(me, "Story " + i);
        }
        postVideo(me, "Clip");
        TestServer.logIn(ctx, me);
        Activity first = Robolectric.buildActivity(Profile_Author_Activity.class).setup().get();
        first.findViewById(R.id.llVideosClick).performClick();
        GridView videos = first.findViewById(R.id.GrdProfileVideo);
        // the share tile, then the video
        TestServer.waitFor(() -> videos.getAdapter().getCount() == 2);
        first.finish();

        // the cached page is drawn at once; reaching its end before the fresh page is parsed asks
        // for no page (the requests are all sent before the main thread parses an answer)
        CountDownLatch fresh = hold();
        Activity a = Robolectric.buildActivity(Profile_Author_Activity.class).setup().get();
        StickyScrollView scroll = a.findViewById(R.id.scroll);
        // Scrolling far past the content reaches the end of the cached strip while the fresh
        // requests are still held.
        scroll.scrollTo(0, 100000);
        // ViewTreeObserver.dispatchOnScrollChanged cannot be called from here, so reflection fires
        // the scroll-changed callback that the screen listens to.
        ReflectionHelpers.callInstanceMethod(scroll.getViewTreeObserver(), "dispatchOnScrollChanged");
        fresh.countDown();
        CountDownLatch sent = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(sent::countDown);
        // This latch only counts down after the held item and every request queued behind it have
        // run, so the assertion checks that the queue drained within 15 seconds.
        assertTrue(sent.await(15, TimeUnit.SECONDS));
        flush();
        LinearLayout strip = a.findViewById(R.id.llImageView);
        Set<String> titles = new HashSet<>();
        // Starting at 1 skips the tile; children with no title view are skipped too, and
        // HashSet.add returning false flags a story that was drawn twice.
        for (int i = 1; i < strip.getChildCount(); i++) {
            if (strip.getChildAt(i).findViewById(R.id.txtProfileName) != null) {
                assertTrue("shown twice: " + storyTitle(strip, i), titles.add(storyTitle(strip, i)));
            }
        }
        assertTrue(titles.contains("Clip"));
    }

    @Test
    public void deletingTwoStoriesQuicklyDeletesBothAndAFailedDeleteIsToldAndUndone() throws Exception {
        // The same steps run on the older and the newer own-profile screen, each round with a
        // fresh user named after the screen.
        for (Class<? extends Activity> screen : List.of(Profile_Author_Activity.class, Profile_Author_Activity_new_demo.class)) {
            JSONObject me = TestServer.signUp(screen.getSimpleName());
            post(me, "One");
            post(me, "Two");
            post(me, "Three");
            TestServer.logIn(ctx, me);
            Activity a = Robolectric.buildActivity(screen, new Intent(ctx, screen).putExtra("from", "me")).setup().get();
            LinearLayout strip = a.findViewById(R.id.llImageView);
            // the add-story tile and three stories, no footer after a short page
            TestServer.waitFor(() -> strip.getChildCount() == 4 && strip.getChildAt(3).findViewById(R.id.llViewDelete) != null);
            // both taps come before the first delete request is sent
            CountDownLatch sent = hold();
            // Both clicks hit child 1: the first removes "Three", "Two" moves into that slot, and
            // the second click deletes it.
            strip.getChildAt(1).findViewById(R.id.llViewDelete).performClick();
            strip.getChildAt(1).findViewById(R.id.llViewDelete).performClick();
            sent.countDown();
            // One story left on the server shows that neither of the two deletes was lost.
            TestServer.waitFor(() -> count(me, "stories").equals("1"));

            // with an expired session the delete fails: the user is told so and the story comes back
            SharedPrefs.save(ctx, SharedPrefs.HASH_LOGIN, "expired");
            // The stored login hash no longer matches a session, so this delete is expected to
            // come back as an expired session.
            strip.getChildAt(1).findViewById(R.id.llViewDelete).performClick();
            // The wait ends once the strip again holds the tile and one titled row, the deleted
            // story having been put back after the failure.
            TestServer.waitFor(() -> strip.getChildCount() == 2 && strip.getChildAt(1).findViewById(R.id.txtProfileName) != null);
            assertEquals("One", storyTitle(strip, 1));
            assertEquals("Your session has expired, please log in again", toastText());
        }
    }

    @Test
    public void ownProfileListsStartAgainOnReturnAndTheFollowingListPagesOnce() throws Exception {
        JSONObject me = TestServer.signUp("Asha");
        follow(TestServer.signUp("Ben"), me);
        for (int i = 1; i <= 11; i++) {
            // Eleven followings are one more than a page, so the following list first shows ten
            // plus the extra row and has a second page.
            follow(me, TestServer.signUp("Author" + i));
        }
        TestServer.logIn(ctx, me);
        ActivityController<Profile_Author_Activity_new_demo> c = profile("me", null);
        Activity a = c.get();
        ListView followers = a.findViewById(R.id.llFollowersList), following = a.findViewById(R.id.llFollowingList);
        TestServer.waitFor(() -> followers.getAdapter().getCount() == 2 && following.getAdapter().getCount() == 11);

        // back on the screen, each list starts again from its own first page, shown once when the
        // tab is opened while the return's first page is on its way
        follow(TestServer.signUp("Dan"), me);
        // Dan's follow can only appear after the return. The hold keeps the return's requests
        // queued, so the tab tap happens while its first page is on its way.
        CountDownLatch held = hold();
        c.pause().resume();
        a.findViewById(R.id.llFollowingClick).performClick();
        held.countDown();
        flush();
        // Followers start again from a fresh first page with Dan on top, and the following list
        // still shows its first page only once, 11 rows with none doubled.
        assertEquals(3, followers.getAdapter().getCount());
        assertEquals("Dan", rowText(followers, 0, R.id.txtFollowName));
        assertEquals(11, following.getAdapter().getCount());

        // a second stop at the end while the next page loads asks for it no second time
        scrollToEnd(following);
        AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(following, "mOnScrollListener");
        // A second idle report while the next page is still queued must not ask for that page
        // again; flush() then lets the single request finish.
        scroll.onScrollStateChanged(following, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        flush();
        // 12 rows: all eleven authors plus the extra row, with Author1, the oldest follow, at
        // position 10.
        assertEquals(12, following.getAdapter().getCount());
        assertEquals("Author1", rowText(following, 10, R.id.txtFollowName));
    }

    @Test
    public void usersListPagesAgainOnceBackOnline() throws Exception {
        JSONObject me = TestServer.signUp("Asha");
        for (int i = 1; i <= 11; i++) {
            TestServer.signUp("User" + i);
        }
        TestServer.logIn(ctx, me);
        ListView list = Robolectric.buildActivity(User_List_Activity.class).setup().get().findViewById(R.id.lstView);
        // Eleven other users fill the first page, ten users plus the extra row.
        TestServer.waitFor(() -> list.getAdapter().getCount() == 11);
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the first scroll to the end brings no new page; the saved
        // NetworkInfo is then restored, and a second scroll must fetch the twelfth row.
        shadowOf(cm).setActiveNetworkInfo(null);
        scrollToEnd(list);
        shadowOf(cm).setActiveNetworkInfo(online);
        scrollToEnd(list);
        TestServer.waitFor(() -> list.getAdapter().getCount() == 12);
    }

    @Test
    public void followingListPagesAfterAShortCachedFirstPage() throws Exception {
        JSONObject me = TestServer.signUp("Asha");
        for (int i = 1; i <= 3; i++) {
            follow(me, TestServer.signUp("Author" + i));
        }
        TestServer.logIn(ctx, me);
        Intent open = new Intent(ctx, Following_Activity.class).putExtra("from", "me");
        ListView first = Robolectric.buildActivity(Following_Activity.class, open).setup().get().findViewById(R.id.lstView);
        // Three followings plus the extra row; this visit caches a short first page.
        TestServer.waitFor(() -> first.getAdapter().getCount() == 4);
        for (int i = 4; i <= 11; i++) {
            follow(me, TestServer.signUp("Author" + i));
        }
        ListView list = Robolectric.buildActivity(Following_Activity.class, open).setup().get().findViewById(R.id.lstView);
        // With eleven followings the second visit shows a full first page of ten plus the extra
        // row, so paging must still start even though the cached page was short.
        TestServer.waitFor(() -> list.getAdapter().getCount() == 11);
        scrollToEnd(list);
        TestServer.waitFor(() -> list.getAdapter().getCount() == 12);
        // Author1, the oldest follow, arrives with the second page at position 10.
        assertEquals("Author1", rowText(list, 10, R.id.txtFollowName));
    }
}
