/*
 * Sends one poundage order list request per requestData call and hands the unwrapped list to the
 * view, replacing the current data on a refresh or appending it as another page otherwise.
 * setStatus only stores a filter that requestData reads when it builds its parameters, so the
 * filter must be set before the request it should affect. Completion and failure both end the
 * view's refresh indicator; failure also shows the error view.
 */
package cn.sylarel.merchants.app.yiqipai.presenter;

import android.util.Log;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.yiqipai.http.ApiService;
import cn.sylarel.merchants.app.yiqipai.model.result.PoundageListResult;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads poundage fee orders, filtered by the status set through setStatus.
 */
@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class FeesListPresenter extends BasePresenter<FeesListContract.View> implements FeesListContract.Presenter {
    // 当前请求的页数
    private int mPageNo = 1;
    // 每页条目数量
    private int mPageSize = 20;
    private ApiService apiService;
    /**
     * -1 means no status filter. It is the default until setStatus is called.
     */
    int pay_status = -1;

    public FeesListPresenter() {
        // The ApiService is fetched once here and reused by every requestData call.
        apiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    /**
     * Any value other than -1 becomes a filter, and passing -1 clears it again; requests already
     * sent are not affected.
     */
    public void setStatus(int status) {
        pay_status = status;
    }

    @Override
    public void requestData(final boolean refresh) {
        Map<String, Object> params = new HashMap<>();
        // Example: after setStatus(2) the map holds status=2, while with the default -1 no status
        // key is added and the map stays empty.
        if (pay_status != -1) {
            params.put("status", pay_status);
        }
        Log.d("fees_debug", "requestData: pay_status = " + pay_status);
        // The filter map is wrapped with the API name and version "1.0" before sending.
        Map<String, Object> para = ParamsManager.composeParams("mtop.auction.poundage.order.list", params, "1.0");
        // HttpResultFunc unwraps the server result first, then the scheduler transform is applied
        // to the unwrapped list.
        addSubscribe(apiService.getFeesList(para)
                .flatMap(new HttpResultFunc<List<PoundageListResult>>())
                .compose(SchedulersCompat.<List<PoundageListResult>>applyIoSchedulers())
                .subscribe(new BaseSubscriber<List<PoundageListResult>>() {
                    @Override
                    public void onNext(List<PoundageListResult> poundageListResult) {
                        // refresh is captured as a final argument, so each subscriber applies the
                        // mode of the call that created it.
                        if (refresh) {
                            // A refresh resets the page counter to 1, and each successful
                            // load-more increments it.
                            mPageNo = 1;
                            // A null response is treated as an empty list, so the view is always
                            // updated.
                            if (poundageListResult == null) {
                                mView.replaceData(new ArrayList<PoundageListResult>());
                            } else {
                                mView.replaceData(poundageListResult);
                            }
                        } else {
                            mPageNo++;
                            if (poundageListResult == null) {
                                mView.addData(new ArrayList<PoundageListResult>());
                            } else {
                                mView.addData(poundageListResult);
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
                        // On failure the refresh is ended before the error view is shown.
                        super.onError(e);
                        mView.onRefreshComplete();
                        // The error view is shown for every failure, in both refresh and load-more
                        // mode, and mPageNo is left unchanged.
                        mView.showErrorView();
                    }
                }));
    }
}
