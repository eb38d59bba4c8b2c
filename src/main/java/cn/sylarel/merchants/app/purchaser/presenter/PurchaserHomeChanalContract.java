/*
 * Pairs a presenter that loads banner ads and all channels with a list view: channels go through
 * IListView's methods, ads through showAds.
 */
package cn.sylarel.merchants.app.purchaser.presenter;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.model.response.AdvResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public interface PurchaserHomeChanalContract {

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface Presenter extends IPresenter<View> {
        /**
         * 获取轮播图
         */
        void getAds();

        /**
         * 获取所有频道
         */
        void getAllChanal();
    }

    /**
     * showAds may receive null when the ad query returns no response or no items.
     */
    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface View extends IListView {
        /**
         * 设置轮播图
         */
        void showAds(List<AdvResponse.AdvItemEntity> adList);
    }
}
