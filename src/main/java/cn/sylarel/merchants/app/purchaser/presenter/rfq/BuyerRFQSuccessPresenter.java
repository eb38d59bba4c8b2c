/*
 * Loads the advert list for the RFQ success slot through AdvManager and passes its items to the
 * view. Only a response with a non-empty item list reaches showAdvInfo. Errors are dropped without
 * any message.
 */
package cn.sylarel.merchants.app.purchaser.presenter.rfq;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.AdvManager;
import cn.sylarel.lib.base.model.response.AdvResponse;
import cn.sylarel.merchants.app.purchaser.http.ApiService;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class BuyerRFQSuccessPresenter extends BasePresenter<BuyerRFQSuccessContract.View> implements BuyerRFQSuccessContract.Presenter {
    private ApiService mApiService;

    public BuyerRFQSuccessPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getAdvInfo() {
        // AdvManager.ADV_RFQ_SUCCESS selects which advert slot is queried.
        addSubscribe(AdvManager.getInstance().queryAdvList(AdvManager.ADV_RFQ_SUCCESS)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<AdvResponse>() {
                    @Override
                    public void onNext(AdvResponse advResponse) {
                        // A null response, null items and an empty list are all skipped, so the
                        // view is never asked to show an empty advert list.
                        if (advResponse!=null&&advResponse.getItems()!=null&&!advResponse.getItems().isEmpty()){
                            mView.showAdvInfo(advResponse.getItems());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }));
    }
}
