/*
 * Shows a shop's live broadcasts: a banner for the broadcast now running, filled in when the
 * presenter answers through showInShopLivingSuccess, above a two-page pager of preview and
 * finished-broadcast list fragments. The shop id read from the launch intent is shared by both
 * fragments, the in-progress request in doAction and the share request from the toolbar menu.
 * getExtras builds the pager and tabs from views found in assignViews, so those views must already
 * exist when it runs. The custom tab views are restyled on every selection change, and mSelectTab
 * records which tab is selected.
 */
package cn.sylarel.merchants.app.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.model.response.ShareInfoResult;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.BezelImageView;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.lib.base.widgets.MediumBoldTextView;
import cn.sylarel.merchants.app.main.R;
import cn.sylarel.merchants.app.main.fragment.ShopLiveFinishedListFragment;
import cn.sylarel.merchants.app.main.fragment.ShopLivePreviewListFragment;
import cn.sylarel.merchants.app.main.model.response.ProductLivingStatus;
import cn.sylarel.merchants.app.main.presenter.ShopLiveContract;
import cn.sylarel.merchants.app.main.presenter.ShopLivePresenter;
import cn.sylarel.merchants.app.store.adapter.FanListFragmentAdapter;
import cn.sylarel.merchants.lib.share.ShareBottomDialog;
import cn.sylarel.merchants.lib.share.ShareInfo;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Presenter replies arrive through the ShopLiveContract.View callbacks: the running broadcast
 * fills the banner and thumbnails, and share info becomes a bottom share dialog.
 */
