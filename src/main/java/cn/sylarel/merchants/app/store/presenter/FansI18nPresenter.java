/*
 * Pages through a shop's fan list, with the keyword sent as the i18n parameter, and separately
 * loads adverts for the same screen. requestData builds page parameters from mPageNo. On refresh
 * its subscriber replaces the list and resets the counter, and on load-more it appends and
 * advances it. It then passes a summary of today's and total fan counts to showVisitorTotal, with
 * the auth flag and service url. getAdvResult shares no state with requestData.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.AdvManager;
import cn.sylarel.lib.base.manager.ShopManager;
import cn.sylarel.lib.base.model.response.AdvResponse;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.response.FansPageData;
import cn.sylarel.merchants.app.store.model.response.Visitor;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * 商户粉丝presenter
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class FansI18nPresenter extends BasePresenter<FansI18nContract.View> implements FansI18nContract.Presenter {

    /**
     * Page number of the last page that loaded. A refresh sends 1 and resets it to 1. A load-more
     * sends 2, and on success the counter becomes 2, so the next load-more sends 3. A failed
     * request leaves it unchanged, so a retry asks for the same page.
     */
    private int mPageNo = 1;
    /**
     * Fixed page size of 20 sent with every fan-list request.
     */
    private int mPageSize = 20;
    /**
     * Written on each call and read only to pick the pageNo value. The callback branches on the
     * captured parameter instead.
     */
    private boolean mIsRefresh = false;
    private ApiService mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);

    @Override
    public void getAdvResult() {
        // Queries adverts with the fixed argument 1015. A null response is forwarded as a null
        // list rather than skipped.
        addSubscribe(AdvManager.getInstance().queryAdvList(1015)
                .compose(SchedulersCompat.<AdvResponse>applyIoSchedulers())
                .subscribe(new BaseSubscriber<AdvResponse>() {
                    @Override
                    public void onNext(AdvResponse data) {
                        if (data != null) {
                            mView.showAdvList(data.getItems());
                        } else {
                            mView.showAdvList(null);
                        }
                    }
                })
        );
    }

    @Override
    public void requestData(final boolean isRefresh, String keyword) {
        mIsRefresh = isRefresh;
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("shopId", ShopManager.getInstance().getShopId());
        requestParams.put("i18n", keyword);
        requestParams.put("pageNo", mIsRefresh ? 1 : mPageNo + 1);
        requestParams.put("pageSize", mPageSize);
        Map<String, Object> post = ParamsManager.composeParams("mtop.shop.store.getFansList",
                requestParams);
        Observable<FansPageData<Visitor>> observable = mApiService.getFansList(post)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<FansPageData<Visitor>>());
        addSubscribe(observable.subscribe(new BaseSubscriber<FansPageData<Visitor>>() {

            @Override
            public void onNext(FansPageData<Visitor> entity) {
                // The flag of the requestData call that made this request.
                if (isRefresh) {
                    mPageNo = 1;
                    mView.replaceData(entity.getList());
                    // Only a refresh asks ShopManager to refresh its visitor and fan figures, and
                    // load-more pages leave them alone.
                    ShopManager.getInstance().refreshVisitorAndFans();
                } else {
                    mPageNo++;
                    mView.addData(entity.getList());
                }

                StringBuilder sb = new StringBuilder();
                // A negative today count drops the first sentence. With todayAdd 3 and totalCount
                // 120, the text holds the today sentence with 3 followed by the total sentence
                // with 120. With todayAdd -1, only the total sentence remains.
                if (entity.getPage().getTodayAdd() >= 0) {
                    sb.append(String.format("今日YiwuTrade新增%d位粉丝，", entity.getPage().getTodayAdd()));
                }
                sb.append(String.format("共%d位粉丝关注商铺！", entity.getPage().getTotalCount()));
                mView.showVisitorTotal(sb.toString(), entity.getHasI18nAuth(), entity.getServiceUrl(),
                        entity.getPage().getTotalCount());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Any failure, whether from a refresh or a load-more, switches the view to its
                // error view.
                mView.showErrorView();
            }
        }));
    }

}
