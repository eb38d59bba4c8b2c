/*
 * Opens pages through keys that the server maps to route URLs. The map is kept as a preferences
 * object. openLocalUrl looks the key up there and routes at once on a hit. On a miss it shows an
 * error dialog whose retry fetches "mtop.app.getSeoUrls", stores the whole new map, and routes. A
 * failed retry shows the dialog again, so the user can loop until success or close.
 */
package cn.sylarel.lib.base.manager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.sylarel.lib.base.BaseApplication;
import cn.sylarel.lib.base.http.ApiService;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.utils.PreferencesUtils;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.views.ProgressDialog;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * Desc : 统一处理local Url
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class LocalUrlManager {
    /**
     * Preferences key under which saveUrl stores and getSpUrl reads the whole key-to-URL map.
     */
    private static final String SP_KEY_LOCAL_URL_OBJECT = "SP_KEY_LOCAL_URL_OBJECT";
    private static final String SP_KEY_LOCAL_URL_OBJECT_EN = "SP_KEY_LOCAL_URL_OBJECT_EN";

    public static LocalUrlManager getInstance() {
        return LocalUrlHolder.INSTANCE;
    }


    /**
     * A missing key and an empty stored map are treated alike, because getSpUrl yields null or ""
     * and TextUtils.isEmpty accepts both. Routing uses the application context; the passed context
     * serves only for the dialog.
     */
    public void openLocalUrl(@NonNull Context context, @NonNull String key) {
        //可以根据服务器返回的映射内容打开不同的页面
        String spUrl = getSpUrl(key);
        if (TextUtils.isEmpty(spUrl)) {
            showRequestDialog(context, key);
        } else {
            Routers.open(spUrl, BaseApplication.getContext());
        }
    }

    /**
     * Replaces the stored map as a whole, so keys absent from the new map are no longer found.
     */
    public void saveUrl(Map urls) {
        PreferencesUtils.setObject(BaseApplication.getContext(), SP_KEY_LOCAL_URL_OBJECT, urls);
    }

    /**
     * Returns "" when nothing is stored or the map is empty, and null when the map exists but
     * lacks the key; values are cast to String.
     */
    public String getSpUrl(String key) {
        Map urls = (Map) PreferencesUtils.getObject(BaseApplication.getContext(), SP_KEY_LOCAL_URL_OBJECT);
        if (urls == null || urls.isEmpty()) {
            return "";
        } else {
            return (String) urls.get(key);
        }
    }

    /**
     * The dialog needs an Activity-capable context. Retry dismisses it first, so only the progress
     * dialog shows during the request.
     */
    private void showRequestDialog(@NonNull Context context, @NonNull final String key) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("哎呀呀，服务器开小差，链接获取失败啦~哭唧唧~");
        builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("重试一下", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //关闭当前dialog recall接口，如果接口服务ok，关闭所有dialog打开下个页面
                //接口失败，继续显示错误弹窗
                dialog.dismiss();

                // Not cancelable, so the user cannot back out while the request is running; both
                // outcomes dismiss it.
                final ProgressDialog progressDialog = new ProgressDialog(context);
                progressDialog.setMessage("正在加载");
                progressDialog.setCancelable(false);

                progressDialog.show();

                Map<String, Object> params =
                        ParamsManager.composeParams("mtop.app.getSeoUrls", new HashMap<String, Object>());
                // flatMap runs before compose, so unwrapping also happens on the IO scheduler and
                // onNext arrives on whatever thread applyIoSchedulers chooses for observing.
                HttpClientManager.getInstance().
                        getApiService(ApiService.class)
                        .getLocalUrl(params)
                        .flatMap(new HttpResultFunc<Map>())
                        .compose(SchedulersCompat.<Map>applyIoSchedulers())
                        .subscribe(new BaseSubscriber<Map>() {
                            @Override
                            public void onNext(Map map) {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                // The new map is saved only when it actually holds a non-empty URL
                                // for this key, so a partial reply never replaces the stored map.
                                if (map != null && !map.isEmpty() && !TextUtils.isEmpty((String) map.get(key))) {
                                    saveUrl(map);
                                    Routers.open((String) map.get(key), BaseApplication.getContext());
                                } else {
                                    // A reply without the key shows the same retry dialog as a
                                    // network error.
                                    showRequestDialog(context, key);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                showRequestDialog(context, key);
                            }
                        });
            }
        });

        builder.show();
    }

    /**
     * Lazy holder; the manager is created on the first getInstance call.
     */
    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    private static class LocalUrlHolder {
        private static LocalUrlManager INSTANCE = new LocalUrlManager();
    }
}
