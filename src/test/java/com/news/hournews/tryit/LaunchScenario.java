/*
 * Drives the app as a person would inside Robolectric: it starts the launcher screen, then plays
 * each newline-separated action of the tryit.actions system property, and runs follow and then
 * report after every one. follow keeps the covered screens in shown and the requests that opened
 * them in opened, pushing and popping both together. A request aimed at a class that is not a
 * loadable Activity is held in asked until pick:PATH, cancel or back answers it. While a request
 * is held, follow looks for no new starts. report prints the visible view tree, a new toast and
 * any showing dialog, and saves a numbered PNG under target/tryit.
 */
package com.news.hournews.tryit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import com.news.hournews.Frames;
import com.news.hournews.HttpClientRobolectricRunner;

/**
 * Not a *Test: surefire skips it; TryApp runs it through JUnitCore. Screens opened by the app are
 * followed (the covered one paused and stopped), a screen that finishes hands its result back to the one below it,
 * which is restarted and resumed, and a request to another app waits for pick:PATH or cancel. The app talks to the
 * server that URLS names (the stand-in server started by the README command, by default).
 */
@RunWith(HttpClientRobolectricRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchScenario {
    /**
     * Number of the next screenshot; report raises it once per call, so screen-0.png is the launch
     * screen and screen-1.png follows the first action.
     */
    private int shot;
    private ActivityController<? extends Activity> current;
    /**
     * The n-th entry of shown is the screen covered when the n-th entry of opened was started, so
     * follow pops both at once.
     */
    private final Deque<ActivityController<? extends Activity>> shown = new ArrayDeque<>();
    private final Deque<ShadowActivity.IntentForResult> opened = new ArrayDeque<>();
    /** A request to another app for a result, waiting for pick: or cancel. */
    private ShadowActivity.IntentForResult asked;
    /**
     * getLastRequestedPermission keeps returning the same prompt, so follow compares against this
     * to answer each prompt only once instead of looping on it.
     */
    private ShadowActivity.PermissionsRequest answeredPermission;
    /**
     * The last toast already printed; getLatestToast keeps returning it, so report prints a toast
     * only the first time it is seen.
     */
    private Toast lastToast;

    @Test
    public void launch() throws Exception {
        ShadowView.setUseRealViewAnimations(true); // view animations run when Frames.run draws
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
            .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        current = start(launch);
        follow();
        report("launch " + launch.getComponent().getClassName());
        // Empty lines are skipped, so a trailing newline or a blank property adds no step.
        String actions = System.getProperty("tryit.actions", "");
        for (String action : actions.split("\n")) {
            if (action.isEmpty()) continue;
            Activity a = current.get();
            // While another app is asked, back is still allowed because the branch below turns it
            // into cancel.
            if (asked != null && !action.startsWith("pick:") && !action.equals("cancel") && !action.equals("back")) {
                throw new IllegalArgumentException(action + ": another app is asked; answer with pick:PATH or cancel");
            }
            if (action.startsWith("type:")) {
                // The split limit of 2 keeps later '=' in the value: "type:email=a=b" sets email
                // to "a=b", and "type:email" with no '=' clears the field.
                String[] kv = action.substring(5).split("=", 2);
                ((EditText) find(a, kv[0])).setText(kv.length > 1 ? kv[1] : "");
            } else if (action.startsWith("click:")) {
                find(a, action.substring(6)).performClick();
            } else if (action.startsWith("tap:")) {
                tap(a, action.substring(4));
            } else if (action.startsWith("scroll:")) {
                scroll(find(a, action.substring(7)));
            } else if (action.startsWith("refresh:")) {
                pull(find(a, action.substring(8)));
            } else if (action.startsWith("pick:")) {
                // A relative PATH is resolved against the working directory before it becomes a
                // file: URI.
                answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(action.substring(5)).getAbsoluteFile())));
            } else if (action.equals("cancel") || (action.equals("back") && asked != null)) {
                answer(Activity.RESULT_CANCELED, null);
            } else if (action.equals("back")) {
                // A showing dialog takes back first, as on a device.
                if (dialog() != null) dialog().onBackPressed();
                else a.onBackPressed();
            } else {
                throw new IllegalArgumentException("unknown action " + action);
            }
            // follow runs before report so the screenshot shows the screen the action finally led
            // to, after prompts, finishes and new starts.
            follow();
            report(action);
        }
    }

    /**
     * Settles, then until nothing changes: answers a permission prompt with Allow, hands a finished screen's result
     * to the one below it, follows a screen that the app starts, and notes a request to another app.
     */
    private void follow() throws Exception {
        // Settling first lets the action's requests to the server answer before the loop looks for
        // starts or finishes.
        settle();
        while (true) {
            Activity a = current.get();
            ShadowActivity.PermissionsRequest prompt = shadowOf(a).getLastRequestedPermission();
            if (prompt != null && prompt != answeredPermission) {
                answeredPermission = prompt;
                allow(a, prompt);
            } else if (a.isFinishing() && !shown.isEmpty()) {
                ShadowActivity.IntentForResult started = opened.pop();
                ActivityController<? extends Activity> below = shown.pop();
                // The result is read before destroy so the finishing screen's setResult values are
                // still at hand.
                int resultCode = shadowOf(a).getResultCode();
                Intent result = shadowOf(a).getResultIntent();
                // The order of steps mirrors a device: the top screen goes away, the one below is
                // restarted, gets its onActivityResult, and only then is resumed.
                current.pause().stop().destroy();
                below.restart();
                // A negative request code means a plain startActivity, so no result is delivered.
                if (started.requestCode >= 0) shadowOf(below.get()).receiveResult(started.intent, resultCode, result);
                below.resume();
                current = below;
            } else {
                // getNextStartedActivityForResult takes the intent off the queue; returning null
                // while asked leaves later starts queued until the answer.
                ShadowActivity.IntentForResult next = asked == null ? shadowOf(a).getNextStartedActivityForResult() : null;
                if (next == null) break;
                // The permission intent is dropped here; the prompt itself is answered through
                // getLastRequestedPermission on a later pass.
                if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.intent.getAction())) continue; // the prompt
                // An outside request without a request code is only printed and dropped; one with
                // a code is held and the current screen stopped as if covered.
                if (!ours(next.intent)) {
                    Intent inner = next.intent.getParcelableExtra(Intent.EXTRA_INTENT);
                    System.out.println("  asks another app: " + next.intent + (inner == null ? "" : " for " + inner));
                    if (next.requestCode >= 0) {
                        asked = next;
                        current.pause().stop();
                    }
                    continue;
                }
                current.pause().stop();
                shown.push(current);
                opened.push(next);
                current = start(next.intent);
            }
            // Each change is followed by a settle, so a new screen's own requests and starts are
            // seen on the next pass.
            settle();
        }
    }

    /** The answer of the other app that was asked: its screen closes and the asking one is shown again. */
    private void answer(int resultCode, Intent data) {
        if (asked == null) throw new IllegalArgumentException("no other app is asked");
        // The asking screen was paused and stopped when the request was held, so restart must come
        // before it receives the result and resumes.
        current.restart();
        shadowOf(current.get()).receiveResult(asked.intent, resultCode, data);
        current.resume();
        asked = null;
    }

    /** A person taps "Allow": the permissions that the manifest declares are granted, others denied. */
    private static void allow(Activity a, ShadowActivity.PermissionsRequest prompt) throws Exception {
        // The permissions that the manifest lists, used as the set that Allow may grant.
        List<String> declared = Arrays.asList(a.getPackageManager()
            .getPackageInfo(a.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        int[] results = new int[prompt.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            boolean granted = declared.contains(prompt.requestedPermissions[i]);
            // Granting on the application makes later permission checks by the app succeed, not
            // only the callback below.
            if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(prompt.requestedPermissions[i]);
            results[i] = granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        System.out.println("  permission prompt: " + String.join(", ", prompt.requestedPermissions) + " -> Allow");
        // Example: a prompt for CAMERA and X with only CAMERA declared gets results GRANTED,
        // DENIED, in the prompt's order.
        a.onRequestPermissionsResult(prompt.requestCode, prompt.requestedPermissions, results);
    }

    /**
     * True only when the intent names a component whose class loads here and is an Activity; an
     * implicit intent with no component is never ours.
     */
    private static boolean ours(Intent intent) {
        if (intent.getComponent() == null) return false;
        try {
            return Activity.class.isAssignableFrom(Class.forName(intent.getComponent().getClassName()));
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /** Lets drawer/pager/animations finish and the app's requests to the server come back. */
    private void settle() throws InterruptedException {
        // Fifteen rounds each advance frames by 100 ms and sleep 100 ms of real time, about 1.5 s
        // for animations and for background threads to answer.
        for (int i = 0; i < 15; i++) {
            Frames.run(current.get().getWindow().getDecorView(), Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    private static ActivityController<? extends Activity> start(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup runs the screen through create, start and resume and makes it visible, so it can
        // be drawn and searched at once.
        return Robolectric.buildActivity(cls, intent).setup();
    }

    private static Dialog dialog() {
        // Only the latest dialog is checked, and one that was dismissed counts as none.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /**
     * Clicks the nearest clickable ancestor of the visible view (in a shown dialog first) whose text or content
     * description is label; a row of a list or grid with no clickable view on the way is clicked as an item.
     */
    private static void tap(Activity a, String label) {
        View v = dialog() == null ? null : findByLabel(dialog().getWindow().getDecorView(), label);
        if (v == null) v = findByLabel(a.getWindow().getDecorView(), label);
        if (v == null) throw new IllegalArgumentException("no visible view labelled " + label);
        // Walking up stops at the first clickable view; if the walk reaches the root without one,
        // the labelled view itself is clicked.
        while (!v.isClickable() && v.getParent() instanceof View) {
            ViewParent parent = v.getParent();
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                // The row's adapter position, so the item listener sees the same position and id
                // as after a real tap.
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            v = (View) parent;
        }
        v.performClick();
    }

    /** Scrolls a list or scroll view to its end, as a finger that lets go there. */
    private static void scroll(View v) {
        if (v instanceof AbsListView) {
            AbsListView list = (AbsListView) v;
            // Selecting the last row and laying out again at the same size moves the list to its
            // end at once, without waiting for a frame.
            list.setSelection(list.getCount() - 1);
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            // Reporting touch-scroll then idle makes OnScrollListener see a scroll begin and end,
            // as when a finger lets go.
            for (int state : new int[] {AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL, AbsListView.OnScrollListener.SCROLL_STATE_IDLE}) {
                ReflectionHelpers.callInstanceMethod(AbsListView.class, list, "reportScrollStateChange", ClassParameter.from(int.class, state));
            }
        } else {
            // Scrolling by the first child's full height reaches the end of a ScrollView, whose
            // scrollTo keeps the position within the child.
            v.scrollTo(0, ((ViewGroup) v).getChildAt(0).getHeight());
            ReflectionHelpers.callInstanceMethod(v.getViewTreeObserver(), "dispatchOnScrollChanged"); // as the next frame does
        }
    }

    /** Pulls a SwipeRefreshLayout down with a finger from its top. */
    private static void pull(View v) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        // Forty dp per move: at xhdpi, density 2, each move is 80 px, so ten moves carry the
        // finger from y=1 to y=801.
        float step = 40 * v.getResources().getDisplayMetrics().density;
        // The gesture starts one pixel below the top edge, moves every 16 ms, and ends 176 ms
        // after the down event.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 1, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 16 * i, MotionEvent.ACTION_MOVE, x, 1 + step * i, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 176, MotionEvent.ACTION_UP, x, 1 + step * 10, 0));
    }

    private static View findByLabel(View v, String label) {
        // A view that is not shown hides its whole subtree, so labels on hidden screens or pages
        // are not matched.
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

    /** The view with that id in a shown dialog, else the one on screen (a pager's other pages hold the same ids). */
    private static View find(Activity a, String idName) {
        // getIdentifier gives 0 for an unknown name; then every lookup is skipped and the error is
        // thrown.
        int id = a.getResources().getIdentifier(idName, "id", a.getPackageName());
        View v = id == 0 || dialog() == null ? null : dialog().findViewById(id);
        // A view that is visible on screen is preferred, so the current pager page wins over pages
        // off screen with the same id.
        if (v == null && id != 0) v = findShown(a.getWindow().getDecorView(), id);
        if (v == null && id != 0) v = a.findViewById(id);
        if (v == null) throw new IllegalArgumentException("no view with id " + idName);
        return v;
    }

    private static View findShown(View v, int id) {
        // getGlobalVisibleRect is false for a view clipped away entirely, which skips pager pages
        // scrolled off screen.
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) return null;
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findShown(((ViewGroup) v).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void report(String step) throws Exception {
        Activity a = current.get();
        System.out.println("=== [" + shot + "] " + step + " -> " + a.getClass().getSimpleName()
            + " title=\"" + a.getTitle() + "\"" + (asked == null ? "" : " (another app is asked)"));
        View root = a.getWindow().getDecorView();
        dump(root, "  ");
        // The bitmap has the size of the screen's root view; a dialog is drawn over it afterwards.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        root.draw(canvas);
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != lastToast) {
            lastToast = toast;
            StringBuilder text = new StringBuilder();
            texts(toast.getView(), text);
            // A toast with a custom view is printed as the joined texts of its TextViews; without
            // a view, Robolectric's recorded text is printed.
            System.out.println("  toast: " + (toast.getView() == null ? ShadowToast.getTextOfLatestToast() : text.toString().trim()));
        }
        Dialog d = dialog();
        if (d != null) {
            View dialogRoot = d.getWindow().getDecorView();
            System.out.println("  dialog:");
            dump(dialogRoot, "    ");
            // The dialog is moved to the middle of the screen before drawing, since its root view
            // is laid out at its own origin.
            canvas.translate((root.getWidth() - dialogRoot.getWidth()) / 2f, (root.getHeight() - dialogRoot.getHeight()) / 2f);
            dialogRoot.draw(canvas);
        }
        // The post-increment gives this file the current number and moves the count on for the
        // next report.
        File out = new File("target/tryit/screen-" + shot++ + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("  screenshot: " + out.getAbsolutePath());
    }

    private static void texts(View v, StringBuilder into) {
        if (v instanceof TextView) into.append(((TextView) v).getText()).append(' ');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), into);
        }
    }
    private static void dump(View v, String indent) {
        Rect onScreen = new Rect();
        if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(onScreen)) return; // hidden or off screen
        String id = "";
        // Ids made at runtime have no resource entry and throw, so they are printed as hex
        // instead.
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
        // Only views with an id or text are printed; the children of other views keep the same
        // indent, so plain layout wrappers add no nesting.
        boolean interesting = v.getId() != View.NO_ID || v instanceof TextView;
        if (interesting) System.out.println(line);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), interesting ? indent + "  " : indent);
        }
    }
}
