/*
 * Drives a paged follow-ranking list and the follow toggle for its rows. Each request puts its
 * fields in a map and wraps it with ParamsManager.composeParams under an API method name. It then
 * sends the request through ApiService, applies the IO schedulers, unwraps the reply with
 * HttpResultFunc, and registers the subscription through addSubscribe. getFollowRank keeps mPageNo
 * across calls, so load-more requests depend on earlier responses: the counter is reset by a
 * refresh reply and advanced only by a full page. dofollow hands the row position and operation
 * value back to the view once the server accepts them.
 */
package cn.sylarel.merchants.app.main.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.main.http.ApiService;
import cn.sylarel.merchants.app.main.model.response.DataCenterFollowPageData;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class DataCenterFollowFragmentPresenter extends BasePresenter<DataCenterFollowFragmentContract.View> implements DataCenterFollowFragmentContract.Presenter {

    /**
     * Next page to request. It starts at 1 and advances only after a full page arrives.
     */
    private int mPageNo = 1;
    /**
     * A page holding exactly this many items means more may follow.
     */
    private int pageSize = 10;
    /**
     * Obtained once in the constructor from the HttpClientManager singleton and shared by both
     * requests.
     */
    private ApiService mApiService;

    public DataCenterFollowFragmentPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    /**
     * oprSid and opr are sent unchanged; opr is only echoed back to the view, so the view decides
     * what each value means.
     */
    @Override
    public void dofollow(String oprSid, int opr, int position) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("oprSid", oprSid);
        paramsMap.put("opr", opr);
        Map<String, Object> params = ParamsManager.composeParams("mtop.data.shop.rank.follow.operat", paramsMap);
        addSubscribe(mApiService.dofollow(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    // Only onNext is overridden, so this presenter adds no view callback on
                    // failure or completion beyond what BaseSubscriber does.
                    @Override
                    public void onNext(Object object) {
                        mView.showUpData(position, opr);
                    }
                }));
    }

    @Override
    public void getFollowRank(boolean isRefresh) {
        Map<String, Object> paramsMap = new HashMap<>();
        // A refresh always requests page 1, and a load-more requests mPageNo.
        paramsMap.put("pageNo", isRefresh ? 1 : mPageNo);
        paramsMap.put("pageSize", pageSize);
        // The string names the remote operation that composeParams attaches to the page fields.
        Map<String, Object> params = ParamsManager.composeParams("mtop.data.shop.rank.follow", paramsMap);
        addSubscribe(mApiService.getFollowRank(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<DataCenterFollowPageData<Object>>())
                .subscribe(new BaseSubscriber<DataCenterFollowPageData<Object>>() {
                    @Override
                    public void onNext(DataCenterFollowPageData<Object> objectPageData) {
                        // A null payload changes nothing: mPageNo, the list and the has-more flag
                        // stay as they were, while onCompleted still fires.
                        if (objectPageData != null) {
                            if (isRefresh) {
                                // The reset happens when the refresh reply arrives, not when it is
                                // sent. If that reply holds a full page of 10, the step below then
                                // moves mPageNo to 2, so the next load-more asks for page 2.
                                mPageNo = 1;
                            }
                            List<DataCenterFollowPageData.DataListDTO> list = objectPageData.dataList;
                            // An empty or null list leaves the adapter data untouched rather than
                            // clearing it.
                            if (list != null && list.size() != 0) {
                                if (isRefresh) {
                                    mView.replaceData(list);
                                } else {
                                    mView.addData(list);
                                }
                            }
                            // With pageSize 10, 10 items advance mPageNo and allow more; 7 or 0
                            // items end paging and show the footer.
                            if (list != null && list.size() == pageSize) {
                                mPageNo++;
                                mView.setHasMoreItems(true);
                            } else {
                                mView.setHasMoreItems(false);
                                mView.showRecyclerViewFoot();
                            }

                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // onRefreshComplete runs only on completion; on error the error view is
                        // shown instead.
                        mView.onRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // mPageNo is left as it was on error, so a retried load-more requests the
                        // same page again.
                        mView.showErrorView();
                    }
                }));
    }

}
