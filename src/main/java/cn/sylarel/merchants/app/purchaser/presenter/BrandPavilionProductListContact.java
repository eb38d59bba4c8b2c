/*
 * MVP contract for a paged brand pavilion product list, where the isRefresh flag given to the
 * presenter is passed back unchanged to the view, so the view knows which kind of load produced
 * the rows.
 */
package cn.sylarel.merchants.app.purchaser.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.purchaser.model.response.BrandPavilionProductListResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public interface BrandPavilionProductListContact {
    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface View extends IView {
        void showBrandPavilionProds(boolean isRefresh, BrandPavilionProductListResponse prodsResponse);

        void showFactoryDirectSupplyProdsFail();

        void showRecyclerViewFoot(boolean enableLoadMore, boolean isLastPage);

        void showEmpty();
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface Presenter extends IPresenter<View> {
        /**
         * parentCatId and secondCatId are sent as the catId and tabPosition request parameters.
         */
        void getBrandPavilionProds(boolean isRefresh, String requestId, int parentCatId, int secondCatId);
    }
}
