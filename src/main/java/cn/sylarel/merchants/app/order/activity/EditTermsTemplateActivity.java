/*
 * Lets the user edit one terms template and save it. doAction asks the presenter to load the
 * stored template, and loadTermsTemplateCallback puts it into the text field. The save button
 * sends the current text to the presenter's add-or-update call. The presenter reports the outcome
 * through addOrUpdateTermsCallback, which shows a toast.
 */
package cn.sylarel.merchants.app.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.widget.Button;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.presenter.EditTermsContract;
import cn.sylarel.merchants.app.order.presenter.EditTermsPresenter;
import cn.sylarel.merchants.app.order.utils.MaxLengthWatcher;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class EditTermsTemplateActivity extends BaseActivity<EditTermsPresenter> implements EditTermsContract.View {

    private MaterialToolBar materialToolBar;
    private TextInputLayout textInputLayout;
    private TextInputEditText etTermsContent;
    private Button btnSaveTerms;
    //条款模板内容
    private String termsTemplateContent = "";

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, EditTermsTemplateActivity.class));
    }

    @Override
    protected EditTermsPresenter initPresenter() {
        return new EditTermsPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_edit_terms_template;
    }

    @Override
    protected void getExtras(Bundle extras) {

    }

    @Override
    protected void assignViews() {
        materialToolBar = findViewById(R.id.material_tool_bar);
        textInputLayout = findViewById(R.id.text_input_layout);
        etTermsContent = findViewById(R.id.et_terms_content);
        btnSaveTerms = findViewById(R.id.btn_save_terms);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void registerListeners() {
        // The text change watcher gets the context, the limit 1500 and this same field, so it can
        // act on the text as it is typed.
        etTermsContent.addTextChangedListener(new MaxLengthWatcher(mContext, 1500, etTermsContent));
        // throttleFirst lets only the first click in each 1000 ms window through. A quick double
        // tap therefore sends one save request, not two.
        RxView.clicks(btnSaveTerms)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        termsTemplateContent = etTermsContent.getText().toString();
                        // String.isEmpty rejects only zero-length text, so a template made only of
                        // spaces or line breaks is still sent.
                        if (termsTemplateContent.isEmpty()) {
                            ToastUtils.showShortToast(mContext, "条款模板内容不能为空");
                        } else {
                            mPresenter.addOrUpdateTerms(termsTemplateContent);
                        }
                    }
                });
    }

    @Override
    protected void doAction() {
        mPresenter.loadTermsTemplate();
    }

    @Override
    public void loadTermsTemplateCallback(String terms) {
        // A null template means there is nothing stored to show. The field keeps its current text,
        // which is empty on a fresh screen.
        if (terms == null) return;
        etTermsContent.setText(terms);
    }

    @Override
    public void addOrUpdateTermsCallback(boolean flag) {
        if (flag) {
            ToastUtils.showShortToast(mContext, "模板保存成功");
            // The screen closes only after a saved template; a failed save keeps the text to retry.
            finish();
        } else {
            ToastUtils.showShortToast(mContext, "模板保存失败");
        }
    }
}
