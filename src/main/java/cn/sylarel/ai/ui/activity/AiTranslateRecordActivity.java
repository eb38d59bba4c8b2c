/*
 * Shows past translations in a four-column grid that pages through the presenter. Pull-to-refresh,
 * retry and the first load ask for a fresh list. Load-more asks for the next items. The presenter
 * pushes results back through replaceData or addData and the state callbacks. Whether a loading,
 * error or empty view replaces the list depends on whether the adapter already has items. Tapping
 * a record that has a produced picture opens the result screen.
 */
package cn.sylarel.ai.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.sylarel.ai.R;
import cn.sylarel.ai.model.result.AiTranslateResult;
import cn.sylarel.ai.presenter.AiTranslateRecordPresenter;
import cn.sylarel.ai.presenter.contract.AiTranslateRecordContract;
import cn.sylarel.ai.ui.adapter.AiCutoutRecordAdapter;
import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.lib.base.widgets.refresh.PullRefreshLayoutBase;
import cn.sylarel.lib.base.widgets.refresh.PullToRefreshRecyclerView;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/**
 * @ Description: 智能拍图翻译-历史记录
 */

@ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
public class AiTranslateRecordActivity extends BaseActivity<AiTranslateRecordPresenter> implements AiTranslateRecordContract.View {

    protected LoadingLayout mLoadingLayout;
    protected PullToRefreshRecyclerView mPullToRefresh;
    protected RecyclerView mRecyclerView;
    private AiCutoutRecordAdapter mAdapter;

    private ImageView ivBack;

    public static void start(Context context) {
        Intent starter = new Intent(context, AiTranslateRecordActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int setStatusBarColor() {
        return getColor(R.color.color_181818);
    }

    @Override
    protected AiTranslateRecordPresenter initPresenter() {
        return new AiTranslateRecordPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_ai_translate_record;
    }

    @Override
    protected void assignViews() {
        ivBack = findViewById(R.id.iv_back);
        // These ids come from the base library's R class, not from this module's.
        mPullToRefresh = findViewById(cn.sylarel.lib.R.id.rv_list);
        mRecyclerView = mPullToRefresh.getRefreshView();
        mLoadingLayout = findViewById(cn.sylarel.lib.R.id.layout_loading);
        mAdapter = new AiCutoutRecordAdapter(mContext);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4, RecyclerView.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void registerListeners() {
        RxView.clicks(ivBack).subscribe(unit -> {
            finish();
        });
        mPullToRefresh.setOnRefreshListener(new PullRefreshLayoutBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The loading overlay appears only when nothing is shown yet; otherwise the pull
                // indicator alone marks progress.
                showLoadingView();
                requestData(true);
            }

            @Override
            public void onLoadMore() {
                requestData(false);
            }
        });
        mLoadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingView();
                requestData(true);
            }
        });
        mAdapter.setOnItemClickListener(record -> {
            // Records without a produced picture do nothing when tapped; only the first produced
            // picture is passed on, with the original picture and words.
            if (record.getProducePic() != null && record.getProducePic().size() > 0) {
                AiTranslateResult translate = new AiTranslateResult();
                translate.setOriginal(record.getPic());
                translate.setUrl(record.getProducePic().get(0));
                translate.setWords(record.getWords());
                AiTranslateResultActivity.start(mContext, translate);
            }
        });
    }

    @Override
    protected void getExtras(Bundle extras) {

    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected int setStatusBarType() {
        return 3;
    }

    @Override
    protected void doAction() {
        requestData(true);
    }

    /**
     * true means start over (first load, pull, retry); false means fetch more after what is shown.
     */
    public void requestData(boolean isRefresh) {
        mPresenter.getAiTranslateRecords(isRefresh);
    }

    @Override
    public void showLoadingView() {
        if (mAdapter.isEmpty()) {
            mLoadingLayout.showLoading();
        }
    }

    @Override
    public void showErrorView() {
        mPullToRefresh.setRefreshing(false);
        // An error with items already on screen keeps the list and hides the overlay instead of
        // covering it.
        if (mAdapter.isEmpty()) {
            mLoadingLayout.showError();
        } else {
            mLoadingLayout.showContent();
        }
    }

    @Override
    public void showEmptyView() {
        if (mAdapter.isEmpty()) {
            mLoadingLayout.showEmpty();
        } else {
            mLoadingLayout.showContent();
        }
    }

    @Override
    public void onRefreshComplete() {
        mPullToRefresh.setRefreshing(false);
        // After a refresh, the empty view shows only if the adapter holds no items.
        showEmptyView();
    }

    @Override
    public void setHasMoreItems(boolean hasMore) {
        mPullToRefresh.setHasMoreItems(hasMore);
    }

    @Override
    public void replaceData(List items) {
        // replaceAll swaps the whole list on refresh; addAll appends on load-more.
        mAdapter.replaceAll(items);
    }

    @Override
    public void addData(List items) {
        mAdapter.addAll(items);
    }
}
