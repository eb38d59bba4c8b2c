/*
 * Connects the category picker screen to its presenter. The presenter answers loadProductTypeList
 * with showProductTypeList or showEmptyView, createNewProductType with createNewTypeSuccess, and
 * moveProductsInType with batchMoveSuccess.
 */
package cn.sylarel.merchants.app.store.activity.en;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.store.model.response.ProductType;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface EnProductTypeContract {
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface View extends IView {
        void showProductTypeList(List<ProductType> productTypeList);

        void showEmptyView();

        void createNewTypeSuccess();

        void batchMoveSuccess();
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface Presenter extends IPresenter<View> {
        void loadProductTypeList(String shopId, boolean appendNoGroup);

        void createNewProductType(String name);

        /**
         * The screen passes toTypeIds as comma-separated ids with no trailing comma.
         */
        void moveProductsInType(String fromTypeId, String toTypeIds, String productIds, boolean isDraft);
    }
}
