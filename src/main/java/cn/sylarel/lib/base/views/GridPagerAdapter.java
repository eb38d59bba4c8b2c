package cn.sylarel.lib.base.views;

import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/**
 * Splits a list into pages of rows x columns items for a {@link GridViewPager}; each page is a
 * grid whose adapter getGridAdapter makes from that page's part of the list.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public abstract class GridPagerAdapter<T> extends PagerAdapter {

    private final List<T> mData;
    private final int mColumns;
    private final int mPageSize;

    public GridPagerAdapter(List<T> data, int rows, int columns) {
        mData = data;
        mColumns = columns;
        mPageSize = rows * columns;
    }

    /** The adapter of one page's items; position is the page. */
    public abstract RecyclerView.Adapter getGridAdapter(List<T> sublistData, int position);

    @Override
    public int getCount() {
        return mData == null ? 0 : (mData.size() + mPageSize - 1) / mPageSize;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RecyclerView page = new RecyclerView(container.getContext());
        page.setLayoutManager(new GridLayoutManager(container.getContext(), mColumns));
        page.setNestedScrollingEnabled(false);
        int from = position * mPageSize;
        page.setAdapter(getGridAdapter(mData.subList(from, Math.min(from + mPageSize, mData.size())), position));
        container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
