/*
 * Declares a list-screen contract for integral records. The View adds nothing to IListView, and
 * the presenter has a single request, getIntegralRecords, taking an isRefresh flag.
 */
package cn.sylarel.merchants.app.purchaser.presenter.integral;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public interface IntegralRecordContract {
    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface View extends IListView {
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface Presenter extends IPresenter<View> {
        void getIntegralRecords(boolean isRefresh);
    }
}
