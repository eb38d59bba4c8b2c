/*
 * Fetches one random AI help-write text and hands it to mView.showRandomAiHelpWrite. The request
 * sends an empty parameter map, and composeParams is called with the API name plus an explicit
 * version "1.0". The reply is mapped to a String before it reaches the view.
 */
package cn.sylarel.ai.presenter;

import cn.sylarel.ai.http.ApiService;
import cn.sylarel.ai.presenter.contract.AiOperationContract;
import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
public class AiOperationPresenter extends BasePresenter<AiOperationContract.View> implements AiOperationContract.Presenter {

    private ApiService mApiService;

    public AiOperationPresenter() {
        // Taken from the HttpClientManager singleton once and used for the single request.
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getRandomAiHelpWrite() {
        Map<String, Object> params = new HashMap<String, Object>();
        Map<String, Object> stringObjectMap = ParamsManager.composeParams("mtop.activity.document.random", params, "1.0");
        addSubscribe(mApiService.getAiHelpWrite(stringObjectMap)
                .flatMap(new HttpResultFunc<String>())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    public void onNext(String helpWrite) {
                        // There is no onError override, so failures get only BaseSubscriber's
                        // default handling and the view is not told.
                        mView.showRandomAiHelpWrite(helpWrite);
                    }
                }));
    }
}
