/*
 * Loads the record list in pages of 20, either refreshing from page 1 or appending the next page.
 * mPageNo holds the last page that loaded with data. It resets to 1 when a refresh returns records
 * and advances by one when a load-more returns records. Failed or empty loads leave it unchanged,
 * so the next load-more asks for the same page again. Every response, success or failure, ends
 * with mView.onRefreshComplete.
 */
package cn.sylarel.ai.presenter;

import cn.sylarel.ai.http.ApiService;
import cn.sylarel.ai.model.AiRecord;
import cn.sylarel.ai.presenter.contract.AiProdOrModelRecordContract;
import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
public class AiProdOrModelRecordPresenter extends BasePresenter<AiProdOrModelRecordContract.View> implements AiProdOrModelRecordContract.Presenter {

    private ApiService mApiService;
    /**
     * The number of the last non-empty page shown; starts at 1.
     */
    private int mPageNo = 1;

    public AiProdOrModelRecordPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }


    @Override
    public void getAiProdOrModelRecords(final boolean isRefresh, int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        // For example, after page 2 has loaded mPageNo is 2, so a load-more asks for pageNo 3
        // while a refresh asks for 1.
        params.put("pageNo", isRefresh ? 1 : (mPageNo + 1));
        params.put("pageSize", 20);
        Map<String, Object> stringObjectMap = ParamsManager.composeParams("mtop.ai.aigc.queryRecord", params);
        addSubscribe(mApiService.getAiRecordList(stringObjectMap)
                .flatMap(new HttpResultFunc<List<AiRecord>>())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<List<AiRecord>>() {
                    @Override
                    public void onNext(List<AiRecord> records) {
                        if (records != null && records.size() > 0) {
                            if (isRefresh) {
                                mPageNo = 1;
                                mView.replaceData(records);
                            } else {
                                mPageNo++;
                                mView.addData(records);
                            }
                            // A full page of 20 means more may follow; 19 or fewer ends paging.
                            mView.setHasMoreItems(records.size() >= 20);
                        } else {
                            // An empty load-more only stops paging and keeps the records already
                            // shown.
                            if (!isRefresh) {
                                mView.setHasMoreItems(false);
                            } else {
                                mView.showEmptyView();
                                // An empty refresh also clears the list, so stale records don't
                                // stay under the empty view.
                                mView.replaceData(new ArrayList<AiRecord>());
                                mView.setHasMoreItems(false);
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
                        // Any failure, on refresh or load-more, shows the empty view.
                        // BaseSubscriber.onError is not called here.
                        mView.showEmptyView();
                        mView.onRefreshComplete();
                    }
                }));
    }
}
