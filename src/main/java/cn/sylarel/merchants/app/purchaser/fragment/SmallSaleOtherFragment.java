/*
 * Shows the small-sale page for one second-level category: a two-column grid of recommended
 * products under a header listing third-level category items. newInstance stores the category id
 * in the arguments, getExtras reads it into mSecondCateId, and every presenter request passes that
 * id. doAction loads both the header items and the first product page, while load-more fetches
 * only further products. Tapping a header item opens its jump URL directly, with no login or shop
 * checks.
 */
package cn.sylarel.merchants.app.purchaser.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import cn.sylarel.lib.base.BaseListFragment;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.widgets.HeaderSpaceItemGridDecoration;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.lib.base.widgets.refresh.PullToRefreshRecyclerView;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.adapter.SmallSaleHomeAdapter;
import cn.sylarel.merchants.app.purchaser.model.response.SmallSaleOtherServiceResponse;
import cn.sylarel.merchants.app.purchaser.model.response.SmallSaleRecomProductResponse;
import cn.sylarel.merchants.app.purchaser.presenter.SmallSaleOtherFragmentContact;
import cn.sylarel.merchants.app.purchaser.presenter.SmallSaleOtherFragmentPresenter;
import cn.sylarel.merchants.app.purchaser.views.SmallSaleOtherServiceView;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class SmallSaleOtherFragment extends BaseListFragment<SmallSaleRecomProductResponse.Products,
        SmallSaleOtherFragmentPresenter> implements SmallSaleOtherFragmentContact.View {
    private SmallSaleOtherServiceView mSmallSaleOtherServiceView;
    private ImageView mIVRecom;

    /**
     * Written by newInstance and read back by getExtras. mSecondCateId stays null if no id was
     * passed, and that null is passed on to the presenter.
     */
    private static final String KEY_CATE_ID = "KEY_CATE_ID";
    private String mSecondCateId;

    public static SmallSaleOtherFragment newInstance(String cateId) {
        Bundle args = new Bundle();
        args.putString(KEY_CATE_ID, cateId);
        SmallSaleOtherFragment fragment = new SmallSaleOtherFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_small_sale_other;
    }

    @Override
    protected QuickRecyclerAdapter<SmallSaleRecomProductResponse.Products> createAdapter() {
        return new SmallSaleHomeAdapter(mContext);
    }

    @Override
    protected void requestData(boolean isRefresh) {
        ((SmallSaleHomeAdapter) mAdapter).showFootView(true, null, true);
        // A refresh reruns doAction for the header and products. Load-more asks for the next
        // product page of the same category, passing false.
        if (isRefresh) {
            doAction();
        } else {
            mPresenter.getOherRecomProduct(mSecondCateId, false);
        }
    }

    @Override
    protected SmallSaleOtherFragmentPresenter initPresenter() {
        return new SmallSaleOtherFragmentPresenter();
    }

    @Override
    protected void getExtras(Bundle savedInstanceState) {
        mSecondCateId = savedInstanceState.getString(KEY_CATE_ID);
    }

    @Override
    protected void assignViews(View view) {
        // Sets up the base list fields itself instead of calling super, finding the refresh view
        // by its "recycler" tag.
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) view.findViewWithTag("recycler");
        mRecyclerView = mPullToRefreshRecyclerView.getRefreshView();
        mLoadingLayout = view.findViewById(R.id.layout_loading);
        // Retry reruns both category requests through doAction.
        mLoadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doAction();
            }
        });
        mAdapter = createAdapter();
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRecyclerView.addItemDecoration(new HeaderSpaceItemGridDecoration((int) ScreenUtils.dpToPx(5)));
        // The header is inflated but not attached and is handed to the adapter as a header item.
        // The service view is then looked up inside the header.
        View header = LayoutInflater.from(mContext).inflate(R.layout.fragment_small_sale_other_header, mRecyclerView, false);
        ((SmallSaleHomeAdapter) mAdapter).showHeadView(true, header);
        mSmallSaleOtherServiceView = header.findViewById(R.id.header_banner_small_sale_other_service);
        mSmallSaleOtherServiceView.setItemListener(new SmallSaleOtherServiceView.OnItemClickListener() {
            @Override
            public void onItemClick(SmallSaleOtherServiceResponse.ThirdCateItemVOs item) {
                // Routes straight to the item's third-level jump URL.
                Routers.open(item.getThirdJumpUrl(), mContext);
            }
        });
        mIVRecom = header.findViewById(R.id.iv_header_banner_small_sale_other_recom);
    }

    @Override
    protected void doAction() {
        mPresenter.getOtherServices(mSecondCateId);
        mPresenter.getOherRecomProduct(mSecondCateId, true);
    }

    @Override
    public void showEmptyView() {
        mLoadingLayout.showContent();
    }

    @Override
    public void showErrorView() {
        mLoadingLayout.showError();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }


    @Override
    public void onRefreshComplete() {
        mPullToRefreshRecyclerView.setRefreshing(false);
    }

    @Override
    public void getRecomProductComplete() {
        // The recommendation heading image is hidden while the adapter reports it is empty.
        if (mAdapter.isEmpty()) {
            mIVRecom.setVisibility(View.GONE);
        } else {
            mIVRecom.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showRecyclerViewFoot() {
        ((SmallSaleHomeAdapter) mAdapter).showFootView(true, null, false);
    }

    @Override
    public void showServices(SmallSaleOtherServiceResponse response) {
        // Only this answer switches the loading layout to content. A null response, missing items
        // or empty items hide the section.
        mLoadingLayout.showContent();
        if (response == null || response.getThirdCateItemVOs() == null || response.getThirdCateItemVOs().size() == 0) {
            mSmallSaleOtherServiceView.setVisibility(View.GONE);
        } else {
            mSmallSaleOtherServiceView.setVisibility(View.VISIBLE);
            mSmallSaleOtherServiceView.showContent(response.getThirdCateItemVOs());
        }
    }

}
