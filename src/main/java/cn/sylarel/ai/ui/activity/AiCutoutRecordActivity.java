/*
 * Shows a paged, four-column grid of past cutout records and opens the result screen for a tapped
 * record. assignViews places the adapter on the RecyclerView inside a pull-to-refresh wrapper, and
 * doAction starts the first load. Every load goes through requestData to the presenter, which
 * reports back through the contract's View methods: replaceData, addData, setHasMoreItems,
 * onRefreshComplete and showErrorView. The LoadingLayout switches between loading, error, empty
 * and content states depending on whether the adapter already holds items, so existing records
 * stay visible while a later request runs or fails.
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
import cn.sylarel.ai.model.AiRecord;
import cn.sylarel.ai.model.result.AiCutoutResult;
import cn.sylarel.ai.presenter.AiCutoutRecordPresenter;
import cn.sylarel.ai.presenter.contract.AiCutoutRecordContract;
import cn.sylarel.ai.ui.adapter.AiCutoutRecordAdapter;
import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.lib.base.widgets.refresh.PullRefreshLayoutBase;
import cn.sylarel.lib.base.widgets.refresh.PullToRefreshRecyclerView;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
public class AiCutoutRecordActivity extends BaseActivity<AiCutoutRecordPresenter> implements AiCutoutRecordContract.View {

    private ImageView ivBack;
    protected PullToRefreshRecyclerView mPullToRefresh;
    protected RecyclerView mRecyclerView;
    protected LoadingLayout mLoadingLayout;
    private AiCutoutRecordAdapter mAdapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, AiCutoutRecordActivity.class));
    }

    @Override
    protected int setStatusBarColor() {
        return getColor(R.color.color_181818);
    }

    @Override
    protected AiCutoutRecordPresenter initPresenter() {
        return new AiCutoutRecordPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_ai_cutout_record;
    }

    @Override
    protected void assignViews() {
        ivBack = findViewById(R.id.iv_back);
        // The refresh list and the loading layout are looked up with the library's R ids rather
        // than the app's, so the layout file must use those library ids.
        mPullToRefresh = findViewById(cn.sylarel.lib.R.id.rv_list);
        // Layout manager and adapter go on the inner view that the pull-to-refresh wrapper owns,
        // not on the wrapper itself.
        mRecyclerView = mPullToRefresh.getRefreshView();
        mLoadingLayout = findViewById(cn.sylarel.lib.R.id.layout_loading);
        mAdapter = new AiCutoutRecordAdapter(mContext);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void registerListeners() {
        RxView.clicks(ivBack).subscribe(aVoid -> finish());
        mPullToRefresh.setOnRefreshListener(new PullRefreshLayoutBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // When records are already listed, showLoadingView leaves them on screen and the
                // pull indicator is the only feedback.
                showLoadingView();
                requestData(true);
            }

            @Override
            public void onLoadMore() {
                // false tells the presenter to fetch the next page, whose items arrive through
                // addData and are appended.
                requestData(false);
            }
        });
        mLoadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoadingView();
                requestData(true);
            }
        });
        mAdapter.setOnItemClickListener(new AiCutoutRecordAdapter.OnItemClickListener() {
            @Override
            public void onClick(AiRecord data) {
                // Records without any produced picture do nothing on tap; otherwise only the first
                // produced picture becomes the result URL, paired with the record's id and
                // original picture.
                if (data.getProducePic() != null && data.getProducePic().size() > 0) {
                    AiCutoutResult result = new AiCutoutResult();
                    result.setId(data.getId());
                    result.setOriginal(data.getPic());
                    result.setUrl(data.getProducePic().get(0));
                    AiCutoutResultActivity.start(mContext, result);
                }
            }
        });
    }

    @Override
    protected void getExtras(Bundle bundle) {

    }

    @Override
    protected void doAction() {
        // The first load takes the refresh path, the same one that pull-to-refresh and retry use.
        requestData(true);
    }

    public void requestData(boolean isRefresh) {
        mPresenter.getAiCutoutRecords(isRefresh);
    }

    @Override
    public void showLoadingView() {
        // The full-screen loading state appears only for an empty list, for example on the first
        // load or after a refresh that returned nothing.
        if (mAdapter.isEmpty()) {
            mLoadingLayout.showLoading();
        }
    }

    @Override
    public void showErrorView() {
        // The refresh indicator is stopped first; the error page appears only when there is
        // nothing to show, otherwise the content already loaded is kept.
        mPullToRefresh.setRefreshing(false);
        if (mAdapter.isEmpty()) {
            mLoadingLayout.showError();
        } else {
            mLoadingLayout.showContent();
        }
    }

    @Override
    public void showEmptyView() {
        // This is also the success path through onRefreshComplete, so with items present it shows
        // the content view.
        if (mAdapter.isEmpty()) {
            mLoadingLayout.showEmpty();
        } else {
            mLoadingLayout.showContent();
        }
    }

    @Override
    public void onRefreshComplete() {
        mPullToRefresh.setRefreshing(false);
        showEmptyView();
    }

    @Override
    public void setHasMoreItems(boolean hasMore) {
        // This lets the wrapper decide whether a further onLoadMore may fire.
        mPullToRefresh.setHasMoreItems(hasMore);
    }

    @Override
    public void replaceData(List aiRecords) {
        // The raw List comes from the presenter unchecked; the adapter must accept its element
        // type.
        mAdapter.replaceAll(aiRecords);
    }

    @Override
    public void addData(List aiRecords) {
        mAdapter.addAll(aiRecords);
    }


    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected int setStatusBarType() {
        return 3;
    }
}
