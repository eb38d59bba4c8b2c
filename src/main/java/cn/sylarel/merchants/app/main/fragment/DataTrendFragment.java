/*
 * Shows a shop's trend figures for one period type. A four-tab strip picks the metric, the
 * presenter loads monthly and weekly totals, ratios, up/down flags and a series, and the view
 * fills in text, arrows and a line chart. Each request sends the page type (or -1 for the custom
 * range), the tab position plus one, and the start and end day strings. Non-custom pages load in
 * doAction, while the custom page waits for a RefreshDataCenterEvent and stores its dates so later
 * tab switches reuse them. setData pushes an already loaded result and needs assignViews to have
 * run.
 */
package cn.sylarel.merchants.app.main.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseFragment;
import cn.sylarel.merchants.app.main.R;
import cn.sylarel.merchants.app.main.adapter.ProductRankingAdapter;
import cn.sylarel.merchants.app.main.model.event.RefreshDataCenterEvent;
import cn.sylarel.merchants.app.main.model.response.DataTrendResponse;
import cn.sylarel.merchants.app.main.model.response.IncomeBean;
import cn.sylarel.merchants.app.main.model.response.LineChartManager;
import cn.sylarel.merchants.app.main.presenter.DataTrendContract;
import cn.sylarel.merchants.app.main.presenter.DataTrendPresenter;

import com.github.mikephil.charting.charts.LineChart;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：数据趋势 折线图
 */
