/*
 * Pairs a presenter that loads source products for an industry, either refreshing or loading more,
 * with a list view whose methods all come from IListView.
 */
package cn.sylarel.merchants.app.purchaser.presenter.belt;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public interface BeltProductFragmentContract {
    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface Presenter extends IPresenter<View> {
        /**
         * Takes the same arguments as the factory list request: an isRefresh flag and the industry
         * key.
         */
        void getSourceProductList(boolean isRefresh, String industryUnique);
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface View extends IListView {
    }
}
