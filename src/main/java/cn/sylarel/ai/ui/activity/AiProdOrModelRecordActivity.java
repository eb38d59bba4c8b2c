/*
 * Shows a pull-to-refresh list of past AI task records for one sourceType and opens a tapped
 * record in AiProdOrModelResultActivity. assignViews binds the views and adapter,
 * registerListeners wires pull, load-more, retry and item taps, and each onResume asks the
 * presenter for a fresh first page. The presenter answers through the contract callbacks
 * (replaceData, addData, setHasMoreItems, onRefreshComplete, showErrorView), which fill the
 * adapter and switch LoadingLayout between loading, error, empty and content. sourceType, read
 * from the launch extras, is passed unchanged to every presenter request and to the result screen.
 */
package cn.sylarel.ai.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.sylarel.ai.R;
import cn.sylarel.ai.model.AiRecord;
import cn.sylarel.ai.model.result.AiTaskResult;
import cn.sylarel.ai.presenter.AiProdOrModelRecordPresenter;
import cn.sylarel.ai.presenter.contract.AiProdOrModelRecordContract;
import cn.sylarel.ai.ui.adapter.AiProdImageRecordAdapter;
import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.lib.base.widgets.refresh.PullRefreshLayoutBase;
import cn.sylarel.lib.base.widgets.refresh.PullToRefreshRecyclerView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
public class AiProdOrModelRecordActivity extends BaseActivity<AiProdOrModelRecordPresenter> implements AiProdOrModelRecordContract.View{


    private AiProdImageRecordAdapter mAdapter;

    private ImageView ivBack;

    private static final String KEY_SOURCE_TYPE = "sourceType";

    protected PullToRefreshRecyclerView mPullToRefresh;
    protected RecyclerView mRecyclerView;
    protected LoadingLayout mLoadingLayout;

    /**
     * Defaults to 0 when the extra is missing; getExtras sets it, and it is forwarded to every
     * presenter request and to the result screen.
     */
    private int sourceType = 0;

    @Override
    protected int setStatusBarColor() {
        return getColor(R.color.color_181818);
    }

    /**
     * Writes sourceType under KEY_SOURCE_TYPE, the same key getExtras reads it back from.
     */
    public static void start(Context mContext,int sourceType){
        Intent intent = new Intent(mContext,AiProdOrModelRecordActivity.class);
        intent.putExtra(KEY_SOURCE_TYPE,sourceType);
        mContext.startActivity(intent);
    }

    @Override
    protected void getExtras(Bundle bundle) {
        sourceType = bundle.getInt(KEY_SOURCE_TYPE,0);
    }

    @Override
    protected AiProdOrModelRecordPresenter initPresenter() {
        return new AiProdOrModelRecordPresenter();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_ai_prod_image_record;
    }

    @Override
    protected void assignViews() {
        ivBack = findViewById(R.id.iv_back);
        mPullToRefresh = findViewById(cn.sylarel.lib.R.id.rv_list);
        // The RecyclerView lives inside the pull-to-refresh wrapper, so it is taken from the
        // wrapper rather than looked up by id.
        mRecyclerView = mPullToRefresh.getRefreshView();
        mLoadingLayout = findViewById(cn.sylarel.lib.R.id.layout_loading);
        mAdapter = new AiProdImageRecordAdapter(mContext);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void registerListeners() {
        RxView.clicks(ivBack).subscribe(aVoid -> finish());

        mPullToRefresh.setOnRefreshListener(new PullRefreshLayoutBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // showLoadingView shows the full-page loader only while the list is empty, so
                // pulling on a filled list keeps the rows visible.
                showLoadingView();
                requestData(true);
            }

            @Override
            public void onLoadMore() {
                // false asks the presenter for the next page instead of a reload.
                requestData(false);
            }
        });

        mLoadingLayout.setRetryListener((View v) -> {
            showLoadingView();
            requestData(true);
        });

        mAdapter.setOnItemClickListener(new AiProdImageRecordAdapter.OnItemClickListener() {
            @Override
            public void onClick(AiRecord aiRecord) {
                // With at least one produced image, the first one is loaded to measure its aspect
                // ratio before the result screen opens; navigation happens only inside
                // onResourceReady, after that load completes.
                if (aiRecord.getProducePic()!= null && aiRecord.getProducePic().size()>0){
                    String url = aiRecord.getProducePic().get(0);
                    ImageHelper.loadImageAsDrawable(mActivity,url).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            // Width over height, e.g. a 1080x1440 image gives 0.75; the result
                            // screen uses it to shape its grid cells and can skip measuring the
                            // original again.
                            float ratio = (float)resource.getIntrinsicWidth() / (float)resource.getIntrinsicHeight();
                            AiTaskResult taskResult = new AiTaskResult();
                            taskResult.setId(aiRecord.getId());
                            taskResult.setTaskId(aiRecord.getTaskId());
                            taskResult.setOriginal(aiRecord.getPic());
                            taskResult.setRatio(ratio);
                            // The final true hides the result screen's record link, so that screen
                            // does not offer to reopen this list.
                            AiProdOrModelResultActivity.start(mActivity,taskResult,sourceType,true);
                        }
                    });
                }else {
                    // Without produced images no ratio is set, so the result screen measures the
                    // original picture itself when its ratio is not above 0.
                    AiTaskResult taskResult = new AiTaskResult();
                    taskResult.setId(aiRecord.getId());
                    taskResult.setTaskId(aiRecord.getTaskId());
                    taskResult.setOriginal(aiRecord.getPic());
                    AiProdOrModelResultActivity.start(mActivity,taskResult,sourceType,true);
                }
            }
        });

    }

    @Override
    protected void doAction() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and on every return from the result screen, so the list reloads from
        // page one each time.
        requestData(true);
    }

    /**
     * true reloads from the first page and false appends the next page, matching onRefresh and
     * onLoadMore.
     */
    public void requestData(boolean requestType){
        mPresenter.getAiProdOrModelRecords(requestType,sourceType);
    }


    @Override
    public void showLoadingView() {
        if (mAdapter.isEmpty()){
            mLoadingLayout.showLoading();
        }
    }

    @Override
    public void showErrorView() {
        // Stops the pull indicator first; the error page then appears only when nothing is loaded,
        // and rows already shown stay visible.
        mPullToRefresh.setRefreshing(false);
        if (mAdapter.isEmpty()){
            mLoadingLayout.showError();
        }else {
            mLoadingLayout.showContent();
        }
    }

    @Override
    public void showEmptyView() {
        if (mAdapter.isEmpty()){
            mLoadingLayout.showEmpty();
        }else {
            mLoadingLayout.showContent();
        }
    }

    @Override
    public void onRefreshComplete() {
        // Called after a load finishes; stops the pull indicator and lets showEmptyView choose
        // between the empty page and the content.
        mPullToRefresh.setRefreshing(false);
        showEmptyView();
    }

    @Override
    public void setHasMoreItems(boolean hasMoreItems) {
        mPullToRefresh.setHasMoreItems(hasMoreItems);
    }

    @Override
    public void replaceData(List data) {
        // replaceAll swaps the whole list, as a reload needs, while addData appends, as a later
        // page needs.
        mAdapter.replaceAll(data);
    }

    @Override
    public void addData(List data) {
        mAdapter.addAll(data);
    }

    @Override
    protected int setStatusBarType() {
        return 3;
    }
}
