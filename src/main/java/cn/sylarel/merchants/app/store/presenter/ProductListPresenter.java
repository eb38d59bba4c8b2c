/*
 * Drives a paged, sortable product list and the actions taken on its products. One mutable
 * ProductListRequest holds page number, page size, sort direction, status and the main-only
 * filter; the toggles change it and reload from page one. requestData advances or resets the page
 * and then takes the page number from the server's reply. State changes, draft deletion and sync
 * each call a single API, and status changes or deletions that succeed post a ProductChangedEvent
 * on the default EventBus. listProducts is the one overridable step, so a subclass can fetch pages
 * from another API with the same paging.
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
import cn.sylarel.lib.base.model.response.HttpResult;
import cn.sylarel.lib.base.model.response.Page;
import cn.sylarel.lib.base.model.response.PageData;
import cn.sylarel.lib.base.model.response.Result;
import cn.sylarel.lib.base.model.response.ShareInfoResult;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.ProductAction;
import cn.sylarel.merchants.app.store.model.event.ProductChangedEvent;
import cn.sylarel.merchants.app.store.model.request.ProductListRequest;
import cn.sylarel.merchants.app.store.model.response.Product;
import cn.sylarel.merchants.app.store.model.response.ProductCapacityResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class ProductListPresenter extends BasePresenter<ProductListContract.View> implements ProductListContract.Presenter {

    /**
     * Values stored in the request's direction; toggleSortType switches between them.
     */
    public static final int SORT_ASC = 1;
    public static final int SORT_DESC = -1;

    /**
     * Page size sent with every list request.
     */
    private static int PAGE_SIZE = 10;

    /**
     * Holds the flag of the latest requestData call and is read only there, right after being set;
     * the callbacks go by their own captured argument.
     */
    private boolean mIsRefresh = false;

    /**
     * One request object for every page; its fields persist between calls, so a filter or
     * direction set once applies to all later pages until changed.
     */
    private ProductListRequest mRequest = new ProductListRequest();

    private ApiService mApiService;

    public ProductListPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
        mRequest.setPageSize(PAGE_SIZE);
        mRequest.setPageNum(1);
        mRequest.setDirection(SORT_DESC);
    }

    /**
     * Takes effect only on the next requestData; it does not reload by itself.
     */
    public void setStatus(int status) {
        mRequest.setStatus(status);
    }

    /**
     * Returns the live request, not a copy, so a caller's changes apply to the next requestData.
     */
    public ProductListRequest getRequest() {
        return mRequest;
    }

    @Override
    public void toggleSortType() {
        // Any direction other than SORT_ASC, including the initial SORT_DESC, becomes SORT_ASC,
        // and SORT_ASC becomes SORT_DESC. The view is told before the reload starts.
        if (mRequest.getDirection() == SORT_ASC) {
            mRequest.setDirection(SORT_DESC);
        } else {
            mRequest.setDirection(SORT_ASC);
        }
        mView.updateSort();
        requestData(true);
    }

    @Override
    public void toggleIsMainProduct(boolean isMain) {
        // true sends the string "true" and false sends an empty string; both reload from the first
        // page.
        mRequest.setOnlyMain(isMain ? "true" : "");
        requestData(true);
    }

    @Override
    public void requestData(final boolean isRefresh) {
        this.mIsRefresh = isRefresh;
        // A refresh resets to page 1; otherwise the next page is asked for. From page 3 a
        // load-more requests page 4, and if it fails onError steps back to 3, so the next attempt
        // asks for 4 again.
        mRequest.setPageNum(mIsRefresh ? 1 : mRequest.getPageNum() + 1);
        addSubscribe(listProducts(mRequest)
                .compose(SchedulersCompat.<PageData<Product>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<PageData<Product>>())
                .subscribe(new BaseSubscriber<PageData<Product>>() {
                    @Override
                    public void onNext(PageData<Product> tPageData) {
                        // The flag of the requestData call that made this request.
                        if (isRefresh) {
                            mView.replaceData(tPageData.getList());
                        } else {
                            mView.addData(tPageData.getList());
                        }
                        mView.showChecked();
                        Page page = tPageData.getPage();
                        // Adopts the page the server reports, and there are more items while it is
                        // below the total: page 2 of 5 leaves loading on, page 5 of 5 turns it
                        // off.
                        mRequest.setPageNum(page.getCurrentPage());
                        mView.setHasMoreItems(page.getCurrentPage() < page.getTotalPage());
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Ends the refresh indicator only on normal completion; onError shows the
                        // error view instead.
                        mView.onRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed refresh leaves the page at 1; only a load-more undoes its
                        // increment.
                        if (!isRefresh) {
                            mRequest.setPageNum(mRequest.getPageNum() - 1);
                        }
                        if (mView != null) {
                            mView.showErrorView();
                        }
                    }
                }));
    }

    /**
     * The page of products the list shows: the shop's own. The foreign-trade list asks for the
     * foreign shop's products with the same request.
     */
    protected Observable<HttpResult<PageData<Product>>> listProducts(ProductListRequest request) {
        // The request object itself is handed to composeParams as the parameters.
        return mApiService.getProductList(ParamsManager.composeParams("mtop.shop.prod.myprod", request));
    }

    @Override
    public void promoteProduct(final Product product) {
        mView.showProgressDialog();
        // Fetches the share config for a fixed type and shows it with the chosen product; the
        // dialog closes on completion or error. getShareInfo already emits ShareInfoResult, so
        // there is no unwrapping step.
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
                }));
    }

    @Override
    public void updateProductStatus(String id, final ProductAction action) {
        mView.showProgressDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        Map<String, Object> map = params;
        // Maps each action to its API name; UP and TO_PUBLIC share one. action must not be null,
        // as switching on a null enum throws NullPointerException, and an action with no case
        // sends the bare params without composeParams.
        switch (action) {
            case DOWN:
                map = ParamsManager.composeParams("mtop.shop.prod.tounshelve", params);
                break;
            case UP:
            case TO_PUBLIC:
                map = ParamsManager.composeParams("mtop.shop.prod.topublic", params);
                break;
            case SET_MAIN:
                map = ParamsManager.composeParams("mtop.shop.toMainProd", params);
                break;
            case CANCEL_MAIN:
                map = ParamsManager.composeParams("mtop.shop.cancelMainProd", params);
                break;
            case TO_PRIVATE:
                map = ParamsManager.composeParams("mtop.shop.prod.toprotected", params);
                break;
            case DELETE:
                map = ParamsManager.composeParams("mtop.shop.prod.toinvisible", params);
                break;
        }
        addSubscribe(mApiService.updateProductStatus(map)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object t) {
                        // Posted for each emitted result so other subscribers hear of the change;
                        // the view's own success callback waits for onCompleted.
                        EventBus.getDefault().post(new ProductChangedEvent());
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.updateProductStatusSuccess(action);
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A server error coded main_prod_limited shows the server's message in a
                        // limit dialog and skips the base handling; every other error goes to
                        // super.onError. The dialog is closed in both cases.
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
                        if (mView != null) {
                            mView.dismissProgressDialog();
                        }
                    }
                })
        );
    }

    @Override
    public void deleteDraft(String id, int status) {
        // Uses the same invisible-status API as a DELETE action but also sends status, and shows
        // no progress dialog. Errors get only BaseSubscriber's default handling.
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("status", status);
        Map<String, Object> p = ParamsManager.composeParams("mtop.shop.prod.toinvisible", params);
        addSubscribe(mApiService.updateProductStatus(p)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object t) {
                        EventBus.getDefault().post(new ProductChangedEvent());
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.showDeleteSuccess();
                    }
                })
        );
    }

    @Override
    public void getProductCapacitys() {
        // Asks for capacity with empty business params at API version 1.0; a null payload is
        // ignored, so the view is not called.
        Map<String, Object> params = ParamsManager.composeParams("mtop.shop.prod.prodCapacity", new HashMap<>(), "1.0");
        addSubscribe(mApiService.getProductCapacity(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<ProductCapacityResponse>())
                .subscribe(new BaseSubscriber<ProductCapacityResponse>() {
                    @Override
                    public void onNext(ProductCapacityResponse response) {
                        if (response != null) {
                            mView.showProductCapacitys(response);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void getProductCapacity(final int currentNum, final String id, final ProductAction action) {
        // Same request as getProductCapacitys; the caller's number, id and action are captured and
        // handed back with the response.
        Map<String, Object> params = ParamsManager.composeParams("mtop.shop.prod.prodCapacity", new HashMap<>(), "1.0");
        addSubscribe(mApiService.getProductCapacity(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<ProductCapacityResponse>())
                .subscribe(new BaseSubscriber<ProductCapacityResponse>() {
                    @Override
                    public void onNext(ProductCapacityResponse response) {
                        if (response != null) {
                            mView.showProductCapacity(currentNum, id, action, response);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void syncProducts(String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        // Sends the product id at version 1.0; the String payload goes straight to
        // showSyncProdSuccess.
        Map<String, Object> p = ParamsManager.composeParams("mtop.shop.foreign.prod.synProd", params, "1.0");
        addSubscribe(mApiService.syncProducts(p)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<String>())
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        mView.showSyncProdSuccess(s);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }
}
