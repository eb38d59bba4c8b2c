/*
 * Contract between a shop's dynamics list and its presenter. The view adds a no-more footer to the
 * list behaviour of IListView. The presenter loads one page for a shop and an atmosphere value.
 */
package cn.sylarel.merchants.app.main.presenter;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Describe: 店铺动态
 */
@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public interface ShopDynamicsContract {

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    interface View extends IListView {
        void showRecyclerViewFoot();
    }

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    interface Presenter extends IPresenter<View> {
        /**
         * The presenter maps atmosphere 1 to 3 onto server types; any other value sends no type.
         */
        void getDynamicsList(boolean isRefresh, String shopId, int atmosphere);
    }
}
