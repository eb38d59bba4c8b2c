/*
 * Shows the closing notice step. The user must tick the agreement checkbox before "next" reports
 * step 2 to the host activity through OnSelectedClickListener. The agreement text opens a local
 * notice page. Another action routes to the home tab and finishes the host activity, leaving the
 * flow. A help line built with SpanUtil dials a support number when tapped. The fragment has no
 * presenter and loads nothing.
 */
package cn.sylarel.merchants.app.account.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseFragment;
import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.enums.LocalUrlType;
import cn.sylarel.lib.base.manager.LocalUrlManager;
import cn.sylarel.lib.base.utils.IntentUtils;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.SpanUtil;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.merchants.app.account.R;
import cn.sylarel.merchants.app.account.utils.OnSelectedClickListener;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 注销用户-注销须知类
 */
@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class LogoutAccountTwoFragment extends BaseFragment {
    // 我已阅读并同意 checkBox
    private CheckBox logoutAccountTwoCheck;
    // 《义采宝账号注销须知》
    private TextView logoutAccountTwoAgreement;
    // 暂不注销，去首页
    private TextView logoutAccountTwoGoHomepage;
    // 下一步
    private TextView logoutAccountTwoAgree;
    /**
     * Help text line; tapping anywhere on it places the call.
     */
    private TextView tvPhone;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_logout_account_two;
    }

    @Override
    protected void assignViews(View view) {
        logoutAccountTwoCheck = view.findViewById(R.id.logout_account_two_check);
        logoutAccountTwoAgreement = view.findViewById(R.id.logout_account_two_agreement);
        logoutAccountTwoGoHomepage = view.findViewById(R.id.logout_account_two_go_homepage);
        logoutAccountTwoAgree = view.findViewById(R.id.logout_account_two_agree);
        tvPhone = view.findViewById(R.id.tv_phone);
        // Html.fromHtml colours only the bracketed notice title, so the tap target reads as a link
        // while the whole TextView is clickable.
        logoutAccountTwoAgreement.setText(Html.fromHtml("已阅读并同意<font color='#56ABE9'>《义采宝账号注销须知》</font>"));
    }

    @Override
    protected void registerListeners() {
        // 《义采宝账号注销须知》
        logoutAccountTwoAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the local page registered under the closeAccountAgreement key.
                LocalUrlManager.getInstance().openLocalUrl(mContext, LocalUrlType.closeAccountAgreement.getKey());
            }
        });
        // 暂不注销，去首页
        logoutAccountTwoGoHomepage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes to the home tab first, then finishes the host activity so the user cannot
                // go back into the closing flow.
                Routers.open("sylarel://purchaser?tab=home", mContext);
                getActivity().finish();
            }
        });
        // 同意，需勾选复选框后进入下一步
        logoutAccountTwoAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 没勾选复选框，在能点下一步的情况下，进行弹toast提示
                if (!logoutAccountTwoCheck.isChecked()) {
                    // The checkbox state is read only at tap time; ticking it does not enable or
                    // restyle the button.
                    ToastUtils.showShortToast(mActivity, "请先同意《义采宝账号注销须知》");
                } else {
                    // Step 2 carries no data. The host decides what page follows.
                    if (getActivity() instanceof OnSelectedClickListener) {
                        ((OnSelectedClickListener) getActivity()).onItemClick(2);
                    }
                }
            }
        });
        // The listener covers the whole TextView, so a tap on any part of the help sentence dials
        // the number.
        tvPhone.setOnClickListener(v -> IntentUtils.call(getContext(), "4000000000"));
        // Builds the help sentence with two coloured sections. The colour is the same one used in
        // the agreement HTML, written in opaque ARGB form. showIn sets this as the view's text,
        // overriding any text from the layout.
        SpanUtil.create()
                .addSection("如有疑问可联系")
                .addForeColorSection("在线客服", 0xFF56ABE9)
                .addSection("或电话客服")
                .addForeColorSection("400-000-0000", 0xFF56ABE9)
                .showIn(tvPhone);
    }

    @Override
    protected void getExtras(Bundle bundle) {

    }

    @Override
    protected void doAction() {

    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected BasePresenter initPresenter() {
        // The page has no presenter because it makes no requests.
        return null;
    }
}
