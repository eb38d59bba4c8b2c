/*
 * Web view that configures its settings for embedded pages and registers named bridge handlers.
 * Through these, page scripts can close the activity, open app routes or a chat session, start an
 * update check, preview images, fetch the device id and signal a product refresh. Every
 * constructor runs init() and then registerHandlers(), so settings, cookies and handlers are in
 * place before the caller loads a page. Handlers take their arguments as a JSON string; only
 * h5NeedData answers through the callback, while the others act and return nothing.
 */
package cn.sylarel.merchants.lib.base.widgets;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import cn.sylarel.android.jsbridge.BridgeHandler;
import cn.sylarel.android.jsbridge.BridgeWebView;
import cn.sylarel.android.jsbridge.CallBackFunction;
import cn.sylarel.android.jsbridge.DefaultHandler;
import cn.sylarel.android.utils.PackageUtils;
import cn.sylarel.merchants.lib.base.BaseBridgeHandler;
import cn.sylarel.merchants.lib.base.http.GsonUtils;
import cn.sylarel.merchants.lib.base.http.ParamsManager;
import cn.sylarel.merchants.lib.base.manager.AccountManager;
import cn.sylarel.merchants.lib.base.model.ProductImage;
import cn.sylarel.merchants.lib.base.model.event.RefreshProductEvent;
import cn.sylarel.merchants.lib.base.utils.CookieUtils;
import cn.sylarel.merchants.lib.base.utils.Routers;
import cn.sylarel.merchants.lib.base.utils.UpdateChecker;

import com.google.gson.reflect.TypeToken;
import com.tencent.smtt.sdk.WebSettings;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

@ModuleAnnotation("lib.base")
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

    private void init() {
        setDefaultHandler(new DefaultHandler());
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        WebSettings settings = getSettings();
        String uaString = settings.getUserAgentString();
        // Appends, after a space, a fixed prefix, the current account type code and the app
        // version name, joined by hyphens, to the engine's default user agent.
        uaString = uaString + " sylarel-" + AccountManager.getInstance().getCurrentAccountType().getCode() + "-" + PackageUtils.getVersionName(getContext());
        settings.setUserAgentString(uaString);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(false);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // Pages are always fetched from the network rather than the HTTP cache, even though app
        // cache and DOM storage are enabled above.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        settings.setLoadsImagesAutomatically(true);
        settings.setNeedInitialFocus(true);
        // 2: compatibility mode, insecure scripts are blocked
        settings.setMixedContentMode(2);

        // Cookies are set during construction, so they are in place before the caller can load any
        // page.
        CookieUtils.setCookie(getContext(), this);
    }

    private void registerHandlers() {
        // The context must be an Activity; the page's data argument is ignored.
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
                // If putting the device id throws, the exception is swallowed and the empty object
                // "{}" is still returned, so the page always gets a reply.
                JSONObject result = new JSONObject();
                try {
                    result.put("deviceId", ParamsManager.getIMEI());
                } catch (Exception e) {
                }
                function.onCallBack(result.toString());
            }
        });
        registerHandler("productChangeType", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Posts on the default EventBus so that any subscriber to RefreshProductEvent can
                // react; the page's data is not forwarded.
                EventBus.getDefault().post(new RefreshProductEvent());
            }
        });
    }

    /**
     * Lets callers add handlers beyond the built-in ones, keyed by the name the handler object
     * reports.
     */
    public void registerHandler(BaseBridgeHandler baseBridgeHandler) {
        registerHandler(baseBridgeHandler.getHandlerName(), baseBridgeHandler.getHandler());
    }

    /**
     * Expects JSON like {"url": "..."}. A missing url gives an empty string from optString and
     * nothing happens, and malformed JSON or routing failures are silently dropped.
     */
    private void handlerRoute(String data) {
        try {
            JSONObject object = new JSONObject(data);
            String url = object.optString("url");
            if (!TextUtils.isEmpty(url)) {
                if (url.startsWith("sylarel://chat")) {
                    // The chat URL carries the peer in its account query parameter and the product
                    // in id. A URL ending in ?account=a1&id=42 opens a session with member a1
                    // about product "42"; a missing parameter is passed as null.
                    Uri uri = Uri.parse(url);
                    String member = uri.getQueryParameter("account");
                    String productId = uri.getQueryParameter("id");
                    Routers.openSession(getContext(), member, productId, null);
                } else {
                    Routers.open(url, getContext());
                }
            }
        } catch (Exception e) {
        }
    }

    private void handlerPreviews(String data) {
        try {
            JSONObject object = new JSONObject(data);
            // position defaults to 0 when absent, and products takes precedence over images when
            // both keys are present.
            int position = object.optInt("position");
            if (object.has("products")) {
                JSONArray products = object.optJSONArray("products");
                ArrayList<ProductImage> imageList = GsonUtils.getGson()
                        .fromJson(products.toString(), new TypeToken<ArrayList<ProductImage>>() {
                        }.getType());
                Routers.openImagePreview(getContext(), imageList, position);
            } else if (object.has("images")) {
                JSONArray imageJson = object.optJSONArray("images");
                ArrayList<String> imageList = new ArrayList<>();
                for (int i = 0, size = imageJson.length(); i < size; ++i) {
                    imageList.add(imageJson.getString(i));
                }
                // The raw List cast drops the element type so that the list of URL strings can be
                // handed to openImagePreview.
                Routers.openImagePreview(getContext(), (List) imageList, position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handlerUpdate(String data) {
        try {
            // The page data is ignored: every request runs a version check with tips shown, and
            // any exception is swallowed.
            UpdateChecker.Builder updateBuild = new UpdateChecker.Builder();
            updateBuild.setShowTips(true);
            UpdateChecker updateChecker = updateBuild.create();
            updateChecker.checkVersion();
        } catch (Exception e) {
        }
    }

}
