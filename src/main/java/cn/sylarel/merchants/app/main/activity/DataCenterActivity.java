/*
 * Runs a shop data dashboard with a live summary grid, a visitor footprint list, a ranking row,
 * and three tabbed pagers for transaction overview, product ranking and data trend. assignViews
 * binds the views, fills the date labels with defaults and builds each pager. doAction then asks
 * the presenter for overview and rank data, which this class renders through its contract View
 * methods. When a tab is selected, the listener restyles the tabs and recomputes the yyyy.MM.dd
 * start and end labels. On a custom tab it also copies the previously selected fragment's result
 * and the label dates into the custom fragment. Tapping a date label opens a picker; confirming
 * posts a RefreshDataCenterEvent on the default EventBus and rewrites that label.
 */
package cn.sylarel.merchants.app.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.manager.ShopManager;
import cn.sylarel.lib.base.utils.CommonUtil;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.views.DataCenterPickDateDialog;
import cn.sylarel.lib.base.widgets.AutofitHeightViewPager;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.lib.base.widgets.TipsDialog;
import cn.sylarel.merchants.app.main.R;
import cn.sylarel.merchants.app.main.adapter.DataCenterRealTimeAdapter;
import cn.sylarel.merchants.app.main.adapter.DataCenterVisitorDynamicsAdapter;
import cn.sylarel.merchants.app.main.fragment.DataTrendFragment;
import cn.sylarel.merchants.app.main.fragment.ProductRankingFragment;
import cn.sylarel.merchants.app.main.fragment.TransactionOverviewFragment;
import cn.sylarel.merchants.app.main.model.DataCenterRealTimeModel;
import cn.sylarel.merchants.app.main.model.event.DataCenterTipsEvent;
import cn.sylarel.merchants.app.main.model.event.RefreshDataCenterEvent;
import cn.sylarel.merchants.app.main.model.response.DataCenterShopRankingResponse;
import cn.sylarel.merchants.app.main.model.response.ShopOverviewInfoResponse;
import cn.sylarel.merchants.app.main.presenter.DataCenterContract;
import cn.sylarel.merchants.app.main.presenter.DataCenterPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class DataCenterActivity extends BaseActivity<DataCenterPresenter> implements DataCenterContract.View {
    private static final String EXTRA_SHOP_ID = "shopId";
    private TextView tvRealTime;
    private TextView tvTransacionOverviewEndTime;
    private TextView tvTransacionOverviewStartTime;
    private TextView tvDataTrendEndTime;
    private TextView tvDataTrendStartTime;
    //0.综合排名
    private TextView tvComprehensiveRankingNum;
    //0.环比数据
    private TextView tvRingRatioNum;
    private ImageView ivRankChange;
    //0.刷新，更新数据
    private TextView tvRefresh;
    //0.访客动态
    private RecyclerView rcVisitorDynamisc;
    DataCenterVisitorDynamicsAdapter dataCenterVisitorDynamicsAdapter;
    private RecyclerView rcRealTimeList;
    private DataCenterRealTimeAdapter dataCenterRealTimeAdapter;
    private LinearLayout llTimeTransacionOverview;
    private LinearLayout llTimeDataTrend;
    private TextView tvDataDetails;
    private ImageView ivVisitorTips;
    private ImageView ivProductRankingTips;
    private LoadingLayout visitorDynamiscLayoutLoading;
    protected LoadingLayout mLoadingLayout;
    private MaterialToolBar dataCenterToolBar;
    private TabLayout transacionOverviewTabLayout;
    public AutofitHeightViewPager vpTransacionOverview;

    private TabLayout productRankingTabLayout;
    private AutofitHeightViewPager vpProductRanking;

    private TabLayout dataTrendTabLayout;
    private AutofitHeightViewPager vpAtaTrend;


    /**
     * Labels for the five transaction overview tabs, indexed by tab position. setCCustomView reads
     * hints[i] for every fragment, so each label array must be at least as long as its fragment
     * list.
     */
    private String[] mTabHints = {"今天", "昨天", "最近7天", "最近30天", "自定义"};
    private List<Fragment> mFragments = new ArrayList<>(4);


    private String[] mProductRankingTabHints = {"今天", "昨天", "最近7天", "最近30天"};
    private List<Fragment> mProductRankingFragments = new ArrayList<>(4);


    /**
     * Data trend labels; position 3 is the custom tab for which setTime shows the manual date row.
     */
    private String[] mDataTrendTabHints = {"最近7天", "最近30天", "最近60天", "自定义"};
    private List<Fragment> mDataTrendFragments = new ArrayList<>(3);

    /**
     * Set to yesterday in registerListeners. year, month (1-based) and day become the upper bound
     * of the date picker range.
     */
    private Calendar calendar;
    private int year, month, day;
    private static final int DEFAULT_SELECTED = 0;
    /**
     * Page each pager opens on, and the tab setCCustomView styles as selected. It must match the
     * setCurrentItem calls so the highlighted tab is the page shown.
     */
    private int mDefaultTab = 0;
    /**
     * Scratch holder that is overwritten on every tab setup and selection change; it carries no
     * state between calls.
     */
    private TabViewHolder mViewHolder;

    /**
     * Puts the shop id into the intent under EXTRA_SHOP_ID. getExtras in this class does not read
     * it back; doAction takes the shop id from ShopManager instead.
     */
    public static void start(Context context, String shopId) {
        Intent intent = new Intent(context, DataCenterActivity.class);
        intent.putExtra(EXTRA_SHOP_ID, shopId);
        context.startActivity(intent);
    }

    @Override
    protected DataCenterPresenter initPresenter() {
        return new DataCenterPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_data_center;
    }

    @Override
    protected void getExtras(Bundle extras) {
    }

    /**
     * Returns false. The activity only posts events, from the date picker, and declares no
     * subscriber methods here.
     */
    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void assignViews() {
        dataCenterToolBar = findViewById(R.id.data_center_tool_bar);
        mLoadingLayout = findViewById(cn.sylarel.lib.R.id.layout_loading);
        visitorDynamiscLayoutLoading = findViewById(R.id.visitor_dynamisc_layout_loading);
        visitorDynamiscLayoutLoading.setEmptyImage(R.drawable.ic_data_center_visitor_empty);
        tvDataDetails = findViewById(R.id.tv_data_details);
        ivVisitorTips = findViewById(R.id.iv_visitor_tips);
        ivProductRankingTips = findViewById(R.id.iv_product_ranking_tips);
        rcRealTimeList = findViewById(R.id.rc_real_time_list);
        tvTransacionOverviewEndTime = findViewById(R.id.tv_transacion_overview_end_time);
        tvTransacionOverviewStartTime = findViewById(R.id.tv_transacion_overview_start_time);
        tvDataTrendEndTime = findViewById(R.id.tv_data_trend_end_time);
        tvDataTrendStartTime = findViewById(R.id.tv_data_trend_start_time);
        llTimeTransacionOverview = findViewById(R.id.ll_time_transacion_overview);
        llTimeDataTrend = findViewById(R.id.ll_time_data_trend);

        tvComprehensiveRankingNum = findViewById(R.id.tv_comprehensive_ranking__num);
        tvRingRatioNum = findViewById(R.id.tv_ring_ratio_num);

        ivRankChange = findViewById(R.id.iv_rank_change);
        tvRefresh = findViewById(R.id.tv_refresh);
        tvRealTime = findViewById(R.id.tv_real_time);
        // The transaction overview labels both start at yesterday (offset 0), matching its first
        // tab. The data trend start label goes back eight days (offset 7), matching that pager's
        // first tab.
        initTime(tvTransacionOverviewStartTime, tvTransacionOverviewEndTime, 0);
        initTime(tvDataTrendStartTime, tvDataTrendEndTime, 7);
        rcRealTimeList.setLayoutManager(new GridLayoutManager(mContext, 2));
        dataCenterRealTimeAdapter = new DataCenterRealTimeAdapter();
        // Tapping a summary card opens the explanation dialog with the text the adapter passes
        // back.
        dataCenterRealTimeAdapter.setOnItemClickListener(content -> shwoOResponse(content));
        rcRealTimeList.setAdapter(dataCenterRealTimeAdapter);

        rcVisitorDynamisc = findViewById(R.id.rc_visitor_dynamisc);
        rcVisitorDynamisc.setLayoutManager(new LinearLayoutManager(mContext));
        dataCenterVisitorDynamicsAdapter = new DataCenterVisitorDynamicsAdapter(mContext);
        rcVisitorDynamisc.setAdapter(dataCenterVisitorDynamicsAdapter);


        transacionOverviewTabLayout = this.findViewById(R.id.transacion_overview_tab_layout);
        vpTransacionOverview = this.findViewById(R.id.vp_transacion_overview);
        // Must run before the other two pager setups, because they read mFragments.size() for
        // their offscreen limit.
        initFragment();


        productRankingTabLayout = this.findViewById(R.id.product_ranking_tab_layout);
        vpProductRanking = this.findViewById(R.id.vp_product_ranking);
        initProductRankingFragment();


        dataTrendTabLayout = this.findViewById(R.id.data_trend_tab_layout);
        vpAtaTrend = this.findViewById(R.id.vp_ata_trend);
        initDataTrendFragment();
    }

    /**
     * 交易概览
     */
    public void initFragment() {
        // Clearing first lets a repeat call rebuild the pages rather than append a second set.
        if (mFragments.size() != 0) {
            mFragments.clear();
        }

        mFragments.add(TransactionOverviewFragment.newInstance(TransactionOverviewFragment.TODAY));
        mFragments.add(TransactionOverviewFragment.newInstance(TransactionOverviewFragment.YESTERDAY));
        mFragments.add(TransactionOverviewFragment.newInstance(TransactionOverviewFragment.WEEK));
        mFragments.add(TransactionOverviewFragment.newInstance(TransactionOverviewFragment.MONTH));
        mFragments.add(TransactionOverviewFragment.newInstance(TransactionOverviewFragment.CUSTOM));

        vpTransacionOverview.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), mFragments));
        // A limit of 4 with five pages keeps every page alive, so the fragments the tab listener
        // casts and reads are not destroyed when scrolled away.
        vpTransacionOverview.setOffscreenPageLimit(mFragments.size() - 1);
        vpTransacionOverview.setCurrentItem(mDefaultTab);
        // Must follow setAdapter: setupWithViewPager creates one tab per adapter page, and
        // setCustomTabView then fetches those tabs by index.
        transacionOverviewTabLayout.setupWithViewPager(vpTransacionOverview);
        setCustomTabView();
    }

    /**
     * 商品排名
     */
    public void initProductRankingFragment() {
        if (mProductRankingFragments.size() != 0) {
            mProductRankingFragments.clear();
        }
        mProductRankingFragments.add(ProductRankingFragment.newInstance(ProductRankingFragment.TODAY));
        mProductRankingFragments.add(ProductRankingFragment.newInstance(ProductRankingFragment.YESTERDAY));
        mProductRankingFragments.add(ProductRankingFragment.newInstance(ProductRankingFragment.WEEK));
        mProductRankingFragments.add(ProductRankingFragment.newInstance(ProductRankingFragment.MONTH));
        vpProductRanking.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), mProductRankingFragments));
        // The limit comes from mFragments, not this pager's own list, so it is 4 once initFragment
        // has run, enough to keep all four pages alive.
        vpProductRanking.setOffscreenPageLimit(mFragments.size() - 1);
        vpProductRanking.setCurrentItem(mDefaultTab);
        productRankingTabLayout.setupWithViewPager(vpProductRanking);
        setCustomProductRankingTabView();
    }

    /**
     * 数据趋势
     */
    public void initDataTrendFragment() {
        if (mDataTrendFragments.size() != 0) {
            mDataTrendFragments.clear();
        }
        mDataTrendFragments.add(DataTrendFragment.newInstance(DataTrendFragment.WEEK));
        mDataTrendFragments.add(DataTrendFragment.newInstance(DataTrendFragment.MONTH));
        mDataTrendFragments.add(DataTrendFragment.newInstance(DataTrendFragment.TOWMONTH));
        mDataTrendFragments.add(DataTrendFragment.newInstance(DataTrendFragment.CUSTOM));
        vpAtaTrend.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), mDataTrendFragments));
        // Same sizing as the product ranking pager: the limit is 4, which covers all four trend
        // pages.
        vpAtaTrend.setOffscreenPageLimit(mFragments.size() - 1);
        vpAtaTrend.setCurrentItem(mDefaultTab);
        dataTrendTabLayout.setupWithViewPager(vpAtaTrend);
        setCustomDataTrendTabView();
    }

    /**
     * Pages over a list shared by reference with the activity, so an entry it replaces is what the
     * activity's tab listener later sees.
     */
    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    private static class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> mFragments;

        public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            mFragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter can return a fragment the FragmentManager already holds, for
            // example after recreation, instead of the one from getItem. Writing it back keeps the
            // activity's casts and setData calls aimed at the fragment on screen.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            mFragments.set(position, fragment);
            return fragment;
        }
    }

    /**
     * Position of the tab most recently unselected in each pager, starting at 0. TabLayout
     * dispatches unselect before select, so inside onTabSelected these still hold the previous
     * tab, whose fragment supplies the data copied into the custom tab.
     */
    int currentTransactionOverviewIndex = 0;
    int currentDataTrendIndex = 0;

    private void setCustomTabView() {
        setCCustomView(mFragments, transacionOverviewTabLayout, R.layout.data_center_tab_item, mTabHints);
    }


    /**
     * 显示排名数据
     */
    @Override
    public void showRingRatioData(DataCenterShopRankingResponse response) {
        // compositeRank is shown exactly as it converts to a string.
        tvComprehensiveRankingNum.setText(response.compositeRank + "");
        //大于0上升，小于0下降，等于0不变
        if (TextUtils.isEmpty(response.rankChange) || "0".equals(response.rankChange)) {
            ivRankChange.setBackgroundResource(R.drawable.short_line);
            ivRankChange.setVisibility(View.INVISIBLE);
            tvRingRatioNum.setText("-");
        } else {
            // The sign picks the arrow and the magnitude goes to the text: "-3" shows 3 with the
            // down arrow, "5" shows 5 with the up arrow. A non-numeric value makes Integer.valueOf
            // throw NumberFormatException, which is not caught here.
            tvRingRatioNum.setText(Math.abs(Integer.valueOf(response.rankChange)) + "");
            ivRankChange.setVisibility(View.VISIBLE);
            if (Integer.valueOf(response.rankChange) > 0) {
                ivRankChange.setBackgroundResource(R.drawable.ic_data_center_arrow_up);
            } else {
                ivRankChange.setBackgroundResource(R.drawable.ic_data_center_arrow_down);
            }
        }
    }

    /**
     * 商品排名
     */
    private void setCustomProductRankingTabView() {
        setCCustomView(mProductRankingFragments, productRankingTabLayout, R.layout.data_center_tab_item, mProductRankingTabHints);
    }

    /**
     * 数据趋势
     */
    private void setCustomDataTrendTabView() {
        setCCustomView(mDataTrendFragments, dataTrendTabLayout, R.layout.data_center_tab_item, mDataTrendTabHints);
    }

    /**
     * Installs the custom tab view on each tab and adds one selection listener that drives
     * styling, date labels and custom-tab data. It assumes setupWithViewPager has already created
     * one tab per fragment, since getTabAt returns null past the tab count.
     */
    private void setCCustomView(List<Fragment> fragments, TabLayout tabLayout, int layout, String hints[]) {
        for (int i = 0; i < fragments.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(layout);
            View view = tab.getCustomView();
            mViewHolder = new TabViewHolder(view);
            mViewHolder.tvTabName.setText(hints[i]);
            // Selected style is 13sp in the highlight color with a visible indicator. Every other
            // tab is 12sp in gray, with the indicator invisible but still laid out.
            if (i == mDefaultTab) {
                mViewHolder.tvTabName.setTextSize(13);
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_FD614C));
                mViewHolder.ivTabIndicator.setVisibility(View.VISIBLE);
            } else {
                mViewHolder.tvTabName.setTextSize(12);
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_333333));
                mViewHolder.ivTabIndicator.setVisibility(View.INVISIBLE);
            }
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                mViewHolder = new TabViewHolder(view);
                mViewHolder.tvTabName.setTextSize(13);
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_FD614C));
                mViewHolder.ivTabIndicator.setVisibility(View.VISIBLE);
                //如果切换到自定义，时间的选框就显示出来，不然就隐藏掉。
                if (tabLayout.getId() == R.id.transacion_overview_tab_layout) {
                    setTime(tvTransacionOverviewStartTime, tvTransacionOverviewEndTime, tab.getPosition(), true);
                } else if (tabLayout.getId() == R.id.data_trend_tab_layout) {
                    setTime(tvDataTrendStartTime, tvDataTrendEndTime, tab.getPosition(), false);
                }

                if (tabLayout.getId() == R.id.transacion_overview_tab_layout) {
                    //上次选择的index，默认是0,因为是自定义，所以+1
                    if (tab.getPosition() + 1 == TransactionOverviewFragment.CUSTOM) {
                        TransactionOverviewFragment transactionOverviewFragment = (TransactionOverviewFragment) mFragments.get(currentTransactionOverviewIndex);
                        // Each label must split into three dot-separated parts; fewer would throw
                        // ArrayIndexOutOfBoundsException at index 2.
                        String[] startTime = tvTransacionOverviewStartTime.getText().toString().split("\\.");
                        String[] endTime = tvTransacionOverviewEndTime.getText().toString().split("\\.");
                        ((TransactionOverviewFragment) mFragments.get(tab.getPosition())).setData(transactionOverviewFragment.getResult(), startTime[0] + startTime[1] + startTime[2], endTime[0] + endTime[1] + endTime[2]);
                    }
                } else if (tabLayout.getId() == R.id.data_trend_tab_layout) {
                    // Uses an offset of two, so it matches the tab two below
                    // DataTrendFragment.CUSTOM. The previous fragment's index is passed along with
                    // its result.
                    if (tab.getPosition() + 2 == DataTrendFragment.CUSTOM) {
                        DataTrendFragment dataTrendFragment = (DataTrendFragment) mDataTrendFragments.get(currentDataTrendIndex);
                        String[] startTime = tvDataTrendStartTime.getText().toString().split("\\.");
                        String[] endTime = tvDataTrendEndTime.getText().toString().split("\\.");
                        ((DataTrendFragment) mDataTrendFragments.get(tab.getPosition())).setData(dataTrendFragment.getResult(), dataTrendFragment.getIndex(), startTime[0] + startTime[1] + startTime[2], endTime[0] + endTime[1] + endTime[2]);

                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Reverts the leaving tab to the unselected style, then records its position as
                // the "previous" tab for the next onTabSelected.
                View view = tab.getCustomView();
                mViewHolder = new TabViewHolder(view);
                mViewHolder.tvTabName.setTextSize(12);
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_333333));
                mViewHolder.ivTabIndicator.setVisibility(View.INVISIBLE);
                if (tabLayout.getId() == R.id.transacion_overview_tab_layout) {
                    currentTransactionOverviewIndex = tab.getPosition();
                } else if (tabLayout.getId() == R.id.data_trend_tab_layout) {
                    currentDataTrendIndex = tab.getPosition();
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Looks up the name and indicator views inside one tab's custom view. It is built fresh on
     * each use because tab views are not tagged with a holder.
     */
    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    private static class TabViewHolder {
        TextView tvTabName;
        ImageView ivTabIndicator;

        TabViewHolder(View view) {
            tvTabName = view.findViewById(R.id.tv_tab_name);
            ivTabIndicator = view.findViewById(R.id.iv_tab_indicator);
        }
    }


    //初始化时间
    public void initTime(TextView startTimeText, TextView endTimeText, int startTime) {
        // The end label is yesterday and the start label is startTime days before that. With
        // startTime 7 the start is now minus eight days, so the range covers eight days ending
        // yesterday.
        long currentTime = new Date().getTime();
        endTimeText.setText(CommonUtil.getTimeByFormat(currentTime - 1000 * 60 * 60 * 24, "yyyy.MM.dd"));
        // The 1000L factors keep this multiplication in long, so a large day offset cannot
        // overflow int.
        startTimeText.setText(CommonUtil.getTimeByFormat(currentTime - (1000L * 60 * 60 * 24 + (1000L * 60 * 60 * 24) * startTime), "yyyy.MM.dd"));
    }

    /**
     * 切换交易概览和数据趋势的时候，需要对自定义的选择框判断，
     * 如果是自定义的需要显示出来，不是就要隐藏。
     *
     * @param position           选择的内容位置
     * @param isTransacionOveriew 是否是交易概览
     */
    public void setTime(TextView startTime, TextView endTime, int position, boolean isTransacionOveriew) {
        long currentTime = new Date().getTime();
        // 1000*60*60*24 is 86,400,000, which fits in an int before it widens to long. Later
        // products with dayTime are long arithmetic.
        long dayTime = 1000 * 60 * 60 * 24;//1天
        // 8 days is 691,200,000 ms, still within int range.
        long week = 1000 * 60 * 60 * 24 * 8;//截止时间减去的日期，这里是因为我们的截止日期是今天减去一天所以跟正常的时间区间多一天。
        //默认就算是7天也用8天。
        //月份与天不同所以单独定义
        long month = 1000L * 60 * 60 * 24 * 31;

        // The end label is reset to yesterday on every switch, including a switch to the custom
        // tab.
        endTime.setText(CommonUtil.getTimeByFormat(currentTime - dayTime, "yyyy.MM.dd"));
        //我们的店铺统计前一天的数据的，所以我要减一
        if (isTransacionOveriew) {
            // Hides the custom date row first; only the custom case turns it back on.
            llTimeTransacionOverview.setVisibility(View.GONE);
            switch (position) {
                case 0:
                    // On the today tab, start equals end: both are yesterday, because the
                    // statistics lag one day.
                    startTime.setText(CommonUtil.getTimeByFormat(currentTime - dayTime, "yyyy.MM.dd"));
                    break;
                case 1:
                    startTime.setText(CommonUtil.getTimeByFormat(currentTime - dayTime * 2, "yyyy.MM.dd"));
                    break;
                case 2:
                    // Position 1 went back two days; this one goes back eight days and position 3
                    // thirty-one. Position 4 leaves the start label unchanged and shows the row
                    // for manual picking.
                    startTime.setText(CommonUtil.getTimeByFormat(currentTime - week, "yyyy.MM.dd"));
                    break;
                case 3:
                    startTime.setText(CommonUtil.getTimeByFormat(currentTime - month, "yyyy.MM.dd"));
                    break;
                case 4:
                    llTimeTransacionOverview.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        } else {
            llTimeDataTrend.setVisibility(View.GONE);
            // Trend start offsets from now: position 0 is eight days, 1 is thirty-one and 2 is
            // sixty-one, each one day more than the tab label because the range ends yesterday.
            // Position 3 shows the manual row.
            switch (position) {
                case 0:
                    startTime.setText(CommonUtil.getTimeByFormat(currentTime - week, "yyyy.MM.dd"));
                    break;
                case 1:
                    startTime.setText(CommonUtil.getTimeByFormat(currentTime - dayTime * 31, "yyyy.MM.dd"));
                    break;
                case 2:
                    startTime.setText(CommonUtil.getTimeByFormat(currentTime - dayTime * 61, "yyyy.MM.dd"));
                    break;
                case 3:
                    llTimeDataTrend.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    protected void registerListeners() {
        mLoadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        //数据详情
        tvDataDetails.setOnClickListener(view -> DataCenterRankingActivity.start(mContext, ""));
        //访客数的提示
        ivVisitorTips.setOnClickListener(view -> shwoOResponse(DataCenterTipsEvent.VISITOR_TIPS));
        //商品排名提示
        ivProductRankingTips.setOnClickListener(view -> shwoOResponse(DataCenterTipsEvent.PRODUCT_RANKING_TIPS));
        //交易概览开始时选择自定义的时间选择器
        tvTransacionOverviewStartTime.setOnClickListener(view -> showPickDateDialog(tvTransacionOverviewStartTime.getText().toString(), true, tvTransacionOverviewStartTime, tvTransacionOverviewEndTime.getText().toString(), 0, false));
        // Each label opens the picker with its own text as the initial date and the opposite
        // label's text as dateDiff. type is 0 for a start label and 1 for an end label, and the
        // last flag is true only for the data trend labels.
        tvTransacionOverviewEndTime.setOnClickListener(view -> showPickDateDialog(tvTransacionOverviewEndTime.getText().toString(), true, tvTransacionOverviewEndTime, tvTransacionOverviewStartTime.getText().toString(), 1, false));
        tvDataTrendStartTime.setOnClickListener(view -> showPickDateDialog(tvDataTrendStartTime.getText().toString(), true, tvDataTrendStartTime, tvDataTrendEndTime.getText().toString(), 0, true));
        tvDataTrendEndTime.setOnClickListener(view -> showPickDateDialog(tvDataTrendEndTime.getText().toString(), true, tvDataTrendEndTime, tvDataTrendStartTime.getText().toString(), 1, true));
        calendar = Calendar.getInstance();
        //我们的统计数据是从昨天统计才从今天统计的，所以我们默认是要昨天
        calendar.add(Calendar.DATE, -1);
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so adding 1 matches the 1-based months in the yyyy.MM.dd
        // labels that the picker parses.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        //刷新，重新获取实时更新的数据
        tvRefresh.setOnClickListener(view -> {
            // Covers the screen while the overview reloads; showInShopInofSuccess removes the
            // overlay again with showContent.
            mLoadingLayout.showLoading();
            mPresenter.getInShopOverviewInfo();
        });
    }

    /**
     * Shows the given text in a dialog with a fixed title and one confirm button that dismisses
     * it. It serves both the summary cards and the tip icons.
     */
    public void shwoOResponse(String type) {
        TipsDialog tipsDialog = new TipsDialog(this, R.layout.dialog_order_response);
        TextView content = (TextView) tipsDialog.getView(R.id.tv_content);
        content.setText(type);
        ((TextView) tipsDialog.getView(R.id.tv_title)).setText("说明");
        ((TextView) tipsDialog.getView(R.id.tv_right)).setText("确认");
        tipsDialog.setONclickListener(R.id.tv_right, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tipsDialog.dismiss();
            }
        });
        tipsDialog.show();
    }


    @Override
    protected void doAction() {
        // The overview request fills the summary grid and footprints, and the week-rank request
        // fills the ranking row, through the View methods below.
        mPresenter.getInShopOverviewInfo();
        mPresenter.getWeekRank(ShopManager.getInstance().getShopId());
    }


    @Override
    public void showInShopInofSuccess(ShopOverviewInfoResponse shopOverviewInfoResponse) {
        mLoadingLayout.showContent();
        //实时的更新时间显示
        tvRealTime.setText("更新时间：" + shopOverviewInfoResponse.flushTime);
        // Builds four cards in fixed order with ids 1 to 4. The three count cards carry today's
        // and yesterday's counts with amount fields "0.0"; the amount card carries amounts with
        // count fields "0".
        List<DataCenterRealTimeModel> dataCenterRealTimeModels = new ArrayList<>(4);
        //访客数
        DataCenterRealTimeModel visitorModul = new DataCenterRealTimeModel(1, shopOverviewInfoResponse.shopUvByToday, shopOverviewInfoResponse.shopUvByYesterday, "0.0", "0.0", DataCenterTipsEvent.VISITOR_NUM_TIPS, "访客数");
        dataCenterRealTimeModels.add(visitorModul);
        //访问量
        DataCenterRealTimeModel visitModul = new DataCenterRealTimeModel(2, shopOverviewInfoResponse.shopPvByToday, shopOverviewInfoResponse.shopPvByYesterday, "0.0", "0.0", DataCenterTipsEvent.VISIT_NUM_TIPS, "访问量");
        dataCenterRealTimeModels.add(visitModul);
        //支付订单数
        DataCenterRealTimeModel paymentOrderModule = new DataCenterRealTimeModel(3, shopOverviewInfoResponse.payOrderCountByToday, shopOverviewInfoResponse.payOrderCountByYesterday, "0.0", "0.0", DataCenterTipsEvent.PAY_NUM_TIPS, "支付订单数");
        dataCenterRealTimeModels.add(paymentOrderModule);
        //支付金额
        DataCenterRealTimeModel paymentMentAmount = new DataCenterRealTimeModel(4, "0", "0", shopOverviewInfoResponse.payAmountByToday, shopOverviewInfoResponse.payAmountByYesterday, DataCenterTipsEvent.PAY_MENTAMOUNT_TIPS, "支付金额");
        dataCenterRealTimeModels.add(paymentMentAmount);
        dataCenterRealTimeAdapter.notifyData(dataCenterRealTimeModels);
        //访客动态
        if (shopOverviewInfoResponse.shopVisitFootprintList == null || shopOverviewInfoResponse.shopVisitFootprintList.size() <= 0) {
            visitorDynamiscLayoutLoading.showEmpty();
        } else {
            visitorDynamiscLayoutLoading.showContent();
            dataCenterVisitorDynamicsAdapter.notifyData(shopOverviewInfoResponse.shopVisitFootprintList);
        }
    }

    //选择日期的Dialog
    private void showPickDateDialog(String value, boolean hasTitle, TextView tvTimePick, String dateDiff, int type, boolean isDataTrend) {
        DataCenterPickDateDialog datePickerDialog;
        if (TextUtils.isEmpty(value)) {
            datePickerDialog = DataCenterPickDateDialog.getInstance();
            datePickerDialog.setInitData(dateDiff, type, isDataTrend);
        } else {
            try {
                String[] values = value.split("\\.");
                datePickerDialog = DataCenterPickDateDialog.getInstance(Integer.parseInt(values[0]), Integer.parseInt(values[1]), Integer.parseInt(values[2]));
                datePickerDialog.setInitData(dateDiff, type, isDataTrend);
            } catch (Exception e) {
                datePickerDialog = DataCenterPickDateDialog.getInstance();
                datePickerDialog.setInitData(dateDiff, type, isDataTrend);
            }
        }
        //根据选择的开始日期，赋值给结束时间
        if (hasTitle) {
            // Every caller here passes hasTitle true, so the range runs from January 1 ten years
            // before yesterday's year up to yesterday. The other branch would start at the label's
            // own date and run ten years ahead.
            datePickerDialog.setYearMonthDayRange(year - 10, 1, 1, year, month, day, dateDiff);
        } else {
            String startTime = tvTimePick.getText().toString();
            if (!TextUtils.isEmpty(startTime)) {
                String[] values = startTime.split("\\.");
                datePickerDialog.setYearMonthDayRange(Integer.parseInt(values[0]), Integer.parseInt(values[1]), Integer.parseInt(values[2]), year + 10, 12, 31, dateDiff);
            } else {
                datePickerDialog.setYearMonthDayRange(year, month, day, year + 10, 12, 31, dateDiff);
            }
        }
        datePickerDialog.setOnConfirmListener(new DataCenterPickDateDialog.OnConfirmListener() {
            @Override
            public void onConfirm(int YearOfPeker, int MonthOfPeker, int DayOfPeker) {
                try {
                    // dateDiff holds the opposite label, so after the dots are dropped it fills
                    // the other end of the event's yyyyMMdd range.
                    String[] chooseTime = dateDiff.split("\\.");
                    if (tvTimePick.getId() == R.id.tv_transacion_overview_start_time) {
                        // Posts 0 for the transaction overview labels and 1 for the data trend
                        // labels. The picked date goes in the first slot for start labels and the
                        // second slot for end labels. Manual padding turns month 3 into "03" and
                        // leaves 11 as it is.
                        RefreshDataCenterEvent event = new RefreshDataCenterEvent(0, YearOfPeker + "" + (MonthOfPeker < 10 ? "0" + MonthOfPeker : MonthOfPeker) + (DayOfPeker < 10 ? "0" + DayOfPeker : DayOfPeker), chooseTime[0] + chooseTime[1] + chooseTime[2]);
                        EventBus.getDefault().post(event);
                    } else if (tvTimePick.getId() == R.id.tv_transacion_overview_end_time) {
                        RefreshDataCenterEvent event = new RefreshDataCenterEvent(0, chooseTime[0] + chooseTime[1] + chooseTime[2], YearOfPeker + "" + (MonthOfPeker < 10 ? "0" + MonthOfPeker : MonthOfPeker) + (DayOfPeker < 10 ? "0" + DayOfPeker : DayOfPeker));
                        EventBus.getDefault().post(event);
                    } else if (tvTimePick.getId() == R.id.tv_data_trend_start_time) {
                        RefreshDataCenterEvent event = new RefreshDataCenterEvent(1, YearOfPeker + "" + (MonthOfPeker < 10 ? "0" + MonthOfPeker : MonthOfPeker) + (DayOfPeker < 10 ? "0" + DayOfPeker : DayOfPeker), chooseTime[0] + chooseTime[1] + chooseTime[2]);
                        EventBus.getDefault().post(event);
                    } else if (tvTimePick.getId() == R.id.tv_data_trend_end_time) {
                        RefreshDataCenterEvent event = new RefreshDataCenterEvent(1, chooseTime[0] + chooseTime[1] + chooseTime[2], YearOfPeker + "" + (MonthOfPeker < 10 ? "0" + MonthOfPeker : MonthOfPeker) + (DayOfPeker < 10 ? "0" + DayOfPeker : DayOfPeker));
                        EventBus.getDefault().post(event);
                    }
                } catch (Exception e) {

                }
                // Runs even if building or posting the event threw, so the label always shows the
                // picked date as yyyy.MM.dd; month 3 and day 5 become ".03.05" after the year.
                String text = YearOfPeker + "." + String.format("%02d", MonthOfPeker) + "." + String.format("%02d", DayOfPeker);
                tvTimePick.setText(text);
            }

            @Override
            public void onTips(boolean isDateDiff) {
                // isDateDiff selects the message that also requires a minimum gap of more than two
                // days. Both messages cap the range at 180 days and require the end not to precede
                // the start.
                if (isDateDiff) {
                    ToastUtils.showShortToast(mContext, "结束日期不小于开始日期且间隔必须大于2天及不能大于180天！");
                } else {
                    ToastUtils.showShortToast(mContext, "结束日期不小于开始日期且不能大于180天！");
                }
            }
        }).show(getSupportFragmentManager());
    }


}
