/*
 * Asks for runtime permissions through RxPermissions and reports the result to a callback. When
 * the user has not yet been asked, or has refused without choosing never-ask-again, an explanation
 * dialog is shown alongside the system prompt. A SharedPreferences flag keyed by the permission
 * string records that a result has arrived. Storage and calendar permissions are always asked as a
 * write and read pair. A permanent refusal also opens a dialog leading to settings. The one
 * directionsDialog field is shared by all requests and cleared on the first result.
 */
package cn.sylarel.lib.base.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;

import cn.sylarel.lib.base.utils.SharedPreferencesManager;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.widgets.PermissionDirectionsDialog;
import cn.sylarel.lib.base.widgets.PermissionSettingDialog;

import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.alberio.muf.plugin.ModuleAnnotation;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class PermissionsManager {
    /**
     * volatile so the double-checked lazy creation in getInstance publishes a fully built
     * instance.
     */
    private static volatile PermissionsManager INSTANCE;
    /**
     * Only the latest explanation dialog is referenced. A newer request overwrites it, and the
     * first result dismisses and clears it.
     */
    private PermissionDirectionsDialog directionsDialog;

    private PermissionsManager() {
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists yet.
     */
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

    public void requestPermissions(final Activity activity, @NonNull final String requestPermission,
                                   final RequestPermissionsCallback callback) {
        // With a null title and content, the dialog keeps its own default text.
        requestPermissions(activity, requestPermission, null, callback);
    }

    public void requestPermissions(final Activity activity, @NonNull final String requestPermission,
                                   @Nullable String title, final RequestPermissionsCallback callback) {
        requestPermissions(activity, requestPermission, title, null, callback);
    }

    public void requestPermissions(final Activity activity, @NonNull final String requestPermission,
                                   @Nullable String title, @Nullable String content,
                                   final RequestPermissionsCallback callback) {
        // No stored flag means no result has arrived yet, so the explanation is always shown
        // first.
        if (!isRequestedPermission(requestPermission)) {
            directionsDialog = new PermissionDirectionsDialog(activity, requestPermission);
            if (StringUtils.isNotEmpty(title)) {
                directionsDialog.setTitle(title);
            }
            if (StringUtils.isNotEmpty(content)) {
                directionsDialog.setContent(content);
            }
            directionsDialog.show();
        } else if (!isGrant(activity, requestPermission)) {
            if (!isPermanentlyRefuse(activity, requestPermission)) {
                directionsDialog = new PermissionDirectionsDialog(activity, requestPermission);
                if (StringUtils.isNotEmpty(title)) {
                    directionsDialog.setTitle(title);
                }
                if (StringUtils.isNotEmpty(content)) {
                    directionsDialog.setContent(content);
                }
                directionsDialog.show();
            }
        }
        // The dialog does not block. The system request starts at once, whatever branch ran above.
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(requestPermission)
                || Manifest.permission.READ_EXTERNAL_STORAGE.equals(requestPermission)) {
            // Requests both storage permissions even if only one was passed. The handler below
            // reports onGrant only on the read result.
            new RxPermissions(activity)
                    .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Permission>() {
                        // Set by the first denial in the pair, so later results skip the callback.
                        // Each request therefore gets at most one callback. For example, write
                        // denied then read granted gives a single onRefuse.
                        private boolean refused;

                        @Override
                        public void call(Permission permission) {
                            // Stored on every result, before the refused check, so the next
                            // request counts this permission as asked.
                            SharedPreferencesManager.putBoolean(requestPermission, true);
                            // Dismissed on the first result only; later results see null.
                            if (directionsDialog != null) {
                                directionsDialog.dismiss();
                                directionsDialog = null;
                            }
                            if (refused) {
                                return;
                            }
                            refused = !permission.granted;
                            // A write grant alone reports nothing and waits for the read result.
                            if (permission.granted && Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission.name)) {
                                // `permission.name` is granted !
                            } else if (permission.granted && Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission.name)) {
                                if (callback != null) {
                                    callback.onGrant();
                                }
                                // `permission.name` is granted !
                            } else if (permission.shouldShowRequestPermissionRationale) {
                                // Denied permission without ask never again
                                if (callback != null) {
                                    callback.onRefuse();
                                }
                            } else {
                                // Denied permission with ask never again
                                // Need to go to the settings
                                if (callback != null) {
                                    callback.onRefuse();
                                }
                                // Shown for the permission passed in, which can differ from the
                                // name of the permission that was denied.
                                new PermissionSettingDialog(activity, requestPermission).show();
                            }
                        }
                    });
        } else if (Manifest.permission.WRITE_CALENDAR.equals(requestPermission)
                || Manifest.permission.READ_CALENDAR.equals(requestPermission)) {
            // Same pairing as storage: write then read, at most one callback, and onGrant only
            // when read is granted.
            new RxPermissions(activity)
                    .requestEach(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Permission>() {
                        private boolean refused;

                        @Override
                        public void call(Permission permission) {
                            SharedPreferencesManager.putBoolean(requestPermission, true);
                            if (directionsDialog != null) {
                                directionsDialog.dismiss();
                                directionsDialog = null;
                            }
                            if (refused) {
                                return;
                            }
                            refused = !permission.granted;
                            if (permission.granted && Manifest.permission.WRITE_CALENDAR.equals(permission.name)) {
                                // `permission.name` is granted !
                            } else if (permission.granted && Manifest.permission.READ_CALENDAR.equals(permission.name)) {
                                if (callback != null) {
                                    callback.onGrant();
                                }
                                // `permission.name` is granted !
                            } else if (permission.shouldShowRequestPermissionRationale) {
                                // Denied permission without ask never again
                                if (callback != null) {
                                    callback.onRefuse();
                                }
                            } else {
                                // Denied permission with ask never again
                                // Need to go to the settings
                                if (callback != null) {
                                    callback.onRefuse();
                                }
                                new PermissionSettingDialog(activity, requestPermission).show();
                            }
                        }
                    });
        } else {
            // A single permission gives one result, so exactly one callback.
            new RxPermissions(activity).requestEach(requestPermission).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Permission>() {
                        @Override
                        public void call(Permission permission) {
                            SharedPreferencesManager.putBoolean(requestPermission, true);
                            if (directionsDialog != null) {
                                directionsDialog.dismiss();
                                directionsDialog = null;
                            }
                            if (permission.granted) {
                                // `permission.name` is granted !
                                if (callback != null) {
                                    callback.onGrant();
                                }
                            } else if (permission.shouldShowRequestPermissionRationale) {
                                // Denied permission without ask never again
                                if (callback != null) {
                                    callback.onRefuse();
                                }
                            } else {
                                // Denied permission with ask never again
                                // Need to go to the settings
                                if (callback != null) {
                                    callback.onRefuse();
                                }
                                // Opens the settings dialog because the user chose
                                // never-ask-again.
                                new PermissionSettingDialog(activity, requestPermission).show();
                            }
                        }
                    });
        }
    }

    public void chainRequestPermissions(Activity activity, String[] permission,
                                        RequestPermissionsCallback callback) {

    }

    /**
     * Defaults to false until a request result has stored the flag under this permission string.
     */
    private boolean isRequestedPermission(String permission) {
        return SharedPreferencesManager.getBoolean(permission, false);
    }

    private boolean isGrant(Activity activity, String permission) {
        return ActivityCompat.checkSelfPermission(activity, permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Before API 23 it returns true, so on those versions the second dialog branch never runs.
     * From API 23 on, a permission counts as permanently refused when it is denied and no
     * rationale is to be shown.
     */
    private boolean isPermanentlyRefuse(Activity activity, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.checkSelfPermission(activity, permission);
            ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            return (ActivityCompat.checkSelfPermission(activity, permission)
                    == PackageManager.PERMISSION_DENIED)
                    && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        } else {
            return true;
        }
    }

    public void openSetting(Activity activity) {
        // Opens the system app-details page for the package named in the uri. NEW_TASK lets it
        // start as its own task.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", "cn.sylarel.merchants", null);
        intent.setData(uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * For paired storage or calendar requests, at most one of these methods is called per request.
     */
    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    public interface RequestPermissionsCallback {
        void onGrant();

        void onRefuse();
    }
}
