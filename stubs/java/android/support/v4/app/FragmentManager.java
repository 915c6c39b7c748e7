// Stand-in for the support library's android.support.v4.app.FragmentManager, which Glide 3.7.0's API
// names (see Fragment).
package android.support.v4.app;

public abstract class FragmentManager {
}
