/*
 * Builds a bottom dialog with two full-width text rows in a vertical layout: the confirm row
 * dismisses the dialog and then notifies the listener, and the cancel row only dismisses it. The
 * dialog object is created here and assigned to mDialog from the base class. item() reads mContext
 * from the base class, so that field must be set by the time this constructor builds the rows.
 */
package cn.sylarel.lib.base.views;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.R;
import cn.sylarel.lib.base.widgets.BaseDialog;

import com.alberio.muf.plugin.ModuleAnnotation;

/** A bottom menu with a confirm item and "取消": the confirm item closes it and calls the listener. */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class MenuItemDialog extends BaseDialog {

    private OnMenuItemClickListener mListener;

    public MenuItemDialog(Context context) {
        super(context);
        // Uses the BottomDialog style from this library's resources.
        mDialog = new android.app.Dialog(context, R.style.BottomDialog);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xFFFFFFFF);
        layout.addView(item("确定", 0xFFE8541E, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the listener runs with the menu already closed.
                dismiss();
                if (mListener != null) {
                    mListener.onMenuItemClick();
                }
            }
        }));
        layout.addView(item("取消", 0xFF333333, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));
        mDialog.setContentView(layout);
        // getWindow can return null, so gravity and size are set only when a window exists; the
        // menu then sits at the bottom, full width and as tall as its rows.
        if (mDialog.getWindow() != null) {
            mDialog.getWindow().setGravity(Gravity.BOTTOM);
            mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView item(String text, int color, View.OnClickListener listener) {
        TextView item = new TextView(mContext);
        item.setText(text);
        item.setTextColor(color);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        item.setGravity(Gravity.CENTER);
        // Each row is 50 dp tall, converted to pixels for the display's density.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                mContext.getResources().getDisplayMetrics());
        item.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        item.setOnClickListener(listener);
        return item;
    }

    /**
     * Can be set at any time before a tap; with no listener, the confirm row just closes the menu.
     */
    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mListener = listener;
    }

    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    public interface OnMenuItemClickListener {
        void onMenuItemClick();
    }
}
