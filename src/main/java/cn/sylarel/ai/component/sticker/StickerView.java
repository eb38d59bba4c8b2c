/*
 * Draws one drawable through a single Matrix that maps the drawable's own bounds onto the view.
 * The first draw after a new sticker or a size change fits and centres the drawable, and touch
 * gestures then rewrite that matrix. Each gesture starts from a snapshot (mDownMatrix plus the
 * down point, finger distance and angle) taken when a finger goes down or up. Moves therefore
 * replace the transform rather than add to it. saveSticker renders the current matrix state
 * through draw into a new bitmap.
 */
package cn.sylarel.ai.component.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows one image (the sticker) that the user moves with one finger and scales and turns with
 * two; it starts fitted and centred. saveSticker draws the view as it is into a bitmap.
 */
public class StickerView extends View {
    private Drawable mSticker;
    private final Matrix mMatrix = new Matrix();
    /**
     * The matrix as it was when the current gesture began. Every move rebuilds mMatrix from this
     * snapshot.
     */
    private final Matrix mDownMatrix = new Matrix();
    private float mDownX, mDownY, mDownDistance, mDownRotation;
    /**
     * When false, place() runs on the next onDraw. Fitting waits until the view is drawn because
     * the view may have no size yet when addSticker is called.
     */
    private boolean mPlaced;

    public StickerView(Context context) {
        super(context);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addSticker(Drawable drawable) {
        mSticker = drawable;
        // Bounds are at least 1x1, so the divisions in place() never divide by zero. A drawable
        // with no intrinsic size (-1) gets a 1x1 box.
        mSticker.setBounds(0, 0, Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()));
        mPlaced = false;
        invalidate();
    }

    public void clearSticker() {
        mSticker = null;
        mMatrix.reset();
        invalidate();
    }

    /** The view's content as a bitmap of its size (at least 1x1). */
    public Bitmap saveSticker() {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }

    private void place() {
        mMatrix.reset();
        float w = mSticker.getBounds().width();
        float h = mSticker.getBounds().height();
        // Fit without cropping. For example, a 1080x720 view and a 500x500 sticker give min(2.16,
        // 1.44) = 1.44. The sticker is then 720x720, and the translate on the next line moves it
        // by (180, 0).
        float scale = Math.min(getWidth() / w, getHeight() / h);
        mMatrix.postScale(scale, scale);
        mMatrix.postTranslate((getWidth() - w * scale) / 2, (getHeight() - h * scale) / 2);
        mPlaced = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mPlaced = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A zero-sized view would make place() compute a scale of 0, so drawing waits until the
        // view has been laid out.
        if (mSticker == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        if (!mPlaced) {
            place();
        }
        canvas.save();
        canvas.concat(mMatrix);
        mSticker.draw(canvas);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mSticker == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                mDownMatrix.set(mMatrix);
                mDownX = event.getX();
                mDownY = event.getY();
                mDownDistance = StickerUtil.calculateDistance(event);
                mDownRotation = StickerUtil.calculateRotation(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Starting from the snapshot on every move applies the whole change since the
                // finger went down exactly once per frame.
                mMatrix.set(mDownMatrix);
                // mDownDistance is 0 after a finger lifts. The remaining finger then drags, and
                // scaling and turning resume only after a new pointer goes down.
                if (event.getPointerCount() >= 2 && mDownDistance > 0) {
                    float cx = (event.getX(0) + event.getX(1)) / 2;
                    float cy = (event.getY(0) + event.getY(1)) / 2;
                    float scale = StickerUtil.calculateDistance(event) / mDownDistance;
                    mMatrix.postScale(scale, scale, cx, cy);
                    // Scaling and rotation both pivot on the midpoint of the first two fingers, so
                    // the spot between the fingers stays under them.
                    mMatrix.postRotate(StickerUtil.calculateRotation(event) - mDownRotation, cx, cy);
                } else {
                    mMatrix.postTranslate(event.getX() - mDownX, event.getY() - mDownY);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                mDownMatrix.set(mMatrix);
                // The finger that stays is index 1 if index 0 is lifting, otherwise index 0. Its
                // position becomes the new drag origin, so the sticker does not jump.
                int left = event.getActionIndex() == 0 ? 1 : 0;
                mDownX = event.getX(left);
                mDownY = event.getY(left);
                mDownDistance = 0;
                return true;
            default:
                // Returning true for every other action keeps the rest of the gesture coming to
                // this view.
                return true;
        }
    }
}
