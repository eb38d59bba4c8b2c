/*
 * Presenter for the store data screen: it loads the current shop's details, starts a square crop
 * of a picked image, turns an image Uri into a file path, and uploads a new shop icon. Each
 * network call puts its fields in a map, wraps the map with ParamsManager.composeParams under a
 * named service method, and subscribes through addSubscribe. A BaseSubscriber then hands the
 * result to mView. The icon flow has two stages, a file upload followed by a modify call, and the
 * uploaded URL is carried from the first stage to the second in mShopIconUrl.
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
import cn.sylarel.lib.base.manager.ShopManager;
import cn.sylarel.lib.base.model.response.HttpResult;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.response.StoreShopDetailInfo;

import com.alberio.muf.plugin.ModuleAnnotation;

import crop.Crop;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import rx.Observable;
import rx.functions.Func1;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class StoreDataPresenter extends BasePresenter<StoreDataContract.View> implements StoreDataContract.Presenter {

    /**
     * Set from the upload result in updateShopIcon and read when the modify call succeeds, so the
     * view gets the URL that was saved.
     */
    private String mShopIconUrl;
    ApiService mApiService;

    {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getShopDetail() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", ShopManager.getInstance().getShopId());
        Map<String, Object> params = ParamsManager.composeParams("mtop.shop.store.getShopDetail", map);
        // No onError override here, so failures go only to BaseSubscriber and the view is called
        // only on success.
        addSubscribe(mApiService.getShopDetailInfo(params).compose(SchedulersCompat.<HttpResult<StoreShopDetailInfo>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<StoreShopDetailInfo>()).subscribe(new BaseSubscriber<StoreShopDetailInfo>() {
                    @Override
                    public void onNext(StoreShopDetailInfo storeShopDetailInfo) {
                        mView.showShopDetail(storeShopDetailInfo);
                    }
                }));
    }

    @Override
    public void beginCrop(Activity activity, Uri source) {
        File dir = FileManager.getInstance().getCacheImageDir();
        // A random UUID name gives each crop its own file in the image cache dir, so an earlier
        // crop is not overwritten.
        Uri destination = Uri.fromFile(new File(dir, UUID.randomUUID().toString() + ".jpg"));
        // Output is capped at 800 by 800 pixels with a 1:1 aspect, so a 3000x2000 source comes
        // back as a square no larger than 800x800.
        Crop.of(source, destination).withMaxSize(800, 800).withAspect(1, 1).start(activity);
    }

    @Override
    public String getRealFilePath(final Context context, final Uri uri) {
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // Content Uris are looked up through the ContentResolver for the MediaStore DATA
            // column. A null cursor, an empty result or a missing column (index -1) all return
            // null.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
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
    public void updateShopIcon(File file) {
        // The dialog is shown before the upload starts and is dismissed in onError or onCompleted,
        // so it closes whichever way the chain ends.
        mView.showProgressDialog();
        addSubscribe(OSSHelper.getInstance().uploadFile(file, UploadFileType.AVATAR).flatMap(new Func1<String, Observable<HttpResult<Object>>>() {
            @Override
            public Observable<HttpResult<Object>> call(String url) {
                // An empty URL from the upload becomes UploadFailedException, so the modify call
                // is skipped and the chain goes to onError.
                if (!TextUtils.isEmpty(url)) {
                    mShopIconUrl = url;
                    Map<String, Object> map = new HashMap<>();
                    map.put("icon", url);
                    Map<String, Object> params = ParamsManager.composeParams("mtop.shop.store.modifyShopIcon", map);
                    return mApiService.updateShopInfo(params);
                }
                return Observable.error(new UploadFailedException());
            }
        }).compose(SchedulersCompat.<HttpResult<Object>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<>()).subscribe(new BaseSubscriber<Object>() {
            @Override
            public void onNext(Object o) {
                mView.updateShopIconSuccess(mShopIconUrl);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (mView != null) {
                    mView.dismissProgressDialog();
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                mView.dismissProgressDialog();
            }
        }));
    }
}
