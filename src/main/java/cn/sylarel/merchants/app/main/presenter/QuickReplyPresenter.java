/*
 * Fetches the quick reply messages under the quick message list API name and forwards the response
 * unchanged to the view. The request passes through the shared scheduler transformer and
 * HttpResultFunc, and its subscription is registered with addSubscribe.
 */
package cn.sylarel.merchants.app.main.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.main.http.ApiService;
import cn.sylarel.merchants.app.main.model.response.QuickReplyListResponse;
import cn.sylarel.merchants.app.main.model.response.QuickReplyResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class QuickReplyPresenter extends BasePresenter<QuickReplyContract.View>
        implements QuickReplyContract.Presenter {

    private ApiService mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);

    @Override
    public void getQuickMessageList() {
        // The map stays empty, so the API name passed to composeParams is the only input that
        // selects the request.
        Map<String, Object> paramsMap = new HashMap<>();
        Map<String, Object> params = ParamsManager.composeParams("mtop.im.app.quickmessage.list", paramsMap);
        addSubscribe(mApiService.getQuickMessageList(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<>())
                .subscribe(new BaseSubscriber<QuickReplyListResponse<QuickReplyResponse>>() {
                    @Override
                    public void onNext(QuickReplyListResponse<QuickReplyResponse> quickReplyResponse) {
                        mView.showQuickMessageList(quickReplyResponse);
                    }

                    // Only the base handler runs on failure, so the view gets no callback and
                    // keeps whatever it showed before.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));

    }
}
