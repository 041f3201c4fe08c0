/*
 * Eager singleton that logs, for each permission in a result, whether it was granted.
 */
package com.melretec.vjpsdk.agent.permission;

import android.content.pm.PackageManager;

import com.melretec.vjpsdk.agent.util.JPLogUtil;

/**
 * Receives the answers to the SDK's permission requests.
 */
public final class PermissionUtil {

    private static final PermissionUtil instance = new PermissionUtil();

    public static PermissionUtil getInstance() {
        return instance;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Pairs permissions[i] with grantResults[i] by index. requestCode is ignored, and an empty
        // array logs nothing.
        for (int i = 0; i < permissions.length; i++) {
            JPLogUtil.d("permission " + permissions[i] + " granted: " + (grantResults[i] == PackageManager.PERMISSION_GRANTED));
        }
    }
}
