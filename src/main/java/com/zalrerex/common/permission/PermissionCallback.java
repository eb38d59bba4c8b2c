/*
 * Reports a permission request's outcome, with one method for granted and one for refused.
 */
package com.zalrerex.common.permission;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b317f3bb3b4031b6ceb8b5a24f1cbadb-libcommon")
public interface PermissionCallback {
    void permissionGranted();

    void permissionRefused();
}
