package com.news.hournews;

import static org.junit.Assert.assertEquals;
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
        user = TestServer.signUp("Asha Rao", "asha@example.com", "secret1");
    }

    private void post(String title, String category) throws Exception {
        assertEquals("0", TestServer.call(URLS.URLS_STORIES_WITHVICEO, user, "title", title, "description", "About " + title,
                "category", category).getString("error"));
    }

    /** The launcher, its category tabs loaded, showing tab i. */
    private Naviga_Activity launcherOnTab(int i) {
        Naviga_Activity a = Robolectric.buildActivity(Naviga_Activity.class).setup().get();
        TabLayout tabs = a.findViewById(R.id.tabs);
        TestServer.waitFor(() -> tabs.getTabCount() == 9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the fragment's own re-select of tab 0
        tabs.getTabAt(i).select();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static Fragment page(Naviga_Activity a, int i) {
        // Home_Main_Fragment gives its pager the activity's fragment manager
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vpager + ":" + i);
    }

    /** The story titles the list's rows show (the slider row and the footer have none). */
    private static List<String> titles(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows(list); i++) {
            CharSequence t = ((TextView) row(list, i).findViewById(R.id.txtHome1AdTitle)).getText();
            if (t.length() > 0) {
                out.add(t.toString());
            }
        }
        return out;
    }

    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    private static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    @Test
    public void launcherShowsOneTabPerCategoryWithItsStoriesAndARowOpensTheStory() throws Exception {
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
        assertEquals(2, slider.getAdapter().getCount());
        ((View) slider.getAdapter().instantiateItem(slider, 1)).findViewById(R.id.llviewPager).performClick();
        assertEquals(Home_Description_Activity.class.getName(),
                shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());

        row(technology, 0).findViewById(R.id.lstmainclick).performClick();
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Home_Description_Activity.class.getName(), started.intent.getComponent().getClassName());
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
        TestServer.waitFor(() -> rows(list) == 15);
        assertEquals("Market story 16", titles(list).get(0));
        // every fifth story carries an ad: the app's own picture ad, and an AdMob row that never fills
        assertEquals(View.VISIBLE, row(list, 4).findViewById(R.id.llCustomAds).getVisibility());
        assertEquals(View.VISIBLE, row(list, 14).findViewById(R.id.llGoogleAds).getVisibility());

        scrollToEnd(list);
        TestServer.waitFor(() -> rows(list) == 16);
        assertEquals("Market story 1", titles(list).get(15));
        scrollToEnd(list);
        assertEquals(View.GONE, list.findViewById(R.id.progress_bar).getVisibility());
        assertEquals(16, titles(list).size());

        post("Market story 17", "3");
        SwipeRefreshLayout swipe = page(a, 3).getView().findViewById(R.id.SwipeRefHome2);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        TestServer.waitFor(() -> rows(list) == 15);
        assertEquals("Market story 17", titles(list).get(0));
    }

    private static void scrollToEnd(ListView list) {
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void searchByKeywordListsOnlyMatchingStories() throws Exception {
        post("Flood warning in Assam", "1");
        post("Cricket final tonight", "5");
        Home_Search_Activity a = Robolectric.buildActivity(Home_Search_Activity.class).setup().get();
        ListView list = a.findViewById(R.id.lstHome2);
        TestServer.waitFor(() -> titles(list).size() == 2);
        LinearLayout authors = a.findViewById(R.id.llUserList);
        assertEquals("Asha Rao", ((TextView) authors.getChildAt(0).findViewById(R.id.txtAdapterText)).getText().toString());
        authors.getChildAt(0).performClick();
        assertEquals("userlist", shadowOf(a).getNextStartedActivity().getStringExtra("from"));

        ((EditText) a.findViewById(R.id.edtSearch)).setText("flood");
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
        TestServer.waitFor(() -> list.getHeight() > scroll.getHeight());
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        TestServer.waitFor(() -> titles(list).size() == 16);
        assertEquals("Storm update 1", titles(list).get(15));
    }

    @Test
    public void choosingCategoriesSavesThemOnTheServerAndGoesHome() throws Exception {
        TestServer.logIn(app, user);
        Category_Activity a = Robolectric.buildActivity(Category_Activity.class).setup().get();
        GridView grid = a.findViewById(R.id.grdCategory);
        TestServer.waitFor(() -> grid.getAdapter().getCount() == 9);

        grid.performItemClick(null, 0, 0); // "All" was ticked: untick everything
        grid.performItemClick(null, 2, 0);
        grid.performItemClick(null, 7, 0);
        a.findViewById(R.id.txtAddnewsSubmit).performClick();
        assertEquals(Naviga_Activity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        TestServer.waitFor(() -> "2,7".equals(savedCategories()));
    }

    private String savedCategories() {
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
        shadowOf(cm).setActiveNetworkInfo(null);
        Naviga_Activity a = launcherOnTab(1);
        View feed = page(a, 1).getView();
        assertEquals(View.VISIBLE, feed.findViewById(R.id.llNoInternet).getVisibility());
        assertEquals(View.GONE, feed.findViewById(R.id.SwipeRefHome2).getVisibility());

        shadowOf(cm).setActiveNetworkInfo(online);
        feed.findViewById(R.id.txtRetry).performClick();
        ListView list = feed.findViewById(R.id.lstHome2);
        TestServer.waitFor(() -> titles(list).size() == 1);
        assertEquals(View.GONE, feed.findViewById(R.id.llNoInternet).getVisibility());
    }

    @Test
    public void anErrorReplyKeepsTheCachedStories() throws Exception {
        post("Monsoon reaches Kerala", "1");
        SharedPrefs.save(app, "home_category_1",
                Webservice.Send_data(TestServer.params(null, "page", "1", "category_id", "1"), URLS.URLS_GET_STORIES));
        String stories = URLS.URLS_GET_STORIES;
        URLS.URLS_GET_STORIES = stories + "_unknown"; // the server answers {"error":"1","msg":...}
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        try {
            Naviga_Activity a = launcherOnTab(1);
            ListView list = page(a, 1).getView().findViewById(R.id.lstHome2);
            assertEquals(Arrays.asList("Monsoon reaches Kerala"), titles(list));
            assertEquals(View.VISIBLE, list.getVisibility());
        } finally {
            URLS.URLS_GET_STORIES = stories;
        }
    }
}
