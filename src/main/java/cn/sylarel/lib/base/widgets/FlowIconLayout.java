/*
 * Shows a horizontal row of badge icons from a BadgesIcon list and hides it while the list is null
 * or empty. Each setImages call compares the new list's size with the last list kept in
 * mBadgesIcons, then adds or removes trailing children to match. The added children are ImageViews
 * taken from the mImageViews pool, so views are reused by position. Afterwards each child gets its
 * right margin. An icon with a known size gets an exact size when an item size is set and is then
 * loaded with Glide; the other icons go through ImageHelper.
 */
package cn.sylarel.lib.base.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.sylarel.lib.base.utils.CollectionUtils;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.R;
import cn.sylarel.lib.base.model.BadgesIcon;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class FlowIconLayout extends LinearLayout {
    /**
     * Pool of every ImageView made so far. Entry i is child i while it is shown, and removed
     * children stay here for reuse.
     */
    private List<ImageView> mImageViews;
    /**
     * Copy of the last non-empty list. Its size equals the current child count, and null means no
     * children have been added yet.
     */
    private List<BadgesIcon> mBadgesIcons;
    /**
     * Icon height in px from fil_itemsize; 0 turns fixed sizing off.
     */
    private int mItemSize = 0;
    /**
     * The gap after each icon except the last; it defaults to 2 dp.
     */
    private int mItemMargin = 0;

    public FlowIconLayout(Context context) {
        this(context, null);
    }

    public FlowIconLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowIconLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setVisibility(GONE);

        TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.FlowIconLayout, defStyleAttr, 0);
        mItemSize = a.getDimensionPixelSize(R.styleable.FlowIconLayout_fil_itemsize, 0);
        mItemMargin = a.getDimensionPixelSize(R.styleable.FlowIconLayout_fil_itemmargin, (int) ScreenUtils.dpToPx(2));
        a.recycle();

        mImageViews = new ArrayList<>();
    }

    public void setImages(List<BadgesIcon> badgesIcons) {
        // This only hides the row: the children and mBadgesIcons stay, so the next list is
        // compared with the last one shown.
        if (CollectionUtils.isNullOrEmpty(badgesIcons)) {
            setVisibility(GONE);
            return;
        }
        int newSize = badgesIcons.size();

        ImageView tempImageView;
        LayoutParams tempLayoutParams;
        setVisibility(VISIBLE);
        // On the first call, every icon gets a pool view with a default wrap-content LinearLayout
        // param.
        if (mBadgesIcons == null) {
            for (int i = 0; i < newSize; i++) {
                tempImageView = generateImageView(i);
                if (tempImageView == null) {
                    return;
                }
                tempLayoutParams = generateDefaultLayoutParams();
                if (i == newSize - 1) {
                    tempLayoutParams.rightMargin = 0;
                } else {
                    tempLayoutParams.rightMargin = mItemMargin;
                }
                addView(tempImageView, tempLayoutParams);
            }
        } else {
            int oldSize = mBadgesIcons.size();
            // For example, 5 old and 3 new icons remove children 3 and 4, while 3 old and 5 new
            // icons append pool views 3 and 4.
            if (oldSize > newSize) {
                removeViews(newSize, oldSize - newSize);
            } else if (oldSize < newSize) {
                for (int i = oldSize; i < newSize; i++) {
                    tempImageView = generateImageView(i);
                    if (tempImageView == null) {
                        return;
                    }
                    tempLayoutParams = generateDefaultLayoutParams();
                    if (i == newSize - 1) {
                        tempLayoutParams.rightMargin = 0;
                    } else {
                        tempLayoutParams.rightMargin = mItemMargin;
                    }
                    addView(tempImageView, tempLayoutParams);
                }
            }
        }
        // Keeps a copy, so later changes to the caller's list do not affect the size comparison.
        mBadgesIcons = new ArrayList<>(badgesIcons);

        int displayWidth;
        int displayHeight;
        int badgeWidth;
        int badgeHeight;
        for (int i = 0; i < mBadgesIcons.size(); i++) {
            BadgesIcon icon = mBadgesIcons.get(i);
            ImageView imageView = mImageViews.get(i);
            // Icons without a known size load through ImageHelper; only their right margin is
            // updated.
            tempLayoutParams = (LayoutParams) imageView.getLayoutParams();
            // The margin is recomputed for every child, because growing the list leaves the old
            // last child with a zero margin.
            tempLayoutParams.rightMargin = (i == mBadgesIcons.size() - 1) ? 0 : mItemMargin;
            imageView.setLayoutParams(tempLayoutParams);
            if (icon.getWidth() == 0 || icon.getHeight() == 0) {
                ImageHelper.loadImage(getContext(), icon.getUrl(), imageView, 0, 0);
            } else {
                if (mItemSize != 0) {
                    if (icon.getWidth() == icon.getHeight()) {
                        displayWidth = mItemSize;
                        displayHeight = mItemSize;
                    } else {
                        // Height is fixed to mItemSize, width follows the icon's aspect ratio
                        badgeWidth = (int) (mItemSize * ((float) icon.getWidth() / icon.getHeight()));
                        // For example, an item size of 40 and a 60x30 icon give 80x40.
                        badgeHeight = mItemSize;
                        displayWidth = badgeWidth;
                        displayHeight = badgeHeight;
                    }
                    tempLayoutParams = (LayoutParams) imageView.getLayoutParams();
                    if (i == mBadgesIcons.size() - 1) {
                        tempLayoutParams.rightMargin = 0;
                    } else {
                        tempLayoutParams.rightMargin = mItemMargin;
                    }
                    // Exact sizes are set here because FIT_XY stretches the image to whatever size
                    // the view gets.
                    tempLayoutParams.width = displayWidth;
                    tempLayoutParams.height = displayHeight;
                    imageView.setLayoutParams(tempLayoutParams);

                    // override makes Glide decode the image at the display size.
                    RequestOptions requestOptions = new RequestOptions()
                            .placeholder(0).error(0).override(displayWidth, displayHeight);
                    Glide.with(getContext()).load(icon.getUrl()).apply(requestOptions).into(imageView);
                } else {
                    ImageHelper.loadImage(getContext(), icon.getUrl(), imageView, 0, 0);
                }
            }
        }
    }

    private ImageView generateImageView(int index) {
        ImageView view;
        // Reuses the pool entry at index when one exists; otherwise it creates a FIT_XY ImageView
        // and appends it, so pool order stays equal to child order.
        if (index < mImageViews.size()) {
            view = mImageViews.get(index);
        } else {
            view = new ImageView(getContext());
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            mImageViews.add(view);
        }
        return view;
    }
}
