/*
 * Fetches two things for one bill id, its PDF location and its share data, and passes each result
 * to the view held in mView by BasePresenter. Each method puts the id alone into a parameter map
 * and wraps it with ParamsManager under an operation name. It then runs the request as an Rx chain
 * whose subscription is registered through addSubscribe. The PDF request also ends the progress
 * dialog on completion and reports errors to the view.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.model.response.ShareInfoResult;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.response.PDFpath;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

/**
 * Presenter for the bill preview screen. It loads the PDF location for a bill and the share data
 * for the same bill id.
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class BillPreviewPresenter extends BasePresenter<BillPreviewContract.View>
        implements BillPreviewContract.Presenter {

    /**
     * Built once in the constructor and used only by getPDFpath.
     */
    private ApiService mApiService;

    public BillPreviewPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getPDFpath(String id) {
        Map<String, Object> params = new HashMap<>();
        // The bill id is the only parameter before composeParams adds its own.
        params.put("id", id);
        // No version argument is given here, while getShareInfo passes "1.0" explicitly.
        params = ParamsManager.composeParams("mtop.bill.pdfView", params);
        // The scheduler switch comes before HttpResultFunc here, while getShareInfo applies it
        // after.
        addSubscribe(mApiService.getPDFpath(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<PDFpath>())
                .subscribe(new BaseSubscriber<PDFpath>() {
                    @Override
                    public void onNext(PDFpath pdFpath) {
                        // A null result is dropped. The view then gets neither a path nor an
                        // error.
                        if (pdFpath != null) {
                            mView.showPDFpath(pdFpath);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // The dialog is dismissed here only on normal completion, and the error
                        // path below calls showPDFError instead.
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Base error handling runs before the view is told of the failure.
                        super.onError(e);
                        mView.showPDFError();
                    }
                }));
    }

    @Override
    public void getShareInfo(String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        // Operation "mtop.bill.billShare" with version "1.0".
        params = ParamsManager.composeParams("mtop.bill.billShare", params, "1.0");
        // This call uses the generic service from getApiService(), not mApiService.
        addSubscribe(HttpClientManager.getInstance().getApiService().getShareInfo(params)
                .flatMap(new HttpResultFunc<ShareInfoResult>())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ShareInfoResult>() {
                    @Override
                    public void onNext(ShareInfoResult result) {
                        // The result is passed through without a null check, and errors and
                        // completion go to BaseSubscriber's own handling.
                        mView.showShareDialog(result);
                    }
                }));
    }
}
