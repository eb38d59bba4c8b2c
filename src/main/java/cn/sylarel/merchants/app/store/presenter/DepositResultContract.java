/*
 * Declares an empty view and an empty presenter pair for the deposit-result screen, with no
 * callbacks beyond the base interfaces.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface DepositResultContract {

    interface View extends IView {

    }

    interface Presenter extends IPresenter<View> {

    }

}
