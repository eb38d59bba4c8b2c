/*
 * Client side of a binder interface named by a descriptor. asInterface wraps a service binder, and
 * queryIdentifier sends one synchronous transaction carrying the caller's details and reads back a
 * single string.
 */
package com.chuanglan.shanyan_sdk.oaid;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("33a32a89cd253f7ab8eccfa69808aa05-classes")
public class IdServiceProxy implements IInterface {
    private IBinder binder;
    private String descriptor;

    private IdServiceProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    /**
     * Returns null for a null binder; when the binder lives in this process and its local
     * interface is already an IdServiceProxy, that object is reused instead of being wrapped
     * again.
     */
    static IdServiceProxy asInterface(IBinder binder, String descriptor) {
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface(descriptor);
        return localInterface instanceof IdServiceProxy ? (IdServiceProxy) localInterface : new IdServiceProxy(binder, descriptor);
    }

    @Override // android.os.IInterface
    public IBinder asBinder() {
        return this.binder;
    }

    /**
     * code is the transaction code the service dispatches on; ServiceIdProvider passes its
     * getVersion value, 1.
     */
    public String queryIdentifier(String packageName, String signatureHash, String key, int code) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(this.descriptor);
            // Empty arguments are left out rather than written, so any strings after them move up
            // a place in the parcel.
            if (!TextUtils.isEmpty(packageName)) {
                data.writeString(packageName);
            }
            if (!TextUtils.isEmpty(signatureHash)) {
                data.writeString(signatureHash);
            }
            if (!TextUtils.isEmpty(key)) {
                data.writeString(key);
            }
            // Flags 0 makes a blocking call that waits for the reply.
            this.binder.transact(code, data, reply, 0);
            // Rethrows an exception the service wrote into the reply; the catch turns it into an
            // empty string.
            reply.readException();
            return reply.readString();
        } catch (Throwable th) {
            try {
                data.recycle();
                reply.recycle();
                return "";
            } catch (Exception e) {
                return "";
            }
        }
    }
}
