/*
 * Defines the store detail screen's view and presenter. The presenter loads StoreShopDetailInfo,
 * uploads a new shop icon from a File, resolves a Uri to a file path and starts a crop from a
 * source Uri. The view shows the detail, receives the icon URL after an upload and can open a
 * photo picker dialog.
 */
package cn.sylarel.merchants.app.store.presenter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.store.model.response.StoreShopDetailInfo;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface StoreDataContract {

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface View extends IView {
        void showShopDetail(StoreShopDetailInfo storeShopDetailInfo);
        void updateShopIconSuccess(String url);
        void showPickPhotoDialog();

    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface Presenter extends IPresenter<View> {
        void getShopDetail();
        void updateShopIcon(File file);
        String getRealFilePath(Context context, Uri uri);
        void beginCrop(Activity context, Uri sourceUri);

    }
}
