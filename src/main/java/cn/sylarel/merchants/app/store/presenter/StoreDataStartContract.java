/*
 * Contract between the store opening screen and its presenter. The Presenter side takes the
 * requests: system labels, the user's info, the default shop head picture, opening the store, the
 * shop icon upload with its crop and Uri-to-path helpers, func infos, and the markets for a code.
 * The View side gets each outcome through a callback, such as getStartStoreSuccess,
 * updateShopIconSuccess with the icon URL, or getFailed with a message.
 */
package cn.sylarel.merchants.app.store.presenter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.model.response.MyResponse;
import cn.sylarel.merchants.app.store.model.request.GetSysLabelRequest;
import cn.sylarel.merchants.app.store.model.request.MyRequest;
import cn.sylarel.merchants.app.store.model.request.StartShopRequest;
import cn.sylarel.merchants.app.store.model.response.ShopMarket;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface StoreDataStartContract {
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface View extends IView {
        void getSuccess();

        void ReFreshData(MyResponse responses);

        void getFailed(String message);

        void showDefaultShopHeadPic(String defaultShopHeadPic);

        void getStartStoreSuccess();

        void updateShopIconSuccess(String shopIconUrl);

        void showPickPhotoDialog();

        void showFuncInfos(String fee);

        void showMarket(List<ShopMarket> list, List<String> mSpinnerItems);

        void showMarketNull();
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface Presenter extends IPresenter<View> {
        void getSysLabel(GetSysLabelRequest request);

        void getMyInfo(MyRequest request);

        void getDefaultShopHeadPic();

        void startStore(StartShopRequest request);

        void updateShopIcon(File file);

        void beginCrop(Activity activity, Uri uri);

        /**
         * This is the only call in this contract that returns its result directly rather than
         * through a View callback.
         */
        String getRealFilePath(Context context, Uri uri);

        void getFuncInfos();

        void getShopMarket(String m_code);
    }

}
