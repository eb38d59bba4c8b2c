/*
 * Declares the contract for a footprint list: the presenter loads product or shop footprints with
 * a refresh flag and applies an operation of a given type to a list of ids, and the view is told
 * whether that operation succeeded or failed.
 */
package cn.sylarel.merchants.app.purchaser.presenter;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public interface FootprintListContract {
    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface View extends IListView {
        void operateFootprintSuccess();

        void operateFootprintFailure();
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface Presenter extends IPresenter<View> {
        void getProductFootprint(boolean isRefresh);

        void getShopsFootprint(boolean isRefresh);

        void operateFootprint(int type, List<String> ids);
    }
}
