/*
 * Declares a detail list pair whose View adds nothing to IListView; the Presenter loads by an int
 * accountId plus a refresh flag, with accountId first.
 */
package cn.sylarel.ai.presenter.contract;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
public interface DouDetailContract {

    @ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
    interface View extends IListView {

    }

    @ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
    interface Presenter extends IPresenter<View> {
        void requestData(int accountId, boolean isRefresh);
    }
}
