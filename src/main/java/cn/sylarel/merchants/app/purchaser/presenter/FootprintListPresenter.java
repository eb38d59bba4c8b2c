/*
 * Loads two paged lists of browsing records from the "mtop.app.buyer.view.record" endpoint and
 * deletes or clears records through "mtop.app.buyer.record.operator". Product records are
 * requested with viewType 0 and shop records with viewType 1. Both loaders share mPageNo,
 * mIsRefresh and preMinId, so a load-more on either list continues from the cursor that the last
 * response of either list left behind. A refresh sends page 1 with no cursor. A load-more sends
 * the next page plus preMinId, and it is skipped while preMinId is null. Responses reach the view
 * through replaceData on refresh and addData on load-more, and setHasMoreItems follows whether a
 * cursor came back.
 */
package cn.sylarel.merchants.app.purchaser.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.purchaser.http.ApiService;
import cn.sylarel.merchants.app.purchaser.model.response.FootprintResult;
import cn.sylarel.merchants.app.purchaser.model.response.ProductFootprint;
import cn.sylarel.merchants.app.purchaser.model.response.ShopsFootprint;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class FootprintListPresenter extends BasePresenter<FootprintListContract.View>
        implements FootprintListContract.Presenter {

    /**
     * Reset to 1 by a successful refresh response, raised before each load-more request, and
     * lowered again when a load-more fails.
     */
    private int mPageNo = 1;
    private int mPageSize = 10;
    /**
     * Shared by both loaders. Each response is handled with the flag captured when its request
     * was made, not with this field.
     */
    private boolean mIsRefresh = false;
    private ApiService mApiService;
    /**
     * Paging cursor taken from a response's extInfo. It starts null, so load-more does nothing
     * until some response has supplied one. It is only overwritten when extInfo is present, so a
     * response without extInfo keeps the previous cursor.
     */
    private String preMinId;

    public FootprintListPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getProductFootprint(final boolean isRefresh) {
        mIsRefresh = isRefresh;
        // A load-more with no cursor returns before the counter moves. No request is sent, so the
        // view gets no onRefreshComplete for this call.
        if (!mIsRefresh && preMinId == null) {
            return;
        }
        Map<String, Object> param = new HashMap<>();
        // The only request difference from getShopsFootprint, which sends 1 and parses
        // ShopsFootprint items.
        param.put("viewType", 0);
        // The counter is incremented before the request is sent. After a refresh, the first
        // load-more sends 2 and the next sends 3. A failed load-more steps it back.
        param.put("pageNo", mIsRefresh ? 1 : ++mPageNo);
        param.put("pageSize", mPageSize);
        // The cursor is sent only on load-more, because a refresh starts over from the first page.
        if (!mIsRefresh) {
            param.put("preMinId", preMinId);
        }
        // Wraps the business parameters with the API name and version "1.0" into the map that
        // ApiService sends.
        Map<String, Object> params = ParamsManager.composeParams("mtop.app.buyer.view.record", param, "1.0");
        // HttpResultFunc turns the raw response into a FootprintResult stream, the IO schedulers
        // are applied after it, and addSubscribe takes the subscription.
        addSubscribe(mApiService.getProdFootprint(params)
                .flatMap(new HttpResultFunc<FootprintResult<ProductFootprint>>())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<FootprintResult<ProductFootprint>>() {
                    @Override
                    public void onNext(FootprintResult<ProductFootprint> response) {
                        if (response != null) {
                            if (response.getExtInfo() != null) {
                                // A null cursor here means the server has no further page, so the
                                // has-more flag is cleared at once, whatever the list holds.
                                preMinId = response.getExtInfo().getPreMinId();
                                if (preMinId == null) {
                                    mView.setHasMoreItems(false);
                                }
                            }
                            // A null list on refresh clears the screen, shows the empty view and
                            // stops paging. A non-null list replaces the data, and paging
                            // continues only if a cursor came back.
                            if (isRefresh) {
                                mPageNo = 1;
                                if (response.getList() == null) {
                                    mView.replaceData(new ArrayList<ProductFootprint>());
                                    mView.showEmptyView();
                                    mView.setHasMoreItems(false);
                                } else {
                                    mView.replaceData(response.getList());
                                    mView.setHasMoreItems(preMinId != null);
                                }
                            } else {
                                // A null list on load-more appends nothing and stops paging, even
                                // if an earlier cursor is still stored.
                                if (response.getList() == null) {
                                    mView.addData(new ArrayList<ProductFootprint>());
                                    mView.setHasMoreItems(false);
                                } else {
                                    mView.addData(response.getList());
                                    mView.setHasMoreItems(preMinId != null);
                                }
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Ends the refresh or loading indicator after a successful stream. onError
                        // does the same on the failure path.
                        mView.onRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Undoes the pre-increment so the same page is asked for again. For
                        // example, a failed request for page 3 leaves mPageNo at 2, and the next
                        // load-more sends 3 again.
                        if (!isRefresh) {
                            mPageNo--;
                        }
                        mView.onRefreshComplete();
                        mView.showErrorView();
                    }
                }));
    }

    @Override
    public void getShopsFootprint(final boolean isRefresh) {
        mIsRefresh = isRefresh;
        if (!mIsRefresh && preMinId == null) {
            return;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("viewType", 1);
        param.put("pageNo", mIsRefresh ? 1 : ++mPageNo);
        param.put("pageSize", mPageSize);
        if (!mIsRefresh) {
            param.put("preMinId", preMinId);
        }
        Map<String, Object> params = ParamsManager.composeParams("mtop.app.buyer.view.record", param, "1.0");
        addSubscribe(mApiService.getShopsFootprint(params)
                .flatMap(new HttpResultFunc<FootprintResult<ShopsFootprint>>())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<FootprintResult<ShopsFootprint>>() {
                    @Override
                    public void onNext(FootprintResult<ShopsFootprint> response) {
                        if (response != null) {
                            if (response.getExtInfo() != null) {
                                preMinId = response.getExtInfo().getPreMinId();
                                if (preMinId == null) {
                                    mView.setHasMoreItems(false);
                                }
                            }
                            if (isRefresh) {
                                mPageNo = 1;
                                if (response.getList() == null) {
                                    mView.replaceData(new ArrayList<ShopsFootprint>());
                                    mView.showEmptyView();
                                    mView.setHasMoreItems(false);
                                } else {
                                    mView.replaceData(response.getList());
                                    mView.setHasMoreItems(preMinId != null);
                                }
                            } else {
                                if (response.getList() == null) {
                                    mView.addData(new ArrayList<ShopsFootprint>());
                                    mView.setHasMoreItems(false);
                                } else {
                                    mView.addData(response.getList());
                                    mView.setHasMoreItems(preMinId != null);
                                }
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
                        if (!isRefresh) {
                            mPageNo--;
                        }
                        mView.onRefreshComplete();
                        mView.showErrorView();
                    }
                }));
    }

    /**
     * Passing -1 leaves out the "clear" key, so the request carries only the id list.
     */
    public void operateFootprint(List<String> ids) {
        operateFootprint(-1, ids);
    }

    @Override
    public void operateFootprint(int method, List<String> ids) {
        Map<String, Object> param = new HashMap<>();
        // Only 0 or 1 is sent as "clear". Any other method value sends just idList.
        if (method == 0 || method == 1)  {
            param.put("clear", method);
        }
        param.put("idList", ids);
        Map<String, Object> params = ParamsManager.composeParams("mtop.app.buyer.record.operator", param, "1.0");
        addSubscribe(mApiService.operateFootprint(params)
                .flatMap(new HttpResultFunc<Object>())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object response) {
                        // Reports success for any emitted response without checking its body. The
                        // list is not reloaded here.
                        mView.operateFootprintSuccess();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The failure callback is the only view reaction to an error. Neither list
                        // state nor the paging fields change.
                        mView.operateFootprintFailure();
                    }
                }));
    }
}
