/*
 * Binds FillContract's view to BasePresenter and adds no members, so all of its behaviour comes
 * from the base class.
 */
package cn.sylarel.merchants.app.safe.presenter;

import cn.sylarel.lib.base.BasePresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("0c7338f6dfc51e5efc7acd686b94611f-classes")
public class FillPresenter extends BasePresenter<FillContract.View> implements FillContract.Presenter {
}
