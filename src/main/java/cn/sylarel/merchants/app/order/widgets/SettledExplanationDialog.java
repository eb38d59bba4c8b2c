/*
 * Non-cancelable explanation dialog with a close icon. setContent turns a duration given in
 * minutes into whole days and writes that number into every "?" of the layout's text. setWidth
 * sizes the dialog window as a fraction of the display width.
 */
package cn.sylarel.merchants.app.order.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.widgets.BaseDialog;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.merchants.app.order.R;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class SettledExplanationDialog extends BaseDialog {
    private ImageView ivClose;
    private TextView tvContent;

    public SettledExplanationDialog(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_explanation,
                null);
        mDialog.setContentView(view);
        // Only the close icon dismisses the dialog, and it checks first that the dialog is
        // showing.
        mDialog.setCancelable(false);
        ivClose = (ImageView) view.findViewById(R.id.iv_close);
        tvContent = (TextView) view.findViewById(R.id.tv_content);

        ivClose.setOnClickListener(view1 -> {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
        });
    }

    /**
     * v is a fraction of the display width: 0.8 on a 1080-pixel-wide display gives 864. Height
     * follows the content.
     */
    public void setWidth(double v) {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        display = wm.getDefaultDisplay();
        WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = (int) (display.getWidth() * v);
        mDialog.getWindow().setAttributes(params);
    }

    public void setContent(String data) {
        try {
            // Empty input leaves the text unchanged. Non-numeric text throws
            // NumberFormatException, which is caught below, and the text is also left unchanged.
            if (StringUtils.isNotEmpty(data)) {
                double v = Double.parseDouble(data);
                // minutes converted to days
                Double module = Double.valueOf(v / 1440);
                // Rounds to the nearest day: 4320 gives 3, 2000 (1.39) gives 1 and 2200 (1.53)
                // gives 2.
                long moduleRounded = Math.round(module);
                String content = tvContent.getText().toString();
                // Replaces every "?" in the current text. After the first call no "?" remains, so
                // later calls change nothing.
                String newContent = content.replace("?", moduleRounded + "");
                tvContent.setText(newContent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
