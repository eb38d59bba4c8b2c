/*
 * Declares the view and presenter for a text translation: the Presenter takes the text and two
 * language strings and fetches UserDouInfo, and the View shows AiTranslateResult and UserDouInfo,
 * plus a loading pair and the CaiDou dialog.
 */
package cn.sylarel.ai.presenter.contract;

import cn.sylarel.ai.model.UserDouInfo;
import cn.sylarel.ai.model.result.AiTranslateResult;
import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * AI 智能翻译
 */
@ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
public interface AiTranslateContract {
    @ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
    interface View extends IView {
        void showLoading();

        void dismissLoading();

        void showCaiDouDialog();

        void showTranslateResult(AiTranslateResult result);

        void showUserDouInfo(UserDouInfo douInfo);
    }

    @ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
    interface Presenter extends IPresenter<View> {

        /**
         * The target language comes before the origin language in this parameter order, so callers
         * must not swap them.
         */
        void aiTranslate(String beforeText, String toLanguage, String originLanguage);

        void getUserDouInfo();
    }
}
