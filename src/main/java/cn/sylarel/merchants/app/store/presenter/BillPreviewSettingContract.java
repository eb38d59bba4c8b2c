/*
 * Declares the bill preview settings screen contract. The presenter loads a ClauseSet and saves
 * clause fields. The View receives the loaded ClauseSet, or a bare confirmation once a save
 * succeeds.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.store.model.response.ClauseSet;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class BillPreviewSettingContract {
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    public interface View extends IView {
        void initSuccess(ClauseSet clauseSet);
        void saveSuccess();
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface Presenter extends IPresenter<View> {
        void initClause();
        void saveClause(String display, String content, String bankCode);
    }
}
