/*
 * Declares the view and presenter contract for a paged product list: the presenter takes a refresh
 * flag, request id, category id and tab position, and the view receives a page of results, a
 * failure, an empty state or a footer state.
 */
package cn.sylarel.merchants.app.purchaser.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.purchaser.model.response.FactoryDirectSupplyProductListResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public interface FactoryDirectSupplyProductListContact {
    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface View extends IView {

        void showFactoryDirectSupplyProds(boolean isRefresh, FactoryDirectSupplyProductListResponse response);

        void showFactoryDirectSupplyProdsFail();

        void showEmpty();

        void showRecyclerViewFoot(boolean isClearView, boolean isHaveMoreData);

    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface Presenter extends IPresenter<View> {
        void getFactoryDirectSupplyProds(boolean isRefresh, String requestId, int catId, int tabPosition);

    }
}
