/*
 * Keeps the logged-in merchant's shop state. It holds the shop id through an account service, two
 * red-dot flags in preferences, and the latest visitor/fans result in one shared
 * VisitorObservable. queryShopId fetches the shop ids, keeps the first one and saves it, or clears
 * the "SHOP_ID" preference when there is none; refreshShopId runs it only for that side effect.
 * queryShopInfo needs both a stored shop id and a login. refreshVisitorAndFans stores the fetched
 * flags in the observable and notifies the observers registered through addObserver, and
 * hasNewOrder reads that same stored result.
 */
package cn.sylarel.merchants.lib.base.manager;

import android.content.Context;
import android.text.TextUtils;

import cn.sylarel.android.utils.PreferencesUtils;
import cn.sylarel.merchants.lib.base.BaseApplication;
import cn.sylarel.merchants.lib.base.http.BaseSubscriber;
import cn.sylarel.merchants.lib.base.http.HttpClientManager;
import cn.sylarel.merchants.lib.base.http.HttpResultFunc;
import cn.sylarel.merchants.lib.base.http.ParamsManager;
import cn.sylarel.merchants.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.lib.base.manager.impl.AccountServiceImpl;
import cn.sylarel.merchants.lib.base.manager.intf.AccountService;
import cn.sylarel.merchants.lib.base.model.response.ShopBaseInfo;
import cn.sylarel.merchants.lib.base.model.response.ShopIdResponse;
import cn.sylarel.merchants.lib.base.model.response.VisitorAndFansResult;

import com.orhanobut.logger.Logger;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;
import java.util.Observer;

import rx.Observable;
import rx.functions.Func1;

/**
 * 店铺数据管理
 */
@ModuleAnnotation("lib.base")
public class ShopManager {
    /**
     * Created lazily in getInstance with double-checked locking. It is volatile so a thread that
     * skips the lock still sees a fully constructed instance.
     */
    private static volatile ShopManager INSTANCE;

    /**
     * One observable shared by every caller. It holds the last result written by
     * refreshVisitorAndFans.
     */
    private VisitorObservable mObservable = new VisitorObservable();

    private Context mContext;
    private AccountService mAccountService;

