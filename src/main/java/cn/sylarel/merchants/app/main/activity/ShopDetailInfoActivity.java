/*
 * Shows one shop in two swipeable tabs (info page and card page), with buttons below to contact,
 * follow and share. start() passes the shop id, name and icon as extras, getExtras reads them
 * back, and doAction asks the presenter to load the shop. The presenter then calls showInfo or
 * showError. showInfo stores the response, which the contact and follow handlers read, and
 * rebuilds the pager and its styled tabs. Following goes through the presenter, and
 * showFocusResult flips the local follow flag and label. mSelectTab follows the current tab and
 * feeds both the initial page and the share link.
 */
package cn.sylarel.merchants.app.main.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.android.utils.IntentUtils;
import cn.sylarel.android.utils.ToastUtils;
import cn.sylarel.merchants.app.main.R;
import cn.sylarel.merchants.app.main.fragment.ShopDetailInfoCardFragment;
import cn.sylarel.merchants.app.main.fragment.ShopDetailInfoFragment;
import cn.sylarel.merchants.app.main.model.response.ShopDetailInfoResponse;
import cn.sylarel.merchants.app.main.presenter.ShopDetailInfoContract;
import cn.sylarel.merchants.app.main.presenter.ShopDetailInfoPresenter;
import cn.sylarel.merchants.lib.base.BaseActivity;
import cn.sylarel.merchants.lib.base.http.BaseSubscriber;
import cn.sylarel.merchants.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.lib.base.manager.ShareManager;
import cn.sylarel.merchants.lib.base.model.response.ShareInfoResult;
import cn.sylarel.merchants.lib.base.widgets.LoadingLayout;
import cn.sylarel.merchants.lib.base.widgets.MediumBoldTextView;
import cn.sylarel.merchants.lib.share.ShareBottomDialog;
import cn.sylarel.merchants.lib.share.ShareInfo;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@ModuleAnnotation("app.main")
public class ShopDetailInfoActivity extends BaseActivity<ShopDetailInfoPresenter> implements ShopDetailInfoContract.View {
    /**
     * The extra keys are shared by start() and getExtras, so the two must stay in step.
     */
    private static final String EXTRA_SHOP_ID = "id";
    private static final String EXTRA_SHOP_NAME = "name";
    private static final String EXTRA_SHOP_ICON = "icon";
    private static final int DEFAULT_SELECTED = 0;
    /**
     * Labels in page order: sLabels.get(i) names mFragments.get(i), so the list needs at least as
     * many entries as there are pages.
     */
    private static final List<String> sLabels = Arrays.asList("商铺信息", "商铺名片");

    private LoadingLayout mLoadingLayout;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private TextView mTvContact;
    private TextView mTvFocus;
    private TextView mTvShare;
    /**
     * This one list is refilled on each showInfo and read by the pager adapter.
     */
    private List<Fragment> mFragments = new ArrayList<>(2);
    /**
     * Scratch holder, reassigned for whichever tab view is being styled.
     */
    private MyViewHolder mViewHolder;
    /**
     * Null until showInfo first runs; the contact and follow handlers read it.
     */
    private ShopDetailInfoResponse mShopDetailInfoResponse;
    /**
     * Index of the current tab, used to reopen the same page after a reload and as the {tab} value
     * in the share link.
     */
    private int mSelectTab = DEFAULT_SELECTED;
    private String mShopId;
    private String mShopName;
    private String mShopIcon;

    public static void start(Context context, String shopId, String shopName, String shopIcon) {
        Intent intent = new Intent(context, ShopDetailInfoActivity.class);
        intent.putExtra(EXTRA_SHOP_ID, shopId);
        intent.putExtra(EXTRA_SHOP_NAME, shopName);
        intent.putExtra(EXTRA_SHOP_ICON, shopIcon);
        context.startActivity(intent);
    }

    @Override
    protected ShopDetailInfoPresenter initPresenter() {
        return new ShopDetailInfoPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_shop_detail_info;
    }

