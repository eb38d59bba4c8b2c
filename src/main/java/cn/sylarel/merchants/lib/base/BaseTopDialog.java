/*
 * Base for dialogs that drop from the top of the screen as a full-width, dimmed window that does
 * not take focus. Subclasses give the layout through getLayoutRes and wire it in bindView, both
 * called from onCreateView; onStart then sizes and positions the window and hides any platform
 * title divider.
 */
package cn.sylarel.merchants.lib.base;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("lib.base")
public abstract class BaseTopDialog extends DialogFragment {
    /**
     * Tag used by show(FragmentManager) unless getFragmentTag is overridden.
     */
    private static final String TAG = "base_bottom_dialog";

    private static final float DEFAULT_DIM = 0.2f;

    public void show(FragmentManager manager) {
        show(manager, getFragmentTag());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is created, which happens after onCreate, so it is
        // placed here.
        setStyle(STYLE_NO_TITLE, R.style.TopDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Removes the title bar; requestFeature has to run before the window's content is set,
        // which here is before the inflated view is attached.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(getCancelOutside());
        View contentView = inflater.inflate(getLayoutRes(), container, false);
        bindView(contentView);
        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        // The window never takes focus, so key events and the soft keyboard stay with the window
        // underneath.
        dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.dimAmount = getDimAmount();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Only a positive pixel height is used; the default MATCH_PARENT is -1, so by default the
        // window wraps its content.
        if (getHeight() > 0) {
            lp.height = getHeight();
        } else {
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        lp.gravity = Gravity.TOP;
        dialogWindow.setAttributes(lp);
        try {
            // getIdentifier returns 0 when the platform has no titleDivider and findViewById then
            // gives null, which the null check covers; any other failure is ignored.
            int dividerId = getResources().getIdentifier("titleDivider", "id", "android");
            View divider = getDialog().findViewById(dividerId);
            if (divider != null) {
                divider.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            //ignore exception
        }
    }

    /**
     * window dim num
     * default 0.2f
     */
    public float getDimAmount() {
        return DEFAULT_DIM;
    }

    /**
     * dialog fragment tag
     */
    public String getFragmentTag() {
        return TAG;
    }

    /**
     * click outside to close
     */
    public boolean getCancelOutside() {
        return true;
    }

    /**
     * get dialog layout id
     */
    public abstract int getLayoutRes();

    /**
     * bind views
     */
    public abstract void bindView(View contentView);

    /**
     * get dialog height
     */
    public int getHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

}
