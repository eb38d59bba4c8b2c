/*
 * Drives the points center screen by sending one request per view action through the shared
 * ApiService. Each request is built from a method name and a parameter map by ParamsManager, runs
 * through the IO schedulers, and is unwrapped by HttpResultFunc before its payload reaches the
 * view in onNext. The rewarded-video task is removed from the daily task list before that list is
 * shown. Product and shop recommendations each keep a page counter that load-more raises before
 * sending and lowers again on failure. Every method passes its subscription to addSubscribe.
 */
package cn.sylarel.merchants.app.purchaser.presenter.integral;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.enums.IntegralTaskType;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.model.response.IntegralCenterTask;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.merchants.app.purchaser.http.ApiService;
import cn.sylarel.merchants.app.purchaser.model.response.integral.IntegralCenterInfo;
import cn.sylarel.merchants.app.purchaser.model.response.integral.IntegralCenterRecommendProduct;
import cn.sylarel.merchants.app.purchaser.model.response.integral.IntegralCenterRecommendShop;
import cn.sylarel.merchants.app.purchaser.model.response.integral.IntegralCenterTaskResult;
import cn.sylarel.merchants.app.purchaser.model.response.integral.IntegralExchangeUrl;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Subscription;

/**
 * Products and shops page on their own counters but share one page size.
 */
