/*
 * Drives the billing screen. It loads an existing bill by id, uploads picked images through
 * OSSHelper, saves a new or changed bill, and fetches a default bill number. Every call except the
 * bill-number fetch shows a progress dialog first and dismisses it in both onCompleted and
 * onError. Results go back through mView, which BasePresenter supplies. The bill-number fetch
 * shows no dialog and skips a null result. All subscriptions go through addSubscribe.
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
import cn.sylarel.lib.base.model.request.BillInfoRequest;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.response.BillAddorUpdate;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class BillingPresenter extends BasePresenter<BillingContract.View>
        implements BillingContract.Presenter {

    /**
     * Obtained once from HttpClientManager in the constructor; image uploads do not use it and go
     * through OSSHelper instead.
     */
    private ApiService mApiService;

    public BillingPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void loadBillInfo(String id) {
        mView.showProgressDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params = ParamsManager.composeParams("mtop.bill.getBillSaleInfo", params);
        addSubscribe(mApiService.loadBillInfo(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<BillInfoRequest>())
                .subscribe(new BaseSubscriber<BillInfoRequest>() {
                    @Override
                    public void onNext(BillInfoRequest billInfoRequest) {
                        // A null body is dropped, leaving the view untouched.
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

    @Override
    public void uploadImages(List<String> path) {
        String[] files = new String[path.size()];
        // toArray fills the pre-sized array, so files keeps the caller's order; an empty list
        // gives an empty array.
        files = path.toArray(files);
        // Unlike the other calls, this dialog carries a message string.
        mView.showProgressDialog("图片上传中");
        addSubscribe(OSSHelper.getInstance().uploadMultiFiles(files, UploadFileType.BILLS).compose(
                SchedulersCompat.<List<ImageInfo>>applyIoSchedulers()).subscribe(new BaseSubscriber<List<ImageInfo>>() {
            @Override
            public void onNext(List<ImageInfo> imageInfos) {
                List<Picture> uploadImages = new ArrayList<>();
                // Each uploaded ImageInfo becomes a Picture with its url, width and height, in the
                // order the list arrives; for two images the view gets a two-element list.
                for (ImageInfo imageInfo : imageInfos) {
                    uploadImages.add(new Picture(imageInfo.getUrl(), imageInfo.getWidth(), imageInfo.getHeight()));
                }
                mView.uploadImagesSuccess(uploadImages);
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
    public void addOrUpdateBillInfo(BillInfoRequest billInfoRequest, final boolean goPreview) {
        mView.showProgressDialog();
        // The BillInfoRequest is passed to composeParams directly, and one API name,
        // mtop.bill.upsertBilling, serves both adding and updating.
        Map<String, Object> params = ParamsManager.composeParams("mtop.bill.upsertBilling", billInfoRequest);
        addSubscribe(mApiService.addOrUpdateBillInfo(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<BillAddorUpdate>())
                .subscribe(new BaseSubscriber<BillAddorUpdate>() {
                    @Override
                    public void onNext(BillAddorUpdate billAddorUpdate) {
                        // goPreview is echoed back alongside the server's BillAddorUpdate result,
                        // so the view decides what follows.
                        mView.addOrUpdateSuccess(goPreview, billAddorUpdate);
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
    public void generateDefaultBillNO() {
        Map<String, Object> params = new HashMap<>();
        params = ParamsManager.composeParams("mtop.bill.generateBillNo", params);
        addSubscribe(mApiService.generateDefaultBillNO(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<String>())
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    public void onNext(String billNO) {
                        // A null number is ignored, leaving whatever bill number the view already
                        // has.
                        if (billNO != null) {
                            mView.getDefaultBillNO(billNO);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // Only super is called, so completion and errors get BaseSubscriber's
                        // default handling and nothing on the view changes.
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }
}
