/*
 * Backs the opportunity detail screen with five independent server calls: load the detail, fetch
 * share settings, translate text, run the quote pre-check and look up a chat contact. Each method
 * builds a parameter map, wraps it with ParamsManager.composeParams under a server method name
 * (some also pass "2.0"), and sends it through an ApiService. The result then moves to the IO
 * schedulers, is unwrapped by HttpResultFunc and reaches a BaseSubscriber registered with
 * addSubscribe. The subscriber turns the result into calls on the shared mView. The methods keep
 * no state between calls, so they can run in any order.
 */
package cn.sylarel.merchants.app.opportunity.presenter;

import android.text.TextUtils;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.ApiException;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.ShopManager;
import cn.sylarel.lib.base.model.response.Result;
import cn.sylarel.lib.base.model.response.ShareInfoResult;
import cn.sylarel.merchants.app.opportunity.http.ApiService;
import cn.sylarel.lib.base.model.response.ChatUser;
import cn.sylarel.merchants.app.opportunity.model.response.OpportunityDetail;
import cn.sylarel.merchants.app.opportunity.model.response.Transform;
import cn.sylarel.merchants.app.opportunity.model.response.ValidateResult;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

/**
 * Its only field is the API service; every outcome is reported through mView from BasePresenter.
 */
@ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
public class OpportunityDetailPresenter extends BasePresenter<OpportunityDetailContract.View> implements OpportunityDetailContract.Presenter {

