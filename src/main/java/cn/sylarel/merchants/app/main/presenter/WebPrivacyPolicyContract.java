/*
 * Pairs a plain view with a presenter for the privacy agreement screen: the presenter sends the
 * agreement acceptance, and the view is told when the request succeeds.
 */
package cn.sylarel.merchants.app.main.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public interface WebPrivacyPolicyContract {
    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    interface View extends IView {
        void showUcPrivacyAgreementAgreeSuccess();
    }

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    interface Presenter extends IPresenter<View> {
        void getUcPrivacyAgreementAgree();
    }
}
