/*
 * Backs a screen with two separate requests. One fetches a DouCenterInfo through
 * mtop.buy.comboListOrder4AiServiceCombo with no business parameters. The other creates an order
 * for a chosen combo through mtop.buy.ssCreateOrder. Only the order request shows a progress
 * dialog, and it dismisses the dialog on completion or on error. Either result reaches the view
 * only if it is non-null, so a null result leaves the view unchanged apart from the dialog.
 */
package cn.sylarel.ai.presenter;

import cn.sylarel.ai.http.ApiService;
import cn.sylarel.ai.model.DouCenterInfo;
import cn.sylarel.ai.model.DouComboOrder;
import cn.sylarel.ai.presenter.contract.CaiDouCenterContract;
import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

/**
 * @des 采豆中心
 */
@ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
public class CaiDouCenterPresenter extends BasePresenter<CaiDouCenterContract.View> implements CaiDouCenterContract.Presenter {

    /**
     * A single service instance is taken from the shared HttpClientManager and used by both
     * requests.
     */
    private ApiService mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);

    @Override
    public void getDouCenterInfo() {
        // The call name is the only input; the map of business parameters is empty.
        Map<String, Object> params = ParamsManager.composeParams("mtop.buy.comboListOrder4AiServiceCombo", new HashMap<String, Object>());
        addSubscribe(mApiService.getDouCenterInfo(params).flatMap(new HttpResultFunc<DouCenterInfo>())
                .compose(SchedulersCompat.<DouCenterInfo>applyIoSchedulers())
                .subscribe(new BaseSubscriber<DouCenterInfo>() {
                    @Override
                    public void onNext(DouCenterInfo douCenterInfo) {
                        if (douCenterInfo != null) {
                            mView.showDouCenterInfo(douCenterInfo);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // Errors are handled only by the base subscriber, and the view gets no
                        // failure callback.
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void createDouComboOrder(String comboId,String outOrderId) {
        // The dialog is shown before the request and is closed in both onCompleted and onError,
        // because exactly one of the two ends the stream.
        mView.showProgressDialog();
        Map<String,Object> map = new HashMap<>();
        map.put("comboId",comboId);
        map.put("outOrderId",outOrderId);
        // funcType is always the fixed number 15, sent with the caller's comboId and outOrderId.
        map.put("funcType",15);
        Map<String,Object> params = ParamsManager.composeParams("mtop.buy.ssCreateOrder",map);
        // Here the scheduler transform is composed before the HttpResultFunc flatMap, the opposite
        // order to getDouCenterInfo, so the HttpResultFunc step comes after that transform in the
        // chain.
        addSubscribe(mApiService.createDouComboOrder(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<DouComboOrder>())
                .subscribe(new BaseSubscriber<DouComboOrder>() {
                    @Override
                    public void onNext(DouComboOrder douComboOrder) {
                        if(douComboOrder != null){
                            // A null order gets no callback, but the dialog is still dismissed in
                            // onCompleted.
                            mView.createDouComboOrderSuccess(douComboOrder);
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
                        mView.dismissProgressDialog();
                    }
                }));
    }
}
