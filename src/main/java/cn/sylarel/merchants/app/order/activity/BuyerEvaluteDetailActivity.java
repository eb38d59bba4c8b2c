/*
 * Shows the buyer's evaluation details for one order whose id arrives as an intent extra. The same
 * id feeds every request to BuyerEvaluteDetailPresenter: the first load in doAction,
 * pull-to-refresh, load-more and the error-screen retry. The presenter calls back into this view
 * to replace or append adapter rows, set whether more items exist and switch the LoadingLayout
 * between loading, error, empty and content. The loading, error and empty screens cover the list
 * only while the adapter holds no rows, so rows already shown stay visible when a later request
 * fails.
 */
package cn.sylarel.merchants.app.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.lib.base.widgets.refresh.PullRefreshLayoutBase;
import cn.sylarel.lib.base.widgets.refresh.PullToRefreshRecyclerView;
import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.adapter.BuyerOrderEvaluteAdapter;
import cn.sylarel.merchants.app.order.presenter.BuyerEvaluteDetailContract;
import cn.sylarel.merchants.app.order.presenter.BuyerEvaluteDetailPresenter;
import cn.sylarel.merchants.app.order.widgets.RatingView;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class BuyerEvaluteDetailActivity extends BaseActivity<BuyerEvaluteDetailPresenter> implements BuyerEvaluteDetailContract.View {
    /**
     * The id is stored under ORDER_ID, the key getExtras reads back.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, BuyerEvaluteDetailActivity.class);
        intent.putExtra(ORDER_ID, id);
        context.startActivity(intent);
    }
    /**
     * Shared by start and getExtras; the two must use the same key.
     */
    private static final String ORDER_ID = "id";
    private final int REQUEST_CODE_CHOOSE_ORDER = 85;
    private MaterialToolBar toolBar;
    private RatingView rtvService;
    private TextView tvService;
    private RatingView rtvSpeed;
    private TextView tvSpeed;
    private PullToRefreshRecyclerView recyclerEvalute;
    private LoadingLayout mLayoutLoading;
    private BuyerOrderEvaluteAdapter mOrderAdapter;
    /**
     * Null if the activity was started without the extra; it is passed on to the presenter
     * unchanged.
     */
    private String mOrderId;

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected BuyerEvaluteDetailPresenter initPresenter() {
        return new BuyerEvaluteDetailPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_buyer_evalute_detail;
    }

    @Override
    protected void assignViews() {
        toolBar = findViewById(R.id.tool_bar);
        rtvService = findViewById(R.id.rtv_service);
        tvService = findViewById(R.id.tv_service);
        rtvSpeed = findViewById(R.id.rtv_speed);
        tvSpeed = findViewById(R.id.tv_speed);
        mLayoutLoading = findViewById(R.id.layout_loading);

        recyclerEvalute = findViewById(R.id.recycler_evalute);
        recyclerEvalute.setEnabled(false);
        recyclerEvalute.getRefreshView().setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        mOrderAdapter = new BuyerOrderEvaluteAdapter(this);
        recyclerEvalute.getRefreshView().setAdapter(mOrderAdapter);

        // Content is shown until the first request reports back; the empty image and text are set
        // now and used later by showEmpty.
        mLayoutLoading.showContent();
        mLayoutLoading.setEmptyImage(R.drawable.error)
                .setEmptyText("没有搜到相关订单信息");
    }

    @Override
    protected void registerListeners() {
        recyclerEvalute.setOnRefreshListener(new PullRefreshLayoutBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh and load-more send the identical request with no page argument, so the
                // presenter decides whether the result replaces or extends the list.
                mPresenter.getBuyerEvaluteDetail(mOrderId);
            }

            @Override
            public void onLoadMore() {
                mPresenter.getBuyerEvaluteDetail(mOrderId);
            }
        });
        mLayoutLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry switches the error screen to the spinner before asking again.
                mLayoutLoading.showLoading();
                mPresenter.getBuyerEvaluteDetail(mOrderId);
            }
        });
    }

    @Override
    protected void getExtras(Bundle bundle) {
        mOrderId = bundle.getString(ORDER_ID);
    }

    @Override
    protected void doAction() {
        mPresenter.getBuyerEvaluteDetail(mOrderId);
    }


    @Override
    public void showLoadingView() {
        // When rows are already shown, the spinner would hide them, so it only covers an empty
        // list.
        if (mOrderAdapter.isEmpty()) {
            mLayoutLoading.showLoading();
        }
    }

    @Override
    public void showErrorView() {
        // The refresh indicator is stopped first so a failed pull does not leave it spinning.
        recyclerEvalute.setRefreshing(false);
        if (mOrderAdapter.isEmpty()) {
            mLayoutLoading.showError();
        } else {
            mLayoutLoading.showContent();
        }
    }

    @Override
    public void showEmptyView() {
        if (mOrderAdapter.isEmpty()) {
            mLayoutLoading.showEmpty();
        } else {
            mLayoutLoading.showContent();
        }
    }

    @Override
    public void replaceData(List datas) {
        // Used for a fresh result; addData appends instead for following loads.
        mOrderAdapter.replaceAll(datas);
    }

    @Override
    public void addData(List datas) {
       mOrderAdapter.addAll(datas);
    }

    @Override
    public void onRefreshComplete() {
        recyclerEvalute.setRefreshing(false);
        // After a refresh, the adapter's row count picks between the empty screen and the list.
        showEmptyView();
    }

    @Override
    public void setHasMoreItems(boolean hasMoreItems) {
        // This flag tells the list whether to offer load-more, which reissues the same request.
        recyclerEvalute.setHasMoreItems(hasMoreItems);
    }
}
