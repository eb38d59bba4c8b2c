/*
 * Runs a paged keyword search over shop rankings and sends follow operations for single results.
 * pageNo is the only state shared between calls: a refresh resets it to 1, each accepted page
 * advances it, and the page size is fixed at 10. dofollow works separately and echoes its opr and
 * position back to the view on success.
 */
package cn.sylarel.merchants.app.main.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.main.http.ApiService;
import cn.sylarel.merchants.app.main.model.response.DataCenterFollowPageData;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class RankingSearchPresenter extends BasePresenter<RankingSearchContract.View>
        implements RankingSearchContract.Presenter {
    /**
     * The next page to request. It advances only when a response arrives, so a second call made
     * before then sends the same page number.
     */
    private int pageNo = 1;
    /**
     * Also the threshold for further loading: a page with exactly this many entries keeps loading
     * enabled.
     */
    private int pageSize = 10;
    ApiService mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);

    @Override
    public void dofollow(String oprSid, final int opr, final int position) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("oprSid", oprSid);
        paramsMap.put("opr", opr);
        Map<String, Object> params = ParamsManager.composeParams("mtop.data.shop.rank.follow.operat", paramsMap);
        addSubscribe(mApiService.dofollow(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<>())
                .subscribe(new BaseSubscriber<Object>() {
                    // Only success is overridden, so a failed follow shows nothing beyond what the
                    // base subscriber does.
                    @Override
                    public void onNext(Object o) {
                        mView.showTips(position, opr);

                    }
                }));
    }


    @Override
    public void getSearchKeyword(String keyword, final boolean isRefresh) {

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("keyword", keyword);
        if (isRefresh) {
            pageNo = 1;
        }
        paramsMap.put("pageNo", pageNo);
        paramsMap.put("pageSize", pageSize);
        Map<String, Object> params = ParamsManager.composeParams("mtop.data.shop.rank.search", paramsMap);
        addSubscribe(mApiService.getRankSearch(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<>())
                .subscribe(new BaseSubscriber<DataCenterFollowPageData<Object>>() {
                    @Override
                    public void onNext(DataCenterFollowPageData<Object> objectDataCenterFollowPageData) {
                        if (isRefresh) {
                            // A null or empty result on refresh clears the list, shows the empty
                            // view and returns before pageNo changes.
                            if (objectDataCenterFollowPageData.dataList == null || objectDataCenterFollowPageData.dataList.size() == 0) {
                                mView.replaceData(objectDataCenterFollowPageData.dataList);
                                mView.showEmptyView();
                                return;
                            }
                            mView.replaceData(objectDataCenterFollowPageData.dataList);
                        } else {
                            // On load-more, only a null list stops paging here. An empty list
                            // falls through, is added, bumps pageNo and sets hasMore to false,
                            // since 0 is not 10.
                            if (objectDataCenterFollowPageData.dataList == null) {
                                mView.setHasMoreItems(false);
                                return;
                            }
                            mView.addData(objectDataCenterFollowPageData.dataList);
                        }
                        // Example: a refresh that returns 10 items leaves pageNo at 2 with more
                        // items. A following load of 4 items leaves pageNo at 3 and turns loading
                        // off.
                        pageNo++;
                        mView.setHasMoreItems(objectDataCenterFollowPageData.dataList.size() == pageSize);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Error view for both refresh and load-more failures; pageNo is left as it
                        // was, so a retry asks for the same page.
                        mView.showErrorView();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.onRefreshComplete();
                    }
                }));
    }
}
