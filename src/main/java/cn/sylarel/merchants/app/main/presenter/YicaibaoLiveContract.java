/*
 * Pairs the presenter and view of the live entry screen. The presenter fetches banner ads and
 * share settings. The view shows the ad list and a share dialog built from those settings.
 */
package cn.sylarel.merchants.app.main.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.model.response.AdvResponse;
import cn.sylarel.lib.base.model.response.ShareInfoResult;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public interface YicaibaoLiveContract {

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    interface Presenter extends IPresenter<View> {

        void getAdvResult();

        void getShareInfo();

    }

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    interface View extends IView {

        void showShareDialog(ShareInfoResult shareInfoResult);

        /**
         * Receives null when the ad response carries no item list.
         */
        void showAdvList(List<AdvResponse.AdvItemEntity> advItemEntityList);

    }
}
