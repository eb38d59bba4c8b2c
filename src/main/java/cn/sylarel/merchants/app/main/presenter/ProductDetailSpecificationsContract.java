/*
 * Pairs the view and presenter for a product's specification sheet. The presenter loads the sheet
 * by product id and scene and posts a product with SKU info to the cart call, and the view shows
 * the loaded response or confirms the add.
 */
package cn.sylarel.merchants.app.main.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.main.model.response.ProductDetailSpecificationsResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public interface ProductDetailSpecificationsContract {
    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    interface View extends IView {
        void showProductInfoView(ProductDetailSpecificationsResponse response);

        void showAddProduct();
    }

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    interface Presenter extends IPresenter<View> {
        void getProductInfoView(String productId, int scenes);

        /**
         * productId is an int here, while getProductInfoView takes a String id.
         */
        void getAddProduct(int productId, int scenes, String skuInfo);
    }
}
