/*
 * MVP contract for the service screen. The View shows the transfer list, fraud cases, notices and
 * service modules, opens several dialogs, and is told when a refresh has finished. Every Presenter
 * method takes no arguments except checkModuleClick, which receives the host Fragment and a
 * ServiceModules.ItemEntity.
 */
package cn.sylarel.merchants.app.marketservice.presenter;

import android.support.v4.app.Fragment;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.marketservice.model.FraudCaseListResponse;
import cn.sylarel.merchants.app.marketservice.model.Message;
import cn.sylarel.merchants.app.marketservice.model.TransResponse;
import cn.sylarel.merchants.app.marketservice.model.response.ServiceModules;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("b0943e9f1a035f6ab435916e6f9ce63b-classes")
public interface ServiceContract {
    @ModuleAnnotation("b0943e9f1a035f6ab435916e6f9ce63b-classes")
    interface View extends IView {
        /**
         * Unlike MainFragmentContract.View, this callback takes a second URL (moreAddress) besides
         * the detail URL.
         */
        void getTransSuccess(List<TransResponse.Trans> transList, String moreAddress, String detailUrl);

        void getTransFailed(String msg);

        /**
         * Despite its name, this method receives FraudCaseListResponse.Fraud items, while
         * showMarketNotices receives Message items.
         */
        void showMarketMessages(List<FraudCaseListResponse.Fraud> frauds);

        void showMarketNotices(List<Message> msgs);

        void showServiceModules(ServiceModules modules);

        void showAuthDialog();

        void showCallDialog();

        void showMakeShopDialog();

        void showUploadProductDialog(String message);

        /**
         * This lets the view end its refresh state once a load it started has finished.
         */
        void onRefreshComplete();
    }

    @ModuleAnnotation("b0943e9f1a035f6ab435916e6f9ce63b-classes")
    interface Presenter extends IPresenter<View> {

        void getTransList();

        void getMarketMessages();

        void getMarketNotices();

        void getServiceModules();

        void checkModuleClick(Fragment fragment, ServiceModules.ItemEntity itemEntity);
    }

}
