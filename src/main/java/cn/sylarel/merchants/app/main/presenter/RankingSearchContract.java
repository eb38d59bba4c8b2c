/*
 * Declares the view and presenter pair for a paged ranking keyword search with follow actions.
 * Search results go to the list view, and follow results come back through showTips.
 */
package cn.sylarel.merchants.app.main.presenter;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public interface RankingSearchContract{

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    interface View extends IListView {
        /**
         * Receives the list position and operation code that were passed to dofollow, unchanged.
         */
        void showTips(int position, int opr);
    }

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    interface Presenter extends IPresenter<View> {
        void getSearchKeyword(String keyword, boolean isRefresh);

        void dofollow(String oprSid, int opr, int position);
    }
}
