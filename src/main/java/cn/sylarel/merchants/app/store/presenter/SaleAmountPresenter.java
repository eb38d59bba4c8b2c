/*
 * Fetches the sales amount for one year and month from the mtop.bill.data.getSaleAmount API and
 * formats year-month labels. It looks up the ApiService on each call instead of keeping one in a
 * field. The view gets the data in onNext, then showContent when the stream completes, or
 * showError if it fails.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.response.SaleAmountResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

/**
 * @描述 月销售额Presenter
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class SaleAmountPresenter extends BasePresenter<SaleAmountContract.View> implements SaleAmountContract.Presenter {
    @Override
    public void getSaleAmount(String year, String month){
        // Only year and month are sent, as the strings given.
        Map<String, Object> params = new HashMap<>();
        params.put("year", year);
        params.put("month", month);
        Map<String, Object> map = ParamsManager.composeParams("mtop.bill.data.getSaleAmount", params);
        addSubscribe(HttpClientManager.getInstance()
                .getApiService(ApiService.class)
                .getSaleAmountByMonth(map)
                .flatMap(new HttpResultFunc<SaleAmountResponse>())
                .compose(SchedulersCompat.<SaleAmountResponse>applyIoSchedulers())
                .subscribe(new BaseSubscriber<SaleAmountResponse>(){
                    @Override
                    public void onNext(SaleAmountResponse response) {
                        mView.showSaleAmount(response);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Runs after showSaleAmount has already filled in the data.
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
        // Pads the year to four digits and the month to two, e.g. year 7 and month 3 give
        // 0007年03月; wider values are not cut, so year 12345 keeps all five digits.
        return String.format("%04d年%02d月", year, month);
    }
}
