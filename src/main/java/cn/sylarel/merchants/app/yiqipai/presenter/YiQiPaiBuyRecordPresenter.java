/*
 * Loads the bid records of one item for the buyer bid-record view. setItemId must be called first,
 * because itemId is read when getBuyRecord builds its request. getBuyRecord asks
 * "mtop.auction.app.auction.bid.record" for one page of up to 500 records. A non-null BidRecordVo
 * updates the title count and the list, and on load-more it advances pageNo. Completion and error
 * both dismiss the progress dialog and end the refresh. setRecordData fills the view locally
 * without a request.
 */
package cn.sylarel.merchants.app.yiqipai.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.yiqipai.http.ApiService;
import cn.sylarel.merchants.app.yiqipai.model.result.BidRecord;
import cn.sylarel.merchants.app.yiqipai.model.result.BuyRecordResult;

import com.orhanobut.logger.Logger;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** * @Description: 买家出价记录的Presenter */
@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class YiQiPaiBuyRecordPresenter extends BasePresenter<YiQiPaiBuyRecordContract.View>
        implements YiQiPaiBuyRecordContract.Presenter {
    /**
     * The last page loaded. For example, a refresh sets it to 1; a load-more then requests page 2
     * and, if a BidRecordVo arrives, sets it to 2; the next load-more requests page 3.
     */
    private int pageNo = 1;
    private int pageSize = 500;
    private ApiService apiService;
    private String itemId;

    public YiQiPaiBuyRecordPresenter() {
        apiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    /**
     * Shows five default-constructed BidRecord objects without any network call.
     */
    public void setRecordData(boolean isRefresh) {
        List<BidRecord> list = new ArrayList<>();
        list.add(new BidRecord());
        list.add(new BidRecord());
        list.add(new BidRecord());
        list.add(new BidRecord());
        list.add(new BidRecord());
        mView.showBuyRecord(isRefresh, list);
    }

    @Override
    public void getBuyRecord(final boolean isRefresh) {
        if (isRefresh) {
            pageNo = 1;
        }

        Map<String, Object> params = new HashMap<>();
        // A refresh always asks for page 1. Load-more asks for the page after the last one loaded.
        params.put("pageNo",isRefresh?1:pageNo + 1);
        params.put("pageSize",pageSize);
        params.put("itemId",itemId);
        // Unlike the other presenters here, no version argument is passed to composeParams.
        Map<String, Object> map = ParamsManager.composeParams("mtop.auction.app.auction.bid.record", params);
        addSubscribe(apiService.getBuyRecord(map).flatMap(new HttpResultFunc<BuyRecordResult>()).compose(SchedulersCompat.<BuyRecordResult>applyIoSchedulers()).subscribe(new BaseSubscriber<BuyRecordResult>() {
            @Override
            public void onNext(BuyRecordResult result) {
                BuyRecordResult.BidRecordVo bidRecodVo = result.getBidRecodVo();
                // When BidRecordVo is null, nothing is shown and pageNo stays the same, so the
                // next load-more asks for the same page again.
                if (bidRecodVo != null) {
                    mView.showTitleWithCount(bidRecodVo.getBidNum());
                    mView.showBuyRecord(isRefresh, bidRecodVo.getBidRecord());
                    if (!isRefresh) {
                        // Only load-more advances the page, because a refresh already reset pageNo
                        // to 1 before the request.
                        pageNo++;
                    }
                }
                Logger.t("devtag").d("mtop.auction.app.auction.bid.record ==> onNext()");
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // The progress dialog is dismissed before the refresh ends, on both the completion
                // and error paths.
                mView.dismissProgressDialog();
                mView.refreshComplete();
                Logger.t("devtag").d("mtop.auction.app.auction.bid.record ==> onCompleted()");
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.dismissProgressDialog();
                // The error is shown before refreshComplete, mirroring the completion order.
                mView.showError();
                mView.refreshComplete();
                Logger.t("devtag").d("mtop.auction.app.auction.bid.record ==> onError()");
            }
        }));
    }
}
