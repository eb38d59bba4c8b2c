/*
 * Routes a payment request, chosen by a numeric pay type, to the Alipay, WeChat or KJT SDK flows
 * and reports results through YCBPayListener. A single shared instance is created lazily with
 * double-checked locking. Each path checks its order data first. Null or incomplete input goes to
 * onPayError, with code 6 on the Alipay paths and code 2 on the WeChat paths. The KJT Alipay path
 * picks an SDK overload from a stored DEBUG_MODE flag, and every SDK error there ends in
 * onPayCancel.
 */
package cn.sylarel.lib.ycbpay;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import cn.sylarel.lib.base.PropertiesManager;
import cn.sylarel.lib.base.utils.PreferencesUtils;

import com.kjtpay.sdk.aggregate.KjtOnAlipayCallback;
import com.kjtpay.sdk.aggregate.KjtPayManager;
import com.alberio.muf.plugin.ModuleAnnotation;

import org.json.JSONException;
import org.json.JSONObject;

@ModuleAnnotation("6dea9580a289f36eb558315d92664e97-classes")
public class YCBPay {
    /**
     * volatile makes sure a thread that sees a non-null reference also sees a fully constructed
     * instance, which the unlocked first check relies on.
     */
    private volatile static YCBPay mPay;

    public static YCBPay getIntance() {
        if (mPay == null) {
            synchronized (YCBPay.class) {
                // The second check inside the lock stops two threads that both passed the first
                // check from creating two instances.
                if (mPay == null) {
                    mPay = new YCBPay();
                }
            }
        }
        return mPay;
    }

    /**
     * pay type 1:支付宝  2:微信
     */
    public void toPay(Activity activity, int payType, String orderInfo, YCBPayListener ycbPayListener) {
        // Any type other than 1, 2, 11, 12, 210 or 211 does nothing and never calls the listener.
        // Types 2 and 211 both take the JSON-string WeChat path, while 11 and 12 pass orderInfo on
        // as a KJT order id.
        if (payType == 1) {
            toNativeAliPay(activity, orderInfo, ycbPayListener);
        } else if (payType == 2) {
            toWxPay(orderInfo, ycbPayListener);
        } else if (payType == 11) {
            toKjtWechatPay(activity, orderInfo, ycbPayListener);
        } else if (payType == 12) {
            toKjtAliPay(activity, orderInfo, ycbPayListener);
        } else if (payType == 210) {
            toUnionAliPay(activity, orderInfo, ycbPayListener);
        } else if (payType == 211) {
            toWxPay(orderInfo, ycbPayListener);
        }
    }

    private void toNativeAliPay(Activity activity, String orderInfo, YCBPayListener ycbPayListener) {
        if (orderInfo != null) {
            // The start call is also guarded by the listener check, so a null listener means no
            // payment starts even with valid order info.
            if (ycbPayListener != null)
                Alipay.getInstance().startNativeAliPay(activity, orderInfo, ycbPayListener);
        } else {
            if (ycbPayListener != null)
                ycbPayListener.onPayError(6, "参数异常");
        }
    }

    private void toUnionAliPay(Activity activity, String orderInfo, YCBPayListener ycbPayListener) {
        if (orderInfo != null) {
            if (ycbPayListener != null)
                Alipay.getInstance().startUnionAliPay(activity, orderInfo, ycbPayListener);
        } else {
            if (ycbPayListener != null)
                ycbPayListener.onPayError(6, "参数异常");
        }
    }

