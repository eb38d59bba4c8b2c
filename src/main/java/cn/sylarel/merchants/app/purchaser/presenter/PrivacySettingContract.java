/*
 * Declares a presenter that reads and writes a personalized recommendation setting and the view it
 * reports to: a read ends in showResponse, a write ends in successResponse or failResponse.
 */
package cn.sylarel.merchants.app.purchaser.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.model.response.PersonalizedContentResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public interface PrivacySettingContract {

    /**
     * PrivacySettingPresenter passes rcmd through unchanged as the request's rcmd field.
     */
    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface Presenter extends IPresenter<View>{
        /**
         * 获取个性化推荐信息
         */
        void requestPersonalizedContent();

        /**
         * 设置个性化推荐信息
         */
        void setPersonalizedContent(int rcmd);
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface View extends IView {
        /**
         * 获取个性化推荐内容成功
         */
        void showResponse(PersonalizedContentResponse response);

        /**
         * 成功返回
         */
        void successResponse();

        /**
         * 失败
         */
        void failResponse();
    }
}
