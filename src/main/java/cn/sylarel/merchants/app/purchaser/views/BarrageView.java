/*
 * Shows buyer-behavior items one at a time: each slides in from the right, rests, then slides out,
 * while four image slots show the avatars of the items after it. start() posts CODE_START, which
 * posts CODE_NEXT; CODE_NEXT refreshes the avatars, builds a view for the item at currentIndex and
 * animates it. When the item comes to rest, a pool thread fills its progress ring and posts
 * CODE_NEXT at 99, so each item starts the next and the list restarts at 0 after its end. The
 * volatile isStart flag, shared by the UI and pool threads, stops this chain, and setData must
 * supply the context and items first.
 */
package cn.sylarel.merchants.app.purchaser.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.model.response.BuyerBehavior;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.purchaser.R;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class BarrageView extends FrameLayout {

    /**
     * Set from getWidth() in onLayout, so it stays 0 until the first layout pass.
     */
    private int barrageViewWidth;
    private FrameLayout bottomLayout;
    private Context mContext;

    /**
     * Internal copy filled by setData and emptied by cancle; callers' lists are never kept.
     */
    private List<BuyerBehavior> mBarrageViewBeanList = new ArrayList<>();
    /**
     * Index of the item shown next; CODE_NEXT increments it after each addView and resets it to 0
     * past the end, and cancle also resets it.
     */
    private int currentIndex;
    private int lastLine;
    private ConstraintLayout.LayoutParams itemLayoutParams;

    private LinearInterpolator linearInterpolator;
    /**
     * Volatile because ProgressRunable reads it on pool threads while start, onResume, onPause and
     * cancle write it on the UI thread.
     */
    private volatile boolean isStart;
    private boolean isRepeat = false;

    private int barrageViewHeight;

    public long lastTiem = 0;
    /**
     * Runs progress fills off the UI thread with 3 core and up to 5 threads and a queue of 100
     * tasks; the constructor's allowCoreThreadTimeOut lets even core threads end after 1 idle
     * second.
     */
    final ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(3, 5, 1, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(100));

    /**
     * Duration in milliseconds of one item's whole slide-in, rest and slide-out.
     */
    private long animationTime = 8000;

    private long distanceTime = 9000;

    private boolean isRandomDistanTime = false;
    /**
     * The four avatar slots, filled in onFinishInflate and loaded by setImage.
     */
    private List<ImageView> listImage = new ArrayList<>();

    /**
     * Runs before currentIndex++, so slots 0 to 3 get items currentIndex+1 to currentIndex+4.
     * Example with 6 items and currentIndex 4: slot 0 gets item 5, and slots 1 to 3 get items 0, 1
     * and 2 (6%6, 7%6, 8%6). Only CODE_NEXT calls it, after checking currentIndex < size, so the
     * list is non-empty and the modulo never divides by zero.
     */
    public void setImage() {
        // When currentIndex+4 is still inside the list, all four following items exist and no
        // wrapping is needed.
        if ((currentIndex + 4) < mBarrageViewBeanList.size()) {
            for (int i = 0; i < listImage.size(); i++) {
                setImageBackground(mBarrageViewBeanList.get(currentIndex + i + 1).getHeadPortraitUrl(), listImage.get(i));
            }
        } else {
            for (int i = 0; i < listImage.size(); i++) {
                if ((currentIndex + i + 1) < mBarrageViewBeanList.size()) {
                    setImageBackground(mBarrageViewBeanList.get(currentIndex + i + 1).getHeadPortraitUrl(), listImage.get(i));
                } else {
                    // The slots past the end wrap to the start of the list, however short it is.
                    setImageBackground(mBarrageViewBeanList.get((currentIndex + i + 1) % mBarrageViewBeanList.size()).getHeadPortraitUrl(), listImage.get(i));
                }

            }
        }
    }

    /**
     * Loading errors are printed and swallowed, and nothing loads until setData has stored a
     * context.
     */
    public void setImageBackground(String url, ImageView imageView) {
        try {
            if (mContext != null) {
                ImageHelper.loadImage(mContext, url, imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public BarrageView(Context context) {
        this(context, null);
    }

    public BarrageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates R.layout.item_image as this view's children.
     */
    public BarrageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        inflate(context, R.layout.item_image, this);
    }

    @SuppressLint("ResourceAsColor")
    private void addView(BuyerBehavior barrageViewBean) {
        ConstraintLayout itemView = (ConstraintLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_barrageview, null);
        if (null == itemLayoutParams) {
            itemLayoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        itemView.setLayoutParams(itemLayoutParams);
        // Both specs are 0, which is MeasureSpec.UNSPECIFIED with size 0, so the item measures at
        // its natural size.
        itemView.measure(0, 0);

        itemView.setX(barrageViewWidth);
        TextView barrageText = itemView.findViewById(R.id.tv_content);
        CompletedView mTasksView = itemView.findViewById(R.id.tasks_view);
        barrageText.setText(barrageViewBean.getContent());

        ImageView headView = itemView.findViewById(R.id.iv_headview);
        ImageHelper.loadImage(mContext, barrageViewBean.getHeadPortraitUrl(), headView);
        bottomLayout.addView(itemView);
        if (null == linearInterpolator) {
            linearInterpolator = new LinearInterpolator();
        }
        onAnimator(itemView, mTasksView, barrageViewBean.getContent());
    }

    public void onAnimator(final View itemView, final CompletedView mTasksView, String content) {
        final Info info = new Info();

        new DisplayMetrics();
        DisplayMetrics outMetrics;
        outMetrics = getResources().getDisplayMetrics();
        int width = outMetrics.widthPixels;
        // Four keyframes split animationTime into three equal parts of about 2667 ms: slide in,
        // rest at 0, slide out. Example at 1080 px width and density 3: 44 dp is 132 px, so
        // translationX goes 948, 0, 0, -948.
        ObjectAnimator anim = ObjectAnimator.ofFloat(itemView, "translationX",
                width - dip2px(mContext, 44), 0, 0, -width + dip2px(mContext, 44) + 0);
        anim.setDuration(animationTime);

        anim.setInterpolator(linearInterpolator);
        final ObjectAnimator finalAnim = anim;
        // Each item removes its own view once its animation ends, so bottomLayout only holds items
        // still moving.
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                finalAnim.cancel();
                itemView.clearAnimation();
                bottomLayout.removeView(itemView);

            }
        });
        // A pause, requested below once isStart is false, removes the item at once instead of
        // leaving it frozen on screen.
        anim.addPauseListener(new Animator.AnimatorPauseListener() {
            @Override
            public void onAnimationPause(Animator animator) {
                finalAnim.cancel();
                itemView.clearAnimation();
                bottomLayout.removeView(itemView);
            }

            @Override
            public void onAnimationResume(Animator animator) {

            }
        });
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                // Lets onPause and cancle stop items already animating on the next frame.
                if (!isStart) {
                    finalAnim.pause();
                }

                // The animated value of an ofFloat animator is a Float, read here through its
                // string form as a double.
                double animatedValue = Double.valueOf(animation.getAnimatedValue().toString());
                // item has just come to rest at 0: start filling the progress ring
                if (info.x != animatedValue && animatedValue == 0 && info.x > 0) {
                    threadPoolExecutor.execute(new ProgressRunable(100, 0, mTasksView));
                }
                // Keeping the last value makes the check above fire once per item: during the rest
                // info.x is already 0, and while sliding out it is negative.
                info.x = animatedValue;
            }
        });

        anim.start();
    }

    /**
     * 布局完成
     * 此时可以拿到view的宽高等参数
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Kept for addView, which places each new item at this x.
        barrageViewWidth = getWidth();
        barrageViewHeight = getHeight();
    }

    /**
     * Rounds to the nearest pixel, e.g. 44 dp at density 3.0 gives 132.5 and then 132.
     */
    private int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Replaces the items and removes any item still on screen but keeps currentIndex; if that
     * index is past the new list's end, the next CODE_NEXT wraps it to 0.
     */
    public void setData(Context context, List<BuyerBehavior> mBarrageViewBeanList) {
        mContext = context;
        this.mBarrageViewBeanList.clear();
        if (null != bottomLayout)
            bottomLayout.removeAllViews();
        this.mBarrageViewBeanList.addAll(mBarrageViewBeanList);
    }


    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    class ProgressRunable implements Runnable {
        int mTotalProgress = 90;
        int mCurrentProgress = 0;
        CompletedView mTasksView;

        public ProgressRunable(int TotalProgress, int CurrentProgress, CompletedView mTasksView) {
            mTotalProgress = TotalProgress;
            mCurrentProgress = CurrentProgress;
            this.mTasksView = mTasksView;
        }

        @Override
        public void run() {
            while (mCurrentProgress < mTotalProgress) {
                // Returning here on a pause means the fill never reaches 99, so no CODE_NEXT is
                // posted for it.
                if (!isStart) {
                    return;
                }
                mCurrentProgress += 3;
                // Exact equality: only a fill that starts at a multiple of 3 hits 99 and posts
                // CODE_NEXT.
                if (mCurrentProgress == 99) {
                    handler.sendEmptyMessage(CODE_NEXT);
                }
                mTasksView.setProgress(mCurrentProgress);
                try {
                    Thread.sleep(60);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Looks up bottomLayout and the four avatar slots among the inflated children.
        bottomLayout = findViewById(R.id.bottom_layout);
        ImageView iv_item_1 = findViewById(R.id.iv_item_1);
        ImageView iv_item_2 = findViewById(R.id.iv_item_2);
        ImageView iv_item_3 = findViewById(R.id.iv_item_3);
        ImageView iv_item_4 = findViewById(R.id.iv_item_4);
        listImage.clear();
        listImage.add(iv_item_1);
        listImage.add(iv_item_2);
        listImage.add(iv_item_3);
        listImage.add(iv_item_4);
    }

    /**
     * isStart guards against a second chain: repeated calls while running post nothing.
     */
    public void start() {
        if (!isStart) {
            handler.sendEmptyMessage(CODE_START);
            isStart = true;
        }
    }

    /**
     * Resumes at currentIndex, which already points past the item that onPause removed.
     */
    public void onResume() {
        if (!isStart) {
            isStart = true;
            handler.sendEmptyMessage(CODE_NEXT);
        }
    }

    /**
     * Clears items on screen and pending CODE_NEXT messages, and the false flag ends running
     * progress fills.
     */
    public void onPause() {
        isStart = false;
        bottomLayout.removeAllViews();
        handler.removeMessages(CODE_NEXT);
    }

    /**
     * Clears the items and removes every child of this view, not just the items, so setData must
     * supply items again before a new start.
     */
    public void cancle() {
        isStart = false;
        handler.removeMessages(CODE_NEXT);
        currentIndex = 0;
        if (mBarrageViewBeanList != null) {
            mBarrageViewBeanList.clear();
        }
        removeAllViews();

    }

    public void onDestroy() {
        cancle();
    }

    private final int CODE_START = 0x3e8;
    private final int CODE_NEXT = CODE_START + 1;
    private final int CODE_END = CODE_START + 2;
    private final int PAUSEPOSITION = 0;
    private int percentageX = 3;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CODE_START:
                    handler.sendEmptyMessage(CODE_NEXT);
                    break;
                // Shows one item per message; the next message comes from that item's progress
                // fill, not from this handler.
                case CODE_NEXT:
                    if (isStart && mBarrageViewBeanList != null
                            && currentIndex < mBarrageViewBeanList.size()) {
                        BuyerBehavior barrageViewBean = mBarrageViewBeanList.get(currentIndex);
                        setImage();
                        addView(barrageViewBean);
                        currentIndex++;
                    } else {
                        // End of the list: restart at item 0 and, while still started, post
                        // CODE_NEXT at once.
                        currentIndex = 0;
                        if (isStart) {
                            handler.sendEmptyMessage(CODE_NEXT);
                        }
                    }
                    break;
                case CODE_END:
                    Log.d(Tag, "CODE_END");
                    // 播放结束
                    if (isRepeat) {
                        if (currentIndex != 0) {
                            currentIndex = 0;
                            handler.sendEmptyMessage(CODE_NEXT);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
    private final String Tag = BarrageView.class.getSimpleName();
    private int displayLines = 2;


    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    public class Info {
        /**
         * Last animated value of one item, held in an object because the anonymous listener can
         * only capture final locals.
         */
        double x;
    }
}
