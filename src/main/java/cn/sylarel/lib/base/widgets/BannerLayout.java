/*
 * A RelativeLayout that runs an endless image carousel with a row of indicator dots on top of it.
 * Its NoScrollViewPager uses an adapter that reports Integer.MAX_VALUE pages and maps each
 * position onto the supplied views by modulo. init turns styled attributes into sizes, timings and
 * the two shared dot drawables. setViewUrls builds ImageViews from URLs and hands them to
 * setViews, which rebuilds the pager and the dots, starts far from position 0 and keeps the
 * selected dot in step with the page. Auto-play is a self-reposting Handler message; touch, window
 * visibility and detach stop or restart it.
 */
package cn.sylarel.lib.base.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import cn.sylarel.lib.R;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图(banner)
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class BannerLayout extends RelativeLayout {
    /**
     * Recreated on every setViews call and null before the first one; getPager, getItemCount and
     * handlerScroll all cope with null.
     */
    private NoScrollViewPager pager;

    /**
     * When false, stopAutoPlay removes no messages, but handlerScroll checks this flag again, so a
     * message already queued scrolls nothing and is not reposted.
     */
    private boolean isAutoPlay = true;
    /**
     * Number of real images, used for the dot count and for every modulo; with two URLs the pager
     * holds four views but this stays 2.
     */
    private int itemCount;

    private int selectedIndicatorColor = Color.RED;
    private int unSelectedIndicatorColor = 0x88888888;
    /**
     * Only a fallback: init uses oval when the attribute is absent and keeps rect only when the
     * attribute's value matches no Shape ordinal.
     */
    private Shape indicatorShape = Shape.rect;
    /**
     * These four defaults are raw pixel values, since getDimension returns pixels and receives
     * them unchanged as its default.
     */
    private int selectedIndicatorHeight = 3;
    private int selectedIndicatorWidth = 9;
    private int unSelectedIndicatorHeight = 3;
    private int unSelectedIndicatorWidth = 9;
    private LinearLayout indicatorContainer;
    private Position indicatorPosition = Position.centerBottom;
    //自动轮播时间
    private int autoPlayDuration = 4000;
    //自动轮播两张图的切换时间
    private int scrollDuration = 900;
    /**
     * Pixel padding on every side of each dot; the margin is applied on all four sides of the dot
     * container.
     */
    private int indicatorSpace = 3;
    private int indicatorMargin = 10;

    /**
     * One instance of each drawable is set on every dot, so all dots in a state share it.
     */
    private Drawable selectedDrawable;
    private Drawable unSelectedDrawable;
    /**
     * Message code of the auto-play message; stopAutoPlay and startAutoPlay add and remove only
     * this code.
     */
    private static int WHAT_AUTO_PLAY = 1000;
    //是否显示指示灯
    private boolean mShowIndicator;
    //是否显示圆角 默认不是
    private boolean mAsRound;
    //圆角弧度
    private int mRoundRadius;

    /**
     * 0 means no ratio, and onMeasure then measures like a plain RelativeLayout.
     */
    private float mAspectRatio = 0;
    /**
     * Reused on each measure pass instead of allocating a new spec.
     */
    private final AspectRatioMeasure.Spec mMeasureSpec = new AspectRatioMeasure.Spec();

    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    private enum Shape {
        rect, oval, line
    }

    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    private enum Position {
        centerBottom, rightBottom, leftBottom, centerTop, rightTop, leftTop,
    }

    /**
     * Raw pager position, not reduced by modulo; set in setViews and onPageSelected and carried
     * through saved state.
     */
    private int currentPosition;

    public BannerLayout(Context context) {
        this(context, null);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        // Enum attributes are matched by ordinal, so the values declared for indicatorShape and
        // indicatorPosition must follow the order of Shape and Position.
        TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.BannerLayoutStyle, defStyle, 0);
        selectedIndicatorColor = a.getColor(R.styleable.BannerLayoutStyle_selectedIndicatorColor, selectedIndicatorColor);
        unSelectedIndicatorColor = a.getColor(R.styleable.BannerLayoutStyle_unSelectedIndicatorColor, unSelectedIndicatorColor);

        int indicatorStyle = a.getInt(R.styleable.BannerLayoutStyle_indicatorShape, Shape.oval.ordinal());
        for (Shape style : Shape.values()) {
            if (style.ordinal() == indicatorStyle) {
                indicatorShape = style;
                break;
            }
        }
        // getDimension returns pixels as a float; the cast truncates, for example 4.5 becomes 4.
        selectedIndicatorHeight = (int) a.getDimension(R.styleable.BannerLayoutStyle_selectedIndicatorHeight, selectedIndicatorHeight);
        selectedIndicatorWidth = (int) a.getDimension(R.styleable.BannerLayoutStyle_selectedIndicatorWidth, selectedIndicatorWidth);
        unSelectedIndicatorHeight = (int) a.getDimension(R.styleable.BannerLayoutStyle_unSelectedIndicatorHeight, unSelectedIndicatorHeight);
        unSelectedIndicatorWidth = (int) a.getDimension(R.styleable.BannerLayoutStyle_unSelectedIndicatorWidth, unSelectedIndicatorWidth);

        mShowIndicator = a.getBoolean(R.styleable.BannerLayoutStyle_indicatorShow, true);
        mAsRound = a.getBoolean(R.styleable.BannerLayoutStyle_asRound, false);
        // The radius is kept in pixels; the default is 5dp converted to pixels.
        mRoundRadius = a.getDimensionPixelOffset(R.styleable.BannerLayoutStyle_roundRadius, (int) ScreenUtils.dpToPx(5));

        int indicatorPositionValue = a.getInt(R.styleable.BannerLayoutStyle_indicatorPosition, Position.centerBottom.ordinal());
        for (Position position : Position.values()) {
            if (indicatorPositionValue == position.ordinal())
                indicatorPosition = position;
        }
        indicatorSpace = (int) a.getDimension(R.styleable.BannerLayoutStyle_indicatorSpace, indicatorSpace);
        indicatorMargin = (int) a.getDimension(R.styleable.BannerLayoutStyle_indicatorMargin, indicatorMargin);
        autoPlayDuration = a.getInt(R.styleable.BannerLayoutStyle_autoPlayDuration, autoPlayDuration);
        scrollDuration = a.getInt(R.styleable.BannerLayoutStyle_scrollDuration, scrollDuration);
        isAutoPlay = a.getBoolean(R.styleable.BannerLayoutStyle_isAutoPlay, isAutoPlay);

        // Must come after the last attribute read, because a recycled TypedArray cannot be read
        // again.
        a.recycle();

        // Both dots get the same shape; only color and size differ between the selected and
        // unselected drawable.
        GradientDrawable unSelectedDrawable = new GradientDrawable();
        GradientDrawable selectedDrawable = new GradientDrawable();
        switch (indicatorShape) {
            case rect:
                unSelectedDrawable.setShape(GradientDrawable.RECTANGLE);
                selectedDrawable.setShape(GradientDrawable.RECTANGLE);
                break;
            case oval:
                unSelectedDrawable.setShape(GradientDrawable.OVAL);
                selectedDrawable.setShape(GradientDrawable.OVAL);
                break;
            case line:
                unSelectedDrawable.setShape(GradientDrawable.LINE);
                selectedDrawable.setShape(GradientDrawable.LINE);
                break;
        }
        unSelectedDrawable.setColor(unSelectedIndicatorColor);
        unSelectedDrawable.setSize(unSelectedIndicatorWidth, unSelectedIndicatorHeight);
        this.unSelectedDrawable = new LayerDrawable(new Drawable[]{unSelectedDrawable});

        selectedDrawable.setColor(selectedIndicatorColor);
        selectedDrawable.setSize(selectedIndicatorWidth, selectedIndicatorHeight);
        this.selectedDrawable = new LayerDrawable(new Drawable[]{selectedDrawable});
    }

    /**
     * Throws IllegalStateException for an empty list. Three or more URLs give one view each; one
     * URL gives a single view that cannot be swiped.
     */
    public void setViewUrls(List<String> urls) {
        List<View> views = new ArrayList<>();
        itemCount = urls.size();
        if (itemCount < 1) {
            throw new IllegalStateException("item count not equal zero");
        } else if (itemCount == 2) { //如果只有两张图是，把图片多返回一次，方便左右滚动,并多提供两张View
            views.add(getImageView(urls.get(0), 0));
            views.add(getImageView(urls.get(1), 1));
            views.add(getImageView(urls.get(0), 0));
            views.add(getImageView(urls.get(1), 1));
        } else {
            for (int i = 0; i < urls.size(); i++) {
                views.add(getImageView(urls.get(i), i));
            }
        }
        // singleNoScroll is true here, so a single image turns swiping off.
        setViews(views, this.itemCount, true);
    }

    @NonNull
    private ImageView getImageView(final String url, final int index) {
        final ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.error(R.drawable.img_banner_defaut)
                .placeholder(R.drawable.img_banner_defaut);
        if (mAsRound) {
            // Uppercasing with Locale.ROOT keeps the suffix test independent of the device
            // language, so ".gif" and ".GIF" both match.
            if (url.toUpperCase(java.util.Locale.ROOT).endsWith(".GIF"))
                ImageHelper.loadImageAsGif(getContext(), url).into(imageView);
            else {
                // mRoundRadius is in pixels and is converted with ScreenUtils.pxToDp before
                // loadRoundCornerImage receives it.
                float dp = ScreenUtils.pxToDp(mRoundRadius);
                ImageHelper.loadRoundCornerImage(getContext(), url, dp).into(imageView);
            }
        } else if (url.toUpperCase(java.util.Locale.ROOT).endsWith(".GIF"))
            ImageHelper.loadImageAsGif(getContext(), url).into(imageView);
        else
            ImageHelper.loadImageNoOptions(getContext(), url).apply(requestOptions).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, Transition<? super Drawable> transition) {
                    imageView.setImageDrawable(resource);
                }

                @Override
                public void onLoadStarted(Drawable placeholder) {
                    imageView.setImageDrawable(placeholder);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    imageView.setImageDrawable(errorDrawable);
                }
            });

        return imageView;
    }

    /**
     * 获取ViewPager
     *
     */
    public ViewPager getPager() {
        if (pager != null)
            return pager;
        return null;
    }

    /**
     * 获取ViewPager长度
     *
     */
    public int getItemCount() {
        // Once views are set this is the adapter's Integer.MAX_VALUE, not the number of images; it
        // is 0 only before the first setViews.
        return pager == null ? 0 : pager.getAdapter().getCount();
    }

    /**
     * 设置轮播的View
     *
     */
    public void setViews(List<View> views, int realCount, boolean singleNoScroll) {
        // Removes any queued auto-play message before the pager it would scroll is replaced.
        stopAutoPlay();
        //重设View数据时，默认把已有的View移除
        if (pager != null) removeView(pager);
        if (indicatorContainer != null) removeView(indicatorContainer);

        // realCount, not views.size(), sets the dot count and the modulo, so callers can pass
        // duplicated views as setViewUrls does.
        itemCount = realCount;
        pager = new NoScrollViewPager(getContext());

        // When singleNoScroll is false, setNoScroll is never called and the new pager keeps its
        // own default.
        if (singleNoScroll) {
            if (itemCount == 1) {
                pager.setNoScroll(true);
            } else {
                pager.setNoScroll(false);
            }
        }
        addView(pager);

        // Must run after the new pager exists, since the scroller is installed on that pager
        // through reflection.
        setSliderTransformDuration(scrollDuration);
        indicatorContainer = new LinearLayout(getContext());
        indicatorContainer.setGravity(Gravity.CENTER_VERTICAL);
        //指示灯布局
        RelativeLayout.LayoutParams indicatorLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Every Position value gets one horizontal and one vertical RelativeLayout rule.
        switch (indicatorPosition) {
            case centerBottom:
                indicatorLayoutParams.addRule(CENTER_HORIZONTAL, TRUE);
                indicatorLayoutParams.addRule(ALIGN_PARENT_BOTTOM, TRUE);
                break;
            case centerTop:
                indicatorLayoutParams.addRule(CENTER_HORIZONTAL, TRUE);
                indicatorLayoutParams.addRule(ALIGN_PARENT_TOP, TRUE);
                break;
            case leftBottom:
                indicatorLayoutParams.addRule(ALIGN_PARENT_LEFT, TRUE);
                indicatorLayoutParams.addRule(ALIGN_PARENT_BOTTOM, TRUE);
                break;
            case leftTop:
                indicatorLayoutParams.addRule(ALIGN_PARENT_LEFT, TRUE);
                indicatorLayoutParams.addRule(ALIGN_PARENT_TOP, TRUE);
                break;
            case rightBottom:
                indicatorLayoutParams.addRule(ALIGN_PARENT_RIGHT, TRUE);
                indicatorLayoutParams.addRule(ALIGN_PARENT_BOTTOM, TRUE);
                break;
            case rightTop:
                indicatorLayoutParams.addRule(ALIGN_PARENT_RIGHT, TRUE);
                indicatorLayoutParams.addRule(ALIGN_PARENT_TOP, TRUE);
                break;
        }
        indicatorLayoutParams.setMargins(indicatorMargin, indicatorMargin, indicatorMargin, indicatorMargin);
        addView(indicatorContainer, indicatorLayoutParams);
        //绘制指示灯
        for (int i = 0; i < itemCount; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            imageView.setPadding(indicatorSpace, indicatorSpace, indicatorSpace, indicatorSpace);
            imageView.setImageDrawable(unSelectedDrawable);
            indicatorContainer.addView(imageView);
        }
        //设置轮播效果
        LoopPagerAdapter adapter = new LoopPagerAdapter(views);
        pager.setAdapter(adapter);
        //设置第一张为初值
        int currentItem = itemCount != 1 ? 1073741823 - 1073741823 % itemCount : 0;
        currentPosition = currentItem;
        pager.setCurrentItem(currentItem);
        switchIndicator(currentItem % itemCount);
        //监听事件
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                //切换指示灯状态
                switchIndicator(position % itemCount);
            }
        });
        // With one item the dots are hidden whatever mShowIndicator says; startAutoPlay also
        // refuses to run for one item.
        if (itemCount <= 1) {
            indicatorContainer.setVisibility(GONE);
            stopAutoPlay();
        } else {
            if (mShowIndicator)
                indicatorContainer.setVisibility(VISIBLE);
            else {
                indicatorContainer.setVisibility(GONE);
            }
        }
        if (isAutoPlay)
            startAutoPlay();
    }

    /**
     * 设置viewPager的滑动速度
     *
     */
    public void setSliderTransformDuration(int duration)
    {
        try{
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            FixedSpeedScroller fixedSpeedScroller = new FixedSpeedScroller(pager.getContext(),
                     null, duration);
            field.set(pager, fixedSpeedScroller);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    private static final class MyHandler extends Handler {
        private final WeakReference<BannerLayout> mReference;

        public MyHandler(BannerLayout mReference) {
            this.mReference = new WeakReference<>(mReference);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == WHAT_AUTO_PLAY && mReference.get() != null) {
                mReference.get().handlerScroll();
            }
        }
    }

    /**
     * Created with Handler's no-argument constructor, so it uses the looper of the thread that
     * constructs the layout.
     */
    private final Handler handler = new MyHandler(this);

    /**
     * Clearing first leaves at most one pending message, and each call restarts the full
     * autoPlayDuration delay.
     */
    public void startAutoPlay() {
        stopAutoPlay();
        if (isAutoPlay && itemCount > 1) {
            handler.sendEmptyMessageDelayed(WHAT_AUTO_PLAY, autoPlayDuration);
        }
    }

    /**
     * 页面显示的状态改变时回调用,页面跳转，需要暂停之后再开始
     *
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            startAutoPlay();
        } else {
            stopAutoPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        //DetachedView的时候，取消轮播
        stopAutoPlay();
        // Clears every message, even when isAutoPlay is false and stopAutoPlay removed nothing.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * 停止轮播
     *
     */
    public void stopAutoPlay() {
        if (isAutoPlay) {
            handler.removeMessages(WHAT_AUTO_PLAY);
        }
    }

    /**
     * 设置是否自动轮播
     *
     */
    public void setAutoPlay(boolean isAutoPlay) {
        this.isAutoPlay = isAutoPlay;
    }

    /**
     * Setting the same ratio again is ignored; a new ratio triggers a fresh layout pass that uses
     * it in onMeasure.
     */
    public void setAspectRatio(float aspectRatio) {
        if (aspectRatio == mAspectRatio) {
            return;
        }
        mAspectRatio = aspectRatio;
        requestLayout();
    }

    /**
     * 设置指示灯是否显示
     *
     */
    public void setShowIndicator(boolean showIndicator) {
        mShowIndicator = showIndicator;
    }

    /**
     * 触碰时停止轮播
     *
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stopAutoPlay();
                break;
            case MotionEvent.ACTION_UP:
                startAutoPlay();
                break;

            case MotionEvent.ACTION_CANCEL:
                startAutoPlay();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    private class LoopPagerAdapter extends PagerAdapter {
        private List<View> views;

        LoopPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            //Integer.MAX_VALUE 可以滚动够久
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Returns null when there are no views.
            if (views.size() > 0) {
                View view = views.get(position % views.size());
                // The same View serves many positions; it must leave the container before addView,
                // or adding a child that already has a parent throws.
                if (container.equals(view.getParent())) {
                    container.removeView(view);
                }
                container.addView(view);
                // Uses itemCount rather than views.size(), so the duplicated views of a two-image
                // banner report index 0 or 1.
                final int positionId = position % itemCount;
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onBannerItemClickListener != null){
                            onBannerItemClickListener.onItemClick(positionId);
                        }
                    }
                });
                return view;
            }
            return null;
        }
    }

    /**
     * 切换指示灯状态
     *
     */
    private void switchIndicator(int selectedPosition) {
        for (int i = 0; i < indicatorContainer.getChildCount(); i++) {
            ImageView imageView = (ImageView) indicatorContainer.getChildAt(i);
            if (i == selectedPosition) {
                imageView.setImageDrawable(selectedDrawable);
            } else {
                imageView.setImageDrawable(unSelectedDrawable);
            }
        }
    }

    /**
     * 使用固定滑动时长的Scroller
     */
    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    public class FixedSpeedScroller extends Scroller {
        /**
         * 1000 ms applies only when a constructor without a duration is used.
         */
        private int mDuration = 1000;
        public FixedSpeedScroller(Context context) {
            super(context);
        }

        public FixedSpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        public FixedSpeedScroller(Context context,Interpolator interpolator,int duration){
            this(context, interpolator);
            mDuration = duration;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Ignore received duration, use fixed one instead
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            // Ignore received duration, use fixed one instead
            super.startScroll(startX, startY, dx, dy, mDuration);
        }
    }

    /**
     * Moves one page forward with animation and queues the next message, so auto-play continues
     * until the flag is false or the message is removed.
     */
    private void handlerScroll() {
        if (pager == null)
            return;
        if (isAutoPlay) {
            pager.setCurrentItem(pager.getCurrentItem() + 1, true);
            handler.sendEmptyMessageDelayed(WHAT_AUTO_PLAY, autoPlayDuration);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mAspectRatio == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            AspectRatioMeasure.Spec measureSpec = mMeasureSpec;
            measureSpec.width = widthMeasureSpec;
            measureSpec.height = heightMeasureSpec;

            // updateMeasureSpec receives the ratio, layout params and total padding, and the
            // layout is then measured with whatever width and height it leaves in the spec.
            AspectRatioMeasure.updateMeasureSpec(measureSpec,
                    mAspectRatio,
                    getLayoutParams(),
                    getPaddingLeft() + getPaddingRight(),
                    getPaddingTop() + getPaddingBottom());

            super.onMeasure(measureSpec.width, measureSpec.height);
        }
    }

    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    private static class SavedState extends BaseSavedState {
        int currentPosition;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            // Reads fields in the same order writeToParcel writes them.
            this.currentPosition = in.readInt();

        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(currentPosition);
        }


        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        currentPosition = ss.currentPosition;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);

        ss.currentPosition = currentPosition;

        return ss;
    }

    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    public interface OnBannerItemClickListener{
        void onItemClick(int position);
    }

    private OnBannerItemClickListener onBannerItemClickListener;

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener){
        onBannerItemClickListener = listener;
    }
}
