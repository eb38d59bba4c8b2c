/*
 * Declares the view and presenter roles of a paged home-page product list that can be refreshed or
 * extended, with callbacks for results, the list footer, an empty state and failure.
 */
package cn.sylarel.merchants.app.purchaser.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.model.response.HomePageProductListResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public interface HomePageProductListContact {

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface View extends IView {
        void showBuyerRcmdProds(boolean isRefresh, HomePageProductListResponse response);

        void showAd(int num);

        /**
         * The presenter always passes true for isHasNet, and passes hasMore according to whether a
         * full page of 10 arrived.
         */
        void showRecyclerViewFoot(boolean isHasNet, boolean hasMore);

        void showBuyerRcmdProdsFail();

        void showEmpty();
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface Presenter extends IPresenter<View> {

        /**
         * A type of -1 makes key a scene name, and any other type makes key a category id.
         * requestId is used only in the category case.
         */
        void getBuyerRcmdProds(boolean isRefresh, String key, int tabPosition, int type, String requestId);
    }
}
