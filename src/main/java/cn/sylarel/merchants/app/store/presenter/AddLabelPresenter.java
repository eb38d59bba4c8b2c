/*
 * Fetches the usual product labels with the mtop.shop.prod.usualProdLabels call and hands them to
 * the view. The ApiService is looked up once in the constructor and reused by each getLabels call.
 * The request carries an empty parameter map, so ParamsManager adds only what it composes for the
 * method name.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.response.LabelsResult;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class AddLabelPresenter extends BasePresenter<AddLabelContract.View>
        implements AddLabelContract.Presenter {

    private ApiService mApiService;

    public AddLabelPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getLabels() {
        Map<String, Object> params = ParamsManager.composeParams("mtop.shop.prod.usualProdLabels"
                , new HashMap<String, Object>());
        // Here compose comes before flatMap, the reverse of the customer presenter's order. Only
        // onNext is overridden, so errors and completion fall to BaseSubscriber's defaults.
        addSubscribe(mApiService.getProductLabels(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<LabelsResult>())
                .subscribe(new BaseSubscriber<LabelsResult>() {
                    @Override
                    public void onNext(LabelsResult data) {
                        mView.showLabels(data.getLabels());
                    }
                }));
    }
}
