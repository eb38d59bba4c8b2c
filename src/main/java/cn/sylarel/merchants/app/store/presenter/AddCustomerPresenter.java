/*
 * Validates an AddCustomerRequest and sends it to the server as the mtop.bill.newCustomerInfo
 * call. A missing company name, or an email that is present but malformed, stops the method with a
 * short toast and no request. Otherwise the view's progress dialog is shown and the request is
 * composed into a parameter map. The map goes to ApiService.addOrEditCustomer, and the resulting
 * RxJava chain is registered with addSubscribe. The subscriber reports success to the view and
 * hides the dialog when the stream completes or fails.
 */
package cn.sylarel.merchants.app.store.presenter;

import android.text.TextUtils;

import cn.sylarel.lib.base.BaseApplication;
import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.utils.CommonUtil;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.request.AddCustomerRequest;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Map;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class AddCustomerPresenter extends BasePresenter<AddCustomerContract.View> implements AddCustomerContract.Presenter{

    @Override
    public void addOrEditCustomer(AddCustomerRequest request) {
        if(TextUtils.isEmpty(request.getCompanyName())){
            ToastUtils.showShortToast(BaseApplication.getContext(), "请输入公司名称");
            return;
        }
        // Email is optional: an empty or null value skips the format check, so only a non-empty
        // malformed address is rejected.
        if(!(TextUtils.isEmpty(request.getEmail()))) {
            if(!CommonUtil.isEmailValid(request.getEmail())) {
                ToastUtils.showShortToast(BaseApplication.getContext(), "邮箱格式错误");
                return;
            }
        }
        // The dialog is shown only after both checks pass, so an early return never leaves it
        // open; onCompleted and onError each dismiss it.
        mView.showProgressDialog();
        Map<String,Object> map = ParamsManager.composeParams("mtop.bill.newCustomerInfo",request);
        addSubscribe(HttpClientManager.getInstance().getApiService(ApiService.class)
                .addOrEditCustomer(map)
                .flatMap(new HttpResultFunc<Object>())
                .compose(SchedulersCompat.<Object>applyIoSchedulers())
                .subscribe(new BaseSubscriber<Object>(){
                    @Override
                    public void onNext(Object response) {
                        mView.addOrEditSuccess();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base subscriber's error handling runs first, and then the dialog is
                        // closed, so a failed save does not leave the screen blocked.
                        super.onError(e);
                        mView.dismissProgressDialog();
                    }
                }));

    }
}
