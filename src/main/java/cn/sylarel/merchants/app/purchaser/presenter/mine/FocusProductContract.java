/*
 * Pairs a list view of followed products with a presenter that pages them in and runs a follow
 * operation, whose type string comes back to the view when it succeeds.
 */
package cn.sylarel.merchants.app.purchaser.presenter.mine;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public interface FocusProductContract {
    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface View extends IListView {
        void showCancelFocusSuccess(String type);
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface Presenter extends IPresenter<View> {
        void getFocusProduct(boolean refresh);

        void operateFocusProduct(String ids, String type);
    }
}
