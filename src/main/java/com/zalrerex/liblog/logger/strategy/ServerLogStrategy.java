package com.zalrerex.liblog.logger.strategy;

import android.text.TextUtils;

import com.zalrerex.common.utils.SingleThreadPool;
import com.zalrerex.liblog.consts.LogConsts;
import com.zalrerex.liblog.interfaces.ILifeStyle;
import com.zalrerex.liblog.net.LogApiService;
import com.alberio.muf.plugin.ModuleAnnotation;

import okhttp3.MediaType;
import okhttp3.RequestBody;

@ModuleAnnotation("5bf86093a2f57de47bf4448c751978bf-liblog")
public class ServerLogStrategy implements LogStrategy, ILifeStyle {

    @Override
    public void log(int priority, String tag, String message) {
        // Null or empty messages are dropped. The priority and tag are never sent.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // The URL is read when the task runs, not when log is called, so a later change to
        // LogConsts.URL also affects messages already queued.
        SingleThreadPool.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                post(LogConsts.URL, message);
            }
        });
    }

    @Override
    public void release() {
        // This releases the shared pool instance, not one owned by this strategy.
        SingleThreadPool.getInstance().release();
    }

    private void post(String url, String json) {
        // The message is sent unchanged as the request body, labelled as UTF-8 JSON.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        LogApiService.postRequestIgnoreProxyAndNoBody(url, body, null);
    }
}
