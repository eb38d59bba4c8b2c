/*
 * Shows the top-promotion details for one order and lets the merchant buy a top placement for it.
 * The order number and type arrive as intent extras. Both onResume and pull-to-refresh ask the
 * presenter for the promotion info using them. showDataSuccess fills the two views, picks a
 * default plan id and sets the button state, and the plan view reports later picks into comboId
 * through onBackId. Pressing save sends an order for comboId, and on success the payment route is
 * opened with the returned combo and order ids.
 */
package cn.sylarel.merchants.app.store.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.lib.base.widgets.refresh.PullRefreshLayoutBase;
import cn.sylarel.lib.base.widgets.refresh.PullToRefreshLayout;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.response.TopPromotionInfoResponse;
import cn.sylarel.merchants.app.store.model.response.TopPromotionOrder;
import cn.sylarel.merchants.app.store.presenter.TopPromotionContract;
import cn.sylarel.merchants.app.store.presenter.TopPromotionPresenter;
import cn.sylarel.merchants.app.store.views.TopPlanView;
import cn.sylarel.merchants.app.store.views.TopPromotionInfoView;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * @Description 置顶推广
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class TopPromotionActivity extends BaseActivity<TopPromotionPresenter> implements
        TopPromotionContract.View, TopPlanView.BackIdInterface {
    /**
     * Intent extra keys shared by start and getExtras; the order number and type only arrive if
     * both sides use the same keys.
     */
    private static final String ORDER_SN = "id";
    private static final String ORDER_TYPE = "type";
    private String mOrderSN;
    private String mOrderStatus;
    private String type;
    private LoadingLayout mLoadingLayout;
    private PullToRefreshLayout prsTopPromotion;
    private TopPromotionInfoView osvTopPromotionInfo;
    private TopPlanView osvTopPlan;
    private Button btnSave;
    private TextView tvUnderstandingTopping;
    private LoadingLayout loadingLayout;
    private Long refundId;
    /**
     * Plan id sent when ordering. It stays empty until showDataSuccess or onBackId sets it, and
     * the save button does nothing while it is empty.
     */
    private String comboId = "";
    /**
     * Last info response, kept so the help text can open its info URL; it is null until the first
     * load succeeds, and the click is ignored until then.
     */
    private TopPromotionInfoResponse pesponse;

    public static void start(Context context, String orderSn, String orderType) {
        Intent intent = new Intent(context, TopPromotionActivity.class);
        intent.putExtra(ORDER_SN, orderSn);
        intent.putExtra(ORDER_TYPE, orderType);
        context.startActivity(intent);
    }

    @Override
    protected TopPromotionPresenter initPresenter() {
        return new TopPromotionPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_top_promotion;
    }

    @Override
    protected void doAction() {

    }

    @Override
    protected void assignViews() {
        mLoadingLayout = findViewById(R.id.loading_layout);
        tvUnderstandingTopping = findViewById(R.id.tv_understanding_topping);
        loadingLayout = findViewById(R.id.loading_layout);
        prsTopPromotion = findViewById(R.id.prs_top_promotion);
        osvTopPromotionInfo = findViewById(R.id.osv_top_promotion_info);
        osvTopPlan = findViewById(R.id.osv_top_plan);
        btnSave = findViewById(R.id.btn_save);
        mLoadingLayout.showContent();
    }

    @Override
    protected void registerListeners() {
        mLoadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        prsTopPromotion.setOnRefreshListener(new PullRefreshLayoutBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Re-fetches with the same order number and type as onResume; showDataSuccess is
                // what stops the refresh indicator.
                mPresenter.getTopPromotionInfo(mOrderSN, type);
            }

            @Override
            public void onLoadMore() {
            }
        });
        btnSave.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(comboId)) {
                // The order number is joined unquoted into a JSON body, so an order number 12345
                // gives {"rid":12345}; the second argument is always 0 here.
                mPresenter.createTopPromotionOrder(comboId, 0, "{\"rid\":" + mOrderSN + "}");
            }
        });
        tvUnderstandingTopping.setOnClickListener(v -> {
            if (pesponse != null) {
                Routers.open(pesponse.getInfourl(), mContext);
            }
        });
    }

    @Override
    protected void getExtras(Bundle extras) {
        mOrderSN = extras.getString(ORDER_SN);
        type = extras.getString(ORDER_TYPE);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads on every resume rather than only at creation, so the info is fetched again each
        // time the screen comes back to the foreground.
        mPresenter.getTopPromotionInfo(mOrderSN, type);
    }

    @Override
    public void showDataSuccess(TopPromotionInfoResponse pesponse) {
        this.pesponse = pesponse;
        osvTopPromotionInfo.setData(pesponse);
        osvTopPlan.setData(pesponse);
        // Registers this activity as the plan view's callback, so a plan picked there replaces
        // comboId through onBackId.
        osvTopPlan.setFragmentManager(getSupportFragmentManager(), this);
        // Defaults to the first plan so saving works without an explicit pick; an empty list
        // leaves the previous comboId in place.
        if (this.pesponse != null && this.pesponse.getComInfoList().size() > 0) {
            comboId = this.pesponse.getComInfoList().get(0).getId();
        }
        mLoadingLayout.showContent();
        prsTopPromotion.setRefreshing(false);
        // A top value of 1 disables the button, grays it and shows the at_the_top text; any other
        // value enables the red order button.
        if (pesponse.getTop() == 1) {
            btnSave.setEnabled(false);
            btnSave.setText(getResources().getString(R.string.at_the_top));
            btnSave.setBackgroundResource(R.drawable.bg_button_gray);
        } else {
            btnSave.setEnabled(true);
            btnSave.setText(getResources().getString(R.string.immediately_top));
            btnSave.setBackgroundResource(R.drawable.bg_button_red);
        }
    }

    @Override
    public void showTopPromotionSuccess(TopPromotionOrder data) {
        // Builds the payment route from the combo id in the order's ss view and the order ids,
        // both appended to the query as they are.
        Routers.open("sylarel://authPay?comboId=" + data.getSsView().getComboId() + "&orderIds=" + data.getOrderIds(), mContext);
    }

    @Override
    public void onBackId(String backId) {
        comboId = backId;
    }
}
