/*
 * Screen for editing a store's deal setting: a checkbox for the status and a whole-number minimum
 * order amount. Values arrive as intent extras from either start method and fill the form. On save
 * they are packed into a DealSetting and handed to the presenter. The contract callbacks then
 * refill the form, either from the saved values or, on failure, from the original extras.
 */
package cn.sylarel.merchants.app.store.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.model.response.DealSetting;
import cn.sylarel.lib.base.utils.KeyboardUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.presenter.StoreDealSettingContract;
import cn.sylarel.merchants.app.store.presenter.StoreDealSettingPresenter;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 交易设置
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class StoreDealSettingActivity extends BaseActivity<StoreDealSettingPresenter> implements StoreDealSettingContract.View {
    private TextView storeDealSettingPreservation;
    private EditText storeDealSettingMinimumOrder;
    private CheckBox mCbDealSetting;
    /**
     * Status and minimum order read from the extras, each defaulting to 0 when the extra is
     * absent; getFailed uses them to put the form back.
     */
    private int baseStatus = 0;
    private int minOrderMoney = 0;

    /**
     * Puts no minimum order extra, so getExtras falls back to 0 and the field shows 0.
     */
    public static void start(Context context, int dealSetting) {
        Intent intent = new Intent(context, StoreDealSettingActivity.class);
        intent.putExtra("dealsetting", dealSetting);
        context.startActivity(intent);
    }

    public static void start(Context context, int dealSetting, int minOrderM) {
        Intent intent = new Intent(context, StoreDealSettingActivity.class);
        intent.putExtra("dealsetting", dealSetting);
        intent.putExtra("minOrderMoney", minOrderM);
        context.startActivity(intent);
    }

    @Override
    protected StoreDealSettingPresenter initPresenter() {
        return new StoreDealSettingPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_store_dealsetting;
    }

    @Override
    protected void assignViews() {
        storeDealSettingPreservation = (TextView) findViewById(R.id.store_deal_setting_preservation);
        mCbDealSetting = (CheckBox) findViewById(R.id.cb_store_deal_setting);
        storeDealSettingMinimumOrder = (EditText) findViewById(R.id.store_deal_setting_minimum_order);
    }

    @Override
    protected void registerListeners() {
        // throttleFirst lets only the first click in each one-second window through, so a quick
        // double tap posts the setting once.
        RxView.clicks(storeDealSettingPreservation)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        //处理空格符
                        KeyboardUtils.hideSoftInputMethod(StoreDealSettingActivity.this);
                        storeDealSettingMinimumOrder.clearFocus();
                        storeDealSettingMinimumOrder.setSelected(false);
                        // The field text is trimmed, and an empty field is sent as 0 rather than
                        // parsed.
                        String minOrder = storeDealSettingMinimumOrder.getText().toString().trim();
                        DealSetting setting = new DealSetting();
                        // Checked maps to status 1 and unchecked to 0, the same encoding doAction
                        // reads back from baseStatus.
                        setting.setStatus(mCbDealSetting.isChecked() ? 1 : 0);
                        // The typed number goes into the DealSetting as entered, with no
                        // multiplication by 100.
                        setting.setMinOrderMoney(Integer.parseInt(TextUtils.isEmpty(minOrder) ? "0" : minOrder));
                        mPresenter.PostDealSetting(setting);
                    }
                });
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void getExtras(Bundle bundle) {
        baseStatus = bundle.getInt("dealsetting", 0);
        minOrderMoney = bundle.getInt("minOrderMoney", 0);
    }

    @Override
    protected void doAction() {
        // Only status 1 checks the box. The stored amount is shown after integer division by 100,
        // so an extra of 1250 displays as 12.
        mCbDealSetting.setChecked(baseStatus == 1);
        storeDealSettingMinimumOrder.setText(String.valueOf(minOrderMoney / 100));
        // Places the cursor after the last character so further typing appends.
        storeDealSettingMinimumOrder.setSelection(storeDealSettingMinimumOrder.getText().length());
    }

    @Override
    public void getFailed(String errMsg) {
        // On failure the form is reset to the values from the extras, discarding what the user
        // typed.
        mCbDealSetting.setChecked(baseStatus == 1);
        storeDealSettingMinimumOrder.setText(String.valueOf(minOrderMoney / 100));
        storeDealSettingMinimumOrder.setSelection(storeDealSettingMinimumOrder.getText().length());
    }

    @Override
    public void postDealSettingSuccess(int dealStatus, int minOrderM) {
        ToastUtils.showShortToast(this, "保存成功");
        mCbDealSetting.setChecked(dealStatus == 1);
        // The amount is shown exactly as passed, without the division by 100 that doAction and
        // getFailed apply.
        storeDealSettingMinimumOrder.setText(String.valueOf(minOrderM));
        storeDealSettingMinimumOrder.setSelection(storeDealSettingMinimumOrder.getText().length());
    }
}
