/*
 * Drives a report-user screen: it loads the list of report reasons, uploads picked images and
 * submits the finished report, each as one RxJava request whose subscription goes to addSubscribe.
 * Each request is built by ParamsManager.composeParams from an API name and a payload, sent
 * through the ApiService made once in the constructor, and its result reaches the view through the
 * contract callbacks. Uploaded images come back to the view as Picture objects, and the class
 * keeps no state linking an upload to a later submit.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.OSSHelper;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.http.UploadFileType;
import cn.sylarel.lib.base.model.ImageInfo;
import cn.sylarel.lib.base.model.Picture;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.request.ReportUserRequest;
import cn.sylarel.merchants.app.store.model.response.ReportReasonsResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @描述 举报用户
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class ReportUserPresenter extends BasePresenter<ReportUserContract.View>
        implements ReportUserContract.Presenter {

    /**
     * Created once in the constructor and reused by the reasons and submit calls; the image upload
     * goes through OSSHelper instead.
     */
    private ApiService mApiService;

    public ReportUserPresenter() {
        this.mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void submitReportUser(ReportUserRequest request) {
        // The whole request object becomes the payload of the mtop.user.report call.
        Map<String, Object> params = ParamsManager.composeParams("mtop.user.report", request);
        addSubscribe(mApiService.getReport(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object result) {
                        // Any response that reaches onNext counts as success; its body, typed as
                        // Object, is not read.
                        mView.showSubmitReportUser();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void getReportReasons() {
        // The reasons call takes no arguments, so an empty map is sent as the payload.
        Map<String, Object> params = ParamsManager.composeParams("mtop.user.reportReasons", new HashMap<String, String>());
        addSubscribe(mApiService.getReportReasons(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<ReportReasonsResponse>())
                .subscribe(new BaseSubscriber<ReportReasonsResponse>() {
                    @Override
                    public void onNext(ReportReasonsResponse result) {
                        // The view is told only when at least one reason came back; a null result
                        // or an empty list leaves the screen unchanged and shows no error.
                        if (result != null && result.getList().size() > 0) {
                            mView.showReportReasons(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void uploadImages(List<String> paths) {
        String[] datas = paths.toArray(new String[paths.size()]);
        // The dialog opens before the upload starts and is closed in onCompleted or onError, so
        // both exits of the stream have to dismiss it.
        mView.showProgressDialog("图片上传中");
        addSubscribe(OSSHelper.getInstance().uploadMultiFiles(datas, UploadFileType.REPORT_USER)
                .compose(SchedulersCompat.<List<ImageInfo>>applyIoSchedulers())
                .compose(SchedulersCompat.<List<ImageInfo>>applyIoSchedulers())
                .subscribe(new BaseSubscriber<List<ImageInfo>>() {

                    @Override
                    public void onNext(List<ImageInfo> imageInfoList) {
                        // Each ImageInfo becomes one Picture with the same url, width and height,
                        // in upload order; an empty result still reaches the view as an empty
                        // list.
                        List<Picture> pictures = new ArrayList<>();
                        for (ImageInfo info : imageInfoList) {
                            pictures.add(new Picture(info.getUrl(), info.getWidth(), info.getHeight()));
                        }
                        mView.uploadImageSuccess(pictures);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Closed on completion rather than in onNext, so the dialog stays up until
                        // the stream ends after the pictures are delivered.
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mView != null) mView.dismissProgressDialog();
                    }
                }));
    }
}
