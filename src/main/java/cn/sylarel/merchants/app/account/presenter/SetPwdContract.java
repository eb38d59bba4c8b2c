/*
 * Pairs the set-password view with its presenter. doSet sends the request, and the view learns the
 * result through getSuccess or through getFailed with an error message.
 */
package cn.sylarel.merchants.app.account.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.account.model.request.SetPasswordRequest;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 设置密码;
 */
@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public interface SetPwdContract {

    @ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
    interface View extends IView {

        void getSuccess();

        /**
         * SetPwdPresenter passes the throwable's own message here, which can be null.
         */
        void getFailed(String msg);
    }

    @ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
    interface Presenter extends IPresenter<View> {

        void doSet(SetPasswordRequest setPasswordRequest);
    }
}
