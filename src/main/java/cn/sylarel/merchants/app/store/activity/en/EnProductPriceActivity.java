/*
 * Edits a product's price in one of three modes: tiered price steps, a minimum–maximum interval,
 * or price on negotiation. start() passes the current unit, price string, minimum order quantity
 * and price type as extras. getExtras parses them to preselect a mode and prefill the inputs. The
 * radio group switches the visible rows while editing. On confirm, checkPrice validates the active
 * mode, posts a ProductPriceEvent on the default EventBus and finishes, so the caller gets the
 * result through that event, not through setResult.
 */
package cn.sylarel.merchants.app.store.activity.en;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.ProductPrice;
import cn.sylarel.merchants.app.store.model.event.ProductPriceEvent;
import cn.sylarel.merchants.app.store.views.EnProductPriceView;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

/**
 * 编辑产品价格
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class EnProductPriceActivity extends BaseActivity {

    /**
     * Extra keys shared by start() and getExtras; both must use the same names or the screen opens
     * empty.
     */
    private static final String KEY_UNIT_ID = "UNIT_ID";
    private static final String KEY_PRICE_UNIT = "PRICE_UNIT";
    private static final String KEY_PRICE_GRADS = "PRICE_GRADS";
    private static final String KEY_MOQ = "MOQ";
    private static final String KEY_PRICE_TYPE = "PRICE_TYPE";
    private EnProductPriceView mProductPriceView;
    private RadioGroup rgProductAddType;
    private RadioButton rbProductAddIntervalPrice;
    private RadioButton rbProductAddPriceDiscuss;
    private RadioButton rbProductAddTieredPricing;
    private ImageView mIvConfirm;
    /**
     * Only compared with "0": "0" means tiered or negotiable, and any other value means interval.
     */
    private String priceType = "0";

    /**
     * checkPrice rejects every mode while this is empty, so a unit must come from the extras or
     * from onActivityResult.
     */
    private String mUnitId = "";
    private String mPriceUnit = "";
    private String mPriceGrads = "";
    private TextView mTvProductPriceUnit;
    private LinearLayout llTheHighestPrice;
    private TextView tvTips;
    private EditText edMinimumPrice;
    private EditText edTheHighestPrice;
    private LinearLayout llMoq;
    private EditText etMoq;
    private TextView tvMoqUnit;
    private TextView tvUnit;


    /**
     * Internal mode codes held in mCurrentPriceType; they are not the "0"/"1" type strings put
     * into the event.
     */
    private static final int PRICE_TYPE_SET = 0;       //  设置产品价格
    private static final int PRICE_TYPE_INTERVAL_PRICE = 1;// 区间价格
    private static final int PRICE_TYPE_DISCUSS = 2;        // 面议
    /**
     * A result with this request code and RESULT_OK replaces the current unit in onActivityResult.
     */
    public static final int REQUEST_CHOICE_UNIT = 1012;
    /**
     * Stays PRICE_TYPE_SET when getExtras gets an interval type with an empty price string,
     * because that branch changes nothing.
     */
    private int mCurrentPriceType = PRICE_TYPE_SET;

    /**
     * Every argument is a String; priceType must not be null, since getExtras calls equals on it.
     */
    public static void start(Context context, String unit, String priceUnit, String priceGrads, String moq, String priceType) {
        Intent intent = new Intent(context, EnProductPriceActivity.class);
        intent.putExtra(KEY_UNIT_ID, unit);
        intent.putExtra(KEY_PRICE_UNIT, priceUnit);
        intent.putExtra(KEY_PRICE_GRADS, priceGrads);
        intent.putExtra(KEY_MOQ, moq);
        intent.putExtra(KEY_PRICE_TYPE, priceType);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_en_product_price;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected boolean isRegisterEventBus() {
        // The screen only posts events and never receives them, so it stays unregistered.
        return false;
    }

    @Override
    protected void assignViews() {
        mIvConfirm = findViewById(R.id.iv_confirm);
        rbProductAddTieredPricing = findViewById(R.id.rb_product_add_tiered_pricing);
        rbProductAddIntervalPrice = findViewById(R.id.rb_product_add_interval_price);
        rbProductAddPriceDiscuss = findViewById(R.id.rb_product_add_price_discuss);
        llTheHighestPrice = findViewById(R.id.ll_the_highest_price);
        rgProductAddType = findViewById(R.id.rg_product_add_type);
        mProductPriceView = (EnProductPriceView) findViewById(R.id.product_price_view);
        mTvProductPriceUnit = findViewById(R.id.tv_product_price_unit);
        tvTips = findViewById(R.id.tv_tips);
        edMinimumPrice = findViewById(R.id.ed_minimum_price);
        edTheHighestPrice = findViewById(R.id.ed_the_highest_price);
        mProductPriceView.setVisibility(View.VISIBLE);
        tvUnit = findViewById(R.id.tv_unit);
        llMoq = findViewById(R.id.ll_moq);
        etMoq = findViewById(R.id.et_moq);
        tvMoqUnit = findViewById(R.id.tv_moq_unit);
        // Interval-only controls start hidden; the mode chosen later decides whether they show.
        llTheHighestPrice.setVisibility(View.GONE);
        tvTips.setVisibility(View.GONE);
    }

    @Override
    protected void registerListeners() {
        rgProductAddType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Hidden first on every switch, so only the interval branch shows it again.
                llTheHighestPrice.setVisibility(View.GONE);
                if (checkedId == rbProductAddTieredPricing.getId()) {
                    mCurrentPriceType = PRICE_TYPE_SET;
                    mProductPriceView.showUnitOrPrice(true);
                    tvTips.setVisibility(View.GONE);
                    // Tiered mode takes no minimum order quantity; checkPrice posts an empty moq
                    // for it.
                    llMoq.setVisibility(View.GONE);
                } else if (checkedId == rbProductAddIntervalPrice.getId()) {
                    mCurrentPriceType = PRICE_TYPE_INTERVAL_PRICE;
                    llTheHighestPrice.setVisibility(View.VISIBLE);
                    tvTips.setText("若无价格区间，可在两个输入框中输入相同的");
                    tvTips.setVisibility(View.VISIBLE);
                    mProductPriceView.showUnitOrPrice(false);
                    llMoq.setVisibility(View.VISIBLE);
                } else if (checkedId == rbProductAddPriceDiscuss.getId()) {
                    mCurrentPriceType = PRICE_TYPE_DISCUSS;
                    tvTips.setVisibility(View.VISIBLE);
                    tvTips.setText("价格选择面议则无需设置");
                    mProductPriceView.showUnitOrPrice(false);
                    llMoq.setVisibility(View.VISIBLE);
                }
            }
        });
        // Caps the integer-only input at 8 characters: "123456789" becomes "12345678" with the
        // cursor at the end. Once a "." is present, no cap applies.
        RxTextView.afterTextChangeEvents(edMinimumPrice).subscribe(new Action1<TextViewAfterTextChangeEvent>() {
            @Override
            public void call(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) {
                Editable editable = textViewAfterTextChangeEvent.editable();
                if (editable.toString().indexOf(".") == -1) {
                    if (editable.length() > 8) {
                        // setText fires this watcher again, but the text is now 8 long, so the
                        // second pass changes nothing.
                        edMinimumPrice.setText(editable.subSequence(0, 8));
                        edMinimumPrice.setSelection(8);
                    }
                }
            }
        });
        RxTextView.afterTextChangeEvents(edTheHighestPrice).subscribe(new Action1<TextViewAfterTextChangeEvent>() {
            @Override
            public void call(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) {
                Editable editable = textViewAfterTextChangeEvent.editable();
                if (editable.toString().indexOf(".") == -1) {
                    if (editable.length() > 8) {
                        edTheHighestPrice.setText(editable.subSequence(0, 8));
                        edTheHighestPrice.setSelection(8);
                    }
                }
            }
        });
        // Runs only when focus leaves the field and both prices are filled. It warns when the
        // minimum exceeds the maximum, for example 10 against 5, but does not block input;
        // checkPrice enforces the rule.
        edMinimumPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                try {
                    if (!hasFocus && !TextUtils.isEmpty(edMinimumPrice.getText().toString().trim()) && !TextUtils.isEmpty(edTheHighestPrice.getText().toString().trim())) {
                        if (Double.parseDouble(edMinimumPrice.getText().toString().trim()) > Double.parseDouble(edTheHighestPrice.getText().toString().trim())) {
                            ToastUtils.showShortToast(mContext, "最高价不能低于最低价");
                        }
                    }
                } catch (NumberFormatException e) {
                    // Text that does not parse as a double shows the same warning as an inverted
                    // range.
                    ToastUtils.showShortToast(mContext, "最高价不能低于最低价");
                }
            }
        });
        // Mirrors the check on the minimum field, so the warning appears whichever field is left
        // last.
        edTheHighestPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                try {
                    if (!hasFocus && !TextUtils.isEmpty(edMinimumPrice.getText().toString().trim()) && !TextUtils.isEmpty(edTheHighestPrice.getText().toString().trim())) {
                        if (Double.parseDouble(edMinimumPrice.getText().toString().trim()) > Double.parseDouble(edTheHighestPrice.getText().toString().trim())) {
                            ToastUtils.showShortToast(mContext, "最高价不能低于最低价");
                        }
                    }
                } catch (NumberFormatException e) {
                    ToastUtils.showShortToast(mContext, "最高价不能低于最低价");
                }
            }
        });
        // Confirm does nothing else; checkPrice decides whether the screen closes.
        RxView.clicks(mIvConfirm).subscribe(new Action1<Void>() {
            @Override
            public void call(Void unused) {
                checkPrice();
            }
        });

    }

    /**
     * Each branch returns after its first failed check with a toast and posts nothing. The event
     * takes the price string, the stored unit id, the price view's unit, the weight (or an empty
     * string when validEmptyOrZero rejects it), a type flag ("0" for tiered and negotiable, "1"
     * for interval) and the moq.
     */
    private void checkPrice() {
        String unitId = mProductPriceView.getProductUnit();
        String weight = mTvProductPriceUnit.getText().toString();
        String moq = etMoq.getText().toString();
        ProductPriceEvent event;
        if (mCurrentPriceType == PRICE_TYPE_SET) {
            if (TextUtils.isEmpty(mUnitId)) {
                ToastUtils.showShortToast(this, "请设置价格单位");
                return;
            }

            // Compares text exactly, so "0" is refused here but "0.0" is not.
            if ("0".equals(weight)) {
                ToastUtils.showShortToast(this, "产品单位重量不能为0");
                return;
            }

            // validate() decides on the steps; when it fails, nothing is posted and the screen
            // stays open.
            if (mProductPriceView.validate()) {
                // Tiered mode posts an empty moq.
                event = new ProductPriceEvent(mProductPriceView.getPriceSteps(), mUnitId, unitId, mProductPriceView.validEmptyOrZero(weight) ? weight : "", "0", "");
                EventBus.getDefault().post(event);
                finish();
            }
        } else if (mCurrentPriceType == PRICE_TYPE_DISCUSS) {
            if (TextUtils.isEmpty(mUnitId)) {
                ToastUtils.showShortToast(this, "请设置价格单位");
                return;
            }

            if (TextUtils.isEmpty(moq)) {
                ToastUtils.showShortToast(this, "请输入最小起订量");
                return;
            }
            // Only an integer equal to 0 is refused. A moq that fails to parse is swallowed by the
            // catch and posted as typed.
            try {
                if (Integer.parseInt(moq) == 0) {
                    ToastUtils.showShortToast(this, "最小起订量不能为0");
                    return;
                }
            } catch (Exception E) {

            }
            // "1,-1" is the negotiable marker: formatPriceGrads later reads it as count 1, price
            // -1, and getExtras checks for price "-1" to reselect this mode.
            event = new ProductPriceEvent("1,-1", mUnitId, unitId, mProductPriceView.validEmptyOrZero(weight) ? weight : "", "0", moq);
            EventBus.getDefault().post(event);
            finish();
        } else if (mCurrentPriceType == PRICE_TYPE_INTERVAL_PRICE) {
            if (TextUtils.isEmpty(mUnitId)) {
                ToastUtils.showShortToast(this, "请设置价格单位");
                return;
            }
            if (TextUtils.isEmpty(edMinimumPrice.getText().toString().trim())) {
                ToastUtils.showShortToast(mContext, "请输入最低价");
                return;
            }
            if (TextUtils.isEmpty(edTheHighestPrice.getText().toString().trim())) {
                ToastUtils.showShortToast(mContext, "请输入最高价");
                return;
            }
            String highest_price = edTheHighestPrice.getText().toString().trim();
            String min_price = edMinimumPrice.getText().toString().trim();
            try {
                // Equal prices pass, which allows a single price in interval form.
                if (Double.parseDouble(highest_price) < Double.parseDouble(min_price)) {
                    ToastUtils.showShortToast(mContext, "最高价不能低于最低价");
                    return;
                }
            } catch (NumberFormatException e) {
                ToastUtils.showShortToast(mContext, "最高价不能低于最低价");
                return;
            }


            if (TextUtils.isEmpty(moq)) {
                ToastUtils.showShortToast(this, "请输入最小起订量");
                return;
            }
            try {
                if (Integer.parseInt(moq) == 0) {
                    ToastUtils.showShortToast(this, "最小起订量不能为0");
                    return;
                }
            } catch (Exception E) {

            }
            // Joins the bounds with "-", for example "5" and "10" give "5-10"; getExtras splits on
            // "-" to read them back.
            event = new ProductPriceEvent(min_price + "-" + highest_price, mUnitId, unitId, mProductPriceView.validEmptyOrZero(weight) ? weight : "", "1", moq);
            EventBus.getDefault().post(event);
            finish();
        }
    }

    @Override
    protected void getExtras(Bundle bundle) {
        mUnitId = bundle.getString(KEY_UNIT_ID);
        mPriceUnit = bundle.getString(KEY_PRICE_UNIT);
        mPriceGrads = bundle.getString(KEY_PRICE_GRADS);
        // Defaults to "" when absent; "0" is treated as no quantity and leaves the field blank.
        String moq = bundle.getString(KEY_MOQ, "");
        priceType = bundle.getString(KEY_PRICE_TYPE);
        if (!"0".equals(moq)) {
            etMoq.setText(moq);
        }
        if (StringUtils.isNotEmpty(mPriceUnit)) {
            tvMoqUnit.setText(mPriceUnit);
        }
        // Everything is cleared first, so exactly one button ends up checked, by the branch below.
        rbProductAddTieredPricing.setChecked(false);
        rbProductAddIntervalPrice.setChecked(false);
        rbProductAddPriceDiscuss.setChecked(false);
        if (priceType.equals("0")) {
            List<ProductPrice> priceGrads = formatPriceGrads(mPriceGrads);
            // An empty price string makes formatPriceGrads return null, so the price view is
            // initialised with null steps.
            if (TextUtils.isEmpty(mPriceGrads)) {
                mCurrentPriceType = PRICE_TYPE_SET;
                rbProductAddTieredPricing.setChecked(true);
                mProductPriceView.setVisibility(View.VISIBLE);
                mProductPriceView.init(mUnitId, mPriceUnit, priceGrads);
                tvTips.setText("价格选择面议则无需设置");
            } else {
                // A parse failure (null) and an empty list both fall back to tiered mode.
                if (priceGrads == null || priceGrads.size() == 0) {
                    mCurrentPriceType = PRICE_TYPE_SET;
                    rbProductAddTieredPricing.setChecked(true);
                    mProductPriceView.setVisibility(View.VISIBLE);
                    mProductPriceView.init(mUnitId, mPriceUnit, priceGrads);
                    tvTips.setText("价格选择面议则无需设置");
                } else {
                    // Only the first step is checked: a first price of "-1" means negotiable, as
                    // written by checkPrice.
                    if (priceGrads.get(0).getPrice().equals("-1")) {
                        mCurrentPriceType = PRICE_TYPE_DISCUSS;
                        rbProductAddPriceDiscuss.setChecked(true);
                        tvTips.setVisibility(View.VISIBLE);
                        tvTips.setText("价格选择面议则无需设置");
                        // Steps are not loaded in negotiable mode, so switching back to tiered
                        // starts with none.
                        mProductPriceView.init(mUnitId, mPriceUnit, null);
                        mProductPriceView.showUnitOrPrice(false);
                    } else {
                        mCurrentPriceType = PRICE_TYPE_SET;
                        rbProductAddTieredPricing.setChecked(true);
                        mProductPriceView.setVisibility(View.VISIBLE);
                        mProductPriceView.init(mUnitId, mPriceUnit, priceGrads);
                        tvTips.setText("价格选择面议则无需设置");
                    }

                }
            }
        } else {
            // Interval strings have the form "min-max", as built in checkPrice.
            List<String> intervalPrice = new ArrayList<>();
            if (!TextUtils.isEmpty(mPriceGrads)) {
                String[] split = mPriceGrads.split("-");
                if (split != null && split.length > 0) {
                    intervalPrice.addAll(Arrays.asList(split));
                }
                // The mode is set only when a price string exists; otherwise mCurrentPriceType
                // keeps its initial PRICE_TYPE_SET.
                mCurrentPriceType = PRICE_TYPE_INTERVAL_PRICE;
                rbProductAddIntervalPrice.setChecked(true);
                mProductPriceView.init(mUnitId, mPriceUnit, null);
                mProductPriceView.showUnitOrPrice(false);
                // Both inputs are filled only when at least two parts exist; "5-10" fills 5 and
                // 10, and a lone "5" fills neither.
                if (intervalPrice.size() > 1) {
                    edMinimumPrice.setText(intervalPrice.get(0));
                    edTheHighestPrice.setText(intervalPrice.get(1));
                }
                tvTips.setText("若无价格区间，可在两个输入框中输入相同的");
            }
        }
    }

    /**
     * Parses "count,price" steps joined by ":": "10,5:100,4" yields counts 10 and 100 with prices
     * 5 and 4. Returns null on any failure.
     */
    private List<ProductPrice> formatPriceGrads(String priceGrads) {
        try {
            // An empty string still splits into one empty piece, whose missing price part throws,
            // so "" yields null instead of an empty list.
            String[] split = priceGrads.split(":");
            List<ProductPrice> productPriceArrayList = new ArrayList<>(split.length);
            for (String aSplit : split) {
                ProductPrice productPrice = new ProductPrice();
                productPrice.setCount(aSplit.split(",")[0]);
                productPrice.setPrice(aSplit.split(",")[1].replace("\uffe5", ""));
                productPriceArrayList.add(productPrice);
            }
            return productPriceArrayList;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    @Override
    protected void doAction() {
        // Shows the quantity row for the mode that mCurrentPriceType holds when this runs, so it
        // matches getExtras only if it runs after it.
        if (mCurrentPriceType == PRICE_TYPE_SET) {
            llMoq.setVisibility(View.GONE);
        } else {
            llMoq.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or unrelated results leave the unit unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CHOICE_UNIT) {
                // Replaces the unit that checkPrice requires, which lets a screen opened without a
                // unit still submit.
                mUnitId = data.getStringExtra("choiceId");
                mPriceUnit = data.getStringExtra("choiceUnit");
                tvUnit.setText(String.format("元/%s", mPriceUnit));
                tvMoqUnit.setText(mPriceUnit);
                // Null extras reach the price view as empty strings, but the labels above show the
                // raw value.
                mProductPriceView.setProductUnit(TextUtils.isEmpty(mUnitId) ? "" : mUnitId, TextUtils.isEmpty(mPriceUnit) ? "" : mPriceUnit);
            }
        }
    }
}
