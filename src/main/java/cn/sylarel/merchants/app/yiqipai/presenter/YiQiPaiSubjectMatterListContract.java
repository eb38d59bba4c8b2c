/*
 * Declares a contract whose presenter exposes a parameterless sendMessage. Its view shows an order
 * count as a String and reports a boolean outcome through showRespon.
 */
package cn.sylarel.merchants.app.yiqipai.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public interface YiQiPaiSubjectMatterListContract  {
    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    interface Presenter extends IPresenter<View>{

        void sendMessage();

    }
    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    interface View extends IView{
        void showOrderCount(String count);
        void showRespon(boolean sucess);
    }
}
