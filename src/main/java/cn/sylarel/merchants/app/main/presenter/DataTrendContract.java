/*
 * Declares the view and presenter for a shop data trend screen. The presenter requests a trend of
 * a given type, either by an int date selector or by a start and end day. The view receives the
 * resulting DataTrendResponse.
 */
package cn.sylarel.merchants.app.main.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.main.model.response.DataTrendResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public interface DataTrendContract {
    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    interface View extends IView {
        void showInShopSuccess(DataTrendResponse shopOverviewInfoResponses);

    }

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    interface Presenter extends IPresenter<View> {
        void getShopTrendByType(int dateStr, int trendType, String startDay, String endDay);

        void getStartTipSet(String tipSet, int type);
    }
}
