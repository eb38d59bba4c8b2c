/*
 * Declares the contract between a store-settings view and its presenter. The view can show a
 * photo-picking dialog, display a ShopSetting and receive a new shop icon string. The presenter
 * maps a Uri to a path string, starts a crop from an Activity, loads settings, updates the icon
 * from a File and offers flushSubscribe taking a shop id.
 */
package cn.sylarel.merchants.app.store.presenter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.store.model.response.ShopSetting;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface StoreSettingContract {
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface View extends IView {
        void showPickPhotoDialog();
        void showShopSetting(ShopSetting shopSetting);
        void updateShopIconSuccess(String shopIcon);
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface Presenter extends IPresenter<View> {
        String getRealFilePath(Context context, Uri uri);
        void beginCrop(Activity activity, Uri source);
        void getSetting();
        void updateShopIcon(File file);
        void flushSubscribe(String shopId);
    }
}
