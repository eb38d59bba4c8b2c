/*
 * Full-screen menu that fans a row of image buttons up from a bottom-centred close button and
 * folds them back. The constructor inflates the overlay, button container and close button, builds
 * one button per icon attribute and precomputes the travel distances. toggle() starts
 * animateExpand or animateCollapse. Every child and the close button share one listener, which
 * counts finished animations and, once all have ended, re-enables input and flips the expanded
 * flag. After a collapse completes, the parent ExpandableMenuOverlay is dismissed.
 */
package cn.sylarel.merchants.app.main.widgets;

import android.animation.Animator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import cn.sylarel.android.utils.ScreenUtils;
import cn.sylarel.merchants.app.main.R;

import java.util.ArrayList;
import java.util.List;

public class ExpandableButtonMenu extends RelativeLayout implements View.OnClickListener {
    private static final String TAG = ExpandableButtonMenu.class.getSimpleName();
    /**
     * Defaults for the attribute fractions of screen width and height that set TRANSLATION_X and
     * TRANSLATION_Y.
     */
    private static final float DEFAULT_BUTTON_DISTANCE_X = (float) 0.27;
    private static final float DEFAULT_BUTTON_DISTANCE_Y = (float) 0.2;
    private static final int ANIMATION_DURATION = 300;
    private static final float INTERPOLATOR_WEIGHT = 3f;
    private boolean mExpanded;
    private boolean mAnimating;
    private boolean mAllowOverlayClose = true;
    private View mOverlay;
    private FrameLayout mFlButtons;
    private ImageButton mCloseBtn;
    private ExpandableMenuOverlay mParent;
    /**
     * Screen size in pixels, read once at inflation; the expand layout spreads buttons across
     * sWidth.
     */
    protected int sWidth;
    protected int sHeight;
    protected float buttonDistanceY = DEFAULT_BUTTON_DISTANCE_Y;
    protected float buttonDistanceX = DEFAULT_BUTTON_DISTANCE_X;
    /**
     * Travel in pixels, computed as screen size times the distance fractions; getTranslationX/Y
     * return these instead of the view's own translation.
     */
    protected float TRANSLATION_Y;
    protected float TRANSLATION_X;
    /**
     * Counts animation ends since the last expand or collapse began; a cycle is done when it
     * reaches the button count plus one for the close button.
     */
    private volatile byte ANIMATION_COUNTER; // number of finished expand/collapse animations
    private OvershootInterpolator overshoot;
    private AnticipateInterpolator anticipation;
    private ExpandableButtonMenu.OnMenuButtonClick mListener;
    public ExpandableButtonMenu(Context context) {
        this(context, null);
    }

