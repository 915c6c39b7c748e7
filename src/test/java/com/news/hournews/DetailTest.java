package com.news.hournews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.news.model.Category;
import com.news.model.Comments;
import com.news.model.URLS;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The story detail (Home_Description_Activity) and the comment list (Comment_new_Activity) against the stand-in server. */
@RunWith(HttpClientRobolectricRunner.class)
public class DetailTest {
    Context app;
    JSONObject author, reader;
    String newsId;

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        app = RuntimeEnvironment.getApplication();
        author = TestServer.signUp("Asha");
        reader = TestServer.signUp("Ravi");
        newsId = TestServer.call(URLS.URLS_STORIES_WITHVICEO, author, "title", "Monsoon arrives", "description", "Rain in Kerala",
                "category", "1").getString("news_id");
    }

    void comment(JSONObject u, String text) throws Exception {
        TestServer.call(URLS.URLS_COMMENTS_ADD, u, "news_id", newsId, "comment", text, "name", "", "fake_id", "0");
    }

    int serverCount() throws Exception {
        return Integer.parseInt(TestServer.call(URLS.URLS_COMMENTS, null, "news_id", newsId, "comment_id", "0").getString("total_comment"));
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    Home_Story_Fragment_All feed;
    AppCompatActivity host;
    Intent fromFeed;
    int row;

    /** The home feed's "All" page, as Home_Main_Fragment shows it; the story's row opens the detail. */
    ActivityController<Home_Description_Activity> openDetail() {
        Category all = new Category();
        all.setId("0");
        all.setTitle("All");
        Bundle args = new Bundle();
        args.putSerializable("category", all);
        feed = new Home_Story_Fragment_All();
        feed.setArguments(args);
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
        TestServer.waitFor(() -> feed.arrIndiaStories.size() > 0);
        row = 0;
        while (!newsId.equals(feed.arrIndiaStories.get(row).getNews_id())) row++;
        View rowView = feed.AdapterHome2.getView(row, null, feed.lstHome2);
        rowView.findViewById(R.id.lstmainclick).performClick();
        fromFeed = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(Home_Description_Activity.class, fromFeed).setup();
    }

    ActivityController<Comment_new_Activity> openComments(Intent i) {
        return Robolectric.buildActivity(Comment_new_Activity.class, i).setup();
    }

    Intent commentsIntent() {
        return new Intent(app, Comment_new_Activity.class).putExtra("news_id", newsId).putExtra("category_id", "1")
                .putExtra("commentcount", "0");
    }

    @Test
    public void openingAStoryFromTheFeedShowsItsTitleAndLatestComments() throws Exception {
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
        TestServer.waitFor(() -> text(a, R.id.txtcommentcount).equals("1 Comments"));
        a.findViewById(R.id.llNoComment).performClick();
        ((EditText) a.findViewById(R.id.edtCommentMainReplay)).setText("Stay safe");
        a.findViewById(R.id.llCommentMainSend).performClick();
        LinearLayout rows = a.findViewById(R.id.llCommentsAdd);
        assertEquals("Stay safe", ((TextView) rows.getChildAt(0).findViewById(R.id.txtCommentCommt)).getText().toString());
        assertEquals("2 Comments", text(a, R.id.txtcommentcount));
        Comments mine = Home_Description_Activity.Intent_Stories.getArrcomm().get(0);
        TestServer.waitFor(() -> !mine.getComment_id().equals("temp"));
        assertEquals(2, serverCount());

        a.onBackPressed();
        assertTrue(a.isFinishing());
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
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(Comment_new_Activity.class.getName(), started.getComponent().getClassName());
        Comment_new_Activity c = openComments(started).get();
        TestServer.waitFor(() -> c.findViewById(R.id.llnocomment).getVisibility() == View.VISIBLE);
        ((EditText) c.findViewById(R.id.edtCommentMainReplay)).setText("Where is this?");
        c.findViewById(R.id.llCommentMainSend).performClick();
        TestServer.waitFor(() -> !Comment_new_Activity.arrComment.get(0).getComment_id().equals("temp"));
        c.onBackPressed();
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
        TestServer.waitFor(() -> Comment_new_Activity.arrComment.size() == 2);
        View own = c.AdapterComment.getView(0, null, c.findViewById(R.id.lstCommentMainList));
        own.findViewById(R.id.lncommentsadapter).performClick();
        assertEquals(View.VISIBLE, c.findViewById(R.id.RlCommentDelete).getVisibility());
        c.findViewById(R.id.imgDeleteCom).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtDelete).performClick();
        assertEquals(1, Comment_new_Activity.arrComment.size());
        assertEquals("Welcome", Comment_new_Activity.arrComment.get(0).getComment());
        TestServer.waitFor(() -> {
            try {
                return serverCount() == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void aLoggedOutUserWhoAddsACommentIsSentToLogin() throws Exception {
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
        TestServer.waitFor(() -> Comment_new_Activity.arrComment.size() == 10);
        assertEquals("Comment 4", Comment_new_Activity.arrComment.get(0).getComment());
        // what reaching the top of the list does
        c.findViewById(R.id.txtClickLoadmore).performClick();
        TestServer.waitFor(() -> Comment_new_Activity.arrComment.size() == 13);
        assertEquals("Comment 1", Comment_new_Activity.arrComment.get(0).getComment());
        assertEquals("Comment 13", Comment_new_Activity.arrComment.get(12).getComment());
    }

    @Test
    public void deletingOnesOwnStoryFromItsDetailOnTheProfileRemovesIt() throws Exception {
        TestServer.logIn(app, author);
        Profile_Author_Activity p = Robolectric.buildActivity(Profile_Author_Activity.class).setup().get();
        LinearLayout strip = p.findViewById(R.id.llImageView);
        // the add-story tile, then the story's row (a spinner may stand there while the page loads)
        TestServer.waitFor(() -> strip.getChildCount() > 1 && strip.getChildAt(1).findViewById(R.id.llviewhori) != null);
        strip.getChildAt(1).findViewById(R.id.llviewhori).performClick();
        HomeDetail_Profile_Activity d = Robolectric.buildActivity(HomeDetail_Profile_Activity.class,
                shadowOf(p).getNextStartedActivity()).setup().get();
        assertEquals("Monsoon arrives", text(d, R.id.txtTitlell));
        assertEquals(View.GONE, d.findViewById(R.id.imgShare).getVisibility());
        d.findViewById(R.id.llDelete).performClick();
        TestServer.waitFor(d::isFinishing);
        assertEquals("1", TestServer.call(URLS.URLS_COMMENTS, null, "news_id", newsId, "comment_id", "0").getString("error"));
    }
}
