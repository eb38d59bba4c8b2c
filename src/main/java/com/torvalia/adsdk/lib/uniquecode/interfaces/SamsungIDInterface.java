/*
 * Binder client for a remote device ID service. Stub.asInterface turns an IBinder into this
 * interface: it returns a same-process implementation when the binder has one registered under
 * DESCRIPTOR, and otherwise wraps the binder in Proxy. Proxy.getID marshals one call across the
 * binder and reads back a string. DESCRIPTOR must equal the remote interface token, because Proxy
 * writes it at the head of every call.
 */
package com.torvalia.adsdk.lib.uniquecode.interfaces;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("ptgcore")
public interface SamsungIDInterface extends IInterface {
    @ModuleAnnotation("ptgcore")
    abstract class Stub extends Binder implements SamsungIDInterface {

        private static final String DESCRIPTOR = "com.samsung.android.deviceidservice.IDeviceIdService";

        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface find it, so
            // asInterface skips Proxy when caller and service share a process.
            this.attachInterface(this, com.torvalia.adsdk.lib.uniquecode.interfaces.SamsungIDInterface.Stub.DESCRIPTOR);
        }

        public SamsungIDInterface asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(com.torvalia.adsdk.lib.uniquecode.interfaces.SamsungIDInterface.Stub.DESCRIPTOR);
            if (iin instanceof SamsungIDInterface) {
                return (SamsungIDInterface) iin;
            }
            // Only a binder from another process reaches this point, and its calls then go through
            // Proxy transactions.
            return new com.torvalia.adsdk.lib.uniquecode.interfaces.SamsungIDInterface.Proxy(obj);
        }
    }

    @ModuleAnnotation("ptgcore")
    class Proxy implements SamsungIDInterface {
        private IBinder mIBinder;

        public Proxy(IBinder remote) {
            mIBinder = remote;
        }

        @Override
        public IBinder asBinder() {
            return mIBinder;
        }

        @Override
        public String getID() {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            String result = "";
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                // Transaction code 1 selects getID on the remote side. Flag 0 makes the call
                // synchronous, so reply is filled before transact returns.
                mIBinder.transact(1, data, reply, 0);

                // readException rethrows an exception the remote side wrote into the reply. Any
                // throwable in this block makes getID return null, while a successful reply yields
                // the string read here.
                reply.readException();
                result = reply.readString();
            } catch (Throwable throwable) {
                reply.recycle();
                data.recycle();
                throwable.printStackTrace();
                return null;
            }
            reply.recycle();
            data.recycle();
            return result;
        }
    }

    String getID();
}
