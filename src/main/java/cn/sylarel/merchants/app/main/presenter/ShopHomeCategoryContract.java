/*
 * Contract for a shop page that lists products by category. The view receives the category list
 * and the presenter loads categories. It also loads one category's products, sorted and paged,
 * with refresh or load-more.
 */
package cn.sylarel.merchants.app.main.presenter;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.merchants.app.purchaser.model.response.belt.ProductCategory;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/**
 * Describe: 店铺详情页，以分类出现的商品列表
 */
@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public interface ShopHomeCategoryContract {

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    interface View extends IListView {
        void showProductCategory(List<ProductCategory> list);
    }

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    interface Presenter extends IPresenter<View> {
        void getProductCategory(String shopId);

        /**
         * A categoryId of -1 selects all products; the presenter then sends no category filter.
         */
        void getCategoryProductList(String shopId, long categoryId, int sortType, boolean isRefresh);
    }
}
