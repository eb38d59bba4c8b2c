/*
 * Tracks two red-dot flags, inner and outer, each in its own java.util.Observable with its own
 * list of observers registered through the add and remove pairs. Each refresh method fetches its
 * flag from its own API and notifies that flag's observers with the new value. When the user is
 * logged out, the refresh methods instead set the flag to false on the Android main thread.
 * setPostRead reports a message type as read, then refreshes only the outer flag.
 */
package cn.sylarel.lib.base.manager;

import cn.sylarel.lib.base.http.ApiService;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.model.response.YiqichaRedPointMsgResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;
import java.util.Observer;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 用于获取在意趣查内都同及其子模块的一些业务接口数据
 */

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class YiqichaMessageManager {
    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static volatile YiqichaMessageManager INSTANCE = new YiqichaMessageManager();

    private InnerRedPointObservable mInnerRedPointObservable = new InnerRedPointObservable();

    private OutRedPointObservable mOutRedPointObservable = new OutRedPointObservable();

    public static YiqichaMessageManager getInstance() {
        return INSTANCE;
    }

    private YiqichaMessageManager() {

    }

    public void addInnerObserver(Observer observer) {
        mInnerRedPointObservable.addObserver(observer);
    }

    public void removeInnerObserver(Observer observer) {
        mInnerRedPointObservable.deleteObserver(observer);
    }

    public void addOutObserver(Observer observer) {
        mOutRedPointObservable.addObserver(observer);
    }

    public void removeOutObserver(Observer observer) {
        mOutRedPointObservable.deleteObserver(observer);
    }

    public void refreshInnerRedPointInfo() {
        if (!AccountManager.getInstance().isLogin()) {
            // The value false is passed through the main-thread scheduler so that the reset and
            // the notification run there, even when this is called from a background thread; the
            // emitted value itself is not used.
            Observable.just(false).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    mInnerRedPointObservable.setShow(false);
                    mInnerRedPointObservable.notifyObservers();
                }
            });
            return;
        }
        Map<String, Object> paramsMap = new HashMap<>();
        Map<String, Object> requestMap = ParamsManager.composeParams(
                "mtop.yqc.credit.comment.showRedPoint", paramsMap);
        // The same request, result mapping and scheduling as the outer refresh, aimed at the inner
        // red-point API.
        HttpClientManager.getInstance().getApiService()
                .refreshYiqichaInnerRedPointInfo(requestMap)
                .compose(SchedulersCompat.<YiqichaRedPointMsgResponse>applyIoSchedulers())
                .flatMap(new HttpResultFunc<YiqichaRedPointMsgResponse>())
                .subscribe(new Subscriber<YiqichaRedPointMsgResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Errors are ignored, so the flag and its observers keep their previous state.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(YiqichaRedPointMsgResponse yiqichaRedPointMsgResponse) {
                        // setShow always marks the observable changed, so observers are notified
                        // even when the value is the same, as when true arrives twice in a row.
                        mInnerRedPointObservable.setShow(yiqichaRedPointMsgResponse.isShowRedPoint());
                        mInnerRedPointObservable.notifyObservers();
                    }
                });
    }

    public void refreshOutRedPointInfo() {
        if (!AccountManager.getInstance().isLogin()) {
            // Mirrors the inner reset: false is set and observers are notified on the main thread.
            Observable.just(false).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    mOutRedPointObservable.setShow(false);
                    mOutRedPointObservable.notifyObservers();
                }
            });
            return;
        }
        Map<String, Object> paramsMap = new HashMap<>();
        Map<String, Object> requestMap = ParamsManager.composeParams(
                "mtop.yqc.credit.navigate.showRedPoint", paramsMap);
        // Fetches the outer flag from its own red-point API and notifies only observers of the
        // outer flag.
        HttpClientManager.getInstance().getApiService()
                .refreshYiqichaOutRedPointInfo(requestMap)
                .compose(SchedulersCompat.<YiqichaRedPointMsgResponse>applyIoSchedulers())
                .flatMap(new HttpResultFunc<YiqichaRedPointMsgResponse>())
                .subscribe(new Subscriber<YiqichaRedPointMsgResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(YiqichaRedPointMsgResponse yiqichaRedPointMsgResponse) {
                        mOutRedPointObservable.setShow(yiqichaRedPointMsgResponse.isShowRedPoint());
                        mOutRedPointObservable.notifyObservers();
                    }
                });
    }

    /**
     * The messageType value is sent unchanged as the "type" parameter.
     */
    public void setPostRead(int messageType) {
        ApiService apiService = HttpClientManager.getInstance().getApiService();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("type", messageType);
        Map<String, Object> requestMap = ParamsManager.composeParams(
                "mtop.yqc.credit.readPost", paramsMap);
        apiService.setYiqichaPostRead(requestMap)
                .compose(SchedulersCompat.<Object>applyIoSchedulers())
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
                // Runs only after the read report succeeds, and refreshes only the outer flag so
                // that its observers see the state after the read; the inner flag is not
                // refreshed.
                refreshOutRedPointInfo();
            }
        });
    }


    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    public final class InnerRedPointObservable extends java.util.Observable {
        private boolean isShow;

        public boolean isShow() {
            return isShow;
        }

        public void setShow(boolean show) {
            isShow = show;
            setChanged();
        }
    }

    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    public final class OutRedPointObservable extends java.util.Observable {
        private boolean isShow;

        public boolean isShow() {
            return isShow;
        }

        public void setShow(boolean show) {
            isShow = show;
            setChanged();
        }
    }
}
