/*
 * Declares the fee (手续费) detail screen's contract. The presenter requests poundage detail with a
 * single String argument and switches the pay type by bid number. The view receives a
 * PoundageDetailResult, the end of a refresh, errors and a boolean pay-type result.
 */
package cn.sylarel.merchants.app.yiqipai.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.yiqipai.model.result.PoundageDetailResult;

import com.alberio.muf.plugin.ModuleAnnotation;

/*
 * @Description:手续费Contract
 */
@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public interface YiQiPaiFeesDetailContract {
    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    interface View extends IView {
        // 显示手续费详情
        void showPoundageDetail(PoundageDetailResult response);

        // 刷新完毕
        void refreshComplete();

        //展示错误
        void showError();
        //切换支付方式
        void changePayTypeCallback(boolean result);
    }

    /**
     * IPresenter is parameterised with the nested View above. changePayType has the same (bidNo,
     * payType) String signature as in the bond contracts.
     */
    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    interface Presenter extends IPresenter<View> {
        // 请求手续费详情
        void getPoundageDetail(String poundageDetail);
        //切换支付方式
        void changePayType(String bidNo, String payType);
    }
}
