/*
 * A DialogFragment shown as a full-width panel pinned to the top of the screen. onCreate applies
 * the TopDialog style. onCreateView inflates the subclass layout and passes it to bindView.
 * onStart sizes and places the window. Subclasses adjust it through getHeight, getDimAmount,
 * getCancelOutside and getFragmentTag.
 */
package cn.sylarel.lib.base;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cn.sylarel.lib.R;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public abstract class BaseTopDialog extends DialogFragment {
    /**
     * The default tag used by show(FragmentManager).
     */
    private static final String TAG = "base_bottom_dialog";
    private static final float DEFAULT_DIM = 0.2f;

    /**
     * 获取布局文件
     */
    public abstract int getLayoutRes();

    /**
     * 绑定View
     */
    public abstract void bindView(View v);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.TopDialog);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(getCancelOutside());
        final View v = inflater.inflate(getLayoutRes(), container, false);
        bindView(v);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        final Window window = getDialog().getWindow();
        // The window never takes key input focus, so key and button events go to the focusable
        // window behind it.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.dimAmount = getDimAmount();
        // -1 is MATCH_PARENT, so the panel spans the full width.
        windowParams.width = -1;
        // A positive getHeight is used as a height in pixels; otherwise -2, WRAP_CONTENT, is used.
        // Example: 600 gives a 600-pixel panel, while the default -1 or 0 wraps the content.
        if (getHeight() > 0) {
            windowParams.height = getHeight();
        } else {
            windowParams.height = -2;
        }
        windowParams.gravity = Gravity.TOP;
        window.setAttributes(windowParams);
        try {
            // Hides the platform title divider when the dialog has one. Any failure in the lookup
            // is ignored, so the dialog still shows.
            int divierId = getResources().getIdentifier("titleDivider", "id", "android");
            View divider = getDialog().findViewById(divierId);
            if (divider != null) {
                divider.setVisibility(View.GONE);
            }
        } catch (Exception ignored) { }
    }

    /**
     * 获取对话框的高度
     */
    public int getHeight() {
        return -1;
    }

    /**
     * 获取背景变暗程度
     */
    public float getDimAmount() {
        return DEFAULT_DIM;
    }

    /**
     * 点击外部是否消失
     */
    public boolean getCancelOutside() {
        return true;
    }

    /**
     * 设置 FragmentTag
     */
    public String getFragmentTag() {
        return TAG;
    }

    /**
     * 展示Fragment
     *
     * @param fragmentManager
     */
    public void show(FragmentManager fragmentManager) {
        show(fragmentManager, getFragmentTag());
    }
}
