package cn.sylarel.merchants.app.store.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The pages of a tabbed list screen (fans, live streams): one fragment a tab, in order.
 */
public class FanListFragmentAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments;

    public FanListFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
