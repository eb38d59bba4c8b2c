/*
 * Pairs the product category screen with its presenter. The presenter loads the categories for a
 * shop, creates a category by name and moves products between categories. The view receives the
 * list, an empty state, or a success signal for each write.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.store.model.response.ProductType;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface ProductTypeContract {
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface View extends IView {
        void showProductTypeList(List<ProductType> data);
        void showEmptyView();
        void createNewTypeSuccess();
        void batchMoveSuccess();
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface Presenter extends IPresenter<View> {
        void loadProductTypeList(String shopId, boolean appendNoGroup);
        void createNewProductType(String name);
        /**
         * from and to identify the source and target categories; prodIds is sent as a single
         * string, and isDraft is sent as a boolean flag.
         */
        void moveProductsInType(String from, String to, String prodIds, boolean isDraft);
    }
}
