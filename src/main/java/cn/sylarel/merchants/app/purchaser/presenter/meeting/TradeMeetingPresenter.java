/*
 * Loads trade meetings page by page into a list view, and separately loads a one-shot list of
 * highlight meetings. getTradeMeetingList keeps mPageNo as the last page that loaded. A refresh
 * asks for page 1 and resets it to 1. A load-more asks for mPageNo + 1 and advances it only when
 * that page arrives, so a failed load-more repeats the same page next time. Responses drive the
 * list view's replace, append, has-more, empty, error and refresh-complete callbacks.
 */
package cn.sylarel.merchants.app.purchaser.presenter.meeting;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.model.response.PageData;
import cn.sylarel.merchants.app.purchaser.http.ApiService;
import cn.sylarel.merchants.app.purchaser.model.response.HighlightTradeMeeting;
import cn.sylarel.merchants.app.purchaser.model.response.TradeMeeting;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class TradeMeetingPresenter extends BasePresenter<TradeMeetingContract.View> implements TradeMeetingContract.Presenter {

    private ApiService mApiService;
    /**
     * Starts at 1, so a load-more before any refresh asks for page 2.
     */
    private int mPageNo = 1;
    /**
     * Must match the pageSize sent in the request, since a full page of this size is what signals
     * that more items exist.
     */
    private final int mPageSize = 10;

    public TradeMeetingPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getTradeMeetingList(final boolean isRefresh) {
        Map<String, Object> map = new HashMap<>();
        // Example: after a refresh mPageNo is 1, so the next load-more sends 2 and, on success,
        // sets mPageNo to 2; the one after that sends 3.
        map.put("pageNo", isRefresh ? 1 : mPageNo + 1);
        map.put("pageSize", 10);
        Map<String, Object> params = ParamsManager.composeParams("mtop.order.yibuy.tradeMeeting", map);
        addSubscribe(mApiService.getTradeMeetingList(params).compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<PageData<TradeMeeting>>())
                .subscribe(new BaseSubscriber<PageData<TradeMeeting>>() {
                    @Override
                    public void onNext(PageData<TradeMeeting> tradeMeetingPageData) {
                        if (tradeMeetingPageData != null) {
                            if (isRefresh) {
                                mPageNo = 1;
                                mView.replaceData(tradeMeetingPageData.getList());
                            } else {
                                mPageNo++;
                                mView.addData(tradeMeetingPageData.getList());
                            }
                            // A full page of 10 means another page may exist; a page of, say, 7
                            // items turns further loading off.
                            mView.setHasMoreItems(tradeMeetingPageData.getList().size() == mPageSize);
                        } else {
                            // A null payload shows the empty view only on refresh; on load-more
                            // the list stays as it was.
                            if (isRefresh) {
                                mView.showEmptyView();
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.onRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showErrorView();
                    }
                }));
    }

    @Override
    public void getMeetingHighlightList() {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", 1);
        // Highlights are fetched as one page of up to 100, and no paging state is kept.
        map.put("pageSize", 100);
        Map<String, Object> params = ParamsManager.composeParams("mtop.order.yibuy.lookBackMeeting", map);
        addSubscribe(mApiService.getHighlightTradeMeeting(params).compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<PageData<HighlightTradeMeeting>>())
                .subscribe(new BaseSubscriber<PageData<HighlightTradeMeeting>>() {
                    @Override
                    public void onNext(PageData<HighlightTradeMeeting> highlightTradeMeetingPageData) {
                        if (highlightTradeMeetingPageData != null) {
                            mView.showMeetingHighlightList(highlightTradeMeetingPageData.getList());
                        }
                    }
                }));
    }
}
