/*
 * Declares the view callbacks and presenter actions for the trade order detail screen, with
 * TradeOrderDetailPresenter implementing the Presenter half.
 */
package cn.sylarel.merchants.app.order.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.model.Picture;
import cn.sylarel.merchants.app.order.activity.TradeOrderDetailActivity;
import cn.sylarel.merchants.app.order.model.response.SaleOrderDetail;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public interface TradeOrderDetailContract {
    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    interface View extends IView {
        void showOrderDetail(SaleOrderDetail saleOrderDetail);

        /**
         * Besides memo updates, TradeOrderDetailPresenter.sendOrder reports its outcome here as a
         * message text with isSeller set to true.
         */
        void updateMemoSuccess(String memo, boolean isSeller);

        void getOrderDetailFailed();

        /**
         * uploadType is the value given to uploadImages, passed back unchanged.
         */
        void uploadImagesSuccess(List<Picture> pictures, int uploadType);
    }

    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    interface Presenter extends IPresenter<View> {
        void getOrderDetail(String billNo);

        void sendOrder(String bizOrderId, String bindMobile);

        void closeOrder(String bizOrderId, String reason);

        void refundAndCloseOrder(String bizOrderId, String reason);

        void payConfirmOrder(String billNo);

        void submitOrder(String billNo);

        /**
         * The presenter serializes info to JSON and sends type as given.
         */
        void submitSettle(String billNo, TradeOrderDetailActivity.PiceInfo info, int type);

        void uploadImages(List<String> images, int uploadType);
    }
}
