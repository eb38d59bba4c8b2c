/*
 * Declares the list view and presenter for a follow ranking list: loading takes a refresh flag,
 * and dofollow takes a shop id, opr and position. showUpData takes a position and opr that match
 * dofollow's last two parameters.
 */
package cn.sylarel.merchants.app.main.presenter;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public interface DataCenterFollowFragmentContract {
    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    interface View extends IListView {
        void showUpData(int position, int opr);
        void showRecyclerViewFoot();
    }

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    interface Presenter extends IPresenter<View> {
        void getFollowRank(boolean isRefresh);
        void dofollow(String oprSid, int opr, int position);
    }

}
