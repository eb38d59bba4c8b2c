/*
 * Lists income and expense records with pull-to-refresh and load-more, passing the presenter a
 * replace-or-append flag and an optional month filter. A header above the list shows the month of
 * the first visible row. Tapping the header, the empty page's button or a row's month action opens
 * a month picker. Confirming a month stores the filter as "yyyy-MM" and reloads from scratch. The
 * LoadingLayout switches between loading, error, empty and content pages, and the header is hidden
 * whenever no rows exist.
 */
package cn.sylarel.merchants.app.main.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseFragment;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.TimeUtils;
import cn.sylarel.lib.base.views.PickDateDialog;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.lib.base.widgets.refresh.PullRefreshLayoutBase;
import cn.sylarel.lib.base.widgets.refresh.PullToRefreshRecyclerView;
import cn.sylarel.merchants.app.main.R;
import cn.sylarel.merchants.app.main.adapter.IncomeExpenseRecordAdapter;
import cn.sylarel.merchants.app.main.presenter.IncomeExpenseRecordContract;
import cn.sylarel.merchants.app.main.presenter.IncomeExpenseRecordPresenter;

import com.jakewharton.rxbinding.view.RxView;
import com.sylarel.common.model.entity.IncomeExpenseRecord;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class IncomeExpenseRecordFragment extends BaseFragment<IncomeExpenseRecordPresenter> implements
        IncomeExpenseRecordContract.View {

    /**
     * Wraps the list and shows full-screen loading, error or empty pages; the empty page uses a
     * custom layout whose text depends on monthFilter.
     */
    private LoadingLayout mLoadingLayout;
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private RecyclerView mRecyclerView;
    private RelativeLayout rlRecordMonth;
    private TextView tvRecordMonth;
    // 该Fragment对应的RecyclerView的Adapter
    private IncomeExpenseRecordAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_income_expense_record;
    }

    @Override
    protected void assignViews(View view) {
        // The pull-to-refresh container is found by its tag; the RecyclerView inside it receives
        // the adapter and the scroll listener.
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) view.findViewWithTag("recycler");
        mRecyclerView = mPullToRefreshRecyclerView.getRefreshView();
        mLoadingLayout = (LoadingLayout)view.findViewById(cn.sylarel.lib.R.id.layout_loading) ;
        rlRecordMonth = (RelativeLayout) view.findViewById(R.id.rl_record_month);
        tvRecordMonth = (TextView) view.findViewById(R.id.tv_record_month);
        mLoadingLayout.setEmpty(R.layout.empty_income_expense_record);
        // Runs when the empty layout is first inflated. It keeps tvEmptyDesc for later
        // showEmptyView calls and sets the initial text: a filter for month 7 reads
        // "暂无<year>年07月数据", and no filter reads "暂无数据".
        mLoadingLayout.setOnEmptyInflateListener(new LoadingLayout.OnInflateListener() {
            @Override
            public void onInflate(View inflated) {
                tvEmptyDesc = inflated.findViewById(R.id.tv_empty_desc);
                TextView tvSelectMonth = inflated.findViewById(R.id.tv_empty_select_month);
                if (StringUtils.isNotEmpty(monthFilter)) {
                    Date date = TimeUtils.string2Date(monthFilter, "yyyy-MM");
                    String s = TimeUtils.date2String(date, "yyyy年MM月");
                    tvEmptyDesc.setText(String.format("暂无%s数据", s));
                } else {
                    tvEmptyDesc.setText("暂无数据");
                }
                // The picker opens at the filtered month, or, when no filter is set, at the fixed
                // earliest month that also starts the picker's range.
                tvSelectMonth.setOnClickListener(v -> {
                    if (StringUtils.isNotEmpty(monthFilter)) {
                        Date date = TimeUtils.string2Date(monthFilter, "yyyy-MM");
                        selectMonth(date);
                    } else {
                        Date date = TimeUtils.string2Date("2025-03", "yyyy-MM");
                        selectMonth(date);
                    }
                });
            }
        });

        mAdapter = new IncomeExpenseRecordAdapter(mContext);
        // Rows can ask for a month picker too; an empty month string falls back to the same
        // earliest month.
        mAdapter.setOnItemSelectMonthListener(selectYearMonth -> {
            if (StringUtils.isNotEmpty(selectYearMonth)) {
                Date date = TimeUtils.string2Date(selectYearMonth, "yyyy-MM");
                selectMonth(date);
            } else {
                Date date = TimeUtils.string2Date("2025-03", "yyyy-MM");
                selectMonth(date);
            }
        });
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected IncomeExpenseRecordPresenter initPresenter() {
        return new IncomeExpenseRecordPresenter();
    }

    @Override
    protected void registerListeners() {
        // throttleFirst drops further taps within one second, so a burst of taps opens one dialog.
        // The header text is parsed with "yyyy年MM月", the same pattern used to write it, so the
        // picker starts on the month shown.
        RxView.clicks(rlRecordMonth).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                Date date = TimeUtils.string2Date(tvRecordMonth.getText().toString().trim(), "yyyy年MM月");
                selectMonth(date);
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mLayoutManager != null) {
                    int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition(); //获取第一个可见view的position
                    // Position -1 (nothing visible) is skipped, and the header keeps the
                    // last month set. replaceData sets the month for the first row.
                    if (firstVisibleItemPosition >= 0) {
                        // Each row's month is "yyyy-MM" and is reformatted to the header pattern,
                        // so the header follows the top row while scrolling.
                        IncomeExpenseRecord orders = mAdapter.getItem(firstVisibleItemPosition);
                        Date date = TimeUtils.string2Date(orders.getMonth(), "yyyy-MM");
                        tvRecordMonth.setText(TimeUtils.date2String(date, "yyyy年MM月"));
                    }
                }
            }
        });
        // A pull reloads the first page and replaces the list, while load-more appends.
        // showLoadingView covers the screen only when there are no rows, so pulling on a filled
        // list keeps the rows visible.
        mPullToRefreshRecyclerView.setOnRefreshListener(new PullRefreshLayoutBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                showLoadingView();
                requestData(true);
            }

            @Override
            public void onLoadMore() {
                requestData(false);
            }
        });
        // Retry on the error page reloads from scratch with the current month filter.
        mLoadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingView();
                requestData(true);
            }
        });
    }

    @Override
    public void showLoadingView() {
        if (mAdapter.isEmpty()) {
            mLoadingLayout.showLoading();
        }
    }


    /**
     * Stops the pull spinner in every case. With no rows, the header is hidden and the error page
     * shown; otherwise the loaded rows stay and no error page appears.
     */
    @Override
    public void showErrorView() {
        mPullToRefreshRecyclerView.setRefreshing(false);
        if (mAdapter.isEmpty()) {
            rlRecordMonth.setVisibility(View.GONE);
            mLoadingLayout.showError();
        } else {
            rlRecordMonth.setVisibility(View.VISIBLE);
            mLoadingLayout.showContent();
        }
    }

    TextView tvEmptyDesc;

    /**
     * tvEmptyDesc is null until the empty layout has been inflated once, and at that point the
     * inflate listener sets the text itself. Later calls refresh the text for a changed
     * monthFilter.
     */
    @Override
    public void showEmptyView() {
        if (mAdapter.isEmpty()) {
            rlRecordMonth.setVisibility(View.GONE);
            mLoadingLayout.showEmpty();
            if (tvEmptyDesc != null) {
                if (StringUtils.isNotEmpty(monthFilter)) {
                    Date date = TimeUtils.string2Date(monthFilter, "yyyy-MM");
                    String s = TimeUtils.date2String(date, "yyyy年MM月");
                    tvEmptyDesc.setText(String.format("暂无%s数据", s));
                } else {
                    tvEmptyDesc.setText("暂无数据");
                }
            }
        } else {
            rlRecordMonth.setVisibility(View.VISIBLE);
            mLoadingLayout.showContent();
        }
    }

    /**
     * Stops the spinner, then lets showEmptyView choose between the empty page and the content.
     */
    @Override
    public void onRefreshComplete() {
        mPullToRefreshRecyclerView.setRefreshing(false);
        showEmptyView();
    }

    @Override
    public void setHasMoreItems(boolean hasMore) {
        mPullToRefreshRecyclerView.setHasMoreItems(hasMore);
    }

    /**
     * After a replacement, the header takes its month from row 0, since no scroll event may
     * follow; an empty list leaves the header text unchanged.
     */
    @Override
    public void replaceData(List list) {
        mAdapter.replaceAll(list);
        if (list != null && list.size() > 0) {
            IncomeExpenseRecord orders = mAdapter.getItem(0);
            Date date = TimeUtils.string2Date(orders.getMonth(), "yyyy-MM");
            tvRecordMonth.setText(TimeUtils.date2String(date, "yyyy年MM月"));
        }
    }

    /**
     * Appended rows do not change the header; only scrolling or a replacement does.
     */
    @Override
    public void addData(List list) {
        mAdapter.addAll(list);
    }

    /**
     * First load, unfiltered unless a month was already chosen.
     */
    @Override
    protected void doAction() {
        requestData(true);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void getExtras(Bundle arguments) {

    }

    /**
     * pullReplace is true for a fresh load (first show, pull, retry, month change) and false for
     * load-more. monthFilter is passed as it is, including null before any month is chosen.
     */
    protected void requestData(boolean pullReplace) {
        mPresenter.getIncomeExpenseRecord(pullReplace, monthFilter);
    }

    /**
     * Month filter as "yyyy-MM", null until a month is confirmed in the picker.
     */
    String monthFilter;

    /**
     * Calendar months start at 0, hence the +1. The picker's range runs from the fixed earliest
     * month to the current year and month, and its day column is hidden.
     */
    public void selectMonth(Date date) {
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        int year = instance.get(Calendar.YEAR);
        int month = instance.get(Calendar.MONTH) + 1;

        Calendar calendar = Calendar.getInstance();
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        PickDateDialog.getInstance(year, month)
                .setYearsMonthRange(2025, 3, calendar.get(Calendar.YEAR), currentMonth)
                .setDaysVisible(false)
                .setOnConfirmListener(new PickDateDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(int year, int month, int dayOfMonth) {
                        // Pads single-digit months so the filter matches "yyyy-MM": month 3 gives
                        // "-03" and month 11 gives "-11".
                        if (month < 10) {
                            monthFilter = year + "-" + "0" + month;
                        } else {
                            monthFilter = year + "-" + month;
                        }
                        // showLoading is called directly rather than through showLoadingView, so
                        // the loading page covers the list even while rows from the previous month
                        // are shown.
                        mLoadingLayout.showLoading();
                        requestData(true);
                    }
                })
                .show(getChildFragmentManager(), null);
    }
}
