/*
 * Shows a themed shop page. The start intent carries a scenes key and a background colour;
 * getExtras applies the colour to the toolbar, page, tab strip and expand button, and doAction
 * asks the presenter for shop info by scenes. When showShopBaseInfo receives a response it sets
 * the title, banner and share button, then builds one ShopModelTwoFragment per label in a
 * ViewPager tied to the TabLayout, each tab using a custom view whose indicator follows the
 * selection. The expand button opens a popup over the same labels that pages to the chosen one,
 * and mLabels and mSelectTab are shared by the tab views, the tab listener and that popup.
 */
package cn.sylarel.merchants.app.purchaser.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.AdaptionImageView;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.fragment.ShopModelTwoFragment;
import cn.sylarel.merchants.app.purchaser.model.event.ShopModelTwoRefreshEvent;
import cn.sylarel.merchants.app.purchaser.model.response.ShopModelTwoResponse;
import cn.sylarel.merchants.app.purchaser.presenter.ShopModelTwoContact;
import cn.sylarel.merchants.app.purchaser.presenter.ShopModelTwoPresenter;
import cn.sylarel.merchants.app.purchaser.views.ShopModelTwoStatusPopupWindow;
import cn.sylarel.merchants.lib.share.ShareBottomDialog;
import cn.sylarel.merchants.lib.share.ShareInfo;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class ShopModelTwoActivity extends BaseActivity<ShopModelTwoPresenter> implements ShopModelTwoContact.View {

    /**
     * Extra keys written by start and read by getExtras; renaming one side alone silently drops
     * the value.
     */
    private static final String EXTRA_SCENES = "scenes";
    private static final String EXTRA_BG_COLOR = "bgColor";
    /**
     * Tab index shown on the first load; mSelectTab starts here and afterwards follows the user's
     * tab selection.
     */
    private static final int DEFAULT_SELECTED = 0;

    private AppBarLayout purchaserShopModelTwoAppbar;
    private LoadingLayout mLoadingLayout;
    private TabLayout mTabLayout;
    private ImageView tabLayoutShopModelTwoExpand;
    private ViewPager mViewPager;
    private AdaptionImageView mIvBanner;
    private View mPageBackgound;
    private TextView mShareEntrance;
    private MaterialToolBar mToolBar;

    /**
     * Pager pages, one per label and in label order, rebuilt on each showShopBaseInfo; the adapter
     * holds this same list instance.
     */
    private List<Fragment> mFragments = new ArrayList<>(2);
    /**
     * Labels from the latest response; null until the first response arrives, and passed as-is to
     * the expand popup.
     */
    private List<ShopModelTwoResponse.Labels> mLabels;

    /**
     * Scratch holder reassigned for whichever tab view is being styled; it keeps no state between
     * calls.
     */
    private MyViewHolder mViewHolder;

    private String mScenes;
    private String mBgColor;
    /**
     * Selected tab position; reapplied to the pager after a reload and handed to the popup.
     */
    private int mSelectTab = DEFAULT_SELECTED;

    /**
     * bgColor may be given with or without a leading '#', since getExtras adds one when missing.
     */
    public static void start(Context context, String scenes, String bgColor) {
        Intent intent = new Intent(context, ShopModelTwoActivity.class);
        intent.putExtra(EXTRA_SCENES, scenes);
        intent.putExtra(EXTRA_BG_COLOR, bgColor);
        context.startActivity(intent);
    }

    @Override
    protected ShopModelTwoPresenter initPresenter() {
        return new ShopModelTwoPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_purchaser_shop_model_two;
    }

    @Override
    protected void assignViews() {
        purchaserShopModelTwoAppbar = (AppBarLayout) findViewById(R.id.purchaser_shop_model_two_appbar);
        mLoadingLayout = (LoadingLayout) findViewById(R.id.layout_loading);
        // The loading layout's retry repeats the whole load through doAction.
        mLoadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopModelTwoActivity.this.doAction();
            }
        });
        mTabLayout = (TabLayout) findViewById(R.id.tab_layout_shop_model_two);
        tabLayoutShopModelTwoExpand = (ImageView) findViewById(R.id.tab_layout_shop_model_two_expand);
        mViewPager = (ViewPager) findViewById(R.id.vp_shop_model_two);
        mIvBanner = (AdaptionImageView) findViewById(R.id.iv_banner_shop_model_two);
        mPageBackgound = findViewById(R.id.ll_shop_model_page);
        mShareEntrance = (TextView) findViewById(R.id.tv_share_shop_model_two);
        mToolBar = (MaterialToolBar) findViewById(R.id.toolbar);
    }

    @Override
    protected void registerListeners() {
        // The popup is built on each click so it sees the current mLabels, mSelectTab and
        // mBgColor; choosing an item only moves the pager, and the tab listener then updates
        // mSelectTab.
        tabLayoutShopModelTwoExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopModelTwoStatusPopupWindow popupWindow = new ShopModelTwoStatusPopupWindow(ShopModelTwoActivity.this, mLabels, mSelectTab, mBgColor);
                popupWindow.setOnStatusClickListener(new ShopModelTwoStatusPopupWindow.OnOrderStatusClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        mViewPager.setCurrentItem(position);
                    }
                });
                popupWindow.showAtLocation(mTabLayout);
            }
        });

        // A vertical offset of 0 means the app bar is fully expanded; every offset change posts an
        // event, true only at 0, so scrolling the banner up by 10px posts false.
        purchaserShopModelTwoAppbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset == 0) {
                    EventBus.getDefault().post(new ShopModelTwoRefreshEvent(true));
                } else {
                    EventBus.getDefault().post(new ShopModelTwoRefreshEvent(false));
                }
            }
        });

    }

    @Override
    protected void getExtras(Bundle bundle) {
        // A missing extra leaves the field null; a null mScenes is still passed on to the
        // presenter.
        if (bundle.containsKey(EXTRA_SCENES)) {
            mScenes = bundle.getString(EXTRA_SCENES);
        }
        if (bundle.containsKey(EXTRA_BG_COLOR)) {
            mBgColor = bundle.getString(EXTRA_BG_COLOR);
            try {
                // For example "ff6600" becomes "#ff6600", the form Color.parseColor accepts.
                if (!mBgColor.startsWith("#")) {
                    mBgColor = "#" + mBgColor;
                }
                mToolBar.setBackgroundColor(Color.parseColor(mBgColor));
                mPageBackgound.setBackgroundColor(Color.parseColor(mBgColor));
                tabLayoutShopModelTwoExpand.setBackgroundColor(Color.parseColor(mBgColor));
                mTabLayout.setBackgroundColor(Color.parseColor(mBgColor));
            } catch (Exception e) {
                mToolBar.setBackgroundColor(Color.parseColor("#ffffff"));
                mPageBackgound.setBackgroundColor(Color.parseColor("#ffffff"));
                tabLayoutShopModelTwoExpand.setBackgroundColor(Color.parseColor("#ffffff"));
                mTabLayout.setBackgroundColor(Color.parseColor("#ffffff"));
            }
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void doAction() {
        // The spinner stays until one of the View callbacks below replaces it with content, empty
        // or error.
        mLoadingLayout.showLoading();
        mPresenter.getShopBaseInfo(mScenes);
    }

    @Override
    public void showShopBaseInfo(final ShopModelTwoResponse shopModelTwoResponse) {
        mLoadingLayout.showContent();
        mToolBar.setTitle(shopModelTwoResponse.getTitle());
        ImageHelper.loadImageNoOptions(mContext, shopModelTwoResponse.getPicUrl()).into(mIvBanner);
        mShareEntrance.setVisibility(View.VISIBLE);
        // The listener captures this response, so sharing always uses the most recently loaded
        // data; each load replaces the listener.
        mShareEntrance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareInfo shareInfo = new ShareInfo();
                shareInfo.setTitle(shopModelTwoResponse.getShareTitle());
                shareInfo.setTitleUrl(shopModelTwoResponse.getShareLink());
                shareInfo.setText(shopModelTwoResponse.getShareDesc());
                shareInfo.setImageUrl(shopModelTwoResponse.getShareIcon());
                ShareBottomDialog dialog = ShareBottomDialog.newInstance(shareInfo);
                dialog.show(getSupportFragmentManager());
            }
        });
        mLabels = shopModelTwoResponse.getLabels();
        // A missing or empty label list shows the error state rather than the empty one, so the
        // retry wired to doAction is offered.
        if (mLabels != null && mLabels.size() > 0) {
            // Clearing before refilling keeps exactly one fragment per label across reloads,
            // matching mLabels index for index.
            if (mFragments.size() != 0) {
                mFragments.clear();
            }
            for (int i = 0; i < mLabels.size(); i++) {
                mFragments.add(ShopModelTwoFragment.newInstance(mScenes, mLabels.get(i).getId(), shopModelTwoResponse.getCornerMarker(), mBgColor));
            }
            mViewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), mFragments));
            // Keeps one page on each side of the current one alive.
            mViewPager.setOffscreenPageLimit(1);
            // Restores the previously selected tab when the data is reloaded.
            mViewPager.setCurrentItem(mSelectTab);
            // Creates one tab per adapter page, which setCustomTabView relies on, so it has to
            // follow setAdapter.
            mTabLayout.setupWithViewPager(mViewPager);
            setCustomTabView(shopModelTwoResponse.getTabFontColor());
        } else {
            mLoadingLayout.showError();
        }
    }

    @Override
    public void getContentEmpty() {
        mLoadingLayout.showEmpty();
    }

    @Override
    public void getContentError() {
        mLoadingLayout.showError();
    }

    /**
     * Replaces each tab's default view with a custom layout holding the label name and an
     * indicator, both coloured with tabFontColor; the loop bound mFragments.size() equals
     * mLabels.size() because one fragment was built per label.
     */
    private void setCustomTabView(String tabFontColor) {
        for (int i = 0; i < mFragments.size(); i++) {
            TabLayout.Tab tabAt = mTabLayout.getTabAt(i);
            tabAt.setCustomView(R.layout.shop_model_two_tab_item);
            mViewHolder = new MyViewHolder(tabAt.getCustomView());
            mViewHolder.tvTabName.setText(mLabels.get(i).getName());
            // An unparseable or null font colour makes Color.parseColor throw, and text and
            // indicator fall back to black.
            try {
                mViewHolder.tvTabName.setTextColor(Color.parseColor(tabFontColor));
                mViewHolder.ivTabIndicator.setBackgroundColor(Color.parseColor(tabFontColor));
            } catch (Exception e) {
                mViewHolder.tvTabName.setTextColor(Color.parseColor("#000000"));
                mViewHolder.ivTabIndicator.setBackgroundColor(Color.parseColor("#000000"));
            }
            // Initially only the tab at mSelectTab shows its indicator; the listener below then
            // toggles indicators as the selection moves.
            if (i == mSelectTab) {
                mViewHolder.ivTabIndicator.setVisibility(View.VISIBLE);
            } else {
                mViewHolder.ivTabIndicator.setVisibility(View.INVISIBLE);
            }
        }
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Records the position so a reload and the expand popup start from the tab the
                // user last chose.
                mSelectTab = tab.getPosition();
                mViewHolder = new MyViewHolder(tab.getCustomView());
                mViewHolder.ivTabIndicator.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                mViewHolder = new MyViewHolder(tab.getCustomView());
                mViewHolder.ivTabIndicator.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Looks up the name text and indicator inside a tab's custom view; a new holder is created for
     * each lookup.
     */
    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    private static class MyViewHolder {
        TextView tvTabName;
        ImageView ivTabIndicator;

        public MyViewHolder(View view) {
            tvTabName = (TextView) view.findViewById(R.id.tv_tab_name);
            ivTabIndicator = (ImageView) view.findViewById(R.id.iv_tab_indicator);
        }
    }

    /**
     * Serves fragments straight from the shared list, so page position equals label index.
     */
    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    private static class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> mFragments;

        public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            mFragments = list;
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

}
