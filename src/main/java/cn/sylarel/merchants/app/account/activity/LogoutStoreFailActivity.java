/*
 * Shows why a cancellation request failed. getExtras takes the recordId extra, and doAction hands
 * it to LogoutStoreFailPresenter. The presenter answers through showViewLogoutShopFailure, which
 * fills in the failure header, the list of reasons and an optional customer-service note. One
 * button returns to the home screen that matches the current account type. A contact line dials
 * customer service.
 */
package cn.sylarel.merchants.app.account.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.utils.IntentUtils;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.SpanUtil;
import cn.sylarel.merchants.app.account.R;
import cn.sylarel.merchants.app.account.adapter.LogoutAccountFourAdapter;
import cn.sylarel.merchants.app.account.model.response.LogoutStoreFailResponse;
import cn.sylarel.merchants.app.account.presenter.LogoutStoreFailContract;
import cn.sylarel.merchants.app.account.presenter.LogoutStoreFailPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class LogoutStoreFailActivity extends BaseActivity<LogoutStoreFailPresenter> implements LogoutStoreFailContract.View{

    @Override
    protected LogoutStoreFailPresenter initPresenter() {
        return new LogoutStoreFailPresenter();
    }

    private ImageView logoutStoreFailImage;
    private TextView logoutStoreFailState;
    private TextView logoutStoreFailReason;
    private View logoutStoreFailLine;
    private RecyclerView logoutStoreFailRecycler;
    private TextView logoutStoreFailTip;
    private TextView logoutStoreFailGoHomepage;
    private LogoutAccountFourAdapter logoutAccountFourAdapter;
    private String mRecordId;
    private TextView tvPhone;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_logout_store_fail;
    }

    @Override
    protected void assignViews() {
        logoutStoreFailImage=findViewById(R.id.logout_store_fail_image);
        logoutStoreFailState=findViewById(R.id.logout_store_fail_state);
        logoutStoreFailReason=findViewById(R.id.logout_store_fail_reason);
        logoutStoreFailLine=findViewById(R.id.logout_store_fail_line);
        logoutStoreFailRecycler=findViewById(R.id.logout_store_fail_recycler);
        logoutStoreFailTip=findViewById(R.id.logout_store_fail_tip);
        logoutStoreFailGoHomepage=findViewById(R.id.logout_store_fail_go_homepage);
        // The adapter from the cancellation flow's fourth step is reused here to list the failure
        // reasons.
        logoutAccountFourAdapter=new LogoutAccountFourAdapter(mActivity);
        logoutStoreFailRecycler.setLayoutManager(new LinearLayoutManager(mActivity));
        logoutStoreFailRecycler.setAdapter(logoutAccountFourAdapter);
        tvPhone = findViewById(R.id.tv_phone);
    }

    @Override
    protected void registerListeners() {
        logoutStoreFailGoHomepage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Account type code "2" opens the purchaser home tab, and every other code opens
                // the supplier store tab. The screen closes in both cases.
                if (AccountManager.getInstance().getCurrentAccountType().getCode().equals("2")){
                    Routers.open("sylarel://purchaser?tab=home",mContext);
                }else {
                    Routers.open("sylarel://supplier?tab=store", mContext);
                }
                finish();
            }
        });
        // Tapping anywhere on the contact line starts a call to the customer-service number shown
        // in its text.
        tvPhone.setOnClickListener(v -> IntentUtils.call(LogoutStoreFailActivity.this, "4001234567"));
        // Builds the text "If in doubt, contact online service or phone service", with the two
        // contact points drawn in the highlight colour.
        SpanUtil.create()
                .addSection("如有疑问可联系")
                .addForeColorSection("在线客服", 0xFF56ABE9)
                .addSection("或电话客服")
                .addForeColorSection("400-123-4567", 0xFF56ABE9)
                .showIn(tvPhone);

    }

    @Override
    protected void getExtras(Bundle bundle) {
        // Falls back to an empty string when the extra is missing, so the presenter never receives
        // null from here.
        mRecordId = bundle.getString("recordId","");
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void doAction() {
        // The result comes back through showViewLogoutShopFailure.
        mPresenter.getViewLogoutShopFailure(mRecordId);
    }

    @Override
    public void showViewLogoutShopFailure(LogoutStoreFailResponse logoutStoreFailResponse) {
        // Switches the header to the failure image and the texts "Sorry, account cancellation
        // failed" and "For the reasons below the account can't be cancelled for now". It also
        // reveals the divider and the reason list.
        logoutStoreFailImage.setImageDrawable(getResources().getDrawable(R.drawable.logout_account_fail));
        logoutStoreFailState.setText("抱歉，账号注销失败");
        logoutStoreFailReason.setText("由于以下原因，暂时无法注销账号");
        logoutStoreFailLine.setVisibility(View.VISIBLE);
        logoutStoreFailRecycler.setVisibility(View.VISIBLE);
        // The note is hidden when the reject reason is null or empty. Otherwise it reads "Customer
        // service feedback:" followed by the reason, so a reason "X" gives "客服反馈：X".
        if (TextUtils.isEmpty(logoutStoreFailResponse.getRejectReason())){
            logoutStoreFailTip.setVisibility(View.GONE);
        }
        else {
            logoutStoreFailTip.setText(String.format("客服反馈：%s", logoutStoreFailResponse.getRejectReason()));
            logoutStoreFailTip.setVisibility(View.VISIBLE);
        }

        logoutAccountFourAdapter.addAll(logoutStoreFailResponse.getReasonList());
    }
}
