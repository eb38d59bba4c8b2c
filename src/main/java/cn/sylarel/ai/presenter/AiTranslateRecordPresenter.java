/*
 * Loads pages of 40 records of type 4 through the mtop.ai.aigc.queryRecord call. A refresh
 * replaces the view's list, and a load-more appends to it. The request takes its page number from
 * mPageNo, and only a non-empty response moves mPageNo, so a failed or empty load-more asks for
 * the same page next time. Whichever way the stream ends, the view's refresh indicator is stopped.
 */
package cn.sylarel.ai.presenter;

import cn.sylarel.ai.http.ApiService;
import cn.sylarel.ai.model.AiRecord;
import cn.sylarel.ai.presenter.contract.AiTranslateRecordContract;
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

/**
 * 翻译历史记录
 */
@ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
public class AiTranslateRecordPresenter extends BasePresenter<AiTranslateRecordContract.View> implements AiTranslateRecordContract.Presenter {
    /**
     * This is the last page shown on the view, and a non-empty refresh resets it to 1.
     */
    private int mPageNo = 1;

    private ApiService mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);

    @Override
    public void getAiTranslateRecords(final boolean isRefresh) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("type", 4);
        // A refresh always asks for page 1, and a load-more asks for the next page: with mPageNo
        // at 3 it requests page 4.
        paramsMap.put("pageNo", isRefresh ? 1 : mPageNo + 1);
        paramsMap.put("pageSize", 40);
        Map<String, Object> params = ParamsManager.composeParams("mtop.ai.aigc.queryRecord", paramsMap);
        addSubscribe(mApiService.getAiRecordList(params).flatMap(new HttpResultFunc<List<AiRecord>>())
                .compose(SchedulersCompat.<List<AiRecord>>applyIoSchedulers())
                .subscribe(new BaseSubscriber<List<AiRecord>>() {
                    @Override
                    public void onNext(List<AiRecord> list) {
                        if (list != null && list.size() > 0) {
                            if (isRefresh) {
                                mPageNo = 1;
                                mView.replaceData(list);
                            } else {
                                mPageNo++;
                                mView.addData(list);
                            }
                            // A full page keeps load-more on: 40 records leave it on, and 15
                            // records turn it off.
                            mView.setHasMoreItems(list.size() >= 40);
                        } else {
                            // An empty load-more leaves mPageNo as it is and only stops paging,
                            // while an empty refresh also clears the list and shows the empty
                            // view.
                            if (!isRefresh) {
                                mView.setHasMoreItems(false);
                            } else {
                                mView.showEmptyView();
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
                        // Any failure shows the empty view, even on a load-more. The refresh
                        // indicator is stopped here because onCompleted does not follow onError.
                        mView.showEmptyView();
                        mView.onRefreshComplete();
                    }
                }));
    }
}
