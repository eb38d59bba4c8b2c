/*
 * Pages through promotion square search results and opens chats with the shops that posted them.
 * getPromoteList picks the endpoint by type and asks for the next page or, on refresh, page 1. It
 * then replaces or appends the view's list, sets the has-more flag from the page size, and ends
 * the refresh indicator. getChatUserInfo looks up the shop's chat account and opens a chat. One
 * known error code shows a dialog instead of the default error handling. pageNum is the only state
 * shared between calls.
 */
package cn.sylarel.merchants.app.promotion.presenter;

import android.text.TextUtils;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.ApiException;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.model.response.PageData;
import cn.sylarel.lib.base.model.response.Result;
import cn.sylarel.lib.base.model.response.UserIMInfo;
import cn.sylarel.merchants.app.promotion.http.ApiService;
import cn.sylarel.merchants.app.promotion.model.response.PromoteDynamicsExtend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PromoteSearchResultPresenter extends BasePresenter<PromoteSearchResultContract.View>
        implements PromoteSearchResultContract.Presenter {

    private ApiService mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    /**
     * The last page loaded with success. It changes only in onNext, so a failed load-more asks
     * again for the same page.
     */
    private int pageNum = 1;

    @Override
    public void getPromoteList(int type, String keyword, final boolean isRefresh) {
        Map<String, Object> options = new HashMap<>();
        // For example, after pages 1 and 2 have loaded, pageNum is 2 and a load-more asks for page
        // 3, while a refresh always asks for page 1.
        options.put("pageNum", isRefresh ? 1 : pageNum + 1);
        options.put("pageSize", 10);
        options.put("keyword", keyword);
        // Any type other than 2, including invalid ones, falls back to the products endpoint.
        String api = type == 2 ? "mtop.inventory.more" : "mtop.spread.product.more";
        addSubscribe(mApiService.getHotSaleOrStockProducts(ParamsManager.composeParams(api, options))
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<PageData<PromoteDynamicsExtend>>())
                .subscribe(new BaseSubscriber<PageData<PromoteDynamicsExtend>>() {
                    @Override
                    public void onNext(PageData<PromoteDynamicsExtend> pageData) {
                        // A null page or null list is treated as an empty list, so the branches
                        // below never see null.
                        List<PromoteDynamicsExtend> list = pageData == null || pageData.getList() == null
                                ? new ArrayList<PromoteDynamicsExtend>() : pageData.getList();
                        // A refresh resets pageNum and shows the empty view instead of an empty
                        // list when nothing matches.
                        if (isRefresh) {
                            pageNum = 1;
                            if (list.isEmpty()) {
                                mView.showEmptyView();
                            } else {
                                mView.replaceData(list);
                            }
                        } else {
                            // A load-more appends even an empty list and still moves pageNum
                            // forward.
                            pageNum++;
                            mView.addData(list);
                        }
                        // Only a full page of 10 allows more loading. If the last page holds
                        // exactly 10, one more request follows and returns an empty page, which
                        // turns the flag off.
                        mView.setHasMoreItems(list.size() >= 10);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // The error view is shown for load-more failures as well as refresh
                        // failures.
                        mView.showErrorView();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Ends the pull-to-refresh state after a reply that completes normally.
                        mView.onRefreshComplete();
                    }
                }));
    }

    @Override
    public void getChatUserInfo(final String shopId) {
        Map<String, Object> options = new HashMap<>();
        options.put("id", shopId);
        options.put("type", "2");
        addSubscribe(mApiService.getChatIMUser(ParamsManager.composeParams("mtop.im.getChatUserIMInfo", options))
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<UserIMInfo>())
                .subscribe(new BaseSubscriber<UserIMInfo>() {
                    @Override
                    public void onError(Throwable t) {
                        // Only ApiException carries a server Result. Other throwables, such as
                        // network errors, go straight to the default handling below.
                        if (t instanceof ApiException) {
                            Result result = ((ApiException) t).getResult();
                            // This one code shows the server's message in a dialog, and the return
                            // skips the default error handling.
                            if (TextUtils.equals(result.getCode(), "im_netease_get_iminfo_failed_disp4to")) {
                                mView.showNotOpenedChatDialog(result.getMessage());
                                return;
                            }
                        }
                        super.onError(t);
                    }

                    @Override
                    public void onNext(UserIMInfo userIMInfo) {
                        // A null account reply opens nothing.
                        if (userIMInfo != null) {
                            mView.gotoChat(userIMInfo.getAccid(), shopId);
                        }
                    }
                }));
    }
}
