// Stand-in for the BlinkID SDK's com.microblink.blinkid.util.CameraPermissionManager (vendor SDK, not served by any registry).
package com.microblink.blinkid.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;

/** Asks for the camera permission on behalf of a scan activity. */
public class CameraPermissionManager {

    private static final int REQUEST_CODE = 0x6D62;

    private final Activity activity;
    private boolean denied;

    public CameraPermissionManager(Activity activity) {
        this.activity = activity;
    }

    public boolean hasCameraPermission() {
        return activity.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /** The stand-in shows no overlay of its own while it waits for the permission. */
    public View getAskPermissionOverlay() {
        return null;
    }

    public void askForCameraPermission() {
        if (!hasCameraPermission()) {
            activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CODE) {
            denied = grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED;
        }
    }

    public boolean isPermissionDenied() {
        return denied;
    }
}
