/*
 * Fills a dialog with one tappable row for each phone string. A tap closes the dialog and hands
 * that number to IntentUtils.call.
 */
package cn.sylarel.merchants.app.yiqicha.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.utils.IntentUtils;
import cn.sylarel.lib.base.widgets.BaseDialog;
import cn.sylarel.merchants.app.yiqicha.R;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/** Lists all of a company's phone numbers; tapping one dials it. */
@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public class MorePhonesDialog extends BaseDialog {

    public MorePhonesDialog(final Context context, List<String> phones) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_yiqicha_more_phones, null);
        LinearLayout list = (LinearLayout) view.findViewById(R.id.ll_phones);
        // A null list is skipped, and so is an empty one, which leaves the dialog with no rows;
        // duplicates each get their own row.
        if (phones != null) {
            for (final String phone : phones) {
                // Inflated against the list with attachToRoot false, so the row gets the list's
                // layout params but is added only by addView below.
                TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_yiqicha_phone, list, false);
                tv.setText(phone);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismisses before dialing, so the dialog is already closed when the dial
                        // screen opens.
                        dismiss();
                        IntentUtils.call(context, phone);
                    }
                });
                list.addView(tv);
            }
        }
        mDialog.setContentView(view);
        mDialog.setCancelable(true);
        // Both cancel paths are on: the back key and a touch outside close the dialog without
        // dialing.
        mDialog.setCanceledOnTouchOutside(true);
    }
}
