/*
 * Declares what the fans-list screen needs: the presenter loads fan pages (refresh or next page)
 * and ads, and the view shows the list, a summary text and ad items.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.merchants.lib.base.IListView;
import cn.sylarel.merchants.lib.base.IPresenter;
import cn.sylarel.merchants.lib.base.model.response.AdvResponse;

import java.util.List;

public interface FansContract {
    interface Presenter extends IPresenter<View> {
        void requestData(boolean refresh);

        void getAdvResult();
    }

    /**
     * 关注商铺的粉丝列表界面功能声明
     * */
    interface View extends IListView {
        void showVisitorTotal(String visitorTotal);

        void showAdvList(List<AdvResponse.AdvItemEntity> advItems);
    }
}
