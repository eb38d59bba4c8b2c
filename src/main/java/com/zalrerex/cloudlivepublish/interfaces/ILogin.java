package com.zalrerex.cloudlivepublish.interfaces;

import com.zalrerex.cloudlivepublish.model.bean.UserBean;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 登录相关
 */
@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public interface ILogin {
    /**
     * 登录回调
     */
    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    public interface LoginCallback {
        /**
         * 登录成功回调
         *
         * @param userBean
         */
        void onLoginSuccess(UserBean userBean);

        /**
         * 登录失败
         *
         * @param error
         * @param msg
         */
        void onLoginFail(int error, String msg);
    }

}
