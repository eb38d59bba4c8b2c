/*
 * Pairs a translation presenter with its view. The presenter's translate takes three strings,
 * which SpeechPresenter uses as source language, target language and text. The view gets back the
 * original text and its translation.
 */
package cn.sylarel.merchants.app.marketservice.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b0943e9f1a035f6ab435916e6f9ce63b-classes")
public interface SpeechContract {
    @ModuleAnnotation("b0943e9f1a035f6ab435916e6f9ce63b-classes")
    interface Presenter extends IPresenter<View> {
        void translate(String source, String language, String message);

    }

    @ModuleAnnotation("b0943e9f1a035f6ab435916e6f9ce63b-classes")
    interface View extends IView {
        void showTranslate(String source,String translate);
    }
}
