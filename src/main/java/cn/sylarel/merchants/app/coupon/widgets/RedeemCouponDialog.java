/*
 * Dialog for typing a coupon redemption code. The constructor inflates the layout and then wires
 * the clicks; this order matters because the listeners need the views to exist. Submitting passes
 * the typed code to the listener the caller set. The dialog itself does not redeem or close on
 * submit.
 */
package cn.sylarel.merchants.app.coupon.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.widgets.BaseDialog;
import cn.sylarel.merchants.app.coupon.R;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

@ModuleAnnotation("38d6368001c236ebcdd4da62dd86e481-classes")
public class RedeemCouponDialog extends BaseDialog {
    private ImageView ivDialogClose;
    private TextView tvRedeemSubmit;
    private EditText etRedeemCode;
    /**
     * While this is null, tapping submit does nothing.
     */
    private OnRedeemListener mOnRedeemListener = null;

    public RedeemCouponDialog(Context context) {
        super(context);
        initViews();
        addListeners();
    }

    /**
     * 设置确认回调
     *
     * @param listener
     */
    public void setOnRedeemListener(OnRedeemListener listener) {
        this.mOnRedeemListener = listener;
    }

    private void initViews() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_redeem_coupon, null);
        mDialog.setContentView(view);
        // The back key and outside taps do not close the dialog; only the close icon does.
        mDialog.setCancelable(false);
        ivDialogClose = (ImageView) view.findViewById(R.id.iv_dialog_close);
        etRedeemCode = (EditText) view.findViewById(R.id.et_redeem_code);
        tvRedeemSubmit = (TextView) view.findViewById(R.id.tv_redeem_submit);

    }


    private void addListeners() {
        // throttleFirst lets the first tap through and drops any further taps within one second.
        RxView.clicks(ivDialogClose).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                mDialog.dismiss();
            }
        });

        // The same one-second throttle keeps rapid taps from sending the code more than once.
        RxView.clicks(tvRedeemSubmit).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (mOnRedeemListener != null) {
                    // The text is passed as typed, untrimmed, and may be empty.
                    String couponCode = etRedeemCode.getText().toString();
                    mOnRedeemListener.onRedeem(couponCode);
                }
            }
        });
    }


    @ModuleAnnotation("38d6368001c236ebcdd4da62dd86e481-classes")
    public interface OnRedeemListener {
        void onRedeem(String couponCode);
    }
}
