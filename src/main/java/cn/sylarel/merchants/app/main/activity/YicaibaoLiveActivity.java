/*
 * Hosts a two-tab live list screen with a banner advert and a share action. assignViews builds the
 * two fragments, binds them to the ViewPager, links the TabLayout and then gives each tab a custom
 * view. doAction logs the page view and asks the presenter for adverts. A toolbar menu tap logs an
 * event and asks for share info. showAdvList and showShareDialog are the contract callbacks that
 * render the banner and open the share sheet. Tab styling follows mSelectTab at first and
 * afterwards the tab-selection listener.
 */
package cn.sylarel.merchants.app.main.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.model.response.AdvResponse;
import cn.sylarel.lib.base.model.response.ShareInfoResult;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.lib.base.widgets.MediumBoldTextView;
import cn.sylarel.merchants.app.main.R;
import cn.sylarel.merchants.app.main.fragment.YicaibaoFollowLiveFragment;
import cn.sylarel.merchants.app.main.fragment.YicaibaoRecommendLiveFragment;
import cn.sylarel.merchants.app.main.presenter.YicaibaoLiveContract;
import cn.sylarel.merchants.app.main.presenter.YicaibaoLivePresenter;
import cn.sylarel.merchants.app.store.adapter.FanListFragmentAdapter;
import cn.sylarel.merchants.lib.share.ShareBottomDialog;
import cn.sylarel.merchants.lib.share.ShareInfo;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 易采宝直播
 */
