/*
 * Drives the create-live screen. Each request method builds a body from an operation name, sends
 * it through ApiService, unwraps the result and forwards it to the view. The cover image is
 * cropped locally and uploaded through OSSHelper. Creating a live and uploading the icon show a
 * progress dialog first and dismiss it on completion or error. The cover flow is beginCrop, then
 * getRealFilePath on the crop result, then updateShopIcon with that file, whose returned string
 * reaches updateShopIconSuccess.
 */
package cn.sylarel.merchants.app.store.presenter;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.OSSHelper;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.http.UploadFileType;
import cn.sylarel.lib.base.manager.FileManager;
import cn.sylarel.lib.base.model.response.Result;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.request.SellerLiveAddRequest;
import cn.sylarel.merchants.app.store.model.response.LatestLiveConfig;
import cn.sylarel.merchants.app.store.model.response.MyLiveStatus;
import cn.sylarel.merchants.app.store.model.response.ShopSetting;
import cn.sylarel.merchants.app.store.model.response.ZalreRexTokenData;

import com.alberio.muf.plugin.ModuleAnnotation;

import crop.Crop;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class CreateLivePresenter extends BasePresenter<CreateLiveContract.View> implements CreateLiveContract.Presenter {

    /**
     * Set in the constructor and shared by the config, create and token requests; getStoreIcon
     * fetches its own instance instead.
     */
    private ApiService mApiService;

    public CreateLivePresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);;
    }

    @Override
    public void getLatestLiveConfig(){
        // The config request carries no parameters beyond the operation name.
        Map<String, Object> emptyMap = new HashMap<>();
        Map<String, Object> requestBody = ParamsManager.composeParams("mtop.live.app.seller.latest.live.config", emptyMap);

        addSubscribe(mApiService.getLatestLiveSetting(requestBody)
                .compose(SchedulersCompat.<Result<LatestLiveConfig>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<LatestLiveConfig>())
                .subscribe(new BaseSubscriber<LatestLiveConfig>() {
                    @Override
                    public void onNext(LatestLiveConfig liveConfig) {
                        mView.showLatestLiveConfig(liveConfig);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                }));

    }

    @Override
    public void getStoreIcon() {
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> requestBody = ParamsManager.composeParams("mtop.shop.store.getShopInfoNew", map);
        addSubscribe(HttpClientManager.getInstance().getApiService(ApiService.class).getShopSetting(requestBody)
                .flatMap(new HttpResultFunc<ShopSetting>())
                .compose(SchedulersCompat.<ShopSetting>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ShopSetting>() {
                    @Override
                    public void onNext(ShopSetting setting) {
                        // The icon is shown only when both the setting and its icon URL are
                        // non-null; otherwise the view is left unchanged.
                        if (setting != null && setting.getIconUrl() != null) {
                            mView.showStoreIcon(setting.getIconUrl());
                        }
                    }
                }));
    }

    @Override
    public void CreateLive(SellerLiveAddRequest sellerLiveAddRequest) {
        // The dialog is shown before the request is built; both the completion and error handlers
        // below dismiss it.
        mView.showProgressDialog();
        // The request object itself is handed to composeParams as the parameters, so its fields
        // make up the body.
        Map<String, Object> requestBody = ParamsManager.composeParams("mtop.live.app.seller.live.add", sellerLiveAddRequest);
        addSubscribe(mApiService.getSellerLiveAdd(requestBody)
                .compose(SchedulersCompat.<Result<MyLiveStatus>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<MyLiveStatus>())
                .subscribe(new BaseSubscriber<MyLiveStatus>() {
                    @Override
                    public void onNext(MyLiveStatus myLiveStatus) {
                        // A null status gives no success call, but the dialog is still dismissed
                        // on completion.
                        if (myLiveStatus != null) {
                            mView.showCreateLiveSuccess(myLiveStatus);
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
    public void getSellerLiveLoginToken() {
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> requestBody = ParamsManager.composeParams("mtop.live.app.seller.live.login.token", map);
        addSubscribe(mApiService.getSellerLiveLoginToken(requestBody)
                .compose(SchedulersCompat.<Result<ZalreRexTokenData>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<ZalreRexTokenData>())
                .subscribe(new BaseSubscriber<ZalreRexTokenData>() {
                    @Override
                    public void onNext(ZalreRexTokenData data) {
                        if (data != null) {
                            // Only the token string goes to the view, and only when the unwrapped
                            // data is non-null.
                            mView.showSellerLiveLoginToken(data.getToken());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                }));
    }

    @Override
    public void beginCrop(Activity context, Uri source) {
        // Each crop writes to a new file in the cache image directory, named by a random UUID with
        // a .jpg extension, so earlier crop results are not overwritten.
        Uri destination = Uri.fromFile(new File(FileManager.getInstance().getCacheImageDir(),
                UUID.randomUUID().toString() + ".jpg"));
        // Limits the output to at most 800 by 800 pixels at a 1:1 aspect ratio and starts the crop
        // from the given activity.
        Crop.of(source, destination).withMaxSize(800, 800).withAspect(1, 1).start(context);

    }

    @Override
    public String getRealFilePath(Context context, Uri uri) {
        // A null Uri returns null without touching the content resolver.
        if (uri == null) {
            return null;
        }
        String   data   = null;
        String   scheme = uri.getScheme();

        // A Uri with no scheme is read as a plain path, the same way as a file Uri.
        if (scheme == null) {
            data = uri.getPath();
        }
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        }
        else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // For content Uris the path is read from the media DATA column of the first row; an
            // empty cursor leaves the result null.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    // getColumnIndex gives -1 when the column is absent, and in that case data
                    // stays null.
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                // Closed whether or not a row or the column was found, but only when the query
                // returned a cursor.
                cursor.close();
            }
        }
        // Any other scheme, such as http, falls through every branch and returns null.
        return data;

    }

    @Override
    public void updateShopIcon(File file) {
        // The progress dialog covers the whole upload and is dismissed on completion or error.
        mView.showProgressDialog();
        // The file is uploaded with the live cover type; the stream emits a String that is handed
        // to the view as the new icon URL.
        addSubscribe(OSSHelper.getInstance().uploadFile(file, UploadFileType.LIVE_COVER)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        mView.updateShopIconSuccess(s);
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
