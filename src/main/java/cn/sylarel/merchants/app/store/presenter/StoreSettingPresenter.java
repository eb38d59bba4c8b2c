/*
 * Drives the store settings screen: it loads the shop's settings, starts a crop of a picked image,
 * resolves an image Uri to a file path, uploads a new shop icon and sends a flush request carrying
 * a name. Each server request builds its parameters with ParamsManager.composeParams, goes through
 * ApiService, turns the HttpResult into its payload with HttpResultFunc and is handed to
 * addSubscribe. The icon update is a two-step chain: the file is uploaded first, then the returned
 * object key is sent to the server and kept in mShopIconUrl for the success callback.
 */
package cn.sylarel.merchants.app.store.presenter;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.OSSHelper;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.http.UploadFileType;
import cn.sylarel.lib.base.http.exception.UploadFailedException;
import cn.sylarel.lib.base.manager.FileManager;
import cn.sylarel.lib.base.model.response.HttpResult;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.response.ShopSetting;

import com.alberio.muf.plugin.ModuleAnnotation;

import crop.Crop;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import rx.Observable;
import rx.functions.Func1;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class StoreSettingPresenter extends BasePresenter<StoreSettingContract.View> implements StoreSettingContract.Presenter {
    /**
     * Object key from the latest upload that returned a non-empty key; it is written inside the
     * upload chain before the modify request is sent and read back in onNext, so the view receives
     * the same key the server was given.
     */
    private String mShopIconUrl;
    @Override
    public void getSetting() {
        // The request needs no extra fields, so an empty map is passed; no progress dialog is
        // shown for this load.
        Map<String, Object> params = ParamsManager.composeParams("mtop.shop.store.getShopInfoNew", new HashMap<String, Object>());
        addSubscribe(HttpClientManager.getInstance().getApiService(ApiService.class)
                .getShopSetting(params)
                .flatMap(new HttpResultFunc<>())
                .compose(SchedulersCompat.<ShopSetting>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ShopSetting>() {
                    @Override
                    public void onNext(ShopSetting shopSetting) {
                        mView.showShopSetting(shopSetting);
                    }
                }));
    }

    @Override
    public void beginCrop(Activity activity, Uri sourceUri) {
        // A random UUID file name in the cache image directory gives every crop its own output
        // file, so an earlier result is not overwritten.
        Uri destination = Uri.fromFile(new File(FileManager.getInstance().getCacheImageDir(), UUID.randomUUID().toString() + ".jpg"));
        // Output is capped at 800 by 800 pixels and held to a square 1:1 aspect; the crop screen
        // is started from the given activity.
        Crop.of(sourceUri, destination)
                .withMaxSize(800, 800)
                .withAspect(1, 1)
                .start(activity);
    }

    @Override
    public String getRealFilePath(Context context, final Uri uri) {
        if (null == uri) {
            return null;
        }
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (null != cursor) {
                // An empty result, or a cursor without the DATA column (getColumnIndex returns
                // -1), leaves data null.
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }

    @Override
    public void updateShopIcon(final File file) {
        mView.showProgressDialog();
        addSubscribe(OSSHelper.getInstance().uploadFile(file, UploadFileType.AVATAR)
                .flatMap(new Func1<String, Observable<HttpResult<Object>>>() {
                    @Override
                    public Observable<HttpResult<Object>> call(String objectKey) {
                        // An empty key from the upload becomes an UploadFailedException, so the
                        // modify request is skipped and the chain ends in onError, which closes
                        // the progress dialog.
                        if (!TextUtils.isEmpty(objectKey)) {
                            mShopIconUrl = objectKey;
                            Map<String, Object> ext = new HashMap<>();
                            ext.put("icon", objectKey);
                            Map<String, Object> params = ParamsManager.composeParams("mtop.shop.store.modifyShopIcon", ext);
                            return HttpClientManager.getInstance().getApiService(ApiService.class).updateShopInfo(params);
                        }
                        return Observable.error(new UploadFailedException());
                    }
                })
                .compose(SchedulersCompat.<HttpResult<Object>>applyIoSchedulers())
                 .flatMap(new HttpResultFunc<>())
                .subscribe(new BaseSubscriber<Object>() {

                    @Override
                    public void onNext(Object o) {
                        // The response body is not used; success reports the stored object key
                        // instead.
                        mView.updateShopIconSuccess(mShopIconUrl);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (null != mView)
                            mView.dismissProgressDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissProgressDialog();
                    }
                })
        );
    }

    @Override
    public void flushSubscribe(String name) {
        Map<String, Object> ext = new HashMap<>();
        ext.put("name", name);
        Map<String, Object> params = ParamsManager.composeParams("mtop.shop.store.flushSubscribe", ext);
        addSubscribe(HttpClientManager.getInstance().getApiService(ApiService.class)
                .flushSubscribe(params)
                .flatMap(new HttpResultFunc<>())
                .compose(SchedulersCompat.<Object>applyIoSchedulers())
                .subscribe(new BaseSubscriber<Object>() {
                    // Success needs no view update, so onNext is empty and a failure gets only the
                    // base subscriber's handling.
                    @Override
                    public void onNext(Object o) {
                    }
                }));
    }
}
