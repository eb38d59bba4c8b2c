/*
 * Loads a paged list of deposit records for a view, either starting over from the first page or
 * appending the next one. requestData builds the page parameters from the presenter's page
 * counter, page size and type, sends them through the shared API service on the IO schedulers, and
 * unwraps the reply with HttpResultFunc. The subscriber then replaces or appends rows, resets or
 * advances mPageNo, and tells the view whether a full page means more may follow. The type is read
 * when each request is built, so setType affects only requests made after it; until then 0 is
 * sent.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.response.DepositRecordResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class SecurityDepositListPresenter extends BasePresenter<SecurityDepositListContract.View> implements SecurityDepositListContract.Presenter {
    /**
     * Last page loaded. It is reset to 1 on refresh and increased only after a successful load
     * more, so a failed request does not skip a page.
     */
    private int mPageNo = 1;
    /**
     * Rows asked for per page. A reply with exactly this many rows is taken to mean more may
     * follow.
     */
    private int mPageSize = 20;
    private boolean mIsRefresh = false;
    private int type = 0;
    private ApiService mApiService;

    public SecurityDepositListPresenter() {
        this.mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void requestData(final boolean isRefresh) {
        this.mIsRefresh = isRefresh;
        Map<String, Object> params = new HashMap<>();
        // A refresh always asks for page 1. A load more asks for the page after the last one
        // loaded, e.g. mPageNo 3 requests page 4.
        params.put("pageNo", !mIsRefresh ? 1 + mPageNo : 1);
        params.put("pageSize", mPageSize);
        params.put("type", type);
        Map<String, Object> securityDepositRecords = ParamsManager.composeParams("mtop.account.getDepositRecordList", params);
        addSubscribe(mApiService.getDepositRecordList(securityDepositRecords)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<List<DepositRecordResponse>>())
                .subscribe(new BaseSubscriber<List<DepositRecordResponse>>() {
                    // onNext uses the flag of the requestData call that made this request.
                    @Override
                    public void onNext(List<DepositRecordResponse> recordResponses) {
                        if (isRefresh) {
                            mPageNo = 1;
                            if (recordResponses == null) {
                                mView.replaceData(new ArrayList<DepositRecordResponse>());
                            } else {
                                mView.replaceData(recordResponses);
                            }
                        } else {
                            mPageNo++;
                            if (recordResponses == null) {
                                mView.addData(new ArrayList<DepositRecordResponse>());
                            } else {
                                mView.addData(recordResponses);
                            }
                        }
                        if (recordResponses == null) {
                            mView.setHasMoreItems(false);
                        } else {
                            // With a page size of 20, a 20-row reply keeps loading enabled and a
                            // 7-row reply ends it. If the last page holds exactly 20 rows, one
                            // more request is made and it returns fewer.
                            mView.setHasMoreItems(recordResponses.size() == mPageSize);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Completion ends the refresh indicator whether the rows were replaced or
                        // appended.
                        mView.onRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // An error leaves mPageNo unchanged, so the next load more asks for the
                        // same page again.
                        mView.showErrorView();
                    }
                })
        );
    }
}
