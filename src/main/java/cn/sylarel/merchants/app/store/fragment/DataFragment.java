/*
 * Shows a sales summary built from one presenter response: a curve of sale amounts, a pie chart of
 * top goods and a pie chart of top clients, each with a row that opens its detail activity. Data
 * is requested on start, on pull-to-refresh, on retry and whenever the fragment is shown again
 * after being hidden. The presenter answers with showSaleData on success or showErrorView on
 * failure, and both stop the refresh indicator.
 */
package cn.sylarel.merchants.app.store.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseFragment;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.utils.CollectionUtils;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.lib.base.widgets.refresh.PullRefreshLayoutBase;
import cn.sylarel.lib.base.widgets.refresh.PullToRefreshLayout;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.activity.ClientTransactionActivity;
import cn.sylarel.merchants.app.store.activity.ProductSalesActivity;
import cn.sylarel.merchants.app.store.activity.SaleAmountActivity;
import cn.sylarel.merchants.app.store.model.response.SaleDataResponse;
import cn.sylarel.merchants.app.store.presenter.DataContract;
import cn.sylarel.merchants.app.store.presenter.DataPresenter;
import cn.sylarel.merchants.app.store.views.PieChartLayout;
import cn.sylarel.merchants.app.store.widgets.CurveChart;
import cn.sylarel.merchants.app.store.widgets.PieChartView.PieData;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class DataFragment extends BaseFragment<DataPresenter> implements DataContract.View {

    /**
     * Slice colors are cycled by index modulo 4, so a fifth slice (index 4) reuses the first
     * color.
     */
    private static final int[] sColors = {
            0xffffab00, 0xffff5434, 0xff45a4e8, 0xffb1b1b1};

    private PieChartLayout mLpvDataSales;
    private PieChartLayout mLpvDataTransaction;
    private CurveChart mCcSaleAmount;
    private TextView mTvProductSales;
    private TextView mTvProductTransaction;
    private TextView mTvSaleAmount;
    private TextView mTvSaleAmountMonth;
    private TextView mTvSaleAmountMoney;
    private View mRlSaleAmount;
    private View mRlProductSales;
    private View mRlProductTransaction;
    private LoadingLayout mLoadingLayout;
    private PullToRefreshLayout mPullToRefreshLayout;

    @Override
    protected DataPresenter initPresenter() {
        return new DataPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_data;
    }

    @Override
    protected void assignViews(View layoutView) {
        mPullToRefreshLayout = layoutView.findViewById(R.id.pull_to_refresh);
        mLoadingLayout = layoutView.findViewById(R.id.loading_layout);
        mLpvDataSales = layoutView.findViewById(R.id.lpv_data_sales);
        mLpvDataTransaction = layoutView.findViewById(R.id.lpv_data_transaction);
        mCcSaleAmount = layoutView.findViewById(R.id.cc_sale_amount);
        mTvProductSales = layoutView.findViewById(R.id.tv_product_sales);
        mTvProductTransaction = layoutView.findViewById(R.id.tv_product_transaction);
        mTvSaleAmount = layoutView.findViewById(R.id.tv_sale_amount);
        mTvSaleAmountMonth = layoutView.findViewById(R.id.tv_sale_amount_month);
        mTvSaleAmountMoney = layoutView.findViewById(R.id.tv_sale_amount_money);
        mRlSaleAmount = layoutView.findViewById(R.id.rl_sale_amount);
        mRlProductSales = layoutView.findViewById(R.id.rl_product_sales);
        mRlProductTransaction = layoutView.findViewById(R.id.rl_product_transaction);
        mCcSaleAmount.setRadius(2.5f);
        mCcSaleAmount.setCircleWidth(5f);
        mCcSaleAmount.setBorderTransverseLineWidth(0.3f);
    }

    @Override
    protected void registerListeners() {
        mRlSaleAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.onEvent(mContext, "kdb_data_salemore");
                SaleAmountActivity.start(mContext);
            }
        });
        mRlProductSales.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.onEvent(mContext, "kdb_data_productmore");
                ProductSalesActivity.start(mContext);
            }
        });
        mRlProductTransaction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.onEvent(mContext, "kdb_data_customermore");
                ClientTransactionActivity.start(mContext);
            }
        });
        mLoadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retries the request without switching to the loading state first; the layout
                // stays in error until showSaleData or showErrorView runs.
                mPresenter.getSaleDatas();
            }
        });

        mPullToRefreshLayout.setOnRefreshListener(new PullRefreshLayoutBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.getSaleDatas();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    @Override
    protected void getExtras(Bundle bundle) {

    }

    @Override
    protected void doAction() {
        mPresenter.getSaleDatas();
    }

    @Override
    public void showSaleData(SaleDataResponse data) {
        // The refresh indicator is stopped before the charts are filled, and the same happens in
        // showErrorView, so a pull-to-refresh never stays spinning.
        mPullToRefreshLayout.setRefreshing(false);
        List<SaleDataResponse.SaleAmountBean> amountBeans = data.getSaleAmount();
        mCcSaleAmount.setValue(amountBeans);

        List<PieData> saleDatas = new ArrayList<>();
        // When CollectionUtils.valid rejects the list, an empty slice list still goes to
        // setChartData, replacing the previous chart data with nothing.
        if (CollectionUtils.valid(data.getSaleGoods())) {
            for (int i = 0; i < data.getSaleGoods().size(); i++) {
                SaleDataResponse.SaleGoodBean bean = data.getSaleGoods().get(i);
                PieData pieData = new PieData();
                pieData.setName(bean.getGoodsName());
                pieData.setDesc(bean.getTotalFee());
                // The percentage is a string fraction scaled to 0–100, e.g. "0.25" becomes 25.0; a
                // non-numeric string throws NumberFormatException and a null one throws
                // NullPointerException.
                pieData.setValue(Float.parseFloat(bean.getPercentage()) * 100);
                pieData.setColor(sColors[i % 4]);
                saleDatas.add(pieData);
            }
        }
        mLpvDataSales.setChartData(saleDatas);

        // Client slices are built the same way as goods slices, with the client name as label and
        // the total fee as description.
        List<PieData> transactions = new ArrayList<>();
        if (CollectionUtils.valid(data.getSaleClients())) {
            for (int i = 0; i < data.getSaleClients().size(); i++) {
                SaleDataResponse.SaleClientBean bean = data.getSaleClients().get(i);
                PieData pieData = new PieData();
                pieData.setName(bean.getClientName());
                pieData.setDesc(bean.getTotalFee());
                pieData.setValue(Float.parseFloat(bean.getPercentage()) * 100);
                pieData.setColor(sColors[i % 4]);
                transactions.add(pieData);
            }
        }
        mLpvDataTransaction.setChartData(transactions);
        mTvSaleAmountMonth.setText(data.getSaleDate());
        // The fee string is shown as is after the fixed label and currency sign, with no
        // formatting.
        mTvSaleAmountMoney.setText("销售额：￥" + data.getSaleFee());
        mLoadingLayout.showContent();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads each time the fragment becomes visible again, so switching back to it shows
        // current figures; the null check skips the call while the presenter is not set.
        if (!hidden) {
            if (mPresenter != null) {
                mPresenter.getSaleDatas();
            }
        }
    }

    @Override
    public void showErrorView() {
        mPullToRefreshLayout.setRefreshing(false);
        // Shows the error state, whose retry listener requests the data again.
        mLoadingLayout.showError();
    }

    @Override
    protected boolean isRegisterEventBus() {
        // No event bus registration, since this fragment has no @Subscribe methods.
        return false;
    }
}
