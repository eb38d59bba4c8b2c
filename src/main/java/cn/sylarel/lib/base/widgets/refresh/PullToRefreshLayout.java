package cn.sylarel.lib.base.widgets.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Pull-to-refresh around the one scrollable child given in the layout file; asks for more items
 * when that child is scrolled to its end.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class PullToRefreshLayout extends PullRefreshLayoutBase<View> {

    public PullToRefreshLayout(Context context) {
        super(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View createRefreshView(Context context, AttributeSet attrs) {
        return null;
    }

    @Override
    protected void onRefreshViewAttached(View view) {
        view.setOnScrollChangeListener(new OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (v.canScrollVertically(-1) && !v.canScrollVertically(1)) {
                    onReachEnd();
                }
            }
        });
    }
}
