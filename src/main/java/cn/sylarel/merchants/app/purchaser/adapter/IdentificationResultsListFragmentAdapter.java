/*
 * Serves a list of prebuilt fragments to a ViewPager, one page per entry.
 */
package cn.sylarel.merchants.app.purchaser.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/** One result page per recognised object of the picture searched. */
public class IdentificationResultsListFragmentAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragments;

    public IdentificationResultsListFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // The caller's list is held by reference, so the page count follows its current size.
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
