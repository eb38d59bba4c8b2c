/*
 * Shows the results of an image search as one tab and one page per entry of the result list, over
 * a background of the searched picture. start passes the list and the local image path; getExtras
 * stores the list and decodes the image into the root frame's background. doAction then builds an
 * IdentifyResultFragment per entry, wires the pager to the TabLayout and gives each tab a custom
 * view. Each tab view holds a big and a small thumbnail loaded from the same entry; the selected
 * tab shows the big one and the rest show the small one.
 */
package cn.sylarel.merchants.app.purchaser.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.utils.bitmap.BitmapUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.RoundCornerImageView;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.adapter.IdentificationResultsListFragmentAdapter;
import cn.sylarel.merchants.app.purchaser.fragment.IdentifyResultFragment;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * Description :图搜商品列表页面
 */

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class IdentificationResultsActivity extends BaseActivity {

    /**
     * One fragment per entry of list, in the same order, so tab i, page i and list.get(i) match.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private TabLayout tabLayout;
    private ViewPager goodsPager;
    private ArrayList<String> list;
    private static final int DEFAULT_SELECTED = 0;
    private int mDefaultTab = DEFAULT_SELECTED;
    private ImageView icBack;
    /**
     * Scratch holder reused by the tab loop and the tab listener; each assignment points it at the
     * tab view just touched.
     */
    private MyViewHolder mViewHolder;
    private FrameLayout mFlIdentificationResults;

    public static void start(Context context, ArrayList<String> resultList, String imagePath) {
        Intent intent = new Intent(context, IdentificationResultsActivity.class);
        intent.putStringArrayListExtra("list", resultList);
        intent.putExtra("backgroundImage", imagePath);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_identification_results;
    }

    @Override
    protected int setStatusBarType() {
        return 2;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void assignViews() {
        initView();
        // Empties mFragments so doAction starts adding to an empty list.
        if (mFragments.size() != 0) {
            mFragments.clear();
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void registerListeners() {
        // Taps within one second of an accepted tap are dropped, so a double tap calls finish
        // once.
        RxView.clicks(icBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        });
    }

    @Override
    protected void getExtras(Bundle extras) {
        list = extras.getStringArrayList("list");
        // A missing or empty path leaves the background unchanged; setting it needs initView to
        // have found the frame first.
        String imagePath = extras.getString("backgroundImage", "");
        if (!TextUtils.isEmpty(imagePath)) {
            mFlIdentificationResults.setBackground(new BitmapDrawable(mActivity.getResources(), BitmapUtils.getBitmapFromPath(imagePath)));
        }
    }

    @Override
    protected void doAction() {
        // list must have been set by getExtras before this loop runs.
        for (int i = 0; i < list.size(); i++) {
            mFragments.add(IdentifyResultFragment.newInstance(list.get(i)));
        }
        goodsPager.setAdapter(new IdentificationResultsListFragmentAdapter(getSupportFragmentManager(), mFragments));
        // Keeps one page on each side of the current one alive.
        goodsPager.setOffscreenPageLimit(1);
        goodsPager.setCurrentItem(DEFAULT_SELECTED);
        // Creates the tabs from the adapter, so it must come before setCustomTabView, which looks
        // them up by index.
        tabLayout.setupWithViewPager(goodsPager);
        setCustomTabView();
    }

    private void setCustomTabView() {
        for (int i = 0; i < mFragments.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(R.layout.identification_results_list_tab_item);
            mViewHolder = new MyViewHolder(tab.getCustomView());
            ImageHelper.loadImage(mContext, list.get(i), mViewHolder.tabBigImage);
            ImageHelper.loadImage(mContext, list.get(i), mViewHolder.tabSmallImage);
            // Only mDefaultTab, page 0, starts with the big thumbnail, matching
            // setCurrentItem(DEFAULT_SELECTED).
            if (i == mDefaultTab) {
                mViewHolder.rlTabBig.setVisibility(View.VISIBLE);
                mViewHolder.rlTabSmall.setVisibility(View.GONE);
            } else {
                mViewHolder.rlTabBig.setVisibility(View.GONE);
                mViewHolder.rlTabSmall.setVisibility(View.VISIBLE);
            }
        }
        // Selection swaps the two layouts: the new tab shows big and the old one small;
        // reselecting changes nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewHolder = new MyViewHolder(tab.getCustomView());
                mViewHolder.rlTabBig.setVisibility(View.VISIBLE);
                mViewHolder.rlTabSmall.setVisibility(View.GONE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                mViewHolder = new MyViewHolder(tab.getCustomView());
                mViewHolder.rlTabBig.setVisibility(View.GONE);
                mViewHolder.rlTabSmall.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void initView() {
        tabLayout = findViewById(R.id.tb_title);
        goodsPager = findViewById(R.id.goods_pager);
        icBack = findViewById(R.id.ic_back);
        mFlIdentificationResults = findViewById(R.id.fl_identification_results);
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    private static class MyViewHolder {
        RoundCornerImageView tabBigImage;
        RoundCornerImageView tabSmallImage;
        RelativeLayout rlTabBig;
        RelativeLayout rlTabSmall;

        public MyViewHolder(View bigTabCustomView) {
            // A tab without a custom view leaves every field null.
            if (bigTabCustomView == null) {
                return;
            }
            rlTabBig = bigTabCustomView.findViewById(R.id.rl_tab_big);
            tabBigImage = bigTabCustomView.findViewById(R.id.tab_big_image);
            rlTabSmall = bigTabCustomView.findViewById(R.id.rl_tab_small);
            tabSmallImage = bigTabCustomView.findViewById(R.id.tab_small_image);
        }
    }
}
