/*
 * Requests the sales goods ranking for one month and drives the view through its content or error
 * state. The year and month strings are sent unchanged under their own keys. The response's two
 * lists go to showProductSales, followed by showContent when the stream completes. A stream ends
 * with either onCompleted or onError, so each request ends in exactly one of showContent or
 * showError.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.response.SaleDataResponse;
import cn.sylarel.merchants.app.store.model.response.SaleGoodsResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class ProductSalesPresenter extends BasePresenter<ProductSalesContract.View>
        implements ProductSalesContract.Presenter {
    @Override
    public void getProductSales(String year, String month) {
        Map<String, Object> map = new HashMap<>();
        map.put("year", year);
        map.put("month", month);
        Map<String, Object> params = ParamsManager.composeParams("mtop.bill.data.getSaleGoods", map);
        // The ApiService is fetched from HttpClientManager on every call instead of being held in
        // a field.
        addSubscribe(HttpClientManager.getInstance().getApiService(ApiService.class)
                .getSaleGoodsRankByMonth(params)
                .flatMap(new HttpResultFunc<SaleGoodsResponse>())
                .compose(SchedulersCompat.<SaleGoodsResponse>applyIoSchedulers())
                .subscribe(new BaseSubscriber<SaleGoodsResponse>() {
                    @Override
                    public void onNext(SaleGoodsResponse response) {
                        if (response != null) {
                            mView.showProductSales(response.getSaleGoodgraph(), response.getSaleGoods());
                        } else {
                            // A null response still reaches the view as two empty lists, so this
                            // callback never hands the view null lists for a null response.
                            mView.showProductSales(new ArrayList<SaleDataResponse.SaleGoodBean>(), new ArrayList<SaleDataResponse.SaleGoodBean>());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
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
        // Zero-pads the year to four digits and the month to two, and appends the year and month
        // characters. For example, year 7 and month 3 give 0007年03月. The widths are minimums, so a
        // five-digit year prints in full.
        return String.format("%04d年%02d月", year, month);
    }
}
