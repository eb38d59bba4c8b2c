package cn.sylarel.merchants.app.account.presenter;

import android.app.Activity;
import android.net.Uri;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.account.model.request.LogoutRequest;
import cn.sylarel.merchants.app.account.model.request.ModifyPicRequest;
import cn.sylarel.merchants.app.account.model.request.WxLoginRequest;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public interface AccountSafeContract {

        @ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
        interface View extends IView {
            void getSuccess(String headIconNewUrl);
            /**
             * This is the single failure callback for every request in this contract.
             */
            void getFailed(String errorMessage);
            void getLogoutSuccess();
            void getBindSuccess();
            void getUnBindSuccess();
        }

        @ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
        interface Presenter extends IPresenter<View> {
            void ModifyPic(final ModifyPicRequest request);
            void outlog(LogoutRequest request);
            void beginCrop(Activity activity,Uri source);
            /**
             * This binds WeChat using the caller's login request. Success arrives through
             * getBindSuccess.
             */
            void  bindWechat(final WxLoginRequest request);
            /**
             * This takes no arguments because the presenter sends its own request object.
             */
            void  unBindWechat();

        }

}
