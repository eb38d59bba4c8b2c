/*
 * Shows why a certification was rejected, with buttons to re-commit and to call. doAction requests
 * the status API, and when a non-null response arrives, the reason text is filled in and made
 * visible. The re-commit button opens YiqichaCertificationActivity in re-commit mode. When that
 * screen submits successfully, its CommitCertificationEvent reaches finishSelf and closes this
 * screen.
 */
package cn.sylarel.merchants.app.yiqicha.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.model.response.YiqichaCertiStatusResponse;
import cn.sylarel.lib.base.utils.IntentUtils;
import cn.sylarel.merchants.app.yiqicha.R;
import cn.sylarel.merchants.app.yiqicha.model.event.CommitCertificationEvent;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

/**
 * 身份认证--认证未通过UI
 */
@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public class YiqichaCertificationErrorActivity extends BaseActivity{

    /**
     * This text is filled in only after the status request returns.
     */
    private TextView tvYiqichaServiceReason;
    private TextView mBtReCommit;
    private TextView mTvCall;

    public static void start(Context context) {
        Intent intent = new Intent(context, YiqichaCertificationErrorActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Needed so that finishSelf receives CommitCertificationEvent.
        return true;
    }

    @Override
    protected BasePresenter initPresenter() {
        // There is no presenter; the status request is made directly in refreshYiqichaCertiStatus.
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_yiqicha_certification_error;
    }

    @Override
    protected void assignViews() {
        tvYiqichaServiceReason = findViewById(R.id.tv_yiqicha_service_reason);
        mBtReCommit = findViewById(R.id.btn_yiqicha_certi_re_commit);
        mTvCall = findViewById(R.id.tv_yiqicha_service_call);
    }

    @Override
    protected void getExtras(Bundle extras) {

    }

    @Override
    protected void registerListeners() {
        mBtReCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen stays open underneath until the new submission succeeds.
                YiqichaCertificationActivity.startReCommit(mContext);
            }
        });
        mTvCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials whatever number the text view currently shows.
                IntentUtils.call(mContext, mTvCall.getText().toString());
            }
        });
    }

    @Override
    protected void doAction() {
        refreshYiqichaCertiStatus();
    }

    /**
     * 刷新认证状态
     */
    public void refreshYiqichaCertiStatus() {
        Map<String, Object> paramsMap = new HashMap<>();
        // The only input is the API name with an empty parameter map, and ParamsManager composes
        // the final request map from them.
        String api = "mtop.yqc.user.getYqcAuthStatus";
        Map<String, Object> myReqParams = ParamsManager.composeParams(api, paramsMap);
        HttpClientManager.getInstance().getApiService().getYiqichaCertiStatus(myReqParams)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<YiqichaCertiStatusResponse>())
                .subscribe(new Subscriber<YiqichaCertiStatusResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Errors are ignored, so the reason text keeps whatever the layout shows.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(YiqichaCertiStatusResponse yiqichaCertiStatusResponse) {
                        // A null response leaves the view unchanged. Otherwise a reason X is shown
                        // as 驳回原因：X.
                        if (yiqichaCertiStatusResponse != null) {
                            tvYiqichaServiceReason.setText(String.format("驳回原因：%s", yiqichaCertiStatusResponse.getReason()));
                            tvYiqichaServiceReason.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishSelf(CommitCertificationEvent event) {
        // Triggered when the re-commit screen submits successfully.
        finish();
    }
}
