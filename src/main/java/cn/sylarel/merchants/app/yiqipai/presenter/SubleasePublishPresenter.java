/*
 * Each method builds a request, registers its subscription with addSubscribe and forwards the
 * result to the view. Image paths are uploaded through OSSHelper and turned into Picture objects.
 * The other three calls build a parameter map, wrap it with ParamsManager.composeParams under a
 * named API method, and send it through the ApiService created in the constructor. HttpResultFunc
 * then unwraps the typed payload. The progress dialog is shown before the upload and the post, and
 * each subscriber decides on its own when to dismiss it.
 */
package cn.sylarel.merchants.app.yiqipai.presenter;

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
import cn.sylarel.merchants.app.yiqipai.http.ApiService;
import cn.sylarel.merchants.app.yiqipai.model.request.PublishRequest;
import cn.sylarel.merchants.app.yiqipai.model.response.PinnedServiceOrder;
import cn.sylarel.merchants.app.yiqipai.model.result.SubleaseDetailResult;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class SubleasePublishPresenter extends BasePresenter<SubleasePublishContract.View> implements SubleasePublishContract.Presenter {
    /**
     * Obtained once in the constructor from HttpClientManager and shared by the post, detail and
     * pinned-order requests.
     */
    private ApiService mApiService;

    public SubleasePublishPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    /**
     * uploadMultiFiles takes an array, so the paths are copied into one sized to the list, which
     * toArray fills in place. An empty list still calls uploadMultiFiles, with a zero-length
     * array.
     */
    @Override
    public void uploadImages(List<String> imagePaths) {
        String[] pickImages = new String[imagePaths.size()];
        pickImages = imagePaths.toArray(pickImages);
        // The dialog appears before subscribing so it covers the whole upload; onCompleted and
        // onError both dismiss it.
        mView.showProgressDialog("图片上传中");
        addSubscribe(OSSHelper.getInstance().uploadMultiFiles(pickImages, UploadFileType.SUBLEASE_IMAGE)
                .compose(SchedulersCompat.<List<ImageInfo>>applyIoSchedulers())
                .subscribe(new BaseSubscriber<List<ImageInfo>>() {
                    @Override
                    public void onNext(List<ImageInfo> infos) {
                        // Each ImageInfo becomes a Picture with its url, width and height, kept in
                        // the order of infos, so two returned infos give a two-element list.
                        List<Picture> pictures = new ArrayList<>();
                        for (ImageInfo info :
                                infos) {
                            Picture picture = new Picture(info.getUrl(), info.getWidth(), info.getHeight());
                            pictures.add(picture);
                        }
                        mView.uploadImageSuccess(pictures);
                    }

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

    @Override
    public void postSubleaseInfo(PublishRequest request) {
        // Shows the progress dialog with no message. onNext passes the saved listing to
        // postSuccess, and onError dismisses the dialog.
        mView.showProgressDialog();
        // Copies thirteen request fields into the map under the server's parameter names. A null
        // getter result is still stored, as a key with a null value, because HashMap accepts
        // nulls.
        Map<String, Object> params = new HashMap<>();
        params.put("id", request.getId());
        params.put("type", request.getType());
        params.put("submarket", request.getSubmarket());
        params.put("floor", request.getFloor());
        params.put("subindustry", request.getSubindustry());
        params.put("boothmodel", request.getBoothmodel());
        params.put("construction", request.getConstruction());
        params.put("note", request.getNote());
        params.put("pic", request.getPic());
        params.put("name", request.getName());
        params.put("mobile", request.getMobile());
        params.put("top", request.getTop());
        params.put("topDay", request.getTopDay());

        Map<String, Object> body = ParamsManager.composeParams("mtop.auction.sublease.upsert", params);
        // flatMap with HttpResultFunc turns the service response into a stream of
        // SubleaseDetailResult before the scheduler transformer is applied.
        addSubscribe(mApiService.postSubleaseTransfer(body)
                .flatMap(new HttpResultFunc<SubleaseDetailResult>())
                .compose(SchedulersCompat.<SubleaseDetailResult>applyIoSchedulers())
                .subscribe(new BaseSubscriber<SubleaseDetailResult>() {

                    @Override
                    public void onNext(SubleaseDetailResult result) {
                        mView.postSuccess(result);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissProgressDialog();
                    }

                }));
    }

    @Override
    public void getSubleaseInfo(String id) {
        // Loads one listing by id without a progress dialog. A null result is skipped, so
        // showSubleaseInfo never receives null, and errors reach only the BaseSubscriber handling.
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        Map<String, Object> body = ParamsManager.composeParams("mtop.auction.sublease.detail", params);
        addSubscribe(mApiService.getSubleaseDetail(body)
                .flatMap(new HttpResultFunc<SubleaseDetailResult>())
                .compose(SchedulersCompat.<SubleaseDetailResult>applyIoSchedulers())
                .subscribe(new BaseSubscriber<SubleaseDetailResult>() {

                    @Override
                    public void onNext(SubleaseDetailResult result) {
                        if (result != null) {
                            mView.showSubleaseInfo(result);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                }));
    }

    @Override
    public void createPinnedServiceOrder(String comboId, String extMap) {
        // Here the scheduler transformer is composed before HttpResultFunc, the reverse of the
        // order in the post and detail requests.
        Map<String, Object> params = new HashMap<>();
        params.put("comboId", comboId);
        params.put("extMap", extMap);
        Map<String, Object> body = ParamsManager.composeParams("mtop.buy.ssCreateOrder", params);
        addSubscribe(mApiService.createPinnedServiceOrder(body)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<PinnedServiceOrder>())
                .subscribe(new BaseSubscriber<PinnedServiceOrder>() {
                    // A null order is ignored, and both onCompleted and onError dismiss the view's
                    // progress dialog.
                    @Override
                    public void onNext(PinnedServiceOrder result) {
                        if (result != null) {
                            mView.showPinnedServiceSuccess(result);
                        }
                    }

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
                })
        );
    }
}
