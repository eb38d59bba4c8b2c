/*
 * Uploads a batch of product images and hands their URLs to the view. The paths become an array
 * for OSSHelper, and the upload result is filtered and then mapped from ImageInfo to URL strings
 * in the same order. A progress dialog spans the whole request.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.OSSHelper;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.http.UploadFileType;
import cn.sylarel.lib.base.model.ImageInfo;
import cn.sylarel.lib.base.utils.CollectionUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class ProductDescPresenter extends BasePresenter<ProductDescContract.View> implements ProductDescContract.Presenter {

    @Override
    public void uploadImages(List<String> paths) {
        // paths must not be null; an empty list becomes an empty array and is still passed to the
        // upload.
        String[] source = new String[paths.size()];
        paths.toArray(source);
        mView.showProgressDialog("图片上传中");
        addSubscribe(OSSHelper.getInstance().uploadMultiFiles(source, UploadFileType.PRODUCT_IMAGE)
                .compose(SchedulersCompat.<List<ImageInfo>>applyIoSchedulers())
                .filter(new Func1<List<ImageInfo>, Boolean>() {
                    @Override
                    public Boolean call(List<ImageInfo> imageInfos) {
                        return CollectionUtils.valid(imageInfos);
                    }
                })
                .map(new Func1<List<ImageInfo>, List<String>>() {
                    @Override
                    public List<String> call(List<ImageInfo> imageInfos) {
                        // Sized to the input so URLs match entries one to one: three ImageInfo
                        // entries give the view three URLs in the same order.
                        List<String> images = new ArrayList<>(imageInfos.size());
                        for (ImageInfo imageInfo : imageInfos) {
                            images.add(imageInfo.getUrl());
                        }
                        return images;
                    }
                })
                .subscribe(new BaseSubscriber<List<String>>() {
                    @Override
                    public void onNext(List<String> images) {
                        mView.uploadImagesSuccess(images);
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
