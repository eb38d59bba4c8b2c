/*
 * Edits four size values and returns them to the caller: the V field, weight, number and unit.
 * Values arrive as extras under KEY_V, KEY_M, KEY_C and KEY_UNIT, are shown after passing through
 * Utils.formatNumber, and go back under the same keys when the save button is pressed. Input is
 * limited in two layers. InputFilters cap total length and decimal digits. afterTextChange
 * listeners cap the length of values typed without a decimal point.
 */
package cn.sylarel.merchants.app.store.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.widgets.text.DecimalDigitsInputFilter;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.presenter.SelectSizeContract;
import cn.sylarel.merchants.app.store.presenter.SelectSizePresenter;
import cn.sylarel.merchants.app.store.uitls.Utils;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent;
import com.alberio.muf.plugin.ModuleAnnotation;

import rx.functions.Action1;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class SelectSizeActivity extends BaseActivity<SelectSizePresenter> implements
        SelectSizeContract.View, View.OnClickListener {

    private EditText mEtSizeV;
    private EditText mEtSizeWeight;
    private EditText mEtSizeNumber;
    private EditText mEtSizeUnit;
    private Button mBtnSelectSave;

    /**
     * The same keys are used for the incoming extras and the result extras, so a caller can pass a
     * previous result straight back into start.
     */
    public final static String KEY_V = "V";
    public final static String KEY_M = "M";
    public final static String KEY_C = "C";
    public final static String KEY_UNIT = "UNIT";

    public static void start(Activity activity,String v,String m,String c,String unit, int requestCode) {
        Intent intent = new Intent(activity, SelectSizeActivity.class);
        intent.putExtra(KEY_V, v);
        intent.putExtra(KEY_M, m);
        intent.putExtra(KEY_C, c);
        intent.putExtra(KEY_UNIT, unit);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected SelectSizePresenter initPresenter() {
        return new SelectSizePresenter();
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_select_size;
    }

    @Override
    protected void assignViews() {
        mEtSizeV = findViewById(R.id.et_size_v);
        mEtSizeWeight = findViewById(R.id.et_size_weight);
        mEtSizeNumber = findViewById(R.id.et_size_number);
        mEtSizeUnit = findViewById(R.id.et_size_unit);
        mBtnSelectSave=findViewById(R.id.btn_select_save);


        // One filter instance is shared by the V and weight fields.
        DecimalDigitsInputFilter decimalDigitsInputFilter = new DecimalDigitsInputFilter(3);
        InputFilter.LengthFilter lengthfilter_size = new InputFilter.LengthFilter(9);

        mEtSizeV.setFilters(new InputFilter[]{lengthfilter_size, decimalDigitsInputFilter});
        mEtSizeWeight.setFilters(new InputFilter[]{lengthfilter_size,decimalDigitsInputFilter});
        // The number field allows up to 12 characters, using the default decimal filter instead of
        // the one above.
        mEtSizeNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12), new DecimalDigitsInputFilter()});
    }

    @Override
    protected void registerListeners() {
        // A value with no '.' is cut to its first 5 characters, with the cursor moved to the end.
        // For example, typing "123456" leaves "12345". Once a point is present this listener does
        // nothing, and only the length-9 filter applies. The setText call fires this listener
        // again, but the text is then 5 long, so it stops there.
        RxTextView.afterTextChangeEvents(mEtSizeWeight).subscribe(new Action1<TextViewAfterTextChangeEvent>() {
            @Override
            public void call(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) {
                Editable editable = textViewAfterTextChangeEvent.editable();
                String weight = editable.toString();
                int index = weight.indexOf(".");
                if (index == -1) {
                    if(editable.length()>5){
                        CharSequence newEdit = editable.subSequence(0,5);
                        mEtSizeWeight.setText(newEdit);
                        mEtSizeWeight.setSelection(5);
                    }
                }
            }
        });

        // Same 5-character cap without a decimal point as for weight, applied to the V field.
        RxTextView.afterTextChangeEvents(mEtSizeV).subscribe(new Action1<TextViewAfterTextChangeEvent>() {
            @Override
            public void call(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) {
                Editable editable = textViewAfterTextChangeEvent.editable();
                String v = editable.toString();
                int index = v.indexOf(".");
                if (index == -1) {
                    if(editable.length()>5){
                        CharSequence newEdit = editable.subSequence(0,5);
                        mEtSizeV.setText(newEdit);
                        mEtSizeV.setSelection(5);
                    }
                }
            }
        });
        // The number field's cap without a point is 9 characters, for example "1234567890" becomes
        // "123456789". With a point only the 12-character filter limits it.
        RxTextView.afterTextChangeEvents(mEtSizeNumber).subscribe(new Action1<TextViewAfterTextChangeEvent>() {
            @Override
            public void call(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) {
                Editable editable = textViewAfterTextChangeEvent.editable();
                String number = editable.toString();
                int index = number.indexOf(".");
                if (index == -1) {
                    if(editable.length()>9){
                        CharSequence newEdit = editable.subSequence(0,9);
                        mEtSizeNumber.setText(newEdit);
                        mEtSizeNumber.setSelection(9);
                    }
                }
            }
        });


        mBtnSelectSave.setOnClickListener(this);
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // Each value, including unit, goes through Utils.formatNumber before display.
        mEtSizeV.setText(Utils.formatNumber(bundle.getString(KEY_V)));
        mEtSizeWeight.setText(Utils.formatNumber(bundle.getString(KEY_M)));
        mEtSizeNumber.setText(Utils.formatNumber(bundle.getString(KEY_C)));
        mEtSizeUnit.setText(Utils.formatNumber(bundle.getString(KEY_UNIT)));
    }

    @Override
    protected void doAction() {

    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    /**
     * Only the save button is handled. All four fields are trimmed and returned as strings with
     * RESULT_OK, whether or not they are empty.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_select_save:
                String size_v = StringUtils.trimString(mEtSizeV.getText());
                String size_weight = StringUtils.trimString(mEtSizeWeight.getText());
                String size_number = StringUtils.trimString(mEtSizeNumber.getText());
                String size_unit = StringUtils.trimString(mEtSizeUnit.getText());
                Intent data = new Intent();
                data.putExtra(KEY_V, size_v);
                data.putExtra(KEY_M, size_weight);
                data.putExtra(KEY_C, size_number);
                data.putExtra(KEY_UNIT, size_unit);
                setResult(Activity.RESULT_OK, data);
                finish();

                break;
            default:
                break;
        }
    }
}
