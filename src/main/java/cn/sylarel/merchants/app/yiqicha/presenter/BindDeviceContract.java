/*
 * Pairs the view and presenter interfaces for binding a device: the view calls getDeviceBindState
 * with a serial and a code, and the presenter answers with showDeviceState on success.
 */
package cn.sylarel.merchants.app.yiqicha.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public interface BindDeviceContract {
    @ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
    interface Presenter extends IPresenter<View> {
        void getDeviceBindState(String deviceSerial, String validateCode);
    }

    @ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
    interface View extends IView {
        void showDeviceState();
    }
}
