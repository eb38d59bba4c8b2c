/*
 * Supplies a ViewPager with fragments from a caller-owned list: page n is element n, and the page
 * count is the list size.
 */
package com.sylarel.common.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/**
 * Pages of a ViewPager, one fragment each, in list order.
 */
@ModuleAnnotation("4b799d4f277a11c22dc9fe96393043ed-classes")
public class CommonFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * Held by reference, not copied, so later changes to the caller's list change what getItem and
     * getCount report.
     */
    private final List<Fragment> mFragments;

    public CommonFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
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
