/*
 * Loads the shop's permanent business card and, when it arrives without a QR code URL, asks for
 * the QR once more after a three-second delay and pushes it to the view on its own.
 * saveBusinessCard renders a given android View into a Bitmap, saves it to the gallery and toasts
 * the outcome. Every chain is registered with addSubscribe and reports to mView, so the view must
 * stay attached until the requests finish.
 */
package cn.sylarel.merchants.app.store.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.ShareManager;
import cn.sylarel.lib.base.model.response.HttpResult;
import cn.sylarel.lib.base.model.response.ShareInfoResult;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.utils.bitmap.BitmapUtils;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.response.BusinessCard;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

/**
 * 永久名片
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class BusinessPermanentCardPresenter extends BasePresenter<BusinessPermanentCardContract.View> implements BusinessPermanentCardContract.Presenter {
    @Override
    public void getBusinessCard() {
        Map<String, Object> params = ParamsManager.composeParams("mtop.shop.store.getShopQrInfo", new HashMap<String, Object>());
        addSubscribe(HttpClientManager.getInstance().getApiService(ApiService.class).getBusinessCard(params)
                .compose(SchedulersCompat.<HttpResult<BusinessCard>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<BusinessCard>())
                .subscribe(new BaseSubscriber<BusinessCard>() {
                    @Override
                    public void onNext(BusinessCard card) {
                        if (card != null) {
                            // An empty or null QR URL starts the delayed getBusinessCardQr; the
                            // card is still shown right away, and the QR arrives later through
                            // showQrCode.
                            if (TextUtils.isEmpty(card.getQrCodeUrl())) {
                                // 二维码为空，延时重新获取
                                getBusinessCardQr();
                            }
                            mView.showBusinessCard(card);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showErrorView();
                    }
                }));
    }

    @Override
    public void getBusinessCardQr() {
        // Waits three seconds, then requests the QR under a different API name through the same
        // getBusinessCard service call. It runs once: if the URL is still empty nothing is shown
        // and no further attempt is made, and failures only reach BaseSubscriber.
        addSubscribe(Observable.timer(3, TimeUnit.SECONDS)
                .flatMap(new Func1<Long, Observable<HttpResult<BusinessCard>>>() {
                    @Override
                    public Observable<HttpResult<BusinessCard>> call(Long aLong) {
                        Map<String, Object> params = ParamsManager.composeParams("mtop.shop.store.getShopQrPic", new HashMap<String, Object>());
                        return HttpClientManager.getInstance().getApiService(ApiService.class).getBusinessCard(params);
                    }
                })
                .compose(SchedulersCompat.<HttpResult<BusinessCard>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<BusinessCard>())
                .subscribe(new BaseSubscriber<BusinessCard>() {
                    @Override
                    public void onNext(BusinessCard card) {
                        // Only a non-empty URL reaches the view.
                        if (card != null && !TextUtils.isEmpty(card.getQrCodeUrl())) {
                            mView.showQrCode(card.getQrCodeUrl());
                        }
                    }
                }));
    }

    /**
     * 保存名片到本地
     */
    @Override
    public void saveBusinessCard(final Context activity, final View v) {
        // The progress dialog shown here is dismissed in onCompleted or onError.
        mView.showProgressDialog();
        // The background is made white before the capture so transparent areas come out white in
        // the saved image; onCompleted sets it back to transparent.
        v.setBackgroundColor(Color.WHITE);
        addSubscribe(Observable.just(v)
                .map(new Func1<View, Bitmap>() {
                    @Override
                    public Bitmap call(View view) {
                        // The drawing cache is switched on only around the capture and turned off
                        // again once createBitmap has produced the result.
                        view.setDrawingCacheEnabled(true);
                        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache(true));
                        view.setDrawingCacheEnabled(false);
                        return bitmap;
                    }
                }).map(new Func1<Bitmap, Boolean>() {
                    @Override
                    public Boolean call(Bitmap bitmap) {
                        // The boolean from saveImageToGallery decides which toast the subscriber
                        // shows.
                        return BitmapUtils.saveImageToGallery(activity, bitmap);
                    }
                })
                .compose(SchedulersCompat.<Boolean>applyIoSchedulers())
                .subscribe(new BaseSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean b) {
                        if (b) {
                            ToastUtils.showShortToast(activity, "名片保存成功");
                        } else {
                            ToastUtils.showShortToast(activity, "名片保存失败");
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        v.setBackgroundColor(Color.TRANSPARENT);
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

    @Override
    public void getShareInfo() {
        addSubscribe(ShareManager.getInstance().getShareInfo(22)
                .compose(SchedulersCompat.<ShareInfoResult>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ShareInfoResult>() {
                    @Override
                    public void onNext(ShareInfoResult shareInfo) {
                        if (shareInfo != null) {
                            mView.showShareDialog(shareInfo);
                        }
                    }
                }));
    }
}
