/*
 * Shows a TimerPicker in a popup with cancel and confirm buttons and reports a chosen future time
 * through OnTimeChangedListener. Callers construct it, optionally seed the picker with
 * setCurrentTime, and then show it. showAsDropDown stretches the popup below the anchor on newer
 * Android versions. Confirm checks the picked time against the current clock; on failure it shows
 * a toast and keeps the popup open, and only on success does it call the listener and dismiss.
 */
package cn.sylarel.merchants.app.store.views.wheelview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.merchants.app.store.R;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("73277166725566159170b7e51b1a2495-classes")
public class TimePickerPopupWindow extends PopupWindow implements View.OnClickListener {
    TimerPicker timePicker;
    TextView tvCancel;
    TextView tvConfirm;
    OnTimeChangedListener listener;
    private Context context;

    public TimePickerPopupWindow(Context context, @Nullable OnTimeChangedListener listener) {
        super(context);
        this.context = context;
        // init runs before the listener is stored, and it wires both buttons to onClick.
        init(context);
        this.listener = listener;
    }

    private void init(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_time_pick, null);
        setContentView(contentView);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        timePicker = (TimerPicker) contentView.findViewById(R.id.layout_time_pick_time_picker);
        tvCancel = (TextView) contentView.findViewById(R.id.layout_time_pick_cancel);
        tvConfirm = (TextView) contentView.findViewById(R.id.layout_time_pick_confirm);
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }

    public TimePickerPopupWindow setCurrentTime(long time) {
        timePicker.setCurrentTime(time);
        return this;
    }

    @Override
    public void showAsDropDown(View anchor) {
        // From API 24 (N) the height is set to the screen height minus the anchor's visible bottom
        // edge, so the window fills the space beneath the anchor. Earlier versions keep the
        // default size.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            super.showAsDropDown(anchor);
        } else {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            setHeight(anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom);
            super.showAsDropDown(anchor);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_time_pick_cancel) {
            dismiss();
        } else if (id == R.id.layout_time_pick_confirm) {
            // Without a listener a confirm tap does nothing, and the popup stays open.
            if (listener != null) {
                // A time at or before now is rejected. The remaining span is then taken in whole
                // seconds and may not exceed 2,592,000, which is 30 × 86,400, so a span of 30 days
                // plus less than a second still passes.
                if (timePicker.getTime() <= System.currentTimeMillis()) {
                    ToastUtils.showShortToast(context, "请重新设置预告时间");
                    return;
                }
                // 未开跨度时间
                long temp = (timePicker.getTime() - System.currentTimeMillis()) / 1000;
                // 未开摊时间大于30天
                if (temp > 2592000L) {
                    ToastUtils.showShortToast(context, "跨度时间最长为未来30天");
                    return;
                }
                // This is reached only after both checks pass, and the popup closes once the
                // listener returns.
                listener.onTimeChanged(timePicker.getTime());
                dismiss();
            }
        }
    }

    @ModuleAnnotation("73277166725566159170b7e51b1a2495-classes")
    public interface OnTimeChangedListener {
        void onTimeChanged(long time);
    }
}
