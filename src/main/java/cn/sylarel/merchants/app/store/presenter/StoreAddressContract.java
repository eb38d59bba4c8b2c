package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.store.model.request.UpdateAddressRequest;
import cn.sylarel.merchants.app.store.model.response.ShopMarket;
import cn.sylarel.merchants.app.store.model.response.StoreAddress;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface StoreAddressContract {

    /**
     * The presenter does not interpret check. It is handed back unchanged in showMarket or
     * showMarketNull so the view can tell which call answered.
     */
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface Presenter extends IPresenter<View> {
        /**
         * 修改店铺地址
         *
         * @param request 修改请求
         */
        void updateStoreAddress(UpdateAddressRequest request);

        /**
         * 获取店铺地址
         */
        void getStoreAddress();

        /**
         * 获取市场信息
         *
         * @param mCode 城市标识符
         * @param check 回传给视图的标记
         */
        void getShopMarket(String mCode, boolean check);
    }

    /**
     * showMarketNull is used when the market list for the city is null or empty.
     */
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface View extends IView {
        /**
         * 修改地址成功
         */
        void updateAddressSuccess();

        /**
         * 展示店铺地址
         *
         * @param storeAddress 地址
         */
        void showStoreAddress(StoreAddress storeAddress);

        /**
         * 显示市场信息
         *
         * @param list  市场列表
         * @param names 市场名称
         * @param check 请求时传入的标记
         */
        void showMarket(List<ShopMarket> list, List<String> names, boolean check);


        /**
         * 没有市场
         *
         * @param check 请求时传入的标记
         */
        void showMarketNull(boolean check);
    }
}
