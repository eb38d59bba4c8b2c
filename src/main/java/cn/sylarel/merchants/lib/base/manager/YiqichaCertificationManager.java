/*
 * Caches the certification status as an int in preferences. refreshYiqichaCertiStatus fetches the
 * status from the server and stores it through saveCertiStatus, and getCertiStatus reads it back,
 * giving 0 before anything has been saved. YiqichaCertiQueryHelper branches on this cached value,
 * so it is only as current as the last successful refresh.
 */
package cn.sylarel.merchants.lib.base.manager;

import android.content.Context;

import cn.sylarel.android.utils.PreferencesUtils;
import cn.sylarel.merchants.lib.base.BaseApplication;
import cn.sylarel.merchants.lib.base.http.HttpClientManager;
import cn.sylarel.merchants.lib.base.http.HttpResultFunc;
import cn.sylarel.merchants.lib.base.http.ParamsManager;
import cn.sylarel.merchants.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.lib.base.model.response.YiqichaCertiStatusResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;

import rx.Subscriber;

/**
 * 一起查认证状态管理
 */
@ModuleAnnotation("lib.base")
public class YiqichaCertificationManager {
    private static final String KET_YIQICHA_CERTIFICATION_STATUS = "KET_YIQICHA_CERTIFICATION_STATUS";
    /**
     * Created eagerly when the class loads, so getInstance needs no null check.
     */
    private static volatile YiqichaCertificationManager INSTANCE = new YiqichaCertificationManager();

    public static YiqichaCertificationManager getInstance() {
        return INSTANCE;
    }

    /**
     * Reads the same key that saveCertiStatus writes.
     */
    public int getCertiStatus(Context context) {
        return PreferencesUtils.getInt(context, KET_YIQICHA_CERTIFICATION_STATUS, 0);
    }

    /**
     * 刷新一起查认证状态
     */
    public void refreshYiqichaCertiStatus() {
        HttpClientManager.getInstance()
                .getApiService()
                .getYiqichaCertiStatus(ParamsManager.composeParams("mtop.yqc.user.getYqcAuthStatus", new HashMap()))
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<YiqichaCertiStatusResponse>())
                .subscribe(new Subscriber<YiqichaCertiStatusResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(YiqichaCertiStatusResponse yiqichaCertiStatusResponse) {
                        // A null response saves nothing. The application context is used because
                        // this callback has no Context of its own.
                        if (yiqichaCertiStatusResponse != null) {
                            saveCertiStatus(BaseApplication.getContext(), yiqichaCertiStatusResponse.getAuthStatus());
                        }
                    }
                });
    }

    private void saveCertiStatus(Context context, int status) {
        PreferencesUtils.putInt(context, KET_YIQICHA_CERTIFICATION_STATUS, status);
    }
}
