// Stand-in for the support library's android.support.v4.app.Fragment, which Glide 3.7.0's API names
// (Glide.with overloads). The served com.android.support AARs can't be joined beside androidx: aapt
// stops on their clashing attributes. The app passes androidx and framework types, so no instance
// of this class is ever made.
package android.support.v4.app;

public class Fragment {
    public android.app.Activity getActivity() {
        return null;
    }

    public FragmentManager getChildFragmentManager() {
        return null;
    }
}
