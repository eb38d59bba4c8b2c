/*
 * Shows a bitmap scaled to the view's width and lets one finger draw strokes over it, while two
 * fingers pinch-zoom and pan. onTouchEvent records gestures, stroke points and pan offsets into
 * fields and picks a drawing status. onDraw then rebuilds the scale-and-translate matrix from that
 * state. Strokes are stored in bitmap coordinates, so redrawing them under the current matrix
 * keeps them aligned at any zoom. Committed strokes and undone strokes sit on two lists that act
 * as undo and redo stacks. getDoodleBitmap renders the strokes as white on black at the source
 * bitmap's size.
 */
package cn.sylarel.ai.component.doodle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.annotation.Nullable;

import cn.sylarel.ai.model.PaintPath;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.CopyOnWriteArrayList;

@ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
public class DoodleView extends View {
    /**
     * Drawing modes read by onDraw. Only STATUS_INIT re-fits the bitmap, and only STATUS_CHANGE
     * recomputes the zoom and pan.
     */
    private static final int STATUS_INIT = 1;
    private static final int STATUS_CHANGE = 2;
    private static final int STATUS_HANDWRITING = 3;
    private static final int STATUS_CLEAR = 4;
    private static final int STATUS_UNDO = 5;
    private static final int STATUS_REDO = 6;

    // <editor-fold desc="1，变量">
    private int mCurrentStatus = 0;
    /**
     * Run whenever a stroke starts inside the bitmap.
     */
    private Runnable mTouchBlock;
    private ScaleGestureDetector mScaleDetector;
    /**
     * Pan distance from the latest two-finger move. change() adds it to the translation once and
     * then resets it to 0.
     */
    private float mFocusX = 0f;
    private float mFocusY = 0f;

    private float mInitScale = 0f;//初始缩放系数
    private float mTotalScale = 0f;//当前缩放系数
    private float mScaledRatio = 0f;//当前缩放系数相对于前一个的缩放比例
    private int mWidth = 0, mHeight = 0;//宽高
    private boolean isInitDrawFinish = false;//初始化绘制是否完成
    private Paint mPaint = new Paint();
    private float mPaintWidth = 30f;//画笔宽度
    /**
     * Committed strokes in drawing order, stored in bitmap coordinates. The last element is the
     * one undone next.
     */
    private CopyOnWriteArrayList<PaintPath> mPathList = new CopyOnWriteArrayList<>();
    /**
     * Strokes removed by undo. Any new stroke or a clear empties it.
     */
    private CopyOnWriteArrayList<PaintPath> mUndoPathList = new CopyOnWriteArrayList<>();
    private Path mApplyPath;//手写路径
    private Path mPath;//手写路径
    //bitmap
    private Matrix mMatrix = new Matrix();
    private float mTotalTranslateX = 0f, mTotalTranslateY = 0f;//当前移动的距离(相对于最初的位置)
    private float mCurrentBitmapWidth = 0f, mCurrentBitmapHeight = 0f;//当前图片宽高
    private Bitmap mSourceBitmap;
    /**
     * Scale that was in force when change() last ran. If it equals mTotalScale, the gesture was a
     * pure pan and the pivot correction is skipped.
     */
    private float totalScale = 0f;//当前缩放比例(比例发生了改变，进行标志位修改)
    //touch
    private float mDrawLastX = 0f;//上一次手写的坐标x
    private float mDrawLastY = 0f;//上一次手写的坐标y
    private float mTouchX = 0f;//当前触控的坐标x
    private float mTouchY = 0f;//当前触控的坐标y
    /**
     * Pointer count from the previous event. A change in count resets the pan anchor so that the
     * centroid jump does not count as movement.
     */
    private int mLastPointerCount = 0;
    /**
     * Centroid of the fingers at the previous event, used to get each pan delta.
     */
    private float mMoveLastX = 0f;
    private float mMoveLastY = 0f;
    /**
     * These four edges are the bitmap's on-screen bounds in view coordinates, kept by
     * computeBoundary. They are used to hit-test strokes and to limit panning.
     */
    private float mBitmapLeftTopX = 0f;//bitmap左上顶点坐标
    private float mBitmapLeftTopY = 0f;//bitmap左上顶点坐标
    private float mBitmapRightTopX = 0f;//bitmap右上顶点坐标
    private float mBitmapLeftBottomY = 0f;//bitmap左下顶点坐标
    private float mCenterPointX = 0f;//手指中点坐标
    private float mCenterPointY = 0f;//手指中点坐标
    // </editor-fold>

    public DoodleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public DoodleView(Context context) {
        this(context, null);
    }

