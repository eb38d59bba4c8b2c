/*
 * Loads message pages by type, plus a status switch, for the news view. mPageNo persists between
 * calls, so getAiGuardMsgList is called with isRefresh true to start over and false to continue
 * after the last page that came back. Each request composes its parameters with ParamsManager,
 * goes through HttpResultFunc and is registered with addSubscribe.
 */
package cn.sylarel.merchants.app.yiqicha.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.model.response.Page;
import cn.sylarel.lib.base.model.response.PageData;
import cn.sylarel.merchants.app.yiqicha.http.ApiService;
import cn.sylarel.merchants.app.yiqicha.model.response.AiGuardMsgGetStatusResponse;
import cn.sylarel.merchants.app.yiqicha.model.response.AiGuardMsgListResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public class MallGuardNewsPresenter extends BasePresenter<MallGuardNewsContract.View>
        implements MallGuardNewsContract.Presenter {
    private ApiService apiService;
    /**
     * Last page number the server confirmed; only a non-empty reply carrying a page object moves
     * it.
     */
    private int mPageNo = 1;
    /**
     * Fixed page size sent with every list request.
     */
    private int mPageSize = 10;

    public MallGuardNewsPresenter() {
        apiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getAiGuardMsgList(int type, boolean isRefresh) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        // For example, after page 2 has loaded, a load-more asks for page 3, while a refresh asks
        // for page 1 whatever mPageNo holds.
        params.put("pageNo", isRefresh ? 1 : mPageNo + 1);
        params.put("pageSize", mPageSize);
        Map<String, Object> queryTempParams = ParamsManager.composeParams("mtop.ai.guard.msg.list", params, "1.0");
        addSubscribe(apiService.getAiGuardMsgList(queryTempParams)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<>())
                .subscribe(new BaseSubscriber<PageData<AiGuardMsgListResponse>>() {
                    @Override
                    public void onNext(PageData<AiGuardMsgListResponse> data) {
                        // A null reply or zero rows goes to showEmpty even on a load-more, and
                        // mPageNo stays as it was.
                        if (data != null && data.getList().size() > 0) {
                            mView.showOnRefreshComplete();
                            if (isRefresh) {
                                mView.replaceData(data.getList());
                            } else {
                                mView.addData(data.getList());
                            }
                            Page page = data.getPage();
                            if (page != null) {
                                // Taking the server's currentPage rather than adding one keeps
                                // mPageNo in step with what was actually returned.
                                mPageNo = page.getCurrentPage();
                                // With currentPage 3 and totalPage 5 more items remain; at 5 of 5
                                // the view stops asking. A missing page object leaves both mPageNo
                                // and this flag unchanged.
                                mView.setHasMoreItems(page.getCurrentPage() < page.getTotalPage());
                            }
                        } else {
                            mView.showEmpty();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only base handling; mPageNo is untouched, so a retried load-more
                        // requests the same page again.
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void getAiGuardMsgGetStatus() {
        Map<String, Object> queryTempParams = ParamsManager.composeParams("mtop.ai.guard.msg.getStatus", new HashMap<>(), "1.0");
        addSubscribe(apiService.getAiGuardMsgGetStatus(queryTempParams)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<>())
                .subscribe(new BaseSubscriber<AiGuardMsgGetStatusResponse>() {
                    @Override
                    public void onNext(AiGuardMsgGetStatusResponse data) {
                        // A null reply sends nothing to the view; otherwise the int switch value
                        // goes through unchanged, 0 if the key was absent.
                        if (data != null) {
                            mView.showAiGuardMsgGetStatus(data.getSwitchString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }
}
