/*
 * Android screen for adding or editing one product line of a bill, opened through start with a
 * list position and a goods object. A position of -1 means a new product; any other value opens
 * the edit mode and fills the form from the passed goods. Text-change subscriptions keep the total
 * quantity equal to box count times per-box count, and the total price equal to quantity times
 * unit price. They also trim price and size input to length limits. The presenter supplies history
 * names for the name autocomplete, fills details for a chosen name, and saves the product, calling
 * back addProductSuccess, which posts a BillGoodsEvent and then either finishes or clears the form
 * for the next entry.
 */
package cn.sylarel.merchants.app.store.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.adapter.FuzzyMatchArrayAdapter;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.model.event.BillGoodsEvent;
import cn.sylarel.lib.base.model.request.BillGoodsRequest;
import cn.sylarel.lib.base.utils.BigDecimalUtil;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.presenter.BillProductContract;
import cn.sylarel.merchants.app.store.presenter.BillProductPresenter;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent;
import com.orhanobut.logger.Logger;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class BillProductActivity extends BaseActivity<BillProductPresenter> implements BillProductContract.View, View.OnClickListener {

    private MaterialToolBar mToolbar;
    private EditText mEtNO;
    private EditText mEtTotalNum;
    private EditText mEtBoxNum;
    private EditText mEtPerBoxNum;
    private EditText mEtUnit;
    private EditText mEtPrice;
    private EditText mEtTotalPrice;
    private EditText mEtSize;
    private Button mBtnSure;
    private Button mBtnAddNew;

    /**
     * Extra keys shared by start, which writes them, and getExtras, which reads them back.
     */
    private static final String KEY_BILL_PRODUCT_POSITION = "position";
    private static final String KEY_BILL_GOODS = "billGoods";
    /**
     * -1 selects add mode; any other value is the edited row's position, sent back unchanged in
     * the BillGoodsEvent.
     */
    private int mPosition = -1;
    /**
     * Goods being edited. It is null in add mode until the first submit creates it, and afterwards
     * the same object is refilled by every later submit.
     */
    private BillGoodsRequest mCurBillGoods;

    private AutoCompleteTextView mEtName;
    /**
     * Copy of the most recently loaded history names.
     */
    private List<String> mProductNameList = new ArrayList<>();

    /**
     * Limits passed to isNeedInputFilter: price allows 7 integer digits and 2 decimals, size
     * allows 7 integer digits and 3 decimals.
     */
    private static int EDIT_PRICE_MAX_LENGTH = 7;
    private static int EDIT_PRICE_DECIMAL_MAX_LENGTH = 2;
    private static int EDIT_BOX_SIZE_MAX_LENGTH = 3;

    /**
     * The goods object travels as a serializable extra, so the screen edits its own deserialized
     * instance.
     */
    public static void start(Activity activity, int position, BillGoodsRequest billGoods) {
        Intent intent = new Intent(activity, BillProductActivity.class);
        intent.putExtra(KEY_BILL_PRODUCT_POSITION, position);
        intent.putExtra(KEY_BILL_GOODS, billGoods);
        activity.startActivity(intent);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected BillProductPresenter initPresenter() {
        return new BillProductPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bill_product;
    }

    @Override
    protected void assignViews() {
        mToolbar = seeker(R.id.tool_bar_bill_product);
        mEtNO = seeker(R.id.et_bill_product_NO);
        mEtName = seeker(R.id.et_bill_product_name);
        mEtTotalNum = seeker(R.id.et_bill_product_total_num);
        mEtBoxNum = seeker(R.id.et_bill_product_box_num);
        mEtPerBoxNum = seeker(R.id.et_bill_product_per_box_num);
        mEtUnit = seeker(R.id.et_bill_product_num_unit);
        mEtPrice = seeker(R.id.et_bill_product_price);
        mEtTotalPrice = seeker(R.id.et_bill_product_total_price);
        mEtSize = seeker(R.id.et_bill_product_size);
        mBtnSure = seeker(R.id.btn_bill_product_sure);
        mBtnAddNew = seeker(R.id.btn_bill_product_add_new);
        mEtName.setDropDownBackgroundResource(R.drawable.bg_bill_product_num_list);
        mEtName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Loads the stored details for the chosen history name, read from the filtered
                // suggestions the position belongs to.
                mPresenter.loadHistoryProductByGoodsName((String) parent.getItemAtPosition(position));
            }
        });
        // Negative offset pulls the suggestion list 10dp up toward the field, and the fixed 212dp
        // height caps how many rows show at once.
        mEtName.setDropDownVerticalOffset((int) ScreenUtils.dpToPx(mContext, -10));
        // Threshold 1 starts filtering suggestions after the first typed character.
        mEtName.setThreshold(1);
        mEtName.setDropDownHeight((int) ScreenUtils.dpToPx(mContext, 212));
    }

    @Override
    protected void registerListeners() {
        mBtnSure.setOnClickListener(this);
        mBtnAddNew.setOnClickListener(this);
        // Touching the name field opens the full suggestion list when an adapter with at least one
        // name is set. Returning false lets the field still take focus and place the cursor.
        mEtName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (mEtName.getAdapter() != null && mEtName.getAdapter().getCount() > 0) {
                        if (!mEtName.isPopupShowing()) {
                            mEtName.showDropDown();
                        }
                    }
                }
                return false;
            }
        });
        // Total quantity also changes whenever calcTotalBoxNum rewrites it, so box edits flow
        // through here into the total price.
        RxTextView.afterTextChangeEvents(mEtTotalNum).subscribe(new Action1<TextViewAfterTextChangeEvent>() {
            @Override
            public void call(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) {
                autoCalculateTotalPrice();
            }
        });
        RxTextView.afterTextChangeEvents(mEtPrice).subscribe(new Action1<TextViewAfterTextChangeEvent>() {
            @Override
            public void call(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) {
                // When the new text breaks the limits, the character just before the cursor (the
                // one just typed) is removed. That deletion fires this subscription again, which
                // re-checks and then recalculates. Example: "12.345" with the cursor at the end
                // has 3 decimals, so "5" is removed and "12.34" then updates the total.
                if (isNeedInputFilter(textViewAfterTextChangeEvent.editable(), EDIT_PRICE_MAX_LENGTH, EDIT_PRICE_DECIMAL_MAX_LENGTH)) {
                    int lastCharIndex = mEtPrice.getSelectionStart();
                    textViewAfterTextChangeEvent.editable().delete(lastCharIndex - 1, lastCharIndex);
                } else {
                    autoCalculateTotalPrice();
                }
            }
        });
        RxTextView.afterTextChangeEvents(mEtSize).subscribe(new Action1<TextViewAfterTextChangeEvent>() {
            @Override
            public void call(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) {
                // Same trimming as the price, with three decimals allowed; size never feeds a
                // calculation.
                if (isNeedInputFilter(textViewAfterTextChangeEvent.editable(), EDIT_PRICE_MAX_LENGTH, EDIT_BOX_SIZE_MAX_LENGTH)) {
                    int lastCharIndex = mEtSize.getSelectionStart();
                    textViewAfterTextChangeEvent.editable().delete(lastCharIndex - 1, lastCharIndex);
                }
            }
        });
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // Edit mode fills the form from the passed goods, and add mode leaves every field empty.
        mPosition = bundle.getInt(KEY_BILL_PRODUCT_POSITION);
        mCurBillGoods = (BillGoodsRequest) bundle.getSerializable(KEY_BILL_GOODS);
        if (mPosition == -1) {
            mToolbar.setTitle("添加产品");
            // Both modes use white button text; only the background drawable and the visibility of
            // the add-next button differ.
            mBtnSure.setTextColor(ContextCompat.getColor(BillProductActivity.this, R.color.color_FFFFFF));
            mBtnSure.setBackgroundResource(R.drawable.background_product_button_up_light);
            mBtnAddNew.setVisibility(View.VISIBLE);
        } else {
            mToolbar.setTitle("编辑产品");
            mBtnSure.setTextColor(ContextCompat.getColor(BillProductActivity.this, R.color.color_FFFFFF));
            mBtnSure.setBackgroundResource(R.drawable.background_product_button_up);
            mBtnAddNew.setVisibility(View.GONE);
            if (mCurBillGoods != null) {
                mEtName.setText(mCurBillGoods.getGoodsName());
                mEtNO.setText(mCurBillGoods.getGoodsNo());
                mEtBoxNum.setText(mCurBillGoods.getBoxNumStr());
                mEtPerBoxNum.setText(mCurBillGoods.getBoxPerNumStr());
                mEtUnit.setText(mCurBillGoods.getMinUnit());
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                mEtTotalNum.setText(mCurBillGoods.getTotalNumStr());
                // Unit price is shown with two decimals, for example 3.5 becomes "3.50".
                mEtPrice.setText(String.valueOf(decimalFormat.format(mCurBillGoods.getMinPriceDisplay())));
                mEtSize.setText(mCurBillGoods.getBoxSize());
                // Recomputes the total price explicitly from the prefilled quantity and price.
                autoCalculateTotalPrice();
            }
        }
    }

    @Override
    protected void doAction() {
        // History names feed the autocomplete through showHistoryGoodsNameList.
        mPresenter.loadHistoryGoodsNameList();
        RxTextView.afterTextChangeEvents(mEtBoxNum).subscribe(new Action1<TextViewAfterTextChangeEvent>() {
            @Override
            public void call(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) {
                calcTotalBoxNum();
            }
        });
        RxTextView.afterTextChangeEvents(mEtPerBoxNum).subscribe(new Action1<TextViewAfterTextChangeEvent>() {
            @Override
            public void call(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) {
                calcTotalBoxNum();
            }
        });
    }

    /**
     * Writes box count times per-box count into the total quantity field, for example 12 boxes of
     * 24 give "288". If either field is empty, the total is cleared, which also clears the total
     * price through its subscription.
     */
    private void calcTotalBoxNum() {
        String boxNumString = mEtBoxNum.getText().toString();
        String boxPerNumString = mEtPerBoxNum.getText().toString();
        if (!TextUtils.isEmpty(boxNumString) && !TextUtils.isEmpty(boxPerNumString)) {
            long boxNum = Long.parseLong(boxNumString);
            long perBoxNum = Long.parseLong(boxPerNumString);
            mEtTotalNum.setText(String.valueOf(boxNum * perBoxNum));
        } else {
            mEtTotalNum.setText("");
        }
    }

    /**
     * Generic return lets each assignment skip an explicit cast; a view of the wrong type fails
     * with ClassCastException at the assignment.
     */
    @SuppressWarnings("unchecked")
    private <T extends View> T seeker(@IdRes int viewId) {
        return (T) findViewById(viewId);
    }

    @Override
    public void onClick(View v) {
        // The confirm and add-next buttons each log an analytics event that depends on the mode.
        // Confirm then submits and closes the screen, while add-next submits and keeps it open.
        int id = v.getId();
        if (id == R.id.btn_bill_product_sure) {
            if (mPosition == -1) {
                AnalyticsManager.onEvent(mActivity, "kdb_openbill_new_product_confirm");
            } else {
                AnalyticsManager.onEvent(mActivity, "kdb_openbill_old_product_confirm");
            }
            submitBillProductInfo(true);
        } else if (id == R.id.btn_bill_product_add_new) {
            if (mPosition == -1) {
                AnalyticsManager.onEvent(mActivity, "kdb_openbill_new_product_next");
            } else {
                AnalyticsManager.onEvent(mActivity, "kdb_openbill_old_product_next");
            }
            submitBillProductInfo(false);
        }
    }

    /**
     * Clearing the box fields also fires their subscriptions, which clear the totals again.
     */
    private void initInput() {
        mEtNO.setText("");
        mEtName.setText("");
        mEtTotalNum.setText("");
        mEtBoxNum.setText("");
        mEtPerBoxNum.setText("");
        mEtUnit.setText("");
        mEtPrice.setText("");
        mEtTotalPrice.setText("");
        mEtSize.setText("");
    }

    /**
     * Returns true when the text is over the limits. That happens when it has no dot and is longer
     * than maxIntLength, when the dot comes after more than maxIntLength digits, or when it has
     * more than maxDecimalLength digits after the dot. With limits 7 and 2, "12345678" and "1.234"
     * fail, while "1234567.89" passes. Empty text always passes.
     */
    private boolean isNeedInputFilter(Editable s, int maxIntLength, int maxDecimalLength) {
        String priceString = s.toString();
        if (!TextUtils.isEmpty(priceString)) {
            int dotIndex = priceString.indexOf(".");
            int strLength = priceString.length();
            if (dotIndex == -1 && strLength > maxIntLength) {
                return true;
            } else if (dotIndex > maxIntLength) {
                return true;
            } else if (dotIndex > -1 && (strLength - 1 - dotIndex) > maxDecimalLength) {
                return true;
            }
        }
        return false;
    }

    private void autoCalculateTotalPrice() {
        // 自动计算其余的价格值
        try {
            // A lone "." is skipped because Double.parseDouble cannot parse it; any other parse
            // failure is caught and logged, leaving the total price as it was.
            if (!TextUtils.isEmpty(mEtPrice.getText().toString()) && !TextUtils.equals(mEtPrice.getText().toString(), ".")
                    && !TextUtils.isEmpty(mEtTotalNum.getText().toString())) {
                double totalNumDouble = Double.parseDouble(mEtTotalNum.getText().toString());
                double priceDisplay = Double.parseDouble(mEtPrice.getText().toString());
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                // Result is formatted to two decimals, for example quantity 288 at 3.50 gives
                // "1008.00".
                mEtTotalPrice.setText(decimalFormat.format(BigDecimalUtil.multiplyBig(totalNumDouble, priceDisplay)));
            } else {
                mEtTotalPrice.setText("");
            }
        } catch (Exception e) {
            Logger.d("计算异常" + e.getMessage());
        }
    }

    /**
     * Validates the name, then the price, then the total quantity, and stops at the first failure
     * with a toast. Item number, unit, box fields and size are optional. The saved goods are
     * passed to the presenter together with doFinish, which addProductSuccess later receives.
     */
    private void submitBillProductInfo(boolean doFinish) {
        String nameString = mEtName.getText().toString();
        if (TextUtils.isEmpty(nameString)) {
            ToastUtils.showShortToast(mContext, getString(R.string.bill_product_name_hint));
            return;
        }
        String priceString = mEtPrice.getText().toString();
        if (TextUtils.isEmpty(priceString)) {
            ToastUtils.showShortToast(mContext, getString(R.string.bill_product_price_hint));
            return;
        }
        // A price of just "." is saved as zero.
        if (TextUtils.equals(priceString, ".")) {
            priceString = "0.00";
        }
        String totalNumString = mEtTotalNum.getText().toString();
        if (TextUtils.isEmpty(totalNumString)) {
            ToastUtils.showShortToast(mContext, getString(R.string.bill_product_total_num_hint));
            return;
        }
        // Zero quantity is rejected; the total is parsed as a long here, so it must be whole
        // digits.
        if (!TextUtils.isEmpty(totalNumString) && Long.parseLong(totalNumString) == 0) {
            ToastUtils.showShortToast(mContext, "总数量必须大于0");
            return;
        }
        String boxNumString = mEtBoxNum.getText().toString();
        String boxPerNumString = mEtPerBoxNum.getText().toString();
        String unitString = mEtUnit.getText().toString();
        // Add mode creates the goods on first submit; later submits reuse and overwrite it.
        if (mCurBillGoods == null) {
            mCurBillGoods = new BillGoodsRequest();
        }
        mCurBillGoods.setGoodsName(nameString);
        mCurBillGoods.setTotalNumStr(totalNumString);
        mCurBillGoods.setGoodsNo(mEtNO.getText().toString());
        mCurBillGoods.setBoxNumStr(boxNumString);
        mCurBillGoods.setBoxPerNumStr(boxPerNumString);
        mCurBillGoods.setMinUnit(unitString);
        mCurBillGoods.setMinPriceDisplay(Double.valueOf(priceString));
        mCurBillGoods.setBoxSize(mEtSize.getText().toString());
        mPresenter.addBillProduct(mCurBillGoods, doFinish);
    }

    @Override
    public void showHistoryGoodsNameList(List<String> productNameList) {
        mProductNameList.clear();
        mProductNameList.addAll(productNameList);
        // An empty list leaves any earlier adapter in place. mProductNameList is kept in sync with
        // the loaded names.
        if (productNameList != null && productNameList.size() > 0) {
            // The adapter is rebuilt from a fresh array of the names each time a non-empty list
            // arrives.
            String[] arrays = productNameList.toArray(new String[productNameList.size()]);
            FuzzyMatchArrayAdapter<String> adapter = new FuzzyMatchArrayAdapter<>(mContext, R.layout.item_bill_product_name, R.id.tv_bill_product_name, arrays);
            mEtName.setAdapter(adapter);
        }
    }

    /**
     * Fills only name, item number, per-box count, unit and size from history. Box count, quantity
     * and price are left for the user, and focus moves to the price field.
     */
    @Override
    public void showHistoryProductInfo(BillGoodsRequest billGoodsRequest) {
        mEtName.setText(billGoodsRequest.getGoodsName());
        mEtNO.setText(billGoodsRequest.getGoodsNo());
        mEtPerBoxNum.setText(billGoodsRequest.getBoxPerNum());
        mEtUnit.setText(billGoodsRequest.getMinUnit());
        mEtSize.setText(billGoodsRequest.getBoxSize());
        mEtPrice.requestFocus();
    }

    @Override
    public void addProductSuccess(boolean doFinish) {
        // Focus returns to the name field, ready for the next product when the screen stays open.
        mEtName.requestFocus();
        try {
            // The event carries the position (-1 for a new product) and a clone. The posted value
            // is kept apart from mCurBillGoods, which the next submit refills.
            EventBus.getDefault().post(new BillGoodsEvent(mPosition, (BillGoodsRequest) mCurBillGoods.clone()));
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        if (doFinish) {
            finish();
        } else {
            // Reloading the history names lets the name just saved appear in the suggestions; the
            // form is then cleared for another product.
            mPresenter.loadHistoryGoodsNameList();
            initInput();
        }
    }
}
