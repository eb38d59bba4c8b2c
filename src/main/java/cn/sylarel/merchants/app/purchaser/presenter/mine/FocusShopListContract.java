/*
 * Declares the contract for a paged list of followed shops, where the user can save a remark on a
 * shop or unfollow it.
 */
package cn.sylarel.merchants.app.purchaser.presenter.mine;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public interface FocusShopListContract {
    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface View extends IListView {
        void updateRemarkSuccess();

        void cancelFocusShopSuccess();
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface Presenter extends IPresenter<View> {
        /**
         * With isRefresh true the list reloads from page 1; with false it asks for the next page.
         */
        void requestFocusShops(boolean isRefresh);

        void updateFocusShopRemark(String shopId, String remark);

        void cancelFocusShop(String shopId);
    }
}
