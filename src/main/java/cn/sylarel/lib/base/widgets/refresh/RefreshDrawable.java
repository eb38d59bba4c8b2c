package cn.sylarel.lib.base.widgets.refresh;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * What a {@link PullRefreshLayoutBase} draws above its content while it is pulled or refreshing.
 * The layout hands it the pull progress (setPercent, 0..1), moves it with offsetTopAndBottom, and
 * starts/stops it when a refresh begins and ends.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public abstract class RefreshDrawable extends Drawable implements Animatable {

    private final Context mContext;
    private final PullRefreshLayoutBase mRefreshLayout;

    public RefreshDrawable(Context context, PullRefreshLayoutBase layout) {
        mContext = context;
        mRefreshLayout = layout;
    }

    public Context getContext() {
        return mContext;
    }

    public PullRefreshLayoutBase getRefreshLayout() {
        return mRefreshLayout;
    }

    public abstract void setPercent(float percent);

    public abstract void setColorSchemeColors(int[] colorSchemeColors);

    public abstract void offsetTopAndBottom(int offset);

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
