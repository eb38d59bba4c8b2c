/*
 * When a user is logged in, sends one task report with a type code and content string. The data
 * goes through ParamsManager.composeParams with the fixed api name, then through the api service
 * on the io schedulers. HttpResultFunc unwraps the reply before an empty subscriber receives it.
 */
package cn.sylarel.lib.base.manager;

import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

/**
 * Reports a done points-centre task (mtop.buyer.points.complete) for the logged-in user. The
 * report is fire-and-forget: its answer and errors are not shown.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class IntegralTaskManager {
    /**
     * Static use only.
     */
    private IntegralTaskManager() {
    }

    public static void operateTask(int type, String content) {
        // Nothing is sent when logged out.
        if (!AccountManager.getInstance().isLogin()) {
            return;
        }
        // The keys "type" and "content" form the request data.
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("content", content);
        // The Observable stays idle until subscribe is called, so the subscription below is what
        // starts the request.
        HttpClientManager.getInstance().getApiService()
                .operateTask(ParamsManager.composeParams("mtop.buyer.points.complete", map))
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object o) {
                    }
                });
    }
}
