/*
 * Bridges native code and a page's script in both directions over one JavaScript interface.
 * Outgoing messages go through dispatch, which queues them in mStartupMessages until onPageLoaded
 * injects BRIDGE_JS and flushes the queue in order. After that, each message is evaluated as a
 * call to the page's receiver function. Incoming messages arrive in Receiver, are posted to the
 * main thread and parsed in handleMessage. There they either complete a pending native callback by
 * responseId or run a handler with a reply function that sends the answer back.
 */
package cn.sylarel.android.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;
import com.alberio.muf.plugin.ModuleAnnotation;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A WebView with a two-way message bridge to its page. The page calls
 * WebViewJavascriptBridge.callHandler(name, data, callback) and registers its own handlers with
 * WebViewJavascriptBridge.registerHandler(name, handler); the app registers handlers with
 * registerHandler and calls the page with callHandler or send. Messages are JSON objects
 * {handlerName, data, callbackId} or {responseId, responseData}; the page posts them through the
 * "SylarelBridge" interface and receives them in WebViewJavascriptBridge._handleMessageFromNative.
 */
@ModuleAnnotation("baba80e45d7c0115000819951915d707-classes")
public class BridgeWebView extends WebView {
    /**
     * Registered in init and also spliced into BRIDGE_JS, so one constant keeps both sides
     * agreeing on the name.
     */
    static final String INTERFACE = "SylarelBridge";
    /**
     * The script returns at once if the bridge object already exists, so a repeated injection
     * keeps the page's registered handlers. It fires WebViewJavascriptBridgeReady so page code can
     * register once the bridge exists.
     */
    private static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge){return;}"
            + "var handlers={},callbacks={},uid=0,defaultHandler=null;"
            + "function post(m){window." + INTERFACE + ".postMessage(JSON.stringify(m));}"
            + "window.WebViewJavascriptBridge={"
            + "init:function(h){defaultHandler=h;},"
            + "registerHandler:function(n,h){handlers[n]=h;},"
            + "callHandler:function(n,d,cb){var m={handlerName:n,data:d};"
            + "if(cb){var id='cb_'+(uid++);callbacks[id]=cb;m.callbackId=id;}post(m);},"
            + "send:function(d,cb){this.callHandler(null,d,cb);},"
            + "_handleMessageFromNative:function(m){if(m.responseId){var cb=callbacks[m.responseId];"
            + "if(cb){delete callbacks[m.responseId];cb(m.responseData);}return;}"
            + "var reply=m.callbackId?function(r){post({responseId:m.callbackId,responseData:r});}:function(){};"
            + "var h=m.handlerName?handlers[m.handlerName]:defaultHandler;if(h){h(m.data,reply);}}};"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));})();";

    private final Map<String, BridgeHandler> mHandlers = new HashMap<>();
    /**
     * Native callbacks waiting for the page's answer, keyed by the callbackId sent. Each one is
     * removed when its answer arrives.
     */
    private final Map<String, CallBackFunction> mCallbacks = new HashMap<>();
    /**
     * Messages sent before the first page load, kept in send order.
     */
    private final List<JSONObject> mStartupMessages = new ArrayList<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Answers unmatched calls with an empty string. If setDefaultHandler(null) is called,
     * unmatched calls are dropped with no reply.
     */
    private BridgeHandler mDefaultHandler = new DefaultHandler();
    private boolean mPageReady;
    /**
     * Pre-incremented in callHandler, so the first id is "native_cb_1".
     */
    private long mUniqueId;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        // Exposes Receiver's annotated method to the page as window.SylarelBridge.postMessage,
        // which the script's post function calls.
        addJavascriptInterface(new Receiver(), INTERFACE);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void setDefaultHandler(BridgeHandler handler) {
        mDefaultHandler = handler;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        // A null handler is ignored, so a name is never mapped to null; unregisterHandler removes
        // a name.
        if (handler != null) {
            mHandlers.put(handlerName, handler);
        }
    }

    public void unregisterHandler(String handlerName) {
        mHandlers.remove(handlerName);
    }

    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        JSONObject message = new JSONObject();
        try {
            // With no name the message has no handlerName, and the page routes it to the handler
            // it passed to init.
            if (handlerName != null) {
                message.put("handlerName", handlerName);
            }
            message.put("data", data);
            if (callBack != null) {
                String callbackId = "native_cb_" + (++mUniqueId);
                mCallbacks.put(callbackId, callBack);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            // Rethrown unchecked so callers need no try block.
            throw new IllegalArgumentException(e);
        }
        dispatch(message);
    }

    public void send(String data) {
        send(data, null);
    }

    public void send(String data, CallBackFunction callBack) {
        callHandler(null, data, callBack);
    }

    /**
     * Runs a script in the page.
     */
    public void executeJavascript(String script) {
        evaluateJavascript(script, null);
    }

    /**
     * Called by BridgeWebViewClient when a page has loaded: installs the page side of the bridge
     * and delivers the messages that were sent before.
     */
    void onPageLoaded() {
        // The script is injected before the flag is set and the queue flushed, so queued messages
        // are evaluated after the receiver function is defined. mPageReady is never cleared, so
        // messages sent after the first load go straight to the page.
        executeJavascript(BRIDGE_JS);
        mPageReady = true;
        // The queue is copied and cleared before sending, so the loop never iterates a list that
        // dispatch might change.
        List<JSONObject> pending = new ArrayList<>(mStartupMessages);
        mStartupMessages.clear();
        for (JSONObject message : pending) {
            dispatch(message);
        }
    }

    private void dispatch(JSONObject message) {
        if (!mPageReady) {
            mStartupMessages.add(message);
            return;
        }
        // JSONObject.toString yields a JSON literal, which is also a valid JavaScript object
        // literal, so it can be spliced straight into the call.
        executeJavascript("WebViewJavascriptBridge._handleMessageFromNative(" + message + ");");
    }

    /**
     * Handles one message from the page, on the main thread.
     */
    void handleMessage(String json) {
        final JSONObject message;
        try {
            message = new JSONObject(json);
        } catch (JSONException e) {
            // Text that is not a JSON object is dropped with no reply.
            return;
        }
        String responseId = message.optString("responseId", null);
        if (responseId != null) {
            // remove makes each callback run at most once. An unknown responseId is ignored.
            CallBackFunction callBack = mCallbacks.remove(responseId);
            if (callBack != null) {
                callBack.onCallBack(message.optString("responseData", null));
            }
            return;
        }
        final String callbackId = message.optString("callbackId", null);
        CallBackFunction reply = new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                // For a call that asked for no answer the reply does nothing, so handlers may
                // always call it.
                if (callbackId == null) {
                    return;
                }
                JSONObject response = new JSONObject();
                try {
                    response.put("responseId", callbackId);
                    response.put("responseData", data);
                } catch (JSONException ignored) {
                }
                dispatch(response);
            }
        };
        String handlerName = message.optString("handlerName", null);
        // A name with no registered handler falls back to the default handler, which by default
        // answers with an empty string.
        BridgeHandler handler = handlerName == null ? mDefaultHandler : mHandlers.get(handlerName);
        if (handler == null) {
            handler = mDefaultHandler;
        }
        if (handler != null) {
            handler.handler(message.optString("data", null), reply);
        }
    }

    private class Receiver {
        @JavascriptInterface
        public void postMessage(final String json) {
            // JavascriptInterface methods run on a WebView background thread. Posting to the main
            // looper keeps map access and handler calls on the main thread.
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    handleMessage(json);
                }
            });
        }
    }
}
