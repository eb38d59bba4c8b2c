/*
 * Pairs a deposit list view, which adds an empty-state callback and a footer callback to the
 * shared list-view type, with a presenter that loads pages and declares two order actions.
 */
package cn.sylarel.merchants.app.yiqipai.presenter;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public interface DepositListContract {
    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    interface View extends IListView {
        void showRecyclerViewFoot();

        void showEmptyDataw();
    }

    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    interface Presenter extends IPresenter<View> {
        void requestData(final boolean isRefresh);

        void closeOrder(String orderCode, String closeReason);

        void refundAndCloseOrder(String orderCode, String refundReason);
    }
}
