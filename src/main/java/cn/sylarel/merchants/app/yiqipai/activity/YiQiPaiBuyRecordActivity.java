/*
 * Shows the purchase records of one auction in a pull-to-refresh list and puts the record count in
 * the title. The static launcher writes the auction id into the intent, getExtras reads it back,
 * and requestData passes it to the presenter before each request. The presenter answers through
 * the contract's View callbacks. showBuyRecord replaces or appends rows, showBuyRecord and
 * showError switch the loading layout between empty, error and content by how many rows the
 * adapter holds, and refreshComplete stops the pull indicator.
 */
package cn.sylarel.merchants.app.yiqipai.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.lib.base.widgets.refresh.PullRefreshLayoutBase;
import cn.sylarel.lib.base.widgets.refresh.PullToRefreshRecyclerView;
import cn.sylarel.merchants.app.yiqipai.R;
import cn.sylarel.merchants.app.yiqipai.adapter.YiQiPaiBuyRecordAdapter;
import cn.sylarel.merchants.app.yiqipai.model.result.BidRecord;
import cn.sylarel.merchants.app.yiqipai.presenter.YiQiPaiBuyRecordContract;
import cn.sylarel.merchants.app.yiqipai.presenter.YiQiPaiBuyRecordPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class YiQiPaiBuyRecordActivity extends BaseActivity<YiQiPaiBuyRecordPresenter> implements YiQiPaiBuyRecordContract.View{

    /**
     * Extra key shared by startActivity, which writes the id, and getExtras, which reads it back.
     */
    private static final String AUCTION_ID_KEY = "AUCTION_ID_KEY";

    private ImageView iv_back;
    private TextView tv_title;
    private PullToRefreshRecyclerView pullToRefreshRecyclerView;
    private LoadingLayout mLoadingLayout;
    private RecyclerView recyclerView;
    private YiQiPaiBuyRecordAdapter adapter = null;

    private String auctionId;

    /**
     * Refuses to launch with an empty id: it shows a short toast saying the auctionId parameter is
     * empty and returns without starting the activity.
     */
    public static void startActivity(Context context, String auctionId){
        Intent intent = new Intent(context, YiQiPaiBuyRecordActivity.class);
        if (auctionId.isEmpty()){
            ToastUtils.showShortToast(context,"参数auctionId为空");
            return;
        }
        intent.putExtra(AUCTION_ID_KEY,auctionId);
        context.startActivity(intent);
    }

    @Override
    protected boolean isRegisterEventBus() {
        // This class declares no @Subscribe methods, so it asks the base class not to register it
        // with EventBus.
        return false;
    }

    @Override
    protected YiQiPaiBuyRecordPresenter initPresenter() {
        return new YiQiPaiBuyRecordPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_yiqipai_buy_record;
    }

    @Override
    protected void assignViews() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(getResources().getString(R.string.buy_Record));
        mLoadingLayout = (LoadingLayout) findViewById(cn.sylarel.merchants.app.store.R.id.loading_layout);
        pullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.record_recycler_view);
        // The pull-to-refresh wrapper owns the inner RecyclerView, so the layout manager and
        // adapter are set on that inner view rather than on the wrapper.
        recyclerView = pullToRefreshRecyclerView.getRefreshView();
        adapter = new YiQiPaiBuyRecordAdapter(mContext);
        LinearLayoutManager manager = new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void registerListeners() {
        iv_back.setOnClickListener(view -> finish());
        // Pull-down asks for a refresh, whose rows replace the list in showBuyRecord; load-more
        // passes false, so its rows are appended instead.
        pullToRefreshRecyclerView.setOnRefreshListener(new PullRefreshLayoutBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData(true);
            }

            @Override
            public void onLoadMore() {
                requestData(false);
            }
        });
        // Retry from the loading layout repeats a full refresh rather than a load-more.
        mLoadingLayout.setRetryListener(view -> requestData(true));
    }

    @Override
    protected void getExtras(Bundle extras) {
        auctionId = extras.getString(AUCTION_ID_KEY);
    }

    @Override
    protected void doAction() {
        // Initial load is a refresh, so the adapter's list is replaced rather than appended to.
        requestData(true);
    }

    /**
     * The item id is set again on every call, so each request, including load-more, queries the
     * auction this screen was opened for.
     */
    private void requestData(boolean isRefresh){
        mPresenter.setItemId(auctionId);
        mPresenter.getBuyRecord(isRefresh);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showTitleWithCount(String total) {
        // An empty total leaves the plain title; otherwise the count goes in parentheses, e.g.
        // total "12" gives the buy-record title followed by "(12)".
        if (total.isEmpty()){
            tv_title.setText(getResources().getString(R.string.buy_Record));
        } else {
            tv_title.setText(getResources().getString(R.string.buy_Record) +"(" + total + ")" );
        }
    }

    @Override
    public void showBuyRecord(boolean isRefresh, List<BidRecord> data) {
        // The empty/content check below looks at the adapter's whole list after the merge, so an
        // empty load-more page after earlier rows still shows content.
        if (isRefresh){
            adapter.replaceAll(data);
        } else {
            adapter.addAll(data);
        }
        if (adapter.getDataList() == null || adapter.getDataList().size() == 0){
            mLoadingLayout.showEmpty();
        } else {
            mLoadingLayout.showContent();
        }
    }

    @Override
    public void showError() {
        // The error state is shown only when nothing is on screen; if rows are already listed they
        // stay visible.
        if (adapter.getDataList() == null || adapter.getDataList().size() == 0){
            mLoadingLayout.showError();
        } else {
            mLoadingLayout.showContent();
        }
    }

    @Override
    public void refreshComplete() {
        // Kept apart from the data callbacks so the spinner can be stopped whether the request
        // produced rows or an error.
        pullToRefreshRecyclerView.setRefreshing(false);
    }
}
