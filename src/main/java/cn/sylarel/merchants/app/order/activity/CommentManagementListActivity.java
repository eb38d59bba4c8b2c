/*
 * Shows comment management as two swipeable tabs, unreplied and replied, each a
 * CommentManagementFragment created with a type code. assignViews builds the fragments, attaches
 * them to the ViewPager, links the TabLayout and replaces each tab's view with a custom layout.
 * One tab listener restyles tabs as selection moves: red text with a visible indicator for the
 * selected tab, dark text with a hidden indicator for the others. A second listener posts a
 * RefreshCommentManagementFromTabEvent on the default EventBus each time a tab loses selection, so
 * every tab switch posts one event.
 */
package cn.sylarel.merchants.app.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.fragment.CommentManagementFragment;
import cn.sylarel.merchants.app.order.model.event.RefreshCommentManagementFromTabEvent;
import cn.sylarel.merchants.app.order.presenter.CommentManagementListContract;
import cn.sylarel.merchants.app.order.presenter.CommentManagementListPresenter;

import com.sylarel.common.adapter.CommonFragmentPagerAdapter;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class CommentManagementListActivity extends BaseActivity<CommentManagementListPresenter> implements CommentManagementListContract.View {
    /**
     * Type codes passed to the fragments; their order matches both the pager positions and the
     * tabStrs titles.
     */
    private final int NO_REPLY = 0;
    private final int REPLIED = 1;
    private static final int DEFAULT_SELECTED = 0;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private View mMaskView;
    /**
     * Sized for three but filled with two fragments, one per type code.
     */
    private List<Fragment> fragmentList = new ArrayList<>(3);
    /**
     * Titles indexed by tab position; setCustomTabView reads tabStrs[i] for each fragment, so this
     * array must be at least as long as fragmentList.
     */
    private String[] tabStrs = new String[]{"未回复", "已回复"};
    /**
     * A scratch holder, reassigned for every tab it styles; it does not stay tied to any one tab.
     */
    private MyViewHolder mViewHolder;
    /**
     * Tab shown and styled as selected when the screen opens.
     */
    private int mDefaultTab = DEFAULT_SELECTED;

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected CommentManagementListPresenter initPresenter() {
        return new CommentManagementListPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_comment_management_list;
    }

    @Override
    protected void assignViews() {
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.pager_order);
        mMaskView = findViewById(R.id.view_mask);

        // Clearing first keeps the list at two fragments if assignViews runs again on this
        // instance.
        if (fragmentList.size() != 0) {
            fragmentList.clear();
        }
        fragmentList.add(CommentManagementFragment.newInstance(NO_REPLY));
        fragmentList.add(CommentManagementFragment.newInstance(REPLIED));

        CommonFragmentPagerAdapter adapter = new CommonFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        // With two pages the limit is 1, so both fragments stay alive while the user switches
        // tabs.
        viewPager.setOffscreenPageLimit(fragmentList.size() - 1);
        // Set before setupWithViewPager so the TabLayout starts on the same position the pager
        // shows.
        viewPager.setCurrentItem(mDefaultTab);
        // Creates one tab per adapter page; setCustomTabView relies on these tabs existing, since
        // getTabAt would otherwise return null.
        tabLayout.setupWithViewPager(viewPager);

        setCustomTabView();
    }

    private void setCustomTabView() {
        for (int i = 0; i < fragmentList.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // The custom layout supplies the name text and indicator image that MyViewHolder looks
            // up.
            tab.setCustomView(R.layout.tab_evalute_item);
            mViewHolder = new MyViewHolder(tab.getCustomView());
            mViewHolder.tvTabName.setText(tabStrs[i]);

            // With mDefaultTab 0, tab 0 gets color_F24040 and a visible indicator, tab 1 gets
            // color_333333 and an invisible one; the size is 14 in both cases.
            if (i == mDefaultTab) {
                mViewHolder.tvTabName.setTextSize(14);
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_F24040));
                mViewHolder.ivTabIndicator.setVisibility(View.VISIBLE);
            } else {
                mViewHolder.tvTabName.setTextSize(14);
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_333333));
                mViewHolder.ivTabIndicator.setVisibility(View.INVISIBLE);
            }
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A new holder wraps the custom view of the tab this event concerns, because the
                // shared field may point at another tab.
                mViewHolder = new MyViewHolder(tab.getCustomView());
                mViewHolder.tvTabName.setTextSize(14);
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_F24040));
                mViewHolder.ivTabIndicator.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                mViewHolder = new MyViewHolder(tab.getCustomView());
                mViewHolder.tvTabName.setTextSize(14);
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_333333));
                mViewHolder.ivTabIndicator.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void registerListeners() {
        // A second listener added beside the styling one; both run on every selection change.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Fired for the tab being left, so one event is posted per switch, whichever
                // direction the user moves.
                EventBus.getDefault().post(new RefreshCommentManagementFromTabEvent());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void getExtras(Bundle bundle) {

    }

    @Override
    protected void doAction() {

    }

    /**
     * No extras are sent, which matches the empty getExtras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CommentManagementListActivity.class);
        context.startActivity(intent);
    }

    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    private static class MyViewHolder {
        TextView tvTabName;
        ImageView ivTabIndicator;

        public MyViewHolder(View view) {
            tvTabName = view.findViewById(R.id.tv_tab_name);
            ivTabIndicator = view.findViewById(R.id.iv_tab_indicator);
        }
    }
}
