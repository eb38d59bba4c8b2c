// Stand-in for the ShanYan one-click login SDK (com.chuanglan.shanyan_sdk, not served by any registry).
// One-click login needs the carrier's service, which can't be had here: set-up, the number
// pre-fetch and opening the login page all answer that it is not available, so the app keeps
// its ordinary login.
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.CheckBox;

import com.chuanglan.shanyan_sdk.listener.ActionListener;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.LoginActivityStatusListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

public class OneKeyLoginManager {

    public static final int CODE_NOT_AVAILABLE = 1023;
    private static final String NOT_AVAILABLE = "one-click login is not available";

    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Context mContext;
    private CheckBox mPrivacyCheckBox;

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void setDebug(boolean debug) {
    }

    public void init(Context context, String appId, final InitListener listener) {
        mContext = context.getApplicationContext();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.getInitStatus(CODE_NOT_AVAILABLE, NOT_AVAILABLE);
            }
        });
    }

    public void getPhoneInfo(final GetPhoneInfoListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.getPhoneInfoStatus(CODE_NOT_AVAILABLE, NOT_AVAILABLE);
            }
        });
    }

    public void setAuthThemeConfig(ShanYanUIConfig portraitConfig, ShanYanUIConfig landscapeConfig) {
    }

    public void setActionListener(ActionListener listener) {
    }

    public void setLoginActivityStatusListener(LoginActivityStatusListener listener) {
    }

    /** The login page can't open: the open listener is told so, and no login result follows. */
    public void openLoginAuth(boolean isFinish, final OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                openListener.getOpenLoginAuthStatus(CODE_NOT_AVAILABLE, NOT_AVAILABLE);
            }
        });
    }

    public void setLoadingVisibility(boolean visible) {
    }

    /** The privacy box of the login page; the page never opens here, so it stays unchecked. */
    public CheckBox getPrivacyCheckBox() {
        if (mPrivacyCheckBox == null) {
            mPrivacyCheckBox = new CheckBox(mContext);
        }
        return mPrivacyCheckBox;
    }

    public void setCheckBoxValue(boolean checked) {
        getPrivacyCheckBox().setChecked(checked);
    }

    public void performLoginClick() {
    }

    /** No carrier answered, so there is no operator information. */
    public String getOperatorInfo(Context context) {
        return null;
    }

    public void finishAuthActivity() {
    }
}
