/*
 * Gives static access to the upload manager of a bound VODResService. bindService binds with
 * BIND_AUTO_CREATE through an InnerServiceConnection wrapper. When the service connects, the
 * wrapper stores its binder as the shared static stub and then forwards the callback to the
 * caller's listener, which it holds only weakly. Each forwarding method gets the manager from that
 * stub. Until the connection arrives, each one skips the call or returns null or false, so calls
 * made straight after bindService have no effect. unBindService must get the same Context, because
 * the wrapper is looked up by the context's string.
 */
package com.zalrerex.cloudlivepublish.vod;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zalrerex.cloudlivepublish.model.bean.CourseBean;
import com.zalrerex.cloudlivepublish.model.bean.CourseUploadInfo;
import com.zalrerex.cloudlivepublish.model.bean.UploadServerBean;
import com.zalrerex.cloudlivepublish.presenter.VODResManager;
import com.zalrerex.cloudlivepublish.vod.events.OnCourseUploadStatusChangeListener;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.HashMap;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class VODResServiceManager {
    /**
     * Keyed by Context.toString(), so each context has one entry. Binding twice from the same
     * context replaces the earlier wrapper, and only the last one can then be unbound here.
     */
    private static HashMap<String, InnerServiceConnection> connectionMap = new HashMap<>();

    /**
     * Set only by InnerServiceConnection when the service connects, and cleared on disconnect and
     * on unbind.
     * While it is null, every forwarding method below does nothing or returns null or false.
     */
    private static VODResService.ServiceStub serviceStub;
    private static InnerServiceConnection connection;

    /**
     * Every public forwarding method starts here, so a null result is what turns each of them into
     * a no-op.
     */
    private static VODResManager getResManager() {
        if (serviceStub != null) {
            return serviceStub.getVODResManager();
        }

        return null;
    }

    public static boolean bindService(Context context, ServiceConnection connection) {
        Intent intent = new Intent(context, VODResService.class);
        // The caller's connection may be null; the wrapper then only tracks the stub.
        VODResServiceManager.connection = new InnerServiceConnection(connection);
        boolean result = context.bindService(intent, VODResServiceManager.connection, Context.BIND_AUTO_CREATE);
        // The wrapper goes into the map only when bindService reports true; on false nothing is
        // stored.
        if (result) {
            connectionMap.put(context.toString(), VODResServiceManager.connection);
        }

        return result;
    }

    public static void buildVODResRecord(String courseId, CourseBean courseBean, UploadServerBean serverBean, VODResManager.Callback callback) {
        VODResManager manager = getResManager();
        if (manager != null) {
            manager.buildVODResRecord(courseId, courseBean, serverBean, callback);
        }
    }

    public static void deleteCourseData(CourseUploadInfo bean) {
        VODResManager manager = getResManager();
        if (manager != null) {
            manager.deleteCourseData(bean);
        }
    }

    public static void deleteCourseData(String courseId) {
        VODResManager manager = getResManager();
        if (manager != null) {
            manager.deleteCourseData(courseId);
        }
    }

    /**
     * Returns null, not an empty list, when no service is connected, so callers must tell the two
     * cases apart.
     */
    public static List<CourseUploadInfo> getCourseUploadInfos() {
        VODResManager manager = getResManager();
        if (manager != null) {
            return manager.getAllCourseUploadInfo();
        }

        return null;
    }

    /**
     * false also covers the case where no service is connected, not only an idle course.
     */
    public static boolean isUploading(CourseUploadInfo bean) {
        VODResManager manager = getResManager();
        if (manager != null) {
            return manager.isUploading(bean);
        }

        return false;
    }

    public static boolean isUploading(String courseId) {
        VODResManager manager = getResManager();
        if (manager != null) {
            return manager.isUploading(courseId);
        }

        return false;
    }

    public static void pause(CourseUploadInfo bean) {
        VODResManager manager = getResManager();
        if (manager != null) {
            manager.pause(bean);
        }
    }

    public static void pause(String courseId) {
        VODResManager manager = getResManager();
        if (manager != null) {
            manager.pause(courseId);
        }
    }

    public static void pauseAll() {
        VODResManager manager = getResManager();
        if (manager != null) {
            manager.pauseAll();
        }
    }

    public static void reUpload(CourseUploadInfo bean) {
        VODResManager manager = getResManager();
        if (manager != null) {
            manager.reUpload(bean);
        }
    }

    public static void reUpload(String courseId) {
        VODResManager manager = getResManager();
        if (manager != null) {
            manager.reUpload(courseId);
        }
    }

    public static void removeAllOnCourseUploadStateListener() {
        VODResManager manager = getResManager();
        if (manager != null) {
            manager.removeAllOnCourseUploadStateListener();
        }
    }

    /**
     * Takes effect only after connection; a listener set before then is dropped, not queued.
     */
    public static void setOnCourseUploadStatusChangeListener(String courseId, OnCourseUploadStatusChangeListener listener) {
        VODResManager manager = getResManager();
        if (manager != null) {
            manager.setOnCourseUploadStatusListener(courseId, listener);
        }
    }

    /**
     * Unbinds the wrapper registered by bindService under this context's string. The entry is
     * removed from the map and the stub of the service is cleared.
     */
    public static void unBindService(Context context) {
        context.unbindService(connectionMap.remove(context.toString()));
        // Cleared here as well because an ordinary unbind does not call onServiceDisconnected, so
        // the stub would otherwise stay set.
        serviceStub = null;
    }

    public static void upload(CourseUploadInfo bean) {
        VODResManager manager = getResManager();
        if (manager != null) {
            manager.upload(bean);
        }
    }

    public static void upload(String courseId) {
        VODResManager manager = getResManager();
        if (manager != null) {
            manager.upload(courseId);
        }
    }

    public static void uploadAll() {
        VODResManager manager = getResManager();
        if (manager != null) {
            manager.uploadAll();
        }
    }

    /**
     * Wraps the caller's connection so the stub is captured first. The caller's listener is held
     * weakly: if it is collected, callbacks stop reaching it, but the stub still updates.
     */
    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    static class InnerServiceConnection implements ServiceConnection{
        private WeakReference<ServiceConnection> connectionRef;

        public InnerServiceConnection(ServiceConnection connection) {
            if (connection != null) {
                this.connectionRef = new WeakReference<>(connection);
            }
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast expects the service to return its ServiceStub binder. The stub is stored
            // before the caller is told, so the caller's own onServiceConnected can already use
            // the forwarding methods.
            serviceStub = (VODResService.ServiceStub) service;
            ServiceConnection connection = connectionRef == null ? null : connectionRef.get();
            if (connection != null) {
                connection.onServiceConnected(name, service);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            ServiceConnection connection = connectionRef == null ? null : connectionRef.get();
            if (connection != null) {
                connection.onServiceDisconnected(name);
            }
            // The caller is notified before the stub is cleared, so during its
            // onServiceDisconnected the forwarding methods still reach the old manager.
            serviceStub = null;
        }
    }
}
