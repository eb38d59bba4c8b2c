/*
 * Contract for loading label suggestions: the presenter's getLabels fetches them, and the view
 * receives them as a list of strings through showLabels.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface AddLabelContract {

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface View extends IView {
        void showLabels(List<String> labels);
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface Presenter extends IPresenter<View> {
        void getLabels();
    }
}
