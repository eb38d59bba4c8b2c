/*
 * Shows recommended stores in a horizontal list. Each row has an avatar that opens the store link,
 * an authentication badge, the store name, its main line of business and a follow button. A tap on
 * follow sends the store id and the opposite of its current state to FocusRecommendPresenter. When
 * the presenter reports success through focusRecommendSuccess, the row is found by its id, its
 * flag is flipped and the row is redrawn. The presenter is bound to this view only between
 * attaching to and detaching from a window, and store data arrives through refreshData.
 */
package cn.sylarel.merchants.app.purchaser.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.model.response.FocusRecommendResponse;
import cn.sylarel.merchants.app.purchaser.presenter.FocusRecommendContract;
import cn.sylarel.merchants.app.purchaser.presenter.FocusRecommendPresenter;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class FocusRecommendView extends RecyclerView implements FocusRecommendContract.View {

    private QuickRecyclerAdapter<FocusRecommendResponse.StoreBean> mAdapter;
    /**
     * Backing list for the adapter; focusRecommendSuccess reads and changes its beans by position.
     */
    private List<FocusRecommendResponse.StoreBean> mData;
    private FocusRecommendPresenter mPresenter;

    public FocusRecommendView(Context context) {
        super(context);
        init();
    }

    public FocusRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FocusRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mData = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(layoutManager);
        mPresenter = new FocusRecommendPresenter();
        mAdapter = new QuickRecyclerAdapter<FocusRecommendResponse.StoreBean>(getContext(), R.layout.item_recommend_shop, mData) {
            @Override
            protected void convert(BaseViewHolder helper, final FocusRecommendResponse.StoreBean item, int position) {
                ImageView imageView = helper.getView(R.id.iv_avatar);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Appends the shop id to the store's link as an extra query parameter
                        // before routing.
                        Routers.open(item.getLink()+"&id="+item.getShopId(), mContext);
                        AnalyticsManager.onEvent(mContext, "c_acrosslist_head");
                    }
                });
                ImageHelper.loadImage(FocusRecommendView.this.getContext(), item.getShopIcon(), imageView);
                helper.setImageResource(R.id.iv_state, item.isAuthStatus() ? R.drawable.pic_yirenzheng : R.drawable.pic_weirenzheng);
                helper.setText(R.id.tv_shop_name, item.getShopName()).setText(R.id.tv_desc, "主营："+item.getMainSell());
                final Button button = helper.getView(R.id.btn_focus);
                button.setSelected(item.isFocused());
                button.setText(item.isFocused() ? "已关注" : "关注");
                // throttleFirst lets through only the first tap in each one-second window, so
                // quick repeated taps send a single request.
                RxView.clicks(button).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (mPresenter == null) {
                            return;
                        }
                        AnalyticsManager.onEvent(mContext, "c_acrosslist_follow");
                        // Sends "0" when the store is already followed and "1" when it is not, so
                        // the request asks for the opposite state.
                        mPresenter.focusRecommend(String.valueOf(item.getShopId()), item.isFocused() ? "0":"1");
                    }
                });
            }
        };
        setAdapter(mAdapter);
    }

    public void refreshData(List<FocusRecommendResponse.StoreBean> data) {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        mData = data;
        mAdapter.replaceAll(mData);
        // Goes back to the first store so a refreshed list is shown from its start.
        scrollToPosition(0);
    }

    /**
     * The contract's progress-dialog callbacks do nothing here, so follow requests show no dialog
     * in this list.
     */
    @Override
    public void showProgressDialog() {

    }

    @Override
    public void showProgressDialog(String title) {

    }

    @Override
    public void showProgressDialog(String title, String msg, boolean cancelable) {

    }

    @Override
    public void showProgressDialog(String title, boolean cancelable) {

    }

    @Override
    public void dismissProgressDialog() {

    }

    @Override
    public void focusRecommendSuccess(String itemId) {
        int position = getFocusPosition(itemId);
        if (position == -1) {
            return ;
        }
        // Also checks the index against the current list before reading from it.
        if (mData == null || position >= mData.size()) {
            return ;
        }
        // Reads the state before flipping it: a store that was followed gets the unfollow toast
        // and becomes unfollowed, and the rebind from notifyItemChanged then shows its button as
        // "关注" again.
        boolean isFocused = mData.get(position).isFocused();
        ToastUtils.showShortToast(getContext(), isFocused ? "已取消关注" : "关注成功");
        mData.get(position).setFocused(!isFocused);
        mAdapter.notifyItemChanged(position);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    /**
     * Linear scan for the first row whose shop id, as a string, equals the given id. Null beans
     * are skipped, and -1 means the list is empty or has no match. For example, shop id 42 matches
     * "42".
     */
    private int getFocusPosition(String id) {
        if (mData == null || mData.size() == 0) {
            return -1;
        }
        for (int i = 0; i< mData.size(); i++) {
            FocusRecommendResponse.StoreBean bean = mData.get(i);
            if (bean != null) {
                String itemId = String.valueOf(bean.getShopId());
                if (itemId.equals(id)) {
                    return  i;
                }
            }
        }
        return -1;
    }
}
