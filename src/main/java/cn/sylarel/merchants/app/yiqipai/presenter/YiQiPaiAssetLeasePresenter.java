/*
 * Loads the asset lease list page by page and splits a clean first page between a top banner and
 * the list body. requestData sends pageNo and pageSize through ApiService. onNext then sets the
 * footer and either replaces the banner and list or appends the results and advances the page
 * counter. onCompleted and onError both end the refresh indicator, and onError also shows the
 * error view.
 */
package cn.sylarel.merchants.app.yiqipai.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.yiqipai.http.ApiService;
import cn.sylarel.merchants.app.yiqipai.model.result.AssetLeaseResult;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class YiQiPaiAssetLeasePresenter extends BasePresenter<YiQiPaiAssetLeaseContract.View> implements YiQiPaiAssetLeaseContract.Presenter {

    /**
     * Last page loaded successfully. It is reset to 1 on a clean load and incremented after each
     * appended page.
     */
    private int mPageNo = 1;
    /**
     * Sent with every request. It is also the footer threshold: 10 or more results pass true as
     * the second footer argument.
     */
    private int mPageSize = 10;
    /**
     * Set from each call's clean flag and used to pick the page number; onNext reads the captured
     * clean parameter instead.
     */
    private boolean mIsRefresh = false;
    private ApiService apiService;


    @Override
    public void requestData(final boolean clean) {
        mIsRefresh = clean;
        Map<String, Object> params = new HashMap<>();
        // A clean load asks for page 1; otherwise it asks for the next page, so when mPageNo is 3,
        // load-more sends 4.
        params.put("pageNo", mIsRefresh ? 1 : mPageNo + 1);
        params.put("pageSize", mPageSize);
        Map<String, Object> body = ParamsManager.composeParams("mtop.auction.sublet.getAssetsForLease", params, "1.0");
        addSubscribe(apiService.getAssetLeaseList(body)
                .flatMap(new HttpResultFunc<List<AssetLeaseResult>>())
                .compose(SchedulersCompat.<List<AssetLeaseResult>>applyIoSchedulers())
                .subscribe(new BaseSubscriber<List<AssetLeaseResult>>() {
                    @Override
                    public void onNext(List<AssetLeaseResult> results) {
                        if (results.size() >= mPageSize) { //列表底部显示上拉加载更多或者点击加载更多，如果没有更多了，隐藏View
                            mView.showRecyclerViewFoot(true, true);
                        } else {
                            mView.showRecyclerViewFoot(true, false);
                        }
                        if (clean) {
                            mPageNo = 1;
                            //下拉刷新或者第一次加载
                            if (results.size() == 0) { //没有数据，显示空布局背景,顶部Banner View
                                mView.showEmptyView();
                                // An empty result repeats the footer call: there is no further
                                // page.
                                mView.showRecyclerViewFoot(true, false);
                            } else {
                                List<AssetLeaseResult> banner;
                                List<AssetLeaseResult> list;
                                // With 12 results the banner gets items 0 to 4 and the list gets
                                // the other 7. With 3 results the banner gets all 3 and the list
                                // is empty. subList returns views backed by results.
                                if (results.size() > 5) {
                                    banner = results.subList(0, 5);
                                    list = results.subList(5, results.size());
                                } else {
                                    banner = results.subList(0, results.size());
                                    list = new ArrayList<AssetLeaseResult>();
                                }
                                mView.showTopBanner(banner);
                                mView.replaceData(list);
                            }
                        } else {
                            mPageNo++;
                            mView.addData(results);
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
                }));
    }

    public YiQiPaiAssetLeasePresenter() {
        apiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

}
