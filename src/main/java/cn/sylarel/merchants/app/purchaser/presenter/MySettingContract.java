/*
 * Contract for the settings screen. The presenter checks for updates, reads the version name,
 * fetches share data and logs out. The view receives the version name, the share data, logout
 * success or a failure message.
 */
package cn.sylarel.merchants.app.purchaser.presenter;

import android.content.Context;

import cn.sylarel.merchants.app.purchaser.model.request.LogoutRequest;
import cn.sylarel.merchants.lib.base.IPresenter;
import cn.sylarel.merchants.lib.base.IView;
import cn.sylarel.merchants.lib.base.model.response.ShareInfoResult;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("app.purchaser")
public interface MySettingContract {
    @ModuleAnnotation("app.purchaser")
    public interface Presenter extends IPresenter<View> {
        void checkVersion();

        void getVersionName(Context context);

        void getShareInfo();

        void outlog(LogoutRequest param);

    }

    @ModuleAnnotation("app.purchaser")
    public interface View extends IView {
        void getSuccess();

        void getFailed(String message);

        void getLogoutSuccess();

        void showShareDialog(ShareInfoResult shareInfo);

        void showVersionName(String versionName);

    }
}
