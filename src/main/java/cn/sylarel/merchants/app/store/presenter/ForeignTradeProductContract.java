/*
 * Contract for the product listing screen's shelf capacity and product counts. The presenter
 * exposes getProductCapacity and getProductCount, which feed showProductCapacity and
 * showProductCount. The view also offers fragment switching by index and a shop-closed dialog.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.store.model.response.ProductCapacityResponse;
import cn.sylarel.merchants.app.store.model.response.ProductCount;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 商品上下架容量
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface ForeignTradeProductContract {
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface View extends IView {
        void showProductCapacity(ProductCapacityResponse response);

        void showProductCount(ProductCount data);

        void switchFragment(int index);

        void showShopCloseDialog();
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface Presenter extends IPresenter<View> {
        void getProductCapacity();

        void getProductCount();
    }
}
