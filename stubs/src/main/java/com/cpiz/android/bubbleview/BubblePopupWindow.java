// Stand-in for BubbleView's BubblePopupWindow (com.cpiz.android.bubbleview, not served by any
// registry): a popup placed beside its anchor as RelativePos says, its bubble's arrow pointing
// at the anchor.
package com.cpiz.android.bubbleview;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class BubblePopupWindow extends PopupWindow {

    private final View mContentView;
    private final BubbleLinearLayout mBubbleView;
    private int mArrowPosDelta;

    public BubblePopupWindow(View contentView, BubbleLinearLayout bubbleView) {
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mContentView = contentView;
        mBubbleView = bubbleView;
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    /** Moves the arrow this many px from the middle of its side. */
    public void setArrowPosDelta(int delta) {
        mArrowPosDelta = delta;
    }

    public void showArrowTo(View anchor, RelativePos pos, int marginH, int marginV) {
        int arrow;
        if (pos.vertical == RelativePos.BELOW) {
            arrow = BubbleLinearLayout.ARROW_UP;
        } else if (pos.vertical == RelativePos.ABOVE) {
            arrow = BubbleLinearLayout.ARROW_DOWN;
        } else if (pos.horizontal == RelativePos.TO_LEFT) {
            arrow = BubbleLinearLayout.ARROW_RIGHT;
        } else if (pos.horizontal == RelativePos.TO_RIGHT) {
            arrow = BubbleLinearLayout.ARROW_LEFT;
        } else {
            arrow = BubbleLinearLayout.ARROW_NONE;
        }
        // A null bubble only skips setting the arrow in this stub, unlike BubbleView, whose
        // constructor throws when the bubble is null.
        if (mBubbleView != null) {
            mBubbleView.setArrow(arrow, mArrowPosDelta);
        }
        mContentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int w = mContentView.getMeasuredWidth();
        int h = mContentView.getMeasuredHeight();
        int[] loc = new int[2];
        anchor.getLocationOnScreen(loc);
        int aw = anchor.getWidth();
        int ah = anchor.getHeight();
        int x;
        switch (pos.horizontal) {
            case RelativePos.TO_LEFT:
                x = loc[0] - w - marginH;
                break;
            case RelativePos.TO_RIGHT:
                x = loc[0] + aw + marginH;
                break;
            case RelativePos.ALIGN_LEFT:
                x = loc[0] + marginH;
                break;
            case RelativePos.ALIGN_RIGHT:
                x = loc[0] + aw - w - marginH;
                break;
            default:
                x = loc[0] + (aw - w) / 2 + marginH;
                break;
        }
        int y;
        switch (pos.vertical) {
            case RelativePos.ABOVE:
                y = loc[1] - h - marginV;
                break;
            case RelativePos.BELOW:
                y = loc[1] + ah + marginV;
                break;
            case RelativePos.ALIGN_TOP:
                y = loc[1] + marginV;
                break;
            case RelativePos.ALIGN_BOTTOM:
                y = loc[1] + ah - h + marginV;
                break;
            default:
                y = loc[1] + (ah - h) / 2 + marginV;
                break;
        }
        showAtLocation(anchor, Gravity.TOP | Gravity.START, Math.max(0, x), Math.max(0, y));
    }
}
