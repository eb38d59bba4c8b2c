package cn.sylarel.merchants.app.yiqicha.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import cn.sylarel.merchants.app.yiqicha.fragment.VisitorListFragment;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public class VisitorFragmentAdapter extends FragmentStatePagerAdapter {
    private List<String> titles = new ArrayList<>();
    private List<VisitorListFragment> listFragments = new ArrayList<>();

    public VisitorFragmentAdapter(FragmentManager fm, int sourceType, String content) {
        super(fm);
        titles.add("全部访客");
        titles.add("陌生访客");
        titles.add("客户");
        titles.add("店员");
        titles.add("其他");
        listFragments.add(VisitorListFragment.newInstance(0, sourceType, content));
        listFragments.add(VisitorListFragment.newInstance(1, sourceType, content));
        listFragments.add(VisitorListFragment.newInstance(2, sourceType, content));
        listFragments.add(VisitorListFragment.newInstance(3, sourceType, content));
        listFragments.add(VisitorListFragment.newInstance(99, sourceType, content));
    }

    @Override
    public VisitorListFragment getItem(int position) {
        return listFragments.get(position);
    }

    @Override
    public int getCount() {
        return listFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    /**
     * 返回 POSITION_NONE，使 notifyDataSetChanged 时所有页面都重新创建
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
