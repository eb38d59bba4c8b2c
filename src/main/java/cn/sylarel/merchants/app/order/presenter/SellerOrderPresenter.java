/*
 * Loads per-status order counts for the logged-in account's role and passes them to the view. It
 * also maps a tab status number to a list position. refreshOrderCount builds a request with the
 * role code and sends it through the order module's ApiService. HttpResultFunc unwraps the reply
 * into a list, which is folded into a single OrderCountResp. The work runs on the IO schedulers,
 * and the result reaches mView.showOrderCount. getPosition is a pure lookup that shares no state
 * with the request path.
 */
package cn.sylarel.merchants.app.order.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.utils.CollectionUtils;
import cn.sylarel.merchants.app.order.http.ApiService;
import cn.sylarel.merchants.app.order.model.response.OrderCount;
import cn.sylarel.merchants.app.order.model.response.OrderCountResp;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Func1;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class SellerOrderPresenter extends BasePresenter<SellerOrderContract.View> implements SellerOrderContract.Presenter {
    /**
     * Obtained once, in the constructor, from the HttpClientManager singleton, and reused for
     * every refresh.
     */
    private ApiService mApiService;

    public SellerOrderPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void refreshOrderCount() {
        Map<String, Object> params = new HashMap<>();
        // The role code of the current account is sent, so the returned counts depend on which
        // account type is active.
        params.put("roleType", AccountManager.getInstance().getCurrentAccountType().getCode());
        Map<String, Object> queryParams = ParamsManager.composeParams("mtop.deal.common.orderStatusCount", params, "2.0");
        addSubscribe(mApiService.refreshOrderCount(queryParams)
                .flatMap(new HttpResultFunc<List<OrderCount>>())
                .map(new Func1<List<OrderCount>, OrderCountResp>() {
                    @Override
                    public OrderCountResp call(List<OrderCount> buyerOrderCounts) {
                        // When the list fails CollectionUtils.valid, the mapper returns null, and
                        // the view's showOrderCount receives null.
                        if (CollectionUtils.valid(buyerOrderCounts)) {
                            OrderCountResp buyerOrderCount = new OrderCountResp();
                            for (OrderCount orderCount : buyerOrderCounts) {
                                // Status strings other than "1" to "6" are skipped. If a status
                                // repeats, the later entry's count overwrites the earlier one. For
                                // example, [{status "2", 5}, {status "2", 7}] leaves waitPayCount
                                // at 7.
                                switch (orderCount.getStatus()) {
                                    case "1":
                                        buyerOrderCount.setWaitConfirmCount(orderCount.getCount());
                                        break;
                                    case "2":
                                        buyerOrderCount.setWaitPayCount(orderCount.getCount());
                                        break;
                                    case "3":
                                        buyerOrderCount.setWaitDeliverCount(orderCount.getCount());
                                        break;
                                    case "4":
                                        buyerOrderCount.setRefundCount(orderCount.getCount());
                                        break;
                                    case "5":
                                        buyerOrderCount.setDeliverCount(orderCount.getCount());
                                        break;
                                    case "6":
                                        buyerOrderCount.setWaitEvaluateCount(orderCount.getCount());
                                        break;
                                }
                            }
                            return buyerOrderCount;
                        }
                        // Returning null is allowed in this RxJava 1 map, so no error is raised
                        // and null flows on to onNext.
                        return null;
                    }
                })
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<OrderCountResp>() {
                    @Override
                    public void onNext(OrderCountResp buyerOrderCount) {
                        // Only onNext is overridden, so errors and completion fall to
                        // BaseSubscriber's own handling.
                        mView.showOrderCount(buyerOrderCount);
                    }
                }));
    }


    @Override
    public int getPosition(int status) {
        // Statuses 1 through 8 map to the same number, and every other value yields the default 0.
        // For example, status 3 gives 3, while 0 or 9 gives 0.
        int position = 0;
        switch (status) {
            case 1:
                position = 1;
                break;
            case 2:
                position = 2;
                break;
            case 3:
                position = 3;
                break;
            case 4:
                position = 4;
                break;
            case 5:
                position = 5;
                break;
            case 6:
                position = 6;
                break;
            case 7:
                position = 7;
                break;
            case 8:
                position = 8;
                break;
        }
        return position;
    }
}
