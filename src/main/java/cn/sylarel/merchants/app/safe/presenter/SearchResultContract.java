/*
 * Pairs a presenter that loads keyword results, as a fresh first page or the next page, with a
 * list view that can show a footer once no more pages remain.
 */
package cn.sylarel.merchants.app.safe.presenter;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("0c7338f6dfc51e5efc7acd686b94611f-classes")
public interface SearchResultContract {

    @ModuleAnnotation("0c7338f6dfc51e5efc7acd686b94611f-classes")
    interface Presenter extends IPresenter<View> {

        void getSearchList(String keyword, boolean isRefresh);

    }

    @ModuleAnnotation("0c7338f6dfc51e5efc7acd686b94611f-classes")
    interface View extends IListView {

        void showRecyclerViewFoot();
    }
}
