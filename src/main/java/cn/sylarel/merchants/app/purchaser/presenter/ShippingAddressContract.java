/*
 * Declares the view and presenter pair for two kinds of address: delivery addresses and refund
 * addresses. For each kind the presenter can load the list, set a default by id and delete by id.
 * The view has one callback for each successful outcome.
 */
package cn.sylarel.merchants.app.purchaser.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.purchaser.model.response.AddressResponse;
import cn.sylarel.merchants.app.purchaser.model.response.ShippingAddressResponseData;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public interface ShippingAddressContract {

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface View extends IView {
        /**
         * Delivery addresses arrive wrapped in ShippingAddressResponseData, while refund addresses
         * arrive as a plain list.
         */
        void showDeliveryAddress(ShippingAddressResponseData<AddressResponse> data);

        void showRefundAddress(List<AddressResponse> data);

        /**
         * The set-default callbacks hand back the id that was requested, while the delete
         * callbacks below carry nothing.
         */
        void showSetDefaultDeliveryAddress(String id);

        void showSetDefaultRefundAddress(String id);

        void showDeleteDeliveryAddress();

        void showDeleteRefundAddress();
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface Presenter extends IPresenter<View> {
        void getDeliveryAddress();

        void getRefundAddress();

        void getSetDefaultDeliveryAddress(String id);

        void getSetDefaultRefundAddress(String id);

        void getDeleteDeliveryAddress(String id);

        void getDeleteRefundAddress(String id);
    }
}
