/*
 * A video controller built on the player library's BaseVideoController that reports 0 as its
 * layout id and returns false from showNetWarning; each of its three constructors only passes its
 * arguments to the matching base constructor.
 */
package cn.sylarel.merchants.app.purchaser.widget.tiktok;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alberio.muf.plugin.ModuleAnnotation;

import xyz.doikki.videoplayer.controller.BaseVideoController;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class TikTokController extends BaseVideoController {

    public TikTokController(@NonNull Context context) {
        super(context);
    }

    public TikTokController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TikTokController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public boolean showNetWarning() {
        return false;
    }
}
