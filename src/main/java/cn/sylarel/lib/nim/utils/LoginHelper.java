/*
 * Logs in through NimUIKit, keeps the account and token in the private "nim" SharedPreferences
 * file, and wipes that file on logout. login records the account in NimUIKit and NimCache and
 * saves the credentials before it forwards success to the caller. getLoginInfo reads the
 * credentials back and returns null unless both are non-empty. Every preference access uses the
 * same file name and the two key constants, so saveLoginInfo, the getters and logout's clear act
 * on the same data.
 */
package cn.sylarel.lib.nim.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.sylarel.lib.nim.NimCache;

import com.netease.nim.uikit.LoginSyncDataStatusObserver;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class LoginHelper {

    /**
     * Preference keys shared by saveLoginInfo and the getters; renaming one leaves values saved
     * under the old key unreadable.
     */
    public static final String NIM_ACCOUNT = "nim_account";
    public static final String NIM_TOKEN = "nim_token";

    /**
     * callback may be null, and each outcome is forwarded only when it is present. Success reaches
     * the caller only after the account is set and the credentials are queued for saving.
     */
    public static void login(final Context context, String account, String token, final RequestCallback<LoginInfo> callback) {
        final LoginInfo loginInfo = new LoginInfo(account, token);
        NimUIKit.doLogin(loginInfo, new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                NimUIKit.setAccount(param.getAccount());
                NimCache.setAccount(param.getAccount());

                // Written with apply, which updates the in-memory preferences at once and writes
                // the file asynchronously.
                saveLoginInfo(context, param);

                if (callback != null) {
                    callback.onSuccess(param);
                }
            }

            @Override
            public void onFailed(int code) {
                if (callback != null) {
                    callback.onFailed(code);
                }
            }

            @Override
            public void onException(Throwable exception) {
                exception.printStackTrace();
                if (callback != null) {
                    callback.onException(exception);
                }
            }
        });
    }

    public static void logout() {
        // One try block covers every step. If an early step throws, the later ones are skipped,
        // including the SDK logout and the preference wipe, and the exception is only printed.
        try {
            NimUIKit.clearCache();
            NimCache.clear();
            LoginSyncDataStatusObserver.getInstance().reset();
            // 清理缓存&注销监听&清除状态
            NIMClient.getService(AuthService.class).logout();
            // Uses the context held by NimCache rather than a parameter; clear removes both the
            // saved account and the saved token.
            NimCache.getContext().getSharedPreferences("nim", Context.MODE_PRIVATE)
                    .edit().clear().commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getAccount(Context context) {
        return context.getSharedPreferences("nim", Context.MODE_PRIVATE).getString(NIM_ACCOUNT, null);
    }

    public static String getToken(Context context) {
        return context.getSharedPreferences("nim", Context.MODE_PRIVATE).getString(NIM_TOKEN, null);
    }

    public static LoginInfo getLoginInfo(Context context) {
        String account = getAccount(context);
        String token = getToken(context);

        // A missing or empty value in either key gives null, so a saved account with no token
        // still returns null. On success the account is also pushed into NimCache as a side
        // effect.
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            NimCache.setAccount(account);
            return new LoginInfo(account, token);
        } else {
            return null;
        }
    }

    private static void saveLoginInfo(Context context, LoginInfo param) {
        context.getSharedPreferences("nim", Context.MODE_PRIVATE).edit()
                .putString(NIM_ACCOUNT, param.getAccount())
                .putString(NIM_TOKEN, param.getToken())
                .apply();
    }
}
