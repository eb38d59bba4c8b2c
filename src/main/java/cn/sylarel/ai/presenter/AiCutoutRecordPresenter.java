/*
 * Pages through the user's cutout records, 40 at a time, for a pull-to-refresh list. A refresh
 * always asks for page 1 and replaces the list. A load-more asks for the page after the last one
 * that returned data, and appends to the list. mPageNo is the only state kept between calls, and
 * it changes only when a non-empty page arrives.
 */
package cn.sylarel.ai.presenter;

import cn.sylarel.ai.http.ApiService;
import cn.sylarel.ai.model.AiRecord;
import cn.sylarel.ai.presenter.contract.AiCutoutRecordContract;
import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AiCutoutRecordPresenter extends BasePresenter<AiCutoutRecordContract.View>
        implements AiCutoutRecordContract.Presenter {
    /**
     * Last page that returned data. It starts at 1 and is reset to 1 by each non-empty refresh.
     */
    private int mPageNo = 1;

    private ApiService mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);

    public AiCutoutRecordPresenter() {
    }

    @Override
    public void getAiCutoutRecords(final boolean init) {
        Map<String, Object> extParam = new HashMap<>();
        // Record type 1 is fixed here, so this presenter only ever lists one kind of record.
        extParam.put("type", 1);
        // Load-more asks for mPageNo + 1. Because mPageNo only grows after data arrives, a failed
        // or empty load-more asks for the same page again next time.
        extParam.put("pageNo", init ? 1 : (mPageNo + 1));
        // The page size must stay equal to the 40 used below to decide whether more items exist.
        extParam.put("pageSize", 40);
        Map<String, Object> params = ParamsManager.composeParams("mtop.ai.aigc.queryRecord", extParam);
        addSubscribe(mApiService.getAiRecordList(params)
                .flatMap(new HttpResultFunc<List<AiRecord>>())
                .compose(SchedulersCompat.<List<AiRecord>>applyIoSchedulers())
                .subscribe(new BaseSubscriber<List<AiRecord>>() {
                    @Override
                    public void onNext(List<AiRecord> aiRecords) {
                        if (null != aiRecords && aiRecords.size() > 0) {
                            if (init) {
                                mPageNo = 1;
                                mView.replaceData(aiRecords);
                            } else {
                                mPageNo++;
                                mView.addData(aiRecords);
                            }
                            // A full page suggests another may follow: 40 records keeps load-more
                            // enabled, while 25 disables it. If the total is an exact multiple of
                            // 40, one extra request returns empty and then disables it.
                            mView.setHasMoreItems(aiRecords.size() >= 40);
                        } else {
                            if (init) {
                                mView.showEmptyView();
                                mView.replaceData(new ArrayList<AiRecord>());
                                mView.setHasMoreItems(false);
                            } else {
                                // An empty load-more leaves the current list and mPageNo as they
                                // are and only stops further paging.
                                mView.setHasMoreItems(false);
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.onRefreshComplete();
                    }

                    // super.onError is not called here. Any failure, including one during
                    // load-more, shows the empty view and ends the refresh indicator.
                    @Override
                    public void onError(Throwable e) {
                        mView.showEmptyView();
                        mView.onRefreshComplete();
                    }
                }));
    }
}
