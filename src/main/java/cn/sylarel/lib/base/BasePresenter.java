/*
 * Holds the attached view and collects Rx subscriptions in one CompositeSubscription, so
 * detachView can cancel all pending requests at once.
 */
package cn.sylarel.lib.base;

import cn.sylarel.lib.base.http.ApiService;
import cn.sylarel.lib.base.http.HttpClientManager;

import com.alberio.muf.plugin.ModuleAnnotation;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class BasePresenter<T extends IView> implements IPresenter<T> {
    protected T mView;
    private CompositeSubscription mSubscriptions;

    public BasePresenter() {
        mSubscriptions = new CompositeSubscription();
    }

    /**
     * 取消请求
     */
    protected void unSubscribe() {
        // An empty composite is left live. A composite that has been unsubscribed cancels anything
        // added to it later.
        if (mSubscriptions != null && mSubscriptions.hasSubscriptions()) {
            mSubscriptions.unsubscribe();
        }
    }

    protected ApiService getApiService() {
        return HttpClientManager.getInstance().getApiService();
    }

    protected void addSubscribe(Subscription subscription) {
        mSubscriptions.add(subscription);
    }

    @Override
    public void attachView(T mvpView) {
        mView = mvpView;
        // A CompositeSubscription stays unsubscribed for good. A presenter attached again after
        // detachView therefore gets a fresh one for new requests.
        if (mSubscriptions.isUnsubscribed()) {
            mSubscriptions = new CompositeSubscription();
        }
    }

    @Override
    public void detachView() {
        unSubscribe();
        mView = null;
    }
}
