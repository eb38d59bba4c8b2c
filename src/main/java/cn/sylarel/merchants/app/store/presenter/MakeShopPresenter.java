/*
 * Fetches a string list from the shop guide configuration API and shows it through the view; it
 * holds no state of its own and looks up ApiService on each call.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.response.CompanyListResult;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class MakeShopPresenter extends BasePresenter<MakeShopContract.View> implements MakeShopContract.Presenter {

    @Override
    public void getCompanyList() {
        Map<String, Object> params = new HashMap<>();
        // The request carries an empty parameter map, so only the API method name composed by
        // ParamsManager identifies it.
        Map<String, Object> maps = ParamsManager.composeParams("mtop.shop.guide.cfg", params);
        addSubscribe(HttpClientManager.getInstance().getApiService(ApiService.class)
                .getCompanyList(maps)
                .flatMap(new HttpResultFunc<CompanyListResult>())
                .compose(SchedulersCompat.<CompanyListResult>applyIoSchedulers())
                .subscribe(new BaseSubscriber<CompanyListResult>() {
                    @Override
                    public void onNext(CompanyListResult companyListResult) {
                        // A null result is skipped without a view call, and errors fall to
                        // BaseSubscriber's default handling because onError is not overridden.
                        if (companyListResult != null) {
                            mView.showCompany(companyListResult.getList());
                        }
                    }
                }));
    }
}
