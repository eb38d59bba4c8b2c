/*
 * Supplies a view pager with nine order-list pages, one per status index 0 to 8, each labelled by
 * the title at the same index. All fragments are built up front in the constructor and held in a
 * list, so getItem hands back the same instance for a position rather than creating one.
 */
package cn.sylarel.merchants.app.order.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.sylarel.merchants.app.order.fragment.OrderListFragment;

import java.util.ArrayList;
import java.util.List;

public class OrderFragmentAdapter extends FragmentStatePagerAdapter {
    /**
     * Tab labels indexed by page position. They must keep the same length and order as the
     * fragments added in the constructor, since getPageTitle reads this array directly by
     * position.
     */
    private String[] mTitles = {"全部", "待确认", "待支付", "待发货", "退款中", "已发货", "待评价", "交易成功", "交易关闭"};
    private List<OrderListFragment> mListFragments = new ArrayList<>();

    public OrderFragmentAdapter(FragmentManager fm) {
        super(fm);
        // Each fragment receives its own page index, so the fragment added n-th lines up with
        // title n.
        mListFragments.add(OrderListFragment.newInstance(0));
        mListFragments.add(OrderListFragment.newInstance(1));
        mListFragments.add(OrderListFragment.newInstance(2));
        mListFragments.add(OrderListFragment.newInstance(3));
        mListFragments.add(OrderListFragment.newInstance(4));
        mListFragments.add(OrderListFragment.newInstance(5));
        mListFragments.add(OrderListFragment.newInstance(6));
        mListFragments.add(OrderListFragment.newInstance(7));
        mListFragments.add(OrderListFragment.newInstance(8));
    }

    @Override
    public OrderListFragment getItem(int position) {
        return mListFragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager treat every current page as removed on
        // notifyDataSetChanged, so the pages are rebuilt instead of kept as they were.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return mListFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}
