/*
 * Shows a modal dialog with a circular progress ring that fakes loading progress. autoShow resets
 * the ring, opens the dialog and moves the ring to 90 after 500 ms. autoDismiss fills the ring to
 * 100 and closes the dialog 2000 ms later, which matches the ring's animation time.
 */
package cn.sylarel.merchants.app.order.views;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import cn.sylarel.lib.base.widgets.BaseDialog;
import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.widgets.CircleProgress;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class PreviewDialog extends BaseDialog {
    private CircleProgress mCpPreview;
    private int[] COLORS = {};
    int index = 0;
    Thread timer;
    private String mUrl;
    private final Handler mHandler = new Handler();

    public PreviewDialog(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(final Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_preview, null);
        mDialog.setContentView(view);
        // Back cannot close the dialog; only autoDismiss does.
        mDialog.setCancelable(false);
        mCpPreview = view.findViewById(R.id.cp_preview);
        COLORS = new int[]{mContext.getResources().getColor(R.color.color_FF450C), mContext.getResources().getColor(R.color.color_FF450C)};
        mCpPreview.setGradientColors(COLORS);
        // 2000 ms is also the delay autoDismiss waits, so the ring finishes filling just as the
        // dialog closes.
        mCpPreview.setAnimTime(2000);
    }

    /**
     * Clearing the handler first cancels a dismiss still pending from an earlier autoDismiss, so
     * the new showing is not closed by it.
     */
    public void autoShow() {
        mCpPreview.reset();
        Log.e("preview", "reset ");
        mDialog.show();

        // A Handler built with no arguments uses the Looper of the thread that builds this
        // dialog, so autoShow and autoDismiss must run on that thread, normally the main thread.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                mCpPreview.setValue(90f);
                Log.e("preview", "setvalue 90");
            }
        }, 500);
    }

    public boolean isShow() {
        return mDialog.isShowing();
    }

    /**
     * Cancelling the pending 90 step stops it from firing after 100 and moving the ring backward.
     */
    public void autoDismiss() {
        Log.e("preview", "setanim ");
        mHandler.removeCallbacksAndMessages(null);
        mCpPreview.setValue(100f);
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                mDialog.dismiss();
            }
        }, 2000);
    }
}
