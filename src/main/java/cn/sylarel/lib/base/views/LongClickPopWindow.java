/*
 * Builds a popup whose only content is a rounded text view; a click on it dismisses the popup,
 * then calls the listener if one is set. The caller places and shows the window. The click reads
 * the listener field when it happens, so setCustomListener works before or after showing.
 */
package cn.sylarel.lib.base.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alberio.muf.plugin.ModuleAnnotation;

/** The "删除" bubble shown on a long press: a tap on it closes it and runs the custom listener. */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class LongClickPopWindow extends PopupWindow {

    private CustomListener mCustomListener;

    public LongClickPopWindow(Context context) {
        // The window wraps its content, so its size comes from the text view's size.
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView action = new TextView(context);
        action.setText("删除");
        action.setTextColor(0xFFFFFFFF);
        action.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // 10 dp in pixels serves as the vertical padding; doubled, it is the horizontal padding,
        // and halved, the corner radius.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                context.getResources().getDisplayMetrics());
        action.setPadding(padding * 2, padding, padding * 2, padding);
        GradientDrawable background = new GradientDrawable();
        // Alpha 0xE6 leaves the dark fill slightly see-through.
        background.setColor(0xE6333333);
        background.setCornerRadius(padding / 2f);
        action.setBackground(background);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mCustomListener != null) {
                    mCustomListener.doAction();
                }
            }
        });
        // Measuring with no constraints gives the text its natural size before the popup is shown.
        action.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        setContentView(action);
        // Being focusable and touchable outside lets a tap beyond the bubble dismiss it.
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void setCustomListener(CustomListener listener) {
        mCustomListener = listener;
    }

    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    public interface CustomListener {
        void doAction();
    }
}
