/*
 * Keeps the signed-in user. Either login overload runs a LoginModel request; on success it stores
 * the UserBean in DataRepository and as JSON in the sp_userbean preferences, then calls back.
 * isLogin restores that JSON into DataRepository when memory is empty, and the permission checks
 * read the in-memory user. logout notifies the server, stops the heartbeat and wipes both copies,
 * while appExit does only the first two.
 */
package com.zalrerex.cloudlivepublish.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zalrerex.cloudlivepublish.interfaces.ILogin;
import com.zalrerex.cloudlivepublish.model.BaseModel;
import com.zalrerex.cloudlivepublish.model.DataRepository;
import com.zalrerex.cloudlivepublish.model.LoginModel;
import com.zalrerex.cloudlivepublish.model.LogoutModel;
import com.zalrerex.cloudlivepublish.model.bean.UserBean;
import com.zalrerex.common.utils.SPUtils;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 用户操作
 */
@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class UserManager {
    /**
     * Created lazily by getInstance and reset by destroy, after which the next getInstance builds
     * a new manager.
     */
    private static UserManager instance;

    /**
     * Set at the start of each login and cleared on either result, so non-null means a request is
     * in flight; a second login overwrites the reference to the first.
     */
    BaseModel pendingLogin;
    static String PREFS_NAME = "sp_userbean";
    static String USER_BEAN_KEY = "userBean";
    private UserManager(){

    }

    public static UserManager getInstance() {
        if(instance == null) {
            synchronized (UserManager.class) {
                if(instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    /**
     * Logs in with a token; the callback holds the Context until the request answers.
     */
    public void login(@NonNull final Context context, String userToken, final ILogin.LoginCallback callback){
        pendingLogin = new LoginModel();
        ((LoginModel)pendingLogin).login(userToken, new LoginModel.LoginCallback() {
            @Override
            public void loginFail(int code, String desc) {
                pendingLogin = null;
                if(callback != null) {
                    callback.onLoginFail(code, desc);
                }
            }

            @Override
            public void loginSuccess(UserBean userBean) {
                pendingLogin = null;
                //保存到内存
                DataRepository.setUser(userBean);
                //存储到本地
                SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
                editor.putString(USER_BEAN_KEY, new Gson().toJson(DataRepository.getUser()));
                // commit writes synchronously, so the stored user is on disk before onLoginSuccess
                // runs.
                editor.commit();

                if(callback != null) {
                    callback.onLoginSuccess(userBean);
                }
            }
        });


    }

    /**
     * Same success and failure handling as the token overload, but with account and password.
     */
    public void login(@NonNull final Context context, String account, String pwd, final ILogin.LoginCallback callback) {
        pendingLogin = new LoginModel();
        ((LoginModel)pendingLogin).login(account, pwd, new LoginModel.LoginCallback() {
            @Override
            public void loginFail(int code, String desc) {
                pendingLogin = null;
                if(callback != null) {
                    callback.onLoginFail(code, desc);
                }
            }

            @Override
            public void loginSuccess(UserBean userBean) {
                pendingLogin = null;
                //保存到内存
                DataRepository.setUser(userBean);
                //存储到本地
                SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
                editor.putString(USER_BEAN_KEY, new Gson().toJson(DataRepository.getUser()));
                editor.commit();

                if(callback != null) {
                    callback.onLoginSuccess(userBean);
                }
            }
        });
    }

    /**
     * 用户是否有创建课程权限
     */
    public boolean hasCreateCoursePower(){
        // True only when a user is present and createCoursePower is exactly 1.
        return getUserInfo() != null && getUserInfo().createCoursePower == 1;
    }

    /**
     * 是否有终身权限
     */
    public boolean hasPowerForLife(){
        // 0x01 << 0xf is 32768, bit 15; powerNum 32769 passes, 32767 does not.
        return getUserInfo() != null && (getUserInfo().powerNum & (0x01 << 0xf)) > 0;
    }

    /**
     * 是否有RTC权限
     */
    public boolean hasPowerForRtc(){
        // 0x01 << 0x9 is 512, bit 9; powerNum 512 or 1536 passes, 511 does not.
        return getUserInfo() != null && (getUserInfo().powerNum & (0x01 << 0x9)) > 0;
    }

    /**
     * 判断是否已经登录
     */
    public boolean isLogin(@NonNull Context context){
        // The three flags come from the sp_huantuo preferences with defaults true, false and true,
        // and refresh on every call, even when no user is found.
        DataRepository.isOpenDraw = (boolean) SPUtils.get(context, "sp_huantuo", "sp_isOpenDraw", true);
        DataRepository.isSkinBlur = (boolean) SPUtils.get(context, "sp_huantuo", "sp_isOpenSkinBlur", false);
        DataRepository.isUploadAuto = (boolean) SPUtils.get(context, "sp_huantuo", "sp_isUploadAuto", true);
        //从内存读取用户信息
        UserBean userBean = getUserInfo();
        if(userBean == null) {
            //如果内存没有，从sp读取存储的用户信息
            SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            String sp_userBean = preferences.getString(USER_BEAN_KEY, "");
            //存在先对象，则缓存到内存，方便使用
            if(!TextUtils.isEmpty(sp_userBean)) {
                userBean = UserBean.objectFromData(sp_userBean);
                // Caching the restored user lets later getUserInfo calls skip the preferences.
                DataRepository.setUser(userBean);
            }else {
                userBean = null;
            }
        }

        // A user without defaultAvatar counts as logged out, even though it stays cached in
        // DataRepository.
        return userBean != null && userBean.defaultAvatar != null;
    }

    /**
     * 获取用户信息
     */
    public UserBean getUserInfo(){
        return DataRepository.getUser();
    }

    /**
     * 登出
     */
    public void logout(@NonNull Context context){
        // The null callback means the server's answer is ignored; local data is cleared
        // regardless.
        new LogoutModel().logout(null);
        //停止发送心跳
        CommonPresenterImpl.getInstance().stopSendHeartbeat();
        //清除内存数据
        DataRepository.clear();
        //清除本地数据
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        // clear removes every key in sp_userbean, not only the stored user.
        editor.clear();
        editor.commit();
    }

    /**
     * 退出应用操作
     */
    public void appExit(){
        // Unlike logout, this keeps the in-memory and stored user, so isLogin can restore it next
        // time.
        new LogoutModel().logout(null);
        //停止发送心跳
        CommonPresenterImpl.getInstance().stopSendHeartbeat();
    }

    /**
     * 取消登录
     */
    public void cancelLogin(){
        if(pendingLogin != null) {
            pendingLogin.cancel();
            pendingLogin = null;
        }
    }

    /**
     * An in-flight login is only dereferenced here, not cancelled; use cancelLogin first to stop
     * it.
     */
    public void destroy() {
        this.pendingLogin = null;
        this.instance = null;
    }
}
