/*
 * Backs a freight template list screen: getListData fetches the templates and replaces the view's
 * list, while getDeleteFreight deletes one template by fid and tells the view which row to drop.
 * Neither call shows a progress dialog; list loading reports through the IListView callbacks,
 * ending a refresh on completion or showing the error view on failure, and RxJava never delivers
 * both outcomes for one request.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.model.response.HttpResult;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.response.TransportTemplateResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class TransportationTemplateListPresenter extends BasePresenter<TransportationTemplateListContract.View> implements TransportationTemplateListContract.Presenter {

    private ApiService mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);

    @Override
    public void getListData(boolean isMore) {
        Map<String, Object> ext = new HashMap<>();
        // The isMore flag is sent as appendMore under the same request name,
        // mtop.shop.freight.getFreightList, that TemplateStatePresenter uses.
        ext.put("appendMore", isMore);
        Map<String, Object> params = ParamsManager.composeParams("mtop.shop.freight.getFreightList", ext);
        addSubscribe(mApiService.getTransportTemplateList(params)
                .compose(SchedulersCompat.<HttpResult<TransportTemplateResponse>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<TransportTemplateResponse>())
                .subscribe(new BaseSubscriber<TransportTemplateResponse>() {
                    @Override
                    public void onNext(TransportTemplateResponse response) {
                        // A null list leaves the current data in place; any other list, empty
                        // included, replaces it.
                        if (response != null && response.getVos() != null) {
                            mView.replaceData(response.getVos());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.onRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showErrorView();
                    }
                }));
    }

    @Override
    public void getDeleteFreight(final int position, String fid) {
        Map<String, Object> ext = new HashMap<>();
        ext.put("fid", fid);
        Map<String, Object> params = ParamsManager.composeParams("mtop.shop.freight.deleteFreight", ext);
        addSubscribe(mApiService.getDeleteFreight(params)
                .compose(SchedulersCompat.<HttpResult<Object>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object response) {
                        mView.showDeleteFreight(position);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed delete gets only the base subscriber's handling; the view is
                        // not told, so the row stays in place.
                        super.onError(e);
                    }
                }));
    }
}
