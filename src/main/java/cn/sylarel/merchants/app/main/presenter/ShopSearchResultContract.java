/*
 * Pairs a list view with a presenter that searches one shop's products by keyword and sort order,
 * loading either a fresh first page or the next page.
 */
package cn.sylarel.merchants.app.main.presenter;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public interface ShopSearchResultContract {
    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    interface View extends IListView {
    }

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    interface Presenter extends IPresenter<View> {
        void getShopInProductList(String shopId, String key, int sort, boolean isRefresh);
    }
}
