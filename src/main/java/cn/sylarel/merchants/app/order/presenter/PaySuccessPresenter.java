/*
 * Loads the data for a pay-success screen: the points earned on an order, a paged list of
 * recommended products and a buyer config. Each method builds a parameter map, wraps it with
 * ParamsManager.composeParams under an API name, and calls ApiService. The call switches threads
 * with SchedulersCompat, unwraps the result with HttpResultFunc and hands it to mView through a
 * BaseSubscriber registered with addSubscribe. The only shared state is mPageNo, which
 * getBuyerRcmdProds reads to work out the next page and updates only when products actually
 * arrive.
 */
package cn.sylarel.merchants.app.order.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.model.response.HomePageBuyerConfig;
import cn.sylarel.lib.base.model.response.HomePageProductListResponse;
import cn.sylarel.merchants.app.order.http.ApiService;
import cn.sylarel.merchants.app.order.model.response.PaySuccessIntegralDesc;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class PaySuccessPresenter extends BasePresenter<PaySuccessContract.View> implements PaySuccessContract.Presenter {

    /**
     * Last recommendation page loaded: starts at 1, is reset to 1 on a non-empty refresh and goes
     * up by one only after a non-empty load-more.
     */
    private int mPageNo = 1;
    private ApiService mApiService;

    public PaySuccessPresenter(){
        // The API proxy is fetched once here and reused by all three requests.
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    /**
     * 获取整个积分信息
     * @param tradeId
     */
    @Override
    public void getIntegralDesc(String tradeId){
        Map<String,Object> map = new HashMap<>();
        // The trade ID is sent under the key "orderId".
        map.put("orderId",tradeId);
        // This call passes a version argument of "1.0"; the other two requests in this class use
        // the two-argument form.
        Map<String,Object> params = ParamsManager.composeParams("mtop.buyer.points.tradePoints",map,"1.0");
        addSubscribe(mApiService.getIntegralSuccess(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<PaySuccessIntegralDesc>())
                .subscribe(new BaseSubscriber<PaySuccessIntegralDesc>() {
                    @Override
                    public void onNext(PaySuccessIntegralDesc response) {
                        // The view gets only the points value, not the whole response.
                        mView.showIntegralDesc(response.getPoints());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors go only to BaseSubscriber's handling; the view gets no callback.
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void getBuyerRcmdProds(final boolean isRefresh, String scenes, int tabId, int pageNo, String tabKey) {
        Map<String,Object> map = new HashMap<>();
        map.put("tabPosition",tabId);
        // Load-more asks for mPageNo + 1 without changing mPageNo yet, so after two successful
        // load-mores (mPageNo 3) the request is for page 4. A refresh always asks for page 1.
        if (!isRefresh) {
            map.put("pageNo", mPageNo + 1);
        } else {
            map.put("pageNo", 1);
        }
        // Page size 10 is also the threshold used below to decide the footer state.
        map.put("pageSize",10);
        map.put("scenes",scenes);
        Map<String,Object> params = ParamsManager.composeParams("mtop.index.buyer.rcmdprods.get",map);
        this.addSubscribe(mApiService.getBuyerRcmdProds(params).
                compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<HomePageProductListResponse>())
                .subscribe(new BaseSubscriber<HomePageProductListResponse>() {
                    @Override
                    public void onNext(HomePageProductListResponse response) {
                        // A null response or an empty product list leaves mPageNo unchanged, so
                        // the next load-more asks for the same page again. The footer is set to
                        // (true, true) on refresh and (true, false) on load-more.
                        if (response == null || response.getProducts() == null || response.getProducts().size() <= 0) {
                            //首页时候
                            if (isRefresh) {
                                mView.showRecyclerViewFoot(true, true);
                            } else {//加载更多时候
                                mView.showRecyclerViewFoot(true, false);
                            }
                            return;
                        } else {
                            if (isRefresh) {
                                // Resetting to 1 makes the next load-more request page 2.
                                mPageNo = 1;
                                mView.showBuyerRcmdProds(isRefresh, response);
                            } else {
                                // The counter moves forward only here, after the requested page
                                // has arrived.
                                mPageNo++;
                                mView.showBuyerRcmdProds(isRefresh, response);
                            }
                            // A full page keeps the footer's second flag true; a short page, such
                            // as 7 products, sets it false.
                            if (response.getProducts().size() >= 10) {
                                mView.showRecyclerViewFoot(true, true);
                            } else {
                                mView.showRecyclerViewFoot(true, false);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only a failed load-more updates the footer. A failed refresh does
                        // nothing here and, unlike the other requests, does not call
                        // super.onError.
                        if (!isRefresh) {//加载更多请求失败
                            mView.showRecyclerViewFoot(true, false);
                            return;
                        }
                    }
                })
        );
    }

    @Override
    public void getBuyerConfig() {
        Map<String,Object> map = new HashMap<>();
        // The config request carries an empty business map; composeParams supplies everything
        // else.
        Map<String,Object> params = ParamsManager.composeParams("mtop.index.buyer.config.get",map);
        addSubscribe(mApiService.getBuyerConfig(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<HomePageBuyerConfig>())
                .subscribe(new BaseSubscriber<HomePageBuyerConfig>() {
                    // This empty override replaces BaseSubscriber's onCompleted, so that code does
                    // not run for this request.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(HomePageBuyerConfig response) {
                        // The whole config object is passed to the view as it arrives.
                        mView.showBuyerConfig(response);
                    }
                }));
    }


}
