/*
 * Shows one shop's trade evaluations as a list under a header of successful trades, evaluation
 * count and three service scores. newInstance stores the shop id in the arguments, getExtras reads
 * it back, and requestData passes it to the presenter for each page. Unlike the qiugou tab,
 * doAction makes only the list request. The header is filled only when the presenter calls
 * showTransEvaluateInfo, which then reposts the same EvaInfo on the default EventBus so the parent
 * tab strip can show the evaluation count.
 */
package cn.sylarel.merchants.app.main.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.sylarel.merchants.app.main.R;
import cn.sylarel.merchants.app.main.adapter.ShopDetailEvaluateTransAdapter;
import cn.sylarel.merchants.app.main.model.response.ShopDetailEvaluaTransResponse;
import cn.sylarel.merchants.app.main.presenter.ShopDetailFragmentEvaluateTransContract;
import cn.sylarel.merchants.app.main.presenter.ShopDetailFragmentEvaluateTransPresenter;
import cn.sylarel.merchants.lib.base.BaseListFragment;
import cn.sylarel.merchants.lib.base.adapter.QuickRecyclerAdapter;

import com.alberio.muf.plugin.ModuleAnnotation;

import org.greenrobot.eventbus.EventBus;

@ModuleAnnotation("app.main")
public class ShopDetailEvaluTransFragment extends BaseListFragment<ShopDetailEvaluaTransResponse.Evaluations,
        ShopDetailFragmentEvaluateTransPresenter> implements ShopDetailFragmentEvaluateTransContract.View {
    /**
     * The same key is written in newInstance and read in getExtras, so the two must stay equal or
     * the id arrives empty.
     */
    private static final String EXTRA_SHOP_ID = "shopId";
    private String mShopId;
    // 成功交易数
    private TextView mTvSuccessNum;
    // 评价数
    private TextView mTvEvaluate;
    // 产品符合度
    private TextView mTvProduct;
    // 卖家服务
    private TextView mTvService;
    // 发货速度
    private TextView mTvSpeed;

    public static ShopDetailEvaluTransFragment newInstance(String shopId) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_SHOP_ID, shopId);
        ShopDetailEvaluTransFragment fragment = new ShopDetailEvaluTransFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_shop_detail_evaluate_trans;
    }

    @Override
    protected QuickRecyclerAdapter<ShopDetailEvaluaTransResponse.Evaluations> createAdapter() {
        return new ShopDetailEvaluateTransAdapter(mContext);
    }

    @Override
    protected void assignViews(View view) {
        super.assignViews(view);
        mLoadingLayout.setEmptyImage(R.drawable.pic_shop_detail_evaluate_empty);
        mLoadingLayout.setEmptyText("这个商户还没有收到交易评价哟～");
        // With pull-to-refresh disabled, a drag gesture cannot reload the list; loading starts
        // from doAction.
        mPullToRefreshRecyclerView.setEnabled(false);
        mTvSuccessNum = view.findViewById(R.id.tv_shop_detail_evalua_trans_success_num);
        mTvEvaluate = view.findViewById(R.id.tv_shop_detail_evalua_trans_evaluate);
        mTvProduct = view.findViewById(R.id.tv_shop_detail_evalua_trans_product);
        mTvService = view.findViewById(R.id.tv_shop_detail_evalua_trans_service);
        mTvSpeed = view.findViewById(R.id.tv_shop_detail_evalua_trans_speed);
    }
    @Override
    protected void requestData(boolean requestFirstPage) {
        mPresenter.getEvaluateTrans(requestFirstPage, mShopId);
    }

    @Override
    protected boolean isRegisterEventBus() {
        // The fragment posts EvaInfo to the bus but subscribes to nothing, so it stays
        // unregistered.
        return false;
    }

    @Override
    protected ShopDetailFragmentEvaluateTransPresenter initPresenter() {
        return new ShopDetailFragmentEvaluateTransPresenter();
    }

    @Override
    protected void getExtras(Bundle extras) {
        // A missing key falls back to an empty string, so requestData never passes null to the
        // presenter.
        mShopId = extras.getString(EXTRA_SHOP_ID, "");
    }

    @Override
    protected void doAction() {
        // No separate summary request is made here; the header depends on the presenter calling
        // showTransEvaluateInfo.
        requestData(true);
    }

    /**
     * The cast relies on createAdapter returning ShopDetailEvaluateTransAdapter.
     */
    @Override
    public void showRecyclerViewFoot() {
        ((ShopDetailEvaluateTransAdapter) mAdapter).showFootView(true);
    }

    @Override
    public void showTransEvaluateInfo(ShopDetailEvaluaTransResponse.EvaInfo evaInfo) {
        // A null EvaInfo leaves the header unchanged and posts nothing, so tab 0 in the parent
        // keeps its old count.
        if (evaInfo != null) {
            // String.valueOf gives setText text, so numeric counts are not read as string resource
            // ids.
            mTvSuccessNum.setText(String.valueOf(evaInfo.getSuccTradeCount()));
            mTvEvaluate.setText(String.valueOf(evaInfo.getEvaluationCount()));
            mTvProduct.setText(evaInfo.getProdMatch());
            mTvService.setText(evaInfo.getSellerService());
            mTvSpeed.setText(evaInfo.getDeliveryService());
            //将交易评价数发送到TabLayout处显示
            EventBus.getDefault().post(evaInfo);
        }
    }
}
