/*
 * Asks for a runtime permission through RxPermissions and reports onGrant or onRefuse to the
 * caller. While the system prompt is up it shows a directions dialog. A boolean stored through
 * PreferencesUtils under the permission name marks that the permission was asked for before. The
 * dialog shows on the very first request, and later only while the permission is neither granted
 * nor permanently refused. Each result sets that flag and dismisses the directions dialog. A
 * refusal without the rationale flag also opens PermissionSettingDialog. Write storage is always
 * asked for together with read storage.
 */
package com.netease.nim.uikit.session.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import com.netease.nim.uikit.http.PreferencesUtils;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.alberio.muf.plugin.ModuleAnnotation;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Process-wide singleton that keeps the directions dialog of the latest request until its first
 * result. A second call before the first result overwrites it, so the earlier subscriber then
 * dismisses the newer dialog.
 */
@ModuleAnnotation("92981697b45d668f1e2cfa34e7c45717-classes")
public class PermissionsManager {

    /**
     * Non-null only between showing a directions dialog and the first result of the request that
     * showed it.
     */
    private PermissionDirectionsDialog directionsDialog;
    /**
     * volatile makes the double-checked locking in getInstance work; without it another thread
     * could see the reference before the constructor has finished.
     */
    private static volatile PermissionsManager INSTANCE;

    private PermissionsManager() {
    }

    public static PermissionsManager getInstance() {
        if (INSTANCE == null) {
            synchronized (PermissionsManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new PermissionsManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Must run on the main thread because it shows a dialog. Take CAMERA: on the first call the
     * flag is false, so the dialog shows. After a refusal with rationale the flag is true, the
     * permission is not granted and isPermanentlyRefuse is false, so it shows again. Once granted,
     * no dialog shows, but the request still runs and reports onGrant. callback may be null.
     */
    public void requestPermissions(Activity context, String requestPermission, RequestPermissionsCallback callback) {
        if (isRequestedPermission(context, requestPermission)) {
            if (!isGrant(context, requestPermission) && !isPermanentlyRefuse(context, requestPermission)) {
                directionsDialog = new PermissionDirectionsDialog(context, requestPermission);
                directionsDialog.show();
            }
        } else {
            directionsDialog = new PermissionDirectionsDialog(context, requestPermission);
            directionsDialog.show();
        }

        // Write storage is requested together with read storage. requestEach emits one result per
        // name, so onGrant comes only with the read grant. The first refusal calls onRefuse and
        // the results after it are ignored, so the callback fires once.
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(requestPermission)) {
            RxPermissions rxPermissions = new RxPermissions(context);
            rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Permission>() {
                        // Per-subscription state: once a refusal is seen, every later result of
                        // this request is skipped.
                        private boolean refused;

                        @Override
                        public void call(Permission permission) {
                            // Setting the flag on every result makes the next call take the "asked
                            // before" branch above.
                            PreferencesUtils.putBoolean(context, requestPermission, true);
                            if (directionsDialog != null) {
                                directionsDialog.dismiss();
                                directionsDialog = null;
                            }
                            if (refused) {
                                return;
                            }
                            // Write granted then read granted: the first result does nothing and
                            // the second calls onGrant. Write refused: onRefuse fires and the read
                            // result is skipped.
                            refused = !permission.granted;
                            if (permission.granted && Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission.name)) {
                                // grant is reported once the read permission result arrives
                            } else if (permission.granted && Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission.name)) {
                                if (callback != null) {
                                    callback.onGrant();
                                }
                            } else if (permission.shouldShowRequestPermissionRationale) {
                                if (callback != null) {
                                    callback.onRefuse();
                                }
                            } else {
                                // Without the rationale flag the system prompt will not appear
                                // again, so the user is also pointed to the settings screen.
                                if (callback != null) {
                                    callback.onRefuse();
                                }
                                new PermissionSettingDialog(context, requestPermission).show();
                            }
                        }
                    });
        } else {
            // A single name gives one result, so exactly one of the callbacks fires, on the main
            // thread.
            new RxPermissions(context)
                    .requestEach(requestPermission)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Permission>() {
                        @Override
                        public void call(Permission permission) {
                            PreferencesUtils.putBoolean(context, requestPermission, true);
                            if (directionsDialog != null) {
                                directionsDialog.dismiss();
                                directionsDialog = null;
                            }
                            if (permission.granted) {
                                if (callback != null) {
                                    callback.onGrant();
                                }
                            } else if (permission.shouldShowRequestPermissionRationale) {
                                if (callback != null) {
                                    callback.onRefuse();
                                }
                            } else {
                                if (callback != null) {
                                    callback.onRefuse();
                                }
                                new PermissionSettingDialog(context, requestPermission).show();
                            }
                        }
                    });
        }
    }

    public void chainRequestPermissions(Activity context, String[] requestPermissions, RequestPermissionsCallback callback) {

    }

    /**
     * False when nothing was ever stored for this name, meaning the permission has never been
     * asked for through this class.
     */
    private boolean isRequestedPermission(Activity context, String permission) {
        return PreferencesUtils.getBoolean(context, permission, false);
    }

    private boolean isGrant(Activity context, String permission) {
        return ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * From API 23 on, this is true only when the permission is denied and the rationale flag is
     * false. Below API 23 it always returns true, so on those versions a permission asked for
     * before never gets the directions dialog again.
     */
    private boolean isPermanentlyRefuse(Activity context, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED
                    && ActivityCompat.shouldShowRequestPermissionRationale(context, permission)) {
                return false;
            } else if (ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(context, permission)) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    private void openSettion(Activity context) {
        Intent localIntent = new Intent(
                "android.settings.APPLICATION_DETAILS_SETTINGS");
        localIntent.setData(Uri.fromParts("package",
                "cn.sylarel.merchants", null));
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(localIntent);
    }

    /**
     * For each requestPermissions call, at most one of these is called, always on the main thread.
     */
    @ModuleAnnotation("92981697b45d668f1e2cfa34e7c45717-classes")
    public interface RequestPermissionsCallback {
        void onGrant();

        void onRefuse();
    }

}
