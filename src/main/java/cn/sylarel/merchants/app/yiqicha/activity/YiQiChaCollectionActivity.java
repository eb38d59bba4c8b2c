/*
 * Shows two tabs, collected posts and collected companies, over a pager whose fragments come from
 * CollectionFragmentAdapter. assignViews attaches the adapter, links the tabs to the pager, then
 * calls showOrderCount(null) to give each tab a custom view and its initial selected or unselected
 * styling. That method also registers a listener that restyles tabs as the selection changes and
 * logs an analytics event per tab. registerListeners adds separate analytics listeners and asks
 * the presenter to refresh the count whenever a tab is unselected.
 */
package cn.sylarel.merchants.app.yiqicha.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.model.Picture;
import cn.sylarel.lib.base.widgets.OrderViewPager;
import cn.sylarel.merchants.app.yiqicha.R;
import cn.sylarel.merchants.app.yiqicha.adapter.CollectionFragmentAdapter;
import cn.sylarel.merchants.app.yiqicha.presenter.YiQiChaCollectionContract;
import cn.sylarel.merchants.app.yiqicha.presenter.YiQiChaCollectionPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public class YiQiChaCollectionActivity extends BaseActivity<YiQiChaCollectionPresenter>
        implements YiQiChaCollectionContract.View {

    private TabLayout mTabLayout;
    private OrderViewPager mPagerOrder;
    private View mMaskView;
    /**
     * Index of the tab styled as selected when custom views are first applied; it matches the
     * pager's starting page 0.
     */
    private int mDefaultTab = 0;
    private static final int DEFAULT_SELECTED = 0;
    /**
     * Tab labels by position; showOrderCount loops over this array, so it must not have more
     * entries than the adapter has pages, or getTabAt returns null.
     */
    private String[] mTitles = new String[]{"收藏的帖子", "收藏的公司"};
    /**
     * Reassigned for every tab view touched, so it only holds the most recently styled tab.
     */
    private MyViewHolder mViewHolder;

    public static void start(Context context) {
        Intent starter = new Intent(context, YiQiChaCollectionActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected YiQiChaCollectionPresenter initPresenter() {
        return new YiQiChaCollectionPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_collection_list;
    }

    @Override
    protected void getExtras(Bundle extras) {
    }

    @Override
    protected void assignViews() {
        mTabLayout = findViewById(R.id.tab_layout);
        mPagerOrder = findViewById(R.id.pager_order);
        mMaskView = findViewById(R.id.view_mask);

        mPagerOrder.setAdapter(new CollectionFragmentAdapter(getSupportFragmentManager()));
        // setupWithViewPager creates the tabs from the adapter, so the custom views set in
        // showOrderCount must come after it; null is passed because the argument is not read.
        mTabLayout.setupWithViewPager(mPagerOrder);
        showOrderCount(null);
    }

    @Override
    protected void registerListeners() {
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                AnalyticsManager.onEvent(mContext, "b_slideabove");
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Every tab change asks the presenter to refresh the count, since each selection
                // change unselects the previous tab.
                mPresenter.refreshOrderCount();
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        mPagerOrder.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                AnalyticsManager.onEvent(mContext, "b_slidedown");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void doAction() {

    }


    @Override
    public void getDefaultBillNO(String billNO) {
    }

    @Override
    public void showOrderCount(String orderCount) {
        // Styling depends only on the index: tab mDefaultTab gets size 16, the blue colour and a
        // visible indicator; the others get size 15, the 333333 colour and an INVISIBLE indicator,
        // which keeps its space so the label does not shift.
        for (int i = 0; i < mTitles.length; i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            // Applying the custom view replaces the tab's default content with tab_status_item,
            // which MyViewHolder then reads.
            tab.setCustomView(R.layout.tab_status_item);
            mViewHolder = new MyViewHolder(tab.getCustomView());
            mViewHolder.tvTabName.setText(mTitles[i]);
            if (i == mDefaultTab) {
                //默认选中
                mViewHolder.tvTabName.setTextSize(16);
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_40a2ff));
                mViewHolder.ivTabIndicator.setVisibility(View.VISIBLE);
            } else {
                mViewHolder.tvTabName.setTextSize(15);
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_333333));
                mViewHolder.ivTabIndicator.setVisibility(View.INVISIBLE);
            }
        }
        // Runs alongside the listener from registerListeners; both are called on each tab change.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Restyles from the tab's custom view, so it relies on showOrderCount having set
                // one; tabs that lose selection get the 999999 colour instead of the 333333 used
                // in the first pass.
                mViewHolder = new MyViewHolder(tab.getCustomView());
                mViewHolder.tvTabName.setTextSize(16);
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_40a2ff));
                mViewHolder.ivTabIndicator.setVisibility(View.VISIBLE);

                if (tab.getPosition() == 0) {
                    AnalyticsManager.onEvent(mContext, "b_interrelatedme");
                } else if (tab.getPosition() == 1) {
                    AnalyticsManager.onEvent(mContext, "b_recommendyou");
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                mViewHolder = new MyViewHolder(tab.getCustomView());
                mViewHolder.tvTabName.setTextSize(15);
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_999999));
                mViewHolder.ivTabIndicator.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void uploadImagesSuccess(List<Picture> pictures) {

    }


    /**
     * 标签对应的布局holder
     */
    @ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
    private static class MyViewHolder {
        //分类名称
        TextView tvTabName;

        //底部指示标
        ImageView ivTabIndicator;

        /**
         * Looks up both child views inside the inflated tab_status_item layout on each
         * construction; no holder is cached on the view.
         */
        public MyViewHolder(View itemView) {
            tvTabName = itemView.findViewById(R.id.tv_tab_name);
            ivTabIndicator = itemView.findViewById(R.id.iv_tab_indicator);
        }
    }
}
