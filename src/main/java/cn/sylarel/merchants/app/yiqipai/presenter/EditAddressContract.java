/*
 * Pairs an address editing view with a presenter that adds or updates an address from an
 * AddressRequest and parses a raw address string into an AutoParseAddressResponse.
 */
package cn.sylarel.merchants.app.yiqipai.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.yiqipai.model.request.AddressRequest;
import cn.sylarel.merchants.app.yiqipai.model.response.AutoParseAddressResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public interface EditAddressContract {
    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    interface View extends IView {
        /**
         * Called after both a successful add and a successful update, so the view cannot tell
         * which request finished.
         */
        void addOrUpdateSuccess();
        void showAutoParseAddress(AutoParseAddressResponse response);
    }

    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    interface Presenter extends IPresenter<View> {
        void addAddress(AddressRequest request);

        void updateAddress(AddressRequest request);
        void getAutoParseAddress(String address);
    }
}
