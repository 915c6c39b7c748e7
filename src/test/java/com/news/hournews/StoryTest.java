/*
 * Robolectric tests that drive the story screens by clicking their views, then check what the
 * server holds through TestServer.call and by fetching the uploaded media back. Each test signs up
 * and logs in a fresh writer in setUp. compose opens the new-story screen, and pick and publish
 * walk the screens that screen starts for a result. Those started screens are built by hand with
 * open and sent back with answer. getNextStartedActivityForResult removes the intent it returns,
 * so each helper must read started screens in the order they were launched.
 */
package com.news.hournews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.news.model.URLS;
import com.yalantis.ucrop.UCropActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import vn.tungdx.mediapicker.activities.MediaPickerActivity;

/** Posting a story (image or video), the web composer, and editing a story, against the stand-in server. */
@RunWith(HttpClientRobolectricRunner.class)
@Config(shadows = FileImageDecoderShadow.class)
public class StoryTest {
    /**
     * Used to grant permissions, log in, build intents and hold the cache files the pickers
     * return.
     */
    Application app;
    /**
     * The signed-up account, passed to every TestServer.call; its "id" selects the writer's own
     * stories in ownStories.
     */
    JSONObject writer;

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        app = RuntimeEnvironment.getApplication();
        // Both storage permissions are granted on the shadow application before any screen is
        // built, so the screens find them already held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        writer = TestServer.signUp("Story Writer", "writer@example.com", "secret1");
        TestServer.logIn(app, writer);
        // arrcategory is static and outlives a test, so it is emptied here; otherwise compose's
        // wait could pass on a list left by an earlier test.
        AddStory_Activity.arrcategory = new ArrayList<>();
    }

    /** The new-story screen, opened from the home button, with the title typed and the categories fetched. */
    AddStory_Activity compose(String title) {
        // The "from" extra set to "navi" is checked again in the first test, where it must reach
        // the finish screen unchanged.
        AddStory_Activity story = Robolectric.buildActivity(AddStory_Activity.class,
                new Intent(app, AddStory_Activity.class).putExtra("from", "navi")).setup().get();
        ((EditText) story.findViewById(R.id.edtAddnewsTitle)).setText(title);
        // Blocks until the screen's category fetch has filled the static list, so publish later
        // has categories to show.
        TestServer.waitFor(() -> AddStory_Activity.arrcategory.size() > 0);
        return story;
    }

    /** Opens a screen that was started for a result. */
    <T extends Activity> T open(Class<T> screen, ShadowActivity.IntentForResult started) {
        // Checks the target class first, so a test fails here if the screen started something
        // other than the expected class.
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started.intent).setup().get();
    }

    /** Hands the answer of a finished screen back to the one that started it. */
    void answer(Activity from, ShadowActivity.IntentForResult started, Activity screen) {
        assertTrue(screen.isFinishing());
        // The original request intent is passed back with the screen's result code and intent, so
        // onActivityResult of from sees the same request it made.
        shadowOf(from).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** The media picker opened by `from` answers with `file`, as the system picker would. */
    void pick(Activity from, File file, String mime) {
        // The first screen started for a result by from must be the media picker; the picker in
        // turn starts the system chooser.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        MediaPickerActivity picker = open(MediaPickerActivity.class, started);
        ShadowActivity.IntentForResult system = shadowOf(picker).getNextStartedActivityForResult();
        // The chooser is answered with RESULT_OK and a file URI typed with mime; answer then
        // requires the picker to have finished before handing its result to from.
        shadowOf(picker).receiveResult(system.intent, Activity.RESULT_OK, new Intent().setDataAndType(Uri.fromFile(file), mime));
        answer(from, started, picker);
    }

    File jpeg(String name) throws Exception {
        File f = new File(app.getCacheDir(), name);
        // A blank 90 by 160 RGB image is enough: tests only compare its bytes with what the server
        // serves back.
        ImageIO.write(new BufferedImage(90, 160, BufferedImage.TYPE_INT_RGB), "jpg", f);
        return f;
    }

    /** Next on the new-story screen, ticks the categories at the given grid positions and publishes. */
    Add_Stroy_Category_Activity publish(AddStory_Activity story, int... positions) {
        // Next on the new-story screen starts the category screen for a result.
        story.findViewById(R.id.txtAddnewsSubmit).performClick();
        ShadowActivity.IntentForResult started = shadowOf(story).getNextStartedActivityForResult();
        Add_Stroy_Category_Activity category = open(Add_Stroy_Category_Activity.class, started);
        GridView grid = category.findViewById(R.id.lstCategory);
        // Items are clicked only after the adapter has loaded, so each position exists in the
        // grid.
        TestServer.waitFor(() -> grid.getAdapter().getCount() > 0);
        for (int position : positions) {
            // Each given position is clicked once; the first test passes 0 and 1 and expects
            // category_id "1,2" on the server.
            grid.performItemClick(null, position, 0);
        }
        // The toast count taken before submitting lets the wait tell a new refusal toast from
        // earlier ones.
        int toasts = ShadowToast.shownToastCount();
        category.findViewById(R.id.txtAddnewsSubmit).performClick();
        // Waits for either outcome: the screen finishing on success, or one more toast on refusal.
        TestServer.waitFor(() -> category.isFinishing() || ShadowToast.shownToastCount() > toasts);
        // Only a finished screen has a result to hand back; on refusal the still-open screen is
        // returned for the caller to inspect.
        if (category.isFinishing()) {
            answer(story, started, category);
        }
        return category;
    }

    /** The author's stories, newest first, as the profile endpoint returns them to the author. */
    JSONArray ownStories() throws Exception {
        // Passing the writer's own id as "user_id2" asks for the writer's stories.
        return TestServer.call(URLS.URLS_PROFILE_AUTHOR, writer, "user_id2", writer.getString("id")).getJSONArray("stories_list");
    }

    /** The author's newest story, as the profile endpoint returns it. */
    JSONObject newestOwnStory() throws Exception {
        // Index 0 is the newest story; an empty list makes getJSONObject throw.
        return ownStories().getJSONObject(0);
    }

    byte[] fetch(String url) throws Exception {
        // The stream is closed by try-with-resources after the whole body is read.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void imageStoryWithTwoCategoriesAppearsInTheCategoryFeedWithItsImage() throws Exception {
        AddStory_Activity story = compose("Rain in the city");
        ((EditText) story.findViewById(R.id.tagView)).setText("বৃষ্টি");
        // a tap beside the fields, with none of them focused, hides the keyboard
        assertNull(story.getCurrentFocus());
        // No field is focused at this point, so the tap on the scroll view only exercises the path
        // that hides the keyboard.
        story.findViewById(R.id.scrollview).performClick();
        story.findViewById(R.id.llAddImagesAdd).performClick();
        pick(story, jpeg("rain.jpg"), "image/jpeg");
        // Positions 0 and 1 are expected to come back as category ids "1,2", checked below.
        Add_Stroy_Category_Activity category = publish(story, 0, 1);
        assertTrue(category.isFinishing());

        // Once the category result arrives, the story screen starts the finish screen and finishes
        // itself.
        Intent finish = shadowOf(story).getNextStartedActivity();
        assertEquals(Add_Finish_Activity.class.getName(), finish.getComponent().getClassName());
        assertEquals("navi", finish.getStringExtra("from"));
        assertTrue(story.isFinishing());
        Add_Finish_Activity done = Robolectric.buildActivity(Add_Finish_Activity.class, finish).setup().get();
        done.findViewById(R.id.txtFinishDone).performClick();
        assertEquals(Naviga_Activity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());

        // Category 2 is one of the two chosen, and the new story must be first on page 1 of that
        // feed.
        JSONArray feed = TestServer.call(URLS.URLS_GET_STORIES, writer, "page", "1", "user_page", "1", "category_id", "2").getJSONArray("news");
        JSONObject posted = feed.getJSONObject(0);
        assertEquals("Rain in the city", posted.getString("title"));
        assertEquals("বৃষ্টি", posted.getString("tags"));
        assertEquals("1,2", posted.getString("category_id"));
        // The category screen's "file" extra holds the path of the image it sent; its bytes must
        // equal those served at the story's image URL.
        byte[] sent = Files.readAllBytes(new File(category.getIntent().getStringExtra("file")).toPath());
        assertTrue(sent.length > 0);
        assertTrue(Arrays.equals(sent, fetch(posted.getString("image"))));
    }

    @Test
    public void videoStoryUploadsItsVideoWithTheChosenThumbnail() throws Exception {
        AddStory_Activity story = compose("Match highlights");
        File video = new File(app.getCacheDir(), "match.mp4");
        // These bytes are not a real video; they only have to survive the upload byte for byte.
        Files.write(video.toPath(), "not really a video, but its bytes".getBytes());
        story.findViewById(R.id.llAddVideosAdd).performClick();
        pick(story, video, "video/mp4");
        story.findViewById(R.id.txtAddVideoImage).performClick();
        pick(story, jpeg("thumb.jpg"), "image/jpeg");
        // Choosing a thumbnail starts the crop screen for a result; it is opened and its result
        // handed back as is.
        ShadowActivity.IntentForResult crop = shadowOf(story).getNextStartedActivityForResult();
        answer(story, crop, open(UCropActivity.class, crop));
        // The label switches to "Change Thumb" once a thumbnail is set.
        assertEquals("Change Thumb", ((TextView) story.findViewById(R.id.txtAddVideoImage)).getText().toString());

        // A single category, at position 4, is ticked.
        assertTrue(publish(story, 4).isFinishing());
        JSONObject posted = newestOwnStory();
        assertEquals("Match highlights", posted.getString("title"));
        assertTrue(Arrays.equals(Files.readAllBytes(video.toPath()), fetch(posted.getString("video_url"))));
    }

    @Test
    public void storyWithNoCategoryIsRefused() throws Exception {
        // No positions are given, so nothing is ticked before submitting.
        Add_Stroy_Category_Activity category = publish(compose("No category"));
        assertFalse(category.isFinishing());
        // The refusal shows the Somethingwentwronge string in the latest toast's text view.
        assertEquals(app.getString(R.string.Somethingwentwronge),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString());
        // A refused story must leave the writer with no stories on the server.
        assertEquals(0, ownStories().length());
    }

    @Test
    public void composerLoadsTheServersStoryPageForTheLoggedInUser() throws Exception {
        AddStory_Activity story = compose("");
        // The composer button closes the new-story screen and starts the web view screen.
        story.findViewById(R.id.txtComposar).performClick();
        assertTrue(story.isFinishing());
        Intent started = shadowOf(story).getNextStartedActivity();
        AddStory_WebView_Activity web = Robolectric.buildActivity(AddStory_WebView_Activity.class, started).setup().get();
        // The page the web view loaded is fetched directly; it must show the writer's name and a
        // form posting to the stories_withviceo endpoint.
        String url = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
        String page = new String(fetch(url));
        assertTrue(page, page.contains("Story Writer"));
        assertTrue(page, page.contains("action=\"" + URLS.DOMAIN_IMAGE + "/api/stories_withviceo\""));
    }

    /** Posts a story titled "Old title" in category 3 and opens its editor once the title has come. */
    private AddStoryEdit_WebView_Activity editNewStory() throws Exception {
        // The story is created through the API rather than the screens, and its returned news_id
        // opens the editor.
        String id = TestServer.call(URLS.URLS_STORIES_WITHVICEO, writer, "title", "Old title", "description", "Text", "category", "3")
                .getString("news_id");
        AddStoryEdit_WebView_Activity edit = Robolectric.buildActivity(AddStoryEdit_WebView_Activity.class,
                new Intent(app, AddStoryEdit_WebView_Activity.class).putExtra("news_id", id)).setup().get();
        EditText title = edit.findViewById(R.id.edtAddnewsTitle);
        // The title field is filled after the screen loads the story, so the editor is returned
        // only once it shows "Old title".
        TestServer.waitFor(() -> title.getText().toString().equals("Old title"));
        return edit;
    }

    /** Opens the edit's category step from next, submits it once its categories are listed and waits for it to close. */
    private static Add_Stroy_Category_Activity_edit submitEditedCategories(Intent next) {
        Add_Stroy_Category_Activity_edit category = Robolectric.buildActivity(Add_Stroy_Category_Activity_edit.class, next).setup().get();
        GridView grid = category.findViewById(R.id.lstCategory);
        TestServer.waitFor(() -> grid.getAdapter().getCount() > 0);
        category.findViewById(R.id.txtAddnewsSubmit).performClick();
        // Only finishing is awaited; this step is expected to succeed because the story already
        // has a category.
        TestServer.waitFor(category::isFinishing);
        return category;
    }

    @Test
    public void editingAStoryChangesItsTitleOnTheServer() throws Exception {
        AddStoryEdit_WebView_Activity edit = editNewStory();
        EditText title = edit.findViewById(R.id.edtAddnewsTitle);
        title.setText("New title");
        edit.findViewById(R.id.txtAddnewsSubmit).performClick();
        Intent next = shadowOf(edit).getNextStartedActivity();
        // With no picture picked, the edit screen passes "no_image" as the file extra.
        assertEquals("no_image", next.getStringExtra("file"));
        Add_Stroy_Category_Activity_edit category = submitEditedCategories(next);
        assertEquals(Add_Finish_Activity_edit.class.getName(), shadowOf(category).getNextStartedActivity().getComponent().getClassName());
        JSONObject story = newestOwnStory();
        assertEquals("New title", story.getString("title"));
        // No grid item was clicked, so the story keeps category "3".
        assertEquals("3", story.getString("category_id"));
    }

    @Test
    public void editingAStoryWithANewPictureKeepsItsAccentedTitle() throws Exception {
        AddStoryEdit_WebView_Activity edit = editNewStory();
        EditText title = edit.findViewById(R.id.edtAddnewsTitle);
        title.setText("Título nuevo");
        // The add-picture button starts the media picker that pick answers.
        edit.findViewById(R.id.txtAddImagesMore).performClick();
        File picture = jpeg("new.jpg");
        pick(edit, picture, "image/jpeg");
        edit.findViewById(R.id.txtAddnewsSubmit).performClick();
        submitEditedCategories(shadowOf(edit).getNextStartedActivity());
        JSONObject story = newestOwnStory();
        // The accented title must come back unchanged from the server.
        assertEquals("Título nuevo", story.getString("title"));
        assertTrue(Arrays.equals(Files.readAllBytes(picture.toPath()), fetch(story.getString("image"))));
    }
}
