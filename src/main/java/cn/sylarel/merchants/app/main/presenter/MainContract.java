/*
 * Contract for the main screen. Most presenter requests have a view callback of matching name,
 * such as getMainIcons with showMainIcons or getShopInfo with showShopInfo. checkVersion and
 * parseIMIntent have no such callback declared.
 */
package cn.sylarel.merchants.app.main.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.model.response.AdvResponse;
import cn.sylarel.lib.base.model.response.MainIconResponse;
import cn.sylarel.lib.base.model.response.ShopInfoResponse;
import cn.sylarel.lib.base.model.response.ShowWeChatResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public interface MainContract {

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    interface View extends IView {
        void showAdvList();

        /**
         * Overload of showAdvList that takes the entries and a count; the form above takes no
         * data.
         */
        void showAdvList(List<AdvResponse.AdvItemEntity> entities, int num);

        void handlerBundle(Bundle bundle);

        void showMainIcons(List<MainIconResponse.IconEntity> list);

        /**
         * View-side receiver whose name matches getBlackWordsList.
         */
        void saveBlackWordsList(List<String> blackWordsList);

        /**
         * 展示客服微信号地址
         */
        void showIsShowWeChat(ShowWeChatResponse response);

        void showShopInfo(@Nullable ShopInfoResponse response);
    }

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    interface Presenter extends IPresenter<View> {
        void checkVersion();

        void getAlertDialogAdv();

        void parseIMIntent(Intent intent, Context context);

        void getMainIcons();

        void getIsShowWeChat();

        void getBlackWordsList();

        void getShopInfo();
    }
}
