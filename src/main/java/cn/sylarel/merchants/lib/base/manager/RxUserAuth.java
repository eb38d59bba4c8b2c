/*
 * Turns the login and shop-creation screens into Observables. A request starts the screen and
 * returns a PublishSubject, which the screen later completes through the result or destroy
 * callbacks. If the user is already logged in (and, for requestShop, a shop already exists), true
 * is returned at once. requestShop runs the login flow first when needed. Only one pending subject
 * of each kind is held, and a new request replaces it.
 */
package cn.sylarel.merchants.lib.base.manager;

import android.content.Context;
import android.content.Intent;

import cn.sylarel.merchants.lib.base.BaseApplication;
import cn.sylarel.merchants.lib.base.utils.Routers;

import com.alberio.muf.plugin.ModuleAnnotation;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

@ModuleAnnotation("lib.base")
public class RxUserAuth {
    private static final String TAG = "RxUserAuth";
    private Context mContext;
    private PublishSubject<Boolean> mLoginSubject;
    private PublishSubject<Boolean> mShopSubject;

    private static RxUserAuth instance = new RxUserAuth();

    public static RxUserAuth getInstance() {
        return instance;
    }

    private RxUserAuth() {
        mContext = BaseApplication.getContext();
    }

    /**
     * concat of just(subject) emits exactly what the subject emits. Because a PublishSubject does
     * not replay, the result must be subscribed before the login screen reports back, or the value
     * is lost.
     */
    public Observable<Boolean> requestLogin() {
        if (AccountManager.getInstance().isLogin()) {
            return Observable.just(true);
        }
        mLoginSubject = PublishSubject.create();
        startLogin();
        //concat返回被观察者  一个一个顺序执行
        return Observable.concat(Observable.just(mLoginSubject));
    }

    public Observable<Boolean> requestShop() {
        if (AccountManager.getInstance().isLogin()) {
            if (ShopManager.getInstance().checkShopExists()) {
                return Observable.just(true);
            } else {
                startMakeShop();
                mShopSubject = PublishSubject.create();
                return Observable.concat(Observable.just(mShopSubject));
            }
        } else {
            // When logged out, the login flow runs first. On true, requestShop is called again and
            // now takes the logged-in branch to check or create the shop; on false, false is
            // emitted.
            return requestLogin().flatMap(new Func1<Boolean, Observable<Boolean>>() {
                @Override
                public Observable<Boolean> call(Boolean aBoolean) {
                    if (aBoolean) {
                        return requestShop();
                    }
                    return Observable.just(false);
                }
            });
        }
    }

    /**
     * mContext is the application context, so FLAG_ACTIVITY_NEW_TASK is required to start an
     * activity from it.
     */
    private void startLogin() {
        Intent intent = Routers.resolve("sylarel://userLogin", mContext);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    private void startMakeShop() {
        Intent intent = Routers.resolve("sylarel://makeShopQuick", mContext);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * 将登录结果传给等待的订阅者
     */
    public void onLoginResult(boolean isSuccess) {
        // The result is delivered only if someone is subscribed. onCompleted follows onNext, so
        // each waiting subscriber gets exactly one value and then finishes.
        if (mLoginSubject != null && mLoginSubject.hasObservers()) {
            mLoginSubject.onNext(isSuccess);
            mLoginSubject.onCompleted();
        }
    }

    public void onMakeShopResult(boolean isSuccess) {
        if (mShopSubject != null && mShopSubject.hasObservers()) {
            mShopSubject.onNext(isSuccess);
            mShopSubject.onCompleted();
        }
    }

    /**
     * 销毁  值不可用
     */
    public void onLoginDestroy() {
        // Lets a closing screen end the wait with false, so subscribers do not wait forever when
        // no result was reported.
        if (mLoginSubject != null && mLoginSubject.hasObservers()) {
            mLoginSubject.onNext(false);
            mLoginSubject.onCompleted();
        }
    }

    public void onMakeShopDestroy() {
        if (mShopSubject != null && mShopSubject.hasObservers()) {
            mShopSubject.onNext(false);
            mShopSubject.onCompleted();
        }
    }
}
