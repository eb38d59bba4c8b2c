/*
 * Contract for the shop's Movement list: the presenter loads pages for a shop id, either
 * refreshing or continuing, and the view gets the IListView calls plus showRecyclerViewFoot for
 * the end of the list.
 */
package cn.sylarel.merchants.app.main.presenter;

import cn.sylarel.merchants.lib.base.IListView;
import cn.sylarel.merchants.lib.base.IPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("app.main")
public interface ShopDetailFragmentMovementContract {

    @ModuleAnnotation("app.main")
    interface Presenter extends IPresenter<View> {
        void getMovementList(boolean refresh, String shopId);
    }

    @ModuleAnnotation("app.main")
    interface View extends IListView {
        void showRecyclerViewFoot();
    }
}
