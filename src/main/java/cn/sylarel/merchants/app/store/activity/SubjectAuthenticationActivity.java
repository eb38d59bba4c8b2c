/*
 * Lets the merchant pick a subject authentication type and passes the outcome back to whoever
 * started this screen for result. Three rows open the forms: small and micro businesses get their
 * own activity, while individual and enterprise share SelfEmployedAndEnterpriseActivity and are
 * told apart by the organizationType extra. Three help icons each open a bottom dialog built with
 * 1, 2 or 3. Every form is started with REQUEST_CODE_TYPE, and a RESULT_OK reply makes this screen
 * return RESULT_OK and finish, which StoreSettingActivity turns into opening the result screen.
 */
package cn.sylarel.merchants.app.store.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.widgets.SubjectAuthenticationBottomDialog;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 请选择主体认证类型页面
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class SubjectAuthenticationActivity extends BaseActivity {

    /**
     * Shared request code. Every form started here uses it, and StoreSettingActivity starts this
     * screen with the same value, 20001, and checks its reply against this constant.
     */
    public static final int REQUEST_CODE_TYPE = 20001;
    private RelativeLayout smallAndMicroBusinessesAll;
    private RelativeLayout individualBusinessesAll;
    private RelativeLayout enterpriseAll;
    private ImageView smallAndMicroBusinessesTitleHelp;
    private ImageView enterpriseBusinessesTitleHelp;
    private ImageView individualBusinessesTitleHelp;

    /**
     * Intent extra key that carries the organization type: "1" for enterprise and "2" for
     * individual businesses.
     */
    public static final String EXTRA_SCENES = "organizationType";

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected BasePresenter initPresenter() {
        // No presenter; this screen only navigates and shows dialogs.
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_subject_authentication;
    }

    @Override
    protected void getExtras(Bundle intent) {

    }

    @Override
    protected void assignViews() {
        // Looked up once here; registerListeners subscribes to clicks on these fields, so these
        // lookups must have run before it.
        smallAndMicroBusinessesAll = findViewById(R.id.small_and_micro_businesses_all);
        individualBusinessesAll = findViewById(R.id.individual_businesses_all);
        enterpriseAll = findViewById(R.id.enterprise_all);
        smallAndMicroBusinessesTitleHelp = findViewById(R.id.small_and_micro_businesses_title_help);
        individualBusinessesTitleHelp = findViewById(R.id.individual_businesses_title_help);
        enterpriseBusinessesTitleHelp = findViewById(R.id.enterprise_businesses_title_help);
    }

    @Override
    protected void registerListeners() {
        // Each click stream uses throttleFirst, so taps within one second of an accepted tap are
        // dropped; a quick double tap starts the form only once. observeOn makes the handlers run
        // on the main thread.
        RxView.clicks(smallAndMicroBusinessesAll)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        Intent intent = new Intent(SubjectAuthenticationActivity.this, SmallAndMicroBusinessesActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_TYPE);
                    }
                });
        RxView.clicks(smallAndMicroBusinessesTitleHelp)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The help dialogs are built with 1 for small and micro, 2 for individual
                        // and 3 for enterprise, and all of them use the tag accountType.
                        SubjectAuthenticationBottomDialog dialog = SubjectAuthenticationBottomDialog.newInstance(1);
                        if (null != getFragmentManager()) {
                            dialog.show(getSupportFragmentManager(), "accountType");
                        }
                    }
                });
        RxView.clicks(individualBusinessesAll)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        Intent intent = new Intent(SubjectAuthenticationActivity.this, SelfEmployedAndEnterpriseActivity.class);
                        // Individual businesses pass "2"; the enterprise row below passes "1" to
                        // the same form.
                        intent.putExtra(EXTRA_SCENES, "2");
                        startActivityForResult(intent, REQUEST_CODE_TYPE);
                    }
                });
        RxView.clicks(individualBusinessesTitleHelp)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        SubjectAuthenticationBottomDialog dialog = SubjectAuthenticationBottomDialog.newInstance(2);
                        if (null != getFragmentManager()) {
                            dialog.show(getSupportFragmentManager(), "accountType");
                        }
                    }
                });
        RxView.clicks(enterpriseAll)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        Intent intent = new Intent(SubjectAuthenticationActivity.this, SelfEmployedAndEnterpriseActivity.class);
                        intent.putExtra(EXTRA_SCENES, "1");
                        startActivityForResult(intent, REQUEST_CODE_TYPE);
                    }
                });
        RxView.clicks(enterpriseBusinessesTitleHelp)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        SubjectAuthenticationBottomDialog dialog = SubjectAuthenticationBottomDialog.newInstance(3);
                        if (null != getFragmentManager()) {
                            dialog.show(getSupportFragmentManager(), "accountType");
                        }
                    }
                });
    }

    @Override
    protected void doAction() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful form reply with this request code is passed on. A cancel, or any other
        // code, leaves the chooser open so that another type can be picked.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_TYPE) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
