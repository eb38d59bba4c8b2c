/*
 * Runs four independent lookups: a chat user's IM info, the mtop.order.bid.times.left call, a tips
 * list and an ad list. Each builds an Rx chain, runs it through the shared scheduler transformer,
 * hands the result to one view callback, and registers the Subscription with addSubscribe. The
 * first two fetch an ApiService inside the method rather than holding it in a field. The two list
 * queries go through AdvManager and skip HttpResultFunc.
 */
package cn.sylarel.merchants.app.opportunity.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.AdvManager;
import cn.sylarel.lib.base.model.response.AdvResponse;
import cn.sylarel.lib.base.model.response.RedirectResult;
import cn.sylarel.merchants.app.opportunity.http.ApiService;
import cn.sylarel.lib.base.model.response.ChatUser;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

@ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
public class AcceptSuccessPresenter extends BasePresenter<AcceptSuccessContract.View>
        implements AcceptSuccessContract.Presenter {

    @Override
    public void getChatUserInfo(String userId) {
        ApiService apiService = HttpClientManager.getInstance().getApiService(ApiService.class);
        Map<String, Object> params = new HashMap<>();
        // The user id is sent as "id", together with a fixed "type" of "1".
        params.put("id", userId);
        params.put("type", "1");
        Subscription subscription = apiService.getChatUserIM(ParamsManager.composeParams("mtop.im.getChatUserIMInfo", params))
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<>())
                .subscribe(new BaseSubscriber<ChatUser>() {
                    @Override
                    public void onNext(ChatUser chatUser) {
                        // Only onNext is overridden, so a failure goes entirely to
                        // BaseSubscriber's handling and the view gets no callback.
                        mView.gotoChat(chatUser);
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void getTimesLeft() {
        ApiService apiService = HttpClientManager.getInstance().getApiService(ApiService.class);
        Subscription subscription = apiService.getOpportunityTimesLeft(
                ParamsManager.composeParams("mtop.order.bid.times.left", new HashMap<>()))
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<>())
                .subscribe(new BaseSubscriber<RedirectResult>() {
                    @Override
                    public void onNext(RedirectResult result) {
                        // A null result or a missing redirect is ignored, so the dialog opens only
                        // when the server supplies a redirect.
                        if (result != null && result.getRedirect() != null) {
                            mView.showTimesLeftDialog(result.getRedirect());
                        }
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void getTips() {
        // Queries the ADC_TIPS slot with the extra argument "1"; the AdvManager result reaches the
        // subscriber directly, without HttpResultFunc.
        Subscription subscription = AdvManager.getInstance().queryAdvList(AdvManager.ADC_TIPS, "1")
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<AdvResponse>() {
                    @Override
                    public void onNext(AdvResponse advResponse) {
                        // An empty item list counts as no data: a response with zero items leads
                        // to showTipsNull, not to showTips with an empty list.
                        if (advResponse != null && advResponse.getItems() != null && advResponse.getItems().size() > 0) {
                            mView.showTips(advResponse.getItems());
                        } else {
                            mView.showTipsNull();
                        }
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void getAdv() {
        // Same flow as getTips, but for ADC_TIPSADV and without the extra argument.
        Subscription subscription = AdvManager.getInstance().queryAdvList(AdvManager.ADC_TIPSADV)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<AdvResponse>() {
                    @Override
                    public void onNext(AdvResponse advResponse) {
                        // Applies the same null-or-empty rule, choosing between showAdv and
                        // showAdvNull.
                        if (advResponse != null && advResponse.getItems() != null && advResponse.getItems().size() > 0) {
                            mView.showAdv(advResponse.getItems());
                        } else {
                            mView.showAdvNull();
                        }
                    }
                });
        addSubscribe(subscription);
    }
}
