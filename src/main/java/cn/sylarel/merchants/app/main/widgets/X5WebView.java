/*
 * WebView built on the JS bridge that sets up browser settings, a tagged user agent and cookies,
 * keeps link navigation inside itself, and registers the native handlers that page scripts can
 * call. Pages call finish, route, previewImages, h5NeedData or productChangeType by name. route
 * and previewImages parse a JSON string and open screens through Routers, while h5NeedData replies
 * through the callback. Debuggable builds also paint process and device details over the page.
 */
package cn.sylarel.merchants.app.main.widgets;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import cn.sylarel.android.jsbridge.BridgeHandler;
import cn.sylarel.android.jsbridge.BridgeWebView;
import cn.sylarel.android.jsbridge.CallBackFunction;
import cn.sylarel.android.utils.PackageUtils;
import cn.sylarel.merchants.appstub.BaseBridgeHandler;
import cn.sylarel.merchants.lib.base.http.ParamsManager;
import cn.sylarel.merchants.lib.base.manager.AccountManager;
import cn.sylarel.merchants.lib.base.model.event.RefreshProductEvent;
import cn.sylarel.merchants.lib.base.utils.CookieUtils;
import cn.sylarel.merchants.lib.base.utils.Routers;

import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * webview的公共父类
 */
public class X5WebView extends BridgeWebView {
    /**
     * Loading the URL in this same view and returning true keeps every link inside the app instead
     * of handing it to an external browser.
     */
    private WebViewClient client = new WebViewClient() {
        /**
         * 防止加载网页时调起系统浏览器
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    };

    /**
     * Settings and handlers are applied in the constructor, so each instance is ready to load
     * pages once built.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setWebViewClient(client);
        initWebViewSettings();
        this.getView().setClickable(true);
        registerHandlers();
    }

    private void initWebViewSettings() {
        WebSettings webSetting = this.getSettings();
        StringBuffer userAgent = new StringBuffer();
        // The agent becomes the default string plus " sylarel-<account type code>-<version name>",
        // so pages can tell which account type and app version load them.
        userAgent.append(webSetting.getUserAgentString()).append(" sylarel-")
                .append(AccountManager.getInstance().getCurrentAccountType().getCode())
                .append("-").append(PackageUtils.getVersionName(getContext()));
        webSetting.setUserAgentString(userAgent.toString());
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE); // 关闭cache

        //增加cookie
        CookieUtils.setCookie(getContext());
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean ret = super.drawChild(canvas, child, drawingTime);
        // Release builds return straight after normal drawing; only debuggable builds reach the
        // overlay below.
        if ((getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0) {
            return ret;
        }
        // save/restore brackets the overlay so the canvas state returns unchanged to the caller.
        canvas.save();
        Paint paint = new Paint();
        // Half-transparent red text, drawn in rows at y 50, 100, 150 and 200.
        paint.setColor(0x7fff0000);
        paint.setTextSize(24.f);
        paint.setAntiAlias(true);
        // A non-null extension means the SDK's own core renders the page, so its version is shown;
        // otherwise the system core label is.
        if (getX5WebViewExtension() != null) {
            canvas.drawText(this.getContext().getPackageName() + "-pid:"
                    + android.os.Process.myPid(), 10, 50, paint);
            canvas.drawText(
                    "X5  Core:" + QbSdk.getTbsVersion(this.getContext()), 10,
                    100, paint);
        } else {
            canvas.drawText(this.getContext().getPackageName() + "-pid:"
                    + android.os.Process.myPid(), 10, 50, paint);
            canvas.drawText("Sys Core", 10, 100, paint);
        }

        canvas.drawText(Build.MANUFACTURER, 10, 150, paint);
        canvas.drawText(Build.MODEL, 10, 200, paint);

        canvas.restore();
        return ret;
    }

    public X5WebView(Context context) {
        this(context, null);
    }

    /**
     * Registers a prepackaged handler under its own name, the same as the two-argument form.
     */
    public void registerHandler(BaseBridgeHandler bridgeHandler) {
        registerHandler(bridgeHandler.getHandlerName(), bridgeHandler.getHandler());
    }

    private void registerHandlers() {
        // Ends the hosting screen; the context must be an Activity for the cast to succeed. No
        // reply is sent.
        registerHandler("finish", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                ((Activity) getContext()).finish();
            }
        });

        registerHandler("route", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callBackFunction) {
                handlerRoute(data);
            }
        });

        registerHandler("previewImages", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                handlerPreviews(data);
            }
        });

        // Replies with JSON holding the device id, such as {"deviceId":"<id>"}; if adding it
        // fails, an empty object {} is still sent.
        registerHandler("h5NeedData", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callBackFunction) {
                JSONObject resultObj = new JSONObject();
                try {
                    resultObj.put("deviceId", ParamsManager.getIMEI());
                } catch (Exception ignored) {
                }
                callBackFunction.onCallBack(resultObj.toString());
            }
        });

        // Posts a RefreshProductEvent to subscribers on the default EventBus; the page gets no
        // reply.
        registerHandler("productChangeType", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callBackFunction) {
                EventBus.getDefault().post(new RefreshProductEvent());
            }
        });
    }

    /**
     * 处理路由
     */
    private void handlerRoute(String data) {
        try {
            JSONObject result = new JSONObject(data);
            String url = result.optString("url");
            if (!TextUtils.isEmpty(url)) {
                if (url.startsWith("sylarel://chat")) {
                    Uri uri = Uri.parse(url);
                    String account = uri.getQueryParameter("account");
                    Routers.openSession(getContext(), account);
                } else {
                    Routers.open(url, getContext());
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 处理图片预览, 和h5 交互
     */
    private void handlerPreviews(String data) {
        // Expects {"position": n, "images": [...]}, with position defaulting to 0. The image
        // strings are copied in order into a list for the preview screen; if images is missing or
        // any step throws, the trace is printed and nothing opens.
        try {
            JSONObject result = new JSONObject(data);
            int index = result.optInt("position");
            JSONArray images = result.optJSONArray("images");
            int size = images.length();
            ArrayList<String> urls = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                urls.add(images.getString(i));
            }
            Routers.openImagePreview(getContext(), urls, index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
