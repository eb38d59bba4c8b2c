/*
 * Pairs the presenter and view for a subject authentication result screen: the presenter loads the
 * current result or cancels it, and the view shows the returned response or is told that the
 * cancel succeeded.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.store.model.response.SubjectAuthenticationResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface SubjectAuthenticationResultContract {

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface Presenter extends IPresenter<View> {
        void getSubjectAuthenticationResult();

        void cancelSubjectAuthentication();
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface View extends IView {
        void showSubjectAuthenticationResult(SubjectAuthenticationResponse response);

        void cancelSubjectAuthenticationSuccess();
    }
}
