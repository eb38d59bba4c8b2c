/*
 * Keeps the attached view and collects request subscriptions in one CompositeSubscription, so
 * detachView can cancel them all before dropping the view.
 */
package cn.sylarel.merchants.lib.base;

import cn.sylarel.merchants.lib.base.http.ApiService;
import cn.sylarel.merchants.lib.base.http.HttpClientManager;

import com.alberio.muf.plugin.ModuleAnnotation;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * BasePresenter
 */
@ModuleAnnotation("lib.base")
public class BasePresenter<T extends IView> implements IPresenter<T> {
    protected T mView;
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    protected void unSubscribe() {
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
    public void attachView(T view) {
        this.mView = view;
        // An unsubscribed CompositeSubscription cancels anything added afterwards at once, so a
        // presenter re-attached after detachView needs a fresh one for addSubscribe to work.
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
