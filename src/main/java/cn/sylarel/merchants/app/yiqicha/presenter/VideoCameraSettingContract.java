/*
 * Declares the camera settings contract: the presenter fetches a device's info or unbinds it by
 * serial number, and the view shows the info or reacts to the removal.
 */
package cn.sylarel.merchants.app.yiqicha.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.yiqicha.model.response.AiGuardDeviceInfoResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public interface VideoCameraSettingContract {

    @ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
    interface Presenter extends IPresenter<View> {
        void getAiGuardDeviceInfo(String deviceSerial);

        void getAiGuardDeviceUnbind(String deviceSerial);
    }

    @ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
    interface View extends IView {
        void showAiGuardDeviceInfo(AiGuardDeviceInfoResponse data);

        /**
         * Called after an unbind request succeeds.
         */
        void showDeleteDeviceInfo();
    }
}
