/*
 * Pairs the product preview screen with its presenter. The presenter takes a product id to load
 * either the preview detail or the description text, and reports back through the three view
 * callbacks.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.store.model.response.ProductPreviewResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface ProductPreviewContract {
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface View extends IView {
        void showProductDesc(String response);
        void showProductDetail(ProductPreviewResponse response);
        /**
         * Called instead of the error path when the preview request fails with the shop_closed
         * code.
         */
        void showShopLogout();
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface Presenter extends IPresenter<View> {
        void getShopDetailPreview(String prodId);
        void getShopDesc(String prodId);
    }
}
