/*
 * Small popup, sized to its content, that holds one copy text view; tapping it calls the
 * registered CopyListener and then dismisses. With no listener set, a tap does nothing and the
 * popup stays open.
 */
package cn.sylarel.merchants.app.order.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sylarel.merchants.app.order.R;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class OrderAddressCopyPopWindow extends PopupWindow implements View.OnClickListener {
    private TextView mTvCopy;

    public OrderAddressCopyPopWindow(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_win_order_address_copy, null);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A transparent background, together with focusable and outside-touchable, lets a tap
        // outside close the popup without drawing a backdrop.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setContentView(view);
        initViews(view);
    }

    /**
     * Set through setOnCopy; it may stay null, and clicks are then ignored.
     */
    private CopyListener mListener;

    public void setOnCopy(CopyListener listener) {
        mListener = listener;
    }

    private void initViews(View view) {
        mTvCopy = view.findViewById(R.id.tv_pop_win_copy);
        mTvCopy.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Returns before the dismiss below, so the popup stays open with no listener.
        if (null == mListener) {
            return;
        }
        int id = v.getId();
        // Only the copy view has this view as its click listener, so this check matches every
        // click that arrives.
        if (id == R.id.tv_pop_win_copy) {
            mListener.onCopy();
            dismiss();
        }
    }

    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    public interface CopyListener {
        void onCopy();
    }
}
