/*
 * Shows one month of store sales as a total, a date label, a curve chart and a per-day list. It
 * starts on the current month, and the user can pick an earlier month in a year-month dialog.
 * mYear and mMonth are the only query state: doAction, the retry button and the dialog each pass
 * them as strings to the presenter's getSaleAmount. The presenter answers through the contract
 * callbacks, where showSaleAmount fills the views and showError or showContent switch the loading
 * layout. The listeners, doAction and these callbacks all use fields set in assignViews, so it has
 * to run first.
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
import cn.sylarel.merchants.app.store.model.response.SaleAmountResponse;
import cn.sylarel.merchants.app.store.model.response.SaleDataResponse;
import cn.sylarel.merchants.app.store.presenter.SaleAmountContract;
import cn.sylarel.merchants.app.store.presenter.SaleAmountPresenter;
import cn.sylarel.merchants.app.store.widgets.CurveChart;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class SaleAmountActivity extends BaseActivity<SaleAmountPresenter> implements SaleAmountContract.View {
    private TextView mEmptyTv;
    private TextView mMonthTv;
    private TextView mSelectMonthTv;
    private CurveChart mCcSaleAmount;
    private TextView mTvSaleMonth;
    private TextView mTvSaleMoney;
    private RecyclerView mRecycler;
    private QuickRecyclerAdapter<SaleDataResponse.SaleAmountBean> mAdapter;
    private LoadingLayout mLoadingLayout;
    /**
     * Selected year and month as sent to the presenter; doAction stores Calendar.MONTH plus one,
     * so a calendar in March gives 3.
     */
    private int mYear;
    private int mMonth;
    private NestedScrollView mScrollView;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SaleAmountActivity.class));
    }

    @Override
    protected SaleAmountPresenter initPresenter() {
        return new SaleAmountPresenter();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_sale_amount;
    }

    @Override
    protected void assignViews() {
        mScrollView = (NestedScrollView) findViewById(R.id.scrollView);
        mRecycler = (RecyclerView) findViewById(R.id.recycler);
        mLoadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        mMonthTv = (TextView) findViewById(R.id.tv_month);
        mSelectMonthTv = (TextView) findViewById(R.id.tv_select_month);
        // Nested scrolling is turned off so the list moves with the enclosing NestedScrollView
        // instead of scrolling on its own.
        mRecycler.setHasFixedSize(true);
        mRecycler.setNestedScrollingEnabled(false);
        mEmptyTv = (TextView) findViewById(android.R.id.empty);
        mCcSaleAmount = (CurveChart) findViewById(R.id.cc_sale_amount);
        mTvSaleMonth = (TextView) findViewById(R.id.tv_sale_month);
        mTvSaleMoney = (TextView) findViewById(R.id.tv_sale_money);
        // Binds one row per day: the time text and the total fee prefixed with the currency sign.
        mAdapter = new QuickRecyclerAdapter<SaleDataResponse.SaleAmountBean>(mContext, new
                int[]{R.layout.item_sale_amount}) {
            @Override
            protected void convert(BaseViewHolder holder, SaleDataResponse.SaleAmountBean bean, int position) {
                holder.setText(R.id.tv_sale_date, bean.getTime())
                        .setText(R.id.tv_sale_amount, "￥" + bean.getTotalFee());
                // Only a getMaxDay of exactly 1 shows the marker icon and the FF5434 colour; any
                // other value, 0 included, hides it and uses 868686. Both branches set both
                // properties because holders are recycled, and a reused marked row would otherwise
                // keep its icon.
                if (bean.getMaxDay() == 1) {
                    holder.setVisible(R.id.iv_sale_amount_max, true);
                    holder.setTextColor(R.id.tv_sale_amount, getResources().getColor(R.color.color_FF5434));
                } else {
                    holder.setVisible(R.id.iv_sale_amount_max, false);
                    holder.setTextColor(R.id.tv_sale_amount, getResources().getColor(R.color.color_868686));
                }
            }
        };
        mRecycler.setAdapter(mAdapter);
        mRecycler.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
    }

    @Override
    protected void getExtras(Bundle savedInstanceState) {

    }

    @Override
    protected void registerListeners() {
        // Retry shows the loading state and reloads the month that is still selected.
        mLoadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadingLayout.showLoading();
                mPresenter.getSaleAmount(String.valueOf(mYear), String.valueOf(mMonth));
            }
        });
        findViewById(R.id.rl_select_month).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog allows January ten years back through the current month: with the
                // current year Y and calendar month 6, the range is Y-10/1 to Y/6.
                Calendar calendar = Calendar.getInstance();
                int month = calendar.get(Calendar.MONTH) + 1;
                PickDateDialog.getInstance(mYear, mMonth)
                        .setYearsMonthRange(calendar.get(Calendar.YEAR) - 10, 1, calendar.get(Calendar.YEAR), month)
                        .setDaysVisible(false)
                        .setOnConfirmListener(new PickDateDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm(int year, int month, int day) {
                                mYear = year;
                                mMonth = month;
                                // The label changes before the request, so it shows the chosen
                                // month even if loading then fails.
                                mMonthTv.setText(mPresenter.formatMonth(mYear, mMonth));
                                mLoadingLayout.showLoading();
                                mPresenter.getSaleAmount(String.valueOf(mYear), String.valueOf(mMonth));
                            }
                        }).show(getSupportFragmentManager(), null);
            }
        });
    }

    @Override
    protected void doAction() {
        // Starts on today's month.
        Calendar calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH) + 1;
        mMonthTv.setText(mPresenter.formatMonth(mYear, mMonth));
        mPresenter.getSaleAmount(String.valueOf(mYear), String.valueOf(mMonth));
    }

    @Override
    public void showSaleAmount(SaleAmountResponse response) {
        mTvSaleMoney.setText("销售额：￥" + response.getSaleFee());
        mTvSaleMonth.setText(response.getSaleDate());
        // The list shows days in reverse response order, built on a copy so the response list
        // itself is not reordered. The else branch clears the rows so an earlier month's days do
        // not stay on screen.
        if (CollectionUtils.valid(response.getSaleAmount())) {
            List<SaleDataResponse.SaleAmountBean> list = new ArrayList<>(response.getSaleAmount());
            Collections.reverse(list);
            mAdapter.replaceAll(list);
        } else {
            mAdapter.replaceAll(new ArrayList<SaleDataResponse.SaleAmountBean>());
        }
        // The chart gets the response list unreversed, so chart and list run in opposite
        // directions.
        mCcSaleAmount.setValue(response.getSaleAmount());
        // Chooses between the empty text and the list from the adapter's contents after
        // replacement.
        if (mAdapter.isEmpty()) {
            mEmptyTv.setVisibility(View.VISIBLE);
            mRecycler.setVisibility(View.GONE);
        } else {
            mEmptyTv.setVisibility(View.GONE);
            mRecycler.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showError() {
        mLoadingLayout.showError();
    }
    @Override
    public void showContent() {
        // Giving the scroll view focus before its descendants keeps a child such as the
        // RecyclerView from taking focus and pulling the scroll position down, so the scroll to
        // the top holds before the content is revealed.
        mScrollView.setFocusableInTouchMode(true);
        mScrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        mScrollView.scrollTo(0, 0);
        mLoadingLayout.showContent();
    }
}
