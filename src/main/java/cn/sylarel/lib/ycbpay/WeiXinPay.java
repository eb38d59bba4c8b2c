/*
 * Launches WeChat payments from the application context and reports results to one stored
 * listener. Three methods open a WeChat mini program whose path carries the order or pay token,
 * the account token and the TTID, each through its own throwaway IWXAPI. The seven-argument
 * startWXPay instead calls init, checks that WeChat can pay, and sends a PayReq through the shared
 * mIWXAPI. onResp translates the returned code once and then clears the listener.
 */
package cn.sylarel.lib.ycbpay;

import android.annotation.SuppressLint;
import android.content.Context;

import cn.sylarel.lib.base.BaseApplication;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.utils.SharedPreferencesManager;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("6dea9580a289f36eb558315d92664e97-classes")
public class WeiXinPay {

    public final static int WEIXIN_VERSION_LOW = 1;
    public final static int PAY_PARAMETERS_ERROE = 2;
    public final static int PAY_ERROR = 3;

    private Context mContext;
    @SuppressLint("StaticFieldLeak")
    private static volatile WeiXinPay mWeiXinPay = null;
    private YCBPay.YCBPayListener mPayListener;


    private IWXAPI mIWXAPI;


    private WeiXinPay() {
        // Holds the application context, which outlives any activity, so the static instance does
        // not keep a screen alive.
        mContext = BaseApplication.getContext();
    }

    public static WeiXinPay getInstance() {
        if (mWeiXinPay == null) {
            synchronized (WeiXinPay.class) {
                if (mWeiXinPay == null) {
                    mWeiXinPay = new WeiXinPay();
                }
            }
        }
        return mWeiXinPay;
    }

    public void startWXPay(String appId,
                           String prepayId,
                           YCBPay.YCBPayListener payListener) {
        mPayListener = payListener;
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_WX_MINI_PROGRAM_ID"; // 填小程序原始id
        req.path = "pages/index/index?orderId="+prepayId+"&mat=" +
                AccountManager.getInstance().getToken()+"&ttid=" + ParamsManager.getTTID();   //拉起小程序页面的可带参路径，不填默认拉起
        // The DEBUG_MODE preference selects mini program type 2 (preview) instead of 0 (release).
        if (SharedPreferencesManager.getBoolean("DEBUG_MODE")) {
            req.miniprogramType = 2;
        }else {
            req.miniprogramType = 0;
        }
        api.sendReq(req);

    }

    public void startWXYiQiPaiPay(String appId,
                           String prepayId,
                           YCBPay.YCBPayListener payListener) {
        mPayListener = payListener;
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_WX_MINI_PROGRAM_ID"; // 填小程序原始id
        // Same launch as the three-argument startWXPay, except that the path adds source=yqp.
        req.path = "pages/index/index?orderId="+prepayId+"&source=yqp&mat=" +
                AccountManager.getInstance().getToken()+"&ttid=" + ParamsManager.getTTID();   //拉起小程序页面的可带参路径，不填默认拉起
        if (SharedPreferencesManager.getBoolean("DEBUG_MODE")) {
            req.miniprogramType = 2;
        }else {
            req.miniprogramType = 0;
        }
        api.sendReq(req);

    }

    public void startWXKjtPay(String appId,
                              String prepayId,
                              YCBPay.YCBPayListener payListener) {
        mPayListener = payListener;
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        // Opens a different mini program at an absolute pay page, passing the id as payToken.
        req.userName = "YOUR_KJT_WX_MINI_PROGRAM_ID";
        req.path = "/pages/pay/pay?payToken="+prepayId+"&appName=ycb&mat=" + AccountManager.getInstance().getToken()+"&ttid=" +
                ParamsManager.getTTID();
        if (SharedPreferencesManager.getBoolean("DEBUG_MODE")) {
            req.miniprogramType = 2;
        }else {
            req.miniprogramType = 0;
        }
        api.sendReq(req);
    }

    /**
     * Replaces mIWXAPI and registers the app id; checkWx and getWXApi depend on this having run,
     * and getWXApi returns null before the first call.
     */
    public void init(String wxAppId){
        mIWXAPI = WXAPIFactory.createWXAPI(mContext, wxAppId);
        mIWXAPI.registerApp(wxAppId);
    }

    public IWXAPI getWXApi(){
        return mIWXAPI;
    }

    public void startWXPay(String wxAppId,
                           String partnerId,
                           String prepayId,
                           String nonceStr,
                           String timeStamp,
                           String sign,
                           YCBPay.YCBPayListener payListener) {
        mPayListener = payListener;
        // Must precede checkWx, which dereferences mIWXAPI.
        init(wxAppId);
        if (!checkWx()) {
            // The listener stays stored after this early error, so a later onResp would still
            // reach it.
            if (payListener != null) {
                payListener.onPayError(WEIXIN_VERSION_LOW, "未安装微信或者微信版本过低");
            }
            return;
        }

        PayReq payReq = new PayReq();
        payReq.appId = wxAppId;
        payReq.partnerId = partnerId;
        payReq.prepayId = prepayId;
        // Fixed package value that WeChat app pay expects alongside the server-signed fields.
        payReq.packageValue = "Sign=WXPay";
        payReq.nonceStr = nonceStr;
        payReq.timeStamp = timeStamp;
        payReq.sign = sign;

        mIWXAPI.sendReq(payReq);
    }

    public void onResp(int errCode) {
        if (mPayListener == null) {
            return;
        }

        // 1 is success and 0 is failure; any other code, such as -2, counts as cancel. Clearing
        // the listener afterwards makes a repeated callback a no-op.
        if (errCode == 1) {
            mPayListener.onPaySuccess();
        } else if (errCode == 0) {
            mPayListener.onPayError(PAY_ERROR, "支付失败");
        } else {
            mPayListener.onPayCancel();
        }
        mPayListener = null;
    }

    // 需已安装微信且其 SDK 版本支持支付
    private boolean checkWx() {
        return mIWXAPI.isWXAppInstalled()
                && mIWXAPI.getWXAppSupportAPI() >= 570425345;
    }
}
