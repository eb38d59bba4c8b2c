/*
 * Lets the user edit a block of terms text and hands the result back to the screen that opened it.
 * The caller passes the current terms in through startActivityForResult, and getExtras copies them
 * into the input field. From there the user can type, pull a stored template through the presenter
 * (its reply lands in loadTermsTemplateCallback), or open the template editor. The save button
 * ends the flow by setting the activity result and finishing.
 */
package cn.sylarel.merchants.app.order.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.widget.Button;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.presenter.EditTermsContract;
import cn.sylarel.merchants.app.order.presenter.EditTermsPresenter;
import cn.sylarel.merchants.app.order.utils.MaxLengthWatcher;

import com.orhanobut.logger.Logger;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 条款编辑页
 */

@ModuleAnnotation("e5caae96b5a185e51bcde018068acf5b-classes")
public class EditTermsActivity extends BaseActivity<EditTermsPresenter> implements EditTermsContract.View {

    /**
     * The same key carries the terms into this screen and carries the edited terms back in the
     * result.
     */
    public static final String KEY_TERMS = "termsContent";
    private MaterialToolBar materialToolBar;
    private TextView templateSetting;
    private TextView loadTermsTemplate;
    private TextInputLayout textInputLayout;
    private TextInputEditText etTermsContent;
    private Button btnSaveTerms;
    /**
     * Holds the last value read from the intent or the field, not the live text, and may become
     * null after getExtras.
     */
    private String termsContent = "";

    /**
     * The caller gets the edited terms in its onActivityResult for this requestCode, under
     * KEY_TERMS.
     */
    public static void startActivityForResult(Activity activity, int requestCode, String termsContent) {
        Intent intent = new Intent(activity, EditTermsActivity.class);
        intent.putExtra(KEY_TERMS, termsContent);
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    protected EditTermsPresenter initPresenter() {
        return new EditTermsPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_edit_terms;
    }

    @Override
    protected void assignViews() {
        materialToolBar = findViewById(R.id.material_tool_bar);
        templateSetting = findViewById(R.id.template_setting);
        loadTermsTemplate = findViewById(R.id.tv_load_terms_template);
        textInputLayout = findViewById(R.id.text_input_layout);
        etTermsContent = findViewById(R.id.et_terms_content);
        btnSaveTerms = findViewById(R.id.btn_save_terms);
    }

    @Override
    protected void registerListeners() {
        // Input is limited to 1500 characters.
        etTermsContent.addTextChangedListener(new MaxLengthWatcher(mContext, 1500, etTermsContent));
        // 加载条款模板
        loadTermsTemplate.setOnClickListener(view -> {
            // The presenter answers asynchronously through loadTermsTemplateCallback.
            mPresenter.loadTermsTemplate();
        });

        //跳转条款模板编辑界面
        templateSetting.setOnClickListener(view -> {
            // No result from the template editor is handled here, so an edited template shows up
            // only after the user taps load again.
            EditTermsTemplateActivity.startActivity(EditTermsActivity.this.mActivity);
        });

        //保存
        btnSaveTerms.setOnClickListener(view -> {
            // Whatever is in the field, including empty text, is returned with RESULT_OK and the
            // screen closes.
            termsContent = etTermsContent.getText().toString();

            Intent intent = new Intent();
            intent.putExtra(KEY_TERMS, termsContent);
            setResult(Activity.RESULT_OK, intent);
            finish();
        });
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // A null or empty extra leaves the field unchanged, and termsContent may stay null.
        termsContent = bundle.getString(KEY_TERMS);
        if (termsContent != null && !"".equals(termsContent)) {
            // Writing to the field relies on assignViews having already assigned etTermsContent.
            etTermsContent.setText(termsContent);
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    /**
     * Nothing is fetched on start; the template is requested only when the user taps load.
     */
    @Override
    protected void doAction() {

    }

    @Override
    public void loadTermsTemplateCallback(String terms) {
        // A null template is ignored. An empty one shows a toast and leaves the typed terms as
        // they are.
        if(terms==null){
            return;
        }
        if (terms.isEmpty()) {
            ToastUtils.showShortToast(mContext, "条款模板内容不能为空");
            return;
        }
        // Replaces the whole field, and because setText fires text watchers, the 1500-character
        // limit also applies to template text.
        etTermsContent.setText(terms);
        Logger.t("Terms").d("termsContent = " + terms);
    }

    @Override
    public void addOrUpdateTermsCallback(boolean isSucceed) {

    }
}
