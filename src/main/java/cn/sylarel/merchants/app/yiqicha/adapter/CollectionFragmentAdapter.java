/*
 * Pages two collection fragments that are created once in the constructor with types 1 and 2. Each
 * is titled by the matching entry of mTitles, so index 0 is type 1 with the first title and index
 * 1 is type 2 with the second.
 */
package cn.sylarel.merchants.app.yiqicha.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.sylarel.merchants.app.yiqicha.fragment.YiQiChaCollectionFragment;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public class CollectionFragmentAdapter extends FragmentStatePagerAdapter {
    private String[] mTitles = {"收藏的帖子", "收藏的公司"};
    private List<YiQiChaCollectionFragment> mListFragments;

    public CollectionFragmentAdapter(FragmentManager fm) {
        super(fm);
        mListFragments = new ArrayList<>();
        mListFragments.add(YiQiChaCollectionFragment.newInstance().setType(1));
        mListFragments.add(YiQiChaCollectionFragment.newInstance().setType(2));
    }

    @Override
    public YiQiChaCollectionFragment getItem(int position) {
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
     * POSITION_NONE makes the pager treat every page as removed on notifyDataSetChanged and ask
     * getItem for it again.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }


}
