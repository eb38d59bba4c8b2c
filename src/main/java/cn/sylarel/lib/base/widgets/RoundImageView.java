package cn.sylarel.lib.base.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import cn.sylarel.lib.R;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * An ImageView drawn as a circle (type circle) or with rounded corners of borderRadius
 * (type round, the default; 10dp unless given).
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class RoundImageView extends ImageView {

    private static final int TYPE_CIRCLE = 0;
    private static final int TYPE_ROUND = 1;

    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private final int mType;
    private final float mBorderRadius;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        mBorderRadius = a.getDimension(R.styleable.RoundImageView_borderRadius,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
        mType = a.getInt(R.styleable.RoundImageView_type, TYPE_ROUND);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPath.reset();
        if (mType == TYPE_CIRCLE) {
            mPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f,
                    Path.Direction.CW);
        } else {
            mRect.set(0, 0, getWidth(), getHeight());
            mPath.addRoundRect(mRect, mBorderRadius, mBorderRadius, Path.Direction.CW);
        }
        int count = canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restoreToCount(count);
    }
}
