/*
 * Shows a horizontal notice bar: a fixed icon followed by a ViewFlipper that cycles one inflated
 * item per notice, sliding the old item out to the top and the new one in from below. The bar
 * stays hidden until setNotices gets a non-empty list. That call cancels any running transition,
 * rebuilds every child and starts the timer only when more than one notice exists. Tapping an item
 * reports its area and id for tracking, then opens its url. Attaching to the window restarts the
 * flipper and detaching stops it.
 */
package cn.sylarel.merchants.app.store.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.sylarel.android.utils.CollectionUtils;
import cn.sylarel.android.utils.ScreenUtils;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.response.NoticeItemBean;
import cn.sylarel.merchants.lib.base.manager.AdvManager;
import cn.sylarel.merchants.lib.base.utils.ImageHelper;
import cn.sylarel.merchants.lib.base.utils.Routers;

import java.util.List;

public class MerchantsNoticeView extends LinearLayout {
    /**
     * Holds one child per notice; reset replaces all of them on each non-empty setNotices call.
     */
    private ViewFlipper mViewFlipper;

    public MerchantsNoticeView(Context context) {
        this(context, null);
    }

    public MerchantsNoticeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Hidden from construction so an empty bar never shows; setNotices makes it visible.
        setVisibility(GONE);

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.pic_bikantongzhi);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // 14 dp converted to pixels and truncated to int, used as the gap on both sides of the
        // icon.
        final int margin = (int) ScreenUtils.dpToPx(14);
        params.leftMargin = margin;
        params.rightMargin = margin;
        addView(imageView, params);

        mViewFlipper = new ViewFlipper(context);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mViewFlipper, params2);
        mViewFlipper.setOutAnimation(context, R.anim.out_to_top);
        mViewFlipper.setInAnimation(context, R.anim.in_from_down);
        // Each notice stays on screen for 3000 ms, three seconds, before the next slides in.
        mViewFlipper.setFlipInterval(3000);
    }

    public MerchantsNoticeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setNotices(List<NoticeItemBean> list) {
        // Null and empty lists are treated alike: the bar is hidden and the timer stopped, but the
        // old children stay in the flipper.
        if (CollectionUtils.isNullOrEmpty(list)) {
            setVisibility(View.GONE);
            mViewFlipper.stopFlipping();
        } else {
            setVisibility(View.VISIBLE);

            Animation inAnimation = mViewFlipper.getInAnimation();
            Animation outAnimation = mViewFlipper.getOutAnimation();
            // Any transition still in progress is cancelled before the children are swapped; the
            // list is rebuilt whether or not both animations are set.
            if (inAnimation != null && outAnimation != null) {
                inAnimation.cancel();
                outAnimation.cancel();

                reset(list);
            } else {
                reset(list);
            }
        }
    }

    private void reset(List<NoticeItemBean> list) {
        mViewFlipper.removeAllViews();

        for (final NoticeItemBean item : list) {
            // Inflated with no parent, so the flipper's own default layout parameters apply when
            // it is added below.
            View view = inflate(getContext(), R.layout.view_notice_item, null);
            final TextView title = (TextView) view.findViewById(R.id.tv_notice_title);
            final TextView message = (TextView) view.findViewById(R.id.tv_notice_message);
            ImageView image = (ImageView) view.findViewById(R.id.iv_notice_image);

            title.setText(item.getTitle());
            message.setText(item.getDesc());

            ImageHelper.loadImage(getContext(), item.getPic(), image);

            mViewFlipper.addView(view);

            // The line count is only known after layout, so it is checked before the first draw. A
            // title that wraps past one line hides the message. The listener stays until the count
            // is non-zero, since 0 means the text is not yet laid out. Once the count is known,
            // returning false skips that frame so it is redrawn with the new message visibility.
            title.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    int lineCount = title.getLineCount();
                    if (title.getLineCount() > 1) {
                        message.setVisibility(View.GONE);
                    } else {
                        message.setVisibility(View.VISIBLE);
                    }
                    if (lineCount > 0) {
                        title.getViewTreeObserver().removeOnPreDrawListener(this);
                    }
                    return lineCount == 0;
                }
            });

            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ids are passed as strings, and tracking is uploaded before the route is
                    // opened with this view's context.
                    AdvManager.getInstance().uploadTrackInfo(String.valueOf(item.getAreaId()), String.valueOf(item.getId()));
                    Routers.open(item.getUrl(), getContext());
                }
            });
        }

        // With a single notice there is nothing to cycle, so the timer is stopped; with two or
        // more it is started unless already running. Example: a list of 3 flips every 3 s, while a
        // list of 1 stays static.
        if (list.size() > 1) {
            if (!mViewFlipper.isFlipping()) {
                mViewFlipper.startFlipping();
            }
        } else {
            mViewFlipper.stopFlipping();
        }
    }

    public void startFlipping(){
        // Does nothing while the flipper is empty, so attaching before any notices arrive starts
        // no timer.
        if(mViewFlipper.getChildCount()>0){
            mViewFlipper.startFlipping();
        }

    }

    public void stopFlipping(){
        mViewFlipper.stopFlipping();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopFlipping();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startFlipping();
    }
}
