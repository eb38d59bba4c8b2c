/*
 * Checks that PullToRefreshRecyclerView asks its listener for another page when the list is
 * scrolled to its end, but only while hasMoreItems is set and no earlier load is still running.
 * Ten rows of 100 px inside a 300 px high layout give 1000 px of content, so scrolling by 10000
 * always reaches the end. Between attempts the list is scrolled back by 200 px, so that each
 * scroll down is a new arrival at the end. setRefreshing(false) is what ends a load and lets the
 * next arrival ask again.
 */
package cn.sylarel.lib.base.widgets.refresh;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** List paging: reaching the end asks for the next page once, and only while there is one. */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshRecyclerViewTest {

    @Test
    public void endOfListLoadsMoreOncePerLoadWhileMoreItemsRemain() {
        Application app = RuntimeEnvironment.getApplication();
        PullToRefreshRecyclerView layout = new PullToRefreshRecyclerView(app);
        final int[] loads = {0};
        layout.setOnRefreshListener(new PullRefreshLayoutBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                loads[0]++;
            }
        });
        RecyclerView list = layout.getRefreshView();
        list.setLayoutManager(new LinearLayoutManager(app));
        list.setAdapter(new TallRows(10));
        // Measured and laid out by hand, with no window, so that the RecyclerView has a height and
        // lays out rows when scrolled.
        layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 100, 300);

        list.scrollBy(0, 10000);
        assertEquals("no more items: nothing is asked", 0, loads[0]);

        layout.setHasMoreItems(true);
        list.scrollBy(0, -200);
        list.scrollBy(0, 10000);
        // The first arrival at the end with more items asks for one load.
        assertEquals(1, loads[0]);
        list.scrollBy(0, -200);
        list.scrollBy(0, 10000);
        // Without setRefreshing(false) in between, the load counts as still running, so a second
        // arrival asks for nothing.
        assertEquals("a load in progress is not asked for again", 1, loads[0]);

        // Ending the running load lets the next arrival at the end ask again, which brings the
        // count to 2.
        layout.setRefreshing(false);
        list.scrollBy(0, -200);
        list.scrollBy(0, 10000);
        assertEquals(2, loads[0]);
    }

    /**
     * Each row is a blank view exactly 100 px high, so the content height is count times 100.
     */
    private static class TallRows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int mCount;

        TallRows(int count) {
            mCount = count;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row = new View(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return mCount;
        }
    }
}
