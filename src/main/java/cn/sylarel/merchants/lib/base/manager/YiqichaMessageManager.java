/*
 * Tracks two independent red-dot flags, inner and outer. Each lives in its own
 * java.util.Observable, which callers watch through the add and remove methods. Each refresh
 * method either fetches its flag from the server or, when logged out, sets it to false on the main
 * thread, and then notifies that observable's observers. setPostRead records a read on the server
 * and, on success, refreshes the outer flag, so outer observers see the change only after the read
 * is stored.
 */
package cn.sylarel.merchants.lib.base.manager;

import cn.sylarel.merchants.lib.base.http.ApiService;
import cn.sylarel.merchants.lib.base.http.HttpClientManager;
import cn.sylarel.merchants.lib.base.http.HttpResultFunc;
import cn.sylarel.merchants.lib.base.http.ParamsManager;
import cn.sylarel.merchants.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.lib.base.model.response.YiqichaRedPointMsgResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;
import java.util.Observer;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 一起查消息查询相关类
 */
@ModuleAnnotation("lib.base")
public class YiqichaMessageManager {
    private static volatile YiqichaMessageManager INSTANCE = new YiqichaMessageManager();

    /**
     * Each observable keeps only its boolean flag, so observers must call isShow() to read the
     * state.
     */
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

    /**
     * 刷新一起查内部小红点信息
     */
    public void refreshInnerRedPointInfo() {
        if (!AccountManager.getInstance().isLogin()) {
            // When logged out, the flag is cleared inside a subscription observed on the Android
            // main thread, so observers are notified there. The emitted value is not used, because
            // setShow(false) is called directly.
            Observable.just(false).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    mInnerRedPointObservable.setShow(false);
                    mInnerRedPointObservable.notifyObservers();
                }
            });
            // Returning here skips the network request when logged out.
            return;
        }

        HttpClientManager.getInstance()
                .getApiService()
                .refreshYiqichaInnerRedPointInfo(ParamsManager.composeParams("mtop.yqc.credit.comment.showRedPoint", new HashMap()))
                .compose(SchedulersCompat.applyIoSchedulers())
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
                        // setShow calls setChanged, so observers are notified even when the value
                        // is the same as before.
                        mInnerRedPointObservable.setShow(yiqichaRedPointMsgResponse.isShowRedPoint());
                        mInnerRedPointObservable.notifyObservers();
                    }
                });
    }

    /**
     * 刷新一起查外围小红点信息
     */
    public void refreshOutRedPointInfo() {
        // Same logged-out handling as refreshInnerRedPointInfo, applied to the outer observable.
        if (!AccountManager.getInstance().isLogin()) {
            Observable.just(false).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    mOutRedPointObservable.setShow(false);
                    mOutRedPointObservable.notifyObservers();
                }
            });
            return;
        }

        HttpClientManager.getInstance()
                .getApiService()
                .refreshYiqichaOutRedPointInfo(ParamsManager.composeParams("mtop.yqc.credit.navigate.showRedPoint", new HashMap()))
                .compose(SchedulersCompat.applyIoSchedulers())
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
     * 标记帖子为已读
     */
    public void setPostRead(int type) {
        ApiService apiService = HttpClientManager.getInstance().getApiService();
        Map<String, Object> params = new HashMap();
        // The caller's type value is sent unchanged.
        params.put("type", type);
        apiService.setYiqichaPostRead(ParamsManager.composeParams("mtop.yqc.credit.readPost", params))
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    // The outer refresh runs only after the read succeeds. On an error it is
                    // skipped, and the outer dot stays as it was until the next refresh.
                    @Override
                    public void onNext(Object o) {
                        //标记完成后刷新外围小红点
                        refreshOutRedPointInfo();
                    }
                });
    }

    @ModuleAnnotation("lib.base")
    public final class InnerRedPointObservable extends java.util.Observable {
        private boolean isShow;

        public boolean isShow() {
            return isShow;
        }

        public void setShow(boolean show) {
            this.isShow = show;
            setChanged();
        }
    }

    @ModuleAnnotation("lib.base")
    public final class OutRedPointObservable extends java.util.Observable {
        private boolean isShow;

        public boolean isShow() {
            return isShow;
        }

        public void setShow(boolean show) {
            this.isShow = show;
            setChanged();
        }
    }
}
