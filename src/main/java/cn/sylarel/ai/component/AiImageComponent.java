/*
 * Shows one sticker image over a mosaic background in a square area and exports it as a bitmap.
 * setSticker loads the image, records its width-to-height ratio and calls setRatio. setRatio sizes
 * the mosaic layer and the StickerView to the largest rectangle of that ratio inside a
 * screen-width square, then re-adds the sticker. The reset button re-adds the loaded drawable, and
 * createImage renders the sticker view and rescales it to a fixed size chosen by the target ratio
 * name.
 */
package cn.sylarel.ai.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.sylarel.ai.R;
import cn.sylarel.ai.component.sticker.StickerView;
import cn.sylarel.lib.base.utils.CommonUtil;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jakewharton.rxbinding.view.RxView;
import com.orhanobut.logger.Logger;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

@ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
public class AiImageComponent extends RelativeLayout {

    private RelativeLayout rlMosaic;
    private StickerView stickerView;
    private ImageView ivReset;

    /**
     * Width divided by height of the loaded sticker; setRatio falls back to it when passed 0.
     */
    private double originalRatio;
    private String targetRatioName;

    /**
     * Set only when an image load completes; until then the reset button and setRatio leave the
     * sticker view untouched.
     */
    private Drawable mDrawable;

    public AiImageComponent(Context context) {
        this(context, null);
    }

    public AiImageComponent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiImageComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.component_ai_image, this);
        rlMosaic = (RelativeLayout) findViewById(R.id.rl_mosaic);
        stickerView = (StickerView) findViewById(R.id.sticker_view);
        ivReset = (ImageView) findViewById(R.id.iv_reset);
        rlMosaic.setBackgroundResource(R.drawable.bmp_mosaic_repeat);

        // throttleFirst passes the first click and drops further clicks for one second, so rapid
        // taps do not re-add the sticker repeatedly.
        RxView.clicks(ivReset).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (mDrawable != null) {
                    stickerView.clearSticker();
                    stickerView.addSticker(mDrawable);
                }
            }
        });

    }

    public void setSticker(String url) {
        // An empty URL is logged and ignored, leaving any current sticker in place.
        if (StringUtils.isEmpty(url)) {
            Logger.d("sticker url is empty");
            return;
        }
        ImageHelper.loadImageAsDrawable(getContext(), url).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                mDrawable = resource;
                int widthInt = resource.getIntrinsicWidth();
                int heightInt = resource.getIntrinsicHeight();
                // The division is done in double, so a 300x200 image gives 1.5 rather than the
                // integer 1.
                double ratio = (double) widthInt / heightInt;
                originalRatio = ratio;
                setRatio(originalRatio);
            }
        });
    }

    public void setRatio(double ratio) {
        // Negative ratios are ignored, and 0 means the sticker's own ratio.
        if (ratio < 0) {
            return;
        }
        if (ratio == 0) {
            ratio = originalRatio;
        }
        // The screen width bounds the size, not this view's measured width.
        double[] sizes = calculateMaxSize(ratio, CommonUtil.getScreenWidth(getContext(), false));
        updateSize(sizes);
        if (mDrawable != null) {
            stickerView.clearSticker();
            stickerView.addSticker(mDrawable);
        }
    }

    public void setTargetRatioName(String targetRatioName) {
        this.targetRatioName = targetRatioName;
    }

    private void updateSize(double[] sizes) {
        RelativeLayout.LayoutParams mosaicParams = (RelativeLayout.LayoutParams) rlMosaic.getLayoutParams();
        // Both layers get the same size so that the mosaic lies exactly under the sticker canvas;
        // the int cast truncates any fraction.
        mosaicParams.width = (int) sizes[0];
        mosaicParams.height = (int) sizes[1];
        rlMosaic.setLayoutParams(mosaicParams);

        RelativeLayout.LayoutParams stickerViewParams = (RelativeLayout.LayoutParams) stickerView.getLayoutParams();
        stickerViewParams.width = (int) sizes[0];
        stickerViewParams.height = (int) sizes[1];
        stickerView.setLayoutParams(stickerViewParams);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // height is forced to exactly the available width
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.EXACTLY;
        // Keeps the component square whatever height the parent offers, matching the square that
        // calculateMaxSize fits into.
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, heightMode);
        Logger.i("");
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public static double[] calculateMaxSize(double ratio, int width) {
        double resultWidth = width * ratio;
        double resultHeight = width;
        // Fits the ratio inside a width-by-width square: ratio 2 with width 1000 gives 1000x500,
        // while ratio 0.5 fails this test and gives 500x1000.
        if (width / ratio <= width) {
            resultWidth = width;
            resultHeight = width / ratio;
        }
        return new double[]{resultWidth, resultHeight};
    }

    public Bitmap createImage() {

        Bitmap bitmap = stickerView.saveSticker();
        // With no target ratio, or with the original-ratio label, the rendered bitmap is returned
        // at its own size.
        if (StringUtils.isEmpty(targetRatioName) || StringUtils.equals("原图比例", targetRatioName)) {
            return bitmap;
        }

        // 800x800 is the size for any name not listed below, so an unknown label produces a
        // square.
        int newWidth = 800;
        int newHeight = 800;
        switch (targetRatioName) {
            case "1:2":
                newWidth = 800;
                newHeight = 1600;
                break;
            case "2:1":
                newWidth = 1600;
                newHeight = 800;
                break;
            case "4:3":
                newWidth = 1000;
                newHeight = 750;
                break;
            case "3:4":
                newWidth = 750;
                newHeight = 1000;
                break;
            case "16:9":
                newWidth = 1600;
                newHeight = 900;
                break;
            case "9:16":
                newWidth = 900;
                newHeight = 1600;
                break;
        }

        Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
        bitmap.recycle();
        return newBitmap;
    }
}
