/*
 * Loads the sections of the small-sale home screen and pushes each result to the attached view.
 * Each request method follows the same steps. It builds a parameter map and wraps it with
 * ParamsManager.composeParams under a service method name. It calls the shared ApiService and
 * applies the IO scheduler transform. ApiService replies are unwrapped with HttpResultFunc, and a
 * BaseSubscriber then hands the payload to mView. Every subscription is passed to addSubscribe
 * from BasePresenter. The only state kept between calls is the recommended-product page counter,
 * which getRecomProduct both reads and updates.
 */
package cn.sylarel.merchants.app.purchaser.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.AdvManager;
import cn.sylarel.lib.base.model.response.AdvResponse;
import cn.sylarel.merchants.app.purchaser.http.ApiService;
import cn.sylarel.merchants.app.purchaser.model.response.SmallSaleBestSelectProductResponse;
import cn.sylarel.merchants.app.purchaser.model.response.SmallSaleHomeInfoResponse;
import cn.sylarel.merchants.app.purchaser.model.response.SmallSaleHotProductResponse;
import cn.sylarel.merchants.app.purchaser.model.response.SmallSaleRecomProductResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

/**
 * Requests are independent and may be issued in any order. Only getRecomProduct depends on earlier
 * calls, through mPageNo.
 */
