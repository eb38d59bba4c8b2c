/*
 * Declares an empty view and presenter pair for the main auction (一起拍) screen. Implementations get
 * only what IView and IPresenter already declare.
 */
package cn.sylarel.merchants.app.yiqipai.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;

import com.alberio.muf.plugin.ModuleAnnotation;

/** * @Description: 一起拍主界面 */
@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public interface YiQiPaiContract {
    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    interface View extends IView {
    }

    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    interface Presenter extends IPresenter<YiQiPaiContract.View> {

    }
}
