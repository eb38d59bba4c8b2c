/*
 * Fetches the freight template list and reduces it to its first entry for the view. getListData
 * shows a progress dialog, sends the caller's flag as appendMore, unwraps the reply and reports
 * either no data or the first template; the dialog is closed on completion or on error.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.model.response.HttpResult;
import cn.sylarel.lib.base.utils.CollectionUtils;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.response.TransportTemplate;
import cn.sylarel.merchants.app.store.model.response.TransportTemplateResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class TemplateStatePresenter extends BasePresenter<TemplateStateContract.View> implements TemplateStateContract.Presenter {

    private ApiService mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);

    @Override
    public void getListData(boolean appendMore) {
        mView.showProgressDialog();
        Map<String, Object> ext = new HashMap<>();
        ext.put("appendMore", appendMore);
        Map<String, Object> params = ParamsManager.composeParams("mtop.shop.freight.getFreightList", ext);
        addSubscribe(mApiService.getTransportTemplateList(params)
                .compose(SchedulersCompat.<HttpResult<TransportTemplateResponse>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<TransportTemplateResponse>())
                .subscribe(new BaseSubscriber<TransportTemplateResponse>() {
                    @Override
                    public void onNext(TransportTemplateResponse response) {
                        // A null response, or a vos list that CollectionUtils.isNullOrEmpty
                        // rejects, is reported as getDataSuccess(false, null).
                        if (response == null || CollectionUtils.isNullOrEmpty(response.getVos())) {
                            mView.getDataSuccess(false, null);
                        } else {
                            // Only the first element is passed on, cast to TransportTemplate; with
                            // three templates in vos the view gets vos.get(0) and hasData true,
                            // and the other two are dropped.
                            mView.getDataSuccess(true, (TransportTemplate) response.getVos().get(0));
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The dialog is closed here as well, because an error ends the stream
                        // without onCompleted.
                        mView.dismissProgressDialog();
                    }
                }));
    }
}
