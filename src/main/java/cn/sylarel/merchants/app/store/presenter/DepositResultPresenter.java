/*
 * Binds the empty deposit-result contract to BasePresenter and adds no requests or state.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.BasePresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class DepositResultPresenter extends BasePresenter<DepositResultContract.View> implements DepositResultContract.Presenter {


}
