/*
 * Runs a seller's product list screen: paged keyword search, a delayed reload, share info for
 * promotion, status changes and a capacity lookup. Paging state lives in mPageNo and mIsRefresh,
 * written by requestData and by its responses, so overlapping requests share them.
 * requestDataDelay waits one second on a timer and then reloads from page 1 through requestData. A
 * successful status change posts a ProductChangedEvent on the default EventBus, then tells the
 * view which action finished.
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
import cn.sylarel.merchants.app.store.model.response.ProductSearch;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.functions.Action1;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class SearchProductPresenter extends BasePresenter<SearchProductContract.View>
        implements SearchProductContract.Presenter {

    /**
     * Last page number loaded; a request that is not a reload asks for the page after it.
     */
    private int mPageNo = 1;
    private int mPageSize = 10;
    private ApiService mApiService;
    /**
     * Set by the latest requestData call. A response is applied by the flag of the call that
     * produced it.
     */
    private boolean mIsRefresh = false;

    public SearchProductPresenter() {
        this.mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    /**
     * 获取宝贝列表
     *
     * @param more
     */
    @Override
    public void requestData(String keywords, final boolean more) {
        // The field is overwritten on every call, so it holds the flag of the latest call; it
        // picks the page number just below.
        this.mIsRefresh = more;
        Map<String, Object> param = new HashMap<>();
        param.put("keyword", keywords);
        // True sends page 1, false the page after mPageNo, e.g. with mPageNo 2 this asks for page
        // 3.
        param.put("pageNo", mIsRefresh ? 1 : mPageNo + 1);
        param.put("pageSize", mPageSize);
        Map<String, Object> map = ParamsManager.composeParams("mtop.search.getSellerProducts", param);
        addSubscribe(mApiService.searchProductList(map)
                .compose(SchedulersCompat.<PageData<ProductSearch>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<PageData<ProductSearch>>())
                .subscribe(new BaseSubscriber<PageData<ProductSearch>>() {
                    @Override
                    public void onNext(PageData<ProductSearch> pageData) {
                        // True replaces the shown list with this page; false appends the page to
                        // it.
                        if (more) {
                            mView.replaceData(pageData.getList());
                        } else {
                            mView.addData(pageData.getList());
                        }
                        Page page = pageData.getPage();
                        // Tracks the page the server reports, so the next load continues from what
                        // the server returned.
                        mPageNo = page.getCurrentPage();
                        // More items remain while the current page is below the total, e.g. page 3
                        // of 4 gives true and page 4 of 4 gives false.
                        mView.setHasMoreItems(page.getCurrentPage() < page.getTotalPage());
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.onRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mView != null) {
                            // A failed load shows the error view; onRefreshComplete is called from
                            // onCompleted, not here.
                            mView.showErrorView();
                        }
                    }
                }));
    }

    /**
     * 点击推广宝贝
     */
    @Override
    public void promoteProduct(final ProductSearch product) {
        // The dialog covers the share-info fetch and is closed on completion or error; the share
        // dialog is opened in onNext before that.
        mView.showProgressDialog();
        addSubscribe(ShareManager.getInstance()
                .getShareInfo(23)
                .compose(SchedulersCompat.<ShareInfoResult>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ShareInfoResult>() {

                    @Override
                    public void onNext(ShareInfoResult shareInfo) {
                        mView.showShareDialog(shareInfo, product);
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
    public void requestDataDelay(final String keywords) {
        // Emits once after one second, and the callback then runs requestData with true, a full
        // reload from page 1.
        addSubscribe(Observable.timer(1, TimeUnit.SECONDS)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        requestData(keywords, true);
                    }
                }));
    }

    /**
     * 根据动作更新宝贝状态、包括上下架、置主推、取消主推、转公开、转私有、删除
     *
     * @param product
     * @param action
     */
    @Override
    public void updateProductStatus(final ProductSearch product, final ProductAction action) {
        mView.showProgressDialog();
        Map<String, Object> param = new HashMap<>();
        param.put("id", product.getId());
        // Starts as the raw param map; each listed action replaces it with a request composed for
        // that action's API.
        Map<String, Object> map = param;
        switch (action) {
            // Putting a product on shelf and making it public go to the same topublic API.
            case UP:
            case TO_PUBLIC:
                map = ParamsManager.composeParams("mtop.shop.prod.topublic", param);
                break;
            case DOWN:
                map = ParamsManager.composeParams("mtop.shop.prod.tounshelve", param);
                break;
            case SET_MAIN:
                map = ParamsManager.composeParams("mtop.shop.toMainProd", param);
                break;
            case CANCEL_MAIN:
                map = ParamsManager.composeParams("mtop.shop.cancelMainProd", param);
                break;
            case TO_PRIVATE:
                map = ParamsManager.composeParams("mtop.shop.prod.toprotected", param);
                break;
            case DELETE:
                map = ParamsManager.composeParams("mtop.shop.prod.toinvisible", param);
                break;
            default:
                break;
        }
        addSubscribe(mApiService.updateProductStatus(map)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object obj) {
                        // Posted from onNext, so the event goes out before the view is told in
                        // onCompleted.
                        EventBus.getDefault().post(new ProductChangedEvent());
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Success is reported on completion, after the event has been posted, and
                        // then the dialog is closed.
                        mView.updateProductStatusSuccess(action);
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only an ApiException whose result code is main_prod_limited becomes the
                        // limit dialog; every other failure goes to the default handling in
                        // super.onError.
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
                        // The dialog is closed on every error path, the limit case included.
                        if (mView != null) {
                            mView.dismissProgressDialog();
                        }
                    }
                }));
    }

    /**
     * 获取该用户的总量及可用资源信息
     */
    @Override
    public void getProductCapacity(final ProductSearch product, final ProductAction action) {
        Map<String, Object> params = new HashMap<>();
        // Sends no arguments, and unlike the other requests in this class passes a third argument,
        // 1.0, to composeParams.
        Map<String, Object> map = ParamsManager.composeParams("mtop.shop.prod.prodCapacity", params, "1.0");
        addSubscribe(mApiService.getProductCapacity(map)
                .compose(SchedulersCompat.<ProductCapacityResponse>applyIoSchedulers())
                .flatMap(new HttpResultFunc<ProductCapacityResponse>())
                .subscribe(new BaseSubscriber<ProductCapacityResponse>() {
                    @Override
                    public void onNext(ProductCapacityResponse response) {
                        // A null body is dropped, so the view gets no callback and no error.
                        if (response != null) {
                            mView.showProductCapacity(product, action, response);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }
}
