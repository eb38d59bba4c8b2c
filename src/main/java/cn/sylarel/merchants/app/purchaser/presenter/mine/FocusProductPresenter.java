/*
 * Pages the user's followed products into a list view and sends follow operations on them.
 * getFocusProduct tracks the last loaded page in mPageNo. It lets the call's mode decide between
 * replacing and appending, then sets whether more items exist. operateFocusProduct posts the type,
 * plus ids when the type is "1", and echoes the type to the view on success.
 */
package cn.sylarel.merchants.app.purchaser.presenter.mine;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.merchants.app.purchaser.http.ApiService;
import cn.sylarel.merchants.app.purchaser.model.response.MyFocusProductResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class FocusProductPresenter extends BasePresenter<FocusProductContract.View> implements FocusProductContract.Presenter {
    private ApiService mApiService;
    /**
     * Last page number that loaded; a load-more request adds one to it.
     */
    private int mPageNo = 1;
    /**
     * The mode of the latest call; the callback reads its own argument, so each response keeps
     * the mode of the call that made it.
     */
    private boolean mIsRefresh = false;

    public FocusProductPresenter() {
        super();
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getFocusProduct(boolean refresh) {
        mIsRefresh = refresh;
        Map<String, Object> map = new HashMap<>();
        map.put("pageSize", 10);
        // Refresh sends pageNum 1; load-more sends mPageNo + 1, e.g. 3 after two pages have
        // loaded.
        map.put("pageNum", mIsRefresh ? 1 : mPageNo + 1);
        // This call passes "2.0" as a third argument to composeParams, unlike the other requests
        // here.
        Map<String, Object> params = ParamsManager.composeParams("mtop.shop.prod.favorites", map, "2.0");
        addSubscribe(mApiService.requestMyFocusProduct(params).compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<MyFocusProductResponse>())
                .subscribe(new BaseSubscriber<MyFocusProductResponse>() {
                    @Override
                    public void onNext(MyFocusProductResponse response) {
                        if (response != null && response.getProducts() != null && response.getProducts().size() >= 0) {
                            // mPageNo changes only here, after a page arrives, so a failed
                            // load-more asks for the same page again.
                            if (refresh) {
                                mPageNo = 1;
                                mView.replaceData(response.getProducts());
                            } else {
                                mPageNo = mPageNo + 1;
                                mView.addData(response.getProducts());
                            }
                            // With a page size of 10, a page of 10 keeps loading on, and one of 9
                            // or fewer stops it.
                            if (response.getProducts().size() >= 10) {
                                mView.setHasMoreItems(true);
                            } else {
                                mView.setHasMoreItems(false);
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // Ends the refresh indicator when the stream completes; a failure goes to
                        // onError, which shows the error view.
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
    public void operateFocusProduct(String ids, String type) {
        Map<String, Object> map = new HashMap<>();
        if (StringUtils.equals("1", type)) {
            // ids are only sent for type "1"
            map.put("ids", ids);
        }
        map.put("type", type);
        Map<String, Object> params = ParamsManager.composeParams("mtop.shop.prod.unfollow", map);
        addSubscribe(mApiService.operateFocusProduct(params).compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // The type is passed back so the view can tell which operation finished;
                        // the ids are not passed back.
                        mView.showCancelFocusSuccess(type);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }
}
