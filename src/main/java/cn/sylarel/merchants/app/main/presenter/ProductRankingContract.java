/*
 * Declares the view and presenter for a product ranking list. The view adds nothing to IListView,
 * and the presenter loads ranking info by page number and rank type and has a second call taking a
 * shop id and release type.
 */
package cn.sylarel.merchants.app.main.presenter;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public interface ProductRankingContract {
    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    interface View extends IListView {

    }

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    interface Presenter extends IPresenter<View> {
        void getProductRankInfo(int pageNo, int rankType);

        void getStartTipSet(String shopId,int releaseType);
    }
}
