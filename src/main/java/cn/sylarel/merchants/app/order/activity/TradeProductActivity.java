/*
 * A form for adding or editing one goods line of a bill. start() passes a position, where -1 means
 * add and any other value means edit, plus the line to edit. Text-change subscriptions keep the
 * derived fields current: box count times per-box count fills the total quantity, and total
 * quantity times price fills the total price. Price and box size are cut back as they are typed.
 * The presenter supplies past goods names for the name dropdown and past details for a picked
 * name. Confirm and next validate the form, fill mCurBillGoods and hand it to the presenter. On
 * success a copy is posted on EventBus with the position, and the screen then either closes or
 * clears for the next entry.
 */
package cn.sylarel.merchants.app.order.activity;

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
import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.presenter.TradeProductContract;
import cn.sylarel.merchants.app.order.presenter.TradeProductPresenter;
import cn.sylarel.merchants.app.order.utils.MaxLengthWatcher;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent;
import com.orhanobut.logger.Logger;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class TradeProductActivity extends BaseActivity<TradeProductPresenter> implements TradeProductContract.View, View.OnClickListener {
    /**
     * Extra keys written by start() and read back in getExtras; both sides must use the same key.
     */
    private final static String KEY_BILL_GOODS = "billGoods";
    private final static String KEY_BILL_PRODUCT_POSITION = "position";

    private MaterialToolBar mToolbar;
    private EditText mEtNO, mEtTotalNum, mEtBoxNum, mEtPerBoxNum, mEtUnit, mEtPrice, mEtTotalPrice, mEtSize;
    private AutoCompleteTextView mEtName;
    private Button mBtnSure, mBtnAddNew;
    /**
     * -1 marks add mode and decides the title, the button style, the visibility of the next button
     * and the analytics event names; in edit mode this index is sent back in BillGoodsEvent.
     */
    private int mPosition = -1;
    /**
     * Line being edited; it comes from the extras or is created on first submit, and in add mode
     * the same object is reused and overwritten on each next submission.
     */
    private BillGoodsRequest mCurBillGoods;
    private List<String> mProductNameList = new ArrayList<>();

    /**
     * Pass -1 as position to open an empty form in add mode.
     */
    public static void start(Activity aty, int position, BillGoodsRequest request) {
        Intent intent = new Intent(aty, TradeProductActivity.class);
        intent.putExtra(KEY_BILL_PRODUCT_POSITION, position);
        intent.putExtra(KEY_BILL_GOODS, request);
        aty.startActivity(intent);
    }

    @Override
    protected TradeProductPresenter initPresenter() {
        return new TradeProductPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_trade_product;
    }

    @Override
    protected void assignViews() {
        mToolbar = seeker(R.id.tool_bar_bill_product);
        //货号
        mEtNO = seeker(R.id.et_bill_product_NO);
        //商品名称
        mEtName = seeker(R.id.et_bill_product_name);
        //商品总数量
        mEtTotalNum = seeker(R.id.et_bill_product_total_num);
        //箱数
        mEtBoxNum = seeker(R.id.et_bill_product_box_num);
        //每箱n件
        mEtPerBoxNum = seeker(R.id.et_bill_product_per_box_num);
        //件/
        mEtUnit = seeker(R.id.et_bill_product_num_unit);
        //价格
        mEtPrice = seeker(R.id.et_bill_product_price);
        //合计
        mEtTotalPrice = seeker(R.id.et_bill_product_total_price);
        //箱规
        mEtSize = seeker(R.id.et_bill_product_size);
        //确定
        mBtnSure = seeker(R.id.btn_bill_product_sure);
        //下一个
        mBtnAddNew = seeker(R.id.btn_bill_product_add_new);

        // Name dropdown setup: a threshold of 1 lets suggestions appear after a single character,
        // the -10dp offset pulls the popup up under the field, and its height is capped at 212dp.
        mEtName.setDropDownBackgroundResource(R.drawable.bg_bill_product_num_list);
        mEtName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The picked name goes to the presenter, which answers through
                // showHistoryProductInfo.
                mPresenter.loadHistoryProductByGoodsName((String) parent.getItemAtPosition(position));
            }
        });
        mEtName.setDropDownVerticalOffset((int) ScreenUtils.dpToPx(mContext,-10f));
        mEtName.setThreshold(1);
        mEtName.setDropDownHeight((int) ScreenUtils.dpToPx(mContext,212));
    }

    @Override
    protected void registerListeners() {
        mBtnSure.setOnClickListener(this);
        mBtnAddNew.setOnClickListener(this);
        mEtName.addTextChangedListener(new MaxLengthWatcher(mContext, 40, mEtName));
        // Tapping the name field reopens the suggestions when the adapter has items and the popup
        // is closed; returning false lets the normal focus and cursor handling go on.
        mEtName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (mEtName.getAdapter() != null && mEtName.getAdapter().getCount() > 0
                            && !mEtName.isPopupShowing()) {
                        mEtName.showDropDown();
                    }
                }
                return false;
            }
        });
        // This also fires when calcTotalBoxNum writes the total, so changes to the box fields flow
        // through to the total price.
        RxTextView.afterTextChangeEvents(mEtTotalNum).subscribe((Action1<TextViewAfterTextChangeEvent>)
                event ->autoCalculateTotalPrice());
        RxTextView.afterTextChangeEvents(mEtPrice).subscribe((Action1<TextViewAfterTextChangeEvent>)
                event -> {
                    // Limit of 7 integer and 2 decimal digits: typing an 8th digit into "1234567",
                    // or a 3rd decimal into "1.23", deletes the character just before the cursor,
                    // which is the one just typed; that edit fires this handler again on the
                    // trimmed text.
                    if (isNeedInputFilter(event.editable(), 7, 2)) {//设置前7，后2位小数
                        int index = mEtPrice.getSelectionStart();
                        event.editable().delete(index - 1, index);
                    } else {
                        autoCalculateTotalPrice();
                    }
                });
        // Box size allows 3 decimals and feeds no calculation.
        RxTextView.afterTextChangeEvents(mEtSize).subscribe((Action1<TextViewAfterTextChangeEvent>)
                event -> {
            if (isNeedInputFilter(event.editable(),7,3)) {
                int index = mEtSize.getSelectionStart();
                event.editable().delete(index - 1, index);
            }
        });
    }

    @Override
    protected void getExtras(Bundle extras) {
        mPosition = extras.getInt(KEY_BILL_PRODUCT_POSITION);
        mCurBillGoods = (BillGoodsRequest) extras.getSerializable(KEY_BILL_GOODS);
        // Add mode uses the highlighted button background and shows the next button; edit mode
        // hides it and loads the saved values into the form.
        if (mPosition == -1) {
            //添加
            mToolbar.setTitle("添加产品");
            mBtnSure.setTextColor(ContextCompat.getColor(this, R.color.color_FFFFFF));
            mBtnSure.setBackgroundResource(R.drawable.background_product_button_up_light);

            mBtnAddNew.setVisibility(View.VISIBLE);
        } else {
            //编辑
            mToolbar.setTitle("编辑产品");
            mBtnSure.setTextColor(ContextCompat.getColor(this, R.color.color_FFFFFF));
            mBtnSure.setBackgroundResource(R.drawable.background_product_button_up);
            mBtnAddNew.setVisibility(View.GONE);
            if (mCurBillGoods != null) {
                mEtName.setText(mCurBillGoods.getGoodsName());
                mEtNO.setText(mCurBillGoods.getGoodsNo());
                mEtBoxNum.setText(mCurBillGoods.getBoxNumStr());
                mEtPerBoxNum.setText(mCurBillGoods.getBoxPerNumStr());
                mEtUnit.setText(mCurBillGoods.getMinUnit());
                // The price is shown with two decimals, for example 3.5 becomes "3.50".
                DecimalFormat df = new DecimalFormat("0.00");
                mEtTotalNum.setText(mCurBillGoods.getTotalNumStr());
                mEtPrice.setText(String.valueOf(df.format(mCurBillGoods.getMinPriceDisplay())));
                mEtSize.setText(mCurBillGoods.getBoxSize());
                // Called explicitly so the total price reflects the values just loaded.
                autoCalculateTotalPrice();
            }
        }
    }

    @Override
    protected void doAction() {
        // The name list arrives later through showHistoryGoodsNameList. The two subscriptions
        // below recompute the total quantity whenever either box field changes.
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
     * Example: 3 boxes and 24 per box give "72". If either field is empty, the total is cleared,
     * and that in turn clears the total price.
     */
    private void calcTotalBoxNum() {
        String boxNumStr = mEtBoxNum.getText().toString();
        String perBoxNumStr = mEtPerBoxNum.getText().toString();
        if (!TextUtils.isEmpty(boxNumStr) && !TextUtils.isEmpty(perBoxNumStr)) {
            long boxNum, perBoxNum;
            boxNum = Long.parseLong(boxNumStr);
            perBoxNum = Long.parseLong(perBoxNumStr);
            mEtTotalNum.setText(String.valueOf(boxNum * perBoxNum));
        } else {
            mEtTotalNum.setText("");
        }
    }

    /**
     * The return type is inferred from the field it is assigned to, so a view id of the wrong type
     * fails with a ClassCastException at that assignment.
     */
    private <T extends View> T seeker(@IdRes int resId) {
        return (T) findViewById(resId);
    }

    @Override
    protected boolean isRegisterEventBus() {
        // This screen posts to EventBus but does not subscribe to it.
        return false;
    }

    @Override
    public void onClick(View v) {
        // Both buttons log a mode-specific analytics event, then submit; true closes the screen
        // after success, and false keeps it open for another entry.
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

    private void initInput() {
        // Every field is cleared; the text subscriptions react to this, so the derived totals end
        // up empty as well.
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
     * @param maxIntLength        前多少位整数
     * @param maxDecimalsLength   后多少位小数
     */
    private boolean isNeedInputFilter(Editable edt, int maxIntLength, int maxDecimalsLength){
        // Returns true when the text is over the limits. Without a dot, the whole length is
        // counted against maxIntLength; with a dot, its index counts the integer digits and the
        // characters after it count the decimals. Example with limits 7 and 2: "1234567.12"
        // passes, while "1234567.123" has 3 decimals and fails. Empty text always passes.
        boolean isAdd = false;
        String temp = edt.toString();

        if (!TextUtils.isEmpty(temp)){
            int posDot = temp.indexOf(".");
            final int len = temp.length();
            if (posDot <= -1){
                if(len>maxIntLength){
                    isAdd = true;
                }
            }else{
                if (posDot > maxIntLength){
                    isAdd = true;
                } else if(len - posDot-1 > maxDecimalsLength){
                    isAdd = true;
                }
            }
        }
        return isAdd;
    }
    /**
     * 自动计算总价
     */
    private void autoCalculateTotalPrice() {
        try {
            // Empty price, a lone ".", or an empty quantity clears the total. Otherwise, for
            // example, 72 times 3.5 shows "252.00". Parse errors are only logged, which leaves the
            // previous total in place.
            if (TextUtils.isEmpty(mEtPrice.getText().toString()) ||
                    TextUtils.equals(mEtPrice.getText().toString(), ".") ||
                    TextUtils.isEmpty(mEtTotalNum.getText().toString())) {
                mEtTotalPrice.setText("");
                return;
            }
            double totalNum = Double.parseDouble(mEtTotalNum.getText().toString());
            double price = Double.parseDouble(mEtPrice.getText().toString());
            DecimalFormat df = new DecimalFormat("0.00");
            mEtTotalPrice.setText(String.valueOf(df.format(BigDecimalUtil.multiplyBig(totalNum, price))));
        } catch (Exception E) {
            Logger.d("计算异常" + E.getMessage());
        }

    }

    /**
     * Checks run in order: name, then price, then total quantity. The first one that fails shows a
     * toast and returns before mCurBillGoods is touched.
     */
    private void submitBillProductInfo(boolean submit) {
        String goodsName = mEtName.getText().toString();
        if (TextUtils.isEmpty(goodsName)) {
            ToastUtils.showShortToast(mContext, getString(R.string.bill_product_name_hint));
            return;
        }
        String price = mEtPrice.getText().toString();
        if (TextUtils.isEmpty(price)) {
            ToastUtils.showShortToast(mContext, getString(R.string.bill_product_price_hint));
            return;
        }
        // A price of only "." is taken as zero rather than rejected.
        if (TextUtils.equals(price, ".")) {
            price = "0.00";
        }

        String totalNumStr = mEtTotalNum.getText().toString();
        if (TextUtils.isEmpty(totalNumStr)) {
            ToastUtils.showShortToast(mContext, getString(R.string.bill_product_total_num_hint));
            return;
        } else if (!TextUtils.isEmpty(totalNumStr) && Long.parseLong(totalNumStr) == 0) {
            ToastUtils.showShortToast(mContext, "总数量必须大于0");
            return;
        }
        String boxNumStr = mEtBoxNum.getText().toString();
        String boxPerNumStr = mEtPerBoxNum.getText().toString();
        String minUnit = mEtUnit.getText().toString();
        // A new request is made only when none was passed in; otherwise the edited line's fields
        // are overwritten in place.
        if (mCurBillGoods == null) {
            mCurBillGoods = new BillGoodsRequest();
        }
        mCurBillGoods.setGoodsName(goodsName);
        mCurBillGoods.setTotalNumStr(totalNumStr);
        mCurBillGoods.setGoodsNo(mEtNO.getText().toString());
        mCurBillGoods.setBoxNumStr(boxNumStr);
        mCurBillGoods.setBoxPerNumStr(boxPerNumStr);
        mCurBillGoods.setMinUnit(minUnit);
        mCurBillGoods.setMinPriceDisplay(Double.valueOf(price));
        mCurBillGoods.setBoxSize(mEtSize.getText().toString());
        // The presenter reports back through addProductSuccess with the same flag.
        mPresenter.addBillProduct(mCurBillGoods, submit);
    }

    @Override
    public void showHistoryGoodsNameList(List<String> goodsNameList) {
        mProductNameList.clear();
        mProductNameList.addAll(goodsNameList);
        // An empty list keeps whatever adapter was set before.
        if (goodsNameList != null && goodsNameList.size() > 0) {
            String[] goodsNames = goodsNameList.toArray(new String[goodsNameList.size()]);
            FuzzyMatchArrayAdapter<String> adapter = new FuzzyMatchArrayAdapter<>(mContext, R.layout.item_bill_product_name, R.id.tv_bill_product_name, goodsNames);
            mEtName.setAdapter(adapter);
        }
    }

    @Override
    public void showHistoryProductInfo(BillGoodsRequest billGoods) {
        // Only the descriptive fields come from history; box count, quantity and price are left
        // for the user, and focus moves to the price.
        mEtName.setText(billGoods.getGoodsName());
        mEtNO.setText(billGoods.getGoodsNo());
        mEtPerBoxNum.setText(billGoods.getBoxPerNum());
        mEtUnit.setText(billGoods.getMinUnit());
        mEtSize.setText(billGoods.getBoxSize());
        mEtPrice.requestFocus();
    }

    @Override
    public void addProductSuccess(boolean submit) {
        //清空Edittext
        mEtName.requestFocus();
        try {
            // A clone is posted because mCurBillGoods is reused and overwritten by the next
            // submission in add mode.
            EventBus.getDefault().post(new BillGoodsEvent(mPosition, (BillGoodsRequest) mCurBillGoods.clone()));
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        if (submit) {
            this.finish();
        } else {
            // For next, the name suggestions are requested again and the form is cleared while the
            // screen stays open.
            mPresenter.loadHistoryGoodsNameList();
            initInput();
        }
    }
}
