/*
 * Backs a buyer's view of a shop detail page with four separate requests. They load the shop's
 * base info and notice, page through recommended products, change the follow status, and look up
 * the shop's chat account to open a conversation. Each builds a params map, passes it to
 * composeParams with an operation name, runs on IO schedulers and is unwrapped by HttpResultFunc.
 * A change of follow status reloads the base info once it succeeds. Two server error codes become
 * view states instead of the default error handling: a closed shop, and a chat account that cannot
 * be found.
 */
package cn.sylarel.merchants.app.main.presenter;

import android.text.TextUtils;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.ApiException;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.model.response.HomePageProductListResponse;
import cn.sylarel.lib.base.model.response.Result;
import cn.sylarel.lib.base.model.response.UserIMInfo;
import cn.sylarel.merchants.app.main.http.ApiService;
import cn.sylarel.merchants.app.main.model.response.ShopDetailBaseInfoResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

/**
 * 店铺详情（作为用户视角）
 */
@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class ShopDetailPresenter extends BasePresenter<ShopDetailContract.View>
        implements ShopDetailContract.Presenter {

    /**
     * Page counter used only by getRecommendProductList; no other request reads or changes it.
     */
    private int mPageNo = 1;
    private ApiService mApiService;

    public ShopDetailPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getShopBaseInfo(String shopId, String searchKey) {
        // searchKey goes out unchanged; focusList passes an empty string when it reloads this
        // info.
        Map<String, Object> params = new HashMap<>();
        params.put("shopId", shopId);
        params.put("searchKeyWord", searchKey);
        Map<String, Object> map = ParamsManager.composeParams("mtop.shop.store.getShopDetailV5Index", params);

        addSubscribe(mApiService.getShopDetailBaseInfo(map)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<ShopDetailBaseInfoResponse>())
                .subscribe(new BaseSubscriber<ShopDetailBaseInfoResponse>() {
                    @Override
                    public void onNext(ShopDetailBaseInfoResponse shopDetailBaseInfoResponse) {
                        // A null response updates nothing. Otherwise the notice is shown first,
                        // then the full base info.
                        if (shopDetailBaseInfoResponse != null) {
                            mView.showShopTip(shopDetailBaseInfoResponse.getNotice());
                            mView.showShopBaseInfo(shopDetailBaseInfoResponse);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An ApiException carries the server's Result. The code "shop_closed"
                        // switches the page to its closed-shop state and skips the default
                        // handling. Every other error, API or not, goes to the default handler.
                        if (e instanceof ApiException) {
                            Result result = ((ApiException) e).getResult();
                            if (TextUtils.equals(result.getCode(), "shop_closed")) {
                                mView.showShopLogout();
                            } else {
                                super.onError(e);
                            }
                        } else {
                            super.onError(e);
                        }
                    }
                })
        );
    }

    @Override
    public void getRecommendProductList(boolean isRefresh) {
        Map<String, Object> params = new HashMap<>();
        // Same paging as the product presenters: page 1 on refresh, otherwise mPageNo + 1. mPageNo
        // only moves after a non-empty page.
        params.put("pageNo", isRefresh ? 1 : mPageNo + 1);
        params.put("pageSize", 10);
        // The tab position and scene are fixed for this page, so this always asks for the same
        // recommendation feed.
        params.put("tabPosition", 0);
        params.put("scenes", "foryou");
        Map<String, Object> map = ParamsManager.composeParams("mtop.index.buyer.rcmdprods.get", params);
        addSubscribe(mApiService.getBuyerRcmdProds(map)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<HomePageProductListResponse>())
                .subscribe(new BaseSubscriber<HomePageProductListResponse>() {
                    @Override
                    public void onNext(HomePageProductListResponse data) {
                        // A null or empty response leaves the list and mPageNo untouched. On
                        // load-more it also shows the no-more footer and stops paging.
                        if (data != null && data.getProducts() != null && data.getProducts().size() > 0) {
                            if (isRefresh) {
                                mPageNo = 1;
                                mView.replaceProductList(data.getProducts());
                            } else {
                                mPageNo += 1;
                                mView.addProductList(data.getProducts());
                            }
                            // Example: a page of 10 keeps the footer in its "more" state and
                            // paging on. A page of 6 switches the footer to its final state and
                            // stops paging.
                            if (data.getProducts().size() >= 10) {
                                mView.showRecyclerViewFoot(true, true);
                                mView.setHasMoreItems(true);
                            } else {
                                mView.showRecyclerViewFoot(true, false);
                                mView.setHasMoreItems(false);
                            }
                        } else if (!isRefresh) {
                            mView.showRecyclerViewFoot(true, false);
                            mView.setHasMoreItems(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error this only ends the refresh indicator; no error view is shown
                        // and super.onError is not called.
                        mView.onRefreshComplete();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.onRefreshComplete();
                    }
                }));
    }

    @Override
    public void focusList(final String shopId, String status) {
        Map<String, Object> params = new HashMap<>();
        params.put("shopId", shopId);
        params.put("status", status);
        Map<String, Object> map = ParamsManager.composeParams("mtop.shop.store.changeFollow", params);
        addSubscribe(mApiService.changeFollow(map)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        getShopBaseInfo(shopId, "");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                })
        );
    }

    @Override
    public void getChatUserInfo(final String shopId) {
        // The progress dialog opens before the request. Both onError and onCompleted close it, so
        // it closes on every path that ends the subscription.
        mView.showProgressDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("id", shopId);
        params.put("type", "2");
        Map<String, Object> map = ParamsManager.composeParams("mtop.im.getChatUserIMInfo", params);
        addSubscribe(mApiService.getChatIMUser(map)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<UserIMInfo>())
                .subscribe(new BaseSubscriber<UserIMInfo>() {
                    @Override
                    public void onNext(UserIMInfo userIMInfo) {
                        // With a null response no chat opens, but onCompleted still closes the
                        // dialog.
                        if (userIMInfo != null) {
                            mView.gotoChat(userIMInfo.getAccid(), shopId);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ApiException) {
                            Result result = ((ApiException) e).getResult();
                            // This code means the shop's chat is not available. The server's
                            // message is shown in a dialog instead of through default error
                            // handling.
                            if (TextUtils.equals(result.getCode(), "im_netease_get_iminfo_failed_disp4to")) {
                                mView.showNotOpenedChatDialog(result.getMessage());
                            } else {
                                super.onError(e);
                            }
                        } else {
                            super.onError(e);
                        }
                        // Runs after either branch, so the dialog closes whichever way the error
                        // was handled.
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissProgressDialog();
                    }
                }));
    }
}
