/*
 * Backs the product poster screen. getQRCodeUrl asks the server for a product's QR code url and
 * share link and hands both to the view. savePoster turns the poster view into a bitmap, writes it
 * as a JPEG named after the product id, adds it to the media store, and reports the outcome
 * through the given callback. Both methods register their subscription with addSubscribe and share
 * only mApiService and the view.
 */
package cn.sylarel.merchants.app.main.presenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.model.response.Result;
import cn.sylarel.merchants.app.main.activity.ProductPosterActivity;
import cn.sylarel.merchants.app.main.http.ApiService;
import cn.sylarel.merchants.app.main.model.response.ProductPosterQRResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class ProductPosterPresenter extends BasePresenter<ProductPosterContract.View> implements ProductPosterContract.Presenter {
    private ApiService mApiService;

    /**
     * Log tag used only for the save-failure message.
     */
    private static final String TAG = "ProductPosterPresenter";

    public ProductPosterPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getQRCodeUrl(String productId) {
        Map<String, Object> map = new HashMap<>();
        map.put("prodId", productId);
        Map<String, Object> params = ParamsManager.composeParams("mtop.shop.prod.share.qrCode", map);
        Subscription subscription = mApiService.getProductPosterQRUrl(params).compose(SchedulersCompat.<Result<ProductPosterQRResponse>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<ProductPosterQRResponse>())
                .subscribe(new BaseSubscriber<ProductPosterQRResponse>() {
                    @Override
                    public void onNext(ProductPosterQRResponse response) {
                        // A null response leaves both the QR code and the share url unset.
                        if (response != null) {
                            mView.showQRCode(response.getQrCodeUrl());
                            mView.showShareUrl(response.getLink());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure the view is still called, with an empty url, after the
                        // default error handling.
                        mView.showQRCode("");
                    }

                });
        addSubscribe(subscription);

    }

    /**
     * Renders shareView to a bitmap on the main thread, then writes it as a JPEG and adds it to the
     * gallery on the io scheduler. The progress dialog is closed in onCompleted or onError.
     */
    @Override
    public void savePoster(final Context context, final View shareView, final String productId, final ProductPosterActivity.SaveSuccessCallback callback) {
        mView.showProgressDialog();
        // Observable.just captures the view now, and observeOn moves the drawing step to the main
        // thread, since Android views must be read on the thread that owns them.
        Subscription subscription = Observable.just(shareView).observeOn(AndroidSchedulers.mainThread()).map(
                new Func1<View, Bitmap>() {
                    @Override
                    public Bitmap call(View view) {
                        view.setDrawingCacheEnabled(true);
                        // createBitmap copies the cache, so the copy stays valid after the drawing
                        // cache is switched off below.
                        Bitmap viewBmp = Bitmap.createBitmap(view.getDrawingCache(true));
                        view.setDrawingCacheEnabled(false);
                        return viewBmp;
                    }
                })
                .observeOn(Schedulers.io())
                .map(new Func1<Bitmap, Boolean>() {
                    @Override
                    public Boolean call(Bitmap bitmap) {
                        try {
                            // The file goes into the app's external pictures folder as the product
                            // id plus ".jpg". An old file of that name is deleted first, so saving
                            // the same product again replaces it.
                            File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), productId + ".jpg");
                            if (file.exists()) {
                                file.delete();
                            }
                            FileOutputStream out = new FileOutputStream(file);
                            // Quality 100 is the highest JPEG setting. The bitmap is recycled
                            // right after compressing, so it must not be used again.
                            boolean isSuccess = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                            bitmap.recycle();
                            out.flush();
                            out.close();
                            if (isSuccess) {
                                // insertImage adds a copy to the shared gallery, and the scan
                                // broadcast makes the written file itself known to media scanning.
                                MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), file.getName(), null);
                                Uri uri = Uri.fromFile(file);
                                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                                return true;
                            }
                        } catch (Exception e) {
                            // A failure in writing or in the gallery step is logged and becomes a
                            // false result, not an onError.
                            Log.d(TAG, "savePoster error");
                        }
                        return false;
                    }
                })
                .compose(SchedulersCompat.<Boolean>applyIoSchedulers())
                .subscribe(new BaseSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        // The callback gets the boolean from the io step; false covers both a
                        // failed compress and a caught exception.
                        if (aBoolean) {
                            callback.onSuccess(true);
                        } else {
                            callback.onSuccess(false);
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
                });
        addSubscribe(subscription);
    }
}
