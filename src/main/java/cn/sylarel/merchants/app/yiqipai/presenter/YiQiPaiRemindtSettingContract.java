/*
 * Declares the contract for the reminder notice settings screen. The presenter reads the notice
 * info and updates the notice mobile number with a code. The view gets each result through its own
 * callback.
 */
package cn.sylarel.merchants.app.yiqipai.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.yiqipai.model.response.YiQiPaiMeNoticeInfoResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public interface YiQiPaiRemindtSettingContract  {
    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    interface Presenter extends IPresenter<View>{

        void noticeinfo();
        void noticeMobile(String code,String mobile);
    }
    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    interface View extends IView{
        void responseSuccess(YiQiPaiMeNoticeInfoResponse response);
        /**
         * Receives the result of noticeMobile as an untyped Object.
         */
        void chengPhone(Object o);
        void successTips(Object o);
        void successSave(Object o);
    }
}
