/*
 * Lets the user pick general sale ("0") or bulk sale ("1") with a batch quantity, then returns the
 * choice to the calling screen. start sends the current mode and quantity, and getExtras uses them
 * to set the radio buttons, the quantity field and its visibility. The radio listener switches
 * between modes and stores the choice in modeOfSaleString. Confirm checks the bulk quantity, then
 * returns both values under the same extra keys with RESULT_OK.
 */
package cn.sylarel.merchants.app.store.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.utils.KeyboardUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.merchants.app.store.R;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 销售方式
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class ModeOfSaleActivity extends BaseActivity {

    /**
     * Key used both for the incoming extra and for the result extra.
     */
    public static final String KEY_SINGLE_QUANTITY = "singleQuantity";
    public static final String KEY_MODE_OF_SALE = "modeOfSale";

    private RadioGroup modeOfSaleRadio;
    private RadioButton modeOfSaleGeneralSale;
    private RadioButton modeOfSaleBulkSale;
    private LinearLayout modeOfSaleQuantityAll;
    private AutoCompleteTextView modeOfSaleQuantity;
    private TextView modeOfSaleTip;
    private TextView modeOfSaleConfirm;
    //按钮类型(0:一般购买，1:批量购买)
    private String modeOfSaleString;
    /**
     * Lowest bulk batch size that confirm accepts. A smaller entry is replaced by this value.
     */
    private int mMinLimit = 2;
    private int mMaxLimit = 9999999;

    /**
     * Opens the screen for a result, so the caller gets KEY_MODE_OF_SALE and KEY_SINGLE_QUANTITY
     * in onActivityResult when confirm succeeds.
     */
    public static void start(Activity activity, int requestCode,
                             String modeOfSaleString, String singleQuantity) {
        Intent intent = new Intent(activity, ModeOfSaleActivity.class);
        intent.putExtra(KEY_MODE_OF_SALE, modeOfSaleString);
        intent.putExtra(KEY_SINGLE_QUANTITY, singleQuantity);
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mode_of_sale;
    }

    @Override
    protected void assignViews() {
        modeOfSaleRadio = findViewById(R.id.mode_of_sale_radio);
        modeOfSaleGeneralSale = findViewById(R.id.mode_of_sale_general_sale);
        modeOfSaleBulkSale = findViewById(R.id.mode_of_sale_bulk_sale);
        modeOfSaleQuantityAll = findViewById(R.id.mode_of_sale_quantity_all);
        modeOfSaleQuantity = findViewById(R.id.mode_of_sale_quantity);
        modeOfSaleTip = findViewById(R.id.mode_of_sale_tip);
        modeOfSaleConfirm = findViewById(R.id.mode_of_sale_confirm);
    }


    @Override
    protected void registerListeners() {
        modeOfSaleRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Hides the keyboard on every mode switch, so it does not stay open over a hidden
                // quantity field.
                KeyboardUtils.hideSoftInputMethod(ModeOfSaleActivity.this);
                if (checkedId == R.id.mode_of_sale_general_sale) {
                    modeOfSaleString = "0";
                    modeOfSaleQuantityAll.setVisibility(View.GONE);
                    modeOfSaleTip.setVisibility(View.GONE);
                    // Clears the quantity when general sale is chosen, so switching back to bulk
                    // shows an empty field that must be filled again.
                    modeOfSaleQuantity.setText("");
                } else if (checkedId == R.id.mode_of_sale_bulk_sale) {
                    modeOfSaleString = "1";
                    modeOfSaleQuantityAll.setVisibility(View.VISIBLE);
                    modeOfSaleTip.setVisibility(View.VISIBLE);
                } else {
                    modeOfSaleString = "0";
                    modeOfSaleQuantityAll.setVisibility(View.GONE);
                    modeOfSaleTip.setVisibility(View.GONE);
                    modeOfSaleQuantity.setText("");
                }
            }
        });
        RxView.clicks(modeOfSaleConfirm)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        KeyboardUtils.hideSoftInputMethod(ModeOfSaleActivity.this);
                        modeOfSaleQuantity.clearFocus();
                        modeOfSaleQuantity.setSelected(false);
                        // Trimmed, so input that is only spaces counts as empty and triggers the
                        // "enter quantity" toast.
                        String singleQuantity = modeOfSaleQuantity.getText().toString().trim();
                        //判断单次购买数量是否是正确数值
                        if ((modeOfSaleString.equals("1") && TextUtils.isEmpty(singleQuantity))) {
                            ToastUtils.showShortToast(ModeOfSaleActivity.this, "请输入数量");
                            return;
                        } else if (modeOfSaleString.equals("1") && (Integer.parseInt(singleQuantity) < mMinLimit)) {
                            ToastUtils.showShortToast(ModeOfSaleActivity.this,
                                    "一批数量最小为" + mMinLimit);
                            singleQuantity = String.valueOf(mMinLimit);
                            modeOfSaleQuantity.setText(singleQuantity);
                            modeOfSaleQuantity.setSelection(modeOfSaleQuantity.getText().length());
                            return;
                        }
                        Intent intent = new Intent();
                        // General sale always returns a quantity of "1", whatever the field holds.
                        if (modeOfSaleString.equals("0")) {
                            intent.putExtra(KEY_SINGLE_QUANTITY, "1");
                        } else {
                            intent.putExtra(KEY_SINGLE_QUANTITY, singleQuantity);
                        }
                        intent.putExtra(KEY_MODE_OF_SALE, modeOfSaleString);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
    }

    @Override
    protected void doAction() {

    }

    /**
     * No presenter is used, because this screen only edits its own views and returns an intent.
     */
    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void getExtras(Bundle extras) {
        // Missing extras default to "0". Any mode other than "0" is treated as bulk, so "2"
        // becomes "1". These lines set views, so they depend on assignViews having already run.
        modeOfSaleString = extras.getString(KEY_MODE_OF_SALE, "0");
        String singleQuantity = extras.getString(KEY_SINGLE_QUANTITY, "0");
        if (modeOfSaleString.equals("0")) {
            modeOfSaleString = "0";
            modeOfSaleGeneralSale.setChecked(true);
            modeOfSaleBulkSale.setChecked(false);
            modeOfSaleQuantityAll.setVisibility(View.GONE);
            modeOfSaleTip.setVisibility(View.GONE);
            modeOfSaleQuantity.setText("");
        } else {
            modeOfSaleString = "1";
            modeOfSaleGeneralSale.setChecked(false);
            modeOfSaleBulkSale.setChecked(true);
            modeOfSaleQuantityAll.setVisibility(View.VISIBLE);
            modeOfSaleTip.setVisibility(View.VISIBLE);
            // In bulk mode the incoming quantity is shown as is, so a missing extra appears as "0"
            // and must be raised to at least the minimum before confirm accepts it.
            modeOfSaleQuantity.setText(singleQuantity);
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }
}
