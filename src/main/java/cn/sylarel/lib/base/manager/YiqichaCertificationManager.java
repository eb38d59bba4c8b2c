/*
 * Keeps the identity verification status in preferences. refreshYiqichaCertiStatus fetches it from
 * the server and stores the int, and getAuthenticationStatus reads the stored value back. Reads
 * never touch the network, so callers see the last stored status, or 0 before any successful
 * refresh.
 */
package cn.sylarel.lib.base.manager;

import android.content.Context;

import cn.sylarel.lib.base.BaseApplication;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.model.response.YiqichaCertiStatusResponse;
import cn.sylarel.lib.base.utils.PreferencesUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class YiqichaCertificationManager {

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static volatile YiqichaCertificationManager INSTANCE = new YiqichaCertificationManager();

    private final static String KET_YIQICHA_CERTIFICATION_STATUS = "KET_YIQICHA_CERTIFICATION_STATUS";

    public static YiqichaCertificationManager getInstance() {
        return INSTANCE;
    }

    public int getAuthenticationStatus(Context context) {
        // Returns 0 when nothing is stored, which YiqichaCertiQueryHelper treats as not verified
        // and answers by showing its dialog.
        return PreferencesUtils.getInt(context, KET_YIQICHA_CERTIFICATION_STATUS, 0);
    }

    public void refreshYiqichaCertiStatus() {
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> requestMap = ParamsManager.composeParams("mtop.yqc.user.getYqcAuthStatus", params);
        HttpClientManager.getInstance().getApiService().getYiqichaCertiStatus(requestMap)
                .compose(SchedulersCompat.<YiqichaCertiStatusResponse>applyIoSchedulers())
                .flatMap(new HttpResultFunc<YiqichaCertiStatusResponse>())
                .subscribe(new Subscriber<YiqichaCertiStatusResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Failures are ignored, so the stored status keeps its previous value.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(YiqichaCertiStatusResponse certiStatusResponse) {
                        // A null response leaves the stored status unchanged.
                        if (certiStatusResponse == null) {
                            return;
                        }
                        // Uses the application context because the refresh has no caller context,
                        // and stores the status exactly as the server returned it.
                        PreferencesUtils.putInt(BaseApplication.getContext(), KET_YIQICHA_CERTIFICATION_STATUS, certiStatusResponse.getAuthStatus());
                    }
                });
    }
}
