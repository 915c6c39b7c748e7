// Stand-in for nabinbhandari's Permissions (com.nabinbhandari.android.permissions; not served by any
// registry). check() answers onGranted at once when every permission is held; otherwise it opens the
// stand-in PermissionsActivity, which asks through ActivityCompat.requestPermissions and calls the
// handler with the answer (onGranted, or onDenied with the refused ones). No rationale dialog.
package com.nabinbhandari.android.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class Permissions {
    /** Settings of the check; the stand-in has none. */
    public static class Options {
    }

    public static void check(Context context, String[] permissions, String rationale, Options options, PermissionHandler handler) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            handler.onGranted();
            return;
        }
        Intent intent = PermissionsActivity.intentFor(context, missing, handler);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
