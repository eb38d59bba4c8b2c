/*
 * Pairs a list view with a presenter whose only request takes a refresh flag and a uid string.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface EvaluateContract {

    interface View extends IListView {

    }

    interface Presenter extends IPresenter<View> {
        void requestData(boolean isRefresh, String uid);
    }

}
