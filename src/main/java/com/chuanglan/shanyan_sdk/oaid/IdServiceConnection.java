package com.chuanglan.shanyan_sdk.oaid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@ModuleAnnotation("33a32a89cd253f7ab8eccfa69808aa05-classes")
public class IdServiceConnection implements ServiceConnection {
    private IBinder binder;
    private String descriptor;
    private CountDownLatch latch;
    private IdServiceProxy proxy;

    IdServiceConnection(String descriptor, CountDownLatch latch) {
        this.descriptor = descriptor;
        this.latch = latch;
    }

    public IdServiceProxy getProxy() {
        return this.proxy;
    }

    /**
     * Must not run on the main thread. The connection callback arrives there, so awaiting on it
     * would only time out.
     */
    public boolean bind(Context context, Intent intent) {
        if (context == null) {
            return false;
        }
        // With a proxy already present, returns true without binding again.
        if (this.proxy != null) {
            return true;
        }
        try {
            // 1 is Context.BIND_AUTO_CREATE, which starts the service if it is not running.
            boolean bindService = context.bindService(intent, this, 1);
            // no connection callback will arrive for a failed bind, so do not wait for one
            if (!bindService) {
                return false;
            }
            // Waits up to 10 seconds; a service that has not connected by then is unbound.
            if (!this.latch.await(10, TimeUnit.SECONDS)) {
                context.unbindService(this);
                return false;
            }
            // onServiceConnected sets the binder before counting down, so it is visible here.
            this.proxy = IdServiceProxy.asInterface(this.binder, this.descriptor);
            return bindService;
        } catch (Throwable th) {
            return false;
        }
    }

    @Override // android.content.ServiceConnection
    public void onServiceConnected(ComponentName componentName, IBinder service) {
        try {
            this.binder = service;
            this.latch.countDown();
        } catch (Throwable e) {
        }
    }

    @Override // android.content.ServiceConnection
    public void onServiceDisconnected(ComponentName componentName) {
        // Clearing the proxy makes the next bind start over, and getOaid falls back to its cache
        // meanwhile.
        this.proxy = null;
        this.binder = null;
    }
}
