/*
 * Builds a small white popup in code with two tappable text rows stacked vertically, pictures
 * first and video second. Each row dismisses the popup and then reports its fixed position to the
 * listener, if one is set. Only the video row is kept, so setCanUploadVideo can hide or show it at
 * any time. The window wraps its content, has a transparent background, takes focus and closes on
 * an outside touch.
 */
package com.sylarel.common.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * A popup that asks what to upload: pictures (position 0) or a video (position 1). The video
 * entry can be turned off.
 */
@ModuleAnnotation("4b799d4f277a11c22dc9fe96393043ed-classes")
public class PickPicturePopWin extends PopupWindow {
    /**
     * The only row whose visibility changes after construction.
     */
    private final TextView mVideo;
    /**
     * Null until setOnItemClickListener is called. A tap before that still dismisses the popup but
     * reports nothing.
     */
    private OnItemClickListener mListener;

    @ModuleAnnotation("4b799d4f277a11c22dc9fe96393043ed-classes")
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public PickPicturePopWin(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.addView(item(context, "图片", 0));
        mVideo = item(context, "视频", 1);
        content.addView(mVideo);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set alongside outside-touchable, so a touch outside the content
        // closes the popup.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    private TextView item(Context context, String text, final int position) {
        TextView view = new TextView(context);
        // 12 dp in pixels. At density 3.0 this is 36, giving 72 horizontal and 36 vertical
        // padding.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding * 2, padding, padding * 2, padding);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.DKGRAY);
        view.setText(text);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the callback, so a listener that opens another screen or popup
                // does so with this one already closed.
                dismiss();
                if (mListener != null) {
                    mListener.onItemClick(position);
                }
            }
        });
        return view;
    }

    public void setCanUploadVideo(boolean canUploadVideo) {
        // GONE rather than INVISIBLE, so a hidden video row takes no room and the popup holds only
        // the pictures row.
        mVideo.setVisibility(canUploadVideo ? View.VISIBLE : View.GONE);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }
}
