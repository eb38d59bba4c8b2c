/*
 * Pages seven deposit-list fragments, each with a tab title. Titles and fragments are paired by
 * index. The first tab uses code 6, and the rest use deposit status codes 0–5 in the same order as
 * the DepositAdapter.getDepositStatus labels.
 */
package cn.sylarel.merchants.app.yiqipai.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.sylarel.merchants.app.yiqipai.fragment.DepositFragment;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class DepositListFragmentAdapter extends FragmentStatePagerAdapter {
    private List<DepositFragment> mListFragments;
    /**
     * getPageTitle indexes this array directly, so it must stay the same length and order as the
     * fragment list.
     */
    private String[] mTitles = {"全部", "未支付", "已支付", "已返还", "待返还", "已转货款","逾期扣除"};

    public DepositListFragmentAdapter(FragmentManager fm) {
        super(fm);
        mListFragments = new ArrayList<>();

        // Code 6 is not a deposit status, so the first fragment lists records of every status.
        mListFragments.add(DepositFragment.newInstance(6));
        mListFragments.add(DepositFragment.newInstance(0));
        mListFragments.add(DepositFragment.newInstance(1));

        mListFragments.add(DepositFragment.newInstance(2));
        mListFragments.add(DepositFragment.newInstance(3));
        mListFragments.add(DepositFragment.newInstance(4));
        mListFragments.add(DepositFragment.newInstance(5));
    }

    @Override
    public DepositFragment getItem(int position) {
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
     * Returning POSITION_NONE makes the pager destroy and recreate every page whenever
     * notifyDataSetChanged is called.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
