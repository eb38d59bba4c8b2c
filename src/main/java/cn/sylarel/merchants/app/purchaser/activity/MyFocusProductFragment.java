/*
 * Shows the user's followed products as a list built on BaseListFragment, with
 * MyFocusProductPresenter fetching the data and MyFocusProductAdapter rendering it. The fragment
 * reloads from the first request every time it resumes rather than in doAction, and the presenter
 * reports back through the MyFocusProductContract.View callbacks, including showFoot.
 */
package cn.sylarel.merchants.app.purchaser.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.adapter.MyFocusProductAdapter;
import cn.sylarel.merchants.app.purchaser.model.response.MyFocusProductResponse;
import cn.sylarel.merchants.app.purchaser.presenter.MyFocusProductContract;
import cn.sylarel.merchants.app.purchaser.presenter.MyFocusProductPresenter;
import cn.sylarel.merchants.lib.base.BaseListFragment;
import cn.sylarel.merchants.lib.base.adapter.QuickRecyclerAdapter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("app.purchaser")
public class MyFocusProductFragment extends BaseListFragment<MyFocusProductResponse.FocusProductInfo, MyFocusProductPresenter>
        implements MyFocusProductContract.View {


    public static MyFocusProductFragment newInstance() {
        Bundle args = new Bundle();
        MyFocusProductFragment fragment = new MyFocusProductFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_my_focus_product;
    }

    @Override
    protected void getExtras(Bundle bundle) {

    }

    @Override
    protected void assignViews(View view) {
        super.assignViews(view);
        // The empty image and prompt replace the loading layout's defaults, so an account with no
        // followed products sees this page's own empty state.
        mLoadingLayout.setEmptyImage(R.drawable.pic_my_focus_product_empty);
        mLoadingLayout.setEmptyText("还没有收藏的产品哦，先去逛逛吧～");
        // The header is inflated against mRecyclerView for its layout params but not attached,
        // because the adapter places it as a header row. The cast holds only while createAdapter
        // returns a MyFocusProductAdapter.
        View headView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_head_my_focus_product, mRecyclerView, false);
        ((MyFocusProductAdapter) mAdapter).showHeadView(true, headView);
    }

    @Override
    protected void doAction() {

    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected MyFocusProductPresenter initPresenter() {
        return new MyFocusProductPresenter();
    }

    @Override
    protected QuickRecyclerAdapter<MyFocusProductResponse.FocusProductInfo> createAdapter() {
        return new MyFocusProductAdapter(mContext);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requesting here rather than in doAction reloads the list on every return to this screen,
        // not only on first display. Passing true marks it as a first request.
        requestData(true);
    }

    @Override
    protected void requestData(boolean firstReq) {
        // The first-request flag is handed to the presenter unchanged.
        mPresenter.getFocusProduct(firstReq);
    }


    /**
     * The presenter calls this through the View contract to turn on the adapter's footer row. Like
     * assignViews, it relies on mAdapter being a MyFocusProductAdapter.
     */
    @Override
    public void showFoot() {
        ((MyFocusProductAdapter) mAdapter).showFootView(true);
    }
}
