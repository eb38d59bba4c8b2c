/*
 * Runs one ping off the main thread and hands the PingResult back on the main thread. The host
 * comes from the first execute argument, Pinger does the work with 4 packets, and onPostExecute
 * passes the result to the callback if one is still reachable.
 */
package com.zalrerex.cloudlivepublish.ping;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.ref.WeakReference;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public final class PingTask extends AsyncTask {

    /**
     * Held weakly so a pending task does not keep the caller alive; with the no-argument
     * constructor it stays null and the result is dropped.
     */
    private WeakReference<PingCallback> listener;

    public PingTask() {
    }

    public PingTask(PingCallback callback) {
        listener = new WeakReference<>(callback);
    }

    @Override
    protected final Object doInBackground(Object[] objects) {
        String[] ips = (String[]) objects;
        // Returning null here means the callback receives null, so callers must handle a null
        // result.
        if (isCancelled()) return null;

        String ip = ips[0];
        if (TextUtils.isEmpty(ip)) return null;

        // Requests 4 echo packets; the second argument does not matter because Pinger fixes the
        // timeout at 10.
        return new Pinger(4,10).ping(ip);
    }

    @Override
    protected final void onPostExecute(Object result) {
        PingResult pingResult = (PingResult) result;
        if (listener != null) {
            PingCallback loggerCallback = listener.get();
            if (loggerCallback != null) {
                loggerCallback.OnPingCallback(pingResult);
            }
        }
    }

    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    public interface PingCallback {
        void OnPingCallback(PingResult result);
    }
}
