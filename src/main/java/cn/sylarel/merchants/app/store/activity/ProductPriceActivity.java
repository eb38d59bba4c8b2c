/*
 * Lets the user set a product's price, either as price tiers with a unit in ProductPriceView or as
 * a negotiable price. start passes the current unit id, unit label, encoded tier string and weight
 * as extras, and getExtras uses them to pick the initial mode and fill the views. The price-type
 * dialog switches modes by swapping the visibility of the price view and the negotiable label and
 * by updating mCurrentPriceType. A unit picked in another screen comes back through
 * onActivityResult. On confirm, checkPrice posts a ProductPriceEvent on EventBus and finishes,
 * instead of setting an activity result.
 */
package cn.sylarel.merchants.app.store.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.text.DecimalDigitsInputFilter;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.ProductPrice;
import cn.sylarel.merchants.app.store.model.event.ProductPriceEvent;
import cn.sylarel.merchants.app.store.uitls.Utils;
import cn.sylarel.merchants.app.store.views.ProductPriceView;
import cn.sylarel.merchants.app.store.widgets.ProductSelectPriceTypeFragment;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class ProductPriceActivity extends BaseActivity {
    private static final String KEY_UNIT_ID = "UNIT_ID";
    private static final String KEY_PRICE_UNIT = "PRICE_UNIT";
    private static final String KEY_PRICE_GRADS = "PRICE_GRADS";
    private static final String KEY_WEIGHT_UNIT = "WEIGHT_UNIT";

    /**
     * onActivityResult only handles results that carry this request code, reading the "choiceId"
     * and "choiceUnit" extras.
     */
    public static final int REQUEST_CHOICE_UNIT = 1012;
    private static final int PRICE_TYPE_SET = 1;
    private static final int PRICE_TYPE_DISCUSS = 2;

    private ImageView mIvConfirm;
    private EditText mEtProductWeightUnit;
    private TextView mTvPriceType;
    private TextView mTvProductPriceDiscuss;
    private ProductPriceView mProductPriceView;
    private ProductSelectPriceTypeFragment mProductSelectPriceTypeFragment;

    private String mUnitId = "";
    private String mPriceUnit = "";
    /**
     * Encoded tiers: each "count,price" pair is separated by ':', and the price may carry a ￥
     * sign; any occurrence of "-1" marks a negotiable price.
     */
    private String mPriceGrads = "";
    private String mWeightUnit = "";
    /**
     * Holds PRICE_TYPE_SET or PRICE_TYPE_DISCUSS; checkPrice builds a different event for each,
     * and for any other value it does nothing.
     */
    private int mCurrentPriceType = PRICE_TYPE_SET;

    public static void start(Context context, String unitId, String priceUnit, String priceGrads, String weightUnit) {
        Intent intent = new Intent(context, ProductPriceActivity.class);
        intent.putExtra(KEY_UNIT_ID, unitId);
        intent.putExtra(KEY_PRICE_UNIT, priceUnit);
        intent.putExtra(KEY_PRICE_GRADS, priceGrads);
        intent.putExtra(KEY_WEIGHT_UNIT, weightUnit);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_product_price;
    }

    @Override
    protected void assignViews() {
        // The fragment must exist before registerListeners runs, because that method attaches the
        // set and discuss listeners to it without a null check.
        mProductSelectPriceTypeFragment = ProductSelectPriceTypeFragment.newInstance();
        mTvPriceType = findViewById(R.id.tv_product_select_price_type);
        mTvProductPriceDiscuss = findViewById(R.id.tv_product_price_discuss);
        mProductPriceView = findViewById(R.id.product_price_view);
        mEtProductWeightUnit = findViewById(R.id.et_product_weight_unit);
        mIvConfirm = findViewById(R.id.iv_confirm);
        mTvPriceType.setText("设置价格");
        // Caps input at 8 characters; the text listener in registerListeners also trims whole
        // numbers without a dot to 4 digits.
        mEtProductWeightUnit.setFilters(new InputFilter[]{
                new DecimalDigitsInputFilter(3),
                new InputFilter.LengthFilter(8),
        });
        mProductPriceView.setVisibility(View.VISIBLE);
        mTvProductPriceDiscuss.setVisibility(View.GONE);
    }

    @Override
    protected void registerListeners() {
        mTvPriceType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mProductSelectPriceTypeFragment != null) {
                    mProductSelectPriceTypeFragment.show(getSupportFragmentManager(),
                            "ProductPriceActivity");
                }
            }
        });
        mProductSelectPriceTypeFragment.setSetListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mTvPriceType.setText("设置价格");
                mCurrentPriceType = PRICE_TYPE_SET;
                mProductPriceView.setVisibility(View.VISIBLE);
                mTvProductPriceDiscuss.setVisibility(View.GONE);
                // Warns right away when switching back to set mode without a unit, since
                // checkPrice would refuse to submit in that state.
                if (TextUtils.isEmpty(mUnitId)) {
                    ToastUtils.showShortToast(ProductPriceActivity.this, "请重新选择单位");
                }
            }
        });
        mProductSelectPriceTypeFragment.setDiscussListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mTvPriceType.setText("价格面议");
                mCurrentPriceType = PRICE_TYPE_DISCUSS;
                mProductPriceView.setVisibility(View.GONE);
                mTvProductPriceDiscuss.setVisibility(View.VISIBLE);
            }
        });
        RxTextView.afterTextChangeEvents(mEtProductWeightUnit).subscribe(new Action1<TextViewAfterTextChangeEvent>() {
            @Override
            public void call(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) {
                Editable editable = textViewAfterTextChangeEvent.editable();
                // Moves the cursor back to the end after every change, including the programmatic
                // setText below.
                mEtProductWeightUnit.setSelection(editable.length());
                String temp = editable.toString();
                int posDot = temp.indexOf(".");
                // Only dot-free input is trimmed, e.g. "12345" becomes "1234". The setText call
                // triggers this listener again, but the new length of 4 stops it from repeating.
                if (posDot == -1) {
                    if (editable.length() > 4) {
                        CharSequence subSequence = editable.subSequence(0, 4);
                        mEtProductWeightUnit.setText(subSequence);
                        mEtProductWeightUnit.setSelection(4);
                    }
                }
            }
        });
        RxView.clicks(mIvConfirm).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                checkPrice();
            }
        });
    }

    private void checkPrice() {
        String productUnit = mProductPriceView.getProductUnit();
        String weightUnit = mEtProductWeightUnit.getText().toString();
        if (mCurrentPriceType == PRICE_TYPE_SET) {
            // In set mode a unit id is required; without one, nothing is posted and the screen
            // stays open.
            if (TextUtils.isEmpty(mUnitId)) {
                ToastUtils.showShortToast(this, "请设置价格单位");
                return;
            }
            if (mProductPriceView.validate()) {
                // The weight is passed through only when validEmptyOrZero(weightUnit) returns true
                // and is otherwise sent as an empty string; this rule is shared with the
                // negotiable branch.
                ProductPriceEvent productPriceEvent = new ProductPriceEvent(
                        mProductPriceView.getPriceSteps(),
                        mUnitId,
                        productUnit,
                        !mProductPriceView.validEmptyOrZero(weightUnit) ? "" : weightUnit,
                        "",
                        ""
                );
                EventBus.getDefault().post(productPriceEvent);
                finish();
            }
        } else if (mCurrentPriceType == PRICE_TYPE_DISCUSS) {
            // Negotiable mode sends the fixed tier string "0,-1" with an empty unit id. Because it
            // contains "-1", getExtras reopens the screen in negotiable mode when that value is
            // passed back in.
            ProductPriceEvent productPriceEvent = new ProductPriceEvent(
                    "0,-1",
                    "",
                    productUnit,
                    !mProductPriceView.validEmptyOrZero(weightUnit) ? "" : weightUnit,
                    "",
                    ""
            );
            EventBus.getDefault().post(productPriceEvent);
            finish();
        }
    }

    @Override
    protected void getExtras(Bundle bundle) {
        mUnitId = bundle.getString(KEY_UNIT_ID);
        mPriceUnit = bundle.getString(KEY_PRICE_UNIT);
        mPriceGrads = bundle.getString(KEY_PRICE_GRADS);
        mWeightUnit = bundle.getString(KEY_WEIGHT_UNIT);
        // Only non-null weights are formatted into the field; a missing extra leaves it empty.
        if (mWeightUnit != null) {
            mEtProductWeightUnit.setText(Utils.formatNumber(mWeightUnit));
        }
        // An empty or null tier string opens set mode with no preset tiers.
        if (TextUtils.isEmpty(mPriceGrads)) {
            mTvPriceType.setText("设置价格");
            mCurrentPriceType = PRICE_TYPE_SET;
            mProductPriceView.setVisibility(View.VISIBLE);
            mTvProductPriceDiscuss.setVisibility(View.GONE);
            mProductPriceView.init(mUnitId, mPriceUnit, null);
        } else {
            // Any "-1" in the string selects negotiable mode, so tiers are not parsed or passed to
            // the price view in that case.
            if (mPriceGrads.contains("-1")) {
                mTvPriceType.setText("价格面议");
                mCurrentPriceType = PRICE_TYPE_DISCUSS;
                mProductPriceView.setVisibility(View.GONE);
                mTvProductPriceDiscuss.setVisibility(View.VISIBLE);
            } else {
                mTvPriceType.setText("设置价格");
                mCurrentPriceType = PRICE_TYPE_SET;
                mProductPriceView.setVisibility(View.VISIBLE);
                mTvProductPriceDiscuss.setVisibility(View.GONE);
                mProductPriceView.init(mUnitId, mPriceUnit, formatPriceGrads(mPriceGrads));
            }
        }
    }

    /**
     * Splits "1,￥10:5,8" into the tiers (count 1, price 10) and (count 5, price 8). A tier without
     * a comma throws ArrayIndexOutOfBoundsException, which is caught, and null is returned, so
     * init then gets null, as it does for an empty tier string.
     */
    private List<ProductPrice> formatPriceGrads(String priceGrads) {
        try {
            String[] grads = priceGrads.split(":");
            List<ProductPrice> productPrices = new ArrayList<>(grads.length);
            for (String price : grads) {
                ProductPrice productPrice = new ProductPrice();
                productPrice.setCount(price.split(",")[0]);
                productPrice.setPrice(price.split(",")[1].replace("￥", ""));
                productPrices.add(productPrice);
            }
            return productPrices;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CHOICE_UNIT) {
            // Overwrites the stored unit, so checkPrice's unit check passes once a non-empty id
            // comes back.
            mUnitId = data.getStringExtra("choiceId");
            mPriceUnit = data.getStringExtra("choiceUnit");
            // Null extras are turned into empty strings before they reach the price view.
            mProductPriceView.setProductUnit(TextUtils.isEmpty(mUnitId) ? "" : mUnitId,
                    TextUtils.isEmpty(mPriceUnit) ? "" : mPriceUnit);
        }
    }

    @Override
    protected void doAction() {

    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }
}
