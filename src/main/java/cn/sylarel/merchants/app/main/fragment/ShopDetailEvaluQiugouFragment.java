/*
 * Shows one shop's qiugou evaluations as a list under a summary header of reply count, evaluation
 * count and overall score. newInstance puts the shop id in the arguments bundle. getExtras reads
 * it back, and the presenter gets it for list pages in requestData and for the summary in
 * doAction. The presenter answers the summary through showQiugouInfo, which fills the header and
 * reposts the same object on the default EventBus so the parent tab strip can show the rating
 * count.
 */
package cn.sylarel.merchants.app.main.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.sylarel.merchants.app.main.R;
import cn.sylarel.merchants.app.main.adapter.ShopDetailEvaluateQiugouAdapter;
import cn.sylarel.merchants.app.main.model.response.ShopDetailEvaluaQiugouInfoResponse;
import cn.sylarel.merchants.app.main.model.response.ShopDetailEvaluaQiugouListResponse;
import cn.sylarel.merchants.app.main.presenter.ShopDetailFragmentEvaluateQiugouContract;
import cn.sylarel.merchants.app.main.presenter.ShopDetailFragmentEvaluateQiugouPresenter;
import cn.sylarel.merchants.lib.base.BaseListFragment;
import cn.sylarel.merchants.lib.base.adapter.QuickRecyclerAdapter;

import com.alberio.muf.plugin.ModuleAnnotation;

import org.greenrobot.eventbus.EventBus;

@ModuleAnnotation("app.main")
public class ShopDetailEvaluQiugouFragment extends BaseListFragment<ShopDetailEvaluaQiugouListResponse,
        ShopDetailFragmentEvaluateQiugouPresenter> implements ShopDetailFragmentEvaluateQiugouContract.View {
    /**
     * The same key is written in newInstance and read in getExtras, so the two must stay equal or
     * the id arrives empty.
     */
    private static final String EXTRA_SHOP_ID = "shopId";
    private String mShopId;

    // 评价回复数
    private TextView mTvReply;
    // 评价数
    private TextView mTvEvaluate;
    // 综合评分
    private TextView mTvScore;

    public static ShopDetailEvaluQiugouFragment newInstance(String shopId) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_SHOP_ID, shopId);
        ShopDetailEvaluQiugouFragment fragment = new ShopDetailEvaluQiugouFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_shop_detail_evaluate_qiugou;
    }

    @Override
    protected void assignViews(View view) {
        super.assignViews(view);
        mLoadingLayout.setEmptyImage(R.drawable.pic_shop_detail_evaluate_empty);
        mLoadingLayout.setEmptyText("这个商户还没有收到求购评价哟～");
        // Pull-to-refresh is switched off, so a drag gesture cannot reload this list; data comes
        // from doAction's requests.
        mPullToRefreshRecyclerView.setEnabled(false);
        mTvReply = view.findViewById(R.id.tv_shop_detail_evalua_qiugou_reply);
        mTvEvaluate = view.findViewById(R.id.tv_shop_detail_evalua_qiugou_evaluate);
        mTvScore = view.findViewById(R.id.tv_shop_detail_evalua_qiugou_score);
    }

    @Override
    protected QuickRecyclerAdapter<ShopDetailEvaluaQiugouListResponse> createAdapter() {
        return new ShopDetailEvaluateQiugouAdapter(mContext);
    }

    @Override
    protected void requestData(boolean requestFirstPage) {
        mPresenter.getEvaluateQiugouList(requestFirstPage, mShopId);
    }

    @Override
    protected boolean isRegisterEventBus() {
        // The fragment only posts to the bus and has no @Subscribe method, so it needs no
        // registration.
        return false;
    }

    @Override
    protected ShopDetailFragmentEvaluateQiugouPresenter initPresenter() {
        return new ShopDetailFragmentEvaluateQiugouPresenter();
    }

    @Override
    protected void getExtras(Bundle extras) {
        // A missing key yields an empty string rather than null, so the presenter always receives
        // a non-null shop id.
        mShopId = extras.getString(EXTRA_SHOP_ID, "");
    }

    @Override
    protected void doAction() {
        // The list and the summary are two separate presenter requests; only the summary reaches
        // showQiugouInfo and the tab strip.
        requestData(true);
        mPresenter.getEvaluateQiugouInfo(mShopId);
    }

    /**
     * The cast holds only while createAdapter keeps returning ShopDetailEvaluateQiugouAdapter.
     */
    @Override
    public void showRecyclerViewFoot() {
        ((ShopDetailEvaluateQiugouAdapter) mAdapter).showFootView(true);
    }

    @Override
    public void showQiugouInfo(ShopDetailEvaluaQiugouInfoResponse qiugou) {
        // A null summary leaves the header as it was and posts nothing, so the parent tab count is
        // not updated.
        if (qiugou != null) {
            // String.valueOf gives setText text, so a numeric count is not taken as a string
            // resource id.
            mTvReply.setText(String.valueOf(qiugou.getBids()));//评价回复数
            mTvEvaluate.setText(String.valueOf(qiugou.getRatings()));//评价数
            mTvScore.setText(qiugou.getAverage());//综合评分
           //将求购信息发送到TabLayout处显示
            EventBus.getDefault().post(qiugou);
        }
    }
}
