/*
 * Declares the contract for the main screen: the presenter loads news, home services and VIP state
 * with advertisements, and refreshes a subscription, while the view receives each result through
 * its own callback.
 */
package cn.sylarel.merchants.app.yiqicha.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.model.response.AdvResponse;
import cn.sylarel.merchants.app.yiqicha.model.response.YiQiChaVipInfoResponse;
import cn.sylarel.merchants.app.yiqicha.model.response.YiqichaHomeServiceResponse;
import cn.sylarel.merchants.app.yiqicha.model.response.YiqichaOfficalNewsResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public interface YiqichaMainContact {
    @ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
    interface View extends IView {

        void showOfficalNews(List<YiqichaOfficalNewsResponse.News> newses);

        void showHomeService(YiqichaHomeServiceResponse response);

        /**
         * advSwitch receives the response's number value, or -1 together with a null list when the
         * advertisement response is null or a request fails.
         */
        void showAdvList(List<AdvResponse.AdvItemEntity> itemList, int advSwitch);

        void setStatus(boolean isSelect);

        void saveVipInfo(YiQiChaVipInfoResponse info);
    }

    @ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
    interface Presenter extends IPresenter<View> {
        //获取官方动态
        void getOfficalNews();

        //获取首页的服务
        void getHomeService();

        void flushSubscribe(String receiverId);

        void getVipAndAdv();
    }
}
