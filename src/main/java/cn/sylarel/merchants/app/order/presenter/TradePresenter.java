/*
 * Backs the bill editing screen defined by TradeContract: it loads an existing bill, uploads bill
 * images, saves a new or changed bill and asks the server for a default bill number. Each method
 * builds parameters with ParamsManager.composeParams and runs the request through the shared
 * ApiService and a BaseSubscriber. It then registers the subscription with addSubscribe. A
 * successful save also posts a RefreshOrderInfoEvent on the default EventBus, the same event the
 * order detail presenter posts.
 */
package cn.sylarel.merchants.app.order.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.ApiService;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.OSSHelper;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.http.UploadFileType;
import cn.sylarel.lib.base.model.ImageInfo;
import cn.sylarel.lib.base.model.Picture;
import cn.sylarel.lib.base.model.request.BillInfoRequest;
import cn.sylarel.lib.base.model.response.TradeAddorUpdate;
import cn.sylarel.merchants.app.order.model.event.RefreshOrderInfoEvent;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class TradePresenter extends BasePresenter<TradeContract.View> implements TradeContract.Presenter {

    /**
     * This comes from the base library's ApiService, not the order module's ApiService used by the
     * detail presenter.
     */
    private ApiService mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);

    /**
     * 加载订单信息
     */
    @Override
    public void loadBillInfo(String id) {
        mView.showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        // The bill is looked up by id, not by billNo as the detail screen does.
        map.put("id", id);
        Map<String, Object> params = ParamsManager.composeParams("mtop.bill.getBillSaleInfo", map);
        addSubscribe(mApiService.loadBillInfo(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<BillInfoRequest>())
                .subscribe(new BaseSubscriber<BillInfoRequest>() {
                    @Override
                    public void onNext(BillInfoRequest billInfoRequest) {
                        // A null body is skipped silently, and the dialog is still closed in
                        // onCompleted.
                        if (billInfoRequest != null) {
                            mView.showBillInfo(billInfoRequest);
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
                }));
    }

    /**
     * 上传图片接口
     */
    @Override
    public void uploadImages(final List<String> images) {
        // This is the same upload path as the detail presenter's uploadImages but without an
        // uploadType, so the view receives just the Picture list.
        String[] array = images.toArray(new String[images.size()]);
        mView.showProgressDialog("图片上传中");
        Subscription subscription = OSSHelper.getInstance().uploadMultiFiles(array, UploadFileType.BILLS)
                .compose(SchedulersCompat.<List<ImageInfo>>applyIoSchedulers())
                .subscribe(new BaseSubscriber<List<ImageInfo>>() {
                    @Override
                    public void onNext(List<ImageInfo> array) {
                        List<Picture> pictures = new ArrayList<>();
                        for (ImageInfo imageInfo : array) {
                            // Each uploaded file becomes one Picture carrying its URL, width and
                            // height, in emitted order.
                            pictures.add(new Picture(imageInfo.getUrl(), imageInfo.getWidth(), imageInfo.getHeight()));
                        }
                        mView.uploadImagesSuccess(pictures);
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

    /**
     * 修改或新建订单信息
     */
    @Override
    public void addOrUpdateBillInfo(BillInfoRequest billInfoRequest, final boolean needPreview) {
        mView.showProgressDialog();
        // The whole BillInfoRequest is passed directly to composeParams in place of a map.
        Map<String, Object> map = ParamsManager.composeParams("mtop.bill.upsertBilling", billInfoRequest);
        addSubscribe(mApiService.upsertBilling(map)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<TradeAddorUpdate>())
                .subscribe(new BaseSubscriber<TradeAddorUpdate>() {
                    @Override
                    public void onNext(TradeAddorUpdate tradeAddorUpdate) {
                        // The presenter does not read needPreview; it returns the flag to the view
                        // together with the TradeAddorUpdate reply. The view is called before the
                        // refresh event is posted.
                        mView.addOrUpdateSuccess(needPreview, tradeAddorUpdate);
                        EventBus.getDefault().post(new RefreshOrderInfoEvent());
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

    /**
     * 生成默认的订单号
     */
    @Override
    public void generateDefaultBillNO() {
        Map<String, Object> map = new HashMap<>();
        // type is fixed at 1 for every request.
        map.put("type", 1);
        Map<String, Object> params = ParamsManager.composeParams("mtop.bill.generateBillNo", map);
        // This request shows no progress dialog, and its terminal callbacks only run the base
        // handlers, so a failure leaves the view unchanged.
        addSubscribe(mApiService.generateDefaultBillNO(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<String>())
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    public void onNext(String billNo) {
                        // A null bill number is ignored instead of being passed to the view.
                        if (billNo != null) {
                            mView.getDefaultBillNO(billNo);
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
}
