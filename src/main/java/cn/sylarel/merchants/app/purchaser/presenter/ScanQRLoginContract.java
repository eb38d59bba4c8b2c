/*
 * Declares the confirm-login exchange for a scanned QR code. The presenter sends an identify value
 * and an operator. The view receives either the response on success or a failure callback with no
 * details.
 */
package cn.sylarel.merchants.app.purchaser.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.purchaser.model.response.ScanQrLoginResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public interface ScanQRLoginContract {

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface Presenter extends IPresenter<ScanQRLoginContract.View> {
        void getPConfirmLogin(String identify, String operator);
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface View extends IView {
        /**
         * Called only with a non-null response.
         */
        void showPConfirmLoginSuccess(ScanQrLoginResponse response);

        void showPConfirmLoginFail();
    }
}
