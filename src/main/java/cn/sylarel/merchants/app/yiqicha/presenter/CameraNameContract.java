/*
 * Pairs the view and presenter interfaces for renaming a device: getAiGuardDeviceSetName sends a
 * serial and a new name, and showAiGuardDeviceSetName reports success.
 */
package cn.sylarel.merchants.app.yiqicha.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public interface CameraNameContract {
    @ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
    interface Presenter extends IPresenter<View> {
        void getAiGuardDeviceSetName(String deviceSerial, String name);
    }

    @ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
    interface View extends IView {
        void showAiGuardDeviceSetName();
    }
}
