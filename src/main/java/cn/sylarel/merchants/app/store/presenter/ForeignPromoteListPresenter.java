/*
 * Pages promotion entries into the list view and closes, reopens or removes single entries.
 * getPromoteList advances pageNum before a load-more and rolls it back on failure, so pageNum
 * tracks the last page asked for. Each page's size decides whether more exist. optPromoteDynamics
 * picks the API from opt and tells the view which entry changed.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.model.response.PageData;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.response.PromoteDynamics;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 外贸通推广动态列表: the foreign counterpart of the stock list, with the i18n inventory calls.
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class ForeignPromoteListPresenter extends BasePresenter<ForeignPromoteListContract.View> implements ForeignPromoteListContract.Presenter {

    /**
     * Also the has-more threshold: a page holding fewer than 10 entries is taken as the last.
     */
    private static final int PAGE_SIZE = 10;

    private ApiService mApiService;

    /**
     * Raised before a load-more request is sent and lowered again if that request fails. For
     * example, at 1 a load-more sends 2 and keeps 2 only if the call succeeds.
     */
    private int pageNum = 1;

    public ForeignPromoteListPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getPromoteList(final boolean isRefresh) {
        Map<String, Object> options = new HashMap<>();
        // A refresh sends page 1 but leaves pageNum alone until onNext resets it, so a failed
        // refresh keeps the old page position.
        options.put("pageNum", isRefresh ? 1 : ++pageNum);
        options.put("pageSize", PAGE_SIZE);
        options = ParamsManager.composeParams("mtop.inventory.i18n.list", options);
        // The list comes from getMyStockProduct, called under the "mtop.inventory.i18n.list" API.
        addSubscribe(mApiService.getMyStockProduct(options)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<PageData<PromoteDynamics>>())
                .subscribe(new BaseSubscriber<PageData<PromoteDynamics>>() {
                    @Override
                    public void onNext(PageData<PromoteDynamics> pageData) {
                        // A null page touches neither the list nor the has-more flag; onCompleted
                        // still ends the refresh.
                        if (pageData != null) {
                            List<PromoteDynamics> list = pageData.getList();
                            // A missing list is treated as empty, so the view gets an empty list
                            // and has-more becomes false.
                            if (list == null) {
                                list = new ArrayList<>();
                            }
                            if (isRefresh) {
                                pageNum = 1;
                                mView.replaceData(list);
                            } else {
                                mView.addData(list);
                            }
                            // For example, 10 entries gives true and 7 gives false. A final page
                            // of exactly 10 still shows more, and the next, empty load-more then
                            // gives false.
                            mView.setHasMoreItems(list.size() >= PAGE_SIZE);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Undoes the pre-increment so the next load-more asks for the same page
                        // again.
                        if (!isRefresh) {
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

    @Override
    public void optPromoteDynamics(final String id, final int opt) {
        Map<String, Object> options = new HashMap<>();
        options.put("id", id);
        // Any opt other than 1 or 2, not just 3, sends the remove API.
        if (opt == 1) {
            options = ParamsManager.composeParams("mtop.spread.close", options);
        } else if (opt == 2) {
            options = ParamsManager.composeParams("mtop.spread.reopen", options);
        } else {
            options = ParamsManager.composeParams("mtop.spread.remove", options);
        }
        addSubscribe(mApiService.optPromoteDynamics(options)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object result) {
                        // Echoes the id and opt so the view can update or drop that one entry. No
                        // onError override exists here, so failures get only BaseSubscriber's
                        // handling.
                        mView.optPromoteDynamicsSuccess(id, opt);
                    }
                }));
    }
}
