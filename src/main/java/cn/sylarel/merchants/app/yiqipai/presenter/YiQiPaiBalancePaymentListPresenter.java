/*
 * Binds the empty balance payment list contract to BasePresenter; the constructor does nothing, so
 * all behaviour comes from BasePresenter.
 */
package cn.sylarel.merchants.app.yiqipai.presenter;

import cn.sylarel.lib.base.BasePresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class YiQiPaiBalancePaymentListPresenter extends BasePresenter<YiQiPaiBalancePaymentListContract.View> implements YiQiPaiBalancePaymentListContract.Presenter {
    public YiQiPaiBalancePaymentListPresenter() {
    }
}
