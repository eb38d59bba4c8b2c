/*
 * Opens server-provided URLs by key. The whole key-to-URL map is stored as a single preferences
 * object, and openLocalUrl looks the key up and routes to it. On a miss, a dialog offers a retry
 * that fetches the full map again via mtop.app.getSeoUrls, saves it, and opens the URL. Any failed
 * or incomplete retry shows the same dialog again, so the user can retry repeatedly or close it.
 * Routing uses the application context, while dialogs are built from the caller's context.
 */
package cn.sylarel.merchants.lib.base.manager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.sylarel.android.utils.PreferencesUtils;
import cn.sylarel.merchants.lib.base.BaseApplication;
import cn.sylarel.merchants.lib.base.http.ApiService;
import cn.sylarel.merchants.lib.base.http.BaseSubscriber;
import cn.sylarel.merchants.lib.base.http.HttpClientManager;
import cn.sylarel.merchants.lib.base.http.HttpResultFunc;
import cn.sylarel.merchants.lib.base.http.ParamsManager;
import cn.sylarel.merchants.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.lib.base.utils.Routers;
import cn.sylarel.merchants.lib.base.views.ProgressDialog;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("lib.base")
public class LocalUrlManager {

    private static final String SP_KEY_LOCAL_URL_OBJECT = "SP_KEY_LOCAL_URL_OBJECT";

    @ModuleAnnotation("lib.base")
    private static class LocalUrlHolder {
        private static LocalUrlManager INSTANCE =  new LocalUrlManager();
    }
    public static LocalUrlManager getInstance() {
        return LocalUrlHolder.INSTANCE;
    }
    /**
     * context must be able to host an AlertDialog, since both the retry dialog and the progress
     * dialog are built from it. The route itself is opened with the application context.
     */
    public void openLocalUrl(@NonNull Context context, @NonNull String key) {
        String url = getSpUrl(key);
        if (TextUtils.isEmpty(url)) {
            showRequestDialog(context, key);
        } else {
            Routers.open(url, BaseApplication.getContext());
        }
    }

    /**
     * Overwrites the whole stored object; keys from an earlier save are not merged into the new
     * map.
     */
    public void saveUrl(Map map) {
        PreferencesUtils.setObject(BaseApplication.getContext(), SP_KEY_LOCAL_URL_OBJECT, map);
    }

    /**
     * Returns "" when nothing is stored or the map is empty, and null when the map lacks the key.
     * openLocalUrl treats both as a miss through TextUtils.isEmpty. A non-String value would fail
     * the cast with ClassCastException.
     */
    public String getSpUrl(String key) {
        Map map = (Map) PreferencesUtils.getObject(BaseApplication.getContext(), SP_KEY_LOCAL_URL_OBJECT);
        if (map != null && !map.isEmpty()) {
            return (String) map.get(key);
        }
        return "";
    }

    /**
     * Each failed retry calls this method again and builds a new dialog, so the retry loop lasts
     * until the user taps close or a fetch succeeds.
     */
    private void showRequestDialog(@NonNull final Context context, @NonNull final String key) {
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
                dialog.dismiss();
                // The non-cancelable progress dialog stays up until the request ends; both onNext
                // and onError dismiss it before doing anything else.
                final ProgressDialog progressDialog = new ProgressDialog(context);
                progressDialog.setMessage("正在加载");
                progressDialog.setCancelable(false);
                progressDialog.show();
                Map params = ParamsManager.composeParams("mtop.app.getSeoUrls", new HashMap());
                HttpClientManager.getInstance().getApiService(ApiService.class).getLocalUrl(params)
                        .flatMap(new HttpResultFunc())
                        .compose(SchedulersCompat.applyIoSchedulers())
                        .subscribe(new BaseSubscriber<Map>() {
                            @Override
                            public void onNext(Map map) {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                // A reply that lacks this key counts as a failure, and the map is
                                // not saved even if it holds other URLs. For example, requesting
                                // key "a" and receiving only {"b": url} shows the dialog again and
                                // leaves the stored map unchanged.
                                if (map == null || map.isEmpty() || TextUtils.isEmpty((String) map.get(key))) {
                                    showRequestDialog(context, key);
                                    return;
                                }
                                // Saving before routing means later openLocalUrl calls for any key
                                // in this map are answered from preferences without a request.
                                saveUrl(map);
                                Routers.open((String) map.get(key), BaseApplication.getContext());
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
}