    public DoodleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context) {
        mCurrentStatus = STATUS_INIT;

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());

        //初始化画笔
        mPaint.setAntiAlias(true);//抗锯齿
        mPaint.setStyle(Paint.Style.STROKE);//画笔风格
        mPaint.setStrokeJoin(Paint.Join.ROUND);//线条连接处圆角
        mPaint.setStrokeCap(Paint.Cap.ROUND);//笔刷图形
        mPaint.setStrokeWidth(mPaintWidth);//设置画笔粗细
        mPaint.setColor(Color.parseColor("#A666B6FF"));//画笔颜色
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Width and height are cached only when the bounds change. initBitmap and change rely on
        // them, so the bitmap cannot be fitted before the first layout.
        if (changed) {
            mWidth = getWidth();
            mHeight = getHeight();
        }
    }

    /**
     * A null bitmap is ignored. The fit to the view happens in onDraw, and only while the status
     * is still STATUS_INIT.
     */
    public void setBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        mSourceBitmap = bitmap;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // STATUS_CHANGE first recomputes the matrix and then draws through handWriting, so strokes
        // follow the new zoom and pan in the same frame.
        switch (mCurrentStatus) {
            case STATUS_INIT:
                initBitmap(canvas);
                break;
            case STATUS_CHANGE:
                change(canvas);
                handWriting(canvas, STATUS_HANDWRITING);
                break;
            case STATUS_HANDWRITING:
                handWriting(canvas, STATUS_HANDWRITING);
                break;
            case STATUS_CLEAR:
                //清除
                handWriting(canvas, STATUS_CLEAR);
                break;
            case STATUS_UNDO:
                //撤销
                handWriting(canvas, STATUS_UNDO);
                break;
            case STATUS_REDO:
                //恢复
                handWriting(canvas, STATUS_REDO);
                break;
            default:
                break;
        }
        canvas.restore();
    }

    /**
     * 初始化绘制bitmap
     * 将图片宽度填满控件，并垂直居中显示
     *
     * @param canvas canvas
     */
    private void initBitmap(Canvas canvas) {
        if (mSourceBitmap == null) return;
        mMatrix.reset();
        float sourceBmpWidth = mSourceBitmap.getWidth();
        float sourceBmpHeight = mSourceBitmap.getHeight();
        // Example: a 540x960 bitmap in a 1080x1920 view gives scale 2 and dy 0. A 1000x500 bitmap
        // in a 1000x1500 view gives scale 1 and dy 500, which centres it vertically.
        float scale = mWidth / sourceBmpWidth;//比例
        mMatrix.postScale(scale, scale);
        float dy = (mHeight - sourceBmpHeight * scale) / 2;//偏移量
        mMatrix.postTranslate(0, dy);

        //缩放与移动参数
        mTotalTranslateY = dy;
        mTotalScale = scale;
        mInitScale = mTotalScale;

        mCurrentBitmapWidth = sourceBmpWidth * mInitScale;
        mCurrentBitmapHeight = sourceBmpHeight * mInitScale;
        canvas.drawBitmap(mSourceBitmap, mMatrix, null);
        // The first boundaries are computed here, and touches are ignored until isInitDrawFinish
        // is set.
        computeBoundary(mTotalScale, mTotalTranslateX, mTotalTranslateY);
        isInitDrawFinish = true;
    }

    /**
     * 仅仅是改变缩放比例或者平移位置的时候，这样可以少进行画板之中的判断和移动
     *
     * @param canvas cancas
     */
    private void change(Canvas canvas) {
        // The matrix is rebuilt from scratch on each call from mTotalScale and the new offsets. No
        // transform builds up across frames.
        mMatrix.reset();
        mMatrix.postScale(mTotalScale, mTotalScale);

        float changeBmpWidth = mSourceBitmap.getWidth() * mTotalScale;
        float changeBmpHeight = mSourceBitmap.getHeight() * mTotalScale;
        mCurrentBitmapWidth = changeBmpWidth;
        mCurrentBitmapHeight = changeBmpHeight;
        float newX, newY;
        // When the scaled image is narrower than the view, it is centred and pan input on that
        // axis is dropped.
        if (changeBmpWidth < mWidth) {
            //bitmap宽度小于屏幕宽度
            newX = (mWidth - changeBmpWidth) / 2;
        } else {
            // Keeps the pinch centre fixed on screen. With translate 0, centre 500 and ratio 1.2,
            // endX is -100, and bitmap point 500 maps to 500*1.2-100 = 500.
            float endX = mTotalTranslateX * mScaledRatio + mCenterPointX * (1 - mScaledRatio);
            newX = mFocusX + endX;
            // The scale has not changed since the last change(), so only the finger pan is
            // applied.
            if (totalScale == mTotalScale) {
                newX = mTotalTranslateX + mFocusX;
            }
            // Clamps so no empty band appears. A positive offset would leave a gap on the left. An
            // offset beyond the overflow width would leave one on the right.
            if (newX > 0) {
                //在左边空屏 修正
                newX = 0;
            } else if (changeBmpWidth - mWidth < Math.abs(newX)) {
                //右边空屏 修正
                newX = mWidth - changeBmpWidth;
            }
        }
        if (changeBmpHeight < mHeight) {
            //bitmap高度小于屏幕高度
            newY = (mHeight - changeBmpHeight) / 2;
        } else {
            float endY = mTotalTranslateY * mScaledRatio + mCenterPointY * (1 - mScaledRatio);
            newY = mFocusY + endY;
            if (totalScale == mTotalScale) {
                newY = mTotalTranslateY + mFocusY;
            }
            if (newY > 0) {
                //上边空屏 修正
                newY = 0;
            } else if (changeBmpHeight - mHeight < Math.abs(newY)) {
                //下边空屏 修正
                newY = mHeight - changeBmpHeight;
            }
        }
        mMatrix.postTranslate(newX, newY);
        mTotalTranslateX = newX;
        mTotalTranslateY = newY;
        totalScale = mTotalScale;
        // The pan has been applied, so it is cleared. Otherwise the next frame would move the
        // image by the same delta again.
        mFocusX = 0f;
        mFocusY = 0f;
        canvas.drawBitmap(mSourceBitmap, mMatrix, null);
        // Clips to the visible image so strokes never draw outside it.
        canvas.clipRect(mTotalTranslateX, mTotalTranslateY, mTotalTranslateX + mCurrentBitmapWidth, mTotalTranslateY
                + mCurrentBitmapHeight);
        computeBoundary(mTotalScale, mTotalTranslateX, mTotalTranslateY);
    }

    /**
     * 绘制操作
     *
     * @param canvas canvas
     * @param status 状态
     */
    private void handWriting(Canvas canvas, int status) {
        // The bitmap is drawn again with the current matrix, so after change() this draw reflects
        // the updated offsets.
        mMatrix.reset();
        mMatrix.postScale(mTotalScale, mTotalScale);
        mMatrix.postTranslate(mTotalTranslateX, mTotalTranslateY);
        canvas.drawBitmap(mSourceBitmap, mMatrix, null);
        canvas.clipRect(mTotalTranslateX, mTotalTranslateY, mTotalTranslateX + mCurrentBitmapWidth, mTotalTranslateY
                + mCurrentBitmapHeight);
        // From here on, paths given in bitmap coordinates are scaled and translated like the
        // image.
        canvas.setMatrix(mMatrix);
        switch (status) {
            case STATUS_CLEAR:
                break;
            case STATUS_UNDO:
            case STATUS_REDO:
                drawCombinePath(canvas);
                break;
            // The stroke in progress is drawn first, and the committed strokes are drawn over it.
            case STATUS_HANDWRITING:
                if (mApplyPath != null) {
                    canvas.drawPath(mApplyPath, mPaint);
                }
                drawCombinePath(canvas);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are consumed but ignored until the first fit has set the scale and boundaries.
        if (!isInitDrawFinish) {
            return true;
        }

        // The scale detector runs before the status is updated, so a pinch only changes the zoom
        // once an earlier two-finger move has already set STATUS_CHANGE.
        mScaleDetector.onTouchEvent(event);

        int pointerCount = event.getPointerCount();
        float sumX = 0f, sumY = 0f;
        for (int i = 0; i < pointerCount; i++) {
            sumX += event.getX(i);
            sumY += event.getY(i);
        }
        //所有手指的中心坐标
        float centerX = sumX / pointerCount;
        float centerY = sumY / pointerCount;
        // Example: one finger at x 100 plus a second at 300 moves the centroid from 100 to 200.
        // Resetting the anchor here stops that jump from becoming a 100-pixel pan.
        if (pointerCount != mLastPointerCount) {
            mMoveLastX = centerX;
            mMoveLastY = centerY;
        }

        mLastPointerCount = pointerCount;
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A stroke can only begin inside the bitmap's current on-screen bounds.
                if (x < mBitmapLeftTopX || x > mBitmapRightTopX || y < mBitmapLeftTopY
                        || y >= mBitmapLeftBottomY) {
                    break;
                }
                mDrawLastX = x;//起笔位置
                mTouchX = mDrawLastX;
                mDrawLastY = y;
                mTouchY = mDrawLastY;
                mApplyPath = new Path();
                // The start point is stored in bitmap coordinates through transformX and
                // transformY.
                mApplyPath.moveTo(transformX(event.getX()), transformY(event.getY()));
                if (mTouchBlock != null) {
                    mTouchBlock.run();
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                break;
            case MotionEvent.ACTION_POINTER_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                // Any single-finger move switches to drawing, even straight after a pinch.
                if (event.getPointerCount() == 1) {
                    //单指 手写
                    mCurrentStatus = STATUS_HANDWRITING;
                    // Points outside the image are skipped without updating mTouchX or mTouchY.
                    // The stroke later resumes from the last point that was inside.
                    if (x < mBitmapLeftTopX || x > mBitmapRightTopX || y < mBitmapLeftTopY
                            || y >= mBitmapLeftBottomY) {
                        break;
                    }
                    if (mApplyPath != null) {
                        mDrawLastX = mTouchX;//上次记录手指坐标
                        mDrawLastY = mTouchY;//上次记录手指坐标
                        mTouchX = event.getX();
                        mTouchY = event.getY();
                        // The previous point is the control point and the midpoint to the current
                        // point is the end point, which gives a smooth curve through the samples.
                        mApplyPath.quadTo(transformX(mDrawLastX), transformY(mDrawLastY), (transformX
                                (mDrawLastX) + transformX(mTouchX)) / 2, (transformY(mDrawLastY) + transformY(mTouchY)) / 2);
                    }
                }
                if (event.getPointerCount() == 2) {
                    //双指 缩放
                    centerPointBetweenFingers(event);
                    mCurrentStatus = STATUS_CHANGE;
                    mApplyPath = null;
                }
                // Panning is allowed only on an axis where the image overflows the view. It is
                // also allowed only toward an edge that is still off-screen, for example a drag
                // right only while the left edge is below 0.
                if (mCurrentStatus == STATUS_CHANGE) {
                    float deltaX = centerX - mMoveLastX;
                    float deltaY = centerY - mMoveLastY;
                    if (mCurrentBitmapWidth > mWidth) {
                        if (deltaX > 0 && mBitmapLeftTopX < 0 || deltaX < 0
                                && mBitmapRightTopX > mWidth) {
                            mFocusX = deltaX;
                        }
                    }
                    if (mCurrentBitmapHeight > mHeight) {
                        if (deltaY > 0 && mBitmapLeftTopY < 0 || deltaY < 0
                                && mBitmapLeftBottomY > mHeight) {
                            mFocusY = deltaY;
                        }
                    }
                    mMoveLastX = centerX;
                    mMoveLastY = centerY;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Forces the next gesture to re-anchor its centroid.
                mLastPointerCount = 0;
                if (mCurrentStatus == STATUS_HANDWRITING) {
                    if (mApplyPath != null) {
                        // Committing a stroke clears the redo history and tells the observer that
                        // undo is possible and redo is not.
                        mPathList.add(new PaintPath(mApplyPath, mPaint));
                        //清空重做
                        mUndoPathList.clear();
                        if (canDoObserver != null) {
                            canDoObserver.update(true, false);
                        }
                        mApplyPath = null;
                    }
                }
                break;
            default:
                break;
        }
        // Every touch event triggers a redraw, so stroke progress and pan show at once.
        invalidate();
        return true;
    }

    /**
     * view坐标x转换成bitmap坐标
     *
     * @param px x
     * @return 转换坐标x
     */
    private float transformX(float px) {
        //触摸点坐标减去当前平移量，再除以当前缩放系数
        return (px - mTotalTranslateX) / mTotalScale;
    }

    /**
     * view坐标y转换成bitmap坐标
     *
     * @param py y
     * @return 转换坐标y
     */
    private float transformY(float py) {
        // This is the inverse of the view matrix. With translate 100 and scale 2, view coordinate
        // 300 maps to bitmap coordinate 100.
        return (py - mTotalTranslateY) / mTotalScale;
    }

    /**
     * Only pointers 0 and 1 are used. change() uses this point as the pivot for zooming.
     */
    private void centerPointBetweenFingers(MotionEvent event) {
        float xPoint0 = event.getX(0);
        float yPoint0 = event.getY(0);
        float xPoint1 = event.getX(1);
        float yPoint1 = event.getY(1);
        float centerX = (xPoint0 + xPoint1) / 2;
        float centerY = (yPoint0 + yPoint1) / 2;
        mCenterPointX = centerX;
        mCenterPointY = centerY;
    }

    private void computeBoundary(float scaled, float translateX, float translateY) {
        // The bitmap's origin is at local 0, so the top-left edge is just the translation. The
        // right and bottom edges add the current scaled size.
        mBitmapLeftTopX = 0 * scaled + translateX;
        mBitmapLeftTopY = 0 * scaled + translateY;
        mBitmapRightTopX = mBitmapLeftTopX + mCurrentBitmapWidth;
        mBitmapLeftBottomY = mBitmapLeftTopY + mCurrentBitmapHeight;
    }

    public void clearPath() {
        // STATUS_CLEAR makes onDraw paint only the bitmap. Both stacks are emptied, so undo and
        // redo are both reported as unavailable.
        mCurrentStatus = STATUS_CLEAR;
        mApplyPath = null;
        mPathList.clear();
        mUndoPathList.clear();
        if (canDoObserver != null) {
            canDoObserver.update(false, false);
        }
        invalidate();
    }

    public void undoPath() {
        if (mPathList.isEmpty()) {
            return;
        }
        mCurrentStatus = STATUS_UNDO;
        mApplyPath = null;
        // Moves the newest stroke onto the redo stack. Redo is then always available, and undo
        // stays available only while strokes remain.
        mUndoPathList.add(mPathList.remove(mPathList.size() - 1));
        if (canDoObserver != null) {
            canDoObserver.update(!mPathList.isEmpty(), true);
        }
        invalidate();
    }

    public void redoPath() {
        if (mUndoPathList.isEmpty()) {
            return;
        }
        mCurrentStatus = STATUS_REDO;
        mApplyPath = null;
        // Puts the most recently undone stroke back on top of the committed strokes.
        mPathList.add(mUndoPathList.remove(mUndoPathList.size() - 1));
        if (canDoObserver != null) {
            canDoObserver.update(true, !mUndoPathList.isEmpty());
        }
        invalidate();
    }

    public boolean hasDoodle() {
        return mPathList != null && !mPathList.isEmpty();
    }

    private void drawCombinePath(Canvas canvas) {
        if (mPathList == null) {
            return;
        }
        // Each stroke is drawn with its own paint. CopyOnWriteArrayList iterates over a snapshot,
        // so touch-time adds or removes during the loop do not throw.
        for (PaintPath paintPath : mPathList) {
            canvas.drawPath(paintPath.getPath(), paintPath.getPaint());
        }
    }

    public Bitmap getDoodleBitmap() {
        if (mSourceBitmap == null) {
            return null;
        }
        // The copy is mutable and has the source's pixel size, so bitmap-space paths line up with
        // it without any transform.
        Bitmap copyBitmap = mSourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(copyBitmap);
        // The image content is covered with black, which leaves only the strokes as a white mask.
        canvas.drawColor(Color.BLACK);
        for (PaintPath paintPath : mPathList) {
            Paint paint = paintPath.getPaint();
            paint.setAntiAlias(true);//抗锯齿
            // This changes the color on each stored stroke's paint object before drawing it.
            paint.setColor(Color.WHITE);//画笔颜色
            canvas.drawPath(paintPath.getPath(), paint);
        }
        return copyBitmap;
    }

    public void setTouchListener(Runnable touchBlock) {
        this.mTouchBlock = touchBlock;
    }

    public void setPaintWidth(float paintWidth) {
        // The new width applies to mPaint and so to strokes drawn with it from now on.
        mPaintWidth = paintWidth;
        if (mPaint != null) {
            mPaint.setStrokeWidth(mPaintWidth);
        }
    }

    @ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Pinch scaling applies only while in STATUS_CHANGE.
            if (mCurrentStatus != STATUS_CHANGE) {
                return true;
            }
            float scaleFactor = detector.getScaleFactor();
            mScaledRatio = scaleFactor;
            mTotalScale *= scaleFactor;
            // Keeps the zoom between the initial fit and four times the fit.
            mTotalScale = Math.max(mInitScale, Math.min(mTotalScale, mInitScale * 4));
            // At the upper limit, the ratio is forced to 1 so change() stops shifting the image
            // around the pivot. Example: fit 1, current 3.8 and factor 1.1 give 4.18, which is
            // clamped to 4 with ratio 1.
            if (mTotalScale == mInitScale * 4) {
                mScaledRatio = 1;
            }
            return true;
        }
    }

    /**
     * Only one observer is held, and addObserver replaces any earlier one.
     */
    private CanDoObserver canDoObserver;

    public void addObserver(CanDoObserver observer) {
        canDoObserver = observer;
    }

    @ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
    public interface CanDoObserver {
        /**
         * undo is true when committed strokes exist, and redo is true when undone strokes can be
         * restored.
         */
        void update(boolean undo, boolean redo);
    }
}
