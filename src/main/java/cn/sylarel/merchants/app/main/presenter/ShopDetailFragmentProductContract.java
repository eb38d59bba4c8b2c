/*
 * Declares the view and presenter pair for a paged product list on a shop detail screen. The
 * presenter loads products by member id and type with a refresh flag, and the view can show a
 * footer.
 */
package cn.sylarel.merchants.app.main.presenter;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public interface ShopDetailFragmentProductContract{

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    interface View extends IListView {
        void showRecyclerViewFoot();
    }

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    interface Presenter extends IPresenter<View> {
        void getShopProduct(boolean isRefresh, String memberId, int type);
    }
}
