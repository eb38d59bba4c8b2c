/*
 * Declares the view and presenter pair for the bond (保证金) order screen. The presenter fetches or
 * creates a bond order by order number and switches the pay type. The view receives the order, the
 * end of a refresh, errors and the boolean outcome of a pay-type change.
 */
package cn.sylarel.merchants.app.yiqipai.presenter;

import android.support.annotation.NonNull;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.yiqipai.model.response.YiQiPaiBondDetailResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public interface YiQiPaiBondContract {
    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    interface View extends IView {
        /**
         * YiQiPaiBondPresenter calls this with the non-null order from both getBond and
         * createBond.
         */
        void showBond(YiQiPaiBondDetailResponse bond);

        //展示保证金订单
        void showCreateBond(YiQiPaiBondDetailResponse bond);

        // 刷新结束
        void refreshComplete();

        /**
         * Called when the request fails or when it returns a null order.
         */
        void showError();
        //切换支付方式
        void changePayTypeCallback(boolean result);

    }

    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    interface Presenter extends IPresenter<YiQiPaiBondContract.View> {
        void getBond(String orderNo);
        void createBond(@NonNull String orderNo, String createOrderToken, int payType);
        void changePayType(String bidNo, String payType);
    }
}
