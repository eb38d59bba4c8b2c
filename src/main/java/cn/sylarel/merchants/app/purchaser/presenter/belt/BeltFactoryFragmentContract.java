/*
 * Pairs a presenter that pages through factories for an industry with a list view whose methods
 * all come from IListView.
 */
package cn.sylarel.merchants.app.purchaser.presenter.belt;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public interface BeltFactoryFragmentContract {
    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface Presenter extends IPresenter<View> {
        /**
         * When isRefresh is true, the list reloads from page 1; when false, the next page loads.
         */
        void getStrengthFactoryList(boolean isRefresh, String industryUnique);
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface View extends IListView {
    }
}
