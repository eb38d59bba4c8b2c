/*
 * Pages the buyer's order lists in a ViewPager with nine tabs. Each tab is a
 * BuyerOrderListFragment created once in the constructor for one status value, and its title is
 * matched by index in a parallel list.
 */
package cn.sylarel.merchants.app.order.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.sylarel.merchants.app.order.fragment.BuyerOrderListFragment;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class BuyerOrderFragmentAdapter extends FragmentStatePagerAdapter {

    private List<String> mTitles;
    private List<BuyerOrderListFragment> mListFragments;


    /**
     * The status array must hold at least nine values. status[i] feeds the fragment shown under
     * title i, and a shorter array throws ArrayIndexOutOfBoundsException here.
     */
    public BuyerOrderFragmentAdapter(FragmentManager fm, Integer[] status) {
        super(fm);

        mTitles = new ArrayList<>();
        mTitles.add("全部");
        mTitles.add("待确认");
        mTitles.add("待支付");
        mTitles.add("待发货");
        mTitles.add("待收货");
        mTitles.add("待评价");
        mTitles.add("退款/售后");
        mTitles.add("交易成功");
        mTitles.add("交易关闭");

        mListFragments = new ArrayList<>();
        mListFragments.add(BuyerOrderListFragment.newInstance(status[0]));
        mListFragments.add(BuyerOrderListFragment.newInstance(status[1]));
        mListFragments.add(BuyerOrderListFragment.newInstance(status[2]));
        mListFragments.add(BuyerOrderListFragment.newInstance(status[3]));
        mListFragments.add(BuyerOrderListFragment.newInstance(status[4]));
        mListFragments.add(BuyerOrderListFragment.newInstance(status[5]));
        mListFragments.add(BuyerOrderListFragment.newInstance(status[6]));
        mListFragments.add(BuyerOrderListFragment.newInstance(status[7]));
        mListFragments.add(BuyerOrderListFragment.newInstance(status[8]));
    }


    /**
     * Returns the fragment instance built in the constructor rather than creating a new one.
     */
    @Override
    public BuyerOrderListFragment getItem(int position) {
        return mListFragments.get(position);
    }

    @Override
    public int getCount() {
        return mListFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }

    /**
     * Returning POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged,
     * so all pages are rebuilt.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
