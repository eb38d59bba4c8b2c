/*
 * Requests a shop trend series and passes it to the view. getShopTrendByType maps its arguments
 * into request parameters, with -1 and an empty startDay acting as "not given" markers. It then
 * runs the call through the IO schedulers and HttpResultFunc under addSubscribe.
 */
package cn.sylarel.merchants.app.main.presenter;

import android.text.TextUtils;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.main.http.ApiService;
import cn.sylarel.merchants.app.main.model.response.DataTrendResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class DataTrendPresenter extends BasePresenter<DataTrendContract.View> implements DataTrendContract.Presenter {

    private ApiService mApiService;

    public DataTrendPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getShopTrendByType(int dateStr, int trendType, String startDay, String endDay) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("trendType", trendType);
        // With -1 the key is still sent, as an empty string, so the request always carries
        // dateStr. For example, 7 sends 7, while -1 sends an empty string.
        if (dateStr != -1) {
            paramsMap.put("dateStr", dateStr);
        } else {
            paramsMap.put("dateStr", "");
        }
        // endDay is sent only with a non-empty startDay and is not checked itself; if startDay is
        // null or empty, neither key is sent.
        if (!TextUtils.isEmpty(startDay)) {
            paramsMap.put("startDay", startDay);
            paramsMap.put("endDay", endDay);
        }
        Map<String, Object> params = ParamsManager.composeParams("mtop.search.getShopTrendByType.get", paramsMap);
        addSubscribe(mApiService.getShopTrendByType(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<DataTrendResponse>())
                .subscribe(new BaseSubscriber<DataTrendResponse>() {
                    @Override
                    public void onNext(DataTrendResponse shopTrendBORespons) {
                        // Null payloads are skipped and errors only reach BaseSubscriber, so the
                        // view is called only on a non-null success.
                        if (shopTrendBORespons != null) {
                            mView.showInShopSuccess(shopTrendBORespons);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void getStartTipSet(String tipSet, int type) {

    }
}
