/*
 * Defines the view and presenter sides of a screen for creating a live broadcast. The presenter
 * loads the latest live settings, the store icon and a live login token, then submits the new
 * live. It also handles a square cover image: start a crop, turn a Uri into a file path, then
 * upload the file. Each load or upload reports back through a matching show or success call on the
 * view.
 */
package cn.sylarel.merchants.app.store.presenter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.store.model.request.SellerLiveAddRequest;
import cn.sylarel.merchants.app.store.model.response.LatestLiveConfig;
import cn.sylarel.merchants.app.store.model.response.MyLiveStatus;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface CreateLiveContract {

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface View extends IView {
        void showLatestLiveConfig(LatestLiveConfig latestLiveConfig);
        void showStoreIcon(String iconUrl);
        void showCreateLiveSuccess(MyLiveStatus myLiveStatus);
        void showSellerLiveLoginToken(String token);
        void updateShopIconSuccess(String iconUrl);
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface Presenter extends IPresenter<View> {
        void getLatestLiveConfig();
        void getStoreIcon();
        void getSellerLiveLoginToken();
        /**
         * Takes the whole request object, which the implementation passes directly as the request
         * parameters.
         */
        void CreateLive(SellerLiveAddRequest sellerLiveAddRequest);
        void beginCrop(Activity context, Uri source);
        /**
         * Returns a filesystem path for the Uri, or null when the Uri is null or cannot be turned
         * into a path.
         */
        String getRealFilePath(Context context, Uri uri);
        void updateShopIcon(File file);
    }
}
