/*
 * Declares the view and presenter for loading a shop's subject information by shop id and handing
 * the SubjectInfoResponse to the view for display.
 */
package cn.sylarel.merchants.app.main.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.main.model.response.SubjectInfoResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public interface BusinessLicenseContract {
    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    interface View extends IView {
        void showSubjectInfo(SubjectInfoResponse subjectInfo);
    }

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    interface Presenter extends IPresenter<View> {
        void getSubjectInfo(String shopId);
    }
}