    @Override
    protected void assignViews() {
        mLoadingLayout = (LoadingLayout) findViewById(R.id.layout_loading);
        mLoadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry simply repeats the load.
                doAction();
            }
        });
        mTabLayout = (TabLayout) findViewById(R.id.tab_shop_detail_info);
        mViewPager = (ViewPager) findViewById(R.id.vp_shop_detail_info);
        mTvContact = (TextView) findViewById(R.id.tv_shop_detail_info_contact);
        mTvFocus = (TextView) findViewById(R.id.tv_shop_detail_info_focus);
        mTvShare = (TextView) findViewById(R.id.tv_shop_detail_info_share);

    }

    @Override
    protected void registerListeners() {
        mTvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The share template is fetched through SchedulersCompat, and the dialog is shown
                // only for a non-null result.
                ShareManager.getInstance().getShareInfoVersionSecond(16)
                        .compose(SchedulersCompat.applyIoSchedulers())
                        .subscribe(new BaseSubscriber<ShareInfoResult>() {
                            @Override
                            public void onNext(ShareInfoResult shareInfoResult) {
                                if (shareInfoResult != null) {
                                    ShareInfo shareInfo = new ShareInfo();
                                    // Placeholders are filled by text replacement: {shopName}
                                    // takes the shop name, {id} the shop id and {tab} the tab
                                    // index. For example, a link template "id={id}&tab={tab}" with
                                    // id "42" on the card tab becomes "id=42&tab=1".
                                    shareInfo.setTitle(shareInfoResult
                                            .getTitle().replace("{shopName}", mShopName));
                                    shareInfo.setTitleUrl(shareInfoResult
                                            .getLink().replace("{id}", mShopId).replace("{tab}", String.valueOf(mSelectTab)));
                                    shareInfo.setText(shareInfoResult.getContent());
                                    shareInfo.setImageUrl(mShopIcon);
                                    ShareBottomDialog.newInstance(shareInfo)
                                            .show(getSupportFragmentManager());
                                }
                            }
                        });
            }
        });
        mTvContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The dialer is opened only when the response has a contact block.
                if (mShopDetailInfoResponse.getShopContact() != null) {
                    IntentUtils.call(mContext, mShopDetailInfoResponse.getShopContact().getSellerPhone());
                }
            }
        });
        mTvFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A follow value of 1 means already followed. Unfollowing first asks for
                // confirmation and then sends "0", while following sends "1" at once. The positive
                // button has no listener and just closes the dialog.
                if (mShopDetailInfoResponse.getFollow() == 1) {
                    new AlertDialog.Builder(mContext)
                            .setMessage("取消关注将无法看到TA的动态")
                            .setPositiveButton("容朕想想", null)
                            .setNegativeButton("取消关注", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    mPresenter.focusList(mShopId, "0");
                                }
                            })
                            .show();
                } else {
                    mPresenter.focusList(mShopId, "1");
                }
            }
        });
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // getString returns the default for a missing or null value, so the id, name and icon are
        // never null when the share handler calls replace on them.
        mShopId = bundle.getString(EXTRA_SHOP_ID, "");
        mShopName = bundle.getString(EXTRA_SHOP_NAME, "");
        mShopIcon = bundle.getString(EXTRA_SHOP_ICON, "");
    }

    @Override
    protected void doAction() {
        // The result arrives later in showInfo or showError.
        mPresenter.getInfo(mShopId);
    }

    @Override
    public void showInfo(ShopDetailInfoResponse shopDetailInfoResponse) {
        mLoadingLayout.showContent();
        mShopDetailInfoResponse = shopDetailInfoResponse;
        // The list is emptied before re-adding so a retry or reload does not pile up pages beyond
        // the two that are labelled.
        if (mFragments.size() != 0) {
            mFragments.clear();
        }
        mFragments.add(ShopDetailInfoFragment.newInstance(mShopId, shopDetailInfoResponse));
        mFragments.add(ShopDetailInfoCardFragment.newInstance(shopDetailInfoResponse));
        // Each load builds a new adapter over the same list.
        mViewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), mFragments));
        // A limit of 1 keeps the neighbouring page alive, so with two pages neither tab is
        // destroyed when switching.
        mViewPager.setOffscreenPageLimit(1);
        // Reopens the tab that was selected before the reload.
        mViewPager.setCurrentItem(mSelectTab);
        // setupWithViewPager recreates the tabs from the adapter, so the custom tab views can only
        // be applied after this call.
        mTabLayout.setupWithViewPager(mViewPager);
        setCustomTabView();
        if (shopDetailInfoResponse.getFollow() == 1) {
            mTvFocus.setText("已关注");
        } else {
            mTvFocus.setText("关注商铺");
        }
    }

    @Override
    public void showFocusResult() {
        if (mShopDetailInfoResponse.getFollow() == 1) {
            mShopDetailInfoResponse.setFollow(0);
            mTvFocus.setText("关注商铺");
        } else {
            mShopDetailInfoResponse.setFollow(1);
            mTvFocus.setText("已关注");
            ToastUtils.showShortToast(mContext, "关注成功");
        }
    }

    @Override
    public void showError() {
        mLoadingLayout.showError();
    }

    /**
     * 设置自定义tab
     */
    private void setCustomTabView() {
        // The selected tab is drawn with a stroke width of 1, size 16, orange text and a visible
        // indicator. Other tabs get 0, size 15, grey text and an INVISIBLE indicator, which still
        // keeps its layout space.
        for (int i = 0; i < mFragments.size(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            tab.setCustomView(R.layout.shop_detail_info_tab_item);
            mViewHolder = new MyViewHolder(tab.getCustomView());
            mViewHolder.tvTabName.setText(sLabels.get(i));
            if (i == mSelectTab) {
                mViewHolder.tvTabName.setTextPaintStrokeWidth(1f);
                mViewHolder.tvTabName.setTextSize(16);
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_FF6B00));
                mViewHolder.ivTabIndicator.setVisibility(View.VISIBLE);
            } else {
                mViewHolder.tvTabName.setTextPaintStrokeWidth(0f);
                mViewHolder.tvTabName.setTextSize(15);
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_333333));
                mViewHolder.ivTabIndicator.setVisibility(View.INVISIBLE);
            }
        }
        // Selecting a tab records its index for the share link and restyles it, unselecting
        // restores the plain style, and reselecting changes nothing.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mSelectTab = tab.getPosition();
                mViewHolder = new MyViewHolder(tab.getCustomView());
                mViewHolder.tvTabName.setTextPaintStrokeWidth(1f);
                mViewHolder.tvTabName.setTextSize(16);
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_FF6B00));
                mViewHolder.ivTabIndicator.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                mViewHolder = new MyViewHolder(tab.getCustomView());
                mViewHolder.tvTabName.setTextPaintStrokeWidth(0f);
                mViewHolder.tvTabName.setTextSize(15);
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_333333));
                mViewHolder.ivTabIndicator.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @ModuleAnnotation("app.main")
    private static class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> mFragments;

        public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            mFragments = fragments;
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @ModuleAnnotation("app.main")
    private static class MyViewHolder {
        MediumBoldTextView tvTabName;
        ImageView ivTabIndicator;

        public MyViewHolder(View itemView) {
            tvTabName = (MediumBoldTextView) itemView.findViewById(R.id.tv_tab_name);
            ivTabIndicator = (ImageView) itemView.findViewById(R.id.iv_tab_indicator);
        }
    }
}
