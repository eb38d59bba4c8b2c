/*
 * Provides a small popup menu of the user's own pages: my posts, my messages, my likes and VIP
 * upgrade. The constructor inflates the content, configures the window and wires all four text
 * items to this class's onClick. onClick maps the tapped view's id to one method of the registered
 * UserPopClickListener. handleMyMsgShow toggles the red point beside the messages entry once the
 * popup has been built.
 */
package cn.sylarel.merchants.app.yiqicha.widgets;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sylarel.merchants.app.yiqicha.R;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public class YiqichaUserPopWindow extends PopupWindow implements View.OnClickListener {
    private TextView mTvMyPublish;
    private TextView mTvMyMsg;
    private TextView mTvMyLike;
    private TextView mTvGoVip;

    private ImageView mIvMsgRedPoint;
    private UserPopClickListener mUserPopClickListener;

    public YiqichaUserPopWindow(Context context) {
        super(context);

        View view = LayoutInflater.from(context)
                .inflate(R.layout.pop_win_type_yiqicha_user, null);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup take the back key; with outside touches enabled and a
        // background drawable set, a tap outside the window dismisses it.
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // Colour 0 is fully transparent, so this drawable adds no visible background of its own.
        setBackgroundDrawable(new ColorDrawable(0));
        update();
        setContentView(view);

        initViews(view);
    }

    public void setUserPopClickListener(UserPopClickListener userPopClickListener) {
        this.mUserPopClickListener = userPopClickListener;
    }

    /**
     * True shows the red point; false makes it INVISIBLE rather than GONE, so the messages row
     * keeps its layout size either way. update() applies the change to a window that is already on
     * screen.
     */
    public void handleMyMsgShow(boolean isRead) {
        if (isRead) {
            mIvMsgRedPoint.setVisibility(View.VISIBLE);
        } else {
            mIvMsgRedPoint.setVisibility(View.INVISIBLE);
        }
        update();
    }

    private void initViews(View rootView) {
        mTvMyPublish = rootView.findViewById(R.id.tv_user_pop_win_my_publish);
        mTvMyMsg = rootView.findViewById(R.id.tv_user_pop_win_my_msg);
        mTvMyLike = rootView.findViewById(R.id.tv_user_pop_win_my_like);
        mTvGoVip = rootView.findViewById(R.id.tv_user_pop_win_go_vip);
        mTvGoVip.setOnClickListener(this);
        mTvMyPublish.setOnClickListener(this);
        mTvMyMsg.setOnClickListener(this);
        mTvMyLike.setOnClickListener(this);
        mIvMsgRedPoint = rootView.findViewById(R.id.iv_user_pop_win_my_msg_point);
    }

    @Override
    public void onClick(View v) {
        // Without a listener a tap does nothing, and the popup is not dismissed either.
        if (mUserPopClickListener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_user_pop_win_my_publish) {
            // Each of the first three entries dismisses the popup before calling back; the VIP
            // entry calls back and leaves the popup open.
            dismiss();
            mUserPopClickListener.onMyPublish();
        } else if (id == R.id.tv_user_pop_win_my_msg) {
            dismiss();
            mUserPopClickListener.onMyMsg();
        } else if (id == R.id.tv_user_pop_win_my_like) {
            dismiss();
            mUserPopClickListener.onMyLike();
        } else if (id == R.id.tv_user_pop_win_go_vip) {
            mUserPopClickListener.onVip();
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * Compares the raw screen coordinates of a touch with the view's on-screen bounds, edges
     * included: a 100x40 view at (10, 20) contains (110, 60) but not (111, 60).
     */
    private boolean isTouchPointInView(View view, MotionEvent event) {
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        return x >= left && x <= right && y >= top && y <= bottom;
    }

    @ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
    public interface UserPopClickListener {
        /**
         * 我的发布
         */
        void onMyPublish();

        /**
         * 我的消息
         */
        void onMyMsg();

        /**
         * 我的喜欢
         */
        void onMyLike();

        /**
         * 升级vip
         */
        void onVip();
    }
}
