/*
 * Shows a non-cancellable dialog holding a circular progress indicator that plays a fake loading
 * animation. autoShow resets the ring, shows the dialog and, after 500 ms, drives the ring to 90.
 * autoDismiss drives it to 100 and closes the dialog 2000 ms later. One Handler holds the pending
 * steps, and each method clears it first so steps from an earlier call cannot run late.
 */
package cn.sylarel.merchants.app.store.dialog;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.widgets.CircleTwoProgress;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class PreviewDialog extends BaseDialog {

    private CircleTwoProgress mCpPreview;
    private int [] COLORS = new int [0];
    private String mUrl;
    private final Handler mHandler = new Handler();

    public PreviewDialog(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_preview_store, null);
        mDialog.setContentView(view);

        mDialog.setCancelable(false);
        mCpPreview = (CircleTwoProgress) view.findViewById(R.id.ctp_preview);

        COLORS = new int [] { mContext.getResources().getColor(R.color.color_FF450C),
                mContext.getResources().getColor(R.color.color_FF450C)};
        mCpPreview.setGradientColors(COLORS);
        // The 2000 here matches the delay autoDismiss waits before closing, so the ring can finish
        // moving to 100 before the dialog goes away.
        mCpPreview.setAnimTime(2000);
    }

    public void autoShow() {
        mCpPreview.reset();
        Log.e("preview", "reset ");

        mDialog.show();
        // Clears a dismiss still pending from an earlier autoDismiss, so it cannot close the
        // dialog that is being shown again.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Stops short of 100 so that the ring shows the load as unfinished until
                // autoDismiss.
                mCpPreview.setValue(90f);
                Log.e("preview", "setvalue 90");
            }
        }, 500);

    }

    public void autoDismiss() {
        Log.e("preview", "setanim ");
        // If this comes within 500 ms of autoShow, the pending move to 90 is dropped, so it cannot
        // pull the ring back after it is set to 100.
        mHandler.removeCallbacksAndMessages(null);
        mCpPreview.setValue(100f);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mDialog.dismiss();
            }
        }, 2000);
    }

    Thread timer;
    int i = 0;
}
