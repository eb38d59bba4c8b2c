/*
 * Loads the shop's visitor list page by page and the ad list for the visitors screen. requestData
 * sends shopId, pageNo and pageSize under the getVisitorsList method name. Its subscriber replaces
 * or appends the page, moves the page counter and shows the total visitor count. The counter
 * changes only in onNext, so only pages whose data arrived count as loaded. getAdvResult runs on
 * its own and never touches the paging state.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.response.Visitor;
import cn.sylarel.merchants.lib.base.BasePresenter;
import cn.sylarel.merchants.lib.base.http.BaseSubscriber;
import cn.sylarel.merchants.lib.base.http.HttpClientManager;
import cn.sylarel.merchants.lib.base.http.HttpResultFunc;
import cn.sylarel.merchants.lib.base.http.ParamsManager;
import cn.sylarel.merchants.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.lib.base.manager.AdvManager;
import cn.sylarel.merchants.lib.base.manager.ShopManager;
import cn.sylarel.merchants.lib.base.model.response.AdvResponse;
import cn.sylarel.merchants.lib.base.model.response.HttpResult;
import cn.sylarel.merchants.lib.base.model.response.PageData;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class VisitorPresenter extends BasePresenter<VisitorContract.View> implements VisitorContract.Presenter {
    private ApiService mApiService;
    /**
     * It is 1 after a successful refresh, and each successful load-more adds 1.
     */
    private int mPageNo = 1;
    private int mPageSize = 20;
    private boolean mIsRefresh = false;

    public VisitorPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getAdvResult() {
        addSubscribe(AdvManager.getInstance().queryAdvList(1016)
                .compose(SchedulersCompat.<AdvResponse>applyIoSchedulers())
                .subscribe(new BaseSubscriber<AdvResponse>() {
                    @Override
                    public void onNext(AdvResponse advResponse) {
                        // A null response still reaches the view as showAdvList(null), so the view
                        // must accept a null list.
                        if (advResponse != null) {
                            // 获取到广告数据回调
                            mView.showAdvList(advResponse.getItems());
                        } else {
                            mView.showAdvList(null);
                        }
                    }
                }));
    }

    @Override
    public void requestData(final boolean isRefresh) {
        mIsRefresh = isRefresh;
        // 构造参数
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("shopId", ShopManager.getInstance().getShopId());
        // Refresh asks for page 1 and load-more for mPageNo + 1. With mPageNo 2 the request is for
        // page 3; if it fails, mPageNo stays 2 and a retry asks for page 3 again.
        params.put("pageNo", mIsRefresh ? 1 : mPageNo + 1);
        params.put("pageSize", mPageSize);

        params = ParamsManager.composeParams("mtop.shop.store.getVisitorsList", params);

        // 构造网络请求Observable对象
        Observable<HttpResult<PageData<Visitor>>> observable = mApiService.getVisitorList(params);
        addSubscribe(observable.compose(SchedulersCompat.<HttpResult<PageData<Visitor>>>applyIoSchedulers())
                // 统一处理服务端请求处理结果
                .flatMap(new HttpResultFunc<PageData<Visitor>>())
                // 订阅网络请求，处理成功和失败回调
                .subscribe(new BaseSubscriber<PageData<Visitor>>() {
                    @Override
                    public void onNext(PageData<Visitor> visitorPageData) {
                        // The total text is set after both branches, so every successful page,
                        // refresh or load-more, updates it from getPage().getTotalCount().
                        if (isRefresh) {
                            mPageNo = 1;
                            // 刷新更新数据列表
                            mView.replaceData(visitorPageData.getList());
                            // The shop's visitor and fans figures are reloaded only after a
                            // successful refresh, not after a load-more.
                            ShopManager.getInstance().refreshVisitorAndFans();
                        } else {
                            mPageNo++;
                            // 加载更多添加数据到列表
                            mView.addData(visitorPageData.getList());
                        }
                        // 显示接口返回的总记录数
                        mView.showVisitorTotal(String.format("共%d位采购商访问商铺！", visitorPageData.getPage().getTotalCount()));
                    }

                    // Rx ends with either onCompleted or onError, so the refresh indicator is
                    // closed here only on success. Failures go to showErrorView instead.
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // 整个数据请求流程完成后回调，关闭正在刷新的界面
                        mView.onRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // 数据请求失败后回调
                        mView.showErrorView();
                    }
                }));
    }
}
