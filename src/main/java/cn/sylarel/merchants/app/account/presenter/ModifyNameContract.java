/*
 * Contract for changing a nickname. The presenter takes one request object and returns nothing,
 * and the view hears back through getSuccess, or through getFailed with an error text.
 */
package cn.sylarel.merchants.app.account.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.account.model.request.ModifyNickNameRequest;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public interface ModifyNameContract {
    @ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
    interface View extends IView {
        void getSuccess();

        void getFailed(String mErrInfo);
    }

    @ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
    interface Presenter extends IPresenter<View> {
        void modifyName(ModifyNickNameRequest modifyNickNameRequest);
    }
}
