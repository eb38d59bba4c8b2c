/*
 * Loads the merchant's own auction items for one status filter and pushes them into a list view.
 * Callers set the filter with setStatus and then call requestData. The request is built with
 * ParamsManager for the myItem.list API, and HttpResultFunc unwraps the Result before the
 * subscriber sees the list. A refresh replaces the view's rows and any other call appends to them;
 * paging is switched off after every delivered list.
 */
package cn.sylarel.merchants.app.yiqipai.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.model.response.Result;
import cn.sylarel.merchants.app.yiqipai.http.ApiService;
import cn.sylarel.merchants.app.yiqipai.model.response.YiQiPaiSubjectMatterList;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class YiQiPaiSubjectMatterPresenter extends BasePresenter<YiQiPaiSubjectMatterContract.View>
        implements YiQiPaiSubjectMatterContract.Presenter {
    /**
     * Status filter sent with each request; it stays 0 until setStatus is called, and the value 5
     * is handled as a special case in requestData.
     */
    private int mStatus;
    private boolean mIsRefresh = false;
    private int mPageNo = 1;
    private int mPageSize = 20;
    private ApiService mApiService;

    public YiQiPaiSubjectMatterPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    @Override
    public void requestData(boolean isRefresh) {
        Map<String, Object> param = new HashMap<>();
        // Status 5 sends an empty string instead of a number; for example setStatus(2) sends 2,
        // while setStatus(5) sends "".
        if (mStatus != 5) {
            param.put("status", mStatus);
        } else {
            param.put("status", "");
        }
        Map<String, Object> params = ParamsManager.composeParams("mtop.auction.myItem.list", param, "2.0");
        addSubscribe(mApiService.getMySubjectMatter(params)
                .compose(SchedulersCompat.<Result<List<YiQiPaiSubjectMatterList>>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<List<YiQiPaiSubjectMatterList>>())
                .subscribe(new BaseSubscriber<List<YiQiPaiSubjectMatterList>>() {
                    @Override
                    public void onNext(List<YiQiPaiSubjectMatterList> yiQiPaiSubjectMatterLists) {
                        if (isRefresh) {
                            // A null or empty refresh result still clears the old rows with an
                            // empty list before the empty-state view is shown.
                            if (null == yiQiPaiSubjectMatterLists || yiQiPaiSubjectMatterLists.size() == 0) {
                                mView.replaceData(new ArrayList<YiQiPaiSubjectMatterList>());
                                mView.showEmptyDataw();
                            } else {
                                mView.replaceData(yiQiPaiSubjectMatterLists);
                            }
                        } else {
                            // On load-more, null and empty results both append an empty list, so
                            // the view is always handed a non-null list.
                            if (yiQiPaiSubjectMatterLists == null) {
                                mView.addData(new ArrayList<YiQiPaiSubjectMatterList>());
                            } else if (yiQiPaiSubjectMatterLists.size() > 0) {
                                mView.addData(yiQiPaiSubjectMatterLists);
                            } else {
                                mView.addData(new ArrayList<YiQiPaiSubjectMatterList>());
                            }

                        }
                        // 没有分页加载
                        mView.setHasMoreItems(false);
                        mView.showRecyclerViewFoot();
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
}
