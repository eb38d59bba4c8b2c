/*
 * Loads the buyer's order counts per status and hands them to the view as one OrderCountResp. The
 * response list of OrderCount entries is unwrapped by HttpResultFunc, then a mapping step copies
 * each count into the field for its status code. The result is moved onto the SchedulersCompat
 * schedulers and passed to showOrderCount, and the subscription is held through addSubscribe.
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Func1;

public class BuyerOrderPresenter extends BasePresenter<BuyerOrderContract.View> implements BuyerOrderContract.Presenter {

    private ApiService mApiService;

    public BuyerOrderPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void refreshOrderCount() {
        Map<String, Object> map = new HashMap<>();
        // The account type code asks for counts from the current account's side of its orders.
        map.put("roleType", AccountManager.getInstance().getCurrentAccountType().getCode());
        // Passes "2.0" as the third composeParams argument.
        Map<String, Object> params = ParamsManager.composeParams("mtop.deal.common.orderStatusCount", map, "2.0");
        addSubscribe(mApiService.refreshOrderCount(params)
                .flatMap(new HttpResultFunc<List<OrderCount>>())
                .map(new Func1<List<OrderCount>, OrderCountResp>() {
                    @Override
                    public OrderCountResp call(List<OrderCount> orderCounts) {
                        // When CollectionUtils.valid rejects the list, no response object is built
                        // and null goes on to the view.
                        if (CollectionUtils.valid(orderCounts)) {
                            OrderCountResp resp = new OrderCountResp();
                            for (OrderCount orderCount : orderCounts) {
                                // Status codes arrive as strings, e.g. an entry with status "3"
                                // and count 4 sets the wait-deliver count to 4. If a status
                                // appears twice, the later entry overwrites the earlier one.
                                switch (orderCount.getStatus()) {
                                    case "2":
                                        resp.setWaitPayCount(orderCount.getCount());
                                        break;
                                    case "3":
                                        resp.setWaitDeliverCount(orderCount.getCount());
                                        break;
                                    case "5":
                                        resp.setDeliverCount(orderCount.getCount());
                                        break;
                                    case "6":
                                        resp.setWaitEvaluateCount(orderCount.getCount());
                                        break;
                                    case "4":
                                        resp.setRefundCount(orderCount.getCount());
                                        break;
                                    case "1":
                                        resp.setWaitConfirmCount(orderCount.getCount());
                                        break;
                                    // Statuses other than "1" to "6" are dropped, and any field
                                    // not seen in the list keeps OrderCountResp's default.
                                    default:
                                }
                            }
                            return resp;
                        }
                        return null;
                    }
                })
                .compose(SchedulersCompat.<OrderCountResp>applyIoSchedulers())
                .subscribe(new BaseSubscriber<OrderCountResp>() {
                    @Override
                    public void onNext(OrderCountResp countResp) {
                        // The view must handle null here, because an empty or invalid list maps to
                        // null.
                        mView.showOrderCount(countResp);
                    }
                }));
    }
}
