/*
 * Loads a shop's movement list one page at a time and passes it to the view. A refresh replaces
 * the shown list, and a load-more appends to it. mPageNo keeps the last page number the server
 * reported, so the next load-more asks for the page after it. The server's page info also decides
 * whether more items exist and whether the list footer is shown. Each request is built by
 * ParamsManager.composeParams, runs through the SchedulersCompat and HttpResultFunc chain, and is
 * registered with addSubscribe.
 */
package cn.sylarel.merchants.app.main.presenter;

import cn.sylarel.merchants.app.main.http.ApiService;
import cn.sylarel.merchants.app.main.model.response.ShopMovementResponse;
import cn.sylarel.merchants.lib.base.BasePresenter;
import cn.sylarel.merchants.lib.base.http.BaseSubscriber;
import cn.sylarel.merchants.lib.base.http.HttpClientManager;
import cn.sylarel.merchants.lib.base.http.HttpResultFunc;
import cn.sylarel.merchants.lib.base.http.ParamsManager;
import cn.sylarel.merchants.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.lib.base.model.response.Page;
import cn.sylarel.merchants.lib.base.model.response.PageData;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ModuleAnnotation("app.main")
public class ShopDetailFragmentMovementPresenter extends BasePresenter<ShopDetailFragmentMovementContract.View> implements ShopDetailFragmentMovementContract.Presenter {

    /**
     * Last page number the server reported. It starts at 1. A refresh does not reset it directly;
     * the currentPage in the next response overwrites it.
     */
    private int mPageNo = 1;
    private ApiService mApiService;

    {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getMovementList(final boolean isRefresh, String shopId) {
        Map<String, Object> params = new HashMap<>();
        params.put("shopId", shopId);
        // A refresh always asks for page 1. A load-more asks for mPageNo + 1, so after page 2 has
        // loaded the request uses pageNum 3.
        params.put("pageNum", isRefresh ? 1 : mPageNo + 1);
        params.put("pageSize", 10);
        params = ParamsManager.composeParams("mtop.spread.shophome.dynamics", params);
        addSubscribe(mApiService.getMovementInShopDetail(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<PageData<ShopMovementResponse>>())
                .subscribe(new BaseSubscriber<PageData<ShopMovementResponse>>() {
                    @Override
                    public void onNext(PageData<ShopMovementResponse> data) {
                        if (data != null) {
                            List<ShopMovementResponse> list = data.getList();
                            if (isRefresh) {
                                // An empty or null first page shows the empty view instead of
                                // handing an empty list to replaceData.
                                if (list == null || list.size() == 0) {
                                    mView.showEmptyView();
                                } else {
                                    mView.replaceData(list);
                                }
                            } else {
                                // On load-more the list is passed on as it arrived, even when it
                                // is null or empty.
                                mView.addData(list);
                            }
                            Page page = data.getPage();
                            if (page != null) {
                                // mPageNo changes only when the response carries a Page. After a
                                // failed or page-less response it keeps its old value, so the next
                                // load-more asks for the same page number again.
                                mPageNo = page.getCurrentPage();
                                // Example: currentPage 3 with totalPage 3 means no more items, and
                                // the footer is shown. currentPage 2 of 3 keeps loading enabled.
                                if (page.getCurrentPage() < page.getTotalPage()) {
                                    mView.setHasMoreItems(true);
                                } else {
                                    mView.setHasMoreItems(false);
                                    mView.showRecyclerViewFoot();
                                }
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Only the completion path ends the refresh indicator; onError shows the
                        // error view instead.
                        mView.onRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showErrorView();
                    }
                }));
    }
}
