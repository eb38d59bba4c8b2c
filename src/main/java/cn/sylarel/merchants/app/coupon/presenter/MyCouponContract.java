/*
 * Pairs a presenter and a list view for the "my coupons" screen. The presenter fetches coupons by
 * status, and the view gets its list-handling calls from IListView. The presenter binds to this
 * View type through IPresenter.
 */
package cn.sylarel.merchants.app.coupon.presenter;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("38d6368001c236ebcdd4da62dd86e481-classes")
public interface MyCouponContract {

    /**
     * Presenter side: isRefresh picks between reloading from the first page and appending the next
     * one.
     */
    @ModuleAnnotation("38d6368001c236ebcdd4da62dd86e481-classes")
    interface Presenter extends IPresenter<MyCouponContract.View> {
        /**
         * 获取 我的优惠券
         * @param isRefresh
         */
        void getMyCoupon(boolean isRefresh, String status);
    }

    @ModuleAnnotation("38d6368001c236ebcdd4da62dd86e481-classes")
    interface View extends IListView {

    }
}
