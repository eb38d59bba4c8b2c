/*
 * Uploads a batch of local image paths for one product specification value and turns each uploaded
 * image into a new ProdCategoryValues. A progress dialog is shown before the upload starts and is
 * dismissed when the stream completes or fails. The upload goes through OSSHelper with the product
 * SKU file type. The resulting image list passes unchanged through an identity flatMap to the
 * subscriber.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.OSSHelper;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.http.UploadFileType;
import cn.sylarel.lib.base.model.ImageInfo;
import cn.sylarel.lib.base.model.ProdCategoryValues;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class ProductSpecificationsPresenter extends BasePresenter<ProductSpecificationsContract.View> implements ProductSpecificationsContract.Presenter {
    @Override
    public void uploadImages(List<String> images, final ProdCategoryValues prodCategoryValues) {
        String[] uploadImages = images.toArray(new String[images.size()]);
        mView.showProgressDialog("图片上传中");
        addSubscribe(OSSHelper.getInstance().uploadMultiFiles(uploadImages, UploadFileType.PRODUCT_SKU)
                .compose(SchedulersCompat.<List<ImageInfo>>applyIoSchedulers())
                .flatMap(new Func1<List<ImageInfo>, Observable<List<ImageInfo>>>() {
                    @Override
                    public Observable<List<ImageInfo>> call(List<ImageInfo> imageInfos) {
                        return Observable.just(imageInfos);
                    }
                })
                .subscribe(new BaseSubscriber<List<ImageInfo>>() {
                    @Override
                    public void onNext(List<ImageInfo> imageInfos) {
                        final List<ProdCategoryValues> attrValList = new ArrayList<>();
                        for (ImageInfo imageInfo : imageInfos) {
                            // Each entry copies the value id and name from the given
                            // specification, takes the image URL and sets the boolean flag to
                            // true. N images give N entries, in the order of the returned list.
                            attrValList.add(new ProdCategoryValues(prodCategoryValues.getProdCateValueId(), prodCategoryValues.getName(), imageInfo.getUrl(), true));
                        }
                        mView.uploadImageSuccess(attrValList);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Dismissal appears in both onCompleted and onError because a stream ends
                        // with exactly one of them.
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
