/*
 * Starts Alipay payments by two routes and turns each outcome into calls on one stored YCBPay
 * listener. The native route runs the SDK's blocking payV2 on a new thread and posts the result
 * map to a main-looper handler, which maps the status to success, cancel or an error code. The
 * UnionPay route sends a request through UnifyPayPlugin and gets its answer later through onResp
 * as a numeric code. Only the latest listener is kept, so starting a second payment redirects the
 * first one's callbacks.
 */
package cn.sylarel.lib.ycbpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Map;

@ModuleAnnotation("6dea9580a289f36eb558315d92664e97-classes")
public class Alipay {

    /**
     * Codes accepted by onResp for the UnionPay route; any value not listed maps to
     * UNION_PAY_OTHER_ERROR.
     */
    private static final int UNION_PAY_SEND_SUCCESS = 0;
    private static final int UNION_PAY_CANCEL = 1000;
    private static final int UNION_PAY_PARAMETER_ERROR = 1001;
    private static final int UNION_PAY_NETWORK_ERROR = 1002;
    private static final int UNION_PAY_APP_NOT_INSTALLED = 1003;
    private static final int UNION_PAY_ORDER_PROCESSING = 2001;
    private static final int UNION_PAY_ORDER_REPEAT = 2002;
    private static final int UNION_PAY_ORDER_FAILED = 2003;
    public static final int UNION_PAY_OTHER_ERROR = 9999;
    /**
     * Error codes the native-route handler passes to onPayError together with a message.
     */
    public final static int PAY_ERROR = 1;
    public final static int PAY_NETWORK_ERROR = 2;
    public final static int RESULT_ERROR = 3;
    public final static int PAY_DEALING = 4;
    public final static int PAY_OTHER_ERROR = 6;
    public final static int PAY_PARAMETERS_ERROE = 7;

    private static volatile Alipay mAliPay = null;
    private YCBPay.YCBPayListener mPayListener;


    private Alipay() {
    }

    /**
     * Double-checked lazy creation; the volatile field makes the finished instance visible to
     * threads that skip the lock.
     */
    public static Alipay getInstance() {
        if (mAliPay == null) {
            synchronized (WeiXinPay.class) {
                if (mAliPay == null) {
                    mAliPay = new Alipay();
                }
            }
        }
        return mAliPay;
    }


    public void startNativeAliPay(final Activity activity, final String orderInfo, YCBPay.YCBPayListener payListener) {
        mPayListener = payListener;
        // 必须异步调用
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // With a null activity nothing is posted, so the listener is never called for this
                // attempt.
                if (activity != null) {
                    PayTask alipay = new PayTask(activity);
                    // payV2 blocks until the payment UI finishes; the true flag asks the SDK to
                    // show its loading indicator.
                    Map<String, String> result = alipay.payV2(orderInfo, true);
                    Message msg = new Message();
                    msg.obj = result;
                    // The raw result map goes to mHandler, so listener callbacks run on the main
                    // thread.
                    mHandler.sendMessage(msg);
                }
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public void startUnionAliPay(Activity activity, String payData, YCBPay.YCBPayListener payListener){
        mPayListener = payListener;
        UnifyPayRequest msg = new UnifyPayRequest();
        msg.payChannel = "04";
        msg.payData = payData;
        // Returns right after sending; the result arrives separately through onResp.
        UnifyPayPlugin.getInstance(activity).sendPayRequest(msg);
    }

    public void onResp(int errCode) {
        if (mPayListener == null) {
            return;
        }
        if (errCode == UNION_PAY_SEND_SUCCESS) {
            mPayListener.onPaySuccess();
        } else if (errCode == UNION_PAY_CANCEL){
            mPayListener.onPayCancel();
        } else if (errCode == UNION_PAY_PARAMETER_ERROR){
            mPayListener.onPayError(UNION_PAY_PARAMETER_ERROR,"参数错误");
        } else if (errCode == UNION_PAY_NETWORK_ERROR){
            mPayListener.onPayError(UNION_PAY_NETWORK_ERROR,"网络连接错误");
        } else if (errCode == UNION_PAY_APP_NOT_INSTALLED){
            mPayListener.onPayError(UNION_PAY_APP_NOT_INSTALLED,"支付客户端未安装");
        } else if (errCode == UNION_PAY_ORDER_PROCESSING){
            mPayListener.onPayError(UNION_PAY_ORDER_PROCESSING,"订单处理中，支付结果未知(有可能已经支付成功)，请通过后台接口查询订单状态");
        } else if (errCode == UNION_PAY_ORDER_REPEAT){
            mPayListener.onPayError(UNION_PAY_ORDER_REPEAT,"订单号重复");
        } else if (errCode == UNION_PAY_ORDER_FAILED){
            mPayListener.onPayError(UNION_PAY_ORDER_FAILED,"订单支付失败");
        } else {
            mPayListener.onPayError(UNION_PAY_OTHER_ERROR,"其他支付错误");
        }

    }


    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // PayResult wraps the SDK map, and its status string drives the branches below. An
            // unrecognised status is reported with the status itself as the message, and a null
            // listener drops the result after logging.
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            Log.e("aliPay call ", payResult.toString());
            /**
             * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
             */
            String resultStatus = payResult.getResultStatus();
            if (mPayListener == null) {
                return;
            }
            // 判断resultStatus 为9000则代表支付成功

            if (TextUtils.equals(resultStatus, "9000")) {
                //支付成功。
                mPayListener.onPaySuccess();
            } else if (TextUtils.equals(resultStatus, "8000")) {
                mPayListener.onPayError(PAY_DEALING, "正在处理结果中");
            } else if (TextUtils.equals(resultStatus, "6001")) {
                mPayListener.onPayCancel();
            } else if (TextUtils.equals(resultStatus, "6002")) {
                mPayListener.onPayError(PAY_NETWORK_ERROR, "网络连接出错");
            } else if (TextUtils.equals(resultStatus, "4000")) {
                mPayListener.onPayError(PAY_ERROR, "订单支付失败");
            } else {
                mPayListener.onPayError(PAY_OTHER_ERROR, resultStatus);
            }
        }
    };
}
