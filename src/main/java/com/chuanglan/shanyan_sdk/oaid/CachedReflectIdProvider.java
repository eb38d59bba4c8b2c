/*
 * Reads the identifier by reflection: isAvailable loads a named class and keeps it, then getOaid
 * creates an instance through its no-argument constructor and calls its getOAID(Context).
 * isAvailable has to run first; otherwise getOaid meets a null class, the exception is caught and
 * null comes back.
 */
package com.chuanglan.shanyan_sdk.oaid;

import android.content.Context;
import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("33a32a89cd253f7ab8eccfa69808aa05-classes")
public class CachedReflectIdProvider implements IdProvider {
    /**
     * Static, so every instance shares one value; a null or empty value makes the next getOaid
     * call reflect again.
     */
    private static String cachedOaid;
    private Class providerClass = null;

    @Override // com.chuanglan.shanyan_sdk.oaid.IdProvider
    public String getOaid(Context context) {
        if (TextUtils.isEmpty(cachedOaid)) {
            try {
                Object instance = this.providerClass.newInstance();
                Object result = this.providerClass.getMethod("getOAID", Context.class).invoke(instance, context);
                cachedOaid = result == null ? null : String.valueOf(result);
            } catch (Throwable th) {
                cachedOaid = null;
            }
        }
        return cachedOaid;
    }

    @Override // com.chuanglan.shanyan_sdk.oaid.IdProvider
    public boolean init(Context context) {
        return true;
    }

    @Override // com.chuanglan.shanyan_sdk.oaid.IdProvider
    public boolean isAvailable(Context context) {
        try {
            this.providerClass = Class.forName("com.android.id.impl.IdProviderImpl");
            return true;
        } catch (Throwable th) {
            return false;
        }
    }
}
