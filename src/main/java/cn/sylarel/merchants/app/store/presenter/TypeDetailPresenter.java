/*
 * Loads one shop category's products page by page, runs status actions on a single product, and
 * fetches share and capacity data, reporting each outcome to the bound view. Each method builds a
 * parameter map and wraps it with ParamsManager.composeParams under an API name, except
 * promoteProduct, which asks ShareManager instead. The request runs on IO schedulers,
 * HttpResultFunc unwraps the Result, and addSubscribe registers the subscription. The only state
 * kept across calls is mPageNo: load requests read it to choose the next page, and successful
 * responses overwrite it with the server's current page. Most methods call mView before sending
 * anything, so a view must be attached first.
 */
package cn.sylarel.merchants.app.store.presenter;

import android.text.TextUtils;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.ApiException;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.ShareManager;
import cn.sylarel.lib.base.model.response.Page;
import cn.sylarel.lib.base.model.response.PageData;
import cn.sylarel.lib.base.model.response.Result;
import cn.sylarel.lib.base.model.response.ShareInfoResult;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.ProductAction;
import cn.sylarel.merchants.app.store.model.event.ProductChangedEvent;
import cn.sylarel.merchants.app.store.model.response.ProductCapacityResponse;
import cn.sylarel.merchants.app.store.model.response.TypeProduct;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class TypeDetailPresenter extends BasePresenter<TypeDetailContract.View> implements TypeDetailContract.Presenter {

    /**
     * Created once in the constructor and shared by every request this presenter sends.
     */
    private ApiService mApiService;
    /**
     * Holds the last page the server reported, not the next one to ask for. It starts at 1, so a
     * load-more call made before any refresh asks for page 2.
     */
    private int mPageNo = 1;
    /**
     * Every list request asks for 10 items; it is never changed here.
     */
    private int mPageSize = 10;

    public TypeDetailPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    /**
     * Sends one list request for the shop and category. A refresh asks for page 1, and the view
     * gets isRefresh so it can replace its list rather than append. A load-more asks for mPageNo +
     * 1; for example, after page 2 of 5 has loaded, the next call asks for page 3.
     */
    @Override
    public void loadProductListByType(String id, String productTypeId, final boolean isRefresh) {
        mView.showProgressDialog();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("shopId", id);
        paramsMap.put("shopCatgId", productTypeId);
        int pageNo;
        if (!isRefresh) {
            pageNo = mPageNo + 1;
        } else {
            pageNo = 1;
        }
        paramsMap.put("pageNo", pageNo);
        paramsMap.put("pageSize", mPageSize);
        Map<String, Object> params = ParamsManager.composeParams("mtop.prod.category.list", paramsMap);
        addSubscribe(mApiService.loadProductListByType(params)
                .compose(SchedulersCompat.<Result<PageData<TypeProduct>>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<PageData<TypeProduct>>())
                .subscribe(new BaseSubscriber<PageData<TypeProduct>>() {
                    @Override
                    public void onNext(PageData<TypeProduct> response) {
                        // A null body shows nothing and leaves mPageNo as it was, though
                        // onCompleted still closes the dialog.
                        if (response != null) {
                            mView.showTypeProductsDetail(isRefresh, response.getList());
                            Page page = response.getPage();
                            // Paging advances only when a response arrives. A failed load-more
                            // leaves mPageNo unchanged, so the next attempt asks for the same page
                            // again.
                            mPageNo = page.getCurrentPage();
                            // Example: currentPage 3 with totalPage 3 gives false and stops
                            // further load-more calls; currentPage 2 of 3 gives true.
                            mView.setHasMoreItems(page.getCurrentPage() < page.getTotalPage());
                        }
                    }

                    // Both ending paths close the dialog and stop the refresh indicator, so the
                    // screen leaves its loading state however the stream ends.
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissProgressDialog();
                        mView.refreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissProgressDialog();
                        mView.refreshComplete();
                    }
                })
        );
    }

    /**
     * Fetches share data from ShareManager using the fixed code 23. It then hands the view that
     * data together with the product, so the share dialog can describe that item.
     */
    @Override
    public void promoteProduct(final TypeProduct product) {
        mView.showProgressDialog();
        addSubscribe(ShareManager.getInstance().getShareInfo(23)
                .compose(SchedulersCompat.<ShareInfoResult>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ShareInfoResult>() {

                    @Override
                    public void onNext(ShareInfoResult shareInfoResult) {
                        mView.showShareDialog(shareInfoResult, product);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissProgressDialog();

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissProgressDialog();
                    }
                })
        );
    }

    /**
     * Each action selects an API name, and only the product id is sent. UP and TO_PUBLIC both map
     * to the same API name, so they send identical requests.
     */
    @Override
    public void updateProductStatus(String id, final ProductAction action) {
        mView.showProgressDialog();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("id", id);
        Map<String, Object> params;
        switch (action) {
            case UP:
                params = ParamsManager.composeParams("mtop.shop.prod.topublic", paramsMap);
                break;
            case DOWN:
                params = ParamsManager.composeParams("mtop.shop.prod.tounshelve", paramsMap);
                break;
            case SET_MAIN:
                params = ParamsManager.composeParams("mtop.shop.toMainProd", paramsMap);
                break;
            case CANCEL_MAIN:
                params = ParamsManager.composeParams("mtop.shop.cancelMainProd", paramsMap);
                break;
            case TO_PRIVATE:
                params = ParamsManager.composeParams("mtop.shop.prod.toprotected", paramsMap);
                break;
            case TO_PUBLIC:
                params = ParamsManager.composeParams("mtop.shop.prod.topublic", paramsMap);
                break;
            case DELETE:
                params = ParamsManager.composeParams("mtop.shop.prod.toinvisible", paramsMap);
                break;
            default:
                params = paramsMap;
                break;
        }

        addSubscribe(
                mApiService.updateProductStatus(params)
                        .compose(SchedulersCompat.<Result<Object>>applyIoSchedulers())
                        .flatMap(new HttpResultFunc<>())
                        .subscribe(new BaseSubscriber<Object>() {
                            @Override
                            public void onNext(Object response) {
                                // Posting ProductChangedEvent on the default EventBus lets other
                                // subscribers react to the change without a reference to this
                                // presenter.
                                mView.showPutAwaySuccess();
                                EventBus.getDefault().post(new ProductChangedEvent());
                            }

                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                                // Runs after onNext and only when the stream ends normally,
                                // because an error ends it through onError instead. The action is
                                // handed back so the view knows which change succeeded.
                                mView.updateProductStatusSuccess(action);
                                mView.dismissProgressDialog();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A server error with code "main_prod_limited" shows a limit
                                // dialog with the server's message and skips the base handling.
                                // Any other ApiException, and any non-API error, falls through to
                                // BaseSubscriber.onError.
                                if (e instanceof ApiException) {
                                    Result result = ((ApiException) e).getResult();
                                    if (TextUtils.equals("main_prod_limited", result.getCode())) {
                                        mView.showLimitDialog(result.getMessage());
                                    } else {
                                        super.onError(e);
                                    }
                                } else {
                                    super.onError(e);
                                }
                                // The dialog is closed only when mView is not null at the time the
                                // error arrives.
                                if (mView != null) {
                                    mView.dismissProgressDialog();
                                }
                            }
                        })
        );
    }

    /**
     * Sends the capacity query with an empty parameter map and the version "1.0", and shows no
     * progress dialog. product and action are not sent; they are passed back to the view with a
     * non-null response. Errors get only the base handling.
     */
    @Override
    public void getProductCapacity(final TypeProduct product, final ProductAction action) {
        Map<String, Object> paramsMap = new HashMap<>();
        Map<String, Object> params = ParamsManager.composeParams("mtop.shop.prod.prodCapacity", paramsMap, "1.0");

        addSubscribe(
                mApiService.getProductCapacity(params)
                        .compose(SchedulersCompat.<Result<ProductCapacityResponse>>applyIoSchedulers())
                        .flatMap(new HttpResultFunc<>())
                        .subscribe(new BaseSubscriber<ProductCapacityResponse>() {
                            @Override
                            public void onNext(ProductCapacityResponse response) {
                                if (response != null) {
                                    mView.showProductCapacity(product, action, response);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                            }
                        })
        );
    }
}
