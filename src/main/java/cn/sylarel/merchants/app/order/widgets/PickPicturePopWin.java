/*
 * Full-screen popup offering photo, video and cancel choices; it slides its root panel in when
 * shown and out before it closes. showAsDropDown starts the up_in animation. dismiss() starts
 * down_out and leaves the real PopupWindow dismissal until that animation ends, and isDismiss
 * makes repeat calls return early in the meantime. A photo or video choice reports an index to
 * OnItemClickListener.
 */
package cn.sylarel.merchants.app.order.widgets;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sylarel.merchants.app.order.R;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class PickPicturePopWin extends PopupWindow implements View.OnClickListener {
    private OnItemClickListener onItemClickListener;

    private Animation animationIn;
    private Animation animationOut;
    /**
     * True from the start of the exit animation until it ends; while it is true, dismiss() returns
     * immediately.
     */
    private boolean isDismiss = false;

    private LinearLayout llRoot;
    private FrameLayout flContent;
    private TextView tvPickPhoto;
    private TextView tvCancel;
    private TextView tvPickVideo;
    private TextView tvVideoLine;

    public PickPicturePopWin(Context context) {
        super(context);
        final View view = LayoutInflater.from(context).
                inflate(R.layout.pop_win_pick_picture, null);

        // The window fills the screen, so taps on flContent that no choice consumes reach onClick
        // and close the popup.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setBackgroundDrawable(new ColorDrawable());
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        this.setBackgroundDrawable(new ColorDrawable());
        this.setContentView(view);
        animationIn = AnimationUtils.loadAnimation(context, R.anim.up_in);
        animationOut = AnimationUtils.loadAnimation(context, R.anim.down_out);
        llRoot = (LinearLayout) view.findViewById(R.id.ll_root);
        flContent = (FrameLayout) view.findViewById(R.id.fl_content);
        tvPickPhoto = (TextView) view.findViewById(R.id.tv_pick_photo);
        tvCancel = (TextView) view.findViewById(R.id.tv_pick_cancel);
        tvPickVideo = (TextView) view.findViewById(R.id.tv_pick_video);
        tvVideoLine = (TextView) view.findViewById(R.id.video_line);

        // All four views share onClick, which tells them apart by view id.
        tvPickVideo.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvPickPhoto.setOnClickListener(this);
        flContent.setOnClickListener(this);
    }

    /**
     * The video choice and its divider line are always toggled together; GONE also removes them
     * from the layout.
     */
    public void setCanUploadVideo(boolean canUploadVideo) {
        if (canUploadVideo) {
            tvPickVideo.setVisibility(View.VISIBLE);
            tvVideoLine.setVisibility(View.VISIBLE);
        } else {
            tvPickVideo.setVisibility(View.GONE);
            tvVideoLine.setVisibility(View.GONE);
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        try {
            // From platform level N the popup is placed with BOTTOM gravity, using the anchor's
            // on-screen x and bottom edge as offsets; below N it gets no offset.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                int[] location = new int[2];
                anchor.getLocationOnScreen(location);
                showAtLocation(anchor, Gravity.BOTTOM, location[0],
                        location[1] + anchor.getHeight());
            } else {
                showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
            }
            // Showing clears the flag so that a later dismiss() is not skipped.
            isDismiss = false;
            llRoot.startAnimation(animationIn);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        if (isDismiss) {
            return;
        }
        // Set before the animation starts, so the nested call below returns at the guard.
        isDismiss = true;
        llRoot.startAnimation(animationOut);
        dismiss();
        // the popup is really dismissed once the exit animation has finished
        animationOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clearing the flag lets the popup be shown and dismissed again later.
                isDismiss = false;
                // On JELLY_BEAN and below, the real dismissal is posted rather than made inside
                // this callback.
                if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    dismiss4Pop();
                } else {
                    PickPicturePopWin.super.dismiss();
                }
            }
        });
    }

    /**
     * new Handler() binds to the calling thread's looper, so the parent dismissal runs after
     * onAnimationEnd has returned.
     */
    private void dismiss4Pop() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                PickPicturePopWin.super.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A photo choice reports 0 and a video choice reports 1. With a listener set, the parent
        // dismissal closes the popup at once, without the exit animation.
        if (id == R.id.tv_pick_photo) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(0);
                super.dismiss();
            }

        }
        if (id == R.id.tv_pick_video) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(1);
                super.dismiss();
            }
        }
        // Reached on every click, including cancel and flContent, so each tap ends in an animated
        // dismiss().
        dismiss();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
