/*
 * Pairs a view and a presenter for the search result screen. The presenter's one request method
 * takes a ProductAdditionalRequest, and on success the presenter passes the
 * SearchProductAdditional result back through the view's one display method.
 */
package cn.sylarel.merchants.app.purchaser.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.purchaser.model.request.ProductAdditionalRequest;
import cn.sylarel.merchants.app.purchaser.model.response.SearchProductAdditional;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public interface PurchaserSearchResultContract {
    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface View extends IView {
        /**
         * Called only with a non-null response.
         */
        void showProductAdditional(SearchProductAdditional response);
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface Presenter extends IPresenter<View> {
        void getSearchProductAdditional(ProductAdditionalRequest request);
    }
}
