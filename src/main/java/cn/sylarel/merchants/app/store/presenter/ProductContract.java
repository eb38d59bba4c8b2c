/*
 * Declares the interfaces for a product screen: the presenter fetches a product count and a
 * capacity response, and the view shows each, switches fragments by index and can show a
 * shop-closed dialog.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.store.model.response.ProductCapacityResponse;
import cn.sylarel.merchants.app.store.model.response.ProductCount;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface ProductContract {

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface View extends IView {
        void showProductCount(ProductCount productCount);
        void showProductCapacity(ProductCapacityResponse productCapacityResponse);
        void switchFragment(int index);
        void showShopCloseDialog();
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface Presenter extends IPresenter<View> {
        void getProductCount();
        void getProductCapacity();
    }
}
