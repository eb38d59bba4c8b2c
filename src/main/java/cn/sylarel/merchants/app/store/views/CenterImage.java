/*
 * An image view that can paint one color over everything it draws, switched on and off through
 * setCenterImgShow. onDraw reads the flag on each pass, so the setter requests a redraw for the
 * change to appear.
 */
package cn.sylarel.merchants.app.store.views;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import cn.sylarel.merchants.app.store.R;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class CenterImage extends AppCompatImageView {

    /**
     * Starts false, so the layer only appears after setCenterImgShow(true).
     */
    private boolean isCenterImgShow = false;

    public CenterImage(Context context) {
        super(context);
    }

    public CenterImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CenterImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn after super.onDraw so the layer sits on top of the image.
        if (isCenterImgShow) {
            // drawColor fills the whole canvas clip, not just the bitmap's bounds.
            canvas.drawColor(getResources().getColor(R.color.color_b3000000));
        }
    }

    /**
     * 设置为选中状态
     *
     * @param centerImgShow 是否选中
     */
    public void setCenterImgShow(boolean centerImgShow) {
        isCenterImgShow = centerImgShow;
        // Without invalidate, the new flag would only show on the next unrelated redraw.
        invalidate();
    }
}
