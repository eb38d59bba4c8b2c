/*
 * Loads the main screen's data through several requests, each built with
 * ParamsManager.composeParams from a method name and a parameter map. News, home services and the
 * subscription refresh each run as a single request. getVipAndAdv chains two requests, first
 * reading the VIP state and then the VIP advertisement list. Results go straight to the view
 * callbacks declared in YiqichaMainContact, and every subscription is handed to addSubscribe.
 */
package cn.sylarel.merchants.app.yiqicha.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.AdvManager;
import cn.sylarel.lib.base.model.response.AdvResponse;
import cn.sylarel.lib.base.model.response.HttpResult;
import cn.sylarel.merchants.app.yiqicha.http.ApiService;
import cn.sylarel.merchants.app.yiqicha.model.response.YiQiChaVipInfoResponse;
import cn.sylarel.merchants.app.yiqicha.model.response.YiqichaHomeServiceResponse;
import cn.sylarel.merchants.app.yiqicha.model.response.YiqichaOfficalNewsResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public class YiqichaMainPresenter extends BasePresenter<YiqichaMainContact.View>
        implements YiqichaMainContact.Presenter {
    private ApiService mApiService;

    /**
     * The service is fetched once per presenter and shared by all four requests.
     */
    public YiqichaMainPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getOfficalNews() {
        Map<String, Object> dataMap = new HashMap<>();
        // Always the first page of ten items; no paging state is kept for news.
        dataMap.put("pageNo", 1);
        dataMap.put("pageSize", 10);
        Map<String, Object> postParamsMap = ParamsManager
                .composeParams("mtop.external.detection.getFraudCaseList", dataMap);
        // Here the scheduler transform is applied before unwrapping, unlike the other requests in
        // this class.
        addSubscribe(mApiService.getOfficalnewsList(postParamsMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc())
                .map(new Func1<YiqichaOfficalNewsResponse, List<YiqichaOfficalNewsResponse.News>>() {
                    @Override
                    public List<YiqichaOfficalNewsResponse.News> call(YiqichaOfficalNewsResponse officalNewsResponse) {
                        // A null response becomes a null list, which is still passed to
                        // showOfficalNews.
                        return officalNewsResponse == null ? null : officalNewsResponse.getList();
                    }
                })
                .subscribe(new BaseSubscriber<List<YiqichaOfficalNewsResponse.News>>() {
                    @Override
                    public void onNext(List<YiqichaOfficalNewsResponse.News> officalNewsList) {
                        mView.showOfficalNews(officalNewsList);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void getHomeService() {
        // The request carries no parameters of its own, only the method name.
        Map<String, Object> dataMap = new HashMap<>();
        Map<String, Object> postParamsMap = ParamsManager
                .composeParams("mtop.yqc.credit.getYqcService", dataMap);
        addSubscribe(mApiService.getHomeService(postParamsMap)
                .flatMap(new HttpResultFunc())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<YiqichaHomeServiceResponse>() {
                    @Override
                    public void onNext(YiqichaHomeServiceResponse homeService) {
                        // A null result is dropped, so the view keeps whatever it showed before.
                        if (homeService != null) {
                            mView.showHomeService(homeService);
                        }
                    }
                }));
    }

    @Override
    public void flushSubscribe(String receiverId) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("name", receiverId);
        dataMap.put("type", "4");
        Map<String, Object> postParamsMap = ParamsManager
                .composeParams("mtop.shop.store.flushSubscribe", dataMap);
        addSubscribe(mApiService.flushSubscribe(postParamsMap)
                .flatMap(new HttpResultFunc())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {

                    }
                }));
    }

    @Override
    public void getVipAndAdv() {
        Map<String, Object> dataMap = new HashMap<>();
        Map<String, Object> postParamsMap = ParamsManager
                .composeParams("mtop.yqc.credit.post.userVipMemberIsOpen", dataMap);
        // The two requests run in sequence: the VIP data is saved on the view before the
        // advertisement query for the VIP slot is started inside flatMap.
        addSubscribe(mApiService.userVipMemberIsOpen(postParamsMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new Func1<HttpResult<YiQiChaVipInfoResponse>, Observable<AdvResponse>>() {
                    @Override
                    public Observable<AdvResponse> call(HttpResult<YiQiChaVipInfoResponse> response) {
                        // This result is not unwrapped by HttpResultFunc, so the VIP data is read
                        // from the raw HttpResult directly.
                        if (response != null) {
                            mView.saveVipInfo(response.getResult().getData());
                        }
                        return AdvManager.getInstance()
                                .queryAdvList(AdvManager.ADC_VIP)
                                .compose(SchedulersCompat.applyIoSchedulers());
                    }
                })
                .subscribe(new BaseSubscriber<AdvResponse>() {
                    @Override
                    public void onNext(AdvResponse advResponse) {
                        // A null advertisement response is reported the same way as a failure, as
                        // a null list with -1.
                        if (advResponse != null) {
                            mView.showAdvList(advResponse.getItems(), advResponse.getNum());
                        } else {
                            mView.showAdvList(null, -1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error from either the VIP request or the advertisement request ends
                        // up here.
                        super.onError(e);
                        mView.showAdvList(null, -1);
                    }
                }));
    }
}
