/*
 * Gets the identifier by reflection: isAvailable loads and keeps a named class, and getOaid
 * instantiates it with its no-argument constructor and calls getOAID(Context). Unlike
 * CachedReflectIdProvider, the result is cached per instance.
 */
package com.chuanglan.shanyan_sdk.oaid;

import android.content.Context;
import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("33a32a89cd253f7ab8eccfa69808aa05-classes")
public class ReflectIdProvider implements IdProvider {
    private String oaid;
    private Class providerClass = null;

    @Override // com.chuanglan.shanyan_sdk.oaid.IdProvider
    public String getOaid(Context context) {
        // Calling getOaid before isAvailable finds providerClass null; the exception is caught and
        // null is returned. A null or empty result is fetched again on the next call.
        if (TextUtils.isEmpty(this.oaid)) {
            try {
                Object instance = this.providerClass.newInstance();
                Object result = this.providerClass.getMethod("getOAID", Context.class).invoke(instance, context);
                this.oaid = result == null ? null : String.valueOf(result);
            } catch (Throwable th) {
                this.oaid = null;
            }
        }
        return this.oaid;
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
