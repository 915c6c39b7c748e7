// Stand-in for the screen through which nabinbhandari's Permissions asks (not served by any
// registry). It asks for the permissions with ActivityCompat.requestPermissions and hands the
// answer to the PermissionHandler that Permissions.check was given, then finishes.
package com.nabinbhandari.android.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * intentFor stores the handler in a static map under a fresh id carried by the intent. onCreate
 * asks only on first creation, not after a restore. The result takes that entry out, calls
 * onGranted when every answer is granted, and otherwise calls onDenied with the refused ones (an
 * empty request also counts as denied), then finishes.
 */
public class PermissionsActivity extends Activity {
    private static final String EXTRA_PERMISSIONS = "permissions.list";
    private static final String EXTRA_HANDLER_ID = "permissions.handler";
    private static final int REQUEST_PERMISSIONS = 6739;
    private static final Map<Integer, PermissionHandler> HANDLERS = new HashMap<>();
    private static int nextId;

    static synchronized Intent intentFor(Context context, ArrayList<String> permissions, PermissionHandler handler) {
        int id = ++nextId;
        HANDLERS.put(id, handler);
        return new Intent(context, PermissionsActivity.class)
                .putStringArrayListExtra(EXTRA_PERMISSIONS, permissions).putExtra(EXTRA_HANDLER_ID, id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            ArrayList<String> permissions = getIntent().getStringArrayListExtra(EXTRA_PERMISSIONS);
            ActivityCompat.requestPermissions(this, permissions.toArray(new String[0]), REQUEST_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHandler handler;
        synchronized (PermissionsActivity.class) {
            handler = HANDLERS.remove(getIntent().getIntExtra(EXTRA_HANDLER_ID, 0));
        }
        if (handler != null) {
            ArrayList<String> denied = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permissions[i]);
                }
            }
            if (denied.isEmpty() && permissions.length > 0) {
                handler.onGranted();
            } else {
                handler.onDenied(this, denied);
            }
        }
        finish();
    }
}