    public ExpandableButtonMenu(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableButtonMenu(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate();
        parseAttributes(attrs);
        calculateAnimationProportions();
    }

    public void setButtonMenuParentOverlay(final ExpandableMenuOverlay parent) {
        mParent = parent;
    }

    public void setOnMenuButtonClickListener(ExpandableButtonMenu.OnMenuButtonClick onMenuButtonClick) {
        mListener = onMenuButtonClick;
    }
    public View getMenuButton(final ExpandableButtonMenu.MenuButton which) {
        return null;
    }

    public void setMenuButtonImage(final ExpandableButtonMenu.MenuButton which, final int imgId) {
        setMenuButtonImage(which, getResources().getDrawable(imgId));
    }

    public void setMenuButtonImage(final ExpandableButtonMenu.MenuButton which,
                                   final Drawable drawable) {
    }

    public void setAllowOverlayClose(final boolean allowClose) {
        mAllowOverlayClose = allowClose;
    }

    /**
     * Lets callers set the busy flag directly; while it is true, toggle() does nothing.
     */
    public void setAnimating(final boolean animating) {
        mAnimating = animating;
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    public boolean isAllowOverlayClose() {
        return mAllowOverlayClose;
    }

    @Override
    public float getTranslationY() {
        return TRANSLATION_Y;
    }

    @Override
    public float getTranslationX() {
        return TRANSLATION_X;
    }

    /**
     * mAnimating blocks re-entry until the delayed runnable in the listener clears it, so taps
     * during an animation are dropped.
     */
    public void toggle() {
        if (!mAnimating) {
            mAnimating = true;

            if (mExpanded)
                animateCollapse();
            else
                animateExpand();
        }
    }

    @Override
    public void onClick(final View v) {
        final int id = v.getId();

        // close if it's expanded and closing from the overlay is allowed
        if (id == R.id.ebm__menu_overlay && mExpanded) {
            if (mAllowOverlayClose)
                toggle();
        }
        // The close button toggles in either state, unlike the overlay.
        if (id == R.id.ebm__menu_close_image) {
            toggle();
        }
    }

    /**
     * Inflates the menu layout into this view and caches its three parts; both the close button
     * and the overlay report clicks to onClick.
     */
    private void inflate() {
        ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.ebm__menu, this, true);
        mOverlay = findViewById(R.id.ebm__menu_overlay);
        mFlButtons = (FrameLayout) findViewById(R.id.fl_buttons);
        mCloseBtn = (ImageButton) findViewById(R.id.ebm__menu_close_image);
        sWidth = ScreenUtils.getScreenWidth(getContext());
        sHeight = ScreenUtils.getScreenHeight(getContext());
        mCloseBtn.setOnClickListener(this);
        mOverlay.setOnClickListener(this);
    }

    /**
     * With no attributes, no menu buttons are created. Otherwise icon resource ids are read from
     * indices 7 to 10, with zeros skipped. Each remaining icon becomes an 80dp transparent
     * ImageButton stacked at the container's bottom centre.
     */
    private void parseAttributes(final AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs,
                    R.styleable.ExpandableMenuOverlay, 0, 0);

            try {
                this.buttonDistanceY = a.getFloat(1, DEFAULT_BUTTON_DISTANCE_Y);
                this.buttonDistanceX = a.getFloat(2, DEFAULT_BUTTON_DISTANCE_X);
                int resId0 = a.getResourceId(7, 0);
                int resId1 = a.getResourceId(8, 0);
                int resId2 = a.getResourceId(9, 0);
                int resId3 = a.getResourceId(10, 0);
                List<Integer> resIds = new ArrayList<>();
                if (resId0 != 0) {
                    resIds.add(resId0);
                }
                if (resId1 != 0) {
                    resIds.add(resId1);
                }
                if (resId2 != 0) {
                    resIds.add(resId2);
                }

                if (resId3 != 0) {
                    resIds.add(resId3);
                }
                // The container stays disabled until the first expand or collapse finishes.
                mFlButtons.setEnabled(false);
                int width = (int) ScreenUtils.dpToPx(80);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, width);
                layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
                for (int menuIcon : resIds) {
                    ImageButton imageButton = new ImageButton(getContext());
                    imageButton.setBackgroundColor(Color.TRANSPARENT);
                    imageButton.setImageResource(menuIcon);
                    mFlButtons.addView(imageButton, layoutParams);
                    // Each button first toggles the menu, then reports its index among the created
                    // buttons: if only indices 7 and 9 had icons, the second button reports 1.
                    imageButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toggle();
                            if (null != mListener) {
                                mListener.onClick(mFlButtons.indexOfChild(v));
                            }
                        }
                    });
                }
            } finally {
                a.recycle();
            }
        }
    }

    /**
     * Must run after inflate and parseAttributes, since it uses the screen size and the parsed
     * fractions; a 1920 px tall screen and 0.2 give TRANSLATION_Y = 384.
     */
    private void calculateAnimationProportions() {
        TRANSLATION_Y = sHeight * this.buttonDistanceY;
        TRANSLATION_X = sWidth * this.buttonDistanceX;
        anticipation = new AnticipateInterpolator(INTERPOLATOR_WEIGHT);
        overshoot = new OvershootInterpolator(INTERPOLATOR_WEIGHT);
    }

    /**
     * Needs at least one button, because the width of child 0 sets the spacing. Buttons are spread
     * over the screen width with equal gaps at both ends and between them.
     */
    private void animateExpand() {
        mCloseBtn.setVisibility(View.VISIBLE);
        int childCount = mFlButtons.getChildCount();
        mFlButtons.setVisibility(View.VISIBLE);
        int itemWidth = mFlButtons.getChildAt(0).getWidth();
        int itemMargin = (sWidth - childCount * itemWidth) / (childCount + 1);
        for (int i = 0; i < childCount; i++) {
            // Moves each button from the centre to the centre of its slot: width 1080 and three
            // 240 px buttons give a margin of (1080-720)/4 = 90 and offsets -330, 0 and 330.
            int translationX = ((i + 1) * (itemMargin)) + (i * itemWidth) - sWidth / 2 + itemWidth / 2;
            final View child = mFlButtons.getChildAt(i);
            // Buttons start at a fifth of their size and grow while rising by TRANSLATION_Y,
            // overshooting slightly.
            child.setScaleX(0.2f);
            child.setScaleY(0.2f);
            child.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(ANIMATION_DURATION)
                    .translationYBy(-TRANSLATION_Y)
                    .translationX(translationX)
                    .setInterpolator(overshoot)
                    .setListener(ON_EXPAND_COLLAPSE_LISTENER)
                    .start();
        }
        // Restarts the end count for this cycle of childCount plus one animations.
        ANIMATION_COUNTER = 0;
        // Rotating the close icon 135 degrees is the extra animation counted alongside the
        // buttons.
        mCloseBtn.animate()
                .rotation(135f)
                .setDuration(ANIMATION_DURATION)
                .setListener(ON_EXPAND_COLLAPSE_LISTENER)
                .start();
    }

    /**
     * Reverses animateExpand: with an anticipate curve, each button shrinks, drops by the same
     * TRANSLATION_Y and returns to the horizontal centre, while the close icon turns back to 0.
     */
    private void animateCollapse() {
        mCloseBtn.setVisibility(View.VISIBLE);
        ANIMATION_COUNTER = 0;
        final int childCount = mFlButtons.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = mFlButtons.getChildAt(i);
            child.animate()
                    .scaleX(0.2f)
                    .scaleY(0.2f)
                    .setDuration(ANIMATION_DURATION)
                    .translationYBy(TRANSLATION_Y)
                    .translationX(0)
                    .setInterpolator(anticipation)
                    .setListener(ON_EXPAND_COLLAPSE_LISTENER)
                    .start();
        }

        mCloseBtn.animate()
                .rotation(0)
                .setDuration(ANIMATION_DURATION)
                .setListener(ON_EXPAND_COLLAPSE_LISTENER)
                .start();
    }

    private Animator.AnimatorListener ON_EXPAND_COLLAPSE_LISTENER = new Animator.AnimatorListener() {

        // Disables the close button and overlay so no tap lands mid-animation; onAnimationEnd
        // re-enables them.
        @Override
        public void onAnimationStart(Animator animator) {
            // if button state is enabled, this is close or open animation start, we disable user action
            if (mCloseBtn.isEnabled())
                mCloseBtn.setEnabled(false);
            if (mOverlay.isEnabled())
                mOverlay.setEnabled(false);
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            // if counter reaches the number of started animations, meaning we need to enable user input, we start post a runnable
            // and never cancel it, so we can prevent concurrent issues if user tries to close too fast
            ANIMATION_COUNTER++;

            // mExpanded is flipped only later by the delayed runnable, so true here means a
            // collapse is running; the first end of that collapse asks the parent to show its
            // initial button.
            if (ANIMATION_COUNTER == 1 && mExpanded) {
                mParent.showInitButton();
            }

            // All buttons plus the close icon have finished.
            if (ANIMATION_COUNTER == mFlButtons.getChildCount() + 1) {
                // After a collapse the menu parts are hidden, and 75 ms later the parent overlay
                // is dismissed and its dismissing flag cleared.
                if (mExpanded) {
                    mCloseBtn.setVisibility(View.GONE);
                    mFlButtons.setVisibility(View.GONE);
                    // 上一级弹出菜单消失
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mParent.dismiss();
                            mParent.mDismissing = false;
                        }
                    }, 75);
                }
                // Clearing the busy flag and flipping the state 50 ms later, rather than here,
                // keeps a quick second tap from starting a new toggle within that window.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mAnimating = false;
                        mExpanded = !mExpanded;
                    }
                }, 50);

                mCloseBtn.setEnabled(true);
                mFlButtons.setEnabled(true);
                mOverlay.setEnabled(true);
            }
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    };

    public enum MenuButton {
        MID, LEFT, RIGHT;
    }

    /**
     * Receives the 0-based index of the tapped menu button, after toggle() has been called.
     */
    public interface OnMenuButtonClick {
        void onClick(int position);
    }
}