@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class IntegralCenterPresenter extends BasePresenter<IntegralCenterContract.View>
        implements IntegralCenterContract.Presenter {
    /**
     * Used for both the product and the shop recommendation requests.
     */
    private final int mPageSize = 9;
    /**
     * Product page counter: the last product page the view holds, starting at 1 for the first
     * load.
     */
    private int mProdPageNo = 1;
    /**
     * Shop page counter, kept apart from the product counter so the two lists can page
     * independently.
     */
    private int mShopPageNo = 1;
    /**
     * Fetched once in the constructor and used by every request method below.
     */
    private ApiService mApiService;

    public IntegralCenterPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getIntegralExchangeUrl() {
        // The exchange request has no fields of its own; the empty map is still passed to
        // composeParams along with the method name.
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> params = ParamsManager.composeParams("mtop.buyer.points.exchange", map);
        // HttpResultFunc turns the wrapped response into its payload, so onNext receives the
        // IntegralExchangeUrl itself.
        Subscription subscription = mApiService.getIntegralExchangeUrl(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<IntegralExchangeUrl>())
                .subscribe(new BaseSubscriber<IntegralExchangeUrl>() {

                    @Override
                    public void onNext(IntegralExchangeUrl integralExchangeUrl) {
                        // Only the URL field is passed on to the view.
                        mView.skipToIntegralExchangePage(integralExchangeUrl.getUrl());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are handled by BaseSubscriber alone, and the view gets no call
                        // of its own here.
                        super.onError(e);
                    }
                });
        // Each method registers its subscription through addSubscribe right after subscribing.
        addSubscribe(subscription);
    }

    @Override
    public void getIntegralCenterInfo() {
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> params = ParamsManager.composeParams("mtop.buyer.points.home", map);
        Subscription subscription = mApiService.getIntegralCenterInfo(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<IntegralCenterInfo>())
                .subscribe(new BaseSubscriber<IntegralCenterInfo>() {

                    @Override
                    public void onNext(IntegralCenterInfo integralCenterInfo) {
                        // The whole info object goes to the view unchanged.
                        mView.showIntegralCenterInfo(integralCenterInfo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void getIntegralCenterTask() {
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> params = ParamsManager.composeParams("mtop.buyer.points.tasks", map);
        Subscription subscription = mApiService.getIntegralCenterTask(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<IntegralCenterTaskResult>())
                .subscribe(new BaseSubscriber<IntegralCenterTaskResult>() {

                    @Override
                    public void onNext(IntegralCenterTaskResult integralCenterTaskResult) {
                        // A null result skips both view calls, so neither task list is shown.
                        if (integralCenterTaskResult != null) {
                            // 隐藏看视频任务
                            Iterator<IntegralCenterTask> integralCenterTaskItor = integralCenterTaskResult.getDailyTasks().iterator();
                            // Iterator.remove lets entries be dropped while walking the list;
                            // removing through the list inside a for-each would throw
                            // ConcurrentModificationException.
                            while (integralCenterTaskItor.hasNext()) {
                                IntegralCenterTask integralCenterTask = integralCenterTaskItor.next();
                                // The task type is compared as a string, so the enum's type is
                                // turned into text with "" + before matching.
                                if (StringUtils.equals(integralCenterTask.getType(), "" +
                                        IntegralTaskType.WATCH_REWARDED_VIDEO.getType())) {
                                    // The list from the response is changed in place before the
                                    // view gets it.
                                    integralCenterTaskItor.remove();
                                }
                            }

                            // The daily list shown here is the filtered one, because the removals
                            // above changed it in place.
                            mView.showIntegralCenterDailyTask(integralCenterTaskResult.getDailyTasks());
                            // New-user tasks are passed on as received, with no filtering, so a
                            // rewarded-video task in this list would still be shown.
                            mView.showIntegralCenterRookieTask((integralCenterTaskResult.getNewUserTasks()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void getIntegralRecommendProducts(final boolean isRefresh) {
        Map<String, Object> map = new HashMap<>();
        // A refresh always asks for page 1.
        int pageNo = 1;
        if (!isRefresh) {
            // On load-more the counter moves up when the request is sent, not when it succeeds.
            // Example: after a refresh the counter is 1, so the next load-more sends page 2.
            mProdPageNo++;
            pageNo = mProdPageNo;
        }
        // pageNo is either 1 for a refresh or the counter value just raised for load-more.
        map.put("pageNo", pageNo);
        // The shared page size of 9 is sent with every product page.
        map.put("pageSize", mPageSize);
        Map<String, Object> params = ParamsManager.composeParams("mtop.buyer.points.crmProd", map);
        Subscription subscription = mApiService.getRecommendProducts(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<List<IntegralCenterRecommendProduct>>())
                .subscribe(new BaseSubscriber<List<IntegralCenterRecommendProduct>>() {

                    @Override
                    public void onNext(List<IntegralCenterRecommendProduct> integralCenterRecommendProducts) {
                        // The counter is set back to 1 only after a refresh succeeds. A failed
                        // refresh keeps the old value.
                        if (isRefresh) {
                            mProdPageNo = 1;
                        }
                        // The list is passed to the view as returned, with no null check here.
                        mView.showRecommendProduct(integralCenterRecommendProducts, isRefresh);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isRefresh) {
                            // Undoing the early increment makes the next load-more ask for the
                            // same page again. Example: counter 2 is raised to 3, the request
                            // fails, the counter drops back to 2, and the retry sends page 3
                            // again.
                            mProdPageNo--;
                        }
                        // The counter is rolled back before the base error handling runs.
                        super.onError(e);
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void getIntegralRecommendShops(final boolean isRefresh) {
        Map<String, Object> map = new HashMap<>();
        // Same paging rules as products, but on the shop counter.
        int pageNo = 1;
        if (!isRefresh) {
            // Example: after two successful shop load-mores the counter is 3, so the next
            // load-more sends page 4.
            mShopPageNo++;
            pageNo = mShopPageNo;
        }
        map.put("pageNo", pageNo);
        // Shops use the same page size of 9 as products.
        map.put("pageSize", mPageSize);
        Map<String, Object> params = ParamsManager.composeParams("mtop.buyer.points.crmShop", map);
        Subscription subscription = mApiService.getRecommendShops(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<List<IntegralCenterRecommendShop>>())
                .subscribe(new BaseSubscriber<List<IntegralCenterRecommendShop>>() {

                    @Override
                    public void onNext(List<IntegralCenterRecommendShop> integralCenterRecommendShops) {
                        // The counter is reset only when a shop refresh succeeds.
                        if (isRefresh) {
                            mShopPageNo = 1;
                        }
                        // The refresh flag is passed to the view along with the list.
                        mView.showRecommendShop(integralCenterRecommendShops, isRefresh);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isRefresh) {
                            // A failed shop load-more gives back its page number, as the product
                            // request does.
                            mShopPageNo--;
                        }
                        super.onError(e);
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void operateTask(final int type, String classValue) {
        Map<String, Object> map = new HashMap<>();
        // type is sent in the request and also captured by the subscriber through the final
        // parameter, so the success callback reports which task was completed.
        map.put("type", type);
        // classValue is sent under the key content.
        map.put("content", classValue);
        Map<String, Object> params = ParamsManager.composeParams("mtop.buyer.points.complete", map);
        Subscription subscription = mApiService.operateTask(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {

                    @Override
                    public void onNext(Object integralRecords) {
                        // Any result that is not an error counts as success. The response body is
                        // not read.
                        mView.operateTaskSuccess(type);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void operateSignNotice(String date) {
        Map<String, Object> map = new HashMap<>();
        // The date argument is sent under the key notice.
        map.put("notice", date);
        Map<String, Object> params = ParamsManager.composeParams("mtop.buyer.points.notice", map);
        Subscription subscription = mApiService.operateSignNotice(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {


                    @Override
                    public void onError(Throwable e) {
                        // Failures go only to BaseSubscriber's handling.
                        super.onError(e);
                    }

                    // The response is ignored, and the view gets no update after a notice setting.
                    @Override
                    public void onNext(Object o) {

                    }
                });
        addSubscribe(subscription);
    }
}
