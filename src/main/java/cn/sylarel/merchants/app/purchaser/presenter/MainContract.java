/*
 * Groups the home screen's presenter and view interfaces. The presenter fetches ads, version
 * status, feature flags, home icons, onboarding data and blocked words. The view renders the ads,
 * the icons and the onboarding channel picker, and stores the word list. Only the View interface
 * is public; Presenter has package access.
 */
package cn.sylarel.merchants.app.purchaser.presenter;

import android.os.Bundle;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.model.response.AdvResponse;
import cn.sylarel.lib.base.model.response.Category;
import cn.sylarel.lib.base.model.response.MainIconResponse;
import cn.sylarel.lib.base.model.response.ShowWeChatResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class MainContract {

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface Presenter extends IPresenter<View> {

        /**
         * 获取弹窗广告
         */
        void getAlertDialogAdv();

        /**
         * 检查版本更新
         */
        void checkVersion();

        /**
         * 获取是否显示微信按钮
         */
        void getIsShowWeChat();

        /**
         * 获取首页按钮展示数据
         */
        void getMainIcons();

        /**
         * 新用户选择买的品类和卖渠道
         */
        void addOneTimeBuyerSellChannel(String buyProducts, String sellChannel);

        /**
         * 获取系统卖的渠道列表
         */
        void getSysSellChannel();

        /**
         * 新用户选择买的品牌列表
         */
        void getBrandProductList(List<String> sellChannel);

        /**
         * 获取黑词
         */
        void getBlackWordsList();
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    public interface View extends IView {


        /**
         * The presenter passes the ad items, with the response's num value as from.
         */
        void showAdvList(List<AdvResponse.AdvItemEntity> datas, int from);

        /**
         * Fallback used when the ad response is null or the request fails.
         */
        void showAdvList();

        void handlerBundle(Bundle bundle);

        /**
         * 显示广告弹窗
         */
        void showAdvDialog();

        /**
         * 展示首页按钮数据
         */
        void showMainIcons(List<MainIconResponse.IconEntity> datas);

        void showIsShowWeChat(ShowWeChatResponse showWeChatResponse);

        /**
         * Receives the level-2 category list together with the channel strings fetched just before
         * it.
         */
        void showSysSellChannel(List<Category> list, List<String> sellChannel);

        /**
         * Called only with a non-null word list.
         */
        void saveBlackWordsInfo(List<String> resultData);
    }
}
