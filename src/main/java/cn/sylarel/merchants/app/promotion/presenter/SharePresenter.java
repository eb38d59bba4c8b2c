/*
 * Asks the server how many promotion uses are left and, when the reply carries a redirect, passes
 * it to the view to show a dialog. The constructor gets the API service from the shared HTTP
 * client once. requestPromotionLeftTimes builds the request parameters under a fixed method name,
 * unwraps the reply, sets the threads, and hands the subscription to the base presenter.
 */
package cn.sylarel.merchants.app.promotion.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.promotion.http.ApiService;
import cn.sylarel.lib.base.model.response.RedirectResult;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("209ca45505d502413fd5d55077686256-classes")
public class SharePresenter extends BasePresenter<ShareContract.View> implements ShareContract.Presenter {

    private ApiService mApiService;

    public SharePresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    /**
     * 获取推广剩余次数
     */
    @Override
    public void requestPromotionLeftTimes() {
        Map<String, Object> params = new HashMap<>();

        // 此处由于没有请求参数需要额外设置
        params = ParamsManager.composeParams("mtop.spread.times.left", params);


        // HttpResultFunc unwraps the server envelope into a RedirectResult, and applyIoSchedulers
        // sets the threads the request and delivery run on.
        addSubscribe(mApiService
                .requestLeftTime(params)
                .flatMap(new HttpResultFunc<RedirectResult>())
                .compose(SchedulersCompat.<RedirectResult>applyIoSchedulers())
                .subscribe(new BaseSubscriber<RedirectResult>() {
                    @Override
                    public void onNext(RedirectResult obj) {
                        // Nothing is shown when the result or its redirect is null, so a reply
                        // without a redirect gives the user no feedback.
                        if (obj != null && obj.getRedirect() != null) {
                            mView.showLeftTimeDialog(obj.getRedirect());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors get only BaseSubscriber's default handling; the view gets no
                        // callback.
                        super.onError(e);
                    }
                })
        );
    }
}
