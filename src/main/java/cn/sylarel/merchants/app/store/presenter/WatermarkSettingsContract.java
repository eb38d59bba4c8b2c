/*
 * Pairs a watermark-settings view with its presenter. The view shows loaded settings or confirms a
 * save, and the presenter loads the settings for an action string or saves a request.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.store.model.request.WatermarkSettingsRequest;
import cn.sylarel.merchants.app.store.model.response.WatermarkSettingsResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface WatermarkSettingsContract {
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface View extends IView{
        /**
         * Receives the non-null settings returned by the load call.
         */
        void showViewWaterMarkSetting(WatermarkSettingsResponse response);

        /**
         * Carries no data, because the save reply is only checked for null.
         */
        void showSaveWaterMarkSetting();
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface Presenter extends IPresenter<View> {

        void viewWaterMarkSetting(String action);

        void saveWaterMarkSetting(WatermarkSettingsRequest request);
    }
}
