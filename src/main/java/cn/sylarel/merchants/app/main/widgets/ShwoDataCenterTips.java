/*
 * Shows a one-off tips dialog. Each call creates a new TipsDialog from the order-response layout,
 * fills its body with the given content, and sets a fixed title and right-button text. It
 * registers only the right button, and that button just dismisses the dialog. Nothing is kept
 * between calls.
 */
package cn.sylarel.merchants.app.main.widgets;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.sylarel.lib.base.widgets.TipsDialog;
import cn.sylarel.merchants.app.main.R;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class ShwoDataCenterTips {
    public static void shwoTips(Context context, String content) {
        final TipsDialog tipsDialog = new TipsDialog(context, R.layout.dialog_order_response);
        TextView tvContent = (TextView) tipsDialog.getView(R.id.tv_content);
        tvContent.setText(content);

        TextView tv_title = (TextView) tipsDialog.getView(R.id.tv_title);
        tv_title.setText("说明");

        TextView tv_right = (TextView) tipsDialog.getView(R.id.tv_right);
        tv_right.setText("确认");
        // Only tv_right gets a click handler here, so no other view in the layout closes the
        // dialog through this helper.
        tipsDialog.setONclickListener(R.id.tv_right, new View.OnClickListener() {//右侧
            @Override
            public void onClick(View v) {
                tipsDialog.dismiss();
            }
        });
        tipsDialog.show();
    }
}
