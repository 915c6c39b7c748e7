// Stand-in for nabinbhandari's PermissionHandler (com.nabinbhandari.android.permissions; not served
// by any registry): the answer of Permissions.check.
package com.nabinbhandari.android.permissions;

import android.content.Context;

import java.util.ArrayList;

public abstract class PermissionHandler {
    public abstract void onGranted();

    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
    }
}
