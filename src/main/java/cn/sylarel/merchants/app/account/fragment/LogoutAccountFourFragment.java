/*
 * Shows the final step of account deregistration from the LogoutUserResponse held in
 * LogoutAccountActivity.responseString, read in doAction. showLogoutUser picks one of three
 * layouts. Success also logs the user out of AccountManager and UserManager. Failure lists the
 * failure reasons in the RecyclerView. Pending review is used for a null response and for any
 * other result code. The go-homepage link opens the purchaser or supplier home by account type and
 * then finishes the host activity.
 */
package cn.sylarel.merchants.app.account.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseFragment;
import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.utils.IntentUtils;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.SpanUtil;
import cn.sylarel.merchants.app.account.R;
import cn.sylarel.merchants.app.account.activity.LogoutAccountActivity;
import cn.sylarel.merchants.app.account.adapter.LogoutAccountFourAdapter;
import cn.sylarel.merchants.app.account.model.response.LogoutUserResponse;

import com.zalrerex.cloudlivepublish.presenter.UserManager;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class LogoutAccountFourFragment extends BaseFragment {

    private ImageView logoutAccountFourImage;
    private TextView logoutAccountFourState;
    private TextView logoutAccountFourReason;
    private View logoutAccountFourLine;
    private RecyclerView logoutAccountFourRecycler;
    private TextView logoutAccountFourGoHomepage;
    private LogoutAccountFourAdapter logoutAccountFourAdapter;
    private TextView tvPhone;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_logout_account_four;
    }

    @Override
    protected void assignViews(View v) {
        logoutAccountFourImage = v.findViewById(R.id.logout_account_four_image);
        logoutAccountFourState = v.findViewById(R.id.logout_account_four_state);
        logoutAccountFourReason = v.findViewById(R.id.logout_account_four_reason);
        logoutAccountFourLine = v.findViewById(R.id.logout_account_four_line);
        logoutAccountFourRecycler = v.findViewById(R.id.logout_account_four_recycler);
        logoutAccountFourGoHomepage = v.findViewById(R.id.logout_account_four_go_homepage);
        // The adapter is created once here; showLogoutUser only appends failure reasons to it.
        logoutAccountFourAdapter = new LogoutAccountFourAdapter(mActivity);
        logoutAccountFourRecycler.setLayoutManager(new LinearLayoutManager(mActivity));
        logoutAccountFourRecycler.setAdapter(logoutAccountFourAdapter);
        tvPhone = v.findViewById(R.id.tv_phone);
    }

    @Override
    protected void getExtras(Bundle extras) {

    }

    @Override
    protected BasePresenter initPresenter() {
        // Returns null because this screen makes no presenter calls.
        return null;
    }

    @Override
    protected void registerListeners() {
        logoutAccountFourGoHomepage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Account type code "2" opens the purchaser home tab, and any other code opens the
                // supplier store tab. The current account type must be non-null here.
                if (AccountManager.getInstance().getCurrentAccountType().getCode().equals("2")) {
                    Routers.open("sylarel://purchaser?tab=home", mContext);
                } else {
                    Routers.open("sylarel://supplier?tab=store", mContext);
                }
                getActivity().finish();
            }
        });

        // Tapping anywhere on the contact text dials the hotline; the online service label has no
        // separate handler.
        tvPhone.setOnClickListener(v -> {
            IntentUtils.call(getActivity(), "4000123456");
        });

        // Builds the contact line from plain text with two colored segments, the online service
        // label and the hotline number, both using the same color value.
        SpanUtil.create().addSection("如有疑问可联系").addForeColorSection("在线客服", -11097111).addSection("或电话客服").addForeColorSection("400-012-3456", -11097111).showIn(tvPhone);
    }

    @Override
    protected void doAction() {
        // Reads a static field on LogoutAccountActivity, so the fragment shows whatever response
        // that activity last stored there.
        showLogoutUser(LogoutAccountActivity.responseString);
    }

    public void showLogoutUser(LogoutUserResponse response) {
        // A null response gets the same pending-review layout as an unknown result code.
        if (response == null) {
            logoutAccountFourImage.setImageDrawable(getResources().getDrawable(R.drawable.logout_account_wait));
            logoutAccountFourState.setText("注销申请已提交");
            logoutAccountFourReason.setText("我们将在3个工作日内完成审核，并通知您注销结果");
            logoutAccountFourLine.setVisibility(View.GONE);
            logoutAccountFourRecycler.setVisibility(View.GONE);
        } else {
            if (response.getResult() == 0) {
                logoutAccountFourImage.setImageDrawable(getResources().getDrawable(R.drawable.logout_account_success));
                logoutAccountFourState.setText("账号注销成功");
                logoutAccountFourReason.setText("期待未来与您的再次相遇");
                logoutAccountFourLine.setVisibility(View.GONE);
                logoutAccountFourRecycler.setVisibility(View.GONE);
                // After a successful deregistration both account managers are logged out, before
                // the user taps go-homepage.
                AccountManager.getInstance().logout();
                UserManager.getInstance().logout(mActivity);
            } else if (response.getResult() == 1) {
                logoutAccountFourImage.setImageDrawable(getResources().getDrawable(R.drawable.logout_account_fail));
                logoutAccountFourState.setText("抱歉，账号注销失败");
                logoutAccountFourReason.setText("由于以下原因，暂时无法注销账号");
                logoutAccountFourLine.setVisibility(View.VISIBLE);
                logoutAccountFourRecycler.setVisibility(View.VISIBLE);
                // Failure reasons are appended to the adapter, and the divider and list are made
                // visible to show them.
                logoutAccountFourAdapter.addAll(response.getFailureReason());
            } else {
                // Any result code other than 0 or 1 is shown as still under review.
                logoutAccountFourImage.setImageDrawable(getResources().getDrawable(R.drawable.logout_account_wait));
                logoutAccountFourState.setText("注销申请已提交");
                logoutAccountFourReason.setText("我们将在3个工作日内完成审核，并通知您注销结果");
                logoutAccountFourLine.setVisibility(View.GONE);
                logoutAccountFourRecycler.setVisibility(View.GONE);
            }
        }
    }


    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }
}
