/*
 * Loads the current shop's visitor list page by page and loads an advert list. mPageNo holds the
 * last page received. A refresh requests page 1 and resets mPageNo to 1 on success; a load-more
 * requests mPageNo + 1 and increments it on success. A failed request leaves the counter
 * unchanged. Each success replaces or appends the list and sends the view the total text, i18n
 * authorisation flag, service URL and count.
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

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class VisitorI18nPresenter extends BasePresenter<VisitorI18nContract.View> implements
        VisitorI18nContract.Presenter {

    /**
     * mPageNo changes only in onNext, so it counts pages that actually arrived.
     */
    private int mPageNo = 1;
    private int mPageSize = 20;
    private boolean mIsRefresh = false;
    private ApiService mApiService;

    public VisitorI18nPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getAdvResult() {
        addSubscribe(AdvManager.getInstance()
                .queryAdvList(1016)
                .compose(SchedulersCompat.<AdvResponse>applyIoSchedulers())
                .subscribe(new BaseSubscriber<AdvResponse>() {
                    @Override
                    public void onNext(AdvResponse advResponse) {
                        // A null response still reaches the view, as a null list, instead of being
                        // skipped.
                        if (advResponse != null) {
                            mView.showAdvList(advResponse.getItems());
                        } else {
                            mView.showAdvList(null);
                        }
                    }
                }));
    }

    @Override
    public void requestData(final boolean isRefresh, String i18nStatus) {
        // The callback uses the argument, so overlapping requests each see their own flag.
        mIsRefresh = isRefresh;
        Map<String, Object> params = new HashMap<>();
        // The shop id comes from the ShopManager singleton, and type is fixed at "0".
        params.put("shopId", ShopManager.getInstance().getShopId());
        params.put("type", "0");
        params.put("i18n", i18nStatus);
        // Example: after two loaded pages mPageNo is 2, so a load-more requests page 3; a refresh
        // always requests page 1.
        params.put("pageNo", mIsRefresh ? 1 : mPageNo + 1);
        params.put("pageSize", mPageSize);
        Map<String, Object> newParams = ParamsManager.composeParams("mtop.shop.store.getVisitorsList", params);
        addSubscribe(mApiService.getVisitorList(newParams)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<FansPageData<Visitor>>())
                .subscribe(new BaseSubscriber<FansPageData<Visitor>>() {
                    @Override
                    public void onNext(FansPageData<Visitor> commonPageEntity) {
                        // A refresh also asks ShopManager to refresh its visitor and fans data.
                        if (isRefresh) {
                            mPageNo = 1;
                            mView.replaceData(commonPageEntity.getList());
                            ShopManager.getInstance().refreshVisitorAndFans();
                        } else {
                            mPageNo++;
                            mView.addData(commonPageEntity.getList());
                        }
                        // The page object and list are read straight from the response with no
                        // null checks. The total count appears both in the formatted sentence and
                        // as a raw int.
                        mView.showVisitorTotal(String.format("共%d位采购商访问YiwuTrade商铺", commonPageEntity.getPage().getTotalCount()), commonPageEntity.getHasI18nAuth(), commonPageEntity.getServiceUrl(), commonPageEntity.getPage().getTotalCount());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // mPageNo is not touched on error, so retrying a load-more requests the
                        // same page again.
                        super.onError(e);
                        mView.showErrorView();
                    }
                }));
    }
}
