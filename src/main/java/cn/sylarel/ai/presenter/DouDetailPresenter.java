/*
 * Loads records of a type chosen by the caller from mtop.ai.getAiBeansConsumeRecordList, 20 to a
 * page. A refresh replaces the view's list, and a load-more appends to it. mPageNo holds the last
 * page applied and moves only when a result arrives, so each load-more asks for mPageNo + 1. Every
 * non-null result is also posted on the default EventBus, so other subscribers receive the same
 * DouRecordResult.
 */
package cn.sylarel.ai.presenter;

import cn.sylarel.ai.http.ApiService;
import cn.sylarel.ai.model.DouRecord;
import cn.sylarel.ai.model.result.DouRecordResult;
import cn.sylarel.ai.presenter.contract.DouDetailContract;
import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * @des 采豆明细->获取采豆记录
 */
@ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
public class DouDetailPresenter extends BasePresenter<DouDetailContract.View> implements DouDetailContract.Presenter {


    /**
     * This is the last page applied to the view, and a refresh result sets it back to 1.
     */
    private int mPageNo = 1;

    private ApiService mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);

    @Override
    public void requestData(int type, final boolean refresh) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("type", type);
        // The paging key here is pageNum. A refresh asks for page 1; with mPageNo at 2, a
        // load-more asks for page 3.
        paramsMap.put("pageNum", refresh ? 1 : mPageNo + 1);
        paramsMap.put("pageSize", 20);
        Map<String, Object> params = ParamsManager.composeParams("mtop.ai.getAiBeansConsumeRecordList", paramsMap);
        addSubscribe(mApiService.getDouRecordList(params).flatMap(new HttpResultFunc<DouRecordResult>())
                .compose(SchedulersCompat.<DouRecordResult>applyIoSchedulers())
                .subscribe(new BaseSubscriber<DouRecordResult>() {
                    @Override
                    public void onNext(DouRecordResult douRecord) {
                        if (douRecord != null) {
                            List<DouRecord> list = douRecord.getList();
                            if (refresh) {
                                mPageNo = 1;
                                mView.replaceData(list);
                            } else {
                                mPageNo++;
                                mView.addData(list);
                            }
                            // A short page turns load-more off, for example 12 of 20. A full page
                            // leaves the flag unchanged, because this code never sets it back to
                            // true.
                            if (list.size() < 20) {
                                mView.setHasMoreItems(false);
                            }
                            // The post happens after the view update, on both refresh and
                            // load-more.
                            EventBus.getDefault().post(douRecord);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Completion stops the refresh indicator here; onError stops it on failure.
                        mView.onRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.onRefreshComplete();
                    }
                }));
    }
}
