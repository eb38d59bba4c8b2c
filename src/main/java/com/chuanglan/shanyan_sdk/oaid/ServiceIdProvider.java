/*
 * Gets the identifier from another app's bound service. isAvailable checks that the service
 * package is installed; init builds an intent and binds, waiting through IdServiceConnection;
 * getOaid then sends the caller's package name, signing-certificate hash, key and version through
 * IdServiceProxy. Order matters: until init has bound a proxy, getOaid only returns the cached
 * value, which may be null.
 */
package com.chuanglan.shanyan_sdk.oaid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Build;
import android.text.TextUtils;

import com.chuanglan.shanyan_sdk.tool.DeviceInfo;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.security.MessageDigest;
import java.util.concurrent.CountDownLatch;

@ModuleAnnotation("33a32a89cd253f7ab8eccfa69808aa05-classes")
public class ServiceIdProvider implements IdProvider {
    /**
     * One per instance. After this instance's connection counts it down, await returns at once
     * for any later bind.
     */
    private final CountDownLatch bindLatch = new CountDownLatch(1);
    /**
     * available, checked and cachedOuid are static, so they are shared by every instance whatever
     * package it names; once checked is set, isAvailable returns the stored answer for any
     * instance.
     */
    private static boolean available;
    private static boolean checked;
    private static String cachedOuid;
    private String action;
    private IdServiceConnection connection;
    private String descriptor;
    private String packageName;
    private String providerClass;
    private String providerPackage;
    private String signatureHash;

    public ServiceIdProvider(String providerPackage, String providerClass, String action, String descriptor) {
        this.providerPackage = providerPackage;
        this.providerClass = providerClass;
        this.action = action;
        this.descriptor = descriptor;
    }

    public String getKey() {
        return "OUID";
    }

    public int getVersion() {
        return 1;
    }

    @Override // com.chuanglan.shanyan_sdk.oaid.IdProvider
    public String getOaid(Context context) {
        // Returns early when an identifier is already cached or no proxy has been bound yet.
        if (!TextUtils.isEmpty(cachedOuid) || this.connection == null || this.connection.getProxy() == null) {
            return cachedOuid;
        }
        try {
            // The key "OUID" and version 1 are sent along, and the version also serves as the
            // transaction code.
            cachedOuid = this.connection.getProxy().queryIdentifier(getPackageName(context), getSignatureHash(context), getKey(), getVersion());
            if (!TextUtils.isEmpty(cachedOuid)) {
                // Unbinding once a non-empty value is in hand is possible because later calls
                // return the cache without using the connection.
                context.unbindService(this.connection);
            }
        } catch (Throwable th) {
        }
        return cachedOuid;
    }

    @Override // com.chuanglan.shanyan_sdk.oaid.IdProvider
    public boolean isAvailable(Context context) {
        PackageInfo packageInfo;
        if (checked) {
            return available;
        }
        if (context == null || TextUtils.isEmpty(this.providerPackage)) {
            available = false;
        } else {
            try {
                // getPackageInfo throws when the package is not installed, and the catch returns
                // false.
                packageInfo = context.getPackageManager().getPackageInfo(this.providerPackage, 0);
                // From API 28 the long version code is read, and older releases use the int
                // versionCode; either way the package must be at version 1 or later.
                if (Build.VERSION.SDK_INT >= 28) {
                    return packageInfo != null && packageInfo.getLongVersionCode() >= 1L;
                }
                available = packageInfo != null && packageInfo.versionCode >= 1;
            } catch (Throwable th) {
                return false;
            }
        }
        checked = true;
        return available;
    }

    @Override // com.chuanglan.shanyan_sdk.oaid.IdProvider
    public boolean init(Context context) {
        if (context == null || TextUtils.isEmpty(this.providerPackage)) {
            return false;
        }
        if (this.connection == null) {
            this.connection = new IdServiceConnection(this.descriptor, bindLatch);
        }
        Intent intent = new Intent();
        // With no class name the intent targets the whole package and the system picks a matching
        // service; with one, it names that exact component.
        if (TextUtils.isEmpty(this.providerClass)) {
            intent.setPackage(this.providerPackage);
        } else {
            intent.setComponent(new ComponentName(this.providerPackage, this.providerClass));
        }
        if (!TextUtils.isEmpty(this.action)) {
            intent.setAction(this.action);
        }
        // Blocks until the service connects, or for up to 10 seconds.
        return this.connection.bind(context, intent);
    }

    /**
     * Cached after the first non-empty lookup through DeviceInfo.
     */
    public String getPackageName(Context context) {
        if (TextUtils.isEmpty(this.packageName)) {
            this.packageName = DeviceInfo.getInstance().getAppPackageName(context);
        }
        return this.packageName;
    }

    public String getSignatureHash(Context context) {
        // On any failure signatureHash stays null and the next call tries again; a null hash is
        // then left out of the query as an empty argument.
        if (TextUtils.isEmpty(this.signatureHash)) {
            try {
                this.packageName = getPackageName(context);
                // Flag 64 is PackageManager.GET_SIGNATURES; only the first signature is hashed.
                Signature[] signatures = context.getPackageManager().getPackageInfo(this.packageName, 64).signatures;
                if (signatures != null && signatures.length > 0) {
                    byte[] digest = MessageDigest.getInstance("SHA1").digest(signatures[0].toByteArray());
                    StringBuilder sb = new StringBuilder();
                    for (byte b : digest) {
                        // OR-ing with 256 yields a three-digit hex string whose last two digits
                        // are the byte, so each byte gives exactly two lower-case digits: 0x0A
                        // gives 266, "10a", then "0a"; -1 gives 511, "1ff", then "ff". A 20-byte
                        // SHA1 digest becomes 40 characters.
                        sb.append(Integer.toHexString((b & 255) | 256).substring(1, 3));
                    }
                    this.signatureHash = sb.toString();
                }
            } catch (Throwable th) {
            }
        }
        return this.signatureHash;
    }

    public String getLegacyId(Context context) {
        return null;
    }

    public String getBackupId(Context context) {
        return null;
    }
}
