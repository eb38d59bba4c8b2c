/*
 * Pairs permissions with a callback under a 16-bit request code derived from that callback, and
 * bases equality and hashing on that code alone.
 */
package com.zalrerex.common.permission;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b317f3bb3b4031b6ceb8b5a24f1cbadb-libcommon")
public class PermissionRequest {
    private PermissionCallback callback;
    private String[] permissions;
    private int requestCode;

    public PermissionRequest(String[] permissions, PermissionCallback callback) {
        this.callback = callback;
        this.permissions = permissions;
        // Keeps the low 16 bits of the callback's hash, so 0x12345678 gives 0x5678 (22136) and
        // codes stay in 0..65535; a null callback gives 0.
        this.requestCode = ((callback == null ? 0 : callback.hashCode()) & 0xffff);
    }

    public PermissionCallback getCallback() {
        return callback;
    }

    public String[] getPermissions() {
        return permissions;
    }

    public int getReqeustCode() {
        return requestCode;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof PermissionRequest)) {
            return false;
        }

        return this.requestCode == ((PermissionRequest) obj).requestCode;
    }

    @Override
    public int hashCode() {
        return this.requestCode;
    }
}
