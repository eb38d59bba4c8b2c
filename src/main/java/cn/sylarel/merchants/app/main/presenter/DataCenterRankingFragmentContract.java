/*
 * Declares the list view and presenter for the weekly ranking list, loaded with a refresh flag, a
 * date string and a category id, plus a follow action on a shop. The view receives the whole
 * ranking response, a tips callback carrying position and opr, and a footer callback.
 */
package cn.sylarel.merchants.app.main.presenter;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.merchants.app.main.model.response.DataCenterShopRankingResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public interface DataCenterRankingFragmentContract {
    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    interface View extends IListView {
        void showUpInfo(DataCenterShopRankingResponse data);
        void showTips(int position, int opr);
        void showRecyclerViewFoot();
    }

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    interface Presenter extends IPresenter<View> {
        void getWeekRank(boolean isRefresh, String dateStr, String cateId);
        void dofollow(String oprSid, int opr, int position);
    }
}
