/*
 * Shows one month's product sales as a pie chart of top goods and a ranked list of all goods.
 * doAction loads the current month, and choosing a month in the date dialog or tapping retry
 * reloads through the presenter using the shared mYear and mMonth. The presenter reports back
 * through showProductSales with the chart and list data, then showContent or showError to switch
 * the loading layout.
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
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.response.SaleDataResponse;
import cn.sylarel.merchants.app.store.presenter.ProductSalesContract;
import cn.sylarel.merchants.app.store.presenter.ProductSalesPresenter;
import cn.sylarel.merchants.app.store.views.PieChartLayout;
import cn.sylarel.merchants.app.store.widgets.PieChartView;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class ProductSalesActivity extends BaseActivity<ProductSalesPresenter> implements ProductSalesContract.View {

    /**
     * Slice colours are taken by index modulo 4, so a fifth slice reuses the first colour.
     */
    private static final int[] sColors = new int[]{0xffffab00, 0xffff5434, 0xff45a4e8, 0xffb1b1b1};

    private NestedScrollView mScrollView;
    private PieChartLayout mPclSaleData;
    private RecyclerView mRecycler;
    private LoadingLayout mLoadingLayout;
    private TextView mMonthTv;
    private TextView mSelectMonthTv;
    private TextView mEmptyTv;
    private QuickRecyclerAdapter<SaleDataResponse.SaleGoodBean> mAdapter;

    private int mYear;
    /**
     * Holds a 1-based month (Calendar.MONTH + 1) that is sent to the presenter as a string, e.g.
     * March as "3"; retry reloads whatever month is stored here.
     */
    private int mMonth;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ProductSalesActivity.class));
    }

    @Override
    protected ProductSalesPresenter initPresenter() {
        return new ProductSalesPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_product_sales;
    }

    @Override
    protected void assignViews() {
        mScrollView = findViewById(R.id.scrollView);
        mPclSaleData = findViewById(R.id.pcl_data_transaction);
        mRecycler = findViewById(R.id.recycler);
        mLoadingLayout = findViewById(R.id.loading_layout);
        mMonthTv = findViewById(R.id.tv_month);
        mSelectMonthTv = findViewById(R.id.tv_select_month);

        mRecycler.setHasFixedSize(true);    // 设置固定大小
        mRecycler.setNestedScrollingEnabled(false); // 禁止滑动冲突
        mEmptyTv = findViewById(android.R.id.empty);
        // Positions 0 to 2 show medal images and the rest show a text rank of position + 1, e.g.
        // position 3 shows "4". Every branch sets both views' visibility because recycled holders
        // keep the state of their previous item.
        mAdapter = new QuickRecyclerAdapter<SaleDataResponse.SaleGoodBean>(
                mContext, new int[]{R.layout.item_product_sales}) {
            @Override
            protected void convert(BaseViewHolder holder, SaleDataResponse.SaleGoodBean item,
                                   int position) {
                holder.setText(R.id.tv_product_sales_name, item.getGoodsName())
                        .setText(R.id.tv_product_sales_count, "数量：" + item.getUnit())
                        .setText(R.id.tv_product_sales_money, "交易额：￥" + item.getTotalFee());
                if (position == 0) {
                    holder.setVisible(R.id.iv_product_sales_image, true);
                    holder.setVisible(R.id.tv_product_sales_rank, false);
                    holder.setImageResource(R.id.iv_product_sales_image, R.drawable.rank_1);
                } else if (position == 1) {
                    holder.setVisible(R.id.iv_product_sales_image, true);
                    holder.setVisible(R.id.tv_product_sales_rank, false);
                    holder.setImageResource(R.id.iv_product_sales_image, R.drawable.rank_2);
                } else if (position == 2) {
                    holder.setVisible(R.id.iv_product_sales_image, true);
                    holder.setVisible(R.id.tv_product_sales_rank, false);
                    holder.setImageResource(R.id.iv_product_sales_image, R.drawable.rank_3);
                } else {
                    holder.setVisible(R.id.iv_product_sales_image, false);
                    holder.setVisible(R.id.tv_product_sales_rank, true);
                    holder.setText(R.id.tv_product_sales_rank, position + 1 + "");
                }
            }
        };
        mRecycler.setAdapter(mAdapter);
        mRecycler.addItemDecoration(new DividerItemDecoration(mContext,
                DividerItemDecoration.VERTICAL));
    }

    @Override
    protected void registerListeners() {
        mLoadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadingLayout.showLoading();
                mPresenter.getProductSales(String.valueOf(mYear), String.valueOf(mMonth));
            }
        });
        findViewById(R.id.rl_select_month).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                int currentMonth = calendar.get(Calendar.MONTH) + 1;
                // Allows months from January ten years back up to the current month; in June of
                // year Y that is Y-10/1 to Y/6, and the dialog opens on the stored month.
                PickDateDialog.getInstance(mYear, mMonth)
                        .setYearsMonthRange(calendar.get(Calendar.YEAR) - 10, 1,
                                calendar.get(Calendar.YEAR), currentMonth)
                        .setDaysVisible(false)
                        .setOnConfirmListener(new PickDateDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm(int year, int month, int day) {
                                // The dialog's month is stored as is, on the same 1-based scale as
                                // doAction uses.
                                mYear = year;
                                mMonth = month;
                                mMonthTv.setText(mPresenter.formatMonth(mYear, mMonth));
                                // The loading state is shown before the request, so showContent or
                                // showError from the presenter must replace it.
                                mLoadingLayout.showLoading();
                                mPresenter.getProductSales(String.valueOf(mYear),
                                        String.valueOf(mMonth));
                            }
                        })
                        .show(getSupportFragmentManager(), null);
            }
        });
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void getExtras(Bundle bundle) {

    }

    @Override
    protected void doAction() {
        Calendar calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH) + 1;
        mMonthTv.setText(mPresenter.formatMonth(mYear, mMonth));
        mPresenter.getProductSales(String.valueOf(mYear), String.valueOf(mMonth));
    }

    @Override
    public void showProductSales(List<SaleDataResponse.SaleGoodBean> pieGoods,
                                 List<SaleDataResponse.SaleGoodBean> goods) {
        // The list and the empty text are toggled after the data is replaced, so an empty or
        // cleared result shows the empty text.
        mAdapter.replaceAll(goods);
        if (mAdapter.isEmpty()) {
            mEmptyTv.setVisibility(View.VISIBLE);
            mRecycler.setVisibility(View.GONE);
        } else {
            mEmptyTv.setVisibility(View.GONE);
            mRecycler.setVisibility(View.VISIBLE);
        }
        List<PieChartView.PieData> pieDataList = new ArrayList<>();
        if (CollectionUtils.valid(pieGoods)) {
            for (int i = 0; i < pieGoods.size(); i++) {
                SaleDataResponse.SaleGoodBean saleGoodBean = pieGoods.get(i);
                PieChartView.PieData pieData = new PieChartView.PieData();
                pieData.setName(saleGoodBean.getGoodsName());
                pieData.setDesc(saleGoodBean.getTotalFee());
                // Percentage is treated as a fraction and scaled to a 0 to 100 value, e.g. "0.25"
                // becomes 25; a value that is not a number makes Float.parseFloat throw.
                pieData.setValue(Float.parseFloat(saleGoodBean.getPercentage()) * 100);
                pieData.setColor(sColors[i % sColors.length]);
                pieDataList.add(pieData);
            }
        }
        // The chart is always reset, so a month with no pie data clears the previous month's
        // slices.
        mPclSaleData.setChartData(pieDataList);
    }

    @Override
    public void showError() {
        mLoadingLayout.showError();
    }

    @Override
    public void showContent() {
        // Lets the scroll view take focus before its children so the list does not pull focus and
        // move the scroll position, then returns to the top before the content is revealed.
        mScrollView.setFocusableInTouchMode(true);
        mScrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        mScrollView.scrollTo(0, 0);
        mLoadingLayout.showContent();
    }
}
