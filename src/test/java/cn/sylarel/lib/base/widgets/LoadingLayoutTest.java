/*
 * Checks that LoadingLayout shows at most one of its loading, empty or error views at a time and
 * hides the content while one is shown, then shows the content again with no state view. One
 * layout with a TextView as content is taken through loading, empty, loading, empty, error and
 * content in that order, so each switch is seen hiding the view before it. visibleStateViews
 * counts the visible children other than the content, and findButton looks for the retry button
 * through visible views only.
 */
package cn.sylarel.lib.base.widgets;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Every list screen relies on LoadingLayout showing exactly one of its states. */
@RunWith(RobolectricTestRunner.class)
public class LoadingLayoutTest {

    @Test
    public void eachStateShowsOnlyItsViewAndRetryReachesTheListener() {
        Application app = RuntimeEnvironment.getApplication();
        LoadingLayout layout = new LoadingLayout(app);
        TextView content = new TextView(app);
        layout.addView(content);
        final List<View> inflated = new ArrayList<>();
        layout.setOnEmptyInflateListener(inflated::add);
        final int[] retries = {0};
        layout.setRetryListener(v -> retries[0]++);

        layout.showLoading();
        assertEquals(View.GONE, content.getVisibility());
        assertEquals(1, visibleStateViews(layout, content));

        // The empty view is built on the first showEmpty; switching away and back must reuse it
        // and not inflate it again.
        layout.showEmpty();
        layout.showLoading();
        layout.showEmpty();
        assertEquals("the empty view is built once, and the listener hears of it once", 1, inflated.size());
        assertEquals(View.VISIBLE, inflated.get(0).getVisibility());
        assertEquals(1, visibleStateViews(layout, content));

        layout.showError();
        // Showing the error hides the empty view that was visible before.
        assertEquals(View.GONE, inflated.get(0).getVisibility());
        // Only visible views are searched, so the button found belongs to the error view now
        // shown.
        findButton(layout).performClick();
        assertEquals(1, retries[0]);

        layout.showContent();
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(0, visibleStateViews(layout, content));
    }

    private static int visibleStateViews(ViewGroup layout, View content) {
        int visible = 0;
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child != content && child.getVisibility() == View.VISIBLE) {
                visible++;
            }
        }
        return visible;
    }

    private static Button findButton(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Button && child.getVisibility() == View.VISIBLE) {
                return (Button) child;
            }
            // Hidden groups are not entered, so a button inside a state view that is not shown can
            // never be returned.
            if (child instanceof ViewGroup && child.getVisibility() == View.VISIBLE) {
                Button found = findButton((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
