/*
 * Drives a feed of posts from followed shops. It fetches a recommendation flag, the followed
 * shops, recommended suppliers and a paged stream of shop posts, and hands the resulting rows to
 * the view. A refresh first loads recommended suppliers into mSellerRecommends and only then
 * requests the first page of posts, whose callback may splice those suppliers into the rows. If
 * the followed feed reports a short page while recommendations are on, isFocus is switched off and
 * a second feed with favorite=false is chained in. mPageNo and responseId carry the paging state
 * across calls. Follow toggling and the chat lookup are separate requests that report back through
 * the view.
 */
package cn.sylarel.merchants.app.purchaser.presenter.mine;

import android.text.TextUtils;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.ApiException;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.model.response.PageData;
import cn.sylarel.lib.base.model.response.PersonalizedContentResponse;
import cn.sylarel.lib.base.model.response.Result;
import cn.sylarel.lib.base.model.response.UserIMInfo;
import cn.sylarel.merchants.app.purchaser.http.ApiService;
import cn.sylarel.merchants.app.purchaser.model.response.FocusClickResponse;
import cn.sylarel.merchants.app.purchaser.model.response.FocusRecommendResponse;
import cn.sylarel.merchants.app.purchaser.model.response.FocusResponseData;
import cn.sylarel.merchants.app.purchaser.model.response.FocusShop;
import cn.sylarel.merchants.app.purchaser.model.response.FocusShopDynamicsResponse;
import cn.sylarel.merchants.app.purchaser.model.response.FocusShopListConfig;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class FocusShopDynamicsPresenter extends BasePresenter<FocusShopDynamicsContract.View> implements FocusShopDynamicsContract.Presenter {
    /**
     * Last dynamics page requested. A load-more raises it before sending, and the switch to the
     * non-followed feed sets it to 0 so the next raise gives 1.
     */
    private int mPageNo = 1;
    private int mPageSize = 10;

    /**
     * True while paging the followed feed and sent as "favorite". Every refresh sets it back to
     * true.
     */
    private boolean isFocus = true;

    /**
     * Id from the last dynamics response. It is echoed as requestId on load-more and cleared when
     * the feed switches.
     */
    private String responseId;
    /**
     * Suppliers from the last recommendation request, or null after a null response or a failure.
     * The dynamics callback only reads it and inserts a shuffled copy, so this cached order stays
     * as received.
     */
    private List<FocusRecommendResponse.StoreBean> mSellerRecommends = null;

    ApiService mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);

    @Override
    public void requestOpenRecommendFlog() {
        Map<String, Object> tagsMap = new HashMap<>();
        Map<String, Object> params = ParamsManager.composeParams("mtop.user.sys.rcmd.get", tagsMap);
        addSubscribe(mApiService.requestPersonalizedContent(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<>())
                .subscribe(new BaseSubscriber<PersonalizedContentResponse>() {
                    @Override
                    public void onNext(PersonalizedContentResponse personalizedContentResponse) {
                        // A null response or any rcmd other than 1 hides the recommendation flag,
                        // and a failure hides it too.
                        if (personalizedContentResponse != null && personalizedContentResponse.getRcmd() == 1) {
                            mView.showRecommendFlog(true);
                        } else {
                            mView.showRecommendFlog(false);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        mView.showRecommendFlog(false);
                    }
                })
        );
    }

    @Override
    public void requestFocusShops() {
        // Always asks for the first 10 followed shops; this method keeps no paging state.
        Map<String, Object> tagsMap = new HashMap<>();
        tagsMap.put("pageNo", 1);
        tagsMap.put("pageSize", 10);
        Map<String, Object> params = ParamsManager.composeParams("mtop.user.getFollowShopSearch", tagsMap);
        addSubscribe(mApiService.getFollowShopList(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<>())
                .subscribe(new BaseSubscriber<PageData<FocusShop>>() {
                    @Override
                    public void onNext(PageData<FocusShop> listResult) {
                        if (listResult != null) {
                            List<FocusShop> list = listResult.getList();
                            mView.showFocusShops(list);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                })
        );
    }

    /**
     * A refresh goes through requestRecommendSeller so that mSellerRecommends is filled before the
     * first page is built. That request then calls requestFocusShopDynamics(true, ...) on both
     * success and failure. Load-more skips the supplier fetch and reuses the cached list.
     */
    public void requestData(boolean isRefresh, boolean isOpenRecommend) {
        if (isRefresh) {
            requestRecommendSeller(false, isOpenRecommend);
        } else {
            requestFocusShopDynamics(isRefresh, isOpenRecommend);
        }
    }

    @Override
    public void requestFocusShopDynamics(boolean isRefresh, boolean isOpenRecommend) {
        Map<String, Object> tagsMap = new HashMap<>();
        // A refresh asks for page 1 and leaves mPageNo to be reset in the callback. Load-more
        // stores mPageNo + 1 before the request goes out, so 2 becomes 3 even if that request then
        // fails.
        int pageNo = 1;
        if (!isRefresh) {
            pageNo = mPageNo + 1;
            mPageNo = pageNo;
        }
        tagsMap.put("pageNo", pageNo);
        tagsMap.put("pageSize", mPageSize);
        tagsMap.put("type", 0);
        // An empty requestId on refresh starts a new stream, while load-more continues the stream
        // named by the last response.
        tagsMap.put("requestId", isRefresh ? "" : responseId);
        if (isRefresh) {
            isFocus = true;
        }
        tagsMap.put("favorite", isFocus);
        Map<String, Object> params = ParamsManager.composeParams("mtop.user.getFollowShopsDynamics", tagsMap);
        addSubscribe(mApiService.getFollowShopsDynamics(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<>())
                .subscribe(new BaseSubscriber<FocusResponseData<FocusShopDynamicsResponse>>() {
                    @Override
                    public void onNext(
                            FocusResponseData<FocusShopDynamicsResponse> listResponseData) {
                        // A null response or null list leaves the rows untouched, and only
                        // onRefreshComplete reaches the view.
                        if (listResponseData != null && listResponseData.getList() != null) {
                            responseId = listResponseData.getResponseId();
                            List<FocusShopListConfig> list = new ArrayList<>();
                            for (FocusShopDynamicsResponse focusShopDynamicsResponse : listResponseData
                                    .getList()) {
                                // Only entries with contentType 1 become rows (row type 0) and the
                                // rest are dropped, so a row list can be shorter than the page.
                                if (focusShopDynamicsResponse.getContentType() == 1) {
                                    list.add(new FocusShopListConfig(0, focusShopDynamicsResponse.getBaseVO()));
                                }
                            }
                            if (isRefresh) {
                                mPageNo = 1;
                                // On refresh, the suppliers are inserted as one type 2 row at
                                // index 3. This happens only when there are more than three
                                // dynamics rows, the cache is non-empty and recommendations are
                                // on; for example, 5 rows become 6 with the supplier row fourth.
                                if (list.size() > 3 && mSellerRecommends != null && mSellerRecommends.size() > 0 && isOpenRecommend) {
                                    List<FocusRecommendResponse.StoreBean> shuffleSellerRecommends = new ArrayList<>(mSellerRecommends);
                                    Collections.shuffle(shuffleSellerRecommends);
                                    list.add(3, new FocusShopListConfig(2, shuffleSellerRecommends));
                                }
                            } else if (!isFocus && mPageNo == 1) {
                                // 在列表顶部插入入口项
                                list.add(0,new FocusShopListConfig(3, ""));
                                // 增加“关注供应商推荐”入口
                                if (mSellerRecommends != null && mSellerRecommends.size() > 0) {
                                    // This branch runs only for the first page after the switch to
                                    // the non-followed feed: the switch sets mPageNo to 0 and the
                                    // chained request raises it to 1.
                                    List<FocusRecommendResponse.StoreBean> shuffleSellerRecommends = new ArrayList<>(mSellerRecommends);
                                    Collections.shuffle(shuffleSellerRecommends);
                                    list.add(new FocusShopListConfig(2, shuffleSellerRecommends));
                                }
                            }
                            mView.showShopDynamics(list);

                            // Compares the page object's pageSize with mPageSize (10). With
                            // recommendations on, a followed page reporting 6 ends the followed
                            // feed and at once requests page 1 with favorite false. hasMore is set
                            // to true first so that loading can go on.
                            if (listResponseData.getPage().getPageSize() < mPageSize && isFocus && isOpenRecommend) {
                                isFocus = false;
                                mPageNo = 0;
                                responseId = "";
                                mView.setHasMoreItems(true);
                                // isFocus is already false here, so this chained call can never
                                // trigger a second switch.
                                requestFocusShopDynamics(false, true);
                            } else {
                                // Otherwise more pages are expected only when the reported
                                // pageSize reaches mPageSize.
                                mView.setHasMoreItems(listResponseData.getPage().getPageSize() >= mPageSize);
                            }
                        }
                    }

                    // Both terminal callbacks end the refresh indicator, and a chained request
                    // ends it again when it finishes.
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.onRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mView.onRefreshComplete();
                    }
                })
        );
    }

    /**
     * With isChange, the fetched suppliers go straight to the view. Otherwise this call is the
     * first step of a refresh and always continues into the dynamics request, even after an error;
     * mSellerRecommends is then null, so no supplier row is inserted.
     */
    @Override
    public void requestRecommendSeller(boolean isChange, boolean isOpenRecommend) {
        Map<String, Object> tagsMap = new HashMap<>();
        tagsMap.put("type", 0);
        Map<String, Object> params = ParamsManager.composeParams("mtop.user.getPriseSuppliers", tagsMap);
        addSubscribe(mApiService.getFocusRecommend(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<>())
                .subscribe(new BaseSubscriber<FocusRecommendResponse>() {

                    @Override
                    public void onNext(FocusRecommendResponse recommendResponse) {
                        if (recommendResponse != null) {
                            mSellerRecommends = recommendResponse.getPriseSupplierVOs();
                        } else {
                            mSellerRecommends = null;
                        }
                        if (isChange) {
                            mView.showRecommendSellers(recommendResponse);
                        } else {
                            requestFocusShopDynamics(true, isOpenRecommend);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mSellerRecommends = null;
                        if (isChange) {
                            mView.showRecommendSellers(null);
                        } else {
                            requestFocusShopDynamics(true, isOpenRecommend);
                        }
                    }
                })
        );
    }

    @Override
    public void focusShop(final String shopId, final boolean isFocus) {
        Map<String, Object> tagsMap = new HashMap<>();
        tagsMap.put("shopId", shopId);
        // The status is sent as the string "1" to follow or "0" to unfollow.
        tagsMap.put("status", isFocus ? "1" : "0");
        Map<String, Object> params = ParamsManager.composeParams("mtop.shop.store.changeFollow", tagsMap);
        addSubscribe(mApiService.changeFollow(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<>())
                .subscribe(new BaseSubscriber<FocusClickResponse>() {

                    @Override
                    public void onNext(FocusClickResponse basicBooleanResult) {
                        if (basicBooleanResult != null) {
                            // The view gets the shop id from the response but the follow state
                            // from the argument. A null response reports nothing.
                            mView.focusShopSuccess(basicBooleanResult.getShopId(), isFocus);
                        }
                    }
                })
        );
    }

    /**
     * Resolves a shop's chat account with type "2" and, on success, opens the chat with that
     * accid.
     */
    @Override
    public void getChatUserInfo(final String shopId) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", shopId);
        params.put("type", "2");
        Map<String, Object> uriMap = ParamsManager.composeParams("mtop.im.getChatUserIMInfo", params);
        addSubscribe(mApiService.getChatIMUser(uriMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<>())
                .subscribe(new BaseSubscriber<UserIMInfo>() {

                    @Override
                    public void onNext(UserIMInfo userIMInfo) {
                        if (userIMInfo != null) {
                            mView.gotoChat(userIMInfo.getAccid(), shopId);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (t instanceof ApiException) {
                            Result result = ((ApiException) t).getResult();
                            // For this one server code, the server's message is shown in a
                            // not-opened chat dialog and super.onError is skipped.
                            if (TextUtils.equals(result.getCode(), "im_netease_get_iminfo_failed_disp4to")) {
                                mView.showNotOpenedChatDialog(result.getMessage());
                            } else {
                                super.onError(t);
                            }
                        } else {
                            super.onError(t);
                        }
                        // The progress dialog is dismissed here and in onCompleted, so it closes
                        // whichever way the request ends.
                        mView.dismissProgressDialog();
                    }
                })
        );
    }
}
