/*
 * Combines a drawing surface with undo, redo and reset buttons and a brush-width seek bar. Button
 * clicks are forwarded to the drawing view. The view reports back, through its single observer,
 * whether undo and redo are possible, and that switches each button's icon and enabled state.
 * Callers pass the image in with setBitmap and read the result with getDoodleBitmap, which returns
 * null until at least one stroke has been committed.
 */
package cn.sylarel.ai.component.doodle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.sylarel.ai.R;
import cn.sylarel.ai.component.seekbar.HSeekBarComponent;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import rx.functions.Action1;

@ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
public class DoodleComponent extends FrameLayout {
    private DoodleView doodleView;
    private ImageView btnUndo;
    private ImageView btnRedo;
    private HSeekBarComponent paintSeekBar;
    private ImageView btnReset;

    public DoodleComponent(Context context) {
        this(context, null);
    }

    public DoodleComponent(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoodleComponent(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The layout is inflated into this FrameLayout itself, so every findViewById below needs
        // the matching id in component_doodle, or the later calls hit a null view.
        inflate(context, R.layout.component_doodle, this);
        doodleView = findViewById(R.id.doodle_view);
        btnUndo = findViewById(R.id.btn_undo);
        btnRedo = findViewById(R.id.btn_redo);
        paintSeekBar = findViewById(R.id.paint_seek_bar);
        btnReset = findViewById(R.id.btn_reset);
        paintSeekBar.setLeftText("画笔");
        paintSeekBar.setLeftTextColor(Color.WHITE);
        paintSeekBar.setProgress(50);
        // The width grows by 40 for each unit of progress, plus a floor of 10: progress 0 gives a
        // 10-pixel brush and progress 1 gives 50.
        paintSeekBar.setListener(progress -> {
            doodleView.setPaintWidth(progress * 40 + 10);
        });
        RxView.clicks(btnUndo).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                doodleView.undoPath();
            }
        });
        RxView.clicks(btnRedo).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                doodleView.redoPath();
            }
        });
        RxView.clicks(btnReset).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                doodleView.clearPath();
            }
        });
        // The view calls this after a stroke is committed, after undo, redo and clear, so the
        // buttons always mirror its two stacks.
        doodleView.addObserver((undo, redo) -> {
            if (undo) {
                btnUndo.setImageResource(R.mipmap.icon_undo_enable);
                btnUndo.setEnabled(true);
            } else {
                btnUndo.setImageResource(R.mipmap.icon_undo_disable);
                btnUndo.setEnabled(false);
            }
            if (redo) {
                btnRedo.setImageResource(R.mipmap.icon_redo_enable);
                btnRedo.setEnabled(true);
            } else {
                btnRedo.setImageResource(R.mipmap.icon_redo_disable);
                btnRedo.setEnabled(false);
            }
        });
    }

    public void setBitmap(Bitmap bitmap) {
        doodleView.setBitmap(bitmap);
        // Loading a new image also moves the slider back to its starting position.
        paintSeekBar.setProgress(50);
    }

    public Bitmap getDoodleBitmap() {
        if (doodleView.hasDoodle()) {
            return doodleView.getDoodleBitmap();
        }
        return null;
    }
}
