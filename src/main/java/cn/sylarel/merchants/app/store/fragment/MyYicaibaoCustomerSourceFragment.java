/*
 * Shows three tabs of customer-source lists, each a child fragment created with types 1 to 3, and
 * switches the visible child when a tab is selected. It has no presenter and makes no requests of
 * its own. Children are tagged with their type, so ones the child fragment manager already holds
 * are reused.
 */
package cn.sylarel.merchants.app.store.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.sylarel.lib.base.BaseFragment;
import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.merchants.app.store.R;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class MyYicaibaoCustomerSourceFragment extends BaseFragment {
    private TabLayout yicaibaoCustomerSourceTabLayout;

    /**
     * Slot i holds the child of type i + 1, matching tab position i.
     */
    private List<Fragment> mFragments = new ArrayList<>(3);

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_yicaibao_customer_source;
    }

    @Override
    protected void assignViews(View v) {
        yicaibaoCustomerSourceTabLayout = (TabLayout) v.findViewById(R.id.yicaibao_customer_source_tab_layout);
        yicaibaoCustomerSourceTabLayout.addTab(yicaibaoCustomerSourceTabLayout.newTab().setText("粉丝来源"));
        yicaibaoCustomerSourceTabLayout.addTab(yicaibaoCustomerSourceTabLayout.newTab().setText("访客来源"));
        yicaibaoCustomerSourceTabLayout.addTab(yicaibaoCustomerSourceTabLayout.newTab().setText("最新联系人"));
        // Cleared before refilling so repeated calls keep exactly three entries aligned with the
        // tabs.
        mFragments.clear();
        mFragments.add(findOrCreateChild(1));
        mFragments.add(findOrCreateChild(2));
        mFragments.add(findOrCreateChild(3));
        switchFragment(0);
    }

    @Override
    protected void doAction() {

    }

    @Override
    protected void registerListeners() {
        yicaibaoCustomerSourceTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                switchFragment(position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void switchFragment(int index) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        int fmSize = mFragments.size();
        for (int i = 0; i < fmSize; i++) {
            if (i == index) {
                if (!mFragments.get(i).isAdded()) {
                    // The tag is i + 1, the same string findOrCreateChild looks up. For example,
                    // tab 2 adds its child under "3", the tag of type 3.
                    ft.add(R.id.yicaibao_customer_source_frame, mFragments.get(i), String.valueOf(i + 1));
                }
                ft.show(mFragments.get(i));
            } else {
                ft.hide(mFragments.get(i));
            }
        }
        // commitAllowingStateLoss lets the switch run even after state was saved, at the cost of
        // that change possibly not being restored.
        ft.commitAllowingStateLoss();
    }

    private Fragment findOrCreateChild(int type) {
        // Returns a child restored under this type's tag, as after recreation, rather than
        // creating a second one over it.
        Fragment f = getChildFragmentManager().findFragmentByTag(String.valueOf(type));
        return f != null ? f : MyCustomerSourceYicaibaoFragment.newInstance(type);
    }

    @Override
    protected BasePresenter initPresenter() {
        // No presenter is created for this fragment.
        return null;
    }

    @Override
    protected void getExtras(Bundle bundle) {

    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }
}
