/*
 * Shows a non-cancelable dialog with two buttons, one to cancel and one to open WeChat. The
 * constructor builds a WeChat API handle from the WECHAT_APPID property before the views are
 * inflated, and the open button depends on that handle. Tapping open launches WeChat and closes
 * the dialog when the app is installed. Otherwise it shows a toast and leaves the dialog up.
 */
package cn.sylarel.merchants.app.main.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import cn.sylarel.lib.base.PropertiesManager;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.BaseDialog;
import cn.sylarel.merchants.app.main.R;

import com.jakewharton.rxbinding.view.RxView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 分享到微信弹框
 */
@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class ShareOnWechatDialog extends BaseDialog {

    private Activity activity;
    private IWXAPI iwxapi;

    public ShareOnWechatDialog(Activity context) {
        super(context);
        this.activity = context;
        // The app id comes from the properties file, and the final true argument asks the SDK to
        // check the app signature.
        iwxapi = WXAPIFactory.createWXAPI(activity, PropertiesManager.getInstance().getProperties(activity, "WECHAT_APPID"), true);
        initViews();
    }

    private void initViews() {
        View v = LayoutInflater.from(activity).inflate(R.layout.dialog_share_on_wechat, null);
        mDialog.setContentView(v);
        mDialog.setCancelable(false);
        Button share_on_wechat_cancel = v.findViewById(R.id.share_on_wechat_cancel);
        Button share_on_wechat_open = v.findViewById(R.id.share_on_wechat_open);
        //取消按钮
        RxView.clicks(share_on_wechat_cancel).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                dismiss();
            }
        });
        //打开微信按钮
        RxView.clicks(share_on_wechat_open).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // When WeChat is missing, the dialog stays open so the user can install it or
                // cancel.
                if (iwxapi.isWXAppInstalled()) {
                    iwxapi.openWXApp();
                    dismiss();
                } else {
                    ToastUtils.showShortToast(activity, "请先安装微信哦~");
                }
            }
        });


    }
}
