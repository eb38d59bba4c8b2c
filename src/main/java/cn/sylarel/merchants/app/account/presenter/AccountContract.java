/*
 * Pairs the view and presenter interfaces for the account screen. The presenter takes head icon,
 * sex and logout requests and starts image crops, and it reports back only through the view
 * callbacks declared here.
 */
package cn.sylarel.merchants.app.account.presenter;

import android.app.Activity;
import android.net.Uri;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.account.model.request.LogoutRequest;
import cn.sylarel.merchants.app.account.model.request.ModifyPicRequest;
import cn.sylarel.merchants.app.account.model.request.SexRequest;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public interface AccountContract {

    @ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
    interface View extends IView {
        /**
         * Receives the new head icon URL after a successful upload; the presenter here takes it
         * from the request it sent.
         */
        void getSuccess(String headIconNewUrl);
        /**
         * Shared failure path for every presenter request. The message may be null when the error
         * has none.
         */
        void getFailed(String errorMessage);
        void getLogoutSuccess();
        /**
         * Receives the sex value that was sent, echoed back from the request.
         */
        void getSexSuccess(String sex);
    }

    @ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
    interface Presenter extends IPresenter<AccountContract.View> {
    void ModifyPic(final ModifyPicRequest request);
    void outlog(LogoutRequest request);
    void beginCrop(Activity activity,Uri source);
    void ModifySex(final SexRequest request);
    }
}
