/*
 * Bottom-sheet dialog with four tabs. Each tab holds a NimDialogTakeProductFragment created for
 * the chat account mAccId, with types 1 to 4 in the order of mTitles. bindView builds the
 * fragments and the pager, links the TabLayout to the ViewPager, gives each tab a custom view with
 * its title and an indicator, and wires the close button. The selected tab shows dark text and a
 * visible indicator, the others grey text and a hidden indicator, and a tab-selected listener
 * keeps this in step. currentPage, tracked from the pager, decides which tab starts highlighted
 * when the custom views are applied.
 */
package cn.sylarel.merchants.app.main.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.R;
import cn.sylarel.lib.base.BaseBottomDialog;
import cn.sylarel.merchants.app.main.fragment.NimDialogTakeProductFragment;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;

/**
 * @describe NIM聊天窗口弹起的产品列表Dialog
 */
@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class TakeProductNimBottomDialog extends BaseBottomDialog {
    private Activity mActivity;
    private String mAccId;
    public static final String KEY_ACC_ID = "ACC_ID";
    private ImageView          nimDialogClose;
    private TabLayout          nimDialogTabLayout;
    private ViewPager          nimDialogViewPager;
    private MyPagerAdapter     mPagerAdapter;
    /**
     * Scratch holder reused for whichever tab is being restyled; it does not stay tied to any one
     * tab.
     */
    private MyViewHolder       mViewHolder;
    private final ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Order must match the fragment types added in initTabLayout, and the length must equal the
     * fragment count, because setCustomTabView calls getTabAt for each title index.
     */
    private String[] mTitles = {"浏览足迹", "进货单", "收藏夹","店铺更多产品"};
    private int currentPage = 0;

    public static TakeProductNimBottomDialog newInstance(String accid) {
        Bundle args = new Bundle();
        args.putString(KEY_ACC_ID, accid);
        TakeProductNimBottomDialog fragment = new TakeProductNimBottomDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        if (getArguments() != null) {
            mAccId = getArguments().getString(KEY_ACC_ID, "");
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_take_product_nim_bottom;
    }

    @Override
    public void bindView(View view) {
        nimDialogClose = view.findViewById(R.id.nim_dialog_close);
        nimDialogTabLayout = view.findViewById(R.id.nim_dialog_tab_layout);
        nimDialogViewPager = view.findViewById(R.id.nim_dialog_view_pager);
        initTabLayout();
        addListeners();
    }

    private void initTabLayout() {
        // Types 1 to 4 pair with the titles at indexes 0 to 3.
        mFragments.add(NimDialogTakeProductFragment.newInstance(1, mAccId));
        mFragments.add(NimDialogTakeProductFragment.newInstance(2, mAccId));
        mFragments.add(NimDialogTakeProductFragment.newInstance(3, mAccId));
        mFragments.add(NimDialogTakeProductFragment.newInstance(4, mAccId));
        // Uses the child fragment manager because the pages live inside this dialog fragment.
        mPagerAdapter = new MyPagerAdapter(getChildFragmentManager());
        nimDialogViewPager.setAdapter(mPagerAdapter);
        // Creates one tab per adapter page with getPageTitle as its text; setCustomTabView then
        // swaps in the custom views.
        nimDialogTabLayout.setupWithViewPager(nimDialogViewPager);
        // Any failure while styling, such as a missing tab or view, is printed, and the dialog
        // still opens with whatever tabs were already styled.
        try {
            setCustomTabView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setCustomTabView() {
        for (int i = 0; i < mTitles.length; i++) {
            TabLayout.Tab tab = nimDialogTabLayout.getTabAt(i);
            tab.setCustomView(R.layout.tab_nim_send_product);
            mViewHolder = new MyViewHolder(tab.getCustomView());
            mViewHolder.tvTabName.setText(mTitles[i]);
            // Example: on the first bind currentPage is 0, so only the first tab starts
            // highlighted.
            if (i == currentPage){
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_222222));
                mViewHolder.ivTabIndicator.setVisibility(View.VISIBLE);
            } else {
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_999999));
                mViewHolder.ivTabIndicator.setVisibility(View.INVISIBLE);
            }
        }
        // Added after the initial styling, so later switches restyle only the tab gaining
        // selection and the tab losing it.
        nimDialogTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewHolder = new MyViewHolder(tab.getCustomView());
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_222222));
                mViewHolder.ivTabIndicator.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                mViewHolder = new MyViewHolder(tab.getCustomView());
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_999999));
                mViewHolder.ivTabIndicator.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void addListeners() {
        //close
        RxView.clicks(nimDialogClose).subscribe(aVoid -> dismiss());
        nimDialogViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only records the position for setCustomTabView; the tab listener does the
                // restyling.
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    private static class MyViewHolder {
        TextView tvTabName;
        ImageView ivTabIndicator;

        public MyViewHolder(View view) {
            // IDs are taken from the order module's R class, so the custom tab layout must use
            // these same ids.
            tvTabName = view.findViewById(cn.sylarel.merchants.app.order.R.id.tv_tab_name);
            ivTabIndicator = view.findViewById(cn.sylarel.merchants.app.order.R.id.iv_tab_indicator);
        }
    }

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // setupWithViewPager uses this for the tab text before the custom views replace it.
            return mTitles[position];
        }
    }
}
