/*
 * Pairs a presenter that loads the freight template list and deletes one template with a list
 * view, which adds showDeleteFreight(position) to the list methods it inherits from IListView.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface TransportationTemplateListContract {

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface Presenter extends IPresenter<View> {
        void getListData(boolean isMore);

        void getDeleteFreight(int position, String fid);
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface View extends IListView {
        void showDeleteFreight(int position);
    }
}
