/*
 * Shows a monthly ranking of customers by transaction amount, as a pie chart above a ranked list.
 * mYear and mMonth hold the chosen month and are shared by doAction, the month picker and the
 * retry button, and each of them sends it to the presenter's getClientTransaction. The presenter
 * answers through showClientTransaction with two lists: the first feeds the pie chart and the
 * second fills the ranked list. It then calls showContent or showError to switch the loading
 * layout.
 */
package cn.sylarel.merchants.app.store.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.CollectionUtils;
import cn.sylarel.lib.base.views.PickDateDialog;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.response.SaleDataResponse;
import cn.sylarel.merchants.app.store.presenter.ClientTransactionContract;
import cn.sylarel.merchants.app.store.presenter.ClientTransactionPresenter;
import cn.sylarel.merchants.app.store.views.PieChartLayout;
import cn.sylarel.merchants.app.store.widgets.PieChartView;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class ClientTransactionActivity extends BaseActivity<ClientTransactionPresenter> implements ClientTransactionContract.View {

    private NestedScrollView mScrollView;
    private MaterialToolBar mToolBar;
    private RecyclerView mRecycler;
    private PieChartLayout mPclSaleData;
    private LoadingLayout mLoadingLayout;
    private TextView mMonthTv;
    private TextView mEmptyTv;
    private TextView mSelectMonthTv;

    private QuickRecyclerAdapter<SaleDataResponse.SaleClientBean> mAdapter;
    /**
     * Pie slices take these colors by index modulo 4, so a fifth slice reuses the first color.
     */
    private static final int[] sColors = {0xffffab00, 0xffff5434, 0xff45a4e8, 0xffb1b1b1};

    private int mYear;
    /**
     * Month is kept 1-based (1 to 12) because Calendar.MONTH is 0-based and gets +1 wherever it is
     * read.
     */
    private int mMonth;

    public static void start(Context context) {
        Intent intent = new Intent(context, ClientTransactionActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected ClientTransactionPresenter initPresenter() {
        return new ClientTransactionPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_product_sales;
    }

    @Override
    protected void assignViews() {
        mScrollView = (NestedScrollView) findViewById(R.id.scrollView);
        mPclSaleData = (PieChartLayout) findViewById(R.id.pcl_data_transaction);
        mToolBar = (MaterialToolBar) findViewById(R.id.tool_bar);
        mToolBar.setTitle("客户成交额排行榜");
        mRecycler = (RecyclerView) findViewById(R.id.recycler);
        mLoadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        mMonthTv = (TextView) findViewById(R.id.tv_month);
        mSelectMonthTv = (TextView) findViewById(R.id.tv_select_month);
        mRecycler.setHasFixedSize(true);
        mRecycler.setNestedScrollingEnabled(false);
        // Text shown instead of the list when the second list is empty.
        mEmptyTv = (TextView) findViewById(android.R.id.empty);

        mAdapter = new QuickRecyclerAdapter<SaleDataResponse.SaleClientBean>(mContext,
                new int[]{R.layout.item_product_transaction}) {
            @Override
            protected void convert(BaseViewHolder helper, SaleDataResponse.SaleClientBean item, int position) {
                helper.setText(R.id.tv_product_sales_name, item.getClientName())
                        .setText(R.id.tv_product_sales_money, "交易额：￥" + item.getTotalFee());
                // The first three rows show a medal image and hide the rank text, and the other
                // rows do the reverse. Both visibilities are set in every branch because recycled
                // holders keep the state of the row they showed before.
                if (position == 0) {
                    helper.setVisible(R.id.iv_product_sales_image, true);
                    helper.setVisible(R.id.tv_product_sales_rank, false);
                    helper.setImageResource(R.id.iv_product_sales_image, R.drawable.rank_1);
                } else if (position == 1) {
                    helper.setVisible(R.id.iv_product_sales_image, true);
                    helper.setVisible(R.id.tv_product_sales_rank, false);
                    helper.setImageResource(R.id.iv_product_sales_image, R.drawable.rank_2);
                } else if (position == 2) {
                    helper.setVisible(R.id.iv_product_sales_image, true);
                    helper.setVisible(R.id.tv_product_sales_rank, false);
                    helper.setImageResource(R.id.iv_product_sales_image, R.drawable.rank_3);
                } else {
                   helper.setVisible(R.id.iv_product_sales_image, false);
                   helper.setVisible(R.id.tv_product_sales_rank, true);
                   // The expression is evaluated left to right, so the int addition happens before
                   // the string join: position 3 shows "4", not "31".
                   helper.setText(R.id.tv_product_sales_rank, position + 1 + "");
                }
            }
        };
        mRecycler.setAdapter(mAdapter);
        mRecycler.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
    }

    @Override
    protected void registerListeners() {
        mLoadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reuses the last month that was requested, whether it came from doAction or
                // from the picker.
                mLoadingLayout.showLoading();
                mPresenter.getClientTransaction(String.valueOf(mYear), String.valueOf(mMonth));
            }
        });

        findViewById(R.id.rl_select_month).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                int currentMonth = calendar.get(Calendar.MONTH) + 1;
                // The picker opens on the current selection and is limited from January ten years
                // back up to the current month of this year, so no future month can be chosen. The
                // day column is hidden.
                PickDateDialog.getInstance(mYear, mMonth)
                        .setYearsMonthRange(calendar.get(Calendar.YEAR) - 10, 1, calendar.get(Calendar.YEAR), currentMonth)
                        .setDaysVisible(false).setOnConfirmListener(new PickDateDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(int year, int month, int day) {
                        // The confirmed month is stored as is and passed to formatMonth and the
                        // request in the same form mMonth uses elsewhere.
                        mYear = year;
                        mMonth = month;
                        mMonthTv.setText(mPresenter.formatMonth(mYear, mMonth));
                        mLoadingLayout.showLoading();
                        mPresenter.getClientTransaction(String.valueOf(mYear), String.valueOf(mMonth));

                    }
                }).show(getSupportFragmentManager(), null);
            }
        });
    }

    @Override
    protected void getExtras(Bundle bundle) {
    }

    @Override
    protected void doAction() {
        // The first load uses today's year and month and does not call showLoading, unlike the
        // retry and picker paths.
        Calendar calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH) + 1;
        mMonthTv.setText(mPresenter.formatMonth(mYear, mMonth));
        mPresenter.getClientTransaction(String.valueOf(mYear), String.valueOf(mMonth));
    }

    @Override
    public void showClientTransaction(List<SaleDataResponse.SaleClientBean> productBeans, List<SaleDataResponse.SaleClientBean> saleProductBeans) {
        // The list is replaced before the empty check, so an empty reply hides the RecyclerView
        // and shows the empty text.
        mAdapter.replaceAll(saleProductBeans);
        if (mAdapter.isEmpty()) {
            mEmptyTv.setVisibility(View.VISIBLE);
            mRecycler.setVisibility(View.GONE);
        } else {
            mEmptyTv.setVisibility(View.GONE);
            mRecycler.setVisibility(View.VISIBLE);
        }

        List<PieChartView.PieData> pieDataList = new ArrayList<>();
        if (CollectionUtils.valid(productBeans)) {
            for (int i = 0; i < productBeans.size(); i++) {
                SaleDataResponse.SaleClientBean bean = productBeans.get(i);
                PieChartView.PieData pieData = new PieChartView.PieData();
                pieData.setName(bean.getClientName());
                pieData.setDesc(bean.getTotalFee());
                // The percentage string is parsed as a fraction and scaled, so "0.25" becomes a
                // slice value of 25. A non-numeric string makes Float.parseFloat throw.
                pieData.setValue(Float.parseFloat(bean.getPercentage()) * 100);
                pieData.setColor(sColors[i % 4]);
                pieDataList.add(pieData);
            }
        }
        // Called even with an empty list, so a month with no data replaces the previous chart
        // data.
        mPclSaleData.setChartData(pieDataList);
    }

    @Override
    public void showError() {
        mLoadingLayout.showError();
    }

    @Override
    public void showContent() {
        // Lets the scroll view take focus ahead of its children. The page then goes back to the
        // top before the content is revealed.
        mScrollView.setFocusableInTouchMode(true);
        mScrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        mScrollView.scrollTo(0, 0);
        mLoadingLayout.showContent();
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Returns false, so this screen receives no events from the event bus.
        return false;
    }
}
