/*
 * Backs the home view with four independent requests: an access token, the device list, ads and a
 * customer-service account id. Each subscribes through addSubscribe and reports to mView on its
 * result, and none depends on another being called first. Only the device list tells the view
 * about a failure; the token and customer-service calls also stay silent when their result is
 * empty, while an empty ad result gets its own callback.
 */
package cn.sylarel.merchants.app.yiqicha.presenter;

import android.text.TextUtils;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.AdvManager;
import cn.sylarel.lib.base.model.response.AdvResponse;
import cn.sylarel.lib.base.model.response.EmptyPageData;
import cn.sylarel.merchants.app.purchaser.model.response.SpecializedCustomerServiceResponse;
import cn.sylarel.merchants.app.yiqicha.http.ApiService;
import cn.sylarel.merchants.app.yiqicha.model.response.AiGuardAccountYsAccessTokenGetResponse;
import cn.sylarel.merchants.app.yiqicha.model.response.AiGuardDeviceListResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public class MallGuardHomePresenter extends BasePresenter<MallGuardHomeContract.View>
        implements MallGuardHomeContract.Presenter {
    private ApiService apiService;

    public MallGuardHomePresenter() {
        apiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getAiGuardAccountYsAccessTokenGet() {
        // No parameters are needed; an empty map still goes through composeParams with the method
        // name and version.
        Map<String, Object> queryTempParams = ParamsManager.composeParams(
                "mtop.ai.account.ys.accesstoken.get", new HashMap<>(), "1.0");
        addSubscribe(apiService.getAiGuardAccountYsAccessTokenGet(queryTempParams)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<>())
                .subscribe(new BaseSubscriber<AiGuardAccountYsAccessTokenGetResponse>() {
                    @Override
                    public void onNext(AiGuardAccountYsAccessTokenGetResponse data) {
                        // A null or empty token leaves the view uncalled, so it keeps whatever
                        // state it had.
                        if (!TextUtils.isEmpty(data.getAccessToken())) {
                            mView.showAiGuardAccountYsAccessTokenGet(data.getAccessToken());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void getAiGuardDeviceList() {
        Map<String, Object> queryTempParams = ParamsManager.composeParams(
                "mtop.ai.guard.device.list", new HashMap<>(), "1.0");
        addSubscribe(apiService.getAiGuardDeviceList(queryTempParams)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<>())
                .subscribe(new BaseSubscriber<EmptyPageData<AiGuardDeviceListResponse>>() {
                    @Override
                    public void onNext(EmptyPageData<AiGuardDeviceListResponse> data) {
                        // Called before the emptiness check so the refresh indicator stops on
                        // every successful reply.
                        mView.showOnRefreshComplete();
                        // A null reply or a list of size 0 both lead to showEmpty; otherwise the
                        // list replaces the view's data in full, since this request has no paging.
                        if (data != null && data.getList().size() > 0) {
                            mView.replaceData(data.getList());
                            mView.showFoot();
                        } else {
                            mView.showEmpty();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Runs after the base handling so the view can switch to its error state.
                        mView.showError();
                    }
                }));
    }

    @Override
    public void getAdv() {
        // Ads come from AdvManager with the ADC_MG code instead of ApiService, and no
        // HttpResultFunc step is applied.
        addSubscribe(AdvManager.getInstance().queryAdvList(AdvManager.ADC_MG)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<AdvResponse>() {
                    @Override
                    public void onNext(AdvResponse data) {
                        // Null data, null items and zero items all go to showAdvNull, so on
                        // success the view always gets exactly one of the two ad callbacks.
                        if (data != null && data.getItems() != null && data.getItems().size() > 0) {
                            mView.showAdv(data);
                        } else {
                            mView.showAdvNull();
                        }
                    }
                }));
    }

    @Override
    public void getCustomService() {
        Map<String, Object> params = new HashMap<>();
        // scenes is sent as the Integer 0.
        params.put("scenes", 0);
        // This overload takes no version argument, unlike the other requests in this class.
        Map<String, Object> queryTempParams = ParamsManager.composeParams("mtop.im.getSupportIMAccid", params);

        addSubscribe(apiService.getCustomerService(queryTempParams)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<>())
                .subscribe(new BaseSubscriber<SpecializedCustomerServiceResponse>() {
                    @Override
                    public void onNext(SpecializedCustomerServiceResponse response) {
                        // Only a non-null reply is passed on; its accid may still be null.
                        if (response != null) {
                            mView.showCustomService(response.getAccid());
                        }
                    }

                    // Empty and without super, so a failure is neither reported to the view nor
                    // handled by BaseSubscriber.
                    @Override
                    public void onError(Throwable e) {
                    }
                }));
    }
}