    /**
     * orderInfo must be a JSON object with six non-empty fields. optString returns "" for a
     * missing key, so a missing field and an empty one both fail. Numeric values are turned into
     * text, so a numeric timestamp passes.
     */
    public void toWxPay(String orderInfo, YCBPayListener ycbPayListener) {
        if (orderInfo != null) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(orderInfo);
            } catch (JSONException e) {
                e.printStackTrace();
                if (ycbPayListener != null)
                    ycbPayListener.onPayError(2, "参数异常");
                // Returning here keeps the field checks below from running on a null jsonObject.
                return;
            }
            if (TextUtils.isEmpty(jsonObject.optString("appid")) ||
                    TextUtils.isEmpty(jsonObject.optString("partnerid")) ||
                    TextUtils.isEmpty(jsonObject.optString("prepayid")) ||
                    TextUtils.isEmpty(jsonObject.optString("noncestr")) ||
                    TextUtils.isEmpty(jsonObject.optString("timestamp")) ||
                    TextUtils.isEmpty(jsonObject.optString("sign"))) {
                if (ycbPayListener != null)
                    ycbPayListener.onPayError(2, "参数异常");
                return;
            }
            // The six fields are read again from the parsed object and passed in this fixed order
            // to the WeChat starter.
            WeiXinPay.getInstance().startWXPay(jsonObject.optString("appid"), jsonObject.optString("partnerid"),
                    jsonObject.optString("prepayid"), jsonObject.optString("noncestr"),
                    jsonObject.optString("timestamp"), jsonObject.optString("sign"), ycbPayListener);
        } else {
            if (ycbPayListener != null)
                ycbPayListener.onPayError(2, "参数异常");
        }
    }

    /**
     * For callers that already hold the six fields. They must all be non-empty, under the same
     * rule and error code 2 as the JSON form.
     */
    public void toWxPay(String appid, String partnerid, String prepayid, String noncestr, String timestamp,
                        String sign, YCBPayListener ycbPayListener) {
        if (!TextUtils.isEmpty(appid) && !TextUtils.isEmpty(partnerid) && !TextUtils.isEmpty(prepayid) &&
                !TextUtils.isEmpty(noncestr) && !TextUtils.isEmpty(timestamp) && !TextUtils.isEmpty(sign)) {
            WeiXinPay.getInstance().startWXPay(appid, partnerid, prepayid, noncestr, timestamp, sign, ycbPayListener);
        } else {
            if (ycbPayListener != null)
                ycbPayListener.onPayError(2, "参数异常");
        }
    }

    /**
     * The WeChat app id is looked up under WECHAT_APPID through the activity, and orderInfo is
     * passed on unparsed.
     */
    private void toWxPay(Activity activity, String orderInfo, YCBPayListener ycbPayListener) {
        String wechatAppId = PropertiesManager.getInstance().getProperties(activity, "WECHAT_APPID");
        WeiXinPay.getInstance().startWXPay(wechatAppId, orderInfo, ycbPayListener);
    }

    private void toWxYiQiPaiPay(Activity activity, String orderInfo, YCBPayListener ycbPayListener) {
        String wechatAppId = PropertiesManager.getInstance().getProperties(activity, "WECHAT_APPID");
        WeiXinPay.getInstance().startWXYiQiPaiPay(wechatAppId, orderInfo, ycbPayListener);
    }

    /**
     * The order id goes straight to the KJT WeChat entry of WeiXinPay, with no null or empty check
     * here.
     */
    private void toKjtWechatPay(Activity activity, String orderId, YCBPayListener ycbPayListener) {
        String wechatAppId = PropertiesManager.getInstance().getProperties(activity, "WECHAT_APPID");
        WeiXinPay.getInstance().startWXKjtPay(wechatAppId, orderId, ycbPayListener);
    }

    private void toKjtAliPay(final Activity activity, String orderId, final YCBPayListener ycbPayListener) {
        Log.d("KjtPay", "sdk_version: " + KjtPayManager.getInstance().getSDKVersion());
        // A true DEBUG_MODE preference selects the pre-production environment, which uses the
        // openAlipay overload with an extra 0L argument.
        if (PreferencesUtils.getBoolean(activity, "DEBUG_MODE")) {
            Log.d("KjtPay", "===== 准生产环境 =====");
            KjtPayManager.getInstance().openAlipay(activity, orderId, 0L, new KjtOnAlipayCallback() {
                @Override
                public void onError(String error_code, String message) {
                    // Only SDK_100 and SDK_101 get their own log text. Every error code, known or
                    // not, is then reported to the listener as a cancel.
                    if ("SDK_100".equals(error_code)) {
                        Log.d("KjtPay", "onError: 参数异常");
                    } else if ("SDK_101".equals(error_code)) {
                        Log.d("KjtPay", "onError: 执行异常");
                    }
                    ycbPayListener.onPayCancel();
                }

                // This callback only logs and does not call the listener's onPaySuccess.
                @Override
                public void onSuccess() {
                    Log.d("KjtPay", "onSuccess");
                }
            });
        } else {
            Log.d("KjtPay", "===== 生产环境 =====");
            // The production branch has the same callbacks, but calls the overload without the 0L
            // argument.
            KjtPayManager.getInstance().openAlipay(activity, orderId, new KjtOnAlipayCallback() {
                @Override
                public void onError(String error_code, String message) {
                    if ("SDK_100".equals(error_code)) {
                        Log.d("KjtPay", "onError: 参数异常");
                    } else if ("SDK_101".equals(error_code)) {
                        Log.d("KjtPay", "onError: 执行异常");
                    }
                    ycbPayListener.onPayCancel();
                }

                @Override
                public void onSuccess() {
                    Log.d("KjtPay", "onSuccess");
                }
            });
        }
    }

    /**
     * Receives the outcome of a payment. In this class errorCode is 6 from the Alipay paths and 2
     * from the WeChat paths.
     */
    @ModuleAnnotation("6dea9580a289f36eb558315d92664e97-classes")
    public interface YCBPayListener {
        void onPaySuccess();

        void onPayError(int errorCode, String errorMsg);

        void onPayCancel();
    }
}
