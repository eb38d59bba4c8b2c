/*
 * Declares a view and presenter that load two things, UserDouInfo and a list of AiServiceConfig,
 * each through a no-argument Presenter call with its own View hook.
 */
package cn.sylarel.ai.presenter.contract;

import cn.sylarel.ai.model.AiServiceConfig;
import cn.sylarel.ai.model.UserDouInfo;
import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/**
 * AI工具页
 */
@ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
public interface AiToolContract {

    @ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
    interface View extends IView {

        void showUserDouInfo(UserDouInfo info);

        void showAiServiceConfig(List<AiServiceConfig> configs);
    }

    @ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
    interface Presenter extends IPresenter<View> {

        void getUserDouInfo();

        void getAiServiceConfig();

    }
}
