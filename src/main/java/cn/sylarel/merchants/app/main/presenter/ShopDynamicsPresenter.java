/*
 * Loads a shop's dynamics feed page by page. Unlike the product presenters, it takes the page
 * number from the server's Page object instead of counting locally. Whether more pages exist is
 * decided by comparing currentPage with totalPage. An empty or null list still reaches the view as
 * an empty ArrayList, so a refresh with no results clears the list.
 */
package cn.sylarel.merchants.app.main.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.model.response.Page;
import cn.sylarel.lib.base.model.response.PageData;
import cn.sylarel.merchants.app.main.http.ApiService;
import cn.sylarel.merchants.app.main.model.response.ShopDynamicsResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Describe: 店铺动态
 */
@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class ShopDynamicsPresenter extends BasePresenter<ShopDynamicsContract.View> implements ShopDynamicsContract.Presenter {

    /**
     * Holds the server-reported current page after each response; a load-more asks for this value
     * plus one.
     */
    private int mPageNo = 1;
    private ApiService mApiService;

    public ShopDynamicsPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getDynamicsList(boolean isRefresh, String shopId, int atmosphere) {
        Map<String, Object> params = new HashMap<>();
        params.put("shopId", shopId);
        // This endpoint takes "pageNum", not the "pageNo" used by the other list requests.
        params.put("pageNum", isRefresh ? 1 : mPageNo + 1);
        params.put("pageSize", 10);
        // map the tab index onto the server's dynamics type
        switch (atmosphere) {
            // An atmosphere other than 1, 2 or 3 matches no case, so the request goes out without
            // a type.
            case 1:
                params.put("type", "2");
                break;
            case 2:
                params.put("type", "1");
                break;
            case 3:
                params.put("type", "4");
                break;
        }
        Map<String, Object> map = ParamsManager.composeParams("mtop.spread.shophome.dynamics", params);

        addSubscribe(mApiService.getMovementInShopDetail(map)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<PageData<ShopDynamicsResponse>>())
                .subscribe(new BaseSubscriber<PageData<ShopDynamicsResponse>>() {
                    @Override
                    public void onNext(PageData<ShopDynamicsResponse> data) {
                        // A null response changes neither the list nor the counter; onCompleted
                        // still ends the refresh.
                        if (data != null) {
                            List<ShopDynamicsResponse> list = data.getList();
                            if (isRefresh) {
                                // A null or empty list is replaced with a new ArrayList, so the
                                // view never receives null.
                                if (list == null || list.size() == 0) {
                                    mView.replaceData(new ArrayList<ShopDynamicsResponse>());
                                } else {
                                    mView.replaceData(list);
                                }
                            } else if (list == null || list.size() == 0) {
                                mView.addData(new ArrayList<ShopDynamicsResponse>());
                            } else {
                                mView.addData(list);
                            }
                            // Without a Page object, mPageNo and the has-more state keep their old
                            // values. Example: currentPage 2 of totalPage 3 keeps paging on; 3 of
                            // 3 stops it and shows the footer.
                            Page page = data.getPage();
                            if (page != null) {
                                mPageNo = page.getCurrentPage();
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
                        mView.onRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Shown after the default error handling, in place of the refresh-complete
                        // call made on normal completion.
                        mView.showErrorView();
                    }
                }));
    }
}
