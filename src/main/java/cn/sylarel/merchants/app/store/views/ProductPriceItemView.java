/*
 * One editable row holding a product's quantity and unit price, bound to a ProductPrice model.
 * Editing either field writes the text into the current model and then notifies the listener, and
 * tapping delete asks the listener to remove this row. notifyUpdate pushes the model back into the
 * fields and shows the model's error message, marking the faulty fields as selected.
 * setProductPrice replaces the object the watchers write into, so edits always land in the most
 * recently set model. getProductPrice returns that same object.
 */
package cn.sylarel.merchants.app.store.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.widgets.text.DecimalDigitsInputFilter;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.ProductPrice;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent;
import com.alberio.muf.plugin.ModuleAnnotation;

import rx.functions.Action1;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class ProductPriceItemView extends FrameLayout {

    private EditText mEtCount;
    private EditText mEtPrice;
    private TextView mTvPriceTip;
    private TextView mTvDelete;
    private TextView mTvPriceUnit;
    private TextView mTvProductCountText;
    private OnTextChangedListener mOnTextChangedListener;
    /**
     * A default model gives the watchers a target before any setProductPrice call.
     */
    private ProductPrice mProductPrice = new ProductPrice();
    /**
     * This flag mirrors the last setDeleteVisible call.
     */
    private boolean mVisibleDelete = true;

    public ProductPriceItemView(@NonNull Context context) {
        this(context, null);
    }

    public ProductPriceItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductPriceItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The row layout is attached directly under this FrameLayout.
        inflate(context, R.layout.item_product_price, this);
        mEtCount = findViewById(R.id.et_product_price_count);
        mEtPrice = findViewById(R.id.et_product_price_amount);
        mTvPriceTip = findViewById(R.id.tv_product_price_tip);
        mTvDelete = findViewById(R.id.tv_product_price_delete);
        mTvPriceUnit = findViewById(R.id.tv_product_price_unit);
        mTvProductCountText = findViewById(R.id.tv_product_count_text);

        // The price text is limited to 11 characters, and DecimalDigitsInputFilter is applied as
        // well. The watcher below adds the limit for input without a decimal point.
        mEtPrice.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11), new DecimalDigitsInputFilter()});

        RxTextView.afterTextChangeEvents(mEtCount).subscribe(new Action1<TextViewAfterTextChangeEvent>() {
            @Override
            public void call(TextViewAfterTextChangeEvent event) {
                if (!mVisibleDelete && TextUtils.isEmpty(event.editable().toString())) {
                }
                // The field text is copied into the model on every change. This includes changes
                // made by notifyUpdate, which write the same value back and fire onTextChanged.
                mProductPrice.setCount(mEtCount.getText().toString());
                if (mOnTextChangedListener != null) {
                    mOnTextChangedListener.onTextChanged();
                }
            }
        });

        RxTextView.afterTextChangeEvents(mEtPrice).subscribe(new Action1<TextViewAfterTextChangeEvent>() {
            @Override
            public void call(TextViewAfterTextChangeEvent event) {
                Editable editable = event.editable();
                // 无小数点时整数部分最多8位
                if (editable.toString().indexOf(".") == -1) {
                    if (editable.length() > 8) {
                        mEtPrice.setText(editable.subSequence(0, 8));
                        mEtPrice.setSelection(8);
                    }
                }
                // The price is read after any truncation, so the model receives the shortened
                // value.
                mProductPrice.setPrice(mEtPrice.getText().toString());
                if (mOnTextChangedListener != null) {
                    mOnTextChangedListener.onTextChanged();
                }
            }
        });

        RxView.clicks(mTvDelete).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (mOnTextChangedListener != null) {
                    // The row passes itself so the container can remove this exact view.
                    mOnTextChangedListener.onDelete(ProductPriceItemView.this);
                }
            }
        });
        // The fields are synced with the default model right after setup.
        notifyUpdate();
    }

    public void setOnTextChangedListener(OnTextChangedListener onTextChangedListener) {
        mOnTextChangedListener = onTextChangedListener;
    }

    public void setProductPrice(ProductPrice productPrice) {
        mProductPrice = productPrice;
        notifyUpdate();
    }

    public void setPriceUnit(String unit) {
        String unitDesc = unit;
        // Units longer than 4 characters are shortened: "kilogram" becomes "kilo...", shown as
        // "元/kilo...". An empty unit gives "元/", and null gives "元/null".
        if (!TextUtils.isEmpty(unit) && unit.length() > 4) {
            unitDesc = unit.substring(0, 4) + "...";

        }
        mTvPriceUnit.setText(String.format("元/%s", unitDesc));
    }

    public void setProductCountText(String text) {
        mTvProductCountText.setText(text);
    }

    public void setDeleteVisible(boolean visible) {
        mVisibleDelete = visible;
        if (visible) {
            mTvDelete.setVisibility(VISIBLE);
        } else {
            // INVISIBLE keeps the delete view's space, so the row layout does not shift when it is
            // hidden.
            mTvDelete.setVisibility(INVISIBLE);
        }
    }

    public void notifyUpdate() {
        if (mProductPrice != null) {
            // Text is written only when it differs from the model. This avoids re-firing the
            // watchers and resetting the cursor when the field already matches.
            if (!TextUtils.equals(mProductPrice.getCount(), mEtCount.getText().toString())) {
                mEtCount.setText(mProductPrice.getCount());
                mEtCount.setSelection(mProductPrice.getCount().length());
            }

            if (!TextUtils.equals(mProductPrice.getPrice(), mEtPrice.getText().toString())) {
                mEtPrice.setText(mProductPrice.getPrice());
            }
            // The selected state marks each field the model flags as erroneous, independently for
            // count and price.
            mEtCount.setSelected(mProductPrice.isCountError());
            mEtPrice.setSelected(mProductPrice.isPriceError());
            // The tip appears when either flag is set, and it shows the model's single error
            // message.
            if (mProductPrice.isPriceError() || mProductPrice.isCountError()) {
                mTvPriceTip.setVisibility(VISIBLE);
                mTvPriceTip.setText(mProductPrice.getErrorMsg());
            } else {
                mTvPriceTip.setVisibility(GONE);
            }
        } else {
            // With no model, both fields are cleared and the tip is hidden.
            mEtCount.setText("");
            mEtPrice.setText("");
            mTvPriceTip.setVisibility(GONE);
        }
    }

    public ProductPrice getProductPrice() {
        return mProductPrice;
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface OnTextChangedListener {
        void onTextChanged();

        void onDelete(View view);
    }
}
