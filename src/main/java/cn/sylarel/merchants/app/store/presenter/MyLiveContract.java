/*
 * Contract for the live-streaming screen. The presenter has three requests: in-shop live status,
 * advert list and seller live login token. Each has its own view callback that receives the
 * result.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.model.response.AdvResponse;
import cn.sylarel.merchants.app.store.model.response.InShopLivingStatus;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface MyLiveContract {

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface View extends IView {

        /**
         * Receives the result of getInShopLivingStatus.
         */
        void showInShopLivingStatusSuccess(InShopLivingStatus livingStatus);

        /**
         * Receives the advert entries loaded by getAdvResult.
         */
        void showAdvList(List<AdvResponse.AdvItemEntity> advList);

        /**
         * Receives the token string from getSellerLiveLoginToken.
         */
        void showSellerLiveLoginToken(String token);
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface Presenter extends IPresenter<View> {

        void getInShopLivingStatus();

        void getAdvResult();

        void getSellerLiveLoginToken();
    }
}
