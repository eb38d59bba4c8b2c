/*
 * Backs a chat-dialog product picker with two paged product queries and a query for shop
 * categories. One query lists products by identity and type. The other filters by shop category
 * and product name. Both queries share one page counter and a page size of 10. Each result either
 * replaces the view's list on refresh or is appended on load-more, and sets the has-more flag and
 * the empty view. The category query picks its key parameter by account type. Each subscription is
 * passed to addSubscribe.
 */
package cn.sylarel.merchants.app.main.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.enums.AccountType;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.manager.ShopManager;
import cn.sylarel.lib.base.model.response.NimProductResponse;
import cn.sylarel.lib.base.model.response.PageData;
import cn.sylarel.merchants.app.main.http.ApiService;
import cn.sylarel.merchants.app.store.model.response.CategorySelectResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

/**
 *@desc : 会话框 商品选择
 */
@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class NimDialogTakeProductPresenter extends BasePresenter<NimDialogTakeProductContract.View> implements NimDialogTakeProductContract.Presenter {
    /**
     * Shared by both product list requests. It holds the page number of the latest page received,
     * not of the latest request sent.
     */
    private int mPageNo = 1;
    /**
     * Sent as the page size by both list queries. The has-more flag does not compare against it:
     * any non-empty page sets has-more to true, so the end is known only once a page comes back
     * empty.
     */
    private int mPageSize = 10;
    private ApiService apiService;

    public NimDialogTakeProductPresenter() {
        apiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getSendProductList(String id,String type, final boolean isRefresh) {
        // The role is read from the current account at request time, so switching accounts changes
        // later requests.
        String roleType = AccountManager.getInstance().getCurrentAccountType().getCode();
        Map<String, Object> paramsObj = new HashMap<>();
        paramsObj.put("identityId", id);
        paramsObj.put("roleType", roleType);
        paramsObj.put("type", type);
        // The next page is requested without moving the counter; it advances only when a load-more
        // reaches onNext. A refresh that reaches onNext resets it to 1.
        paramsObj.put("pageNo", isRefresh ? 1 : mPageNo + 1);
        paramsObj.put("pageSize", mPageSize);
        // No version argument is passed here, unlike the category query, which passes "2.0".
        Map<String, Object> params = ParamsManager.composeParams("mtop.im.app.sendProd.list", paramsObj);
        Subscription sub = apiService.getSendProductList(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<PageData<NimProductResponse>>())
                .subscribe(new BaseSubscriber<PageData<NimProductResponse>>() {
                    @Override
                    public void onNext(PageData<NimProductResponse> productResponsePageData) {
                        List<NimProductResponse> list = productResponsePageData.getList();
                        if (isRefresh) {
                            mPageNo = 1;
                            // A null list and an empty list are handled alike. The view gets a new
                            // empty list rather than null, then the empty view, and paging stops.
                            if (list == null || list.size() == 0) {
                                mView.replaceData(new ArrayList<NimProductResponse>());
                                mView.showEmptyView();
                                mView.setHasMoreItems(false);
                                return;
                            } else {
                                mView.replaceData(list);
                                mView.setHasMoreItems(true);
                            }
                        } else {
                            // The counter advances even when the page is empty. Example: with
                            // mPageNo at 2, a request for page 3 that returns nothing still sets
                            // mPageNo to 3 and turns has-more off.
                            mPageNo++;
                            if (list == null || list.size() == 0) {
                                mView.addData(new ArrayList<NimProductResponse>());
                                mView.setHasMoreItems(false);
                            } else {
                                mView.addData(list);
                                mView.setHasMoreItems(true);
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.onRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // RxJava ends with either onCompleted or onError. Calling
                        // onRefreshComplete here as well means the loading state ends on a failure
                        // too.
                        mView.onRefreshComplete();
                        mView.showErrorView();
                    }
                });
        addSubscribe(sub);
    }

    @Override
    public void getSendProductListByCategory(String accid,String shopCategoryId, String productName, final boolean isRefresh) {
        Map<String, Object> paramsObj = new HashMap<>();
        // Only purchasing accounts send accid. For every other account type the filter relies on
        // the remaining parameters.
        if(AccountManager.getInstance().getCurrentAccountType() == AccountType.PURCHASING){
            paramsObj.put("accid", accid);
        }
        paramsObj.put("name", productName);
        paramsObj.put("shopCategoryId", shopCategoryId);
        // This endpoint names the parameter pageNum instead of pageNo, but it reads the same
        // counter. Example: after the other list has received page 2, a load-more here requests
        // page 3.
        paramsObj.put("pageNum", isRefresh ? 1 : mPageNo + 1);
        paramsObj.put("pageSize", mPageSize);
        Map<String, Object> params = ParamsManager.composeParams("mtop.spread.chooseProduct", paramsObj);
        Subscription sub = apiService.getProductSelect(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<PageData<NimProductResponse>>())
                .subscribe(new BaseSubscriber<PageData<NimProductResponse>>() {
                    @Override
                    public void onNext(PageData<NimProductResponse> productResponsePageData) {
                        List<NimProductResponse> list = productResponsePageData.getList();
                        if (isRefresh) {
                            // Resetting here also resets paging for the identity-based list,
                            // because both queries share the counter.
                            mPageNo = 1;
                            if (list == null || list.size() == 0) {
                                mView.replaceData(new ArrayList<NimProductResponse>());
                                mView.showEmptyView();
                                mView.setHasMoreItems(false);
                            } else {
                                mView.replaceData(list);
                                mView.setHasMoreItems(true);
                            }
                        } else {
                            mPageNo++;
                            if (list == null || list.size() == 0) {
                                // An empty append still goes through addData, so the view sees the
                                // same call sequence as for a non-empty page.
                                mView.addData(new ArrayList<NimProductResponse>());
                                mView.setHasMoreItems(false);
                            } else {
                                mView.addData(list);
                                mView.setHasMoreItems(true);
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.onRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.onRefreshComplete();
                        mView.showErrorView();
                    }
                });
        addSubscribe(sub);
    }

    @Override
    public void getCategoryList(String accid) {
        Map<String, Object> paramsObj = new HashMap<>();
        // Supplier accounts query by their own shop id from ShopManager and ignore the accid
        // argument. Any other account type sends the accid passed in.
        if(AccountManager.getInstance().getCurrentAccountType() == AccountType.SUPPLIER){
            paramsObj.put("shopId", ShopManager.getInstance().getShopId());
        }else {
            paramsObj.put("accid", accid);
        }
        paramsObj.put("appendNoGroup", "");
        // The category query passes version "2.0", while both product list queries use the
        // default.
        Map<String, Object> params = ParamsManager.composeParams("mtop.shop.category.query",paramsObj,"2.0");
        Subscription sub = apiService.getCateSelect(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<CategorySelectResponse>())
                .subscribe(new BaseSubscriber<CategorySelectResponse>() {
                    // Only onNext is overridden. A failure or completion gets BaseSubscriber's own
                    // handling, and the view receives no refresh-complete or error callback from
                    // this request.
                    @Override
                    public void onNext(CategorySelectResponse response) {
                        mView.showCateList(response);
                    }
                });
        addSubscribe(sub);
    }
}
