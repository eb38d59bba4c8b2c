/*
 * Android service that owns one VODResManager: onCreate builds it for the stored user's bid, or 0
 * when no user is stored, and hands out a ServiceStub binder through which a bound client reaches
 * it. onDestroy releases the manager and then nulls it, so getVodResManager returns null
 * afterwards.
 */
package com.zalrerex.cloudlivepublish.vod;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.zalrerex.cloudlivepublish.model.DataRepository;
import com.zalrerex.cloudlivepublish.presenter.VODResManager;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.ref.WeakReference;

/**
 * 初始化资源管理对象，通过Binder供上层调用
 */

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class VODResService extends Service {
    private VODResManager resManager;
    private IBinder binder;

    public VODResManager getVodResManager() {
        return resManager;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        binder = new ServiceStub(this);
        resManager = new VODResManager(getApplicationContext());
        resManager.init(DataRepository.getUser() == null ? 0 : DataRepository.getUser().bid);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        resManager.release();
        resManager = null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    public final static class ServiceStub extends Binder{
        /**
         * Holds the service weakly, so a client keeping this binder does not keep the service
         * object alive; getVODResManager reads through this reference on every call.
         */
        private WeakReference<VODResService> serviceRef;
        public ServiceStub(VODResService vodResService) {
            serviceRef = new WeakReference<>(vodResService);
        }

        public final VODResManager getVODResManager(){
            return serviceRef.get().getVodResManager();
        }

    }
}