@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class SmallSaleHomeFragmentPresenter extends BasePresenter<SmallSaleHomeFragmentContact.View> implements
        SmallSaleHomeFragmentContact.Presenter {
    /**
     * Holds the last recommended-product page that returned items. It starts at 1, so the first
     * load-more asks for page 2. It changes only inside onNext when products arrive, so an empty
     * or failed page leaves it as it was.
     */
    private int mPageNo = 1;
    private ApiService mApiService;

    public SmallSaleHomeFragmentPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getServices() {
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> paramsAll = ParamsManager.composeParams("mtop.shop.cp.indexV2", params);
        // The flatMap with HttpResultFunc turns the reply into SmallSaleHomeInfoResponse. Any
        // error raised by the call or by that step reaches onError below.
        addSubscribe(mApiService.requestSmallSaleHomeInfo(paramsAll)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<SmallSaleHomeInfoResponse>())
                .subscribe(new BaseSubscriber<SmallSaleHomeInfoResponse>() {
                    @Override
                    public void onNext(SmallSaleHomeInfoResponse smallSaleHomeInfoResponse) {
                        mView.showServices(smallSaleHomeInfoResponse);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Base error handling runs first, then the view switches to its error
                        // state.
                        super.onError(e);
                        mView.showErrorView();
                    }
                }));
    }

    @Override
    public void getTopAds() {
        // Top and middle banners differ only in the id passed to queryAdvList and the view method
        // called. With no onError override, a failure gets only BaseSubscriber's default handling
        // and the view is not told.
        addSubscribe(AdvManager.getInstance().queryAdvList(2220)
                .compose(SchedulersCompat.<AdvResponse>applyIoSchedulers())
                .subscribe(new BaseSubscriber<AdvResponse>() {
                    @Override
                    public void onNext(AdvResponse advResponse) {
                        mView.showTopAds(advResponse);
                    }
                }));
    }

    @Override
    public void getMidAds() {
        addSubscribe(AdvManager.getInstance().queryAdvList(2221)
                .compose(SchedulersCompat.<AdvResponse>applyIoSchedulers())
                .subscribe(new BaseSubscriber<AdvResponse>() {
                    @Override
                    public void onNext(AdvResponse advResponse) {
                        mView.showMidAds(advResponse);
                    }
                }));
    }

    @Override
    public void getHotProduct() {
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> paramsAll = ParamsManager.composeParams("mtop.shop.cp.getCpSingleProdRecommand", params);
        addSubscribe(mApiService.requestSmallSaleHotProduct(paramsAll)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<SmallSaleHotProductResponse>())
                .subscribe(new BaseSubscriber<SmallSaleHotProductResponse>() {
                    @Override
                    public void onNext(SmallSaleHotProductResponse smallSaleHotProductResponse) {
                        mView.showHotProduct(smallSaleHotProductResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure is reported as null rather than as an error screen, so
                        // showHotProduct must accept null. super.onError is not called.
                        mView.showHotProduct(null);
                    }
                }));
    }

    @Override
    public void getBestSelectProduct() {
        Map<String, Object> params = new HashMap<>();
        // These request values are fixed and the method takes no arguments, so every call asks for
        // the same list.
        params.put("scenes", "1");
        params.put("rnd", "0");
        Map<String, Object> paramsAll = ParamsManager.composeParams("mtop.cc.adv.list", params);
        addSubscribe(mApiService.requestSmallSaleBestSelectProduct(paramsAll)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<SmallSaleBestSelectProductResponse>())
                .subscribe(new BaseSubscriber<SmallSaleBestSelectProductResponse>() {
                    @Override
                    public void onNext(SmallSaleBestSelectProductResponse smallSaleBestSelectProductResponse) {
                        mView.showBestSelectProduct(smallSaleBestSelectProductResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showBestSelectProduct(null);
                    }
                }));
    }

    @Override
    public void getRecomProduct(final boolean isRefresh) {
        Map<String, Object> params = new HashMap<>();
        // A refresh always asks for page 1, and a load-more asks for the page after mPageNo. For
        // example, with mPageNo at 3, a load-more sends pageNo 4 and a refresh sends 1. pageSize
        // must stay equal to the size check in onNext.
        params.put("pageNo", isRefresh ? 1 : mPageNo + 1);
        params.put("pageSize", 10);
        Map<String, Object> paramsAll = ParamsManager.composeParams("mtop.search.cp.product.rcmdlist", params);
        addSubscribe(mApiService.requestSmallSaleRecomProduct(paramsAll)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<SmallSaleRecomProductResponse>())
                .subscribe(new BaseSubscriber<SmallSaleRecomProductResponse>() {
                    @Override
                    public void onNext(SmallSaleRecomProductResponse smallSaleRecomProductResponse) {
                        // Only a non-empty product list moves the counter or changes the list.
                        // Because the counter is updated here, after success, a failed load-more
                        // asks for the same page again next time.
                        if (smallSaleRecomProductResponse != null && smallSaleRecomProductResponse.getProducts() != null && smallSaleRecomProductResponse.getProducts().size() > 0) {
                            if (isRefresh) {
                                mPageNo = 1;
                                mView.replaceData(smallSaleRecomProductResponse.getProducts());
                            } else {
                                mPageNo++;
                                mView.addData(smallSaleRecomProductResponse.getProducts());
                            }

                            // A full page of 10 means more may follow, and anything shorter ends
                            // paging. For example, a load-more after page 3 that returns 6 items
                            // sets mPageNo to 4, disables more items and shows the footer.
                            if (smallSaleRecomProductResponse.getProducts().size() >= 10) {
                                mView.setHasMoreItems(true);
                            } else {
                                mView.setHasMoreItems(false);
                                mView.showRecyclerViewFoot();
                            }
                        } else {
                            // An empty refresh keeps the current list and counter, while an empty
                            // load-more ends paging.
                            if (!isRefresh) {
                                mView.setHasMoreItems(false);
                                mView.showRecyclerViewFoot();
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // Runs after every successful stream, including empty results, so the
                        // refresh indicator always stops.
                        super.onCompleted();
                        mView.onRefreshComplete();
                        mView.getRecomProductComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the refresh indicator is stopped.
                        // getRecomProductComplete is not called and base error handling is
                        // skipped.
                        mView.onRefreshComplete();
                    }
                }));
    }

    @Override
    public void flushSubscribe(String name) {
        Map<String, Object> params = new HashMap<>();
        params.put("name", name);
        params.put("type", "2");
        Map<String, Object> paramsAll = ParamsManager.composeParams("mtop.shop.store.flushSubscribe", params);
        // Here the HttpResultFunc step comes before the scheduler transform, unlike the other
        // requests. The reply is discarded and there is no error override, so the view never hears
        // the outcome.
        addSubscribe(mApiService.flushSubscribe(paramsAll)
                .flatMap(new HttpResultFunc<Object>())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                    }
                }));
    }
}
