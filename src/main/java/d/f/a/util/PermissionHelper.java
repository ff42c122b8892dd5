package d.f.a.util;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * Asks for the permissions that the manifest requests and are not granted yet. The two activities hear the
 * answers in two forms (the notify* and the onPermission* ones); every answer goes to both, and each activity
 * implements the form it uses.
 */
public class PermissionHelper {

    public interface PermissionCallback {
        default void notifyGranted(int requestCode) {}

        default void notifyRetry(int requestCode) {}

        default void notifyDenied(int requestCode, ArrayList<String> notGranted) {}

        default void notifyCancelled(int requestCode) {}

        default void onPermissionGranted(int requestCode) {}

        default void onPermissionsGranted(int requestCode, ArrayList<String> granted) {}

        default void onPermissionDenied(int requestCode) {}

        default void onPermissionDeclined(int requestCode) {}
    }

    private final Activity activity;
    private final PermissionCallback callback;

    public PermissionHelper(Activity activity, PermissionCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /** The manifest's permissions that are not granted. */
    public ArrayList<String> notGranted() {
        ArrayList<String> missing = new ArrayList<>();
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                for (String p : info.requestedPermissions) {
                    if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // no package info: nothing to ask for
        }
        return missing;
    }

    /** Asks for what is missing; when nothing is, the answer is "go on" at once. */
    public void requestPermissions(String message, String ok, String cancel, int requestCode) {
        ArrayList<String> missing = notGranted();
        if (missing.isEmpty()) {
            granted(requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        }
    }

    /** Explains why the permissions are needed when some are missing: OK asks for them, cancel gives up. */
    public void showPermissionDialog(String message, String ok, String cancel, int requestCode) {
        if (notGranted().isEmpty()) {
            granted(requestCode);
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(ok, (d, w) -> requestPermissions(message, ok, cancel, requestCode))
                .setNegativeButton(cancel, (d, w) -> {
                    callback.notifyCancelled(requestCode);
                    callback.onPermissionDeclined(requestCode);
                })
                .show();
    }

    /**
     * Everything is granted: the launcher hears "retry" (go on with the start), the main activity "granted"
     * (its screens read the onPermissionsGranted form as a partial grant and show the permission error).
     */
    private void granted(int requestCode) {
        callback.notifyRetry(requestCode);
        callback.onPermissionGranted(requestCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ArrayList<String> denied = new ArrayList<>();
        if (grantResults.length == 0) denied.addAll(notGranted());
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) denied.add(permissions[i]);
        }
        if (denied.isEmpty()) {
            granted(requestCode);
        } else {
            callback.notifyDenied(requestCode, denied);
            callback.onPermissionDenied(requestCode);
        }
    }
}
