package com.chuanglan.shanyan_sdk.oaid;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("33a32a89cd253f7ab8eccfa69808aa05-classes")
public class ContentIdProvider implements IdProvider {
    /**
     * Static while initialized is per instance, so the last instance to resolve its authority sets
     * the answer that every instance then returns.
     */
    protected static boolean available;
    /**
     * Static, so all instances, VivoIdProvider included, share one cached identifier; a null or
     * empty value makes the next call query again.
     */
    private static String cachedValue;
    private String authority;
    protected boolean initialized = false;
    private String path;
    private String[] columns;

    public ContentIdProvider(String authority, String path) {
        this.authority = authority;
        this.path = path;
    }

    public void setColumns(String[] columns) {
        this.columns = columns;
    }

    @Override // com.chuanglan.shanyan_sdk.oaid.IdProvider
    public String getOaid(Context context) {
        if (TextUtils.isEmpty(cachedValue)) {
            try {
                // The array set through setColumns is passed into this query unchanged, or null if
                // it was never set.
                Cursor cursor = context.getContentResolver().query(Uri.parse("content://" + this.authority + "/" + this.path), null, null, this.columns, null);
                if (cursor != null) {
                    try {
                        cursor.moveToFirst();
                        cachedValue = cursor.getString(cursor.getColumnIndex("value"));
                    } finally {
                        // The finally closes the cursor even when reading the row throws.
                        cursor.close();
                    }
                }
            } catch (Throwable th) {
                cachedValue = null;
            }
        }
        return cachedValue;
    }

    @Override // com.chuanglan.shanyan_sdk.oaid.IdProvider
    public boolean init(Context context) {
        return true;
    }

    @Override // com.chuanglan.shanyan_sdk.oaid.IdProvider
    public boolean isAvailable(Context context) {
        if (this.initialized) {
            return available;
        }
        // A null context returns false without setting initialized, so a later call that has a
        // context still runs the check.
        if (context == null) {
            return false;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            // resolveContentProvider returns null when no installed provider claims the authority.
            available = packageManager != null && packageManager.resolveContentProvider(this.authority, 0) != null;
        } catch (Throwable th) {
            available = false;
        }
        this.initialized = true;
        return available;
    }
}
