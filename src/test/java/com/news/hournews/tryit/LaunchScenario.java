package com.news.hournews.tryit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowView;
import com.news.hournews.Frames;
import com.news.hournews.HttpClientRobolectricRunner;

/**
 * Not a *Test: surefire skips it; TryApp runs it through JUnitCore. Screens opened by the app are
 * followed, and a screen that finishes hands its result back to the one below it. The app talks to the server that
 * URLS names (the stand-in server started by the README command, by default).
 */
@RunWith(HttpClientRobolectricRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchScenario {
    private int shot;
    private final Deque<Activity> shown = new ArrayDeque<>();
    private final Deque<ShadowActivity.IntentForResult> opened = new ArrayDeque<>();

    @Test
    public void launch() throws Exception {
        ShadowView.setUseRealViewAnimations(true); // view animations run when Frames.run draws
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
            .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity current = start(launch);
        settle(current);
        report(current, "launch " + launch.getComponent().getClassName());
        String actions = System.getProperty("tryit.actions", "");
        for (String action : actions.split("\n")) {
            if (action.isEmpty()) continue;
            if (action.startsWith("type:")) {
                String[] kv = action.substring(5).split("=", 2);
                ((EditText) find(current, kv[0])).setText(kv.length > 1 ? kv[1] : "");
            } else if (action.startsWith("click:")) {
                find(current, action.substring(6)).performClick();
            } else if (action.startsWith("tap:")) {
                tap(current, action.substring(4));
            } else if (action.equals("back")) {
                current.onBackPressed();
            } else {
                throw new IllegalArgumentException("unknown action " + action);
            }
            settle(current);
            ShadowActivity.IntentForResult next = shadowOf(current).getNextStartedActivityForResult();
            if (next != null) {
                shown.push(current);
                opened.push(next);
                current = start(next.intent);
                settle(current);
            }
            // a finished screen gives way to the one below it, handing back its result when one was asked for
            while (current.isFinishing() && !shown.isEmpty()) {
                ShadowActivity.IntentForResult started = opened.pop();
                Activity below = shown.pop();
                if (started.requestCode >= 0) {
                    shadowOf(below).receiveResult(started.intent, shadowOf(current).getResultCode(),
                        shadowOf(current).getResultIntent());
                }
                current = below;
                settle(current);
            }
            report(current, action);
        }
    }

    /** Lets drawer/pager/animations finish and the app's requests to the server come back. */
    private static void settle(Activity a) throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            Frames.run(a.getWindow().getDecorView(), Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Clicks the nearest clickable ancestor of the visible view whose text or content description is label. */
    private static void tap(Activity a, String label) {
        View v = findByLabel(a.getWindow().getDecorView(), label);
        if (v == null) throw new IllegalArgumentException("no visible view labelled " + label);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    private static View findByLabel(View v, String label) {
        if (!v.isShown()) return null;
        if (label.contentEquals(String.valueOf(v.getContentDescription()))
            || (v instanceof TextView && label.contentEquals(((TextView) v).getText()))) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findByLabel(g.getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View find(Activity a, String idName) {
        int id = a.getResources().getIdentifier(idName, "id", a.getPackageName());
        View v = id == 0 ? null : a.findViewById(id);
        if (v == null) throw new IllegalArgumentException("no view with id " + idName);
        return v;
    }

    private void report(Activity a, String step) throws Exception {
        System.out.println("=== [" + shot + "] " + step + " -> " + a.getClass().getSimpleName()
            + " title=\"" + a.getTitle() + "\"");
        View root = a.getWindow().getDecorView();
        dump(root, "  ");
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File out = new File("target/tryit/screen-" + shot++ + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("  screenshot: " + out.getAbsolutePath());
    }

    private static void dump(View v, String indent) {
        Rect onScreen = new Rect();
        if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(onScreen)) return; // hidden or off screen
        String id = "";
        if (v.getId() != View.NO_ID) {
            try {
                id = "@" + v.getResources().getResourcePackageName(v.getId()) + ":id/"
                    + v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException e) {
                id = "#" + Integer.toHexString(v.getId());
            }
        }
        StringBuilder line = new StringBuilder(indent).append(v.getClass().getSimpleName()).append(' ').append(id);
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            line.append(" text=\"").append(t.getText()).append('"');
            if (t.getHint() != null) line.append(" hint=\"").append(t.getHint()).append('"');
        }
        Rect r = new Rect();
        v.getGlobalVisibleRect(r);
        line.append(' ').append(r.toShortString());
        boolean interesting = v.getId() != View.NO_ID || v instanceof TextView;
        if (interesting) System.out.println(line);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), interesting ? indent + "  " : indent);
        }
    }
}
