/*
 * Sends a seller sign-up request for bills and tells the view whether it succeeded. sendMessage
 * composes "mtop.bill.foreign.seller.signUp" version 1.0 with an empty parameter map and calls
 * signUp. The reply is unwrapped with HttpResultFunc and run on the IO schedulers. An emitted item
 * maps to showRespon(true) and an error to showRespon(false); completion and error both dismiss
 * the progress dialog.
 */
package cn.sylarel.merchants.app.order.presenter;

import android.content.Context;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.ApiService;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class TradeBillListPresenter extends BasePresenter<TradeBillListContract.View> implements TradeBillListContract.Presenter {

    private Context mContext;
    /**
     * This is the base library's ApiService, not the order module's class of the same name that
     * the other presenters use.
     */
    private ApiService mApiService;

    public TradeBillListPresenter(Context context) {
        mContext = context;
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void sendMessage() {
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> queryParams = ParamsManager.composeParams("mtop.bill.foreign.seller.signUp", params, "1.0");
        addSubscribe(mApiService.signUp(queryParams)
                .flatMap(new HttpResultFunc<Object>())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object object) {
                        // Any emitted item counts as success, and its payload is ignored.
                        mView.showRespon(true);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The failure result is reported before the dialog is dismissed, after
                        // BaseSubscriber's own error handling has run.
                        super.onError(e);
                        mView.showRespon(false);
                        mView.dismissProgressDialog();
                    }
                }));
    }
}