    public static ShopManager getInstance() {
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
        // Taken from BaseApplication rather than from a caller, and used for every preference read
        // and write in this class.
        this.mContext = BaseApplication.getContext();
        this.mAccountService = new AccountServiceImpl();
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

    /**
     * Defaults to true when "SHOP_RED" was never written, so the dot shows until setShopRed(false)
     * is stored.
     */
    public boolean getShopRed() {
        return PreferencesUtils.getBoolean(mContext, "SHOP_RED", true);
    }

    public boolean setShopRed(boolean isShowRed) {
        return PreferencesUtils.putBoolean(mContext, "SHOP_RED", isShowRed);
    }

    /**
     * Same rule as getShopRed, under the separate key "PAY_RED".
     */
    public boolean getPayRed() {
        return PreferencesUtils.getBoolean(mContext, "PAY_RED", true);
    }

    public boolean setPayRed(boolean isShowRed) {
        return PreferencesUtils.putBoolean(mContext, "PAY_RED", isShowRed);
    }

    /**
     * A null or empty id counts as no shop.
     */
    public boolean checkShopExists() {
        return !TextUtils.isEmpty(getShopId());
    }

    /**
     * False until refreshVisitorAndFans has stored a result, and false again after a logged-out
     * refresh sets the result to null.
     */
    public boolean hasNewOrder() {
        return mObservable.hasNewOrder();
    }

    /**
     * 刷新店铺id
     */
    public void refreshShopId() {
        // When logged out, no request is made and nothing stored changes.
        if (!AccountManager.getInstance().isLogin())
            return;
        // Subscribes only so that queryShopId saves or clears the id. The emitted value and any
        // error are ignored.
        queryShopId().compose(SchedulersCompat.applyIoSchedulers()).subscribe(new BaseSubscriber<String>() {
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(String s) {
            }
        });
    }

    /**
     * 查询店铺id
     */
    public Observable<String> queryShopId() {
        return HttpClientManager.getInstance()
                .getApiService()
                .getShopId(ParamsManager.composeParams("mtop.shop.store.quryShopInfo", new HashMap<String, Object>()))
                .flatMap(new HttpResultFunc<ShopIdResponse>())
                .flatMap(new Func1<ShopIdResponse, Observable<String>>() {
                    @Override
                    public Observable<String> call(ShopIdResponse shopIdResponse) {
                        String shopId;
                        // For example, ids "101,205" give shopId "101". A null response or empty
                        // ids take the no-shop branch.
                        if (shopIdResponse != null && !TextUtils.isEmpty(shopIdResponse.getIds())) {
                            shopId = shopIdResponse.getIds().split(",")[0];//设置商铺id
                            Logger.d("店铺id为：" + shopId);
                            mAccountService.saveShopId(shopId);
                        } else {
                            //没有店铺
                            shopId = null;
                            PreferencesUtils.remove(mContext, "SHOP_ID");
                        }
                        // Emits null when there is no shop, so subscribers must accept a null
                        // item.
                        return Observable.just(shopId);
                    }
                });
    }

    /**
     * 查询店铺信息
     */
    public Observable<ShopBaseInfo> queryShopInfo() {
        // Emits a single null item instead of an error when there is no shop id or the user is
        // logged out.
        if (TextUtils.isEmpty(getShopId()) || !AccountManager.getInstance().isLogin())
            return Observable.just(null);
        Map<String, Object> map = new HashMap<>();
        map.put("id", getShopId());
        return HttpClientManager.getInstance()
                .getApiService()
                .getShopBaseInfo(ParamsManager.composeParams("mtop.shop.store.getShopInfoOutline", map, "2.0"))
                .flatMap(new HttpResultFunc<ShopBaseInfo>())
                .compose(SchedulersCompat.<ShopBaseInfo>applyIoSchedulers());
    }

    /**
     * Removes only the "SHOP_ID" preference. The visitor result and the red-dot flags are left as
     * they are.
     */
    public void clearShopInfo() {
        PreferencesUtils.remove(mContext, "SHOP_ID");
    }

    /**
     * 刷新来访粉丝新增
     */
    public void refreshVisitorAndFans() {
        if (!AccountManager.getInstance().isLogin()) {
            // When logged out, the result is cleared and marked changed, so notifyObservers
            // reaches observers and they can hide their dots.
            mObservable.setResult(null);
            mObservable.notifyObservers();
            return;
        }
        HttpClientManager.getInstance()
                .getApiService()
                .checkNewVisitor(ParamsManager.composeParams("mtop.shop.store.checkFansAndVisitors", new HashMap<String, Object>()))
                .flatMap(new HttpResultFunc<VisitorAndFansResult>())
                .compose(SchedulersCompat.<VisitorAndFansResult>applyIoSchedulers()).
                subscribe(new BaseSubscriber<VisitorAndFansResult>() {
                    @Override
                    public void onNext(VisitorAndFansResult visitorAndFansResult) {
                        // setResult must run before notifyObservers, because java.util.Observable
                        // delivers only after setChanged, which setResult calls.
                        mObservable.setResult(visitorAndFansResult);
                        mObservable.notifyObservers();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure only logs. The previous result stays and observers are not
                        // notified.
                        Logger.e("刷新粉丝新增数失败");
                    }
                });
    }

    @ModuleAnnotation("lib.base")
    public static final class VisitorObservable extends java.util.Observable {
        /**
         * Null until the first successful refresh and after a logged-out refresh. Each has* check
         * returns false while it is null.
         */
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

        /**
         * True if any of the four flags is set.
         */
        public boolean hasNew() {
            return hasNewFans() || hasNewVisitor() || hasNewOrder() || hasNewBizAdd();
        }
    }
}
