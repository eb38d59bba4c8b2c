/*
 * Loads a business card, its QR background list and share info for the view, and saves a
 * background image to the app's image cache. The three network loads are independent: each builds
 * its request, applies SchedulersCompat.applyIoSchedulers and subscribes a BaseSubscriber that
 * forwards results to mView. saveBusinessCardBg runs a separate two-step chain that turns an image
 * URL into a Bitmap and writes it to a fixed file name, replacing any earlier copy.
 */
package cn.sylarel.merchants.app.store.presenter;

import android.app.Activity;
import android.graphics.Bitmap;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.AdvManager;
import cn.sylarel.lib.base.manager.FileManager;
import cn.sylarel.lib.base.manager.ShareManager;
import cn.sylarel.lib.base.model.response.AdvResponse;
import cn.sylarel.lib.base.model.response.HttpResult;
import cn.sylarel.lib.base.model.response.ShareInfoResult;
import cn.sylarel.lib.base.utils.FileUtils;
import cn.sylarel.lib.base.utils.bitmap.BitmapUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.response.TempBusinessCard;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

/**
 * 名片
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class BusinessCardPresenter extends BasePresenter<BusinessCardContract.View> implements BusinessCardContract.Presenter {

    @Override
    public void getTempBusinessCard() {
        // The request carries no fields of its own, only what composeParams wraps around an empty
        // map for this API name; the ApiService is looked up on each call since this class keeps
        // no field for it.
        Map<String, Object> params = ParamsManager.composeParams("mtop.shop.store.getShopTempQrInfo", new HashMap<String, Object>());
        addSubscribe(HttpClientManager.getInstance().getApiService(ApiService.class).getTempBusinessCard(params)
                .compose(SchedulersCompat.<HttpResult<TempBusinessCard>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<TempBusinessCard>())
                .subscribe(new BaseSubscriber<TempBusinessCard>() {
                    @Override
                    public void onNext(TempBusinessCard businessCard) {
                        // A null card is ignored without any view update, while errors switch the
                        // view to its error state.
                        if (businessCard != null) {
                            mView.showBusinessCard(businessCard);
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
    public void getBusinessCardQrBgList() {
        // Unlike the other loads, the response reaches loadQrBgList without a null check, and only
        // onError reports failure through loadQrBgListFail.
        addSubscribe(AdvManager.getInstance().queryAdvList(1013)
                .compose(SchedulersCompat.<AdvResponse>applyIoSchedulers())
                .subscribe(new BaseSubscriber<AdvResponse>() {
                    @Override
                    public void onNext(AdvResponse response) {
                        mView.loadQrBgList(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.loadQrBgListFail();
                    }
                }));
    }

    /**
     * 保存名片（图片）到本地
     */
    public void saveBusinessCardBg(final Activity activity, String bgUrl) {
        Observable.just(bgUrl)
                .map(new Func1<String, Bitmap>() {
                    @Override
                    public Bitmap call(String s) {
                        // Any exception while loading the image becomes a null bitmap, so the
                        // chain goes on to the save step instead of ending in onError.
                        try {
                            return ImageHelper.asBitmap(activity, s).into(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                        } catch (Exception e) {
                            return null;
                        }
                    }
                }).map(new Func1<Bitmap, String>() {
            @Override
            public String call(Bitmap bitmap) {
                // The old cardBg.jpg in the cache image directory is removed first, so after a
                // save the file holds only the latest image.
                String cardBg = FileManager.getInstance().getCacheImageDir() + "/cardBg.jpg";
                if (FileUtils.isFileExists(cardBg)) {
                    FileUtils.deleteDir(cardBg);
                }
                File file = new File(FileManager.getInstance().getCacheImageDir(), "cardBg.jpg");
                // On success the absolute path of the file is emitted; on failure the file is
                // deleted, the bitmap recycled if there is one, and null emitted.
                if (BitmapUtils.saveBitmap(bitmap, file)) {
                    return file.getAbsolutePath();
                } else {
                    file.delete();
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                }
                return null;
            }
        }).compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    public void onNext(String s) {

                    }
                });
    }

    @Override
    public void getShareInfo() {
        // There is no onError override here, so a failure only goes through BaseSubscriber, and a
        // null result opens no dialog.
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
