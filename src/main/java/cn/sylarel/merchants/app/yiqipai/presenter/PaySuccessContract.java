/*
 * Defines a single request-response pair: the presenter's getPaySuccessLink takes an order code,
 * and the view's responsePayInfo accepts a PayResLink payment link object.
 */
package cn.sylarel.merchants.app.yiqipai.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.model.response.PayResLink;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public interface PaySuccessContract {
    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    interface View extends IView {
        void responsePayInfo(PayResLink payLink);
    }

    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    interface Presenter extends IPresenter<View> {
        void getPaySuccessLink(String orderCode);
    }
}
