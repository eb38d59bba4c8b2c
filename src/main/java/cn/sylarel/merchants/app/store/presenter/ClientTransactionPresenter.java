/*
 * Fetches customer sales data for one month and formats month labels. getClientTransaction sends
 * the year and month as strings, unwraps the response and passes its graph and client lists to the
 * view. A null response becomes two empty lists. The view then switches to its content state on
 * completion or its error state on failure. formatMonth is pure and shares no state with the
 * request.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.response.SaleClientResponse;
import cn.sylarel.merchants.app.store.model.response.SaleDataResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class ClientTransactionPresenter extends BasePresenter<ClientTransactionContract.View>
        implements ClientTransactionContract.Presenter {


    @Override
    public void getClientTransaction(String year, String month) {
        Map<String, Object> map = new HashMap<>();
        map.put("year", year);
        map.put("month", month);
        // Year and month go into the body unchanged as strings; no padding or range check is done
        // here.
        Map<String, Object> requestBody = ParamsManager.composeParams("mtop.bill.data.getSaleClients", map);
        addSubscribe(HttpClientManager.getInstance().getApiService(ApiService.class).getSaleClientByMonth(requestBody)
                .flatMap(new HttpResultFunc<SaleClientResponse>())
                .compose(SchedulersCompat.<SaleClientResponse>applyIoSchedulers())
                .subscribe(new BaseSubscriber<SaleClientResponse>() {
                    @Override
                    public void onNext(SaleClientResponse response) {
                        // A null response still reaches the view, as two new empty lists, so in
                        // that case the view gets non-null lists rather than no call at all.
                        if (response != null) {
                            mView.showClientTransaction(response.getSaleClientgraph(), response.getSaleClients());
                        } else {
                            mView.showClientTransaction(new ArrayList<SaleDataResponse.SaleClientBean>(), new ArrayList<SaleDataResponse.SaleClientBean>());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Content is shown only on completion, which comes after onNext has
                        // delivered the lists.
                        mView.showContent();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showError();
                    }
                }));
    }

    @Override
    public String formatMonth(int year, int month) {
        // Zero-pads the year to at least four digits and the month to at least two, followed by
        // the year and month markers: formatMonth(987, 3) gives 0987年03月, and wider values such as
        // month 123 are not cut.
        return String.format("%04d年%02d月", year, month);
    }
}
