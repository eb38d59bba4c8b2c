/*
 * Loads the user's followed shops in pages of 10 and lets the user save a remark on a shop or
 * unfollow it. requestFocusShops works out the page from mPageNo but commits the new number only
 * in the success callback. A failed load-more therefore leaves mPageNo as it was, and the next
 * attempt asks for the same page. The remark and unfollow requests only tell the view that they
 * succeeded, and their errors go to BaseSubscriber's own onError.
 */
package cn.sylarel.merchants.app.purchaser.presenter.mine;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.model.response.PageData;
import cn.sylarel.lib.base.utils.CollectionUtils;
import cn.sylarel.merchants.app.purchaser.http.ApiService;
import cn.sylarel.merchants.app.purchaser.model.response.FocusClickResponse;
import cn.sylarel.merchants.app.purchaser.model.response.FocusShop;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class FocusShopListPresenter extends BasePresenter<FocusShopListContract.View> implements FocusShopListContract.Presenter {
    /**
     * Last page delivered to the view. A refresh sets it to 1, and each successful load-more adds
     * 1, even one that returned no shops.
     */
    private int mPageNo = 1;
    private int mPageSize = 10;

    ApiService mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);

    @Override
    public void requestFocusShops(final boolean isRefresh) {
        Map<String, Object> tagsMap = new HashMap<>();
        // For example, with mPageNo at 2 a load-more requests page 3.
        int pageNo = isRefresh ? 1 : mPageNo + 1;
        tagsMap.put("pageNo", pageNo);
        tagsMap.put("pageSize", mPageSize);
        Map<String, Object> params = ParamsManager.composeParams("mtop.user.getFollowShopSearch", tagsMap);
        addSubscribe(mApiService.getFollowShopList(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<>())
                .subscribe(new BaseSubscriber<PageData<FocusShop>>() {

                    @Override
                    public void onNext(PageData<FocusShop> listResult) {
                        if (listResult != null) {
                            List<FocusShop> list = listResult.getList();
                            // A refresh replaces the rows when CollectionUtils.valid accepts the
                            // list. Otherwise it shows the empty view without calling replaceData.
                            if (isRefresh) {
                                mPageNo = 1;
                                if (CollectionUtils.valid(list)) {
                                    mView.replaceData(list);
                                } else {
                                    mView.showEmptyView();
                                }
                            } else {
                                mPageNo++;
                                if (CollectionUtils.valid(list)) {
                                    mView.addData(list);
                                } else {
                                    mView.addData(new ArrayList<FocusShop>());
                                }
                            }
                            // More pages are assumed only after a full page: 10 items lead to
                            // another request, while 9 items or a null list end the paging.
                            if (list == null) {
                                mView.setHasMoreItems(false);
                            } else {
                                mView.setHasMoreItems(list.size() >= mPageSize);
                            }
                        } else {
                            // A null page counts as empty. A refresh clears the rows and shows the
                            // empty view, and a load-more still advances mPageNo.
                            if (isRefresh) {
                                mPageNo = 1;
                                mView.replaceData(new ArrayList<FocusShop>());
                                mView.showEmptyView();
                            } else {
                                mPageNo++;
                                mView.addData(new ArrayList<FocusShop>());
                            }
                            mView.setHasMoreItems(false);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.onRefreshComplete();
                    }

                    // A failure shows the error view. onRefreshComplete is called only from
                    // onCompleted, not on this path.
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mView.showErrorView();
                    }
                })
        );
    }

    /**
     * The response body is ignored, so any successful response counts as a saved remark.
     */
    @Override
    public void updateFocusShopRemark(String shopId, String remark) {
        Map<String, Object> tagsMap = new HashMap<>();
        tagsMap.put("shopId", shopId);
        tagsMap.put("remark", remark);
        Map<String, Object> params = ParamsManager.composeParams("mtop.user.saveFollowShopRemark", tagsMap);
        addSubscribe(mApiService.updateFocusShopRemark(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<>())
                .subscribe(new BaseSubscriber<Object>() {

                    @Override
                    public void onNext(Object o) {
                        mView.updateRemarkSuccess();
                    }
                })
        );
    }

    /**
     * Uses the same changeFollow endpoint as a follow toggle, always with status "0", and does not
     * inspect the response.
     */
    @Override
    public void cancelFocusShop(String shopId) {
        Map<String, Object> tagsMap = new HashMap<>();
        tagsMap.put("shopId", shopId);
        tagsMap.put("status", "0");
        Map<String, Object> params = ParamsManager.composeParams("mtop.shop.store.changeFollow", tagsMap);
        addSubscribe(mApiService.changeFollow(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<>())
                .subscribe(new BaseSubscriber<FocusClickResponse>() {

                    @Override
                    public void onNext(FocusClickResponse basicBooleanResult) {
                        mView.cancelFocusShopSuccess();
                    }
                })
        );
    }
}
