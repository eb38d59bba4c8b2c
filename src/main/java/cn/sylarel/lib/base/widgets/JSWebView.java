/*
 * Adds a script bridge to a web view so page code can trigger native actions. Each constructor
 * first runs init, which sets the default bridge handler, the web settings, a user-agent suffix
 * and cookies. It then runs registerHandlers, which binds six named handlers: finish the activity,
 * open a route, check for updates, open image previews, return a device id, and post a product
 * refresh event. Only the device-id handler answers through the callback; the others send nothing
 * back to the page. More handlers can be added through the BaseBridgeHandler overload.
 */
package cn.sylarel.lib.base.widgets;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import cn.sylarel.android.jsbridge.BridgeHandler;
import cn.sylarel.android.jsbridge.BridgeWebView;
import cn.sylarel.android.jsbridge.CallBackFunction;
import cn.sylarel.android.jsbridge.DefaultHandler;
import cn.sylarel.lib.base.BaseBridgeHandler;
import cn.sylarel.lib.base.http.GsonUtils;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.model.ProductImage;
import cn.sylarel.lib.base.model.event.RefreshProductEvent;
import cn.sylarel.lib.base.utils.CookieUtils;
import cn.sylarel.lib.base.utils.PackageUtils;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.UpdateChecker;

import com.google.gson.reflect.TypeToken;
import com.tencent.smtt.sdk.WebSettings;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class JSWebView extends BridgeWebView {

    public JSWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        registerHandlers();
    }

    public JSWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        registerHandlers();
    }

    public JSWebView(Context context) {
        super(context);
        init();
        registerHandlers();
    }

    @SuppressWarnings("deprecation")
    @SuppressLint({"NewApi", "SetJavaScriptEnabled"})
    private void init() {
        setDefaultHandler(new DefaultHandler());
        setVerticalScrollBarEnabled(false); // 垂直不显示
        setHorizontalScrollBarEnabled(false); // 水平不显示
        WebSettings webSettings = this.getSettings();
        // The engine's own user agent is kept, and a fixed tag is appended followed by "-", the
        // current account type code, "-" and the app version name. Pages and servers can use this
        // to read both values.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + " sylarel-" + AccountManager.getInstance().getCurrentAccountType().getCode() + "-" + PackageUtils.getVersionName(getContext()));
        webSettings.setJavaScriptEnabled(true);
        webSettings
                .setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // Pages always load from the network instead of the cache, even though app cache is
        // enabled above.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setNeedInitialFocus(true);
        // Compatibility mode lets an HTTPS page load some HTTP subresources, such as images, and
        // blocks others.
        webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        CookieUtils.setCookie(getContext(), this);
    }

    private void registerHandlers() {
        // This lets the page close its screen. It only works when the view's context is an
        // Activity itself.
        registerHandler("finish", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                ((Activity) getContext()).finish();
            }
        });
        registerHandler("route", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                handlerRoute(data);
            }
        });
        registerHandler("checkUpdate", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                handlerUpdate(data);
            }
        });
        registerHandler("previewImages", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                handlerPreviews(data);
            }
        });
        registerHandler("h5NeedData", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The page always gets a reply. If adding the device id fails, the reply is the
                // object without that key.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("deviceId", ParamsManager.getIMEI());
                } catch (Exception e) {
                    // ignore
                }
                function.onCallBack(jsonObject.toString());
            }
        });
        registerHandler("productChangeType", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The page's data is ignored, and the posted event carries no fields.
                EventBus.getDefault().post(new RefreshProductEvent());
            }
        });
    }

    /**
     * Registers a handler under the name the BaseBridgeHandler supplies, for actions beyond the
     * six built in.
     */
    public void registerHandler(BaseBridgeHandler baseBridgeHandler) {
        registerHandler(baseBridgeHandler.getHandlerName(), baseBridgeHandler.getHandler());
    }

    private void handlerRoute(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // Expects {"url": "..."}. A missing or empty url, or JSON that can't be parsed, does
            // nothing.
            String route = jsonObject.optString("url");
            if (!TextUtils.isEmpty(route)) {
                // Chat URLs open a session instead of being routed. For a chat URL with query
                // account=a&id=42, openSession receives userName "a" and userCode "42"; a missing
                // parameter is passed as null.
                if (route.startsWith("sylarel://chat")) {
                    Uri uri = Uri.parse(route);
                    String userName = uri.getQueryParameter("account");
                    String userCode = uri.getQueryParameter("id");
                    Routers.openSession(getContext(), userName, userCode, null);
                } else {
                    // Every other non-empty URL goes to the general router.
                    Routers.open(route, getContext());
                }
            }
        } catch (Exception e) {
            // ignore
        }
    }

    private void handlerPreviews(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // optInt returns 0 when position is missing, so the preview opens at the first image.
            int currentPosition = jsonObject.optInt("position");
            // "products" takes priority when both keys are present, and nothing opens when neither
            // is. Products are parsed by Gson into ProductImage objects; "images" is read as a
            // plain list of strings.
            if (jsonObject.has("products")) {
                JSONArray jsonArray = jsonObject.optJSONArray("products");
                ArrayList<ProductImage> productImages = GsonUtils.getGson().fromJson(jsonArray.toString(), new TypeToken<ArrayList<ProductImage>>() {
                }.getType());
                Routers.openImagePreview(getContext(), productImages, currentPosition);
            } else if (jsonObject.has("images")) {
                JSONArray jsonArray = jsonObject.optJSONArray("images");
                List<String> images = new ArrayList<>();
                for (int i = 0, len = jsonArray.length(); i < len; i++) {
                    images.add(jsonArray.getString(i));
                }
                Routers.openImagePreview(getContext(), (List) images, currentPosition);
            }
        } catch (Exception e) {
            // Bad data only prints the stack trace; the page gets no error back.
            e.printStackTrace();
        }
    }

    private void handlerUpdate(String data) {
        try {
            // The request data is ignored, and the check always runs with the show-tips option on.
            UpdateChecker.Builder builder = new UpdateChecker.Builder();
            builder.setShowTips(true);
            builder.create().checkVersion();
        } catch (Exception e) {
            // ignore
        }
    }
}
