/*
 * Loads banner ads and share settings for the live entry screen through the shared AdvManager and
 * ShareManager singletons, without an ApiService of its own. Both calls run through the IO
 * scheduler transform and are passed to addSubscribe. getShareInfo shows a progress dialog before
 * it sends the request. It dismisses the dialog when the stream completes or fails, so the dialog
 * closes on either ending.
 */
package cn.sylarel.merchants.app.main.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.AdvManager;
import cn.sylarel.lib.base.manager.ShareManager;
import cn.sylarel.lib.base.model.response.AdvResponse;
import cn.sylarel.lib.base.model.response.ShareInfoResult;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class YicaibaoLivePresenter extends BasePresenter<YicaibaoLiveContract.View> implements YicaibaoLiveContract.Presenter {

    @Override
    public void getAdvResult() {
        // 2043 is passed as it stands to AdvManager.queryAdvList.
        addSubscribe(AdvManager.getInstance().queryAdvList(2043)
                .compose(SchedulersCompat.<AdvResponse>applyIoSchedulers())
                .subscribe(new BaseSubscriber<AdvResponse>() {
                    @Override
                    public void onNext(AdvResponse advResponse) {
                        // A response with no item list is passed on as a null list.
                        if (advResponse.getItems() != null) {
                            mView.showAdvList(advResponse.getItems());
                        } else {
                            mView.showAdvList(null);
                        }

                    }
                }));
    }

    @Override
    public void getShareInfo() {
        mView.showProgressDialog();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("type", 19);
        // The type goes under the share configuration API name, with no version string.
        Map<String, Object> reqParams = ParamsManager.composeParams("mtop.share.conf", paramsMap);
        addSubscribe(ShareManager.getInstance().getShareInfoObServable(reqParams)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<ShareInfoResult>())
                .subscribe(new BaseSubscriber<ShareInfoResult>() {
                    @Override
                    public void onNext(ShareInfoResult shareInfoResult) {
                        mView.showShareDialog(shareInfoResult);
                    }

                    // The dialog is dismissed here, after onNext has opened the share dialog;
                    // onError covers the failure ending.
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissProgressDialog();
                    }
                }));
    }
}
