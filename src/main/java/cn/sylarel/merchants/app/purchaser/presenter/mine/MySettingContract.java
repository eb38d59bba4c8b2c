/*
 * Declares the settings screen contract: the presenter reads the app version, fetches share info,
 * checks for updates and logs out, and the view receives each result.
 */
package cn.sylarel.merchants.app.purchaser.presenter.mine;

import android.content.Context;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.model.response.ShareInfoResult;
import cn.sylarel.merchants.app.purchaser.model.request.LogoutRequest;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public interface MySettingContract {

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface Presenter extends IPresenter<View> {
        /**
         * The context is used only to resolve the installed version name.
         */
        void getVersionName(Context context);
        void getShareInfo();
        void checkVersion();
        void outlog(LogoutRequest logoutRequest);
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface View extends IView {
        void showVersionName(String version);

        void showShareDialog(ShareInfoResult result);

        void getSuccess();

        /**
         * Receives the error message when the logout request fails.
         */
        void getFailed(String message);

        void getLogoutSuccess();
    }
}
