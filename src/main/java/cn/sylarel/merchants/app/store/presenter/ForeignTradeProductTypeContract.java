/*
 * Declares the view and presenter pair for product categories: the presenter loads the category
 * list, creates a category and moves products between categories. Each presenter action has a
 * matching view callback for its result, and showEmptyView covers the case where no categories can
 * be shown.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.store.model.response.ProductType;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface ForeignTradeProductTypeContract {
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface View extends IView {
        void showProductTypeList(List<ProductType> productTypeList);

        /**
         * ForeignTradeProductTypePresenter calls this both for an empty or null reply and for a
         * failed load.
         */
        void showEmptyView();

        void createNewTypeSuccess();

        void batchMoveSuccess();
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface Presenter extends IPresenter<View> {
        void loadProductTypeList(String shopId, boolean appendNoGroup);

        void createNewProductType(String typeName);

        /**
         * The four arguments become the request fields from, to, prodIds and isDraft in the
         * presenter.
         */
        void moveProductsInType(String from, String to, String prodIds, boolean isDraft);
    }
}
