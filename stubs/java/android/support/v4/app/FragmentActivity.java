// Stand-in for the support library's android.support.v4.app.FragmentActivity, which Glide 3.7.0's API
// names (see Fragment). It must be an Activity for Glide's classes to verify; nothing extends it.
package android.support.v4.app;

public class FragmentActivity extends android.app.Activity {
    public FragmentManager getSupportFragmentManager() {
        return null;
    }
}
