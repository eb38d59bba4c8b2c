/*
 * Pairs a view that displays a SubjectAuthenticationCompletedResponse with a presenter that is
 * asked to load one for a given identity string.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.store.model.response.SubjectAuthenticationCompletedResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("73277166725566159170b7e51b1a2495-classes")
public interface SubjectAuthenticationCompletedContract {
    @ModuleAnnotation("73277166725566159170b7e51b1a2495-classes")
    interface View extends IView{
        /**
         * The presenter shown here calls this only with a non-null response.
         */
        void showMerchantQuery(SubjectAuthenticationCompletedResponse response);
    }

    @ModuleAnnotation("73277166725566159170b7e51b1a2495-classes")
    interface Presenter extends IPresenter<View>{
        void getMerchantQuery(String parentIdentity);
    }
}
