package cn.sylarel.merchants.app.store.presenter;

import android.text.TextUtils;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.ApiException;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.model.response.Page;
import cn.sylarel.lib.base.model.response.PageData;
import cn.sylarel.lib.base.model.response.Result;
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

/**
 * Product list of the foreign-trade shop, one status per fragment. Works like ProductListPresenter
 * on the foreign product list call.
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class ForeginTradeProductListPresenter extends BasePresenter<ForeginTradeProductListContract.View> implements ForeginTradeProductListContract.Presenter {

    private static final int PAGE_SIZE = 10;

    private boolean mIsRefresh = false;

    private ProductListRequest mRequest = new ProductListRequest();

    private ApiService mApiService;

    public ForeginTradeProductListPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
        mRequest.setPageSize(PAGE_SIZE);
        mRequest.setPageNum(1);
    }

    public void setStatus(int status) {
        mRequest.setStatus(status);
    }

    @Override
    public void requestData(boolean isRefresh) {
        this.mIsRefresh = isRefresh;
        mRequest.setPageNum(mIsRefresh ? 1 : mRequest.getPageNum() + 1);
        Map<String, Object> params = ParamsManager.composeParams("mtop.shop.foreign.prod.myprod", mRequest);
        addSubscribe(mApiService.getForeignTradeProductList(params)
                .compose(SchedulersCompat.<PageData<Product>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<PageData<Product>>())
                .subscribe(new BaseSubscriber<PageData<Product>>() {
                    @Override
                    public void onNext(PageData<Product> tPageData) {
                        if (mIsRefresh) {
                            mView.replaceData(tPageData.getList());
                        } else {
                            mView.addData(tPageData.getList());
                        }
                        mView.showChecked();
                        Page page = tPageData.getPage();
                        mRequest.setPageNum(page.getCurrentPage());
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
                            mView.showErrorView();
                        }
                    }
                }));
    }

    @Override
    public void updateProductStatus(String path, final ProductAction action) {
        mView.showProgressDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("id", path);
        Map<String, Object> map = params;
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
                }));
    }

    @Override
    public void deleteDraft(String productId, int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", productId);
        Map<String, Object> p = ParamsManager.composeParams("mtop.shop.prod.toinvisible", params);
        addSubscribe(mApiService.updateProductStatus(p)
                .compose(SchedulersCompat.applyIoSchedulers())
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
                }));
    }

    @Override
    public void getProductCapacitys() {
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
                }));
    }

    @Override
    public void getProductCapacity(final int checkPosition, final String toStatus, final ProductAction action) {
        Map<String, Object> params = ParamsManager.composeParams("mtop.shop.prod.prodCapacity", new HashMap<>(), "1.0");
        addSubscribe(mApiService.getProductCapacity(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<ProductCapacityResponse>())
                .subscribe(new BaseSubscriber<ProductCapacityResponse>() {
                    @Override
                    public void onNext(ProductCapacityResponse response) {
                        if (response != null) {
                            mView.showProductCapacity(checkPosition, toStatus, action, response);
                        }
                    }
                }));
    }
}
