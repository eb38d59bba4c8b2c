/*
 * Declares the view and presenter pair for the circular list screen. CircularListPresenter fetches
 * data in getCircularList and reports back through the list view methods and getCircularSuccess.
 */
package cn.sylarel.merchants.app.safe.presenter;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("0c7338f6dfc51e5efc7acd686b94611f-classes")
public interface CircularListContract {
    @ModuleAnnotation("0c7338f6dfc51e5efc7acd686b94611f-classes")
    interface View extends IListView {

        void getCircularSuccess();
        void getCircularFailed(String message);
        void onClick(android.view.View view);
        void switchFragment(int cur);

    }

    @ModuleAnnotation("0c7338f6dfc51e5efc7acd686b94611f-classes")
    interface Presenter extends IPresenter<CircularListContract.View> {
        /**
         * isRefresh decides whether the fetched company list replaces the data the view shows.
         */
        void getCircularList(boolean isRefresh );
    }
}
