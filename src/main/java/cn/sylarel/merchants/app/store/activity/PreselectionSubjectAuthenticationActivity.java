/*
 * Asks whether subject authentication is already done and routes the user to one of two follow-up
 * screens. Both screens are started for a result with the same request code. Clicks on each option
 * are throttled so that only the first within a second counts, and a rapid double tap opens one
 * screen. When either screen returns RESULT_OK, onActivityResult opens the result screen and
 * closes this one. Any other result code leaves the user here to choose again.
 */
package cn.sylarel.merchants.app.store.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.merchants.app.store.R;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@ModuleAnnotation("73277166725566159170b7e51b1a2495-classes")
public class PreselectionSubjectAuthenticationActivity extends BaseActivity {
    /**
     * Both buttons share this code, so onActivityResult cannot tell which screen returned, and
     * both paths lead to the same result screen.
     */
    public static final int REQUEST_CODE_TYPE = 20001;
    private TextView preselectionSubjectAuthenticationYes;
    private TextView preselectionSubjectAuthenticationNot;

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_preselection_subject_authentication;
    }

    @Override
    protected void assignViews() {
        preselectionSubjectAuthenticationYes = findViewById(R.id.preselection_subject_authentication_yes);
        preselectionSubjectAuthenticationNot = findViewById(R.id.preselection_subject_authentication_not);
    }

    @Override
    protected void getExtras(Bundle bundle) {

    }

    @Override
    protected void registerListeners() {
        // throttleFirst drops any further click within one second of the first, so a double tap
        // does not start the screen twice.
        RxView.clicks(preselectionSubjectAuthenticationYes).throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The yes option opens the completed screen, while the other option opens
                        // the authentication form.
                        Intent intent = new Intent(PreselectionSubjectAuthenticationActivity.this, SubjectAuthenticationCompletedActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_TYPE);
                    }
                });
        RxView.clicks(preselectionSubjectAuthenticationNot).throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        Intent intent = new Intent(PreselectionSubjectAuthenticationActivity.this, SubjectAuthenticationActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_TYPE);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel or any other non-OK result returns without action, so this choice screen stays
        // open.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_TYPE) {
            Intent intent = new Intent(this, SubjectAuthenticationResultActivity.class);
            startActivity(intent);
            // Finishing removes this screen, so going back from the result screen does not return
            // here.
            finish();
        }
    }

    @Override
    protected void doAction() {

    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }
}
