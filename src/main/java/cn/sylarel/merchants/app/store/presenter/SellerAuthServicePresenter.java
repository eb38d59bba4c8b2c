/*
 * Drives a screen that shows shop details, loads the order-confirmation info for a service and
 * places an order for it. Each method builds a parameter map, wraps it with ParamsManager under
 * its own method name, runs the call on the IO schedulers and unwraps the reply with
 * HttpResultFunc. getAuthServiceInfo and createAuthServiceOrder both send funcType 0. Only
 * createAuthServiceOrder shows a progress dialog, and it closes that dialog on completion or on
 * error.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.response.BillOrder;
import cn.sylarel.merchants.app.store.model.response.BillTipsInfo;
import cn.sylarel.merchants.app.store.model.response.ShopBasicInfo;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class SellerAuthServicePresenter extends BasePresenter<SellerAuthServiceContract.View> implements SellerAuthServiceContract.Presenter {

    private ApiService mApiService;

    public SellerAuthServicePresenter(){
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);

    }

    @Override
    public void getStoreInfo() {

        Map<String, Object> params = new HashMap<>();
        // factor is fixed at 0 for every call.
        params.put("factor",0);

        // The three-argument composeParams requests version 2.0 of this method. The map is named
        // bankParams but carries the shop query.
        Map<String, Object> bankParams = ParamsManager.composeParams("mtop.shop.store.shopHome", params, "2.0");

        addSubscribe(mApiService.queryShopInfo(bankParams)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<ShopBasicInfo>())
                .subscribe(new BaseSubscriber<ShopBasicInfo>() {
                    @Override
                    public void onNext(ShopBasicInfo shopBasicInfo) {

                        // The shop info is forwarded without the null check that the other two
                        // callbacks here apply.
                        mView.showShopBaseInfo(shopBasicInfo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors get only BaseSubscriber's default handling. The view receives no
                        // error callback.
                        super.onError(e);
                    }
                })
        );

    }


    @Override
    public void getAuthServiceInfo() {
        Map<String, Object> msgParams = new HashMap<>();
        // funcType 0 matches the value that createAuthServiceOrder sends.
        msgParams.put("funcType", 0);
        Map<String, Object> getBillDialogInfo = ParamsManager.composeParams("mtop.buy.ssConfirmOrder", msgParams);
        addSubscribe(mApiService.getOpenBillDialogInfo(getBillDialogInfo)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<BillTipsInfo>())
                .subscribe(new BaseSubscriber<BillTipsInfo>() {
                    @Override
                    public void onNext(BillTipsInfo billTipsInfo) {
                        // A null reply is skipped, so the view stays as it was.
                        if (billTipsInfo != null) {
                            mView.showAuthServiceInfo(billTipsInfo);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                })
        );
    }

    @Override
    public void createAuthServiceOrder(long comboId, String outOrderId) {
        // The dialog opens before the request and is closed by onCompleted or onError, whichever
        // ends the stream.
        mView.showProgressDialog();

        Map<String, Object> params = new HashMap<>();
        params.put("comboId", comboId);
        params.put("outOrderId", outOrderId);
        params.put("funcType", 0);
        Map<String, Object> createBillOrderParams = ParamsManager.composeParams("mtop.buy.ssCreateOrder", params);
        addSubscribe(mApiService.createBillOrder(createBillOrderParams)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<BillOrder>())
                .subscribe(new BaseSubscriber<BillOrder>() {
                    @Override
                    public void onNext(BillOrder billOrder) {
                        // A null order is skipped, but onCompleted still follows and closes the
                        // dialog.
                        if (billOrder != null) {
                            mView.createAuthServiceOrderSuccess(billOrder);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Completion closes the dialog rather than onNext, so it also closes when
                        // the reply was null.
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed stream does not complete, so the dialog has to be closed here
                        // too.
                        mView.dismissProgressDialog();
                    }
                })
        );
    }
}
