/*
 * Builds a full-width pop-up in code with two text rows, video at position 0 and photos at
 * position 1. Tapping a row closes the window and then reports that row's position to the
 * listener, if one is set. canPickerVideo shows or removes only the video row; the photo row is
 * always present. The window takes focus and closes when touched outside.
 */
package cn.sylarel.merchants.app.promotion.widgets;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Pop-up under the tool bar of the publish page: position 0 picks a video, 1 picks photos. The
 * video entry shows only while nothing has been added yet.
 */
public class PickProductPopWin extends PopupWindow {
    /**
     * Kept so canPickerVideo can show or hide this row later; the photo row needs no field.
     */
    private final TextView mTvVideo;
    private OnItemClickListener mListener;

    public PickProductPopWin(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFFFFFFFF);
        mTvVideo = item(context, content, "视频", 0);
        item(context, content, "照片", 1);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The half-transparent black drawable is the window's background, and with outside touch
        // enabled a tap outside closes the window.
        setBackgroundDrawable(new ColorDrawable(0x80000000));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    /**
     * Creates one row, adds it to parent and returns it. The position is fixed when the row is
     * created, so rows must be added in position order.
     */
    private TextView item(Context context, LinearLayout parent, String text, final int position) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(0xFF333333);
        view.setTextSize(16);
        view.setGravity(Gravity.CENTER);
        // Converts 14dp to pixels and truncates; for example, a density of 3.0 gives 42px on every
        // side.
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The window closes before the listener runs, whether or not a listener is set.
                dismiss();
                if (mListener != null) {
                    mListener.onItemClick(position);
                }
            }
        });
        parent.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    public void canPickerVideo(boolean can) {
        // GONE removes the row from layout, so the photo row moves to the top instead of leaving a
        // gap.
        mTvVideo.setVisibility(can ? View.VISIBLE : View.GONE);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
