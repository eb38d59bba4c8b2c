/*
 * Implements the main fragment contract with one pipeline per request. Each request builds a query
 * map with ParamsManager.composeParams from an operation name and a request object. It then calls
 * ApiService, applies the IO schedulers, and uses HttpResultFunc in flatMap to turn the HttpResult
 * envelope into its payload. Results go to mView. Each subscription is handed to
 * BasePresenter.addSubscribe.
 */
package cn.sylarel.merchants.app.marketservice.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.model.response.HttpResult;
import cn.sylarel.lib.base.model.response.PageData;
import cn.sylarel.merchants.app.marketservice.http.ApiService;
import cn.sylarel.merchants.app.marketservice.model.Auth;
import cn.sylarel.merchants.app.marketservice.model.AuthRequest;
import cn.sylarel.merchants.app.marketservice.model.Message;
import cn.sylarel.merchants.app.marketservice.model.TransRequest;
import cn.sylarel.merchants.app.marketservice.model.TransResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("b0943e9f1a035f6ab435916e6f9ce63b-classes")
public class MainFragmentPresenter extends BasePresenter<MainFragmentContract.View> implements MainFragmentContract.Presenter {

    /**
     * Created once in the constructor and shared by all three requests.
     */
    ApiService mApiService;

    public MainFragmentPresenter() {
        super();
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getAuth(AuthRequest authRequest, final String from) {
        // The operation name is what selects the remote call, because every ApiService method here
        // uses the same "m/" path.
        Map<String, Object> params = ParamsManager.composeParams("mtop.external.base.roleStrategyCtrl", authRequest);
        addSubscribe(mApiService.getAuth(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Auth>())
                .subscribe(new BaseSubscriber<Auth>() {

                    @Override
                    public void onNext(Auth auth) {
                        mView.getSuccess(auth, from);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs first so BaseSubscriber's own error handling still
                        // happens, then the view is told the auth request failed.
                        super.onError(e);
                        mView.getFailed();
                    }
                }));
    }

    @Override
    public void getTransList(TransRequest transRequest) {
        Map<String, Object> params = ParamsManager.composeParams("mtop.external.sublet.getSubletOrTransferList", transRequest);
        addSubscribe(mApiService.getTrans(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<TransResponse>())
                .subscribe(new BaseSubscriber<TransResponse>() {

                    @Override
                    public void onNext(TransResponse result) {
                        // A null payload is reported as a failure with an empty message, separate
                        // from transport or envelope errors, which pass e.getMessage().
                        if (result != null)
                            mView.getTransSuccess(result.getTransList(), result.getSubletDetailUrl());
                        else
                            mView.getTransFailed("");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.getTransFailed(e.getMessage());
                    }
                }));
    }

    @Override
    public void getMarketMessage() {
        // Asks for page 1 with a page size of 2, and "type" set to 1. These values go into the map
        // given to composeParams, in place of an IRequest.
        Map<String, Object> query = new HashMap<>();
        query.put("type", 1);
        query.put("pageNo", 1);
        query.put("pageSize", 2);
        Map<String, Object> params = ParamsManager.composeParams("mtop.mc.getPublicMsgList", query);
        addSubscribe(mApiService.getMarketMessage(params)
            .compose(SchedulersCompat.<HttpResult<PageData<Message>>>applyIoSchedulers())
            .flatMap(new HttpResultFunc<PageData<Message>>())
            .subscribe(new BaseSubscriber<PageData<Message>>() {
                // Only onNext is overridden, so a failure here gets only BaseSubscriber's default
                // handling and the view is never called back.
                @Override
                public void onNext(PageData<Message> messagePageData) {
                    mView.showMarketMessage(messagePageData.getList());
                }
            }));
    }
}
