/*
 * Reads and updates message settings through two endpoints. getMessageSetting passes the whole
 * settings response to the view. setMessageSetting sends one switch, picked by type, and on
 * success echoes the type and the new on/off state back. No view method is called here when either
 * request fails.
 */
package cn.sylarel.merchants.app.purchaser.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.purchaser.http.ApiService;
import cn.sylarel.merchants.app.purchaser.model.response.MessageSettingResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class MessageManagementPresenter extends BasePresenter<MessageManagementContract.View>
        implements MessageManagementContract.Presenter {

    /**
     * Package-private client, set once in the constructor.
     */
    ApiService mApiService;

    public MessageManagementPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getMessageSetting() {
        Map<String, Object> paramsApi = new HashMap<>();
        // The settings query needs no parameters.
        Map<String, Object> paramsCom = ParamsManager.composeParams("mtop.app.queryAppInfoSetting", paramsApi);
        Subscription subscription = mApiService.getMessageSetting(paramsCom)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<MessageSettingResponse>())
                .subscribe(new BaseSubscriber<MessageSettingResponse>() {

                    @Override
                    public void onNext(MessageSettingResponse response) {
                        // The response is passed on as is, including null.
                        mView.showMessage(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
        addSubscribe(subscription);
    }

    /**
     * type and code are final because the subscriber below reads them after the method returns.
     */
    @Override
    public void setMessageSetting(final int type, final int code) {
        Map<String, Object> paramsApi = new HashMap<>();
        // Type 0 writes enableMI, and any other type, for example 1, writes enableYcbi; either is
        // set to code.
        if (type == 0) {
            paramsApi.put("enableMI", code);
        } else {
            paramsApi.put("enableYcbi", code);
        }
        Map<String, Object> paramsCom = ParamsManager.composeParams("mtop.app.updateAppInfoSetting", paramsApi);
        Subscription subscription = mApiService.setMessageSetting(paramsCom)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // code maps to a boolean: 0 gives false, and 1 or any other non-zero value
                        // gives true.
                        mView.showResponse(type, code != 0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
        addSubscribe(subscription);
    }
}
