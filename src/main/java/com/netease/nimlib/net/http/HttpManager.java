/*
 * Runs HTTP GET and POST requests off the caller's thread through one process-wide singleton and
 * hands each result to a ResponseCallback. Callers must call init once before any request; until
 * then requests are dropped. Every request overload funnels into the seven-argument form, which
 * wraps its arguments in a RequestTask and submits it to the shared executor. The task performs
 * the call through HttpResult2 and delivers body, status code and error either on the worker
 * thread or, via a main-looper Handler, on the UI thread.
 */
package com.netease.nimlib.net.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.concurrent.executor.TaskExecutor;
import com.netease.nimlib.net.http.util.UrlBuilder;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Map;

/**
 * Http请求管理类
 */

@ModuleAnnotation("4241fc5538dbc06b79b86abc1bdfcde5-classes")
public class HttpManager {

    /**
     * Created lazily by the synchronized getInstance, so concurrent first calls still share one
     * instance.
     */
    private static HttpManager instance;

    /**
     * Set only after executor and mainHandler are assigned, so request submits work only once both
     * exist.
     */
    private boolean initialized = false;

    private TaskExecutor executor;

    private Handler mainHandler;

    /**
     * 获取单例
     *
     * @return HttpManager
     */
    public synchronized static HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        // A repeated init returns here, keeping the executor and handler built by the first call.
        if (initialized) {
            return;
        }
        TaskExecutor.ExecutorConfig config = new TaskExecutor.ExecutorConfig(1, 2, 30000, true);
        executor = new TaskExecutor("NIM_SDK_HTTP", config);
        // Bound to the main looper, so RequestTask can deliver callbacks on the UI thread
        // whichever worker thread runs it.
        mainHandler = new Handler(Looper.getMainLooper());
        initialized = true;
    }

    /**
     * 私有构造方法
     */
    private HttpManager() {

    }

    /**
     * 通过Get方法发起Http请求，结果回主线程回调
     *
     * @param address  请求地址
     * @param params   请求参数
     * @param callback 请求结果回调
     */
    public void request(String address, Map<String, String> params, ResponseCallback callback) {
        // Convenience GET: callbacks go to the main thread and no tag is attached.
        request(address, params, true, null, callback);
    }

    /**
     * 通过Get方法发起Http请求
     *
     * @param address          请求地址
     * @param params           请求参数
     * @param callOnMainThread 是否在主线程回调
     * @param callback         请求结果回调
     */
    public void request(String address, Map<String, String> params, boolean callOnMainThread, Object tag, ResponseCallback callback) {
        // Query parameters are folded into the URL here, so the task gets null params and post set
        // to false.
        String url = UrlBuilder.buildUrl(address, params);
        request(url, null, null, false, callOnMainThread, tag, callback);
    }

    /**
     * 通过Post方法发起Http请求
     *
     * @param address          请求地址
     * @param params           请求参数
     * @param callOnMainThread 是否在主线程回调
     * @param callback         请求结果回调
     */
    public void request(String address, Map<String, String> params, String body, boolean callOnMainThread, Object tag, ResponseCallback callback) {
        // Same arguments with post forced to true; params are passed through separately alongside
        // the body.
        request(address, params, body, true, callOnMainThread, tag, callback);
    }

    /**
     * 通过指定方法发起Http请求，可指定是否回主线程回调
     *
     * @param address          请求地址
     * @param params           请求参数
     * @param callOnMainThread 是否在主线程回调
     * @param callback         请求结果回调
     */
    public void request(String address, Map<String, String> params, String body, boolean post, boolean callOnMainThread, Object tag, ResponseCallback callback) {
        // Before init the request is silently discarded and the callback is never invoked.
        if (!initialized) {
            return;
        }
        executor.execute(new RequestTask(address, params, body, callback, post, callOnMainThread, tag));
    }

    /**
     * 请求返回回调接口
     */
    @ModuleAnnotation("4241fc5538dbc06b79b86abc1bdfcde5-classes")
    public interface ResponseCallback {

        /**
         * 当请求应答时会调用这个方法
         *
         * @param response 应答内容
         * @param code     http应答码
         * @param error    异常信息
         */
        void onResponse(String response, int code, Throwable error);
    }

    /**
     * Non-static inner class because run needs the outer manager's mainHandler.
     */
    @ModuleAnnotation("4241fc5538dbc06b79b86abc1bdfcde5-classes")
    public class RequestTask implements Runnable {

        private String url;

        private Map<String, String> params;

        private String body;

        private ResponseCallback callback;

        private boolean post;

        private boolean callOnMainThread;

        private Object tag;

        /**
         * 构造方法<br/>
         *
         * @param url              请求地址，GET请求的参数已拼在url里
         * @param params           请求参数
         * @param body             POST body
         * @param callback         回调
         * @param post             是否为POST请求
         * @param callOnMainThread 是否在主线程回调
         * @param tag              附带参数
         */
        public RequestTask(String url, Map<String, String> params, String body, ResponseCallback callback, boolean post, boolean callOnMainThread, Object tag) {
            this.url = url;
            this.params = params;
            this.body = body;
            this.callback = callback;
            this.post = post;
            this.callOnMainThread = callOnMainThread;
            this.tag = tag;
        }

        @Override
        public void run() {
            final HttpResult2.Response2 response;
            // POST uses the send overload that carries the body; GET relies on the URL built
            // earlier.
            if (post) {
                // POST 请求携带 body
                response = HttpResult2.send(url, params, body, tag);
            } else {
                response = HttpResult2.send(url, params, tag);
            }
            // 回调
            if (!callOnMainThread) {
                // A null callback still performs the request; its result is simply discarded.
                if (callback != null) {
                    callback.onResponse((String) response.body, response.code, response.error);
                }
            } else {
                final HttpResult2.Response2 result2 = response;
                // Posting lets the worker thread finish immediately while the callback runs later
                // on the UI thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onResponse((String) result2.body, result2.code, result2.error);
                        }
                    }
                });
            }
        }
    }
}
