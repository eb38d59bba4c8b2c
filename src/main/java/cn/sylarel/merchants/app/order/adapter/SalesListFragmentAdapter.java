/*
 * Serves four sales-order list pages to a ViewPager. Each page is a SalesListFragment created up
 * front with argument 0, 1, 4 or 5 and titled by the entry at the same index in mTitles. getItem
 * hands back those same instances rather than building new ones.
 */
package cn.sylarel.merchants.app.order.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.sylarel.merchants.app.order.fragment.SalesListFragment;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class SalesListFragmentAdapter extends FragmentStatePagerAdapter {

    /**
     * Titles line up by index with the fragments added in the constructor, so adding a page needs
     * an entry in both.
     */
    private String[] mTitles = {"全部", "待确认", "待结汇", "已完成"};
    private List<SalesListFragment> mListFragments = new ArrayList<>();

    public SalesListFragmentAdapter(FragmentManager fm) {
        super(fm);

        mListFragments.add(SalesListFragment.newInstance(0));
        mListFragments.add(SalesListFragment.newInstance(1));
        mListFragments.add(SalesListFragment.newInstance(4));
        mListFragments.add(SalesListFragment.newInstance(5));
    }

    @Override
    public SalesListFragment getItem(int position) {
        return mListFragments.get(position);
    }

    @Override
    public int getCount() {
        return mListFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }

    /**
     * POSITION_NONE makes the pager drop and re-add every page on notifyDataSetChanged. The
     * re-added pages are still the instances held in mListFragments.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
