/*
 * Runs Android runtime permission requests for activities and fragments and routes the results to
 * callbacks. A request that is already fully granted, or made below Android M, reports granted at
 * once. Otherwise a PermissionRequest is stored in a shared static map under its request code and
 * the system request is started. The host's result handler must forward to the static
 * onRequestPermissionsResult, which removes the entry and calls back once.
 */
package com.zalrerex.common.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 权限管理类
 */
@ModuleAnnotation("b317f3bb3b4031b6ceb8b5a24f1cbadb-libcommon")
public class PermissionsManager {
    /**
     * Pending requests are keyed by request code; putting a request with an existing code replaces
     * the older one, whose callback then never fires.
     */
    private static SparseArray<PermissionRequest> permissionReqSa = new SparseArray<>();

    public static boolean hasPermissions(Context context, String... permissions) {
        // Below Android M, or with a null context or array, everything counts as granted; an empty
        // array also returns true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || context == null || permissions == null) {
            return true;
        }

        for (String permission : permissions) {
            if (context.checkPermission(permission, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    public static boolean shouldShowRequestPermissionRationale(Activity activity, String... permissions) {
        // Returns true as soon as any one permission needs a rationale.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || activity == null || permissions == null) {
            return false;
        }

        for (String permission : permissions) {
            if (activity.shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }

        return false;
    }

    public static void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback) {
        if (hasPermissions(activity, permissions)) {
            //所有权限已申请
            if (callback != null) {
                callback.permissionGranted();
            }
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 没有权限，开始申请
            PermissionRequest permissionRequest = new PermissionRequest(permissions, callback);

            permissionReqSa.put(permissionRequest.getReqeustCode(), permissionRequest);
            activity.requestPermissions(permissions, permissionRequest.getReqeustCode());
        } else if (callback != null) {
            callback.permissionGranted();
        }
    }

    public static void requestPermissions(Fragment fragment, String[] permissions, PermissionCallback callback) {
        // A fragment that is not attached to a context gives a null context here, which counts as
        // all granted.
        if (hasPermissions(fragment.getContext(), permissions)) {
            //所有权限已申请
            if (callback != null) {
                callback.permissionGranted();
            }
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 没有权限，开始申请
            PermissionRequest permissionRequest = new PermissionRequest(permissions, callback);

            permissionReqSa.put(permissionRequest.getReqeustCode(), permissionRequest);
            fragment.requestPermissions(permissions, permissionRequest.getReqeustCode());
        } else if (callback != null) {
            callback.permissionGranted();
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Unknown codes are ignored, and the entry is removed before calling back, so each request
        // is answered at most once.
        PermissionRequest permissionRequest = permissionReqSa.get(requestCode);
        if (permissionRequest != null) {
            permissionReqSa.delete(requestCode);
        } else {
            return;
        }

        // 结果为空时视为拒绝
        boolean permissionGranted = grantResults.length > 0;
        // One denial refuses the whole request, so [GRANTED, DENIED] calls permissionRefused.
        for (int i = 0; i < grantResults.length; i++) {
            String permission = permissions[i];
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                permissionGranted = false;
                break;
            }
        }

        PermissionCallback callback = permissionRequest.getCallback();
        if (callback == null) {
            return;
        }

        if (permissionGranted) {
            callback.permissionGranted();
        } else {
            callback.permissionRefused();
        }
    }

    /**
     * Drops all pending requests, so their callbacks are never called afterwards.
     */
    public static void clear() {
        permissionReqSa.clear();
    }
}
