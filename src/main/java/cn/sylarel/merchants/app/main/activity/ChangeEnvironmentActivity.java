/*
 * Lets the user pick which server environment the app talks to, using three radio buttons for
 * "debug", "test" and "release". doAction preselects the button that matches the release type
 * ServerConfigManager currently holds. Pressing save writes the chosen type back, re-runs
 * InitUtils.init and restarts the app at LoadingActivity in a new task.
 */
package cn.sylarel.merchants.app.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.RadioGroup;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.ServerConfigManager;
import cn.sylarel.lib.base.utils.InitUtils;
import cn.sylarel.merchants.app.main.R;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import rx.functions.Action1;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class ChangeEnvironmentActivity extends BaseActivity {

    private RadioGroup mRadioGroup;
    private Button mBtnSave;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_change_environment;
    }

    @Override
    protected void getExtras(Bundle bundle) {

    }

    @Override
    protected void assignViews() {
        mRadioGroup = findViewById(R.id.radioGroup);
        mBtnSave = findViewById(R.id.btn_save);
    }

    @Override
    protected void registerListeners() {
        // Each save click runs change directly, with no throttling of repeated taps.
        RxView.clicks(mBtnSave).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                change();
            }
        });
    }

    @Override
    protected void doAction() {
        // An unrecognised type leaves every button unchecked, so unless the user picks one, change
        // finds no checked id and keeps the current type.
        switch (ServerConfigManager.getInstance().getReleaseType()) {
            case "debug":
                mRadioGroup.check(R.id.rdo_debug);
                break;
            case "test":
                mRadioGroup.check(R.id.rdo_test);
                break;
            case "release":
                mRadioGroup.check(R.id.rdo_release);
                break;
            default:
                break;
        }
    }

    private void change() {
        String type = null;
        int checkedId = mRadioGroup.getCheckedRadioButtonId();
        if (checkedId == R.id.rdo_debug) {
            type = "debug";
        } else if (checkedId == R.id.rdo_test) {
            type = "test";
        } else if (checkedId == R.id.rdo_release) {
            type = "release";
        }
        // type stays null when getCheckedRadioButtonId returns -1 (nothing checked), so the stored
        // type is left as it is, but the app still reinitialises and restarts below.
        if (!TextUtils.isEmpty(type)) {
            ServerConfigManager.getInstance().changeReleaseType(type);
        }
        // Uses the application context because this activity finishes a few lines later.
        InitUtils.init(getApplicationContext());
        Intent intent = new Intent(this, LoadingActivity.class);
        // CLEAR_TASK together with NEW_TASK drops every activity in the current task, so
        // LoadingActivity starts the app again under the new environment.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }
}
