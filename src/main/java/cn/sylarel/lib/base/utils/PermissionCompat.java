/*
 * Reports whether the app currently holds each of several runtime permissions, and opens the app's
 * system settings page where the user can change them. The singleton holds no state, so every
 * check reads the live grant through ContextCompat.checkSelfPermission.
 */
package cn.sylarel.lib.base.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Whether the app holds each permission the privacy settings page lists.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class PermissionCompat {
    private static final PermissionCompat INSTANCE = new PermissionCompat();

    public static PermissionCompat getInstance() {
        return INSTANCE;
    }

    /**
     * Any result other than PERMISSION_GRANTED, including a permission never requested, counts as
     * not granted.
     */
    private static boolean granted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean checkCameraPermission(Context context) {
        return granted(context, Manifest.permission.CAMERA);
    }

    public boolean checkGalleryPermission(Context context) {
        // Gallery access is judged by read access to external storage alone.
        return granted(context, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public boolean checkcRecordAudioPermission(Context context) {
        return granted(context, Manifest.permission.RECORD_AUDIO);
    }

    public boolean checkReadContactsPermission(Context context) {
        return granted(context, Manifest.permission.READ_CONTACTS);
    }

    public boolean checkCalendarPermission(Context context) {
        // Calendar access is judged by the write permission only; the read permission is not
        // checked.
        return granted(context, Manifest.permission.WRITE_CALENDAR);
    }

    /**
     * Opens the system page of this app's settings, where permissions are changed.
     */
    public void toSelfSetting(Context context) {
        // Opens the app details page for this package; NEW_TASK lets a non-Activity context start
        // it.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
