/*
 * Builds two text parts in a centered horizontal row and highlights one of them from a single
 * boolean, with an orange background and white text on the left when unchecked and on the right
 * when checked. The click listener sits on the whole layout, so a tap on either part flips the
 * state.
 */
package cn.sylarel.merchants.app.opportunity.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A two-part title switch (left: ranking, right: followed): a tap flips it and tells the listener.
 */
public class SwitchViews extends LinearLayout {

    public interface onClickCheckedListener {
        void onClick();
    }

    private final TextView mLeft;
    private final TextView mRight;
    /**
     * False means the left part is highlighted; it starts false.
     */
    private boolean mChecked;
    private onClickCheckedListener mListener;

    public SwitchViews(Context context) {
        this(context, null);
    }

    public SwitchViews(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        mLeft = part(context, "排行榜");
        mRight = part(context, "已关注");
        show();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state flips and the colors update before the listener runs, so the listener
                // can read the new value through isChecked.
                mChecked = !mChecked;
                show();
                if (mListener != null) {
                    mListener.onClick();
                }
            }
        });
    }

    private TextView part(Context context, String text) {
        TextView part = new TextView(context);
        part.setText(text);
        // 8dp rounded to pixels; each part gets twice that on the left and right and half of it
        // above and below.
        int padding = Math.round(8 * context.getResources().getDisplayMetrics().density);
        part.setPadding(padding * 2, padding / 2, padding * 2, padding / 2);
        addView(part);
        return part;
    }

    private void show() {
        mLeft.setBackgroundColor(mChecked ? Color.TRANSPARENT : 0xFFF58F23);
        mLeft.setTextColor(mChecked ? 0xFF666666 : Color.WHITE);
        mRight.setBackgroundColor(mChecked ? 0xFFF58F23 : Color.TRANSPARENT);
        mRight.setTextColor(mChecked ? Color.WHITE : 0xFF666666);
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setOnClickCheckedListener(onClickCheckedListener listener) {
        mListener = listener;
    }
}
