/*
 * Contract for the launch screen. The presenter reads or refreshes the splash image, routes to the
 * main page by account type, reports splash clicks and views, and runs start-up checks. The view
 * shows the first page, the splash, the main page and the privacy agreement.
 */
package cn.sylarel.merchants.app.main.presenter;

import android.app.Activity;
import android.content.Context;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.model.response.AdvResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public interface LoadingContract {

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    interface View extends IView {
        // 首页显示
        void showFirstPage();

        // 显示广告图
        void showAdvImage(AdvResponse.AdvItemEntity itemEntity);

        /**
         * Called when no cached splash entry exists, in place of showAdvImage.
         */
        void showAdvNull();

        // 弹出首页
        void showMainPage();

        // 显示UC隐私策略协议
        void showUcPrivacyAgreementCheck(boolean showProtocol);

        //uc隐私策略检测失败
        void showUcPrivacyAgreementError();
    }

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    interface Presenter extends IPresenter<View> {
        // 检测是否第一次打开
        void checkIsFirst();

        // 读取启动图
        void readLoadingImage();

        // 获取启动图
        void getLoadingImage();

        // 跳转到主页
        void gotoMainPage(Activity context, int flag);

        void startUpgradeService(Context context);

        void getShareImage();

        /**
         * In LoadingPresenter the emitted setting is ignored and nothing reaches the view; only
         * AccountManager's refresh is subscribed to.
         */
        void requestSoundSetting();

        // 上报链接点击量
        void uploadTrackInfo(AdvResponse.AdvItemEntity itemEntity);

        // 上报链接浏览量
        void uploadTrackView(AdvResponse.AdvItemEntity itemEntity);

        void checkIMStatus();

        void checkCrashLog();

        void checkLocalUrl();

        /**
         * 检测uc隐私策略协议
         */
        void getUcPrivacyAgreementCheck(Context context);
    }
}
