/*
 * Presenter for the YiQiPai contract view; it adds no members of its own and inherits everything
 * from BasePresenter.
 */
package cn.sylarel.merchants.app.yiqipai.presenter;

import cn.sylarel.lib.base.BasePresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class YiQiPaiPresenter extends BasePresenter<YiQiPaiContract.View> implements YiQiPaiContract.Presenter {

}
