package cn.sylarel.lib.base.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.sylarel.lib.R;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * An ImageView cut to a shape: a rectangle with corners of round_radius (shape_mode round_rect,
 * the default) or a circle (shape_mode circle), with an optional outline of stroke_width and
 * stroke_color.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class ShapedImageView extends ImageView {

    private static final int SHAPE_MODE_ROUND_RECT = 1;
    private static final int SHAPE_MODE_CIRCLE = 2;

    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mShapeMode;
    private final float mRadius;
    private final float mStrokeWidth;

    public ShapedImageView(Context context) {
        this(context, null);
    }

    public ShapedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShapedImageView);
        mShapeMode = a.getInt(R.styleable.ShapedImageView_shape_mode, SHAPE_MODE_ROUND_RECT);
        mRadius = a.getDimension(R.styleable.ShapedImageView_round_radius, 0);
        mStrokeWidth = a.getDimension(R.styleable.ShapedImageView_stroke_width, 0);
        mStrokePaint.setColor(a.getColor(R.styleable.ShapedImageView_stroke_color, 0));
        a.recycle();
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setStrokeWidth(mStrokeWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = mStrokeWidth / 2f;
        mPath.reset();
        mRect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        if (mShapeMode == SHAPE_MODE_CIRCLE) {
            mPath.addCircle(mRect.centerX(), mRect.centerY(), Math.min(mRect.width(), mRect.height()) / 2f,
                    Path.Direction.CW);
        } else {
            mPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        }
        int count = canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restoreToCount(count);
        if (mStrokeWidth > 0) {
            canvas.drawPath(mPath, mStrokePaint);
        }
    }
}
