/*
 * Runs the order-delivery requests for one view: loading delivery data, submitting or changing a
 * shipment, looking up a waybill number, and uploading shipping-document images. Each request
 * method follows the same steps. It builds a parameter map, wraps it with
 * ParamsManager.composeParams under a remote API name, and calls the shared ApiService. It then
 * unwraps the result with HttpResultFunc, applies the IO scheduler transform, and passes the
 * outcome to mView. Methods that show a progress dialog close it in both onCompleted and onError.
 * Every subscription is handed to addSubscribe from BasePresenter.
 */
package cn.sylarel.merchants.app.order.presenter;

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
import cn.sylarel.merchants.app.order.http.ApiService;
import cn.sylarel.merchants.app.order.model.response.AutoDiscern;
import cn.sylarel.merchants.app.order.model.response.DeliverInit;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class DeliverPresenter extends BasePresenter<DeliverContract.View> implements DeliverContract.Presenter {
    /**
     * Created once in the constructor and shared by every request method in this class.
     */
    private ApiService mApiService;

    public DeliverPresenter() {
        this.mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    /**
     * Fetches the starting data for delivering an order, sending the order id under the key
     * bizOrderId. No dialog is shown, and onError is not overridden, so failures get only
     * BaseSubscriber's default handling.
     */
    @Override
    public void getDelivery(String tradeOrderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("bizOrderId", tradeOrderId);
        // The first argument names the remote API. The other methods here follow the same pattern
        // and change only this name and the map.
        Map<String, Object> paramMap = ParamsManager.composeParams("mtop.deal.seller.getOrderDelivery", params);
        // HttpResultFunc unwraps the raw reply into a DeliverInit before the scheduler transform,
        // so onNext receives the model itself.
        Subscription subscription = mApiService.getOrderDelivery(paramMap)
                .flatMap(new HttpResultFunc<DeliverInit>())
                .compose(SchedulersCompat.<DeliverInit>applyIoSchedulers())
                .subscribe(new BaseSubscriber<DeliverInit>() {
                    @Override
                    public void onNext(DeliverInit response) {
                        mView.showDeliveryInit(response);
                    }
                });

        addSubscribe(subscription);
    }

    /**
     * Submits a shipment. The parameters are renamed for the server: type becomes deliveryType,
     * waybillNum becomes logisticsNum, and evidenceImages becomes shippingdocuments.
     * getModifyOrderLogistics sends exactly these keys to a different API.
     */
    @Override
    public void orderDelivery(String tradeOrderId, int type, String companyId, String companyName, String waybillNum, String evidenceImages) {
        // The dialog opens before the request starts. Both terminal callbacks below close it, so
        // it is dismissed whether the stream completes or fails.
        mView.showProgressDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("bizOrderId", tradeOrderId);
        params.put("deliveryType", type);
        params.put("companyId", companyId);
        params.put("companyName", companyName);
        params.put("logisticsNum", waybillNum);
        params.put("shippingdocuments", evidenceImages);
        Map<String, Object> paramMap = ParamsManager.composeParams("mtop.deal.seller.orderDelivery", params);
        Subscription subscription = mApiService.orderDelivery(paramMap)
                .flatMap(new HttpResultFunc<Object>())
                .compose(SchedulersCompat.<Object>applyIoSchedulers())
                .subscribe(new BaseSubscriber<Object>() {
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

                    // The reply body is ignored; any emitted item counts as success.
                    @Override
                    public void onNext(Object response) {
                        mView.deliverSuccess();
                    }
                });

        addSubscribe(subscription);
    }

    /**
     * Looks up a waybill number. The key here is logisticsNo, not the logisticsNum used by the
     * delivery and modify requests.
     */
    @Override
    public void getAutoDiscern(String waybillNum) {
        mView.showProgressDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("logisticsNo", waybillNum);
        Map<String, Object> paramMap = ParamsManager.composeParams("mtop.deal.seller.autoDiscern", params);
        Subscription subscription = mApiService.getAutoDiscern(paramMap)
                .flatMap(new HttpResultFunc<AutoDiscern>())
                .compose(SchedulersCompat.<AutoDiscern>applyIoSchedulers())
                .subscribe(new BaseSubscriber<AutoDiscern>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissProgressDialog();
                    }

                    // Unlike the other requests here, an error also triggers an explicit failure
                    // callback on the view, after the dialog is dismissed.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissProgressDialog();
                        mView.showAutoDiscernFail();
                    }

                    @Override
                    public void onNext(AutoDiscern response) {
                        mView.showAutoDiscern(response);
                    }
                });

        addSubscribe(subscription);
    }

    /**
     * Uploads local image files as shipping documents and returns them as Picture objects.
     * requestCode is final because the anonymous subscriber captures it, and it is passed back
     * unchanged so the view can match the result to its request.
     */
    @Override
    public void uploadImages(final int requestCode, List<String> imagePaths) {
        // The array is sized to the list so toArray fills it in place. For example, three paths
        // give a String[3], and an empty list gives a zero-length array.
        String[] paths = new String[imagePaths.size()];
        paths = imagePaths.toArray(paths);

        mView.showProgressDialog("图片上传中");
        Subscription subscription = OSSHelper.getInstance().uploadMultiFiles(paths, UploadFileType.SHIPPING_DOCUMENT)
                .compose(SchedulersCompat.<List<ImageInfo>>applyIoSchedulers())
                .flatMap(new Func1<List<ImageInfo>, Observable<List<ImageInfo>>>() {
                    @Override
                    public Observable<List<ImageInfo>> call(List<ImageInfo> imageInfos) {
                        return Observable.just(imageInfos);
                    }
                })
                .subscribe((new BaseSubscriber<List<ImageInfo>>() {
                    @Override
                    public void onNext(List<ImageInfo> response) {
                        // Each ImageInfo becomes a Picture built from its url, width and height,
                        // in the order the upload returned them.
                        List<Picture> pics = new ArrayList<>();
                        for (ImageInfo imageInfo : response) {
                            Picture pic = new Picture(imageInfo.getUrl(), imageInfo.getWidth(), imageInfo.getHeight());
                            pics.add(pic);
                        }
                        mView.uploadImageSuccess(requestCode, pics);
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

        addSubscribe(subscription);
    }

    /**
     * Changes the logistics of an order that already has one. It builds the same six keys as
     * orderDelivery but calls modifyOrderLogistics, and reports success through
     * showModifyOrderLogisticsSuccess.
     */
    @Override
    public void getModifyOrderLogistics(String tradeOrderId, int type, String companyId, String companyName, String waybillNum, String evidenceImages) {
        mView.showProgressDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("bizOrderId", tradeOrderId);
        params.put("deliveryType", type);
        params.put("companyId", companyId);
        params.put("companyName", companyName);
        params.put("logisticsNum", waybillNum);
        params.put("shippingdocuments", evidenceImages);
        Map<String, Object> paramMap = ParamsManager.composeParams("mtop.deal.seller.modifyOrderLogistics", params);
        Subscription subscription = mApiService.getModifyOrderLogistics(paramMap)
                .flatMap(new HttpResultFunc<Object>())
                .compose(SchedulersCompat.<Object>applyIoSchedulers())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object response) {
                        mView.showModifyOrderLogisticsSuccess();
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
                });

        addSubscribe(subscription);
    }
}
