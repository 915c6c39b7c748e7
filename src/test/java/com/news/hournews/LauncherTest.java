/*
 * Starts the app the way a launcher would and checks four things: the application class, the serif
 * typeface now loaded from the asset font, the activity the launch intent points to, and the
 * navigation drawer. The drawer must open under real view animations, and two of its entries must
 * start the category screen and the login screen.
 */
package com.news.hournews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;

import androidx.core.view.GravityCompat;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowView;

@RunWith(HttpClientRobolectricRunner.class)
public class LauncherTest {

    @Before
    public void setUp() {
        TestServer.get();
        // With real animations the drawer slides over several frames, so it only counts as open
        // after Frames.run has driven a second of them on the decor view.
        ShadowView.setUseRealViewAnimations(true);
    }

    @After
    public void tearDown() {
        // The setting is static shadow state, so it is turned off again to keep later tests in the
        // same sandbox on the default.
        ShadowView.setUseRealViewAnimations(false);
    }

    @Test
    public void launcherStartsThroughMyAppWithTheAssetFontAndOpensTheDrawer() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
        assertTrue(shadowOf(Typeface.SERIF).getFontDescription().getFamilyName().endsWith("f_regu.otf"));
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(Naviga_Activity.class.getName(), launch.getComponent().getClassName());
        // setup() takes the activity through create, start and resume and makes it visible before
        // the drawer is touched.
        Activity activity = Robolectric.buildActivity(Naviga_Activity.class, launch).setup().get();

        Naviga_Activity.drawer.openDrawer(GravityCompat.START);
        Frames.run(activity.getWindow().getDecorView(), Duration.ofSeconds(1));
        assertTrue(Naviga_Activity.drawer.isDrawerOpen(GravityCompat.START));

        // a menu entry opens its screen; the user's own screens ask for a login first
        activity.findViewById(R.id.txtNaviCategory).performClick();
        assertEquals(Category_Activity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // No login happens in this test, so the earning entry leads to LoginActivity instead of
        // its own screen.
        activity.findViewById(R.id.txtNaviEarning).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
