/*
 * Contract for a list screen of items awaiting settlement. The view adds nothing to IListView. The
 * presenter is given a settled type and asked for the list, with isRefresh telling it whether the
 * request is a refresh.
 */
package cn.sylarel.merchants.app.order.presenter;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public interface ToBeSettledListContract {

    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    interface View extends IListView {

    }

    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    interface Presenter extends IPresenter<View> {
        void setSettledType(int type);

        void requestSettledList(boolean isRefresh);
    }
}