@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class DataTrendFragment extends BaseFragment<DataTrendPresenter> implements DataTrendContract.View {
    /**
     * Holds four tabs, each with a custom label view; positions 0..3 index tabString and become
     * metric types 1..4 in requests.
     */
    private TabLayout mTabLayout;
    private LineChart lineChart;
    private TextView currentOrder, thisWeekOrder ;
    private TextView currentOrderNum,lastMonthRingRatioNum,thisWeekOrderNum,lastWeekOrderRingRatioNum ;
    private ImageView lastMonthTrend, lastWeekOrderTrend ;

    /**
     * Values held in pageType; only CUSTOM is compared in this class, and it is sent to the
     * presenter as -1 rather than its own value 5.
     */
    public static int TODAY = 0;
    public static int YESTERDAY = 1;
    public static int WEEK =  2 ;
    public static int MONTH = 3 ;
    public static int TOWMONTH = 4 ;
    public static int CUSTOM = 5 ;
    /**
     * Argument key shared by newInstance and getExtras; both must use this same field for the page
     * type to survive the round trip through the Bundle.
     */
    private static String PAGE_TYPEL;

    /**
     * pageType is fixed from the arguments; index is the selected tab position, 0 to 3, updated by
     * tab selection and by setData.
     */
    private int pageType,index ;

    private List<IncomeBean> incomeBeanList ;
    private DataTrendResponse result ;

    /**
     * One label per tab, in tab order; its length must match the four tabs added in assignViews,
     * since setTabText indexes it by position and uses the last index to hide the separator.
     */
    private String[] tabString = {"支付订单","支付金额", "产品浏览量", "产品访客数"};

    public int getIndex() {
        return index;
    }

    /**
     * Last result shown, from either showInShopSuccess or setData; null before any data arrives.
     */
    public DataTrendResponse getResult(){
        return result ;
    }

    /**
     * Puts the page type in the arguments so getExtras can read it back when the base class
     * delivers them.
     */
    public static DataTrendFragment newInstance(int pageType) {
        Bundle bundle = new Bundle();
        bundle.putInt(PAGE_TYPEL,pageType);
        DataTrendFragment dataCenterDataTrendFragment = new DataTrendFragment();
        dataCenterDataTrendFragment.setArguments(bundle);
        return dataCenterDataTrendFragment;
    }

    ProductRankingAdapter mProductRankingAdapter;

    @Override
    protected DataTrendPresenter initPresenter() {
        return new DataTrendPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_data_center_data_trend;
    }

    @Override
    protected void getExtras(Bundle bundle) {
        pageType = bundle.getInt(PAGE_TYPEL);
    }

    /**
     * Selected tabs get a white label background and a visible indicator; the others get the grey
     * background with the indicator gone. A tab without a custom view is left untouched. The
     * separator line is hidden only on the last tab, e.g. position 3 of 4.
     */
    public void setTabText(int position, boolean isSelect) {
        View view = (View) mTabLayout.getTabAt(position).getCustomView();
        if (view != null) {
            TextView tv_tab_name =  view.findViewById(R.id.tv_tab_name);
            ImageView imageView = view.findViewById(R.id.iv_tab_indicator);
            if(isSelect){
                tv_tab_name.setBackgroundColor(getResources().getColor(R.color.color_FFFFFF));
                imageView.setVisibility(View.VISIBLE);
            }else{
                tv_tab_name.setBackgroundColor(getResources().getColor(R.color.COLOR_F5F6FA));
                imageView.setVisibility(View.GONE);
            }
            View line = view.findViewById(R.id.line);
            if (position == tabString.length - 1) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
            tv_tab_name.setText(tabString[position]);
        }
    }

    /**
     * Sets the initial look: tab 0 styled as selected and tabs 1 to 3 as unselected, matching the
     * selection made in assignViews.
     */
    public void showProductCount() {
        for (int i = 0; i < tabString.length; i++) {
            if (i == 0) {
                setTabText(i, true);
            } else {
                setTabText(i, false);
            }
        }
    }

    @Override
    protected void assignViews(View view) {
        mTabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        lineChart = (LineChart) view.findViewById(R.id.lineChart);
        currentOrder = (TextView) view.findViewById(R.id.current_order);
        thisWeekOrder = (TextView) view.findViewById(R.id.this_week_order);

        // Four tabs, one per tabString entry; the first one added becomes the selected tab.
        mTabLayout.addTab(mTabLayout.newTab().setCustomView(R.layout.item_data_trend_label));
        mTabLayout.addTab(mTabLayout.newTab().setCustomView(R.layout.item_data_trend_label));
        mTabLayout.addTab(mTabLayout.newTab().setCustomView(R.layout.item_data_trend_label));
        mTabLayout.addTab(mTabLayout.newTab().setCustomView(R.layout.item_data_trend_label));

        lastMonthTrend = (ImageView) view.findViewById(R.id.last_month_trend);
        lastWeekOrderTrend = (ImageView) view.findViewById(R.id.last_week_order_trend);

        currentOrderNum = (TextView) view.findViewById(R.id.current_order_num);
        lastMonthRingRatioNum = (TextView) view.findViewById(R.id.last_month_ring_ratio_num);

        thisWeekOrderNum = (TextView) view.findViewById(R.id.this_week_order_num);
        lastWeekOrderRingRatioNum = (TextView) view.findViewById(R.id.last_week_order_ring_ratio_num);


        // Because tab 0 is selected before the listener is attached, no request fires here; the
        // first load comes from doAction, or from the event on a custom page.
        mTabLayout.getTabAt(0).select();
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setTabText(tab.getPosition(), true);
                // The position is stored before the request, so the request and getIndex agree;
                // the request sends it plus one, e.g. the amount tab at position 1 asks for type
                // 2.
                index = tab.getPosition();
                // Retitles the two summary captions for the chosen metric (order count, amount,
                // views or visitors) for this month and this week.
                switch (index){
                    case 0:
                        currentOrder.setText("本月支付订单");
                        thisWeekOrder.setText("本周支付订单");
                        break;
                    case 1:
                        currentOrder.setText("本月支付金额");
                        thisWeekOrder.setText("本周支付金额");
                        break;
                    case 2:
                        currentOrder.setText("本月浏览量");
                        thisWeekOrder.setText("本周浏览量");
                        break;
                    case 3:
                        currentOrder.setText("本月访客数");
                        thisWeekOrder.setText("本周访客数");
                        break;
                }

                // The custom page sends -1 as the period type and relies on startDay/endDay from
                // the last event or setData. Other pages send their own type with whatever dates
                // are stored, which stay empty unless setData set them.
                if (pageType == CUSTOM){
                    mPresenter.getShopTrendByType(-1,index + 1,startDay,endDay);
                }else {
                    mPresenter.getShopTrendByType(pageType,index + 1,startDay,endDay);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabText(tab.getPosition(), false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        showProductCount();
    }


    @Override
    protected void registerListeners() {

    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Custom pages have no dates yet, so they skip this first load and wait for
     * receiveRefreshPost.
     */
    @Override
    protected void doAction() {
        if (pageType != CUSTOM){
            mPresenter.getShopTrendByType(pageType,index + 1,"","");
        }
    }

    /**
     * Custom date range, empty until an event or setData supplies it; it is kept so that tab
     * switches re-request the same range.
     */
    private String startDay = "" ;
    private String endDay = "" ;
    /**
     * Delivered on the main thread. Only events of type 1 act, and only on a custom page: the
     * dates are stored first, then the current metric is requested for them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRefreshPost(RefreshDataCenterEvent event) {
        if (event.type == 1){
            if (pageType == CUSTOM){
                startDay = event.startDay ;
                endDay = event.endDay ;
                mPresenter.getShopTrendByType(-1,index + 1,event.startDay,event.endDay);
            }
        }
    }

    /**
     * A trend flag of 1 means up and gets the up arrow and the FF5434 text colour. Any other value
     * gets the down arrow and the 2BB291 colour. The month and week pairs are set independently.
     */
    @Override
    public void showInShopSuccess(DataTrendResponse result) {
        this.result = result ;
        currentOrderNum.setText(result.duringMonth);
        lastMonthRingRatioNum.setText(result.monthRate);
        thisWeekOrderNum.setText(result.duringWeek);
        lastWeekOrderRingRatioNum.setText(result.weekRate);
        if( result.monthTrend == 1 ){
            lastMonthTrend.setBackgroundResource(R.drawable.ic_data_center_arrow_follow_up_small);
            lastMonthRingRatioNum.setTextColor(getResources().getColor(R.color.color_FF5434));
        } else{
            lastMonthTrend.setBackgroundResource(R.drawable.ic_data_center_arrow_follow_down_small);
            lastMonthRingRatioNum.setTextColor(getResources().getColor(R.color.color_2BB291));
        }

        if( result.weekTrend == 1){
            lastWeekOrderRingRatioNum.setTextColor(getResources().getColor(R.color.color_FF5434));
            lastWeekOrderTrend.setBackgroundResource(R.drawable.ic_data_center_arrow_follow_up_small);
        }else{
            lastWeekOrderRingRatioNum.setTextColor(getResources().getColor(R.color.color_2BB291));
            lastWeekOrderTrend.setBackgroundResource(R.drawable.ic_data_center_arrow_follow_down_small);
        }


        // The chart is rebuilt only for a non-empty series; with a null or empty xList it keeps
        // whatever it showed before. Each x label is paired with the yList entry at the same
        // index, so three labels need at least three y values.
        if (result.xList != null && result.xList.size() > 0){

            incomeBeanList = new ArrayList<>() ;
            for (int i = 0 ; i < result.xList.size() ; i++){
                incomeBeanList.add(new IncomeBean(result.xList.get(i),result.yList.get(i).doubleValue()));
            }

            LineChartManager lineChartManager = new LineChartManager(lineChart);
            lineChartManager.showLineChart(incomeBeanList, "", getResources().getColor(R.color.blue));
            lineChartManager.setMarkerView(getContext());
        }
    }

    /**
     * Shows a result loaded elsewhere without making a request of its own. Dates and index are
     * stored first so that, if select() switches to a different tab, the listener's request uses
     * this range. Selecting the tab that is already selected only fires onTabReselected, which
     * does nothing. Unlike showInShopSuccess, this leaves the ratio text colours unchanged.
     */
    public void setData(DataTrendResponse result,int index, String startDay, String endDay){
        this.startDay = startDay ;
        this.endDay = endDay ;
        this.index = index  ;
        this.result = result ;
        mTabLayout.getTabAt(index).select();
        currentOrderNum.setText(result.duringMonth);
        lastMonthRingRatioNum.setText(result.monthRate);
        thisWeekOrderNum.setText(result.duringWeek);
        lastWeekOrderRingRatioNum.setText(result.weekRate);
        if( result.monthTrend == 1 ){
            lastMonthTrend.setBackgroundResource(R.drawable.ic_data_center_arrow_follow_up_small);
        } else{
            lastMonthTrend.setBackgroundResource(R.drawable.ic_data_center_arrow_follow_down_small);
        }

        if( result.weekTrend == 1){
            lastWeekOrderTrend.setBackgroundResource(R.drawable.ic_data_center_arrow_follow_up_small);
        }else{
            lastWeekOrderTrend.setBackgroundResource(R.drawable.ic_data_center_arrow_follow_down_small);
        }

        if (result.xList != null && result.xList.size() > 0){
            incomeBeanList = new ArrayList<>() ;
            for (int i = 0 ; i < result.xList.size() ; i++){
                incomeBeanList.add(new IncomeBean(result.xList.get(i),result.yList.get(i).doubleValue()));
            }

            LineChartManager lineChartManager = new LineChartManager(lineChart);
            lineChartManager.showLineChart(incomeBeanList, "", getResources().getColor(R.color.blue));
            lineChartManager.setMarkerView(getContext());
        }
    }
}
