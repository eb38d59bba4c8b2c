/*
 * Loads the list of balance-payment (尾款) items for a view, optionally filtered by a payment status
 * set beforehand through setStatus. requestData puts the status into a parameter map and wraps it
 * with ParamsManager.composeParams under "mtop.auction.finalOrder.list", version "1.0". It then
 * subscribes on IO schedulers through addSubscribe. A result replaces the view's data on refresh
 * and is appended otherwise. Completion and error both end the view's refresh state, and an error
 * also shows the error view.
 */
package cn.sylarel.merchants.app.yiqipai.presenter;

import android.util.Log;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.yiqipai.http.ApiService;
import cn.sylarel.merchants.app.yiqipai.model.response.BalancePaymentItemResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** * @Description: 一起拍尾款列表的presenter */
@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    public class YiQiPaiBalancePaymentPresenter extends BasePresenter<YiQiPaiBalancePaymentContract.View> implements YiQiPaiBalancePaymentContract.Presenter {
    /**
     * Reset to 1 when a refresh result arrives and raised by one for each load-more result; for
     * example, a refresh followed by two load-mores leaves it at 3.
     */
    private int mPageNo = 1;
    private int mPageSize = 20;
    private ApiService apiService;
    /**
     * -1 means no filter. Any other value is sent as the "status" parameter on the next
     * requestData call.
     */
    int pay_status = -1;
    /**
     * Takes effect only for requests built after this call, because requestData reads pay_status
     * when it builds the map.
     */
    public void setStatus(int status){
          pay_status = status;
    }
    public YiQiPaiBalancePaymentPresenter() {
        apiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }
        @Override
        public void requestData(final boolean isRefresh) {
            Map<String, Object> params = new HashMap<>();
            // -1 表示不按状态筛选
            if (pay_status != -1) {
                params.put("status", pay_status);
            } else {
                // The key is still sent, with an empty string, so every request carries a "status"
                // entry.
                params.put("status", "");
            }
            Log.d("devtag","requestData: pay_status = " + pay_status) ;

            Map<String, Object> map = ParamsManager.composeParams("mtop.auction.finalOrder.list", params, "1.0");
            // The response goes through HttpResultFunc before reaching the subscriber.
            // addSubscribe hands the subscription to the BasePresenter.
            addSubscribe(apiService.getBalancePaymentList(map).flatMap(new HttpResultFunc<List<BalancePaymentItemResponse>>()).compose(SchedulersCompat.<List<BalancePaymentItemResponse>>applyIoSchedulers()).subscribe(new BaseSubscriber<List<BalancePaymentItemResponse>>() {
                @Override
                public void onNext(List<BalancePaymentItemResponse> list) {
                    if (isRefresh) {
                        mPageNo = 1;
                        // A null list becomes an empty list, so the view's replaceData and addData
                        // never receive null.
                        if (list == null) {
                            mView.replaceData(new ArrayList<BalancePaymentItemResponse>());
                        } else {
                            mView.replaceData(list);
                        }
                    } else {
                        mPageNo = mPageNo + 1;
                        if (list == null) {
                            mView.addData(new ArrayList<BalancePaymentItemResponse>());
                        } else {
                            mView.addData(list);
                        }
                    }
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                    // Ends the view's refresh indicator after the list has been delivered in
                    // onNext.
                    mView.onRefreshComplete();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // The refresh is ended before the error view is shown, so the indicator stops
                    // on failure as well as on success.
                    mView.onRefreshComplete();
                    mView.showErrorView();
                }
            }));
        }
}