    /**
     * Fetched once per presenter. getShareInfo and getChatUserInfo do not use this field; they ask
     * HttpClientManager for a service themselves.
     */
    private ApiService mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);

    @Override
    public void requestDetail(String id) {
        // Shown before the request is built; showDetail, showDetailEmpty or showDetailError
        // replaces it later.
        mView.showLoading();

        Map<String, Object> paramMap = new HashMap<>();
        // An empty id leaves "id" out of the request. A non-numeric id makes Long.valueOf throw
        // before anything is subscribed.
        if (!TextUtils.isEmpty(id)) {
            paramMap.put("id", Long.valueOf(id));
        }
        // Asks for version "2.0" of the detail method, unlike the list and translation calls,
        // which pass no version.
        Map<String, Object> params = ParamsManager.composeParams("mtop.order.enquiry.detail", paramMap, "2.0");
        addSubscribe(mApiService.queryOpportunityDetail(params)
                .compose(SchedulersCompat.<Result<OpportunityDetail>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<OpportunityDetail>())
                .subscribe(new BaseSubscriber<OpportunityDetail>() {
                    @Override
                    public void onNext(OpportunityDetail detail) {
                        // A successful response with no body shows the empty state, not the error
                        // state.
                        if (detail == null) {
                            mView.showDetailEmpty();
                        } else {
                            mView.showDetail(detail);
                        }
                    }

                    // Only delegates, so a finished request adds no view callback beyond what
                    // onNext already sent.
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The default handling runs first, then the screen switches to its error
                        // state.
                        super.onError(e);
                        mView.showDetailError();
                    }
                }));
    }

    @Override
    public void getShareInfo() {
        Map<String, Object> params = new HashMap<>();
        // The share config type is a fixed value for this screen; no argument changes it.
        params.put("type", 25);
        Map<String, Object> paramsMap = ParamsManager.composeParams("mtop.share.conf", params, "2.0");
        // The result only goes to showShareDialog. Errors get no view callback, only
        // BaseSubscriber's default handling.
        addSubscribe(HttpClientManager.getInstance().getApiService().getShareInfo(paramsMap)
                .compose(SchedulersCompat.<Result<ShareInfoResult>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<ShareInfoResult>())
                .subscribe(new BaseSubscriber<ShareInfoResult>() {
                    @Override
                    public void onNext(ShareInfoResult result) {
                        mView.showShareDialog(result);
                    }
                }));
    }

    @Override
    public void getTransform(String[] sources) {
        Map<String, Object> paramMap = new HashMap<>();
        // Always English to Simplified Chinese. The whole sources array goes out in one request.
        paramMap.put("srcLang", "en");
        paramMap.put("destLang", "zh_CN");
        // The array goes in as given, and the single Transform that comes back is passed whole to
        // showTransform.
        paramMap.put("sources", sources);
        Map<String, Object> params = ParamsManager.composeParams("mtop.translator.simple", paramMap);

        addSubscribe(mApiService.getTrans(params)
                .compose(SchedulersCompat.<Result<Transform>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<Transform>())
                .subscribe(new BaseSubscriber<Transform>() {
                    @Override
                    public void onNext(Transform transform) {
                        mView.showTransform(transform);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After the default handling, the view is told that translation failed.
                        super.onError(e);
                        mView.getTransformFailed();
                    }
                }));
    }

    @Override
    public void validateOpportunity(String sid) {
        // Closed again in onCompleted or at the start of onError, whichever ends the stream.
        mView.showProgressDialog();

        Map<String, Object> paramMap = new HashMap<>();
        // The sid is sent unchanged under "sid"; the server's answer decides which of the view
        // callbacks below runs.
        paramMap.put("sid", sid);
        Map<String, Object> params = ParamsManager.composeParams("mtop.order.enquiry.bbs", paramMap, "2.0");

        // The HttpResultFunc type argument is inferred from the ValidateResult subscriber.
        addSubscribe(mApiService.validateOpportunity(params)
                .compose(SchedulersCompat.<Result<ValidateResult>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<>())
                .subscribe(new BaseSubscriber<ValidateResult>() {

                    // A passed check is not enough on its own: with no stored shop id the view
                    // gets showMakeShopDialog, the same dialog as the "not_completed_info" code,
                    // and validateSuccess is skipped.
                    @Override
                    public void onNext(ValidateResult result) {
                        //验证成功
                        if (TextUtils.isEmpty(ShopManager.getInstance().getShopId())) {
                            mView.showMakeShopDialog();
                        } else {
                            mView.validateSuccess(result);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Runs after onNext, so the dialog stays up while the success or shop
                        // dialog is chosen.
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Dismissed first, so every branch below closes the dialog, including the
                        // early returns.
                        mView.dismissProgressDialog();
                        // Only an ApiException carries a server result code. Any other error goes
                        // straight to the default handling.
                        if (e instanceof ApiException) {
                            ApiException apiException = (ApiException) e;
                            // The failed Result is read back from the exception to get the
                            // server's code and message.
                            Result result = apiException.getResult();
                            String code = result.getCode();
                            // A result without a code can't be matched, so the default handling
                            // takes it.
                            if (TextUtils.isEmpty(code)) {
                                super.onError(e);
                                return;
                            }
                            // Each known code gets its own view callback instead of the default
                            // handling. Limit, product count and qualification pass the server
                            // message through as dialog text.
                            switch (code) {
                                case "subject_completed":
                                    mView.showCompleteTips();
                                    break;
                                case "not_completed_info":
                                    mView.showMakeShopDialog();
                                    break;
                                case "bid_exists":
                                    mView.showQuotedError();
                                    break;
                                case "bid_limited":
                                    mView.showLimitedDialog(result.getMessage());
                                    break;
                                case "num_of_product_too_less":
                                    mView.showUploadProductDialog(result.getMessage());
                                    break;
                                case "seller_not_qualified":
                                    mView.showAuthDialog(result.getMessage());
                                    break;
                                // Unrecognised codes fall back to the default handling.
                                default:
                                    super.onError(e);
                                    break;
                            }
                            // Returning here keeps the final super.onError from running a second
                            // time for an ApiException that has already been handled.
                            return;
                        }
                        // Reached by errors that are not an ApiException, such as a failed
                        // connection, and these get no screen-specific callback.
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void getChatUserInfo(String contactId) {
        // A service of the same ApiService class is requested again here instead of reading the
        // field.
        ApiService apiService = HttpClientManager.getInstance().getApiService(ApiService.class);
        Map<String, Object> paramsMap = new HashMap<>();
        // The contact id is sent as given, with no parsing, unlike the detail id, which becomes a
        // Long.
        paramsMap.put("id", contactId);
        // Sent as the string "1", not a number.
        paramsMap.put("type", "1");
        // No version argument is passed, unlike the detail and pre-check calls.
        Map<String, Object> params = ParamsManager.composeParams("mtop.im.getChatUserIMInfo", paramsMap);
        addSubscribe(apiService.getChatUserIM(params)
                .compose(SchedulersCompat.<Result<ChatUser>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<ChatUser>())
                .subscribe(new BaseSubscriber<ChatUser>() {
                    // The ChatUser from the server goes straight to the view to open the chat.
                    @Override
                    public void onNext(ChatUser chatUser) {
                        // Errors have no view callback; only BaseSubscriber's default handling
                        // runs.
                        mView.gotoChat(chatUser);
                    }
                }));
    }
}
