/*
 * Contract for the account page. The view shows a version name, share and WeChat dialogs, an image
 * and an auth URL, opens pages from URLs through gotoService and gotoDuiba, and ends a refresh.
 * The presenter exposes matching request methods plus flushSubscribe, which takes a type string.
 * Every presenter method returns void, so any result must come back through a View call.
 */
package cn.sylarel.merchants.app.account.presenter;

import android.content.Context;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.model.event.WeChatInfo;
import cn.sylarel.lib.base.model.response.ShareInfoResult;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public interface MyContract {

    @ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
    interface View extends IView {

        void showVersionName(String versionName);

        void showShareDialog(ShareInfoResult shareInfoResult);

        void showWechatDialog(WeChatInfo weChatInfo);

        void showImage();

        void showAuthUrl(String url);

        void gotoService(String url);

        void gotoDuiba(String url);

        void onRefreshComplete();

    }

    @ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
    interface Presenter extends IPresenter<MyContract.View> {
        void getShareImage();

        void getVersionName(Context context);

        void getWechatImage();

        void getAuthStatus();

        void getServiceMgrUrl();

        void getDuibaAutoLoginUrl();

        void flushSubscribe(String subsribeType);
    }

}
