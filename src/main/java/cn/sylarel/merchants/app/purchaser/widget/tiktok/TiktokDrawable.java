/*
 * Turns the refresh layout's drawable hooks into listener events. Pull progress goes to
 * onDragging, and start and stop set a running flag and call onStartDrag or onStopDrag. Drawing,
 * colour and offset hooks do nothing, so any visible feedback must come from the listener.
 */
package cn.sylarel.merchants.app.purchaser.widget.tiktok;

import android.content.Context;
import android.graphics.Canvas;

import androidx.annotation.NonNull;

import cn.sylarel.lib.base.widgets.refresh.PullRefreshLayoutBase;
import cn.sylarel.lib.base.widgets.refresh.RefreshDrawable;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Refresh drawable that draws nothing itself and forwards the pull progress
 * and start/stop events to an {@link OnDragListener}.
 */
@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class TiktokDrawable extends RefreshDrawable {

    /**
     * Null until setOnDragListener is called; each callback checks it, so events before then are
     * dropped while isRunning still tracks start and stop.
     */
    private OnDragListener mOnDragListener;

    private String tips = "下拉刷新内容";
    private boolean isRunning;

    public TiktokDrawable(Context context, PullRefreshLayoutBase refreshLayout) {
        super(context, refreshLayout);
    }

    public void setOnDragListener(OnDragListener onDragListener) {
        mOnDragListener = onDragListener;
    }

    /**
     * Colours are ignored because draw paints nothing.
     */
    @Override
    public void setColorSchemeColors(int[] colorSchemeColors) {

    }

    @Override
    public void setPercent(float percent) {
        if (mOnDragListener != null) {
            // The percent is passed on unchanged; its range is set by the calling layout.
            mOnDragListener.onDragging(percent);
        }
    }

    @Override
    public void offsetTopAndBottom(int offset) {
    }

    @Override
    public void start() {
        // Set before notifying, so a listener that reads isRunning sees true.
        isRunning = true;
        if (mOnDragListener != null) {
            mOnDragListener.onStartDrag();
        }
    }

    @Override
    public void stop() {
        // Cleared before onStopDrag, so the listener sees the stopped state.
        isRunning = false;
        if (mOnDragListener != null) {
            mOnDragListener.onStopDrag();
        }
    }

    @Override
    public boolean isRunning() {
        return isRunning;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    public interface OnDragListener {
        void onStartDrag();

        void onDragging(float percent);

        void onStopDrag();
    }
}
