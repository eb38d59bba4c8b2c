/*
 * Fetches a shop's subject information and shows it, with a progress dialog covering the request.
 * getSubjectInfo opens the dialog, builds the request through ParamsManager with an explicit "1.0"
 * version argument, and subscribes through addSubscribe. The dialog is closed from onCompleted on
 * success or from onError on failure. Since an Rx stream ends with one of the two, exactly one of
 * them closes it.
 */
package cn.sylarel.merchants.app.main.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.main.http.ApiService;
import cn.sylarel.merchants.app.main.model.response.SubjectInfoResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class BusinessLicensePresenter extends BasePresenter<BusinessLicenseContract.View>
        implements BusinessLicenseContract.Presenter {
    private ApiService mApiService;

    public BusinessLicensePresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getSubjectInfo(String shopId) {
        // Opened on the caller's thread before the request is built; only the subscriber's
        // terminal callbacks close it.
        mView.showProgressDialog();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("shopId", shopId);
        Map<String, Object> params = ParamsManager.composeParams("mtop.shop.getSubjectInfo", paramsMap, "1.0");
        addSubscribe(mApiService.getSubjectInfo(params).compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<SubjectInfoResponse>())
                .subscribe(new BaseSubscriber<SubjectInfoResponse>() {
                    @Override
                    public void onNext(SubjectInfoResponse subjectInfo) {
                        // A null payload is skipped, leaving the view unchanged while onCompleted
                        // still closes the dialog.
                        if (subjectInfo != null) {
                            mView.showSubjectInfo(subjectInfo);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // super runs first so BaseSubscriber's own completion handling happens
                        // before the dialog is dismissed.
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
