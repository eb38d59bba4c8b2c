/*
 * Declares the list view and presenter pair for a paged shop list filtered by scene and label;
 * showFoot lets the presenter show the list footer once no more pages remain.
 */
package cn.sylarel.merchants.app.purchaser.presenter;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public interface ShopModelTwoFragmentContract {
    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface View extends IListView {
        void showFoot();
    }
    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface Presenter extends IPresenter<View> {
        void getFragmentContent(String scenes, String labelId, boolean isRefresh);
    }
}
