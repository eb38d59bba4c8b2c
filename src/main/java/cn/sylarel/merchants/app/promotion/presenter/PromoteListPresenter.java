/*
 * Loads paged promotion and stock lists, closes, reopens or removes a promotion item, runs a check
 * before promoting, and fetches share settings, passing each result to the view. Each request
 * builds a parameter map, wraps it with ParamsManager.composeParams under an operation name, and
 * sends it. HttpResultFunc then turns the HttpResult into its payload, and a BaseSubscriber calls
 * view methods with it. Besides the ApiService, the only field is pageNum. List loads advance it
 * on load-more, roll it back on failure and reset it after a successful refresh.
 */
package cn.sylarel.merchants.app.promotion.presenter;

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
import cn.sylarel.lib.base.model.response.PageData;
import cn.sylarel.lib.base.model.response.Result;
import cn.sylarel.lib.base.model.response.ShareInfoResult;
import cn.sylarel.merchants.app.promotion.http.ApiService;
import cn.sylarel.merchants.app.promotion.model.response.BeforeSpreadResponse;
import cn.sylarel.merchants.app.promotion.model.response.PromoteDynamics;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ModuleAnnotation("209ca45505d502413fd5d55077686256-classes")
public class PromoteListPresenter extends BasePresenter<PromoteListContract.View> implements
        PromoteListContract.Presenter {

    /**
     * Made once per presenter and used for the list, operation and beforeSpread requests. Share
     * settings go through ShareManager instead.
     */
    private ApiService mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    /**
     * One counter serves both the type 1 and type 2 lists, so a refresh of either list resets it.
     */
    private int pageNum = 1;

    /**
     * Type 1 loads the promoted product list and type 2 the inventory list. Any other type sends
     * no request.
     */
    @Override
    public void getPromoteList(final int type, final boolean isRefresh) {
        Map<String, Object> options = new HashMap<>();
        // Example: with pageNum at 3, load-more requests page 4. A refresh always requests page 1.
        options.put("pageNum", isRefresh ? 1 : ++pageNum);
        // Page size 10 must match the size check in setHasMoreItems below, so change both
        // together.
        options.put("pageSize", 10);
        if (type == 1) {
            // composeParams returns a map that replaces options. The operation name decides which
            // list the server returns.
            options = ParamsManager.composeParams("mtop.spread.product.list", options);
            addSubscribe(mApiService.getMyPromoteProduct(options).compose(
                    SchedulersCompat.<HttpResult<PageData<PromoteDynamics>>>applyIoSchedulers())
                    .flatMap(new HttpResultFunc<PageData<PromoteDynamics>>())
                    .subscribe(new BaseSubscriber<PageData<PromoteDynamics>>() {
                        @Override
                        public void onNext(PageData<PromoteDynamics> pageData) {
                            // A null payload skips every view update, leaving the data and the
                            // has-more flag unchanged. onCompleted still ends the refresh.
                            if (pageData != null) {
                                List<PromoteDynamics> list = pageData.getList();
                                if (isRefresh) {
                                    // pageNum is set back to 1 only here, after a refresh
                                    // succeeds, so the next load-more asks for page 2. A failed
                                    // refresh leaves pageNum where it was.
                                    pageNum = 1;
                                    if (list != null && list.size() > 0) {
                                        mView.replaceData(list);
                                    } else {
                                        // An empty refresh still replaces the data, so rows from
                                        // an earlier load do not remain.
                                        mView.replaceData(new ArrayList<PromoteDynamics>());
                                    }
                                } else {
                                    if (list != null && list.size() > 0) {
                                        mView.addData(list);
                                    } else {
                                        // An empty load-more still calls addData, with an empty
                                        // list rather than null.
                                        mView.addData(new ArrayList<PromoteDynamics>());
                                    }
                                }
                                // A page shorter than the page size of 10 ends load-more. A full
                                // page keeps it on.
                                mView.setHasMoreItems(list != null && list.size() >= 10);
                            }
                        }

                        // Failures go to BaseSubscriber's handling, then the load-more page
                        // counter is rolled back and the refresh is ended.
                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            if (!isRefresh) {
                                // Example: pageNum is 3, load-more raises it to 4 and the request
                                // fails. pageNum drops back to 3, so the next load-more asks for
                                // page 4 again. A failed refresh never touched pageNum, so nothing
                                // is undone.
                                pageNum--;
                            }
                            mView.onRefreshComplete();
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            // The refresh is ended on success here and on failure in onError, so
                            // the view hears of it after either outcome.
                            mView.onRefreshComplete();
                        }
                    }));
        } else if (type == 2) {
            // Same handling as type 1, only the endpoint differs.
            options = ParamsManager.composeParams("mtop.inventory.list", options);
            addSubscribe(mApiService.getMyStockProduct(options).compose(
                    SchedulersCompat.<HttpResult<PageData<PromoteDynamics>>>applyIoSchedulers())
                    .flatMap(new HttpResultFunc<PageData<PromoteDynamics>>())
                    .subscribe(new BaseSubscriber<PageData<PromoteDynamics>>() {
                        @Override
                        public void onNext(PageData<PromoteDynamics> pageData) {
                            if (pageData != null) {
                                List<PromoteDynamics> list = pageData.getList();
                                if (isRefresh) {
                                    // Reset after a successful refresh, as in the type 1 branch,
                                    // so both lists share one page sequence.
                                    pageNum = 1;
                                    if (list != null && list.size() > 0) {
                                        mView.replaceData(list);
                                    } else {
                                        mView.replaceData(new ArrayList<PromoteDynamics>());
                                    }
                                } else {
                                    if (list != null && list.size() > 0) {
                                        mView.addData(list);
                                    } else {
                                        mView.addData(new ArrayList<PromoteDynamics>());
                                    }
                                }
                                // Same rule as type 1: a page holding fewer than 10 items turns
                                // load-more off.
                                mView.setHasMoreItems(list != null && list.size() >= 10);
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            if (!isRefresh) {
                                // Rolls back the load-more increment, as in the type 1 branch.
                                pageNum--;
                            }
                            mView.onRefreshComplete();
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            mView.onRefreshComplete();
                        }
                    }));
        }
    }

    /**
     * optType is not checked against a fixed set. 1 closes and 2 reopens.
     */
    @Override
    public void optPromoteDynamics(final String id, final int optType) {
        Map<String, Object> options = new HashMap<>();
        options.put("id", id);
        // The operation name alone selects close, reopen or remove. The id is the only parameter.
        if (optType == 1) {
            options = ParamsManager.composeParams("mtop.spread.close", options);
        } else if (optType == 2) {
            options = ParamsManager.composeParams("mtop.spread.reopen", options);
        } else {
            // Any optType other than 1 or 2, including 0 or a negative value, removes the item.
            options = ParamsManager.composeParams("mtop.spread.remove", options);
        }
        // There is no onError override, so a failed operation uses BaseSubscriber's handling and
        // the view gets no success callback. The id and optType are passed back so the view can
        // find and update the affected row.
        addSubscribe(mApiService.optPromoteDynamics(options).compose(SchedulersCompat
                .<HttpResult<Object>>applyIoSchedulers()).flatMap(new
                HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object result) {
                        // The response body is ignored; success alone triggers the callback.
                        mView.optPromoteDynamicsSuccess(id, optType);
                    }
                }));
    }

    @Override
    public void checkBeforePromote(final int type) {
        Map<String, Object> options = new HashMap<>();
        // type is passed to the server unchanged.
        options.put("type", type);
        // No paging parameters are sent. The response says whether promoting is allowed.
        options = ParamsManager.composeParams("mtop.spread.beforeSpread", options);
        addSubscribe(mApiService.beforeSpread(options).compose(SchedulersCompat
                .<HttpResult<BeforeSpreadResponse>>applyIoSchedulers()).flatMap(new
                HttpResultFunc<BeforeSpreadResponse>())
                .subscribe(new BaseSubscriber<BeforeSpreadResponse>() {
                    @Override
                    public void onNext(BeforeSpreadResponse response) {
                        if (response != null) {
                            // A null payload is dropped and the view gets no result. The view
                            // reads times, out, expireTime and redirect from the response itself.
                            mView.showCheckedResult(response);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Only these two codes produce a dialog, with the server's message.
                        // Everything else, including non-API errors, falls back to the default
                        // handling.
                        if (t instanceof ApiException) {
                            Result result = ((ApiException) t).getResult();
                            String code = result.getCode();
                            // Both codes make the same call. The code is passed along so the view
                            // can tell the dialogs apart.
                            if (TextUtils.equals(code, "shop_not_exist_spread")) {
                                mView.showErrorDialog(code, result.getMessage());
                            } else if (TextUtils.equals(code, "spread_limited")) {
                                mView.showErrorDialog(code, result.getMessage());
                            } else {
                                // Any other API error code gets the default handling, as network
                                // and parsing failures do.
                                super.onError(t);
                            }
                        } else {
                            super.onError(t);
                        }
                    }
                }));
    }

    @Override
    public void getShareInfo(int shareType, String shopId) {
        Map<String, Object> options = new HashMap<>();
        // shareType 1 maps to 26 and 2 maps to 27. Other values leave type out and send only
        // shopId.
        if (shareType == 1) {
            // Only the mapped number is sent as type, never shareType itself.
            options.put("type", 26);
        } else if (shareType == 2) {
            options.put("type", 27);
        }
        // shopId is put into the map as given, even when it is null or empty.
        options.put("shopId", shopId);
        // The operation name selects the share settings request. ShareManager, not mApiService,
        // sends it.
        options = ParamsManager.composeParams("mtop.share.conf", options);
        // Fetched through ShareManager rather than this module's ApiService.
        addSubscribe(ShareManager.getInstance().getShareInfoObServable(options).compose(
                SchedulersCompat.<HttpResult<ShareInfoResult>>applyIoSchedulers()).flatMap(new
                HttpResultFunc<ShareInfoResult>())
                .subscribe(new BaseSubscriber<ShareInfoResult>() {
                    @Override
                    public void onNext(ShareInfoResult shareInfoResult) {
                        // No null check, unlike checkBeforePromote; the view receives whatever
                        // arrives.
                        mView.showShareDialog(shareInfoResult);
                    }
                }));
    }

}
