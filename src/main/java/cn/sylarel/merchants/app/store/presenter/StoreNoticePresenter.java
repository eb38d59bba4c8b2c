/*
 * Loads and saves the current shop's announcement and uploads images for it. getNotice and
 * addNotice send the shop id from ShopManager through mApiService. uploadImages sends local files
 * through OSSHelper and turns the returned ImageInfo list into Picture objects for the view.
 * addNotice and uploadImages show a progress dialog before subscribing and dismiss it in both
 * onCompleted and onError, so it closes whichever way the request ends.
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
import cn.sylarel.lib.base.manager.ShopManager;
import cn.sylarel.lib.base.model.ImageInfo;
import cn.sylarel.lib.base.model.Picture;
import cn.sylarel.lib.base.model.response.Result;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.response.StoreNotice;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class StoreNoticePresenter extends BasePresenter<StoreNoticeContract.View> implements
        StoreNoticeContract.Presenter {

    /**
     * Set once in the constructor from the HttpClientManager singleton and used by getNotice and
     * addNotice.
     */
    private ApiService mApiService;

    public StoreNoticePresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getNotice() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("shopId", ShopManager.getInstance().getShopId());
        Map<String, Object> params = ParamsManager.composeParams("mtop.shop.store.quryShopAnnouncement", paramsMap);
        addSubscribe(mApiService.getStoreNotice(params)
                .compose(SchedulersCompat.<Result<StoreNotice>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<StoreNotice>())
                .subscribe(new BaseSubscriber<StoreNotice>() {
                    @Override
                    public void onNext(StoreNotice storeNotice) {
                        mView.showNotice(storeNotice);
                    }
                }));
    }

    @Override
    public void addNotice(String noticeContent, String noticePicture) {
        mView.showProgressDialog();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("shopId", ShopManager.getInstance().getShopId());
        // Content and picture are sent as given with no checks here; the picture value travels as
        // the "prodNoticePic" field.
        paramsMap.put("content", noticeContent);
        paramsMap.put("prodNoticePic", noticePicture);
        Map<String, Object> params = ParamsManager.composeParams("mtop.shop.store.addShopAnnouncement", paramsMap);
        addSubscribe(mApiService.addStoreNotice(params)
                .compose(SchedulersCompat.<Result<Object>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // The payload is ignored; any value that reaches onNext counts as a saved
                        // notice.
                        mView.addNoticeSuccess();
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
    public void uploadImages(final int requestCode, List<String> paths) {
        // Copies the list into an array of matching size, the form uploadMultiFiles takes; an
        // empty list gives a zero-length array.
        String[] uploadFiles = new String[paths.size()];
        paths.toArray(uploadFiles);
        mView.showProgressDialog("图片上传中");
        addSubscribe(OSSHelper.getInstance()
                .uploadMultiFiles(uploadFiles, UploadFileType.PRODUCT_NOTICE)
                .compose(SchedulersCompat.<List<ImageInfo>>applyIoSchedulers())
                .flatMap(new Func1<List<ImageInfo>, Observable<List<ImageInfo>>>() {
                    @Override
                    public Observable<List<ImageInfo>> call(List<ImageInfo> imageInfos) {
                        return Observable.just(imageInfos);
                    }
                })
                .subscribe(new BaseSubscriber<List<ImageInfo>>() {
                    @Override
                    public void onNext(List<ImageInfo> images) {
                        // Builds one Picture per ImageInfo in list order, copying url, width and
                        // height. For example, two uploaded files give a two-element list
                        // delivered under the same requestCode.
                        List<Picture> pictures = new ArrayList<>();
                        for (ImageInfo imageInfo : images) {
                            pictures.add(new Picture(imageInfo.getUrl(), imageInfo.getWidth(), imageInfo.getHeight()));
                        }
                        mView.uploadImageSuccess(requestCode, pictures);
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

}
