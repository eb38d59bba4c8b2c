/*
 * Declares how the delivery screen and its presenter talk. The presenter loads a delivery's
 * initial data by order id, uploads images, recognises data from an image URL, ships an order and
 * changes an order's logistics. The view has a callback for each of these results, plus one for a
 * failed recognition, and uploadImages and uploadImageSuccess both carry an int type.
 */
package cn.sylarel.merchants.app.order.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.model.Picture;
import cn.sylarel.merchants.app.order.model.response.AutoDiscern;
import cn.sylarel.merchants.app.order.model.response.DeliverInit;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public interface DeliverContract {
    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    interface View extends IView {
        void showDeliveryInit(DeliverInit data);

        void uploadImageSuccess(int type, List<Picture> pictures);

        void showAutoDiscern(AutoDiscern data);

        void showAutoDiscernFail();

        void deliverSuccess();

        void showModifyOrderLogisticsSuccess();
    }
    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    interface Presenter extends IPresenter<View> {
        void getDelivery(String bizOrderId);

        void uploadImages(int type, List<String> list);

        void getAutoDiscern(String imgUrl);

        /**
         * Shipping and changing logistics take the same order id, int type, code, tracking number
         * and provider. orderDelivery adds a note, while getModifyOrderLogistics adds a
         * logisticsFile string.
         */
        void orderDelivery(String id, int type, String  code, String logisticsNumber, String provider, String note);

        void getModifyOrderLogistics(String id, int type, String code, String logisticsNumber, String logisticsFile, String provider);
    }
}
