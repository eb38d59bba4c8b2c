/*
 * Pages six auction item list fragments in a tabbed pager, each tab title paired by index with a
 * fragment built in the constructor. All fragments are created up front and kept in a list, so
 * getItem returns the same instance for a given position.
 */
package cn.sylarel.merchants.app.yiqipai.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.sylarel.merchants.app.yiqipai.fragment.YiQiPaiSubjectMatterFragment;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:  宜企拍标的物列表fragment页面
 */
@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class SubjectMatterListFragmentAdapter extends FragmentStatePagerAdapter {

    /**
     * Index i here titles fragment i below; the two lists must keep the same length and order.
     */
    private String[] mTitles = {"全部","待交保","待开拍","竞价中","已获拍","未获拍"};
    private List<YiQiPaiSubjectMatterFragment> mListFragments = new ArrayList<>();

    public SubjectMatterListFragmentAdapter(FragmentManager fm) {
        super(fm);
        mListFragments.add(YiQiPaiSubjectMatterFragment.newInstance(5));
        mListFragments.add(YiQiPaiSubjectMatterFragment.newInstance(0));
        mListFragments.add(YiQiPaiSubjectMatterFragment.newInstance(1));
        mListFragments.add(YiQiPaiSubjectMatterFragment.newInstance(2));
        mListFragments.add(YiQiPaiSubjectMatterFragment.newInstance(3));
        mListFragments.add(YiQiPaiSubjectMatterFragment.newInstance(4));
    }

    @Override
    public YiQiPaiSubjectMatterFragment getItem(int position) {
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
     * 解决data数据刷新
     * @param object
     * @return
     */
    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager treat every page as gone on
        // notifyDataSetChanged, so each page is rebuilt with fresh data.
        return POSITION_NONE;
    }

}
