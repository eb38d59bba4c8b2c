/*
 * Declares a record list pair whose View adds nothing to IListView; the Presenter takes a refresh
 * flag and an int moduleType, which queryTaskResult in AiProdOrModelResultContract also takes.
 */
package cn.sylarel.ai.presenter.contract;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
public interface AiProdOrModelRecordContract {

    @ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
    interface View extends IListView {

    }

    @ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
    interface Presenter extends IPresenter<View> {

        void getAiProdOrModelRecords(boolean isRefresh, int moduleType);
    }
}
