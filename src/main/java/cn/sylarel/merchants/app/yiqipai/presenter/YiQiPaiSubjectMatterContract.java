/*
 * Declares the subject matter list contract. The presenter loads data with a refresh flag, and the
 * view extends IListView with a footer and an empty-data callback.
 */
package cn.sylarel.merchants.app.yiqipai.presenter;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public interface YiQiPaiSubjectMatterContract {
    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    interface Presenter extends IPresenter<View> {

        void requestData(boolean isRefresh);
    }

    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    interface View extends IListView {


        void showRecyclerViewFoot();

        void showEmptyDataw();
    }
}
