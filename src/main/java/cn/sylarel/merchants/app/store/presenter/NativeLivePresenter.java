/*
 * Serves the buyer-side live screen with the anchor's info, a follow change, the product list,
 * share info, chat sensitive words, a start-tip setting and the product being introduced. Each
 * method builds a parameter map and wraps it with ParamsManager.composeParams under a method name.
 * It then runs the ApiService or ShareManager observable through
 * SchedulersCompat.applyIoSchedulers, unwraps it with HttpResultFunc and hands the payload to one
 * view callback in onNext. The only state held is the ApiService set in the constructor, so the
 * requests are independent and need no call order. Every subscription is passed to addSubscribe.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.ShareManager;
import cn.sylarel.lib.base.model.response.ShareInfoResult;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.response.BuyerProdListData;
import cn.sylarel.merchants.app.store.model.response.BuyerZhuboInfoResponse;
import cn.sylarel.merchants.app.store.model.response.IntroducingProdResponse;
import cn.sylarel.merchants.app.store.model.response.ProdsPageData;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

/**
 * Buyer-side live screen. Every failure runs only BaseSubscriber's handling, and the view is never
 * told.
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class NativeLivePresenter extends BasePresenter<NativeLiveContract.View> implements NativeLiveContract.Presenter {

    /**
     * Taken once from the HttpClientManager singleton and shared by every request here except
     * getShareInfo, which goes through ShareManager instead.
     */
    private ApiService mApiService;

    public NativeLivePresenter() {
        // Set in the constructor so the service is ready before any get method can run.
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    /**
     * liveId is an int here and in getBuyerProdList, but a String in getStartTipSet and
     * getBuyerIntroducingProd. The Object-valued map accepts either, so the type sent differs
     * between these requests.
     */
    @Override
    public void getBuyerZhuboInfo(int liveId) {
        Map<String, Object> params = new HashMap<>();
        // The int is autoboxed to Integer to fit the Object-valued map.
        params.put("liveId", liveId);
        Map<String, Object> composeParams = ParamsManager.composeParams("mtop.live.app.buyer.zhubo.info", params);
        // The chain runs the request under applyIoSchedulers, then flatMaps each result through
        // HttpResultFunc into the typed payload that onNext receives.
        addSubscribe(mApiService.getBuyerZhuboInfo(composeParams)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<BuyerZhuboInfoResponse>())
                .subscribe(new BaseSubscriber<BuyerZhuboInfoResponse>() {
                    @Override
                    public void onNext(BuyerZhuboInfoResponse response) {
                        mView.showBuyerZhuboInfo(response);
                    }

                    // This override only delegates to super, so it behaves as if onError were not
                    // overridden at all.
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                }));
    }

    @Override
    public void getFocusList(String shopId, final String status, String ext) {
        Map<String, Object> params = new HashMap<>();
        params.put("shopId", shopId);
        params.put("status", status);
        params.put("ext", ext);
        // The follow change is sent under a store method name rather than a live one, and uses the
        // shopId argument, not a live id.
        Map<String, Object> composeParams = ParamsManager.composeParams("mtop.shop.store.changeFollow", params);
        addSubscribe(mApiService.getFocusList(composeParams)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object response) {
                        // Echoes the requested status. The response body is not read.
                        mView.showFocusList(status);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                }));
    }

    /**
     * The whole page object, not just its list, reaches the view, so any paging fields in
     * ProdsPageData are left to the view to read.
     */
    @Override
    public void getBuyerProdList(int liveId) {
        Map<String, Object> params = new HashMap<>();
        params.put("liveId", liveId);
        Map<String, Object> composeParams = ParamsManager.composeParams("mtop.live.app.buyer.prod.list", params);
        // This is a single fetch with no page number or page size, unlike the paged lists in the
        // other presenters.
        addSubscribe(mApiService.getBuyerProdList(composeParams)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<ProdsPageData<BuyerProdListData>>())
                .subscribe(new BaseSubscriber<ProdsPageData<BuyerProdListData>>() {
                    @Override
                    public void onNext(ProdsPageData<BuyerProdListData> response) {
                        // The page data is handed over without a null check.
                        mView.showBuyerProdList(response);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                }));
    }

    @Override
    public void getShareInfo(final String ext) {
        // Shown before the request. It is dismissed on completion and on error, so either ending
        // closes it.
        mView.showProgressDialog();
        // ext is passed through unchanged. The final modifier on the parameter is not needed,
        // because the subscriber never reads it.
        Map<String, Object> params = new HashMap<>();
        // Share type 17 is sent here, and MyLivePreviewPresenter uses 29.
        params.put("type", 17);
        params.put("ext", ext);
        Map<String, Object> composeParams = ParamsManager.composeParams("mtop.share.conf", params);
        addSubscribe(ShareManager.getInstance().getShareInfoObServable(composeParams)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<ShareInfoResult>())
                .subscribe(new BaseSubscriber<ShareInfoResult>() {
                    @Override
                    public void onNext(ShareInfoResult shareInfoResult) {
                        // Called before onCompleted, so the dialog appears while the progress
                        // dialog is still up.
                        mView.showShareDialog(shareInfoResult);
                    }

                    // On success the order is onNext, then onCompleted, so the progress dialog is
                    // dismissed after showShareDialog has run.
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // super.onError runs before the dismissal, so BaseSubscriber's handling
                        // happens while the progress dialog is still showing.
                        super.onError(throwable);
                        mView.dismissProgressDialog();
                    }
                }));
    }

    @Override
    public void getChatSensitiveWords() {
        Map<String, Object> params = new HashMap<>();
        // The parameter map stays empty, so the request carries only the method name.
        Map<String, Object> composeParams = ParamsManager.composeParams("mtop.live.app.buyer.chat.sensitive.words.get", params);
        // The payload type is a plain String array, so HttpResultFunc is parameterised with
        // String[] rather than a response class.
        addSubscribe(mApiService.getChatSensitiveWords(composeParams)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<String[]>())
                .subscribe(new BaseSubscriber<String[]>() {
                    @Override
                    public void onNext(String[] response) {
                        // No null check, unlike getBuyerIntroducingProd, so a null array reaches
                        // the view.
                        mView.showChatSensitiveWords(response);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                }));
    }

    /**
     * startTipStatus is sent as given with no range check. liveId is a String here, so the server
     * receives a string where the getBuyerZhuboInfo request carries a number.
     */
    @Override
    public void getStartTipSet(String liveId, int startTipStatus) {
        Map<String, Object> params = new HashMap<>();
        params.put("liveId", liveId);
        params.put("startTipStatus", startTipStatus);
        Map<String, Object> composeParams = ParamsManager.composeParams("mtop.live.app.buyer.starttip.set", params);
        addSubscribe(mApiService.getStartTipSet(composeParams)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    // The view is not told which status was set. It must track the value it asked
                    // for itself.
                    @Override
                    public void onNext(Object response) {
                        // The response body is ignored, and success alone triggers the view.
                        mView.showStartTipSet();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                }));
    }

    @Override
    public void getBuyerIntroducingProd(String liveId) {
        Map<String, Object> params = new HashMap<>();
        params.put("liveId", liveId);
        Map<String, Object> composeParams = ParamsManager.composeParams("mtop.live.app.buyer.introducing.prod", params);
        addSubscribe(mApiService.getBuyerIntroducingProd(composeParams)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<IntroducingProdResponse>())
                .subscribe(new BaseSubscriber<IntroducingProdResponse>() {
                    @Override
                    public void onNext(IntroducingProdResponse response) {
                        // A null response is dropped and the view is not called.
                        if (response != null) {
                            mView.showBuyerIntroducingProd(response);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A failure leaves any product already shown on the view unchanged,
                        // because showBuyerIntroducingProd is not called.
                        super.onError(throwable);
                    }
                }));
    }
}