@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class YicaibaoLiveActivity extends BaseActivity<YicaibaoLivePresenter> implements YicaibaoLiveContract.View{
    private TabLayout yicaibaoLiveTabLayout;
    private MaterialToolBar yicaibaoLiveToolBar;
    private ViewPager yicaibaoLivePagerOrder;
    private ImageView yicaibaoLiveAd;
    /**
     * Tab titles indexed by tab position; setCustomTabView reads one title per fragment, so this
     * list needs at least as many entries as mFragments.
     */
    private static final List<String> sLabels = Arrays.asList("推荐", "关注");
    private List<Fragment> mFragments = new ArrayList<>(2);
    /**
     * Index of the tab styled as selected; it starts at 0 to match setCurrentItem(0) and is
     * updated by the tab listener.
     */
    private int mSelectTab = 0;
    /**
     * Scratch holder that is rebuilt for whichever tab view is being styled; it is not tied to one
     * tab.
     */
    private MyViewHolder mViewHolder;

    @Override
    protected YicaibaoLivePresenter initPresenter() {
        return new YicaibaoLivePresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_yicaibao_live;
    }

    @Override
    protected void getExtras(Bundle bundle) {

    }

    @Override
    protected void assignViews() {
        yicaibaoLiveToolBar = (MaterialToolBar) findViewById(R.id.yicaibao_live_tool_bar);
        yicaibaoLiveTabLayout = (TabLayout) findViewById(R.id.yicaibao_live_tab_layout);
        yicaibaoLivePagerOrder = (ViewPager) findViewById(R.id.yicaibao_live_pager_order);
        yicaibaoLiveAd = findViewById(R.id.yicaibao_live_ad);
        // Clearing first keeps the list at exactly two fragments if assignViews runs again on the
        // same instance.
        if (mFragments.size() != 0) {
            mFragments.clear();
        }
        mFragments.add(YicaibaoRecommendLiveFragment.newInstance("0"));
        mFragments.add(YicaibaoFollowLiveFragment.newInstance("1"));
        yicaibaoLivePagerOrder.setAdapter(new FanListFragmentAdapter(
                getSupportFragmentManager(),
                mFragments));
        // With only two pages, a limit of 1 keeps both fragments alive while switching tabs.
        yicaibaoLivePagerOrder.setOffscreenPageLimit(1);
        yicaibaoLivePagerOrder.setCurrentItem(0);
        // setupWithViewPager creates the tabs from the adapter, so setCustomTabView must run after
        // it or getTabAt would find no tabs.
        yicaibaoLiveTabLayout.setupWithViewPager(yicaibaoLivePagerOrder);
        setCustomTabView();
    }

    @Override
    protected void registerListeners() {
        // Every menu item triggers sharing; itemId is not checked.
        yicaibaoLiveToolBar.setOnMenuItemClickListener(new MaterialToolBar.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int itemId) {
                AnalyticsManager.onEvent(mContext, "live_livelist_share");
                mPresenter.getShareInfo();
            }
        });
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void doAction() {
        AnalyticsManager.onEvent(mContext, "live_livelist");
        mPresenter.getAdvResult();
    }

    @Override
    public void showAdvList(final List<AdvResponse.AdvItemEntity> list) {
        // Only the first advert is used; a null or empty list hides the banner.
        if (list != null && list.size() > 0) {
            String pic = list.get(0).getPic();
            if (TextUtils.isEmpty(pic)) {
                yicaibaoLiveAd.setVisibility(View.GONE);
            } else {
                yicaibaoLiveAd.setVisibility(View.VISIBLE);
                // Upper-casing with Locale.ROOT makes the extension check case-insensitive without
                // locale-specific case rules, so "a.gif" and "a.GIF" both load as animated.
                if (pic.toUpperCase(java.util.Locale.ROOT).endsWith(".GIF")) {
                    ImageHelper.loadImageAsGif(this, pic).into(yicaibaoLiveAd);
                } else {
                    ImageHelper.loadImage(this, pic, yicaibaoLiveAd);
                }
            }
            // The listener is set for any non-empty list, even when the banner was hidden because
            // the picture is empty; a tap opens the first item's url.
            yicaibaoLiveAd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Routers.open(list.get(0).getUrl(), YicaibaoLiveActivity.this);
                }
            });
        } else {
            yicaibaoLiveAd.setVisibility(View.GONE);
        }
    }

    @Override
    public void showShareDialog(ShareInfoResult shareInfoResult) {
        // Copies the share result into ShareInfo field by field; the link becomes the title URL.
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setTitle(shareInfoResult.getTitle());
        shareInfo.setTitleUrl(shareInfoResult.getLink());
        shareInfo.setText(shareInfoResult.getContent());
        shareInfo.setImageUrl(shareInfoResult.getPic());
        ShareBottomDialog shareBottomDialog = ShareBottomDialog.newInstance(shareInfo);
        shareBottomDialog.show(getSupportFragmentManager());
    }

    /**
     * 设置TabLayout的customView
     */
    private void setCustomTabView() {
        // Expects a tab at each fragment index; getTabAt returning null for any index would fail
        // at setCustomView.
        for (int i = 0; i < mFragments.size(); i++) {
            TabLayout.Tab tab = yicaibaoLiveTabLayout.getTabAt(i);
            tab.setCustomView(R.layout.fan_list_tab_item);

            mViewHolder = new MyViewHolder(tab.getCustomView());

            mViewHolder.tvTabName.setText(sLabels.get(i));
            // Selected look: stroke width 1, size 16, the FF4463 color and a visible indicator.
            // Other tabs get size 14, the 333333 color, fake bold and an INVISIBLE indicator,
            // which keeps its layout space so tab widths do not shift.
            if (i == mSelectTab) {
                mViewHolder.tvTabName.setTextPaintStrokeWidth(1);
                mViewHolder.tvTabName.setTextSize(16);
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_FF4463));
                mViewHolder.ivTabIndicator.setVisibility(View.VISIBLE);
            } else {
                mViewHolder.tvTabName.setTextPaintStrokeWidth(0);
                mViewHolder.tvTabName.setTextSize(14);
                mViewHolder.tvTabName.getPaint().setFakeBoldText(true);
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_333333));
                mViewHolder.ivTabIndicator.setVisibility(View.INVISIBLE);
            }
        }
        // The listener is added after the initial styling, so later look changes come only from
        // selection events; reselecting a tab changes nothing.
        yicaibaoLiveTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only position 1, the second tab, logs an extra analytics event.
                if (tab.getPosition() == 1) {
                    AnalyticsManager.onEvent(mContext, "live_livelist_follow");
                }
                mSelectTab = tab.getPosition();
                mViewHolder = new MyViewHolder(tab.getCustomView());
                // Selected tabs drop fake bold and take stroke width 1; onTabUnselected reverses
                // both.
                mViewHolder.tvTabName.getPaint().setFakeBoldText(false);
                mViewHolder.tvTabName.setTextPaintStrokeWidth(1);
                mViewHolder.tvTabName.setTextSize(16);
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_FF4463));
                mViewHolder.ivTabIndicator.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                mViewHolder = new MyViewHolder(tab.getCustomView());
                mViewHolder.tvTabName.setTextPaintStrokeWidth(0);
                mViewHolder.tvTabName.setTextSize(14);
                mViewHolder.tvTabName.getPaint().setFakeBoldText(true);
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_333333));
                mViewHolder.ivTabIndicator.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    private static class MyViewHolder {
        MediumBoldTextView tvTabName;
        ImageView ivTabIndicator;

        /**
         * Looks up the name and indicator views inside one tab's custom view, inflated from
         * fan_list_tab_item.
         */
        public MyViewHolder(View view) {
            tvTabName = view.findViewById(R.id.fan_list_tab_name);
            ivTabIndicator = view.findViewById(R.id.fan_list_tab_indicator);
        }
    }
}
