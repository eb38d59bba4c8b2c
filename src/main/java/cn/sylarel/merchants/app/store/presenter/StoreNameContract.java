/*
 * Declares the view callbacks and presenter calls for checking and changing a store name;
 * StoreNamePresenter answers validStoreName with validSuccess and modifyStoreName with
 * modifySuccess, and routes server error text to showErrorTip.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface StoreNameContract {
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface View extends IView {
        void validSuccess();

        void modifySuccess();

        void showErrorTip(String msg);
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface Presenter extends IPresenter<View> {
        void validStoreName(String name);

        void modifyStoreName(String name);
    }
}
