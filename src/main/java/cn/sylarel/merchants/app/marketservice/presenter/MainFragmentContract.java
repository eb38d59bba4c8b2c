/*
 * MVP contract for the main fragment. The View receives results, and each Presenter request ends
 * in View callbacks. getAuth ends in getSuccess or getFailed, getTransList in getTransSuccess or
 * getTransFailed, and getMarketMessage in showMarketMessage.
 */
package cn.sylarel.merchants.app.marketservice.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.marketservice.model.Auth;
import cn.sylarel.merchants.app.marketservice.model.AuthRequest;
import cn.sylarel.merchants.app.marketservice.model.Message;
import cn.sylarel.merchants.app.marketservice.model.TransRequest;
import cn.sylarel.merchants.app.marketservice.model.TransResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("b0943e9f1a035f6ab435916e6f9ce63b-classes")
public interface MainFragmentContract {
    @ModuleAnnotation("b0943e9f1a035f6ab435916e6f9ce63b-classes")
    interface View extends IView {
        /**
         * from is whatever the caller gave to Presenter.getAuth, returned unchanged so the view
         * can tell which request this answers.
         */
        void getSuccess(Auth auth, String from);

        void getTransSuccess(List<TransResponse.Trans> transList, String subletDetailUrl);

        void getFailed();

        /**
         * msg is an empty string when the response body was null. After a failure it is the
         * exception's message, which can itself be null.
         */
        void getTransFailed(String msg);

        void showMarketMessage(List<Message> list);
    }

    @ModuleAnnotation("b0943e9f1a035f6ab435916e6f9ce63b-classes")
    interface Presenter extends IPresenter<View> {
        void getAuth(AuthRequest authRequest, String from);

        void getTransList(TransRequest transRequest);

        void getMarketMessage();
    }
}
