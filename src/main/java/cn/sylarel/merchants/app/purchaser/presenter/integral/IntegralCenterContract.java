/*
 * Declares the contract for the integral center screen. The presenter requests the exchange URL,
 * center info, rookie and daily tasks, and recommended products and shops. It also carries out
 * task and sign-notice operations. The View receives each result through its own show, skip or
 * success method.
 */
package cn.sylarel.merchants.app.purchaser.presenter.integral;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.model.response.IntegralCenterTask;
import cn.sylarel.merchants.app.purchaser.model.response.integral.IntegralCenterInfo;
import cn.sylarel.merchants.app.purchaser.model.response.integral.IntegralCenterRecommendProduct;
import cn.sylarel.merchants.app.purchaser.model.response.integral.IntegralCenterRecommendShop;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public interface IntegralCenterContract {
    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface View extends IView {
        /**
         * Counterpart of getIntegralExchangeUrl, receiving the URL as a string.
         */
        void skipToIntegralExchangePage(String url);

        void showIntegralCenterInfo(IntegralCenterInfo info);

        void showIntegralCenterRookieTask(List<IntegralCenterTask> tasks);

        void showIntegralCenterDailyTask(List<IntegralCenterTask> tasks);

        /**
         * Products and shops each take a boolean named like the isRefresh parameter of the
         * presenter's recommend requests.
         */
        void showRecommendProduct(List<IntegralCenterRecommendProduct> products, boolean isRefresh);

        void showRecommendShop(List<IntegralCenterRecommendShop> shops, boolean isRefresh);

        /**
         * Takes an int type of the same kind that operateTask receives.
         */
        void operateTaskSuccess(int type);
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface Presenter extends IPresenter<View> {
        void getIntegralExchangeUrl();

        void getIntegralCenterInfo();

        void getIntegralCenterTask();

        void getIntegralRecommendProducts(boolean isRefresh);

        void getIntegralRecommendShops(boolean isRefresh);

        /**
         * Pairs a task type with a class value string.
         */
        void operateTask(int type, String classValue);

        void operateSignNotice(String date);
    }
}
