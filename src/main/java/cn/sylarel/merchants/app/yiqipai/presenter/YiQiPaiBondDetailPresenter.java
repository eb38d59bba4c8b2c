/*
 * Drives the bond detail screen through three remote calls. Each one puts its arguments into a
 * map, wraps the map with ParamsManager.composeParams under an API name and version "1.0", and
 * subscribes on IO schedulers through addSubscribe. getBondDetail and createBondDetail both use
 * apiService.getBondDetail: they pass a non-null order to showBondDetail and call showError on a
 * null result or a failure. changePayType reports its outcome as a boolean through
 * changePayTypeCallback. Apart from the ApiService instance, no state carries over between calls.
 */
package cn.sylarel.merchants.app.yiqipai.presenter;

import android.support.annotation.NonNull;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.yiqipai.http.ApiService;
import cn.sylarel.merchants.app.yiqipai.model.response.YiQiPaiBondDetailResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class YiQiPaiBondDetailPresenter extends BasePresenter<YiQiPaiBondDetailContract.View>
        implements YiQiPaiBondDetailContract.Presenter {
    /**
     * Fetched once in the constructor from the HttpClientManager singleton and reused for every
     * request.
     */
    private ApiService apiService ;
    public YiQiPaiBondDetailPresenter() {
        apiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getBondDetail(@NonNull String orderNo) {
        Map<String, Object> params = new HashMap<>();
        //请求保证金详情
        //给params赋值
        params.put("orderNo", orderNo);
        // Requests the existing deposit order's details under "mtop.auction.deposit.order.detail".
        Map<String, Object> map = ParamsManager.composeParams("mtop.auction.deposit.order.detail", params, "1.0");
        addSubscribe(apiService.getBondDetail(map).flatMap(new HttpResultFunc<YiQiPaiBondDetailResponse>())
                .compose(SchedulersCompat.<YiQiPaiBondDetailResponse>applyIoSchedulers())
                .subscribe(new BaseSubscriber<YiQiPaiBondDetailResponse>() {
                    @Override
                    public void onNext(YiQiPaiBondDetailResponse entity) {
                        // A null result is treated like a failed request and shows the error view
                        // instead of an empty detail.
                        if (entity == null) {
                            mView.showError();
                        } else {
                            mView.showBondDetail(entity);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Only the completion path calls refreshComplete. The error path below
                        // calls showError alone.
                        mView.refreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showError();
                    }
                }));
    }

    @Override
    public void createBondDetail(@NonNull String orderNo, String createOrderToken, int payType) {
        Map<String, Object> params = new HashMap<>();
        //创建保证金订单
        //给params赋值
        params.put("orderNo", orderNo);
        params.put("createOrderToken", createOrderToken);
        params.put("payType", payType);
        // Uses "mtop.auction.deposit.order.create" but the same getBondDetail endpoint method and
        // the same result handling as getBondDetail. The view therefore shows a newly created
        // order exactly as it shows a fetched one.
        Map<String, Object> map = ParamsManager.composeParams("mtop.auction.deposit.order.create", params, "1.0");
        addSubscribe(apiService.getBondDetail(map).flatMap(new HttpResultFunc<YiQiPaiBondDetailResponse>())
                .compose(SchedulersCompat.<YiQiPaiBondDetailResponse>applyIoSchedulers())
                .subscribe(new BaseSubscriber<YiQiPaiBondDetailResponse>() {
                    @Override
                    public void onNext(YiQiPaiBondDetailResponse entity) {
                        if (entity == null) {
                            mView.showError();
                        } else {
                            mView.showBondDetail(entity);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.refreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showError();
                    }
                }));
    }

    @Override
    public void changePayType(String bidNo, String payType) {
        //切换支付方式
        Map<String, Object> params = new HashMap<>();
        //给params赋值
        params.put("itemId", bidNo);
        params.put("payType", payType);
        // This presenter sends 0. YiQiPaiBondPresenter sends 1 to the same
        // "mtop.auction.order.payType.update" API.
        params.put("source", 0);
        Map<String, Object> map = ParamsManager.composeParams("mtop.auction.order.payType.update", params, "1.0");
        addSubscribe(apiService.changePayType(map).flatMap(new HttpResultFunc<Object>())
                .compose(SchedulersCompat.<Object>applyIoSchedulers())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object entity) {
                        // Any emitted value counts as success, and its content is not read.
                        mView.changePayTypeCallback(true);
                    }

                    @Override
                    public void onCompleted() {
                        // Completion adds nothing here. The view has already been told through
                        // changePayTypeCallback in onNext.
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Any error reports false, so the view can handle a failed switch.
                        mView.changePayTypeCallback(false);
                    }
                }));
    }
}
