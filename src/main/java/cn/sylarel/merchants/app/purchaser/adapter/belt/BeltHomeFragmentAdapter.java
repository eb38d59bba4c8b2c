/*
 * Hands a ViewPager a caller-built list of fragments, one page each, with the page count taken
 * from the list.
 */
package cn.sylarel.merchants.app.purchaser.adapter.belt;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/** The industrial belt page's two lists: source products and strong factories. */
public class BeltHomeFragmentAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragments;

    public BeltHomeFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // The list is stored by reference; FragmentPagerAdapter calls getItem only for pages it
        // has not yet created.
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
