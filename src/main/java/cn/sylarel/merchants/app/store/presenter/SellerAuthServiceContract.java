/*
 * Contract for a screen that shows shop basics, loads order-confirmation info for a service and
 * creates an order for it. Each presenter method has one matching view callback: getStoreInfo
 * feeds showShopBaseInfo, getAuthServiceInfo feeds showAuthServiceInfo, and createAuthServiceOrder
 * feeds createAuthServiceOrderSuccess.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.store.model.response.BillOrder;
import cn.sylarel.merchants.app.store.model.response.BillTipsInfo;
import cn.sylarel.merchants.app.store.model.response.ShopBasicInfo;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 店铺资质认证
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface SellerAuthServiceContract {

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface View extends IView{

        void showShopBaseInfo(ShopBasicInfo shopBasicInfo);

        void showAuthServiceInfo(BillTipsInfo billTipsInfo);

        void createAuthServiceOrderSuccess(BillOrder billOrder);
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface Presenter extends IPresenter<View>{

        void getStoreInfo();

        void getAuthServiceInfo();

        /**
         * comboId and outOrderId are sent as given. SellerAuthServicePresenter adds a fixed
         * funcType of 0.
         */
        void createAuthServiceOrder(long comboId, String outOrderId);
    }
}
