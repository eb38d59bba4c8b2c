/*
 * Gives the DouXin accredit presenter only the behaviour inherited from BasePresenter, with no
 * requests of its own.
 */
package cn.sylarel.merchants.app.account.presenter;

import cn.sylarel.lib.base.BasePresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class DouXinAccreditPresenter extends BasePresenter<DouXinAccreditContract.View> implements DouXinAccreditContract.Presenter {

}