@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class ShopLiveListActivity extends BaseActivity<ShopLivePresenter> implements ShopLiveContract.View {
    /**
     * Intent extra key written by start and read back in getExtras; the two must stay the same.
     */
    private static final String EXTRA_SHOP_ID = "shopId";
    /**
     * Tab titles indexed by pager position, so their order must match the order fragments are
     * added to mFragments in getExtras.
     */
    private final static List<String> sLabels = Arrays.asList("直播预告", "直播回放");
    /**
     * 选中的标题
     */
    private int mSelectTab = 0;
    /**
     * 要切换的fragment
     */
    private List<Fragment> mFragments = new ArrayList<>(2);
    /**
     * ViewHolder
     */
    private MyViewHolder mViewHolder;

    /**
     * toolbar
     */
    private MaterialToolBar shopLiveLivingToolBar;
    /**
     * Empty string when the launch intent has no shop id, through the getString default in
     * getExtras.
     */
    private String mShopId;
    /**
     * 进行中直播
     */
    private RelativeLayout shopLiveLivingMessage;
    private ImageView shopLiveLivingImage;
    private TextView shopLiveLivingName;
    /**
     * Strip of up to three product thumbnails filled by setData.
     */
    private FrameLayout rvShopDetailHomeLiveProductList;
    private BezelImageView shopDetailLiveProductOne;
    private FrameLayout flShopDetailLiveProductTwo;
    private BezelImageView svShopDetailLiveProductTwo;
    private FrameLayout flShopDetailLiveProductThree;
    private BezelImageView svShopDetailLiveProductThree;
    /**
     * Text over the third thumbnail that shows the total product count.
     */
    private TextView tvShopDetailLiveProductThree;
    private TextView shopLiveLivingWatchNow;

    private TabLayout shopLiveLivingTabLayout;
    private ViewPager shopLiveLivingPagerOrder;

    /**
     * Entry point; the shop id extra is the only input this screen reads.
     */
    public static void start(Context context, String shopId) {
        Intent intent = new Intent(context, ShopLiveListActivity.class);
        intent.putExtra(EXTRA_SHOP_ID, shopId);
        context.startActivity(intent);
    }

    @Override
    protected ShopLivePresenter initPresenter() {
        return new ShopLivePresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_shop_live;
    }

    @Override
    protected void assignViews() {
        shopLiveLivingToolBar = findViewById(R.id.shop_live_living_tool_bar);
        shopLiveLivingMessage = findViewById(R.id.shop_live_living_message);
        shopLiveLivingImage = findViewById(R.id.shop_live_living_image);
        shopLiveLivingName = findViewById(R.id.shop_live_living_name);

        rvShopDetailHomeLiveProductList = findViewById(R.id.rv_shop_detail_home_live_product_list);
        shopDetailLiveProductOne = findViewById(R.id.shop_detail_live_product_one);
        flShopDetailLiveProductTwo = findViewById(R.id.fl_shop_detail_live_product_two);
        svShopDetailLiveProductTwo = findViewById(R.id.sv_shop_detail_live_product_two);
        flShopDetailLiveProductThree = findViewById(R.id.fl_shop_detail_live_product_three);
        svShopDetailLiveProductThree = findViewById(R.id.sv_shop_detail_live_product_three);
        tvShopDetailLiveProductThree = findViewById(R.id.tv_shop_detail_live_product_three);
        shopLiveLivingWatchNow = findViewById(R.id.shop_live_living_watch_now);

        shopLiveLivingTabLayout = findViewById(R.id.shop_live_living_tab_layout);
        shopLiveLivingPagerOrder = findViewById(R.id.shop_live_living_pager_order);
        // Drops fragments from an earlier pass so getExtras adds exactly one pair; with more than
        // two, setCustomTabView would ask sLabels for an index it does not have.
        if (mFragments.size() != 0) {
            mFragments.clear();
        }
    }

    @Override
    protected void registerListeners() {
        shopLiveLivingToolBar.setOnMenuItemClickListener(new MaterialToolBar.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int menuItemId) {
                // Any menu item requests share content for this shop; the reply comes back through
                // showShareDialog.
                mPresenter.getShareInfo(mShopId);
            }
        });
    }

    @Override
    protected void getExtras(Bundle extras) {
        mShopId = extras.getString(EXTRA_SHOP_ID, "");
        // The order here fixes the page order: index 0 is the preview list, index 1 the finished
        // list, matching sLabels.
        mFragments.add(ShopLivePreviewListFragment.newInstance(mShopId));
        mFragments.add(ShopLiveFinishedListFragment.newInstance(mShopId));
        shopLiveLivingPagerOrder.setAdapter(new FanListFragmentAdapter(
                getSupportFragmentManager(), mFragments));
        // With only two pages, a limit of 1 keeps the other page alive, so switching tabs does not
        // recreate its fragment.
        shopLiveLivingPagerOrder.setOffscreenPageLimit(1);
        shopLiveLivingPagerOrder.setCurrentItem(0);
        // Must run before setCustomTabView, which reads the tabs by index and expects one at each
        // fragment position.
        shopLiveLivingTabLayout.setupWithViewPager(shopLiveLivingPagerOrder);
        setCustomTabView();
    }

    @Override
    protected void doAction() {
        // Asks for the shop's running broadcast; nothing in this class makes the banner visible
        // except showInShopLivingSuccess.
        mPresenter.getInShopLiving(mShopId);
    }

    @Override
    public void showInShopLivingSuccess(final ProductLivingStatus productLivingStatus) {
        shopLiveLivingMessage.setVisibility(View.VISIBLE);
        // 6 dp is converted to pixels for this device's density before being handed to the image
        // loader.
        ImageHelper.loadImage(this, productLivingStatus.getCover(), shopLiveLivingImage,
                R.drawable.img_default, R.drawable.img_default,
                (int) ScreenUtils.dpToPx(6));
        shopLiveLivingName.setText(productLivingStatus.getName());
        // Arrays.asList needs getProdPics to be non-null; an empty array makes setData hide the
        // thumbnail strip.
        setData(Arrays.asList(productLivingStatus.getProdPics()), productLivingStatus.getProdCount());
        // The banner and the watch-now button act the same: logged-in users open the broadcast's
        // view URL, others are sent to the login route.
        shopLiveLivingMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AccountManager.getInstance().isLogin()) {
                    Routers.open(productLivingStatus.getViewUrl(), ShopLiveListActivity.this);
                } else {
                    Routers.open("sylarel://userLogin", ShopLiveListActivity.this);
                }
            }
        });
        shopLiveLivingWatchNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AccountManager.getInstance().isLogin()) {
                    Routers.open(productLivingStatus.getViewUrl(), ShopLiveListActivity.this);
                } else {
                    Routers.open("sylarel://userLogin", ShopLiveListActivity.this);
                }

            }
        });
    }

    @Override
    public void showShareDialog(ShareInfoResult shareInfoResult) {
        // Copies the server fields into the share model: the link becomes the title URL and the
        // content becomes the body text.
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setTitle(shareInfoResult.getTitle());
        shareInfo.setTitleUrl(shareInfoResult.getLink());
        shareInfo.setText(shareInfoResult.getContent());
        shareInfo.setImageUrl(shareInfoResult.getPic());
        ShareBottomDialog.newInstance(shareInfo).show(getSupportFragmentManager());
    }


    /**
     * 设置选中的TabItem
     */
    private void setCustomTabView() {
        // Gives each fragment's tab the custom layout; the tab at mSelectTab gets the 16sp
        // highlight colour and visible indicator, the others 14sp, fake bold, plain colour and a
        // hidden indicator.
        for (int i = 0; i < mFragments.size(); i++) {
            TabLayout.Tab tab = shopLiveLivingTabLayout.getTabAt(i);
            tab.setCustomView(R.layout.my_live_list_tab_item);
            // mViewHolder only points at whichever tab was handled last; it is rebuilt for each
            // tab and each callback rather than kept per tab.
            mViewHolder = new MyViewHolder(tab.getCustomView());
            mViewHolder.tvTabName.setText(sLabels.get(i));

            if (i == mSelectTab) {
                mViewHolder.tvTabName.setTextPaintStrokeWidth(1.0f);
                mViewHolder.tvTabName.setTextSize(16f);
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_FF4463));
                mViewHolder.ivTabIndicator.setVisibility(View.VISIBLE);
            } else {
                mViewHolder.tvTabName.setTextPaintStrokeWidth(0.0f);
                mViewHolder.tvTabName.setTextSize(14f);
                mViewHolder.tvTabName.getPaint().setFakeBoldText(true);
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_333333));
                mViewHolder.ivTabIndicator.setVisibility(View.INVISIBLE);
            }
        }
        // Each call adds another listener, so this method runs once, after the tabs exist.
        shopLiveLivingTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Stored so a later styling pass highlights the same tab.
                mSelectTab = tab.getPosition();//获取选中的位置
                mViewHolder = new MyViewHolder(tab.getCustomView());
                // The selected style turns fake bold off and uses a 1.0 stroke width for its
                // weight instead.
                mViewHolder.tvTabName.getPaint().setFakeBoldText(false);
                mViewHolder.tvTabName.setTextPaintStrokeWidth(1.0f);
                mViewHolder.tvTabName.setTextSize(16f);
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_FF4463));
                mViewHolder.ivTabIndicator.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                mViewHolder = new MyViewHolder(tab.getCustomView());
                // Resets the tab losing selection to the plain 14sp style with zero stroke and
                // fake bold.
                mViewHolder.tvTabName.setTextPaintStrokeWidth(0.0f);
                mViewHolder.tvTabName.setTextSize(14f);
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

        MyViewHolder(View view) {
            tvTabName = view.findViewById(R.id.my_live_list_tab_name);
            ivTabIndicator = view.findViewById(R.id.my_live_list_tab_indicator);
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    /**
     * Shows up to three thumbnails from the first pictures in order and ignores the rest; for
     * example 5 pictures with prodCount 12 show three images plus the count text, while 2 pictures
     * show two images and hide the third frame.
     */
    public void setData(List<String> listEntities, int prodCount) {
        // The empty case hides the whole strip; no branch below sets it back to visible.
        if (listEntities.size() <= 0) {
            rvShopDetailHomeLiveProductList.setVisibility(View.GONE);
        } else if (listEntities.size() == 1) {
            ImageHelper.loadImage(mContext, listEntities.get(0), shopDetailLiveProductOne,
                    cn.sylarel.merchants.app.store.R.drawable.ic_empty_person);
            shopDetailLiveProductOne.setVisibility(View.VISIBLE);
            flShopDetailLiveProductTwo.setVisibility(View.GONE);
            flShopDetailLiveProductThree.setVisibility(View.GONE);
        }
        // Separate ifs rather than else-if, but the size conditions cannot overlap, so at most one
        // branch runs.
        if (listEntities.size() == 2) {
            ImageHelper.loadImage(mContext, listEntities.get(0), shopDetailLiveProductOne,
                    cn.sylarel.merchants.app.store.R.drawable.ic_empty_person);
            ImageHelper.loadImage(mContext, listEntities.get(1), svShopDetailLiveProductTwo,
                    cn.sylarel.merchants.app.store.R.drawable.ic_empty_person);
            shopDetailLiveProductOne.setVisibility(View.VISIBLE);
            flShopDetailLiveProductTwo.setVisibility(View.VISIBLE);
            flShopDetailLiveProductThree.setVisibility(View.GONE);
        }
        if (listEntities.size() >= 3) {
            ImageHelper.loadImage(mContext, listEntities.get(0), shopDetailLiveProductOne,
                    cn.sylarel.merchants.app.store.R.drawable.ic_empty_person);
            ImageHelper.loadImage(mContext, listEntities.get(1), svShopDetailLiveProductTwo,
                    cn.sylarel.merchants.app.store.R.drawable.ic_empty_person);
            ImageHelper.loadImage(mContext, listEntities.get(2), svShopDetailLiveProductThree,
                    cn.sylarel.merchants.app.store.R.drawable.ic_empty_person);
            shopDetailLiveProductOne.setVisibility(View.VISIBLE);
            flShopDetailLiveProductTwo.setVisibility(View.VISIBLE);
            flShopDetailLiveProductThree.setVisibility(View.VISIBLE);
            // Only the three-or-more case writes the count; with fewer pictures the frame holding
            // this text is hidden.
            tvShopDetailLiveProductThree.setText(mContext.getString(R.string.course_product_number_wrap, prodCount));
        }
    }
}
