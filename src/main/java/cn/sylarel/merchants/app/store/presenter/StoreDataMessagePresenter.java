/*
 * Reads and writes the store manager info and uploads images for it. getStoreMessage and
 * PostStoreMessage compose the request under a method name and call the store ApiService; on
 * failure they pass the exception message to the view's getFailed. uploadPictures sends local file
 * paths through OSSHelper and turns each returned ImageInfo into a Picture. Only the upload shows
 * and dismisses a progress dialog.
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
import cn.sylarel.merchants.app.store.model.request.PostStoreMessageRequest;
import cn.sylarel.merchants.app.store.model.request.getStoreMessageRequest;
import cn.sylarel.merchants.app.store.model.response.getStoreMessageResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class StoreDataMessagePresenter extends BasePresenter<StoreDataMessageContract.View>
        implements StoreDataMessageContract.Presenter {

    ApiService mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);

    @Override
    public void getStoreMessage(getStoreMessageRequest request) {
        Map<String, Object> params = ParamsManager.composeParams("mtop.shop.store.getShopManagerInfo", request);
        addSubscribe(mApiService.getShopMessage(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<getStoreMessageResponse>())
                .subscribe(new BaseSubscriber<getStoreMessageResponse>() {
                    @Override
                    public void onNext(getStoreMessageResponse getStoreMessageResponse) {
                        mView.getMessageSuccess(getStoreMessageResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Throwable.getMessage returns null for exceptions built without a
                        // message, so getFailed can receive null here.
                        mView.getFailed(e.getMessage());

                    }

                }));
    }

    @Override
    public void PostStoreMessage(PostStoreMessageRequest request) {
        // Same method name and postShopMessage call as StoreDataLabelPresenter.setStoreInfo; this
        // version also reports failures to the view through getFailed.
        Map<String, Object> params = ParamsManager.composeParams("mtop.shop.store.modifyShopManagerInfo", request);
        addSubscribe(mApiService.postShopMessage(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        mView.postMessageSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.getFailed(e.getMessage());


                    }

                }));

    }

    @Override
    public void uploadPictures(List<String> pictures) {
        // A null or empty list returns before the dialog is shown, so no upload starts and the
        // view gets no callback at all.
        if (pictures == null || pictures.isEmpty()) {
            return;
        }
        // OSSHelper takes an array, so the list is copied in order into an array of its size;
        // three paths become a three-element array.
        String[] picturesArrray = pictures.toArray(new String[pictures.size()]);
        // Shown before the upload begins and dismissed by onCompleted or onError below.
        mView.showProgressDialog("图片上传中");
        addSubscribe(OSSHelper.getInstance().uploadMultiFiles(picturesArrray, UploadFileType.FACTORY)
                .compose(SchedulersCompat.<List<ImageInfo>>applyIoSchedulers())
                .compose(SchedulersCompat.<List<ImageInfo>>applyIoSchedulers())
                .subscribe(new BaseSubscriber<List<ImageInfo>>() {
                    @Override
                    public void onNext(List<ImageInfo> ossUpload) {
                        // A new list is built so the view receives Picture objects rather than
                        // ImageInfo.
                        List<Picture> returnPicture = new ArrayList<>();
                        for (ImageInfo imageInfo : ossUpload) {
                            // Copies each ImageInfo's URL, width and height in iteration order, so
                            // two returned ImageInfo entries yield two Pictures in the same order.
                            returnPicture.add(new Picture(imageInfo.getUrl(), imageInfo.getWidth(), imageInfo.getHeight()));
                        }
                        mView.uploadImageSuccess(returnPicture);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure only the dialog is closed; uploadImageSuccess is not called
                        // and nothing is sent to getFailed.
                        mView.dismissProgressDialog();
                    }
                }));
    }

}
