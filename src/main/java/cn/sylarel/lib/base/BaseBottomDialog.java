/*
 * Bottom sheet-style DialogFragment: onCreateView inflates the subclass's layout and hands it to
 * bindView, and onStart then styles the window from the overridable getters. Rx subscriptions
 * added during the view's life are cleared when the view is destroyed.
 */
package cn.sylarel.lib.base;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.alberio.muf.plugin.ModuleAnnotation;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * A dialog fragment that shows its layout at the bottom of the screen, full width. Subclasses
 * give the layout and bind its views; height, dim amount and outside-touch cancelling can be
 * overridden.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public abstract class BaseBottomDialog extends DialogFragment {
    private static final String TAG = "base_bottom_dialog";

    /**
     * Created once per fragment; clear, unlike unsubscribe, leaves it usable for a view built
     * again later.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    public abstract int getLayoutRes();

    public abstract void bindView(View v);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme and only drops the title bar.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog is null when the fragment is shown as a plain embedded fragment.
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(getCancelOutside());
        }
        View v = inflater.inflate(getLayoutRes(), container, false);
        bindView(v);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window == null) {
            return;
        }
        // A transparent window background lets the layout's own background and corners show.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = getDimAmount();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Only a positive getHeight is taken as pixels; the default -1 and zero both mean wrap
        // content.
        params.height = getHeight() > 0 ? getHeight() : WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    public int getHeight() {
        return -1;
    }

    public float getDimAmount() {
        return 0.2f;
    }

    public boolean getCancelOutside() {
        return true;
    }

    /**
     * Every subclass shares this tag unless it overrides it, which matters for findFragmentByTag.
     */
    public String getFragmentTag() {
        return TAG;
    }

    public void show(FragmentManager fragmentManager) {
        show(fragmentManager, getFragmentTag());
    }

    /**
     * Requests added here are unsubscribed when the view is destroyed, so a late answer no longer
     * touches it.
     */
    protected void addSubscribe(Subscription subscription) {
        mSubscriptions.add(subscription);
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so pending callbacks are dropped while the views still exist.
        mSubscriptions.clear();
        super.onDestroyView();
    }
}
