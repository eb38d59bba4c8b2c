/*
 * Defines the contract for the shop page's evaluation list: a list view that adds a footer call
 * taking a load-more flag, and a presenter tied to that view whose one request takes a refresh
 * flag, a shop id and an int value.
 */
package cn.sylarel.merchants.app.main.presenter;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Describe: 店铺详情页，评价
 */
@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public interface ShopHomeEvaluateContract {

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    interface View extends IListView {
        /**
         * Unlike ShopDynamicsContract.View, this footer call takes a boolean argument.
         */
        void showRecyclerViewFoot(boolean isLoadMore);
    }

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    interface Presenter extends IPresenter<View> {
        void getEvaluateTrans(boolean isRefresh, String shopId, int value);
    }
}
