/*
 * Shows three tabs of customer-source lists, each backed by a child fragment, and places a loading
 * state and a notice over them based on a presenter reply. assignViews builds the tabs and the
 * three children and shows the first one. After that, the tab listener swaps which child is
 * visible. Each onResume, and each retry from the error view, asks the presenter for the fans auth
 * data, and the reply arrives in showFansAuthData or showError. showFansAuthData stores a service
 * URL that the empty-view button and the not-opened button both open later.
 */
package cn.sylarel.merchants.app.store.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseFragment;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.presenter.MyI18nCustomerSourceContract;
import cn.sylarel.merchants.app.store.presenter.MyI18nCustomerSourcePresenter;
import cn.sylarel.merchants.app.store.views.CustomLinearLayout;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class MyI18nCustomerSourceFragment extends BaseFragment<MyI18nCustomerSourcePresenter> implements MyI18nCustomerSourceContract.View {

    private LoadingLayout i18nCustomerSourceLayoutLoading;
    private TabLayout i18nCustomerSourceTabLayout;
    private CustomLinearLayout i18nNotOpenMemship;
    private TextView i18nNotOpenMemshipBtn;

    /**
     * Holds the children in tab order, so list slot i matches tab position i.
     */
    private List<Fragment> mFragments = new ArrayList<>(3);
    /**
     * Set by each showFansAuthData reply and read at click time, so a click uses the latest URL;
     * until the first reply it is null and the click handlers open nothing.
     */
    private String serviceUrl;

    @Override
    protected MyI18nCustomerSourcePresenter initPresenter() {
        return new MyI18nCustomerSourcePresenter();
    }

    @Override
    protected void getExtras(Bundle bundle) {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_i18n_customer_source;
    }

    @Override
    protected void assignViews(View v) {
        i18nCustomerSourceLayoutLoading = (LoadingLayout) v.findViewById(R.id.i18n_customer_source_layout_loading);
        i18nCustomerSourceTabLayout = (TabLayout) v.findViewById(R.id.i18n_customer_source_tab_layout);
        i18nNotOpenMemship = (CustomLinearLayout) v.findViewById(R.id.i18n_not_open_memship);
        i18nNotOpenMemshipBtn = (TextView) v.findViewById(R.id.i18n_not_open_memship_btn);
        i18nCustomerSourceLayoutLoading.setEmpty(R.layout.view_fan_i18n_list_empty);
        i18nCustomerSourceTabLayout.addTab(i18nCustomerSourceTabLayout.newTab().setText("粉丝来源"));
        i18nCustomerSourceTabLayout.addTab(i18nCustomerSourceTabLayout.newTab().setText("访客来源"));
        i18nCustomerSourceTabLayout.addTab(i18nCustomerSourceTabLayout.newTab().setText("最新联系人"));
        // Cleared before refilling so repeated calls keep exactly three entries in tab order.
        mFragments.clear();
        mFragments.add(findOrCreateFragment(0));
        mFragments.add(findOrCreateFragment(1));
        mFragments.add(findOrCreateFragment(2));
        switchFragment(0);
    }

    @Override
    protected void doAction() {

    }

    @Override
    protected void registerListeners() {
        i18nCustomerSourceTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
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
        // The empty view is inflated on demand, so its button can only be wired here, once it
        // exists.
        i18nCustomerSourceLayoutLoading.setOnEmptyInflateListener(new LoadingLayout.OnInflateListener() {
            @Override
            public void onInflate(View view) {
                Button fanList = view.findViewById(R.id.btn_fan_i18n_list_empty_now);
                fanList.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(serviceUrl)) {
                            Routers.open(serviceUrl, getActivity());
                        }
                    }
                });
            }
        });
        i18nNotOpenMemshipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(serviceUrl)) {
                    Routers.open(serviceUrl, getActivity());
                }
            }
        });
        i18nCustomerSourceLayoutLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats the onResume request; the reply then picks one of the states in
                // showFansAuthData.
                mPresenter.requestFansAuthData(true);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.requestFansAuthData(true);
    }

    /**
     * Adds the chosen child on its first selection, then shows it and hides the rest in one
     * transaction; hidden children keep their state. Example: tab 2 adds tag
     * "i18n_customer_source_2" if needed, shows it and hides slots 0 and 1.
     */
    private void switchFragment(int index) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        int fmSize = mFragments.size();
        for (int i = 0; i < fmSize; i++) {
            if (i == index) {
                if (!mFragments.get(i).isAdded()) {
                    ft.add(R.id.i18n_customer_source_frame, mFragments.get(i), "i18n_customer_source_" + i);
                }
                ft.show(mFragments.get(i));
            } else {
                ft.hide(mFragments.get(i));
            }
        }
        // commitAllowingStateLoss does not throw when the commit comes after the state was saved,
        // but that change may then be lost on restore.
        ft.commitAllowingStateLoss();
    }

    /**
     * Reuses a child the child fragment manager already holds under this index's tag, as after
     * recreation, so no second copy is added over it. Otherwise it builds one with index + 1, so
     * index 0 gets 1 and index 2 gets 3.
     */
    private Fragment findOrCreateFragment(int index) {
        Fragment fragment = getChildFragmentManager().findFragmentByTag("i18n_customer_source_" + index);
        return fragment != null ? fragment : MyCustomerSourceI18nFragment.newInstance(index + 1);
    }

    @Override
    public void showFansAuthData(int openStatus, String url) {
        // Stored before branching so every status leaves the buttons a URL to open; any status
        // other than 0 or 1 falls to the last branch.
        serviceUrl = url;
        if (openStatus == 0) { // 开通权益但是没有数据
            i18nCustomerSourceLayoutLoading.showEmpty();
            i18nNotOpenMemship.setVisibility(View.GONE);
        } else if (openStatus == 1) { // 已经开通权益 并且有数据
            i18nCustomerSourceLayoutLoading.showContent();
            i18nNotOpenMemship.setVisibility(View.GONE);
        } else { // 没有开通权益
            i18nCustomerSourceLayoutLoading.showContent();
            i18nNotOpenMemship.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showError() {
        i18nCustomerSourceLayoutLoading.showError();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }
}
