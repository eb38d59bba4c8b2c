/*
 * Loads the factory quality-system section of the current shop, uploads images for it and saves
 * it. getFactoryInfo fetches section type 4 and subBeasInfo posts edits, each passing its result
 * to the view. uploadImages chains two stages: the files go to OSS in one batch, then every
 * returned image is sent to a watermark operation. The watermarked URLs come back to the view as
 * Picture objects. A progress dialog covers the upload and is closed on completion or error.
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
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.request.FactoryInfoRequest;
import cn.sylarel.merchants.app.store.model.response.FatoryInfoPageBenResponse;
import cn.sylarel.merchants.app.store.model.response.IndustrialBeltWaterMarkResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.FuncN;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class IndustrialSubjectQualificationPresenter extends BasePresenter<IndustrialSubjectQualificationContract.View> implements IndustrialSubjectQualificationContract.Presenter {
    @Override
    public void getFactoryInfo() {
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("type", 4);
        objectMap.put("shopId", ShopManager.getInstance().getShopId());
        Map<String, Object> map = ParamsManager.composeParams("mtop.shop.industrialBelt.factory.infoByType", objectMap);
        addSubscribe(HttpClientManager.getInstance().getApiService(ApiService.class).getFactoryInfo(map)
                .compose(SchedulersCompat.<FatoryInfoPageBenResponse>applyIoSchedulers())
                .flatMap(new HttpResultFunc<FatoryInfoPageBenResponse>())
                .subscribe(new BaseSubscriber<FatoryInfoPageBenResponse>() {
                    @Override
                    public void onNext(FatoryInfoPageBenResponse response) {
                        mView.showFactoryInfo(response);
                    }
                }));
    }

    @Override
    public void uploadImages(List<String> imageUrls) {
        // The list is copied into an array because uploadMultiFiles takes String[]; an empty list
        // yields an empty array.
        String[] images = imageUrls.toArray(new String[imageUrls.size()]);
        mView.showProgressDialog("图片上传中");
        addSubscribe(OSSHelper.getInstance().uploadMultiFiles(images, UploadFileType.YIQICHA_POST)
                .compose(SchedulersCompat.<List<ImageInfo>>applyIoSchedulers())
                .flatMap(new Func1<List<ImageInfo>, Observable<List<ImageInfo>>>() {
                    @Override
                    public Observable<List<ImageInfo>> call(List<ImageInfo> imageInfos) {
                        // One watermark request per uploaded image, built in upload order.
                        List<Observable<ImageInfo>> observableList = new ArrayList<>(imageInfos.size());
                        for (ImageInfo imageInfo : imageInfos) {
                            observableList.add(uploadGetWaterMarkPic(imageInfo));
                        }

                        // zip waits until every watermark request has emitted, then calls the
                        // combiner once with their results in list order; for example, three
                        // uploads give three requests and one list of three. If any request fails,
                        // the whole chain errors and no partial list is delivered. With an empty
                        // list zip has no sources and completes without calling onNext.
                        return Observable.zip(observableList, new FuncN<List<ImageInfo>>() {
                            @Override
                            public List<ImageInfo> call(Object... args) {
                                List<ImageInfo> imageInfoList = new ArrayList<>();
                                for (Object object : args) {
                                    // The combiner receives untyped Object arguments, so each is
                                    // checked before the cast; anything null or not an ImageInfo
                                    // is dropped.
                                    if (object != null && object instanceof ImageInfo) {
                                        imageInfoList.add((ImageInfo) object);
                                    }
                                }

                                return imageInfoList;
                            }
                        });
                    }
                })
                .subscribe(new BaseSubscriber<List<ImageInfo>>() {
                    @Override
                    public void onNext(List<ImageInfo> imageInfoList) {
                        List<Picture> pictureList = new ArrayList<>();
                        for (ImageInfo imageInfo : imageInfoList) {
                            // Each Picture carries the watermarked URL set by
                            // uploadGetWaterMarkPic, with the width and height from the OSS
                            // upload.
                            Picture picture = new Picture(imageInfo.getUrl(), imageInfo.getWidth(), imageInfo.getHeight());
                            pictureList.add(picture);
                        }
                        mView.uploadImageSuccess(pictureList);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Closes the progress dialog once the zipped list has been delivered.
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

    /**
     * Builds, but does not start, the watermark request for one uploaded image; the progress
     * dialog call runs as soon as this is invoked from the flatMap above, once per image.
     */
    private Observable<ImageInfo> uploadGetWaterMarkPic(final ImageInfo imageInfo) {
        mView.showProgressDialog();
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("url", imageInfo.getUrl());
        Map<String, Object> map = ParamsManager.composeParams("mtop.shop.cyd.belt.wmPicUpload", objectMap);
        return HttpClientManager.getInstance().getApiService(ApiService.class)
                .getPicWaterMark(map)
                .compose(SchedulersCompat.<IndustrialBeltWaterMarkResponse>applyIoSchedulers())
                .flatMap(new HttpResultFunc<IndustrialBeltWaterMarkResponse>())

                .flatMap(new Func1<IndustrialBeltWaterMarkResponse, Observable<ImageInfo>>() {
                    @Override
                    public Observable<ImageInfo> call(IndustrialBeltWaterMarkResponse response) {
                        // The passed ImageInfo is changed in place: its URL is replaced by the
                        // watermarked one and the same instance is emitted, keeping its width and
                        // height.
                        imageInfo.setUrl(response.getWmPicUrl());
                        return Observable.just(imageInfo);
                    }
                });
    }

    @Override
    public void subBeasInfo(FactoryInfoRequest infoRequest) {
        // Stamps the current shop id onto the caller's request object before composing the
        // parameters; unlike the cooperation-mode presenter, shopId is not also added to the map.
        infoRequest.setShopId(ShopManager.getInstance().getShopId());
        Map<String, Object> map = ParamsManager.composeParams("mtop.shop.industrialBelt.factory.modify", infoRequest);
        addSubscribe(HttpClientManager.getInstance().getApiService(ApiService.class).subBeasInfo(map)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object object) {
                        mView.submitSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }
                }));
    }
}
