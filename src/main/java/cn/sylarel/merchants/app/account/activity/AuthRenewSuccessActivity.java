/*
 * Shows the screen after a renewal succeeds. The only interactive element is a service phone line,
 * whose text is built from an HTML string resource. Tapping it hands a fixed number to
 * IntentUtils.call. The screen has no presenter, registers no event bus, reads no extras and
 * starts no work.
 */
package cn.sylarel.merchants.app.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.utils.IntentUtils;
import cn.sylarel.merchants.app.account.R;
import cn.sylarel.merchants.app.account.utils.HtmlUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class AuthRenewSuccessActivity extends BaseActivity {
    private TextView mTvStatus;
    private TextView mTvDesc;
    private TextView mTvPhone;

    /**
     * Starts the screen with no extras, which matches the empty getExtras.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, AuthRenewSuccessActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected BasePresenter initPresenter() {
        // No presenter is used, because the screen loads no data.
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_auth_renew_success;
    }

    @Override
    protected void assignViews() {
        mTvStatus = findViewById(R.id.tv_auth_renew_success_status);
        mTvDesc = findViewById(R.id.tv_auth_renew_success_desc);
        mTvPhone = findViewById(R.id.tv_auth_renew_success_service_phone);
        // The resource text goes through HtmlUtils.fromHtml, so any markup in it is rendered
        // rather than shown as tags.
        mTvPhone.setText(HtmlUtils.fromHtml(getString(R.string.auth_state_service_phone)));
    }

    @Override
    protected void registerListeners() {
        mTvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtils.call(mActivity, "4000123456");
            }
        });
    }

    @Override
    protected void doAction() {

    }

    @Override
    protected void getExtras(Bundle extras) {

    }
}
