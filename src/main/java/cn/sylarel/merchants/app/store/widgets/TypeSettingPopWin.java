/*
 * A small popup offering rename and remove actions for one product type. The caller stores the
 * type and its list position with setData and shows the popup. A tap on either action passes that
 * pair to the registered listener and dismisses the popup. Touches are screened by an interceptor
 * that checks them against the view last passed to showAtLocation.
 */
package cn.sylarel.merchants.app.store.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.response.ProductType;

public class TypeSettingPopWin extends PopupWindow implements View.OnClickListener{


    /**
     * Without a listener, taps on either action are ignored and the popup stays open.
     */
    private OnRenameAndRemoveListener mOnRenameAndRemoveListener;

    private ProductType mCurType;
    /**
     * Holds whatever setData last stored; it is passed back unchanged and is not checked against
     * any list.
     */
    private int mCurPosition;

    public void setOnRenameAndRemoveListener(OnRenameAndRemoveListener onRenameAndRemoveListener) {
        mOnRenameAndRemoveListener = onRenameAndRemoveListener;
    }

    private TextView mTvRename;

    private TextView mTvRemoveType;
    private View mAnchorView;

    public TypeSettingPopWin(Context context){
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_win_type_edit, null);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup is not focusable and is touchable outside, with a transparent background, so
        // the window also watches touches that land outside its bounds.
        setFocusable(false);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so touches falling on the anchor view are
                // swallowed here. Any other touch, or any touch before the first showAtLocation,
                // falls through to the default handling.
                return isTouchPointInView(mAnchorView, event);
            }
        });
        this.update();
        setContentView(view);
        initViews(view);
    }

    private void initViews(View view) {
        mTvRename = (TextView) view.findViewById(R.id.tv_pop_win_rename);
        mTvRemoveType = (TextView) view.findViewById(R.id.tv_pop_win_remove_type);
        mTvRename.setOnClickListener(this);
        mTvRemoveType.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if(mOnRenameAndRemoveListener != null){
            switch (v.getId()){
                case R.id.tv_pop_win_rename:
                    mOnRenameAndRemoveListener.onRename(mCurType, mCurPosition);
                    dismiss();
                    break;
                case R.id.tv_pop_win_remove_type:
                    mOnRenameAndRemoveListener.onDelete(mCurType, mCurPosition);
                    dismiss();
                    break;
            }
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Recorded after showing so the interceptor tests touches against this view; it is
        // replaced on every call.
        this.mAnchorView = parent;
    }

    /**
     * 点击区域是否在view中
     * @param view
     * @param event
     * @return 点击区域是否在view中 ：true 点击区域在view中，false 点击区域不在view中
     */
    private boolean isTouchPointInView(View view, MotionEvent event) {
        if (view != null) {
            int[] location = new int[2];
            // Bounds are built from screen position plus measured size and compared inclusively
            // with the raw screen coordinates of the touch. Example: a view at (100, 200) measured
            // 50 by 40 spans x 100 to 150 and y 200 to 240, so a touch at (150, 240) counts as
            // inside.
            view.getLocationOnScreen(location);
            int left = location[0];
            int top = location[1];
            int right = left + view.getMeasuredWidth();
            int bottom = top + view.getMeasuredHeight();
            int xInScreen = (int) event.getRawX();
            int yInScreen = (int) event.getRawY();
            return xInScreen >= left && xInScreen <= right && yInScreen >= top
                    && yInScreen <= bottom;
        }
        return false;
    }

    public void setData(ProductType type, int curPosition) {
        mCurType = type;
        mCurPosition = curPosition;
    }

    public interface OnRenameAndRemoveListener{
        void onRename(ProductType type, int curPosition);
        void onDelete(ProductType type, int curPosition);
    }
}
