/*
 * Builds a dialog that cannot be cancelled, with a close icon and a recharge button, on top of the
 * inherited mDialog. The constructor first inflates and binds the views, then attaches click
 * handlers throttled to one second. Close dismisses the dialog. Recharge starts
 * CaiDouCenterActivity and leaves the dialog open.
 */
package cn.sylarel.ai.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.ai.R;
import cn.sylarel.ai.ui.activity.CaiDouCenterActivity;
import cn.sylarel.lib.base.widgets.BaseDialog;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

@ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
public class LackDouDialog extends BaseDialog {

    private TextView tvRecharge;
    private ImageView ivClose;

    public LackDouDialog(Context mContext) {
        super(mContext);
        // initViews must run before addListeners, because the click streams are built on
        // tvRecharge and ivClose, which stay null until they are found here.
        initViews();
        addListeners();
    }


    private void initViews() {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_lack_cai_dou, null);
        mDialog.setContentView(rootView);
        // With cancelable off the back key cannot close the dialog, so the close icon is the way
        // out.
        mDialog.setCancelable(false);
        tvRecharge = rootView.findViewById(R.id.tv_recharge);
        ivClose = rootView.findViewById(R.id.iv_close);
    }

    private void addListeners() {
        RxView.clicks(ivClose)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        mDialog.dismiss();
                    }
                });
        // This handler does not dismiss mDialog, so the dialog stays shown after the activity is
        // started.
        RxView.clicks(tvRecharge)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        CaiDouCenterActivity.start(mContext);
                    }
                });
    }
}
