/*
 * Keeps track of the current account's shop. The shop id is read through an AccountService, and
 * RxJava requests fetch the id and an outline of the shop from remote APIs. Two red-dot flags are
 * stored in preferences. Server flags for new fans, visitors, orders and business changes are held
 * in one shared VisitorObservable: refreshVisitorAndFans fills it and notifies the registered
 * java.util.Observers, and hasNewOrder and the observable's getters read the last result. A lazily
 * created singleton holds the application context and the account service, so callers go through
 * getInstance.
 */
package cn.sylarel.lib.base.manager;

import android.content.Context;
import android.text.TextUtils;

import cn.sylarel.lib.base.BaseApplication;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.impl.AccountServiceImpl;
import cn.sylarel.lib.base.manager.intf.AccountService;
import cn.sylarel.lib.base.model.response.ShopBaseInfo;
import cn.sylarel.lib.base.model.response.ShopIdResponse;
import cn.sylarel.lib.base.model.response.VisitorAndFansResult;
import cn.sylarel.lib.base.utils.PreferencesUtils;

import com.orhanobut.logger.Logger;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;
import java.util.Observer;

import rx.Observable;
import rx.functions.Func1;

/**
 * 店铺管理类
 */

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class ShopManager {

    /**
     * Volatile so that a thread passing the unlocked check in getInstance sees a fully constructed
     * instance.
     */
    private static volatile ShopManager INSTANCE;
    private Context mContext;
    private AccountService mAccountService;

    /**
     * One observable shared by every caller; it keeps the latest server result until the next
     * refresh or a logged-out reset replaces it.
     */
    private VisitorObservable mObservable = new VisitorObservable();

    public static ShopManager getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two racing
        // threads from each building one.
        if (INSTANCE == null) {
            synchronized (ShopManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ShopManager();
                }
            }
        }
        return INSTANCE;
    }

    private ShopManager() {
        // Uses the application-wide context from BaseApplication, so no caller's context is
        // retained by the singleton.
        mContext = BaseApplication.getContext();
        mAccountService = new AccountServiceImpl();
    }

    public VisitorObservable getObservable() {
        return mObservable;
    }

    public void addObserver(Observer observer) {
        mObservable.addObserver(observer);
    }

    public void removeObserver(Observer observer) {
        mObservable.deleteObserver(observer);
    }

    public String getShopId() {
        return mAccountService.getShopId();
    }

    public boolean getShopRed() {
        // Defaults to true, so the flag reads as set until setShopRed(false) has been stored.
        return PreferencesUtils.getBoolean(mContext, "SHOP_RED", true);
    }

    public boolean setShopRed(boolean isShopRed) {
        // Returns the write result reported by PreferencesUtils.putBoolean.
        return PreferencesUtils.putBoolean(mContext, "SHOP_RED", isShopRed);
    }

    public boolean getPayRed() {
        return PreferencesUtils.getBoolean(mContext, "PAY_RED", true);
    }

    public boolean setPayRed(boolean isPayRed) {
        return PreferencesUtils.putBoolean(mContext, "PAY_RED", isPayRed);
    }

    /**
     * 检查店铺是否存在
     * @return true存在 false不存在
     */
    public boolean checkShopExists() {
        // Both null and "" count as having no shop.
        return !TextUtils.isEmpty(getShopId());
    }

    public boolean hasNewOrder() {
        // False until a refresh has delivered a result, and false again after a logged-out refresh
        // clears it.
        return mObservable.hasNewOrder();
    }

    /**
     * 刷新本地存储的店铺id
     */
    public void refreshShopId() {
        // When logged out, nothing is requested and any stored id is left as it is.
        if (!AccountManager.getInstance().isLogin()) {
            return;
        }
        // The emitted id and any error are dropped; the useful effect is the save or removal done
        // inside queryShopId.
        queryShopId().compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    public void onNext(String shopId) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * Nothing runs until a caller subscribes, and no scheduler is applied here, so the caller
     * chooses the threads, as refreshShopId does.
     */
    public Observable<String> queryShopId() {
        Map<String, Object> paramsMap = new HashMap<>();
        Map<String, Object> requestMap = ParamsManager.composeParams(
                "mtop.shop.store.quryShopInfo", paramsMap);
        return HttpClientManager.getInstance().getApiService()
                .getShopId(requestMap)
                .flatMap(new HttpResultFunc<ShopIdResponse>())
                .flatMap(new Func1<ShopIdResponse, Observable<String>>() {
                    @Override
                    public Observable<String> call(ShopIdResponse shopIdResponse) {
                        String shopId = null;
                        // A null response or empty ids removes the stored SHOP_ID key, and the
                        // stream then emits null.
                        if (shopIdResponse == null || TextUtils.isEmpty(shopIdResponse.getIds())) {
                            PreferencesUtils.remove(mContext, "SHOP_ID");
                        } else {
                            // The ids are comma separated and only the first is kept; for example,
                            // "12,34" stores "12".
                            shopId = shopIdResponse.getIds().split(",")[0];
                            Logger.d("店铺id为：" + shopId);
                            mAccountService.saveShopId(shopId);
                        }
                        // Emits null in the empty case, so subscribers must accept a null id.
                        return Observable.just(shopId);
                    }
                });
    }

    public Observable<ShopBaseInfo> queryShopInfo() {
        // Without a stored shop id or a login, a single null is emitted and no request is made.
        if (TextUtils.isEmpty(getShopId()) || !AccountManager.getInstance().isLogin()) {
            return Observable.just(null);
        }
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("id", getShopId());
        Map<String, Object> requestMap = ParamsManager.composeParams(
                "mtop.shop.store.getShopInfoOutline", paramsMap, "2.0");
        return HttpClientManager.getInstance().getApiService()
                .getShopBaseInfo(requestMap)
                .flatMap(new HttpResultFunc<ShopBaseInfo>())
                .compose(SchedulersCompat.<ShopBaseInfo>applyIoSchedulers());
    }

    public void clearShopInfo() {
        // Removes the same SHOP_ID preference key that queryShopId clears on an empty response.
        PreferencesUtils.remove(mContext, "SHOP_ID");
    }

    public void refreshVisitorAndFans() {
        // When logged out, the result is reset to null and observers are notified on the calling
        // thread, so every has* check returns false.
        if (!AccountManager.getInstance().isLogin()) {
            mObservable.setResult(null);
            mObservable.notifyObservers();
            return;
        }
        Map<String, Object> paramsMap = new HashMap<>();
        Map<String, Object> requestMap = ParamsManager.composeParams("mtop.shop.store.checkFansAndVisitors"
                , paramsMap);
        HttpClientManager.getInstance().getApiService()
                .checkNewVisitor(requestMap)
                .flatMap(new HttpResultFunc<VisitorAndFansResult>())
                .compose(SchedulersCompat.<VisitorAndFansResult>applyIoSchedulers())
                .subscribe(new BaseSubscriber<VisitorAndFansResult>() {
                    @Override
                    public void onNext(VisitorAndFansResult visitorAndFansResult) {
                        // setResult calls setChanged, which notifyObservers needs before it will
                        // call any observer.
                        mObservable.setResult(visitorAndFansResult);
                        mObservable.notifyObservers();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the error is only logged; the previous result stays and
                        // observers are not notified.
                        Logger.e("刷新粉丝新增数失败");
                    }
                });
    }

    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    public final static class VisitorObservable extends java.util.Observable {
        private VisitorAndFansResult result;

        public void setResult(VisitorAndFansResult result) {
            this.result = result;
            setChanged();
        }

        public boolean hasNewFans() {
            return result != null && result.isFansAdd();
        }

        public boolean hasNewVisitor() {
            return result != null && result.isVisitorsAdd();
        }

        public boolean hasNewOrder() {
            return result != null && result.isNewOrderAdd();
        }

        public boolean hasNewBizAdd() {
            return result != null && result.isNewBizAdd();
        }

        public boolean hasNew() {
            return hasNewFans() || hasNewVisitor() || hasNewOrder() || hasNewBizAdd();
        }

    }
}
