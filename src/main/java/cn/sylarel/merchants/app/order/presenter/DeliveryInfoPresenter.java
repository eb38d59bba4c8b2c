/*
 * Binds BasePresenter to DeliveryInfoContract.View without adding any members, so all its behavior
 * comes from BasePresenter.
 */
package cn.sylarel.merchants.app.order.presenter;

import cn.sylarel.lib.base.BasePresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class DeliveryInfoPresenter extends BasePresenter<DeliveryInfoContract.View> implements DeliveryInfoContract.Presenter {
}
