/*
 * MVP contract pairing a Presenter with a View through IPresenter<View>. The Presenter checks the
 * version, reads the version name from a Context, fetches share info, logs out with a
 * LogoutRequest and requests sound settings. The View receives a version name, a ShareInfoResult,
 * a logout success signal and a SoundSetting.
 */
package cn.sylarel.merchants.app.account.presenter;

import android.content.Context;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.model.response.ShareInfoResult;
import cn.sylarel.lib.base.model.response.SoundSetting;
import cn.sylarel.merchants.app.account.model.request.LogoutRequest;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public interface MySettingContract {

    @ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
    interface Presenter extends IPresenter<View> {

        void checkVersion();

        void getVersionName(Context context);

        void getShareInfo();

        void outlog(LogoutRequest logoutRequest);

        void requestSoundSetting();
    }

    @ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
    interface View extends IView {

        void showVersionName(String versionName);

        void showShareDialog(ShareInfoResult shareInfoResult);

        void getLogoutSuccess();

        void showSoundSetting(SoundSetting soundSetting);
    }
}
