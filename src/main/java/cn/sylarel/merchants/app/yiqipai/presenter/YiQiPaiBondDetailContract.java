/*
 * Declares the view and presenter pair for the bond detail screen. The presenter loads or creates
 * a bond order by order number and changes the pay type for a bid. The view gets the order as a
 * YiQiPaiBondDetailResponse, the end of a refresh, errors and a boolean pay-type result.
 */
package cn.sylarel.merchants.app.yiqipai.presenter;

import android.support.annotation.NonNull;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.yiqipai.model.response.YiQiPaiBondDetailResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public interface YiQiPaiBondDetailContract {
    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    interface View extends IView {
        /**
         * YiQiPaiBondDetailPresenter delivers the non-null result here from both getBondDetail and
         * createBondDetail.
         */
        void showBondDetail(YiQiPaiBondDetailResponse bondDetail);

        //展示保证金订单
        void showCreateBond(YiQiPaiBondDetailResponse bondDetail);

        // 刷新结束
        void refreshComplete();
        //展示错误
        void showError();

        //切换支付方式
        void changePayTypeCallback(boolean result);
    }

    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    interface Presenter extends IPresenter<YiQiPaiBondDetailContract.View> {
        void getBondDetail(String orderNo);

        /**
         * orderNo must not be null. createOrderToken and payType are sent as given, with payType
         * as a number.
         */
        void createBondDetail(@NonNull String orderNo, String createOrderToken, int payType);

        /**
         * The result arrives through changePayTypeCallback: true on success, false on failure.
         */
        void changePayType(String bidNo, String payType);
    }
}
