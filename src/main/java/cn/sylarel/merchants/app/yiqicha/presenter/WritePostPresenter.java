/*
 * Uploads local images for a post, replaces each uploaded URL with a watermarked one, and
 * publishes the post. uploadImages sends the files through OSSHelper, requests one watermark per
 * uploaded image via uploadGetWaterMarkPic, and zips the results back into one list that reaches
 * the view as Picture objects. A progress dialog on mView is shown at the start and dismissed on
 * completion or error. publishMyPost runs on its own and reports only success to the view.
 */
package cn.sylarel.merchants.app.yiqicha.presenter;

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
import cn.sylarel.merchants.app.yiqicha.http.ApiService;
import cn.sylarel.merchants.app.yiqicha.model.request.PublishYiqichaPostRequest;
import cn.sylarel.merchants.app.yiqicha.model.response.PicWaterMarkResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.FuncN;

@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public class WritePostPresenter extends BasePresenter<WritePostContract.View> implements WritePostContract.Presenter {

    private ApiService mApiService;

    {
        // This runs in an instance initializer, so the service is fetched from the shared
        // HttpClientManager before any constructor body runs.
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void uploadImages(List<String> localLists) {

        // uploadMultiFiles is given a String[], so the list is copied into an array of the same
        // length.
        String[] images = localLists.toArray(new String[localLists.size()]);
        mView.showProgressDialog("图片上传中");
        addSubscribe(OSSHelper.getInstance().uploadMultiFiles(images, UploadFileType.YIQICHA_POST)
                .compose(SchedulersCompat.<List<ImageInfo>>applyIoSchedulers())
                .flatMap(new Func1<List<ImageInfo>, Observable<List<ImageInfo>>>() {
                    @Override
                    public Observable<List<ImageInfo>> call(List<ImageInfo> list) {
                        // There is one watermark Observable per uploaded image, in upload order.
                        // zip emits only after every one has emitted, and an error from any of
                        // them sends the whole chain to onError.
                        List<Observable<ImageInfo>> observables = new ArrayList<>(list.size());
                        for (ImageInfo imageInfo : list) {
                            observables.add(uploadGetWaterMarkPic(imageInfo));
                        }
                        return Observable.zip(observables, new FuncN<List<ImageInfo>>() {
                            @Override
                            public List<ImageInfo> call(Object... args) {
                                List<ImageInfo> list = new ArrayList<>();
                                // Each zipped value is cast back to ImageInfo in zip's argument
                                // order, so the list keeps the upload order.
                                for (Object o : args) {
                                    if (o != null && o instanceof ImageInfo){
                                        list.add((ImageInfo) o);
                                    }
                                }
                                return list;
                            }
                        });
                    }
                })
                .subscribe(new BaseSubscriber<List<ImageInfo>>() {
                    @Override
                    public void onNext(List<ImageInfo> list) {
                        List<Picture> uploadImageNames = new ArrayList<>();
                        for (ImageInfo imageInfo:list){
                            // Width and height come from the upload result, but the URL is the
                            // watermarked one that uploadGetWaterMarkPic set.
                            Picture picture = new Picture(imageInfo.getUrl(), imageInfo.getWidth(), imageInfo.getHeight());
                            uploadImageNames.add(picture);
                        }
                        mView.uploadImagesSuccess(uploadImageNames);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // The dialog is dismissed here and in onError, so it closes whether the
                        // chain finishes or fails.
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissProgressDialog();
                    }
                }));
    }

    /**
     * Returns the same ImageInfo instance with only its URL replaced by the server's watermarked
     * URL, so the list item is changed in place. Because it runs once per image, the progress
     * dialog is shown again for each image.
     */
    private Observable<ImageInfo> uploadGetWaterMarkPic(final ImageInfo imageInfo){
        mView.showProgressDialog();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("picUrl", imageInfo.getUrl());
        Map<String, Object> params = ParamsManager
                .composeParams("mtop.yqc.credit.uploadGetWaterMarkPic", paramsMap);
        return mApiService.getPicWaterMark(params)
                .compose(SchedulersCompat.<PicWaterMarkResponse>applyIoSchedulers())
                .flatMap(new HttpResultFunc<PicWaterMarkResponse>()).flatMap(new Func1<PicWaterMarkResponse, Observable<ImageInfo>>() {
                    @Override
                    public Observable<ImageInfo> call(PicWaterMarkResponse picWaterMarkResponse) {
                        imageInfo.setUrl(picWaterMarkResponse.getWmPicUrl());
                        return Observable.just(imageInfo);
                    }
                });
    }

    @Override
    public void publishMyPost(PublishYiqichaPostRequest postRequest) {
        // The whole request object is passed as the parameters, together with the API method name
        // and a "2.0" argument.
        Map<String, Object> params = ParamsManager
                .composeParams("mtop.yqc.credit.post.add", postRequest, "2.0");
        addSubscribe(mApiService.publishMyPost(params)
                .flatMap(new HttpResultFunc<Object>())
                .compose(SchedulersCompat.<Object>applyIoSchedulers())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object vobj) {
                        // The response value is ignored, and any emission counts as success.
                        mView.publishSuccess();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are handled only by BaseSubscriber, and the view gets no callback
                        // for a failed publish.
                        super.onError(e);
                    }
                }));
    }
}
