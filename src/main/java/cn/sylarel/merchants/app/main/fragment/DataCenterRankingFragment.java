/*
 * Shows the current shop's weekly ranking: a header with portrait, name, view count, rank, rank
 * change and membership badge, plus a ranked list of shops. The first response builds the category
 * tabs, with a "综合" tab of value 0 placed in front. Selecting a tab requests the ranking again for
 * that tab's category value. Following or unfollowing a shop from the list goes through the
 * presenter, which calls showTips. That method updates the row's attention flag and posts
 * RefreshDataCenterFollowEvent so the follow list reloads.
 */
package cn.sylarel.merchants.app.main.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseListFragment;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.manager.ShopManager;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.BezelImageView;
import cn.sylarel.merchants.app.main.R;
import cn.sylarel.merchants.app.main.adapter.DataCenterRankingAdapter;
import cn.sylarel.merchants.app.main.model.event.DataCenterTipsEvent;
import cn.sylarel.merchants.app.main.model.event.RefreshDataCenterFollowEvent;
import cn.sylarel.merchants.app.main.model.response.DataCenterShopRankingResponse;
import cn.sylarel.merchants.app.main.presenter.DataCenterRankingFragmentContract;
import cn.sylarel.merchants.app.main.presenter.DataCenterRankingFragmentPresenter;
import cn.sylarel.merchants.app.main.widgets.ShwoDataCenterTips;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class DataCenterRankingFragment extends BaseListFragment<Object, DataCenterRankingFragmentPresenter>
        implements DataCenterRankingFragmentContract.View {

    private BezelImageView ivPortrait;
    private ImageView ivTips;
    private TabLayout mTabLayout;
    private TextView tvName;
    private TextView tvShowNum;
    private ImageView ivShopType;
    private TextView tvDataCenterRankingNum;
    private TextView tvRingRatio;
    private ImageView ivRingRatioArrow;
    /**
     * Categories in the same order as the tabs, so tab i shows and requests sysCates.get(i). It is
     * filled only once, from the first response.
     */
    private List<DataCenterShopRankingResponse.SysCatesDTO> sysCates = new ArrayList<>();
    /**
     * Position of the tab selected most recently.
     */
    private int index = 0;

    public static DataCenterRankingFragment newInstance() {
        Bundle args = new Bundle();
        DataCenterRankingFragment fragment = new DataCenterRankingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_data_center_ranking;
    }

    @Override
    protected void assignViews(View view) {
        super.assignViews(view);
        mLoadingLayout.setEmptyImage(R.drawable.pic_shop_detail_evaluate_empty);
        mLoadingLayout.setEmptyText("暂无数据～");
        mPullToRefreshRecyclerView.setEnabled(false);
        ivPortrait = (BezelImageView) view.findViewById(R.id.iv_portrait);
        ivTips = (ImageView) view.findViewById(R.id.iv_tips);
        mTabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        tvName = (TextView) view.findViewById(R.id.tv_name);
        tvShowNum = (TextView) view.findViewById(R.id.tv_show_num);
        ivShopType = (ImageView) view.findViewById(R.id.iv_shop_type);
        tvDataCenterRankingNum = (TextView) view.findViewById(R.id.tv_data_center_ranking_num);
        tvRingRatio = (TextView) view.findViewById(R.id.tv_ring_ratio);
        ivRingRatioArrow = (ImageView) view.findViewById(R.id.iv_ring_ratio_arrow);
        ((DataCenterRankingAdapter) mAdapter).setFollowOptionLister(new DataCenterRankingAdapter.FollowOptionLister() {
            @Override
            public void resItem(String fishPoolId, int shopId, int postion) {
                // Unlike the follow list, this follows or unfollows without asking. The result
                // comes back through showTips.
                mPresenter.dofollow(fishPoolId, shopId, postion);
            }
        });

        ivTips.setOnClickListener(view1 -> {
            ShwoDataCenterTips.shwoTips(getActivity(), DataCenterTipsEvent.RANKING_TIPS);
        });

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab style is updated first, then the category at the selected position is
                // sent. Its value is truncated to int and turned into a string, so a value of 0
                // sends "0", the same as requestData.
                setTabText(tab.getPosition(), true);
                index = tab.getPosition();
                mPresenter.getWeekRank(true, ShopManager.getInstance().getShopId(), (int) sysCates.get(index).v + "");
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabText(tab.getPosition(), false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Toggles the indicator for the tab at position and resets its label from sysCates. This needs
     * the tab to exist and sysCates to hold at least position+1 entries. Tabs without a custom
     * view are skipped.
     */
    public void setTabText(int position, boolean select) {
        View customView = mTabLayout.getTabAt(position).getCustomView();
        if (customView != null) {
            TextView tvTabName = customView.findViewById(R.id.tv_tab_name);
            ImageView ivTabIndicator = customView.findViewById(R.id.iv_tab_indicator);
            if (select) {
                ivTabIndicator.setVisibility(View.VISIBLE);
            } else {
                ivTabIndicator.setVisibility(View.GONE);
            }
            tvTabName.setText(sysCates.get(position).n);
        }
    }

    /**
     * Sets the first tab's style to selected and all others to unselected, and fills every tab's
     * label.
     */
    public void showProductCount() {
        for (int i = 0; i < sysCates.size(); i++) {
            if (i == 0) {
                setTabText(i, true);
            } else {
                setTabText(i, false);
            }
        }
    }


    @Override
    protected QuickRecyclerAdapter<Object> createAdapter() {
        return new DataCenterRankingAdapter(mContext);
    }

    @Override
    protected void requestData(boolean isRefresh) {
        // The initial request uses category "0", which matches the value of the "综合" tab added in
        // front.
        mPresenter.getWeekRank(isRefresh, ShopManager.getInstance().getShopId(), "0");
    }

    @Override
    protected DataCenterRankingFragmentPresenter initPresenter() {
        return new DataCenterRankingFragmentPresenter();
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Not registered on the EventBus: this fragment only posts RefreshDataCenterFollowEvent
        // and never receives it.
        return false;
    }

    @Override
    protected void doAction() {
        requestData(true);
    }

    @Override
    public void showUpInfo(DataCenterShopRankingResponse dataCenterShowRankingResponse) {
        ((DataCenterRankingAdapter) mAdapter).rank = dataCenterShowRankingResponse.shopRankBO.rank;
        ImageHelper.loadImage(mContext, dataCenterShowRankingResponse.shopRankBO.heardPic).into(ivPortrait);
        tvName.setText(dataCenterShowRankingResponse.shopRankBO.shopName + "");
        tvShowNum.setText("展示量：" + dataCenterShowRankingResponse.shopRankBO.viewCount);
        tvDataCenterRankingNum.setText(dataCenterShowRankingResponse.shopRankBO.rank + "");
        // An empty or "0" rankChange hides the arrow with INVISIBLE, which keeps its space, and
        // shows "-". Otherwise the magnitude is shown and the sign picks the arrow: "-3" shows "3"
        // with the down arrow, and "5" shows "5" with the up arrow. A value that is not numeric
        // throws NumberFormatException.
        if (TextUtils.isEmpty(dataCenterShowRankingResponse.rankChange) || dataCenterShowRankingResponse.rankChange.equals("0")) {
            ivRingRatioArrow.setVisibility(View.INVISIBLE);
            tvRingRatio.setText("-");
        } else {
            ivRingRatioArrow.setVisibility(View.VISIBLE);
            tvRingRatio.setText(Math.abs(Integer.valueOf(dataCenterShowRankingResponse.rankChange)) + "");
            if (Integer.valueOf(dataCenterShowRankingResponse.rankChange) > 0) {
                ivRingRatioArrow.setBackgroundResource(R.drawable.ic_data_center_ring_ratio_arrow_up);
            } else {
                ivRingRatioArrow.setBackgroundResource(R.drawable.ic_data_center_ring_ratio_arrow_dow);
            }

        }
        // Visibility is reset to VISIBLE first, because an earlier response may have hidden the
        // badge. Levels 10, 20 and 30 map to their badges, and any other level hides it.
        ivShopType.setVisibility(View.VISIBLE);
        if (dataCenterShowRankingResponse.shopRankBO.vipLev == 10) {
            ivShopType.setBackgroundResource(R.drawable.ic_data_center_gold_shop);
        } else if (dataCenterShowRankingResponse.shopRankBO.vipLev == 20) {
            ivShopType.setBackgroundResource(R.drawable.ic_data_center_platinum_shop);
        } else if (dataCenterShowRankingResponse.shopRankBO.vipLev == 30) {
            ivShopType.setBackgroundResource(R.drawable.ic_data_center_diamonds_shop);
        } else {
            ivShopType.setVisibility(View.GONE);
        }
        // Only the first response builds the tabs. Later responses, such as those from tab
        // switches, leave them as they are. The "综合" entry with value 0 is inserted into the
        // response list before copying, so tab 0 maps to category 0.
        if (sysCates.size() == 0) {
            dataCenterShowRankingResponse.sysCates.add(0, new DataCenterShopRankingResponse.SysCatesDTO("综合", 0));
            sysCates.addAll(dataCenterShowRankingResponse.sysCates);
            for (DataCenterShopRankingResponse.SysCatesDTO sysCate : dataCenterShowRankingResponse.sysCates) {
                // sysCates is filled before any tab is added, so the selection listener can find
                // the category for every tab that exists.
                mTabLayout.addTab(mTabLayout.newTab().setCustomView(R.layout.item_data_center_week_rank));
            }
            showProductCount();
            mTabLayout.getTabAt(0).select();
        }
    }

    @Override
    public void showTips(int position, int objectId) {

        // objectId 0 is treated as an unfollow, and any other value as a follow. The same value is
        // stored below as the row's attention flag.
        if (objectId == 0) {
            ToastUtils.showShortToast(mContext, "取消关注成功！");
        } else {
            ToastUtils.showShortToast(mContext, "关注成功！");
        }
        //发送广播更新数据
        EventBus.getDefault().post(new RefreshDataCenterFollowEvent());

        // Unchecked cast: the adapter data must hold ShopRankBODTO items, and position must be a
        // valid index in that list.
        List<DataCenterShopRankingResponse.ShopRankBODTO> list = (List<DataCenterShopRankingResponse.ShopRankBODTO>) ((DataCenterRankingAdapter) mAdapter).getData();
        list.get(position).attention = objectId;
        ((DataCenterRankingAdapter) mAdapter).notifyDataSetChanged();
    }

    @Override
    public void showRecyclerViewFoot() {
        ((DataCenterRankingAdapter) mAdapter).showFootView(true);
    }

    @Override
    protected void getExtras(Bundle bundle) {

    }

}
