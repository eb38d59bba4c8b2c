/*
 * MVP contract for editing addresses: the three presenter calls that save an AddressRequest share
 * one addOrUpdateSuccess callback, and getAutoParseAddress reports through showAutoParseAddress.
 */
package cn.sylarel.merchants.app.purchaser.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.purchaser.model.request.AddressRequest;
import cn.sylarel.merchants.app.purchaser.model.response.AutoParseAddressResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public interface EditAddressContract {
    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface View extends IView{
        /**
         * Called after any of the three save requests succeeds, so the view cannot tell which one
         * finished.
         */
        void addOrUpdateSuccess();
        void showAutoParseAddress(AutoParseAddressResponse response);
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface Presenter extends IPresenter<View>{
        void addAddress(AddressRequest addressRequest);
        void addRefundAddress(AddressRequest addressRequest);
        void updateAddress(AddressRequest addressRequest);
        void getAutoParseAddress(String address);
    }
}
