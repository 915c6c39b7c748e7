/*
 * Drives the story detail screens, the own-story pages and the full comment list under
 * Robolectric, with TestServer handling every story, comment and login. setUp signs up an author
 * and a reader and posts one story. Helpers add comments and read the server's comment total. They
 * open the detail the way a user would, by tapping that story's row in a hosted "All" feed
 * fragment, so the detail's result can be handed back to that feed. Replies arrive asynchronously,
 * so tests wait with TestServer.waitFor on screen or server state before asserting. Several checks
 * read the static lists Home_Description_Activity.Intent_Stories and
 * Comment_new_Activity.arrComment, which the screens share.
 */
package com.news.hournews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.news.model.Category;
import com.news.model.Comments;
import com.news.model.Topstory;
import com.news.model.URLS;

import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The story details (Home_Description_Activity, and the own story's pages opened from the profiles) and the comment
 * list (Comment_new_Activity) against the stand-in server.
 */
@RunWith(HttpClientRobolectricRunner.class)
public class DetailTest {
    Context app;
    /**
     * author and reader hold the replies of TestServer.signUp, and each is passed to
     * TestServer.call as the acting user; serverCount passes null to ask without one.
     */
    JSONObject author, reader;
    String newsId;

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        app = RuntimeEnvironment.getApplication();
        author = TestServer.signUp("Asha");
        reader = TestServer.signUp("Ravi");
        // Posted in category "1" as the author; the reply's news_id is the story that the feed
        // row, the detail and commentsIntent all point at.
        newsId = TestServer.call(URLS.URLS_STORIES_WITHVICEO, author, "title", "Monsoon arrives", "description", "Rain in Kerala",
                "category", "1").getString("news_id");
    }

    /** A second story by the same author, posted after the first. */
    String anotherStory() throws Exception {
        // Posted after setUp's story, so lists shown newest first place it ahead: on the profile
        // strip it sits at index 1 and the setUp story at index 2, behind the add-story tile.
        return TestServer.call(URLS.URLS_STORIES_WITHVICEO, author, "title", "Heat wave", "description", "Hot", "category", "1")
                .getString("news_id");
    }

    void comment(JSONObject u, String text) throws Exception {
        // Adds text as user u to the setUp story, sending the name empty and fake_id as "0".
        TestServer.call(URLS.URLS_COMMENTS_ADD, u, "news_id", newsId, "comment", text, "name", "", "fake_id", "0");
    }

    int serverCount() throws Exception {
        // Reads the server's own total for the setUp story, asking from comment_id "0" with no
        // user, so assertions check what was stored rather than what the screen shows; a
        // non-numeric total throws NumberFormatException.
        return Integer.parseInt(TestServer.call(URLS.URLS_COMMENTS, null, "news_id", newsId, "comment_id", "0").getString("total_comment"));
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Each openDetail call sets these and the next one overwrites them. feed and host stay so a
     * test can hand the detail's result back to the feed. fromFeed is the intent the row's tap
     * started. row is the story's position in feed.arrIndiaStories.
     */
    Home_Story_Fragment_All feed;
    AppCompatActivity host;
    Intent fromFeed;
    int row;

    /** The home feed's "All" page, as Home_Main_Fragment shows it; the story's row opens the detail. */
    ActivityController<Home_Description_Activity> openDetail() {
        return openDetail(newsId);
    }

    ActivityController<Home_Description_Activity> openDetail(String id) {
        // Builds the feed as the "All" category page with id "0", hosts it in a bare
        // AppCompatActivity's content view and commits at once, so the fragment's view exists
        // before the wait.
        Category all = new Category();
        all.setId("0");
        all.setTitle("All");
        Bundle args = new Bundle();
        args.putSerializable("category", all);
        feed = new Home_Story_Fragment_All();
        feed.setArguments(args);
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
        // Waits only until the feed holds at least one story; the search below assumes the wanted
        // story is already among them.
        TestServer.waitFor(() -> feed.arrIndiaStories.size() > 0);
        // Walks the loaded stories until the news_id matches; an id that is not loaded runs past
        // the end and throws IndexOutOfBoundsException.
        row = 0;
        while (!id.equals(feed.arrIndiaStories.get(row).getNews_id())) row++;
        // Inflates the row through the adapter with no recycled view and taps its click area. The
        // feed answers by starting the detail, and getNextStartedActivity hands over that intent,
        // so the detail is built from exactly what the feed sent.
        View rowView = feed.AdapterHome2.getView(row, null, feed.lstHome2);
        rowView.findViewById(R.id.lstmainclick).performClick();
        fromFeed = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(Home_Description_Activity.class, fromFeed).setup();
    }

    ActivityController<Comment_new_Activity> openComments(Intent i) {
        return Robolectric.buildActivity(Comment_new_Activity.class, i).setup();
    }

    Intent commentsIntent() {
        // Opens the comment list directly, without the detail, with category "1" matching the
        // story and a starting count of "0".
        return new Intent(app, Comment_new_Activity.class).putExtra("news_id", newsId).putExtra("category_id", "1")
                .putExtra("commentcount", "0");
    }

    @Test
    public void openingAStoryFromTheFeedShowsItsTitleAndLatestComments() throws Exception {
        // Six comments are posted. The detail lists five of them, newest first, so Comment 6
        // leads, while the count shows all six and the link to the full list is visible.
        for (int i = 1; i <= 6; i++) comment(reader, "Comment " + i);
        Home_Description_Activity a = openDetail().get();
        LinearLayout rows = a.findViewById(R.id.llCommentsAdd);
        TestServer.waitFor(() -> rows.getChildCount() == 5);
        assertEquals("Monsoon arrives", text(a, R.id.txtTitlell));
        assertEquals("Asha", text(a, R.id.txtPublishername));
        assertEquals("6 Comments", text(a, R.id.txtcommentcount));
        assertEquals("Comment 6", ((TextView) rows.getChildAt(0).findViewById(R.id.txtCommentCommt)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.txtViewAllComment).getVisibility());
    }

    @Test
    public void addingACommentShowsItRaisesTheCountAndTheFeedRowGetsIt() throws Exception {
        comment(author, "Thanks for reading");
        TestServer.logIn(app, reader);
        Home_Description_Activity a = openDetail().get();
        // The static Intent_Stories holds the detail's own comment list once its load has
        // finished, so identity of the two lists marks the point where the screen is ready.
        TestServer.waitFor(() -> Home_Description_Activity.Intent_Stories.getArrcomm() == a.arrComment);
        assertEquals("1 Comments", text(a, R.id.txtcommentcount));
        a.findViewById(R.id.llNoComment).performClick();
        ((EditText) a.findViewById(R.id.edtCommentMainReplay)).setText("Stay safe");
        // Sending shows the comment and the raised count at once, before the server answers, so
        // the checks right after need no wait.
        a.findViewById(R.id.llCommentMainSend).performClick();
        LinearLayout rows = a.findViewById(R.id.llCommentsAdd);
        assertEquals("Stay safe", ((TextView) rows.getChildAt(0).findViewById(R.id.txtCommentCommt)).getText().toString());
        assertEquals("2 Comments", text(a, R.id.txtcommentcount));
        Comments mine = Home_Description_Activity.Intent_Stories.getArrcomm().get(0);
        // The new comment carries the id "temp" until the server's reply replaces it, so this wait
        // ensures the post completed before the server is counted.
        TestServer.waitFor(() -> !mine.getComment_id().equals("temp"));
        assertEquals(2, serverCount());

        a.onBackPressed();
        assertTrue(a.isFinishing());
        // Robolectric does not return results by itself, so the detail's result code and intent
        // are delivered to host; the feed's row is then expected to carry the count "2".
        shadowOf(host).receiveResult(fromFeed, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        assertEquals("2", feed.arrIndiaStories.get(row).getComment_counts());
    }

    @Test
    public void aCommentAddedInTheFullListShowsInTheDetailOnReturn() throws Exception {
        TestServer.logIn(app, reader);
        ActivityController<Home_Description_Activity> detail = openDetail();
        Home_Description_Activity a = detail.get();
        TestServer.waitFor(() -> Home_Description_Activity.Intent_Stories.getArrcomm() == a.arrComment);
        a.findViewById(R.id.lncomment).performClick();
        // Tapping the comments area starts Comment_new_Activity, and the test builds it from that
        // same intent so it carries the detail's extras.
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(Comment_new_Activity.class.getName(), started.getComponent().getClassName());
        Comment_new_Activity c = openComments(started).get();
        TestServer.waitFor(() -> c.findViewById(R.id.llnocomment).getVisibility() == View.VISIBLE);
        ((EditText) c.findViewById(R.id.edtCommentMainReplay)).setText("Where is this?");
        c.findViewById(R.id.llCommentMainSend).performClick();
        TestServer.waitFor(() -> !Comment_new_Activity.arrComment.get(0).getComment_id().equals("temp"));
        c.onBackPressed();
        // Pausing and resuming the detail plays the return from the comment list; its count and
        // first row must then reflect the comment added there.
        detail.pause().resume();
        assertEquals("1 Comments", text(a, R.id.txtcommentcount));
        LinearLayout rows = a.findViewById(R.id.llCommentsAdd);
        assertEquals("Where is this?", ((TextView) rows.getChildAt(0).findViewById(R.id.txtCommentCommt)).getText().toString());
    }

    @Test
    public void deletingOnesOwnCommentRemovesItOnTheServer() throws Exception {
        comment(reader, "Typo here");
        comment(author, "Welcome");
        TestServer.logIn(app, reader);
        Comment_new_Activity c = openComments(commentsIntent()).get();
        // The static list keeps comments oldest first: index 0 is the reader's "Typo here" and
        // index 1 the author's "Welcome".
        TestServer.waitFor(() -> Comment_new_Activity.arrComment.size() == 2);
        ListView list = c.findViewById(R.id.lstCommentMainList);
        // the own comment's row, recycled for the other user's comment, offers no delete
        View own = c.AdapterComment.getView(0, null, list);
        c.AdapterComment.getView(1, own, list).findViewById(R.id.lncommentsadapter).performClick();
        assertEquals(View.GONE, c.findViewById(R.id.RlCommentDelete).getVisibility());
        c.AdapterComment.getView(0, own, list).findViewById(R.id.lncommentsadapter).performClick();
        assertEquals(View.VISIBLE, c.findViewById(R.id.RlCommentDelete).getVisibility());
        // The delete icon opens a confirmation dialog. Its txtDelete removes the comment from the
        // static list at once, while the server request finishes later.
        c.findViewById(R.id.imgDeleteCom).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtDelete).performClick();
        assertEquals(1, Comment_new_Activity.arrComment.size());
        assertEquals("Welcome", Comment_new_Activity.arrComment.get(0).getComment());
        TestServer.waitFor(() -> {
            try {
                // The lambda cannot throw serverCount's checked exception, so it is rethrown as an
                // AssertionError that fails the test.
                return serverCount() == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void aLoggedOutUserWhoAddsACommentIsSentToLogin() throws Exception {
        // No logIn call is made here, so the send is expected to start LoginActivity, keep the
        // typed text and post nothing.
        Comment_new_Activity c = openComments(commentsIntent()).get();
        TestServer.waitFor(() -> c.findViewById(R.id.llnocomment).getVisibility() == View.VISIBLE);
        ((EditText) c.findViewById(R.id.edtCommentMainReplay)).setText("Hello");
        c.findViewById(R.id.llCommentMainSend).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(c).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Hello", text(c, R.id.edtCommentMainReplay));
        assertEquals(0, serverCount());
    }

    @Test
    public void theCommentListPagesBackToOlderComments() throws Exception {
        for (int i = 1; i <= 13; i++) comment(reader, "Comment " + i);
        Comment_new_Activity c = openComments(commentsIntent()).get();
        // With 13 comments the first page holds the latest 10, kept oldest first: 13 - 10 + 1 puts
        // Comment 4 at index 0.
        TestServer.waitFor(() -> Comment_new_Activity.arrComment.size() == 10);
        assertEquals("Comment 4", Comment_new_Activity.arrComment.get(0).getComment());
        // what reaching the top of the list does
        c.findViewById(R.id.txtClickLoadmore).performClick();
        // The older page goes in front, so Comment 1 leads and Comment 13 stays last at index 12.
        TestServer.waitFor(() -> Comment_new_Activity.arrComment.size() == 13);
        assertEquals("Comment 1", Comment_new_Activity.arrComment.get(0).getComment());
        assertEquals("Comment 13", Comment_new_Activity.arrComment.get(12).getComment());
    }

    @Test
    public void deletingOnesOwnStoryFromItsDetailOnTheProfileRemovesIt() throws Exception {
        String other = anotherStory();
        TestServer.logIn(app, author);
        Profile_Author_Activity p = Robolectric.buildActivity(Profile_Author_Activity.class).setup().get();
        LinearLayout strip = p.findViewById(R.id.llImageView);
        // the add-story tile, then the stories' rows, newest first (a spinner may stand there while the page loads)
        TestServer.waitFor(() -> strip.getChildCount() > 2 && strip.getChildAt(2).findViewById(R.id.llviewhori) != null);
        // Child 2 is the setUp story, because anotherStory was posted later and takes index 1.
        strip.getChildAt(2).findViewById(R.id.llviewhori).performClick();
        ActivityController<HomeDetail_Profile_Activity> detail = Robolectric.buildActivity(HomeDetail_Profile_Activity.class,
                shadowOf(p).getNextStartedActivity()).setup();
        HomeDetail_Profile_Activity d = detail.get();
        assertEquals("Monsoon arrives", text(d, R.id.txtTitlell));
        assertEquals(View.GONE, d.findViewById(R.id.imgShare).getVisibility());
        // the other story's detail, opened on top (through the profile that a comment leads to) and closed
        strip.getChildAt(1).findViewById(R.id.llviewhori).performClick();
        Robolectric.buildActivity(HomeDetail_Profile_Activity.class, shadowOf(p).getNextStartedActivity()).setup().get().onBackPressed();
        // The first detail is resumed after the other closed. Deleting must then remove the setUp
        // story: its comments request answers error "1" while the other story's still answers "0".
        detail.pause().resume();
        d.findViewById(R.id.llDelete).performClick();
        TestServer.waitFor(d::isFinishing);
        assertEquals("1", TestServer.call(URLS.URLS_COMMENTS, null, "news_id", newsId, "comment_id", "0").getString("error"));
        assertEquals("0", TestServer.call(URLS.URLS_COMMENTS, null, "news_id", other, "comment_id", "0").getString("error"));
    }

    @Test
    public void aStoryOpenedOverTheDetailLeavesItItsOwnStory() throws Exception {
        String other = anotherStory();
        // Gives the other story one comment, so a detail showing that story's data would read "1
        // Comments" rather than the expected "0 Comments".
        TestServer.call(URLS.URLS_COMMENTS_ADD, reader, "news_id", other, "comment", "Stay cool", "name", "", "fake_id", "0");
        ActivityController<Home_Description_Activity> detail = openDetail();
        Home_Description_Activity a = detail.get();
        TestServer.waitFor(() -> Home_Description_Activity.Intent_Stories.getArrcomm() == a.arrComment);
        // the other story's detail (through the author's profile and the home feed), then back
        Home_Description_Activity b = openDetail(other).get();
        TestServer.waitFor(() -> Home_Description_Activity.Intent_Stories.getArrcomm() == b.arrComment);
        b.onBackPressed();
        detail.pause().resume();
        assertEquals("0 Comments", text(a, R.id.txtcommentcount));
        a.onBackPressed();
        // The result intent carries the story as a serialized Topstory under "model", and its
        // news_id must be the setUp story, not the one opened on top.
        assertEquals(newsId, ((Topstory) shadowOf(a).getResultIntent().getSerializableExtra("model")).getNews_id());
    }

    @Test
    public void twoCommentsSentWhileTheBackgroundIsBusyArePostedAsWritten() throws Exception {
        TestServer.logIn(app, reader);
        Comment_new_Activity c = openComments(commentsIntent()).get();
        TestServer.waitFor(() -> c.findViewById(R.id.llnocomment).getVisibility() == View.VISIBLE);
        // A task blocked on this latch holds AsyncTask's serial executor, which runs one task at a
        // time, until countDown. Both sends are made while it is held.
        CountDownLatch busy = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                busy.await();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        for (String text : new String[]{"First", "Second"}) {
            ((EditText) c.findViewById(R.id.edtCommentMainReplay)).setText(text);
            c.findViewById(R.id.llCommentMainSend).performClick();
        }
        busy.countDown();
        // Both local entries must lose the "temp" id, meaning both posts were answered.
        TestServer.waitFor(() -> !Comment_new_Activity.arrComment.get(0).getComment_id().equals("temp")
                && !Comment_new_Activity.arrComment.get(1).getComment_id().equals("temp"));
        JSONArray posted = TestServer.call(URLS.URLS_COMMENTS, null, "news_id", newsId, "comment_id", "0").getJSONArray("comments");
        // The assertions expect the reply newest first, so Second at index 0 and First at index 1
        // mean the two were posted in the order typed.
        assertEquals("Second", posted.getJSONObject(0).getString("comment"));
        assertEquals("First", posted.getJSONObject(1).getString("comment"));
    }

    @Test
    public void aCommentTheServerRefusesIsTakenBackWithAnError() throws Exception {
        TestServer.logIn(app, reader);
        Home_Description_Activity a = openDetail().get();
        TestServer.waitFor(() -> Home_Description_Activity.Intent_Stories.getArrcomm() == a.arrComment);
        Comment_new_Activity c = openComments(commentsIntent()).get();
        TestServer.waitFor(() -> c.findViewById(R.id.llnocomment).getVisibility() == View.VISIBLE);
        // meanwhile the author takes the story down
        TestServer.call(URLS.URLS_MY_NEWS_DELETE, author, "news_id", newsId);
        ((EditText) c.findViewById(R.id.edtCommentMainReplay)).setText("Still there?");
        // The story is already deleted on the server, so this post is refused. The optimistic
        // entry must leave the static list and the error toast appear.
        c.findViewById(R.id.llCommentMainSend).performClick();
        TestServer.waitFor(() -> Comment_new_Activity.arrComment.isEmpty());
        assertEquals(app.getString(R.string.Somethingwentwronge), toast());
        // and in the detail
        int toasts = ShadowToast.shownToastCount();
        // Counting toasts first checks that the detail shows exactly one new toast of its own, not
        // that the assertion re-reads the comment list's earlier one.
        a.findViewById(R.id.llNoComment).performClick();
        ((EditText) a.findViewById(R.id.edtCommentMainReplay)).setText("Still there?");
        a.findViewById(R.id.llCommentMainSend).performClick();
        LinearLayout rows = a.findViewById(R.id.llCommentsAdd);
        TestServer.waitFor(() -> rows.getChildCount() == 0);
        assertEquals("0 Comments", text(a, R.id.txtcommentcount));
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.Somethingwentwronge), toast());
    }

    @Test
    public void theOwnStoryPageKeepsItsStoryAndThePageAFileIsPickedFor() throws Exception {
        String other = anotherStory();
        TestServer.logIn(app, author);
        // With "from" set to "me", the profile lists the signed-in author's stories, each opening
        // Home_Own_Description_Activity.
        Activity p = Robolectric.buildActivity(Profile_Author_Activity_new_demo.class,
                new Intent(app, Profile_Author_Activity_new_demo.class).putExtra("from", "me")).setup().get();
        LinearLayout strip = p.findViewById(R.id.llImageView);
        TestServer.waitFor(() -> strip.getChildCount() > 2 && strip.getChildAt(2).findViewById(R.id.llviewhori) != null);
        strip.getChildAt(2).findViewById(R.id.llviewhori).performClick();
        ActivityController<Home_Own_Description_Activity> first = Robolectric.buildActivity(Home_Own_Description_Activity.class,
                shadowOf(p).getNextStartedActivity()).setup();
        Home_Own_Description_Activity page = first.get();
        // the other story's page (through the profile that the page's author link opens), then back
        strip.getChildAt(1).findViewById(R.id.llviewhori).performClick();
        // The other story's page is opened and finished before the first page resumes, so the
        // later checks run on a page that had another opened over it.
        Robolectric.buildActivity(Home_Own_Description_Activity.class, shadowOf(p).getNextStartedActivity()).setup().get().finish();
        first.pause().resume();
        // the page's file input: the chooser answers with a picture
        WebView web = page.findViewById(R.id.wvApp);
        Uri[][] given = new Uri[1][];
        // Calls the chrome client's file chooser directly with a callback that stores whatever Uri
        // array it receives in given[0]; the page answers by starting a chooser for result.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, files -> given[0] = files, null);
        ShadowActivity.IntentForResult chooser = shadowOf(page).getNextStartedActivityForResult();
        first.pause();
        // The WebView shadow's lastUrl is cleared while paused, so a non-null value after resume
        // could only come from a load made while handling the picked file or resuming.
        ReflectionHelpers.setField(shadowOf(web), "lastUrl", null);
        shadowOf(page).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/me.png")));
        first.resume();
        assertEquals("file:///sdcard/me.png", given[0][0].toString());
        assertNull(shadowOf(web).getLastLoadedUrl());
        // Deleting from this page must remove the setUp story, checked by its comments request
        // answering error "1" while the other's answers "0".
        page.findViewById(R.id.llDelete).performClick();
        TestServer.waitFor(page::isFinishing);
        assertEquals("1", TestServer.call(URLS.URLS_COMMENTS, null, "news_id", newsId, "comment_id", "0").getString("error"));
        assertEquals("0", TestServer.call(URLS.URLS_COMMENTS, null, "news_id", other, "comment_id", "0").getString("error"));
    }

    static String toast() {
        // Reads the view with id R.id.text inside the latest toast's view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }
}
