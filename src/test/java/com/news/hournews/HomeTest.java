/*
 * Runs the launcher with its category tab pager, the search screen and the category chooser under
 * Robolectric against TestServer, with stories posted by one signed-up user. Helpers find a tab's
 * page fragment by its pager tag. They read titles either from freshly built adapter rows or from
 * the rows actually laid out. Failure paths come from pointing a static URLS field at a wrong or
 * unreachable endpoint and running AsyncTask work inline through
 * ShadowPausedAsyncTask.overrideExecutor, with the URL put back afterwards. Elsewhere
 * TestServer.waitFor polls until asynchronous replies have been shown.
 */
package com.news.hournews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.news.model.SharedPrefs;
import com.news.model.Topstory;
import com.news.model.URLS;
import com.news.webservice.Webservice;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

/** The home screens against the stand-in server: category tabs and feeds, paging, search, category choice. */
@RunWith(HttpClientRobolectricRunner.class)
public class HomeTest {
    private Context app;
    private JSONObject user;

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        app = RuntimeEnvironment.getApplication();
        // Signs up with a name, email and password; the name is what search later lists as the
        // author.
        user = TestServer.signUp("Asha Rao", "asha@example.com", "secret1");
    }

    private void post(String title, String category) throws Exception {
        // Fails the test unless the server accepts the story; category may list several ids, as
        // "4,1" places a story under both.
        assertEquals("0", TestServer.call(URLS.URLS_STORIES_WITHVICEO, user, "title", title, "description", "About " + title,
                "category", category).getString("error"));
    }

    /** Saves the server's first page of category ("" = all) as a feed's cached reply under key. */
    private void cache(String key, String category) throws Exception {
        // Fetches page 1 with no user straight through Webservice.Send_data and stores the raw
        // reply, so a later feed can start from a reply older than what the server now holds.
        SharedPrefs.save(app, key,
                Webservice.Send_data(TestServer.params(null, "page", "1", "category_id", category), URLS.URLS_GET_STORIES));
    }

    /** The launcher, its category tabs loaded, showing tab i. */
    private Naviga_Activity launcherOnTab(int i) {
        Naviga_Activity a = Robolectric.buildActivity(Naviga_Activity.class).setup().get();
        TabLayout tabs = a.findViewById(R.id.tabs);
        // Nine tabs appear once the categories reply is shown, with "All" at index 0.
        TestServer.waitFor(() -> tabs.getTabCount() == 9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the fragment's own re-select of tab 0
        // The selection comes after that delayed re-select, and the final idle lets the pager
        // switch to page i before the caller looks it up.
        tabs.getTabAt(i).select();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static Fragment page(Naviga_Activity a, int i) {
        // Home_Main_Fragment keeps its pager's pages in its own child fragment manager
        Fragment home = a.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>"; the lookup
        // gives null for a page the pager has not created.
        return home.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vpager + ":" + i);
    }

    /** The story titles the list's rows show (the slider row and the footer have none). */
    private static List<String> titles(ListView list) {
        // Builds each position anew through the adapter, so titles reflect the adapter's data even
        // for rows not on screen; rows() keeps footers out.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows(list); i++) {
            CharSequence t = ((TextView) row(list, i).findViewById(R.id.txtHome1AdTitle)).getText();
            if (t.length() > 0) {
                out.add(t.toString());
            }
        }
        return out;
    }

    /** The story titles of the rows that the list has laid out. */
    private static List<String> shown(ListView list) {
        // Unlike titles, reads only children the list has laid out; rows lacking the title view
        // are skipped by the null check.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.txtHome1AdTitle);
            if (t != null && t.getText().length() > 0) {
                out.add(t.getText().toString());
            }
        }
        return out;
    }

    private static int rows(ListView list) {
        // Counts the adapter positions before the footer, which is where the story and slider rows
        // sit.
        return list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    private static View row(ListView list, int i) {
        // Passes no recycled view, so every call inflates a fresh row.
        return list.getAdapter().getView(i, null, list);
    }

    @Test
    public void launcherShowsOneTabPerCategoryWithItsStoriesAndARowOpensTheStory() throws Exception {
        // The second story is posted in categories 4 and 1, so it alone appears under Technology
        // and both appear under All, newest first.
        post("Monsoon reaches Kerala", "1");
        post("Chip exports rise", "4,1");
        Naviga_Activity a = launcherOnTab(4);
        TabLayout tabs = a.findViewById(R.id.tabs);
        assertEquals("All", tabs.getTabAt(0).getText().toString());
        assertEquals("Technology", tabs.getTabAt(4).getText().toString());
        ListView technology = page(a, 4).getView().findViewById(R.id.lstHome2);
        TestServer.waitFor(() -> titles(technology).size() == 1);
        assertEquals(Arrays.asList("Chip exports rise"), titles(technology));
        ListView all = page(a, 0).getView().findViewById(R.id.lstHome2);
        TestServer.waitFor(() -> titles(all).size() == 2);
        assertEquals(Arrays.asList("Chip exports rise", "Monsoon reaches Kerala"), titles(all));
        ViewPager slider = row(all, 0).findViewById(R.id.vPager); // the All tab's featured stories
        // Both stories fill the slider in All's first row; tapping its second page starts the
        // detail for result.
        assertEquals(2, slider.getAdapter().getCount());
        View featured = ((View) slider.getAdapter().instantiateItem(slider, 1)).findViewById(R.id.llviewPager);
        featured.performClick();
        assertEquals(Home_Description_Activity.class.getName(),
                shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // Advances the clock 100 ms so any delayed step after the tap has run before checking that
        // the page can be tapped again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(featured.isEnabled()); // a second tap on return opens it again

        row(technology, 0).findViewById(R.id.lstmainclick).performClick();
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Home_Description_Activity.class.getName(), started.intent.getComponent().getClassName());
        // The row's story travels in the "model" extra. Returning it with a changed title under
        // RESULT_OK must replace the row's title in the technology list.
        Topstory story = (Topstory) started.intent.getSerializableExtra("model");
        assertEquals("Chip exports rise", story.getTitle());
        story.setTitle("Chip exports rise again");
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("model", story));
        assertEquals(Arrays.asList("Chip exports rise again"), titles(technology));
    }

    @Test
    public void nextPageLoadsAtTheEndOfTheListAndStopsAfterAShortPage() throws Exception {
        for (int i = 1; i <= 16; i++) {
            post("Market story " + i, "3");
        }
        Naviga_Activity a = launcherOnTab(3);
        ListView list = page(a, 3).getView().findViewById(R.id.lstHome2);
        // With 16 stories the first page fills 15 rows; a category tab has no slider row, and the
        // newest story leads.
        TestServer.waitFor(() -> rows(list) == 15);
        assertEquals("Market story 16", titles(list).get(0));
        // every fifth story carries an ad: the app's own picture ad, and an AdMob row that never fills
        assertEquals(View.VISIBLE, row(list, 4).findViewById(R.id.llCustomAds).getVisibility());
        // Row 4 shows the app's ad panel and row 14 the AdMob panel.
        assertEquals(View.VISIBLE, row(list, 14).findViewById(R.id.llGoogleAds).getVisibility());

        withStories(URLS.URLS_GET_STORIES + "_unknown", () -> scrollToEnd(list)); // page 2 answers {"error":"1"}
        // The failed page 2 leaves the 15 rows in place; the next scroll to the end asks again and
        // puts the last story, Market story 1, at position 15.
        assertEquals(15, rows(list));
        scrollToEnd(list); // asks for page 2 again
        TestServer.waitFor(() -> rows(list) == 16);
        assertEquals("Market story 1", titles(list).get(15));
        scrollToEnd(list);
        // Page 2 held one story, fewer than 15, so a further scroll to the end shows no progress
        // bar and adds nothing.
        assertEquals(View.GONE, list.findViewById(R.id.progress_bar).getVisibility());
        assertEquals(16, titles(list).size());

        post("Market story 17", "3");
        SwipeRefreshLayout swipe = page(a, 3).getView().findViewById(R.id.SwipeRefHome2);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        // The refresh listener is read from SwipeRefreshLayout's private mListener and called
        // directly; the list restarts from page 1, 15 rows with story 17 first.
        TestServer.waitFor(() -> rows(list) == 15);
        assertEquals("Market story 17", titles(list).get(0));
    }

    /** Runs step with the story requests sent to url, each request finished before step returns. */
    private static void withStories(String url, Runnable step) {
        // URLS.URLS_GET_STORIES is a static field read when a request is made, so it is swapped
        // for the step. The finally block puts it back and lifts the executor override, even if
        // step throws.
        String stories = URLS.URLS_GET_STORIES;
        URLS.URLS_GET_STORIES = url;
        // Runnable::run makes each AsyncTask's background work run at once on the calling thread,
        // so the step's requests finish before it returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        try {
            step.run();
        } finally {
            URLS.URLS_GET_STORIES = stories;
            ShadowPausedAsyncTask.overrideExecutor(null);
        }
    }

    private static void scrollToEnd(ListView list) {
        // Selecting the last position and idling lays out the end of the list. The list's own
        // scroll listener is then told the scroll came to rest there, and the last idle shows
        // whatever page it fetched.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theAllTabPagesItsOwnListAfterASecondHomeScreenAndAFailedPage() throws Exception {
        for (int i = 1; i <= 16; i++) {
            post("Market story " + i, "3");
        }
        Naviga_Activity a = launcherOnTab(0);
        ListView list = page(a, 0).getView().findViewById(R.id.lstHome2);
        // The All tab's rows count the slider row too: 1 + 15 = 16.
        TestServer.waitFor(() -> rows(list) == 16); // the slider row and 15 stories
        // saving categories starts a second home screen over this one; back closes it again
        ActivityController<Naviga_Activity> second = Robolectric.buildActivity(Naviga_Activity.class).setup();
        TestServer.waitFor(() -> page(second.get(), 0) != null && page(second.get(), 0).getView() != null);
        // The second launcher goes through its whole lifecycle to destroy, and the first one's
        // list must still page afterwards.
        second.pause().stop().destroy();

        // Port 1 on the local host refuses the connection, so page 2 fails outright instead of
        // returning an error reply.
        withStories("http://127.0.0.1:1/api/get_stories", () -> scrollToEnd(list)); // page 2 can't be fetched
        assertEquals(16, rows(list));
        withStories(URLS.URLS_GET_STORIES, () -> scrollToEnd(list)); // asks for page 2 again
        // The retried page 2 adds its one story, making 17 rows. titles skips the slider row, so
        // Market story 1 sits at title index 15.
        assertEquals(17, rows(list));
        assertEquals("Market story 1", titles(list).get(15));
    }

    @Test
    public void aReplyMissingItsFeaturedStoriesShowsTheStoriesItHas() throws Exception {
        // The cached replies hold only the first story and the second is posted afterwards, so
        // seeing both titles means the fresh reply, not the cache, fills the lists.
        post("Monsoon reaches Kerala", "1");
        cache("home_category_All", "");
        cache("home_category_1", "1");
        post("Floods in Assam", "1");
        ListView[] lists = new ListView[2];
        // the search answers "news" and "users" but no "featured_news"
        withStories(URLS.URLS_GET_SEARCH_STORIES, () -> {
            // Both tabs' pages load inside the step with their requests finished at once; the list
            // views are kept so they can be checked after the URL is restored.
            Naviga_Activity a = launcherOnTab(1);
            lists[0] = page(a, 0).getView().findViewById(R.id.lstHome2);
            lists[1] = page(a, 1).getView().findViewById(R.id.lstHome2);
        });
        for (ListView list : lists) {
            // requestLayout and then idle make the list lay out again, so shown reads the rows it
            // now has.
            list.requestLayout();
            shadowOf(Looper.getMainLooper()).idle(); // the rows it shows are those it was told of
            assertEquals(Arrays.asList("Floods in Assam", "Monsoon reaches Kerala"), shown(list));
        }
    }

    @Test
    public void aFirstReplyWithoutStoriesShowsTheErrorPanelAndRetryLoadsThem() throws Exception {
        post("Monsoon reaches Kerala", "1");
        Naviga_Activity[] a = new Naviga_Activity[1];
        // the categories answer "error":"0" but no "users", "news" or "featured_news"
        withStories(URLS.URLS_CATEGORY, () -> a[0] = launcherOnTab(0));
        View feed = page(a[0], 0).getView();
        assertEquals(View.VISIBLE, feed.findViewById(R.id.llViewSomeThingWrong).getVisibility());
        assertEquals(View.GONE, feed.findViewById(R.id.SwipeRefHome2).getVisibility());

        // Retry comes after withStories restored the URL and the executor, so this request reaches
        // the stories endpoint and is awaited.
        feed.findViewById(R.id.txtRetry2).performClick();
        ListView list = feed.findViewById(R.id.lstHome2);
        TestServer.waitFor(() -> titles(list).size() == 1);
        assertEquals(View.VISIBLE, feed.findViewById(R.id.SwipeRefHome2).getVisibility());
        assertEquals(View.GONE, feed.findViewById(R.id.llViewSomeThingWrong).getVisibility());
    }

    @Test
    public void leavingHomeBeforeTheCategoriesArriveDoesNotCrash() {
        List<Runnable> requests = new ArrayList<>();
        // Collects each AsyncTask's work instead of running it, so the test chooses when the
        // category request runs.
        ShadowPausedAsyncTask.overrideExecutor(requests::add);
        ActivityController<Naviga_Activity> home = Robolectric.buildActivity(Naviga_Activity.class).setup();
        requests.get(0).run(); // the category request is answered...
        home.pause().stop().destroy(); // ...but the user leaves before the reply is shown
        // Idling delivers the reply to an already destroyed activity; the test passes when nothing
        // throws.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void searchByKeywordListsOnlyMatchingStories() throws Exception {
        post("Flood warning in Assam", "1");
        post("Cricket final tonight", "5");
        Home_Search_Activity a = Robolectric.buildActivity(Home_Search_Activity.class).setup().get();
        ListView list = a.findViewById(R.id.lstHome2);
        // Search with no keyword lists both stories and, in llUserList, the author who posted
        // them.
        TestServer.waitFor(() -> titles(list).size() == 2);
        LinearLayout authors = a.findViewById(R.id.llUserList);
        assertEquals("Asha Rao", ((TextView) authors.getChildAt(0).findViewById(R.id.txtAdapterText)).getText().toString());
        authors.getChildAt(0).performClick();
        // Tapping the author starts an activity with "from" set to "userlist".
        assertEquals("userlist", shadowOf(a).getNextStartedActivity().getStringExtra("from"));

        ((EditText) a.findViewById(R.id.edtSearch)).setText("flood");
        // Typing "flood" is enough to search again, and the capitalized title still matches the
        // lower-case keyword.
        TestServer.waitFor(() -> titles(list).size() == 1);
        assertEquals(Arrays.asList("Flood warning in Assam"), titles(list));
    }

    @Test
    public void searchLoadsTheNextPageWhenScrolledToTheBottom() throws Exception {
        for (int i = 1; i <= 16; i++) {
            post("Storm update " + i, "2");
        }
        Home_Search_Activity a = Robolectric.buildActivity(Home_Search_Activity.class).setup().get();
        ListView list = a.findViewById(R.id.lstHome2);
        TestServer.waitFor(() -> titles(list).size() == 15);
        com.news.adapter.InteractiveScrollView scroll = a.findViewById(R.id.scrollViewBottom);
        // Waits until the list is taller than the scroll view, since otherwise no scroll could
        // reach a bottom.
        TestServer.waitFor(() -> list.getHeight() > scroll.getHeight());
        String search = URLS.URLS_GET_SEARCH_STORIES;
        URLS.URLS_GET_SEARCH_STORIES = search + "_unknown"; // page 2 answers {"error":"1"}
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        try {
            // Scrolls to the full height of the scroll view's child, that is, its bottom.
            scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            URLS.URLS_GET_SEARCH_STORIES = search;
            ShadowPausedAsyncTask.overrideExecutor(null);
        }
        assertEquals(15, titles(list).size());
        // View.scrollTo does nothing when the position is unchanged, so the view goes to the top
        // first to make the second scroll to the bottom a real move.
        scroll.scrollTo(0, 0);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight()); // asks for page 2 again
        TestServer.waitFor(() -> titles(list).size() == 16);
        assertEquals("Storm update 1", titles(list).get(15));
    }

    @Test
    public void choosingCategoriesSavesThemOnTheServerAndGoesHome() throws Exception {
        TestServer.logIn(app, user);
        Category_Activity a = Robolectric.buildActivity(Category_Activity.class).setup().get();
        GridView grid = a.findViewById(R.id.grdCategory);
        // Nine categories load into the grid. Positions match the ids the server saves, as
        // positions 2 and 7 becoming "2,7" shows.
        TestServer.waitFor(() -> grid.getAdapter().getCount() == 9);

        grid.performItemClick(null, 0, 0); // "All" was ticked: untick everything
        grid.performItemClick(null, 2, 0);
        grid.performItemClick(null, 7, 0);
        a.findViewById(R.id.txtAddnewsSubmit).performClick();
        // Submitting opens the launcher at once, and the server save is awaited afterwards.
        assertEquals(Naviga_Activity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        TestServer.waitFor(() -> "2,7".equals(savedCategories()));
    }

    @Test
    public void categoriesThatFailToLoadShowTheRetryPanel() throws Exception {
        // Emptying the static category list leaves the screen nothing from an earlier test to
        // show.
        Category_Activity.arrcategory = new ArrayList<>(); // a first start: nothing listed yet
        String categories = URLS.URLS_CATEGORY;
        URLS.URLS_CATEGORY = "http://127.0.0.1:1/api/category"; // the request fails
        // This override is still on after the try, so the retry below also runs its request inline
        // and a plain idle is enough before asserting.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Category_Activity a;
        try {
            a = Robolectric.buildActivity(Category_Activity.class).setup().get();
        } finally {
            URLS.URLS_CATEGORY = categories;
        }
        assertEquals(View.VISIBLE, a.findViewById(R.id.llNoInternet).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.grdCategory).getVisibility());

        a.findViewById(R.id.txtRetry2).performClick(); // the panel's retry
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(9, ((GridView) a.findViewById(R.id.grdCategory)).getAdapter().getCount());
        assertEquals(View.GONE, a.findViewById(R.id.llNoInternet).getVisibility());
    }

    private String savedCategories() {
        // Rethrows call's checked exception as an AssertionError so the method can be used inside
        // a waitFor lambda.
        try {
            return TestServer.call(URLS.URLS_CATEGORY, user).getString("user_categories");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void offlineFeedShowsTheMessageAndRetryLoadsIt() throws Exception {
        post("Monsoon reaches Kerala", "1");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, the feed is expected to show its offline panel in place of the
        // list.
        shadowOf(cm).setActiveNetworkInfo(null);
        Naviga_Activity a = launcherOnTab(1);
        View feed = page(a, 1).getView();
        assertEquals(View.VISIBLE, feed.findViewById(R.id.llNoInternet).getVisibility());
        assertEquals(View.GONE, feed.findViewById(R.id.SwipeRefHome2).getVisibility());

        shadowOf(cm).setActiveNetworkInfo(online);
        // The original network info is back before retry, so this request goes through.
        feed.findViewById(R.id.txtRetry).performClick();
        ListView list = feed.findViewById(R.id.lstHome2);
        TestServer.waitFor(() -> titles(list).size() == 1);
        assertEquals(View.GONE, feed.findViewById(R.id.llNoInternet).getVisibility());
    }

    @Test
    public void anErrorReplyKeepsTheCachedStories() throws Exception {
        post("Monsoon reaches Kerala", "1");
        // Caches category 1's page, holding the posted story, before the stories URL is broken.
        cache("home_category_1", "1");
        String stories = URLS.URLS_GET_STORIES;
        URLS.URLS_GET_STORIES = stories + "_unknown"; // the server answers {"error":"1","msg":...}
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        try {
            Naviga_Activity a = launcherOnTab(1);
            ListView list = page(a, 1).getView().findViewById(R.id.lstHome2);
            // The inline executor has already run the failed request, so the cached title and the
            // visible list show that the error reply did not clear them.
            assertEquals(Arrays.asList("Monsoon reaches Kerala"), titles(list));
            assertEquals(View.VISIBLE, list.getVisibility());
        } finally {
            URLS.URLS_GET_STORIES = stories;
        }
    }
}
