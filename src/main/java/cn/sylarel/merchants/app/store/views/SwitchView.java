/*
 * A horizontal pair of equal-width labels whose colours show which side is on. mChecked is the
 * only state, and refresh repaints both labels from it. A tap anywhere on the view flips mChecked
 * and then calls the listener.
 */
package cn.sylarel.merchants.app.store.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A two-part title switch (left and right tab): a tap flips it and tells the listener; checked
 * means the right part is on.
 */
public class SwitchView extends LinearLayout {

    /**
     * It takes no argument, so the listener reads the new state through isChecked.
     */
    public interface onClickCheckedListener {
        void onClick();
    }

    private final TextView mLeft;
    private final TextView mRight;
    private boolean mChecked;
    private onClickCheckedListener mListener;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mLeft = new TextView(context);
        mRight = new TextView(context);
        mLeft.setText("义采宝");
        mRight.setText("YiwuTrade");
        for (TextView tv : new TextView[]{mLeft, mRight}) {
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(24, 8, 24, 8);
            // Width 0 with weight 1 splits the row evenly between the two labels.
            addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // The click handler is set on the whole layout; the labels set none of their own.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state flips before the listener runs, so isChecked already returns the new
                // value inside onClick.
                setChecked(!mChecked);
                if (mListener != null) {
                    mListener.onClick();
                }
            }
        });
        // Paints the starting unchecked state, with the left label highlighted.
        refresh();
    }

    public boolean isChecked() {
        return mChecked;
    }

    /**
     * Repaints without calling the listener, so state set from code fires no onClick.
     */
    public void setChecked(boolean checked) {
        mChecked = checked;
        refresh();
    }

    public void setOnClickCheckedListener(onClickCheckedListener listener) {
        mListener = listener;
    }

    private void refresh() {
        // When checked, the right label gets the orange fill and white text and the left label
        // turns transparent with dark gray text. When unchecked, the reverse holds.
        mLeft.setBackgroundColor(mChecked ? Color.TRANSPARENT : 0xFFF58F23);
        mLeft.setTextColor(mChecked ? Color.DKGRAY : Color.WHITE);
        mRight.setBackgroundColor(mChecked ? 0xFFF58F23 : Color.TRANSPARENT);
        mRight.setTextColor(mChecked ? Color.WHITE : Color.DKGRAY);
    }
}
