/*
 * Loads reminder or favorite entries one page at a time and cancels single entries through the
 * shared ApiService. getListData builds a request from the type and the page number it needs. Its
 * subscriber updates mPageNo only after a non-empty response, then tells the view whether more
 * pages exist. deleteItem sends a cancel request and, on success, posts a YiQiPaiRefreshItemEvent
 * on the default EventBus instead of touching the view, so listeners of that event react to the
 * change. Both methods pass their Subscription to addSubscribe.
 */
package cn.sylarel.merchants.app.yiqipai.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.yiqipai.http.ApiService;
import cn.sylarel.merchants.app.yiqipai.model.event.YiQiPaiRefreshItemEvent;
import cn.sylarel.merchants.app.yiqipai.model.response.YiQiPaiRemindtListResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class YiQiPaiRemindtListPresenter extends BasePresenter<YiQiPaiRemindtListContract.View> implements YiQiPaiRemindtListContract.Presenter {
    /**
     * Last page shown. It starts at 1, a non-empty refresh resets it to 1, and each non-empty
     * load-more raises it by one.
     */
    private int mPageNo = 1;
    /**
     * Page size sent with each request. It is also the threshold for deciding whether another page
     * may exist.
     */
    private int mPageSize = 10;
    private ApiService mApiService;

    public YiQiPaiRemindtListPresenter() {
        this.mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    /**
     * 获取预约/收藏列表数据
     */
    @Override
    public void getListData(final int type, final boolean isRefresh) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("type", type);
        // A refresh always asks for page 1, and a load-more asks for the page after the last one
        // shown: with mPageNo at 3 it requests page 4. mPageNo itself changes only when the
        // response arrives.
        paramsMap.put("pageNo", isRefresh ? 1 : mPageNo+1);
        paramsMap.put("pageSize", mPageSize);
        Map<String, Object> params = ParamsManager.composeParams("mtop.auction.app.auctionRemindOrFavorite.get", paramsMap);
        Subscription subscription = mApiService.auctionRemindOrFavorite(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc())
                .subscribe(new BaseSubscriber<YiQiPaiRemindtListResponse>() {
                    @Override
                    public void onNext(YiQiPaiRemindtListResponse result) {
                        // A null response, null items and an empty list all take the empty branch
                        // below.
                        if (result != null && result.items != null && result.items.size() > 0) {
                            if (isRefresh){
                                mPageNo=1;
                                mView.replaceData(result.items);
                            }else{
                                mPageNo++;
                                mView.addData(result.items);
                            }

                            // A full page of 10 or more items means more may follow. A short page,
                            // such as 7 items, stops paging.
                            if (result.items.size() >= mPageSize) {
                                mView.setHasMoreItems(true);
                                mView.onRefreshComplete();
                            } else {
                                mView.setHasMoreItems(false);
                                mView.onRefreshComplete();
                            }

                        } else  {
                            // An empty load-more keeps the rows already shown, stops paging and
                            // calls showEmptyView. An empty refresh also replaces the list with an
                            // empty ArrayList.
                            if(!isRefresh){
                                mView.setHasMoreItems(false);
                                mView.onRefreshComplete();
                                mView.showEmptyView();
                            }else{
                               mView.showEmptyView();
                               mView.replaceData(new ArrayList<>());
                               mView.setHasMoreItems(false);
                               mView.onRefreshComplete();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed refresh or load-more leaves mPageNo and the current data
                        // untouched and only calls showEmptyView and onRefreshComplete.
                        mView.showEmptyView();
                        mView.onRefreshComplete();

                    }
                });

        this.addSubscribe(subscription);
    }

    /**
     * 根据拍品id，取消预约/收藏
     */
    @Override
    public void deleteItem(int itemId,int type) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("type", type);
        // optType is fixed at 1 for this call. The entry is identified by itemId and the list by
        // type.
        paramsMap.put("optType", 1);
        paramsMap.put("itemId", itemId);
        Map<String, Object> params = ParamsManager.composeParams("mtop.auction.app.auctionRemindOrFavorite.option", paramsMap);
        Subscription subscription = mApiService.optionAuctionRemindOrFavorite(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object result) {
                        // The view is not updated here; listeners of YiQiPaiRefreshItemEvent
                        // handle the cancellation.
                        EventBus.getDefault().post(new YiQiPaiRefreshItemEvent());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });

        this.addSubscribe(subscription);
    }
}
