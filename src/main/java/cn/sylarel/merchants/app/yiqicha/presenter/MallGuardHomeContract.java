/*
 * Declares the calls the home presenter offers and the callbacks its view receives. The view
 * extends IListView, so device rows arrive through its list methods, while the other callbacks
 * cover the access token, ads, the customer-service account id and the refresh, error, empty and
 * footer states.
 */
package cn.sylarel.merchants.app.yiqicha.presenter;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.model.response.AdvResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public interface MallGuardHomeContract {

    @ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
    interface Presenter extends IPresenter<View> {

        void getAiGuardAccountYsAccessTokenGet();

        void getAiGuardDeviceList();

        void getAdv();

        void getCustomService();
    }

    @ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
    interface View extends IListView {

        void showAiGuardAccountYsAccessTokenGet(String acctessToken);

        void showOnRefreshComplete();

        void showError();

        void showEmpty();

        void showFoot();

        void showAdv(AdvResponse response);

        void showAdvNull();

        void showCustomService(String accid);
    }
}
