/*
 * Binds the transaction fees view to BasePresenter without adding any behaviour; everything it
 * does comes from the base class.
 */
package cn.sylarel.merchants.app.yiqipai.presenter;

import cn.sylarel.lib.base.BasePresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class YiQiPaiTransactionFeesPresenter extends BasePresenter<YiQiPaiTransactionFeesContract.View>
        implements YiQiPaiTransactionFeesContract.Presenter{
}
