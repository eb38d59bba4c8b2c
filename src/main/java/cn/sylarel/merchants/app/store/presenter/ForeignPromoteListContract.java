/*
 * Connects the foreign-trade promotion list screen to its presenter. getPromoteList pages entries
 * into replaceData or addData, and optPromoteDynamics acts on one entry and reports back through
 * optPromoteDynamicsSuccess.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/**
 * 外贸通推广动态列表
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface ForeignPromoteListContract {

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface View extends IView {

        void replaceData(List list);

        void addData(List list);

        void onRefreshComplete();

        void setHasMoreItems(boolean hasMoreItems);

        /**
         * opt: 1 close, 2 reopen, 3 delete.
         */
        void optPromoteDynamicsSuccess(String id, int opt);
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface Presenter extends IPresenter<View> {

        /**
         * True loads page 1 and replaces the list; false loads the following page and appends it.
         */
        void getPromoteList(boolean isRefresh);

        void optPromoteDynamics(String id, int opt);
    }
}
